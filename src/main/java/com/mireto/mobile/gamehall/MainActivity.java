/*
 * Entry activity: hands a pushed download item from the launching intent to PcCallManager, then
 * shows the fragment from Fragment_NewNow.newInstance().
 */
package com.mireto.mobile.gamehall;

import android.os.Bundle;

import com.mireto.mobile.gamehall.homepage.Fragment_NewNow;
import com.mireto.mobile.gamehall.wrap.PcCallManager;

public class MainActivity extends BaseActivity {
    /** The PC-pushed download: Base64 of a game's JSON. */
    public static final String EXTRA_DOWNLOAD_ITEM = "download_item";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so a recreated activity with the same intent hands the item over
        // again.
        String item = getIntent().getStringExtra(EXTRA_DOWNLOAD_ITEM);
        if (item != null) {
            PcCallManager.setDownloadItem(item);
        }
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(Fragment_NewNow.newInstance());
        }
    }
}
