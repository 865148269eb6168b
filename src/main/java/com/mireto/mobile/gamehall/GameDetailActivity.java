/*
 * Reuses the category game list for a single game, titled with a fixed label and queried by the id
 * extra from the launching intent.
 */
package com.mireto.mobile.gamehall;

import com.mireto.mobile.gamehall.category.CategorySubActivity;

public class GameDetailActivity extends CategorySubActivity {

    @Override
    protected String title() {
        return "游戏详情";
    }

    @Override
    protected String query() {
        return "id=" + getIntent().getStringExtra("id");
    }
}
