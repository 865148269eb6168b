/*
 * Sets a row's progress bar and button label from the game's current download item.
 */
package com.mireto.mobile.gamehall.adapter;

import android.widget.*;

import com.mireto.mobile.gamehall.bean.*;
import com.mireto.mobile.gamehall.net.LoadManager;

public class AdjustDownloadState {
    public static void adjustDownloadState(GameBeans.Game game, ProgressBar bar, TextView text, GamePool pool) {
        // Registering first lets later progress notifications for this game reach the pool's
        // fragment.
        pool.regGame(game);
        DownloadItem item = LoadManager.getItemState(game);
        boolean done = item != null && "5".equals(item.getGame().getState());
        bar.setMax(item == null ? 1 : (int) item.getTotal());
        bar.setProgress(item == null ? 0 : done ? bar.getMax() : (int) item.getCurrent());
        // Labels read download, install, continue and pause, for no item, finished, paused and
        // running.
        text.setText(item == null ? "下载" : done ? "安装" : item.isPaused() ? "继续" : "暂停");
    }
}
