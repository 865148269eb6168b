/*
 * Holds the process-wide application instance so static helpers can reach a Context, the screen
 * width and connectivity without being handed one. onCreate must run before any of them, since
 * each dereferences the stored instance. It also sets up the shared image loader with its default
 * configuration. The overlay window parameters are built once on first request and the same object
 * is returned afterwards.
 */
package com.mireto.mobile.gamehall;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GameHallApplication extends Application {
    /**
     * Set in onCreate and null until then, so static accessors called earlier fail.
     */
    private static GameHallApplication instance;
    private WindowManager.LayoutParams windowParams;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The installer is handed the APK as a file URI.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getGlobalContext() {
        return instance;
    }

    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkEnable() {
        NetworkInfo info = ((ConnectivityManager) instance.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False when no network is active, since getActiveNetworkInfo returns null in that case.
        return info != null && info.isConnected();
    }

    public WindowManager.LayoutParams getWindowParams() {
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Anchors the overlay to the top-right corner; the not-focusable flag leaves key input
            // with the window below.
            windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
        }
        return windowParams;
    }
}
