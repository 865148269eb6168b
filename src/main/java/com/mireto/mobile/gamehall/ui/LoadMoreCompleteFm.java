/*
 * Base fragment for an endlessly paged game list. It builds the list view with a header container
 * and a retry footer, asks subclasses to fetch a page and extract its games, and appends each page
 * to the adapter on the main thread. Loading stops once a page comes back empty, and a failed page
 * blocks further loads until the retry text is clicked. Download progress from GamePool arrives on
 * worker threads and is posted back to refresh rows.
 */
package com.mireto.mobile.gamehall.ui;

import android.app.Activity;
import android.os.*;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.mireto.mobile.gamehall.adapter.GameListAdapter;
import com.mireto.mobile.gamehall.bean.*;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.network.Nt_HttpLinstener;

import java.util.List;

public abstract class LoadMoreCompleteFm extends Fragment implements View.OnClickListener {
    public LinearLayout mHeaderContainer;
    public GameListAdapter mListAdapter;
    /**
     * Subclasses may clear it in onCreateGameListView; it is read right after that hook.
     */
    public boolean needNormalLine = true;
    public Handler mHandler = new Handler();
    private TextView mLoadingText;
    private int mPage = 1;
    private boolean mLoading, mEnd;

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
        Activity a = getActivity();
        LoadMoreListView listView = new LoadMoreListView(a);
        // Set before the adapter is made because GamePool reads it in its constructor.
        listView.mFragment = this;
        mHeaderContainer = new LinearLayout(a);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        listView.addHeaderView(mHeaderContainer);
        mLoadingText = new TextView(a);
        mLoadingText.setId(R.id.gcenter_greneral_loadingtext);
        mLoadingText.setText("加载失败，点击重试");
        mLoadingText.setVisibility(View.GONE);
        mLoadingText.setOnClickListener(this);
        listView.addFooterView(mLoadingText);
        mListAdapter = getAdapter(a, listView);
        // Runs before setAdapter, so subclasses can still add headers and change needNormalLine.
        onCreateGameListView(listView);
        if (!needNormalLine) listView.setDivider(null);
        listView.setAdapter(mListAdapter);
        // First page request; later pages come from scrolling.
        loadMore();
        return listView;
    }

    public void onCreateGameListView(LoadMoreListView listView) {
    }

    public GameListAdapter getAdapter(Activity parent, LoadMoreListView listView) {
        return new GameListAdapter(parent, listView);
    }

    public abstract void loadingGame(int page, Nt_HttpLinstener linstener);

    public abstract List<GameBeans.Game> parseGameBean(BeanParent bean);

    void loadMore() {
        // shown: a failed page waits for its click
        if (mLoading || mEnd || mLoadingText.getVisibility() == View.VISIBLE) return;
        mLoading = true;
        loadingGame(mPage, bean -> mHandler.post(() -> {
            // The fragment may have been detached while the request ran, leaving its views stale.
            if (!isAdded()) return;
            mLoading = false;
            if (bean.isSucess()) {
                List<GameBeans.Game> games = parseGameBean(bean);
                // An empty page marks the end; e.g. pages 1 and 2 full and page 3 empty stops
                // further requests.
                mEnd = games.isEmpty();
                mPage++;
                mListAdapter.mGames.addAll(games);
                mListAdapter.notifyDataSetChanged();
            } else {
                mLoadingText.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gcenter_greneral_loadingtext) {
            v.setVisibility(View.GONE);
            loadMore();
        }
    }

    public void onDownloading(DownloadItem item) {
    }

    public void onHasUpdate() {
        // Posted because GamePool calls this from the download thread.
        mHandler.post(() -> mListAdapter.notifyDataSetChanged());
    }
}
