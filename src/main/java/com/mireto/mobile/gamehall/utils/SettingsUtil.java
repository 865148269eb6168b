/*
 * Gives static access to the app's default SharedPreferences, fetched again on each call through
 * the global application context, and reads the auto-install flag from them.
 */
package com.mireto.mobile.gamehall.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mireto.mobile.gamehall.GameHallApplication;

public class SettingsUtil {

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(GameHallApplication.getGlobalContext());
    }

    public static boolean isAutoInstall() {
        // An unset key counts as true, so auto install is on by default.
        return prefs().getBoolean("auto_install", true);
    }
}
