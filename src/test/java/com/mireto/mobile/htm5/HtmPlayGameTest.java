/*
 * Tests the HTML5 player. It loads the game's download_addr in the WebView with a loading, shown
 * or failed view, reloads after an error, and uses a floating button to leave full screen. The
 * tests also cover the list-page layout, sharing, back handling and finishing on bad input. Each
 * test opens a game named Pop with a 150-character summary and gets the WebViewClient from the
 * shadow WebView, then calls its callbacks directly to act as page events.
 */
package com.mireto.mobile.htm5;

import android.app.AlertDialog;
import android.content.*;
import android.os.Bundle;
import android.view.*;
import android.webkit.WebViewClient;
import com.mireto.mobile.gamehall.TestBase;
import com.mireto.mobile.gamehall.bean.*;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.view.FloatView;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import java.util.List;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HtmPlayGameTest extends TestBase {
    /**
     * The player loads this address, and the local server answers /h5/7 with a page for game 7.
     */
    static final String URL = "http://localhost:8765/h5/7";
    ActivityController<HtmPlayGame> controller;
    HtmPlayGame play;
    WebViewClient client;

    private static ActivityController<HtmPlayGame> open(String json) {
        return Robolectric.buildActivity(HtmPlayGame.class, new Intent().putExtra("html5GameUrl", json)).setup();
    }

    @Before
    public void start() {
        GameBeans.Game game = new GameBeans.Game();
        game.game_name = "Pop";
        // 150 's' characters, built by replacing the char array's null characters; this is longer
        // than the 140 that the share text keeps.
        game.summary = new String(new char[150]).replace('\0', 's');
        game.download_addr = URL;
        controller = open(FastJsonHelper.createJsonString(game));
        play = controller.get();
        client = shadowOf(play.webView).getWebViewClient();
    }

    private int shown(int id) {
        return play.findViewById(id).getVisibility();
    }

    private List<View> floating() {
        // Views added to the window manager, which is where the floating button is found.
        return ((ShadowWindowManagerImpl) Shadow.extract(play.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void theGameLoadsShowsAndAfterAnErrorLoadsAgain() {
        assertEquals(URL, shadowOf(play.webView).getLastLoadedUrl());
        // The loading view shows until onPageFinished.
        assertEquals(View.VISIBLE, shown(R.id.nt_listloading_content));
        client.onPageFinished(play.webView, URL);
        assertEquals(View.VISIBLE, shown(R.id.htmlWebview));
        // An error before the finish makes the next onPageFinished show the fail view instead of
        // the page.
        client.onReceivedError(play.webView, -2, "", URL);
        client.onPageFinished(play.webView, URL);
        assertEquals(View.VISIBLE, shown(R.id.nt_listloading_fail));
        // Both the fail view and the replay button reload. Each shows the loading view again, and
        // a clean finish then shows the page, so the earlier error no longer counts.
        for (int id : new int[]{R.id.nt_listloading_fail, R.id.html_replay}) {
            play.findViewById(id).performClick();
            assertEquals(View.VISIBLE, shown(R.id.nt_listloading_content));
            client.onPageFinished(play.webView, URL);
            assertEquals(View.VISIBLE, shown(R.id.htmlWebview));
        }
    }

    @Test
    public void fullScreenHidesTheBarsUntilTheFloatingButtonIsClicked() {
        // Counts the existing windows first, so the floating button lands at index windows.
        int windows = floating().size();
        play.findViewById(R.id.html_fullscreen).performClick();
        assertEquals(View.GONE, shown(R.id.html_tilteComment));
        assertEquals(View.GONE, shown(R.id.html_bottom));
        // Clicking the floating button brings the bars back and removes the button.
        floating().get(windows).performClick();
        assertEquals(View.VISIBLE, shown(R.id.html_bottom));
        assertEquals(windows, floating().size());
        play.findViewById(R.id.html_collect).performClick();
        controller.saveInstanceState(new Bundle()).pause();
        // While paused, no floating button is attached.
        assertEquals(windows, floating().size());
        controller.resume();
        // Resuming attaches a FloatView.
        assertTrue(floating().get(windows) instanceof FloatView);
        controller.pause().resume();
        // A further pause and resume leaves one floating button, not two.
        assertEquals(windows + 1, floating().size());
    }

    @Test
    public void theListPageShowsTheTitleBarOnly() {
        // Going to the list page keeps the title bar and hides the bottom bar.
        client.shouldOverrideUrlLoading(play.webView, "http://games.example/2014/h5/list/");
        assertEquals(View.VISIBLE, shown(R.id.html_tilteComment));
        assertEquals(View.GONE, shown(R.id.html_bottom));
    }

    @Test
    public void shareSendsTheNameTheCutSummaryAndTheLink() {
        play.findViewById(R.id.html_share).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(play.getMainLooper()).idle();
        // The share dialog's chooser intent wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        // The player passes the name plus the first 140 summary characters as the text, and
        // ShareDialog adds a space and the link.
        assertEquals("Pop" + new String(new char[140]).replace('\0', 's') + " " + URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOrABadGameFinishesAndTheScriptReachesThePlayer() {
        // The activity itself is registered as the JavaScript interface named h5view.
        assertSame(play, shadowOf(play.webView).getJavascriptInterface("h5view"));
        shadowOf(play.webView).setCanGoBack(true);
        // With history available, back goes back in the WebView instead of finishing.
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(play.webView).getGoBackInvocations());
        play.findViewById(R.id.back).performClick();
        assertTrue(play.isFinishing());
        // Malformed or missing game JSON makes the activity finish right after setup.
        assertTrue(open("{bad").get().isFinishing());
        assertTrue(open(null).get().isFinishing());
    }
}
