/*
 * Holds at most one pending download item string under the "pc_item" preference key. Setting it
 * replaces the old value, and clearing it removes the key, so hasDownloadItem turns false.
 */
package com.mireto.mobile.gamehall.wrap;

import static com.mireto.mobile.gamehall.utils.SettingsUtil.prefs;

public class PcCallManager {

    public static void setDownloadItem(String item) {
        prefs().edit().putString("pc_item", item).apply();
    }

    public static boolean hasDownloadItem() {
        return getDownloadItem() != null;
    }

    public static String getDownloadItem() {
        return prefs().getString("pc_item", null);
    }

    public static void clearDownloadItem() {
        prefs().edit().remove("pc_item").apply();
    }
}
