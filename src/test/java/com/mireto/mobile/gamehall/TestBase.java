/*
 * Shared base for the Robolectric tests. It starts the local GameServer on port 8765, polls
 * conditions while running the main looper, and builds MainActivity with an optional download
 * item. It also finds the home fragment in that activity and collects visible text from view
 * trees. Subclasses call home or main, then waitFor until the views filled from the network
 * appear.
 */
package com.mireto.mobile.gamehall;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import com.mireto.mobile.gamehall.homepage.Fragment_NewNow;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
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
            // The server is never stopped, so a later test class in the same JVM gets a
            // BindException for the taken port; it is ignored and the running server is reused.
            GameServer.start(8765);
        } catch (BindException serving) {
        }
    }

    protected static void waitFor(Callable<Boolean> c) throws Exception {
        // Polls every 50 ms for up to 10 seconds. Each round first runs the main looper's pending
        // tasks, so posted UI work such as HtmlHomePageItem's mHandler.post is applied before the
        // condition is checked.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.call()) {
                return;
            }
            // This is checked after the condition, so a condition that becomes true in the last
            // round still passes; waitFor(() -> true) just drains the looper once.
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    protected static ActivityController<MainActivity> main(String downloadItem) {
        // Only builds the controller, and callers drive the lifecycle themselves. A null item is
        // still put as an extra, with a null value.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_DOWNLOAD_ITEM, downloadItem));
    }

    protected static Fragment_NewNow homeIn(ActivityController<MainActivity> main) {
        // The cast fails if the content fragment is not a Fragment_NewNow.
        return (Fragment_NewNow) main.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    protected static Fragment_NewNow home(String downloadItem) {
        return homeIn(main(downloadItem).setup());
    }

    protected static Intent next() {
        // Takes the next started activity intent off the shadow's queue, or null once the queue is
        // empty, so each call uses one up.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Joins the text of visible TextViews depth first, each text followed by a space, and a hidden
     * view hides its whole subtree. An empty but visible TextView still adds " ", which is why
     * expected strings such as "0.20M  下载 " contain double spaces.
     */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
