package com.mireto.mobile.gamehall;

import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;
import java.util.concurrent.Callable;

import server.GameServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        try {
            GameServer.start(8765);
        } catch (BindException e) {
            // already serving
        }
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    static MainActivity startMain(String downloadItem) {
        Intent intent = new Intent().putExtra(MainActivity.EXTRA_DOWNLOAD_ITEM, downloadItem);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
