/*
 * Tracks which game ids each list shows, so a download thread can tell only the affected fragments
 * to refresh.
 */
package com.mireto.mobile.gamehall.adapter;

import com.mireto.mobile.gamehall.bean.*;
import com.mireto.mobile.gamehall.ui.*;

import java.util.*;
import java.util.concurrent.CopyOnWriteArraySet;

public class GamePool {
    /**
     * Weak keys let pools of discarded lists be collected without explicit unregistering.
     */
    private static final Set<GamePool> POOLS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    /**
     * Copy-on-write because rows register on the UI thread while download threads read.
     */
    private final Set<Integer> mIds = new CopyOnWriteArraySet<>();
    private final LoadMoreCompleteFm mFragment;

    public GamePool(LoadMoreListView listView) {
        mFragment = listView.mFragment;
        POOLS.add(this);
    }

    public void regGame(GameBeans.Game game) {
        mIds.add(game.getId());
    }

    public static void notifyDownload(DownloadItem item) {
        // Iterates a snapshot so pools added concurrently don't disturb the loop.
        for (GamePool pool : POOLS.toArray(new GamePool[0])) {
            if (pool.mIds.contains(item.getGame().getId())) {
                pool.mFragment.onDownloading(item);
                pool.mFragment.onHasUpdate();
            }
        }
    }
}
