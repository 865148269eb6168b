/*
 * Progress of one game's download, shared between its worker thread and the UI. A null worker
 * means paused or never started.
 */
package com.mireto.mobile.gamehall.bean;

public class DownloadItem {
    public GameBeans.Game game;
    /**
     * Volatile because the worker thread writes these while the UI reads them.
     */
    public volatile long current, total;
    public volatile Thread worker;

    public DownloadItem(GameBeans.Game game) {
        this.game = game;
        total = game.getSize();
    }

    public GameBeans.Game getGame() {
        return game;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    public boolean isPaused() {
        return worker == null;
    }
}
