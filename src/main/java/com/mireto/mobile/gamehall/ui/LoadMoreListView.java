/*
 * ListView that asks its fragment for the next page whenever the last row, footer included, is
 * visible.
 */
package com.mireto.mobile.gamehall.ui;

import android.content.Context;
import android.widget.*;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    public LoadMoreCompleteFm mFragment;

    public LoadMoreListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView v, int first, int count, int total) {
        // E.g. rows 10 to 19 visible of 20 gives 10+10=20, so load; loadMore drops repeated calls
        // while one is running.
        if (mFragment != null && first + count == total) mFragment.loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int state) {
    }
}
