/*
 * Starts the system package installer on a game's downloaded APK, and deletes both its finished
 * and partial files.
 */
package com.mireto.mobile.gamehall.utils;

import android.content.Intent;
import android.net.Uri;

import com.mireto.mobile.gamehall.GameHallApplication;
import com.mireto.mobile.gamehall.bean.GameBeans.Game;

import java.io.File;

public class DeviceUtils {

    public static void install(Game game) {
        // NEW_TASK is needed because the start comes from the application context rather than an
        // activity.
        GameHallApplication.getGlobalContext().startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(game.getLocalPath())), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void deleteApk(Game game) {
        new File(game.getLocalPath()).delete();
        // Removing the partial file makes the next download start from zero.
        new File(game.getLocalPath() + ".tmp").delete();
    }
}
