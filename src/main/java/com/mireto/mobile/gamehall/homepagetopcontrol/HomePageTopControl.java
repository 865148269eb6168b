/*
 * Lists one home-page section's games; the homepage_key extra, default 5, picks both the title and
 * the key query.
 */
package com.mireto.mobile.gamehall.homepagetopcontrol;

import com.mireto.mobile.gamehall.category.CategorySubActivity;

public class HomePageTopControl extends CategorySubActivity {
    private int key() {
        return getIntent().getIntExtra("homepage_key", 5);
    }

    @Override
    protected String title() {
        // key must be 5 to 8; any other value throws when indexing the titles.
        return new String[]{"网络游戏", "大型游戏", "破解游戏", "专题游戏"}[key() - 5];
    }

    @Override
    protected String query() {
        return "key=" + key();
    }
}
