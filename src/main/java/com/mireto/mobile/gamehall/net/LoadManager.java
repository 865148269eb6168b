/*
 * Runs APK downloads, one item per game id, each on its own thread that appends to a temporary
 * file and resumes from its length with an HTTP Range request. One button toggles between start or
 * resume, install and pause. Pausing only clears the item's worker; the thread notices on its next
 * read and stops. Progress and completion go to every GamePool showing the game, and a finished
 * file is renamed into place and optionally installed.
 */
package com.mireto.mobile.gamehall.net;

import android.content.Context;

import com.mireto.mobile.gamehall.adapter.GamePool;
import com.mireto.mobile.gamehall.bean.DownloadItem;
import com.mireto.mobile.gamehall.bean.GameBeans.Game;
import com.mireto.mobile.gamehall.db.DownloadRightNowContract;
import com.mireto.mobile.gamehall.utils.DeviceUtils;
import com.mireto.mobile.gamehall.utils.SettingsUtil;

import java.io.*;
import java.net.*;
import java.util.concurrent.ConcurrentHashMap;

public class LoadManager {
    /**
     * Items stay after a pause, so resuming reuses the same object and its progress.
     */
    private static final ConcurrentHashMap<Integer, DownloadItem> items = new ConcurrentHashMap<>();

    public static DownloadItem getItemState(Game game) {
        return items.get(game.id);
    }

    public static void onButton(Game game, Context context) {
        DownloadItem item = getItemState(game);
        if (item == null || item.isPaused())
            loadApk(game, context);
        else if ("5".equals(item.game.state))
            DeviceUtils.install(game);
        else
            stopLoadApk(game);
    }

    public static void loadApk(Game game, Context context) {
        // computeIfAbsent keeps one item per id even when two taps race.
        DownloadItem item = items.computeIfAbsent(game.id, id -> new DownloadItem(game));
        if (item.isPaused()) {
            // The game's JSON is stored before its thread starts.
            DownloadRightNowContract.insert(game);
            // a resumed download waits for the paused one's last write
            item.worker = new Thread(() -> {
                synchronized (item) {
                    download(item);
                }
            });
            item.worker.start();
        }
    }

    public static void stopLoadApk(Game game) {
        DownloadItem item = getItemState(game);
        // The running thread sees this on its next loop check and stops.
        item.worker = null;
        GamePool.notifyDownload(item);
    }

    private static void download(DownloadItem item) {
        Thread self = Thread.currentThread();
        Game game = item.game;
        File tmp = new File(game.getLocalPath() + ".tmp");
        // Resume point: bytes already in the temp file, zero for a fresh download.
        item.current = tmp.length();
        try {
            URLConnection c = new URL(game.download_addr).openConnection();
            // E.g. 1048576 bytes on disk asks for bytes=1048576- and appends the rest to the file.
            c.setRequestProperty("Range", "bytes=" + item.current + "-");
            try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(tmp, true)) {
                byte[] buf = new byte[8192];
                int n;
                // Stops at end of stream or as soon as worker no longer names this thread.
                while ((n = in.read(buf)) > 0 && item.worker == self) {
                    out.write(buf, 0, n);
                    item.current += n;
                    // True when this write crossed a 16384-byte boundary; e.g. 16000 + 8192 =
                    // 24192, remainder 7808 < 8192, so the pools are notified.
                    if (item.current % 16384 < n)
                        GamePool.notifyDownload(item);
                }
            }
        } catch (IOException e) {
        }
        // Paused, or another thread took the item over; leave it alone.
        if (item.worker != self)
            return;
        // Completes only once the count reaches the size the item was created with; a short or
        // failed transfer goes to stopLoadApk and shows as paused.
        if (item.current >= item.total && tmp.renameTo(new File(game.getLocalPath()))) {
            game.state = "5";
            GamePool.notifyDownload(item);
            if (SettingsUtil.isAutoInstall())
                DeviceUtils.install(game);
        } else
            stopLoadApk(game);
    }
}
