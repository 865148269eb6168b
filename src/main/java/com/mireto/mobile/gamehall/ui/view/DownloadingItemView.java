/*
 * Helpers for a standalone download row built from the game-list layout: building it with a
 * visible close button, rebinding it on progress, and routing its button to LoadManager. Both the
 * close and the download button send their clicks to the fragment's onClick.
 */
package com.mireto.mobile.gamehall.ui.view;

import android.view.View;

import com.mireto.mobile.gamehall.adapter.GameListAdapter;
import com.mireto.mobile.gamehall.adapter.GamePool;
import com.mireto.mobile.gamehall.bean.DownloadItem;
import com.mireto.mobile.gamehall.bean.GameBeans.Game;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.net.LoadManager;
import com.mireto.mobile.gamehall.ui.LoadMoreCompleteFm;

public class DownloadingItemView {

    public static View getView(LoadMoreCompleteFm fm) {
        View view = View.inflate(fm.getActivity(), R.layout.gcenter_sc_gamelist_item, null);
        View close = view.findViewById(R.id.chacha_seucce);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(fm);
        view.findViewById(R.id.progress_and_button_two).setOnClickListener(fm);
        return view;
    }

    public static void handleUpdateView(View view, DownloadItem item, LoadMoreCompleteFm fm, GamePool pool) {
        // an update posted before the row was removed
        if (view == null)
            return;
        // Reuses the list adapter's binding, which also registers the game with the pool.
        GameListAdapter.bind(view, item.getGame(), pool);
    }

    public static void onClick(View v, View view, Game game) {
        // Only the download button acts; clicks on other views, such as close, do nothing here.
        if (v == view.findViewById(R.id.progress_and_button_two))
            LoadManager.onButton(game, v.getContext());
    }
}
