/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.mireto.mobile.gamehall.utils;

import android.widget.Toast;

import com.mireto.mobile.gamehall.GameHallApplication;

public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(GameHallApplication.getGlobalContext(), text, Toast.LENGTH_SHORT).show();
    }
}
