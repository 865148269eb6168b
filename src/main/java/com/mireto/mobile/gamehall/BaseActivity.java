/*
 * Gives activities one helper that adds a fragment over the window's root content view in a
 * committed transaction.
 */
package com.mireto.mobile.gamehall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    protected void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
