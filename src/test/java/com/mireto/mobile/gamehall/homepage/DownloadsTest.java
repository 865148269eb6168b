/*
 * Tests downloads end to end through the local server, which serves each apk as size bytes in
 * 10240-byte chunks every 100 ms. The tests cover a list row's button cycling through download,
 * pause, resume and install, and a Base64 JSON item pushed in as a header row. They also cover
 * that row's delete confirmation, bad or already present items, and what happens to the row when
 * the activity resumes. Installs are counted from started intents whose data path is the game's
 * local file.
 */
package com.mireto.mobile.gamehall.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.view.*;
import android.widget.TextView;
import com.mireto.mobile.gamehall.*;
import com.mireto.mobile.gamehall.bean.FastJsonHelper;
import com.mireto.mobile.gamehall.bean.GameBeans.Game;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.db.DownloadRightNowContract;
import com.mireto.mobile.gamehall.net.LoadManager;
import com.mireto.mobile.gamehall.utils.SettingsUtil;
import com.mireto.mobile.gamehall.wrap.PcCallManager;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import static org.junit.Assert.*;

public class DownloadsTest extends TestBase {

    /**
     * The download address is /apk/<id> on the local server, which answers with as many bytes as
     * this game's size in its data; the name is "G" followed by the id.
     */
    private static Game game(int id, int size) {
        Game game = new Game();
        game.id = id;
        game.size = size;
        game.game_name = "G" + id;
        game.download_addr = "http://localhost:8765/apk/" + id;
        return game;
    }

    private static String item(Game game) {
        // The download item format passed to MainActivity: the game's JSON, Base64-encoded with
        // default flags, which wrap lines.
        return Base64.encodeToString(FastJsonHelper.createJsonString(game).getBytes(), Base64.DEFAULT);
    }

    private static int installs(Game game) {
        int installs = 0;
        // Drains every queued intent, so intents for other screens are dropped and a later call
        // sees only intents started since.
        for (Intent intent; (intent = next()) != null; ) {
            installs += intent.getData().getPath().equals(game.getLocalPath()) ? 1 : 0;
        }
        return installs;
    }

    private static String word(Fragment_NewNow home, View row) {
        // Rebinds position 2 onto the existing row view, so the label shows the current state
        // without a new row being inflated.
        home.mListAdapter.getView(2, row, (ViewGroup) home.getView());
        return ((TextView) row.findViewById(R.id.gdetail_bottom_textview_two)).getText().toString();
    }

    @Test
    public void aListButtonDownloadsPausesResumesThenOffersTheInstall() throws Exception {
        // With auto install off, a finished download waits for a click on the button.
        SettingsUtil.prefs().edit().putBoolean("auto_install", false).commit();
        Fragment_NewNow home = home(null);
        // The first page holds four games, and row 2 is the third of them.
        waitFor(() -> home.mListAdapter.getCount() == 4);
        View row = home.mListAdapter.getView(2, null, (ViewGroup) home.getView());
        View button = row.findViewById(R.id.progress_and_button_two);
        Game game = home.mListAdapter.mGames.get(2);
        // Each click moves the label from 下载 (download) to 暂停 (pause) to 继续 (resume) and back to
        // downloading, until the finished file shows 安装 (install).
        assertEquals("下载", word(home, row));
        button.performClick();
        assertEquals("暂停", word(home, row));
        button.performClick();
        assertEquals("继续", word(home, row));
        button.performClick();
        waitFor(() -> "安装".equals(word(home, row)));
        // 102400 bytes means all ten 10240-byte chunks arrived.
        assertEquals(102400, new File(game.getLocalPath()).length());
        // Nothing installs on its own; the click on 安装 starts exactly one install.
        assertEquals(0, installs(game));
        button.performClick();
        assertEquals(1, installs(game));
    }

    @Test
    public void aPcPushedGameDownloadsInTheHeaderThenInstallsOnce() throws Exception {
        Game game = game(6, 128000);
        // A pushed item starts downloading at once when home opens.
        Fragment_NewNow home = home(item(game));
        // The pushed game's row is placed at header index 1.
        assertSame(home.mDownloadGameView, home.mHeaderContainer.getChildAt(1));
        // The row is already downloading, so its button reads 暂停. The size of 128000 bytes shows
        // as 0.12M (128000 / 1048576 ≈ 0.122), and the double spaces come from empty text views.
        assertTrue(texts(home.mDownloadGameView).contains("G6  0.12M  暂停"));
        // Once the row is created, no item is left pending in PcCallManager.
        assertFalse(PcCallManager.hasDownloadItem());
        // About 1.3 s later, after 13 chunks (128000 / 10240 = 12.5, rounded up), the finished row
        // leaves the header and two children remain.
        waitFor(() -> home.mHeaderContainer.getChildCount() == 2);
        // auto_install is never set in this test, so its default of true applies and the finished
        // download installs once on its own.
        assertEquals("5", LoadManager.getItemState(game).getGame().getState());
        assertEquals(1, installs(game));
    }

    @Test
    public void theRowsXStopsAndDeletesTheDownloadOnlyWhenConfirmed() throws Exception {
        // 256000 bytes take 25 chunks, about 2.5 s, which is long enough to press the X
        // mid-download.
        Game game = game(5, 256000);
        Fragment_NewNow home = home(item(game));
        File tmp = new File(game.getLocalPath() + ".tmp");
        // A non-empty .tmp file and a database entry show the download is under way before the
        // dialog is tried.
        waitFor(() -> tmp.length() > 0);
        assertNotNull(DownloadRightNowContract.query(5));
        // The negative button must change nothing, so the row is still there for the second round,
        // where the positive button stops and deletes the download.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertNotNull(home.mDownloadGameView);
            home.mDownloadGameView.findViewById(R.id.chacha_seucce).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Drains the looper so the button's effects are applied before the next round.
            waitFor(() -> true);
        }
        // After confirming, the row is gone and the game is paused rather than forgotten, while
        // its database entry and partial file are removed.
        assertEquals(2, home.mHeaderContainer.getChildCount());
        assertTrue(LoadManager.getItemState(game).isPaused());
        assertNull(DownloadRightNowContract.query(5));
        assertFalse(tmp.exists());
    }

    @Test
    public void aBadOrAlreadyDownloadedItemAddsNoRowAndIsCleared() throws Exception {
        // A Base64 string that is not game JSON adds no row, and the pending item is still
        // cleared.
        assertEquals(2, home(Base64.encodeToString("not a game".getBytes(), 0)).mHeaderContainer.getChildCount());
        assertFalse(PcCallManager.hasDownloadItem());
        Game game = game(1, 204800);
        // An existing local file means the game is already downloaded, so no row and no
        // LoadManager state are created.
        new File(game.getLocalPath()).createNewFile();
        assertEquals(2, home(item(game)).mHeaderContainer.getChildCount());
        assertNull(LoadManager.getItemState(game));
    }

    @Test
    public void onReturnTheRowStaysWhileRunningAndGoesWhenFinishedOrForgotten() throws Exception {
        Game running = game(2, 307200), finished = game(4, 153600);
        // setup() runs create, start and resume; each pause and resume afterwards acts as leaving
        // the screen and coming back.
        ActivityController<MainActivity> main = main(item(running)).setup();
        Fragment_NewNow home = homeIn(main);
        main.pause().resume();
        // While the download runs and its database entry exists, the row survives a return.
        assertNotNull(home.mDownloadGameView);
        // Without its database entry the game counts as forgotten, so the next resume drops the
        // row.
        DownloadRightNowContract.delete(2);
        main.pause().resume();
        assertEquals(2, home.mHeaderContainer.getChildCount());
        // This activity is only created and started, so the row exists before its first resume
        // checks the file.
        main = main(item(finished)).create().start();
        home = homeIn(main);
        assertNotNull(home.mDownloadGameView);
        // A complete local file before resume makes the game count as finished: resume removes the
        // row and starts one install.
        new File(finished.getLocalPath()).createNewFile();
        main.resume();
        assertNull(home.mDownloadGameView);
        assertEquals(1, installs(finished));
        // Stops both transfers so they don't keep running into later tests.
        LoadManager.stopLoadApk(running);
        LoadManager.stopLoadApk(finished);
    }
}
