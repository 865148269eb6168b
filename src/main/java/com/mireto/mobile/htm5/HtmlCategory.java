/*
 * Hosts an Htmlfragment under a fixed HTML5 title.
 */
package com.mireto.mobile.htm5;

import android.os.Bundle;

import com.mireto.mobile.gamehall.BaseActivity;

public class HtmlCategory extends BaseActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setTitle("Html5游戏");
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the old one.
        if (state == null) showFragment(new Htmlfragment());
    }
}
