/*
 * Starts the game detail and HTML5 game screens and applies the slide and fade transitions used
 * when entering and leaving them.
 */
package com.mireto.mobile.gamehall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mireto.mobile.gamehall.GameDetailActivity;
import com.mireto.mobile.gamehall.GameHallApplication;
import com.mireto.mobile.htm5.HtmPlayGame;

public class IntentUtils {
    public static void startSubActivity(Activity activity) {
        if (activity != null) {
            // Only changes the animation, which takes effect only right after a startActivity
            // call.
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    public static void startDetail(Activity activity, String id, String pkg) {
        // Without an activity it starts from the application context, which requires NEW_TASK.
        Context context = activity != null ? activity : GameHallApplication.getGlobalContext();
        context.startActivity(new Intent(context, GameDetailActivity.class).putExtra("id", id).putExtra("pkg", pkg)
                .addFlags(activity == null ? Intent.FLAG_ACTIVITY_NEW_TASK : 0));
    }

    public static void startHtml5Game(Activity activity, String gameJson) {
        // Passes the caller's gameJson under the html5GameUrl extra.
        activity.startActivity(new Intent(activity, HtmPlayGame.class).putExtra("html5GameUrl", gameJson));
        startSubActivity(activity);
    }

    public static void endSubHtml5Game(Activity activity) {
        // Takes effect only when called right after finish() or startActivity.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
