/*
 * Tests the home header. Three banners page every five seconds with matching dots, and a drag
 * pauses the timer until the finger lifts. A banner tap opens a category or a game detail page, or
 * shows a toast when offline. The tests also cover the four section tiles and the HTML5 section.
 * Each test starts once the banners and the fourth HTML5 slot have loaded.
 */
package com.mireto.mobile.gamehall.homepage;

import android.content.*;
import android.net.ConnectivityManager;
import android.view.*;
import com.mireto.mobile.gamehall.*;
import com.mireto.mobile.gamehall.bean.*;
import com.mireto.mobile.gamehall.category.CategorySubActivity;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.homepagetopcontrol.HomePageTopControl;
import com.mireto.mobile.htm5.*;
import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeHeaderTest extends TestBase {
    Fragment_NewNow home;

    @Before
    public void start() throws Exception {
        home = home(null);
        // A visible html_bottom4 means the HTML5 reply with at least four games has been applied.
        waitFor(() -> home.mViewPager.getAdapter().getCount() == 3
                && home.getView().findViewById(R.id.html_bottom4).getVisibility() == View.VISIBLE);
    }

    private void touch(int action, float at) {
        // Both coordinates take the same value. Moving from 10 to 200 is well past the touch slop,
        // so the pager treats it as a drag, while DOWN and UP at one point count as a tap.
        home.mViewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
    }

    private void assertOpened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void bannersAdvanceEveryFiveSecondsWithTheirDots() {
        // Starting on page 0, each five seconds of looper time moves one page: to 1, to 2, then
        // back to 0 after the last of three.
        for (int page : new int[]{1, 2, 0}) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(page, home.mViewPager.getCurrentItem());
            // The current page's dot uses point_gray and the next page's dot uses
            // point_gray_night; on page 2 the night dot is at index (2 + 1) % 3 = 0.
            assertEquals(R.drawable.point_gray, shadowOf(home.mPointList.get(page).getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.point_gray_night, shadowOf(home.mPointList.get((page + 1) % 3).getDrawable()).getCreatedFromResId());
        }
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 200);
        // A drag removes the handler's pending message 1 and lifting the finger posts it again, so
        // the auto advance pauses only while a finger is down.
        assertFalse(home.handler.hasMessages(1));
        touch(MotionEvent.ACTION_UP, 200);
        assertTrue(home.handler.hasMessages(1));
        // A drag opens nothing.
        assertNull(next());
    }

    @Test
    public void aTapOnABannerOpensItsCategoryOrGame() {
        touch(MotionEvent.ACTION_DOWN, 10);
        // A tap on banner 0.
        touch(MotionEvent.ACTION_UP, 10);
        Intent intent = next();
        assertOpened(CategorySubActivity.class, intent);
        // A tap leaves the timer running, so five seconds later the pager is on page 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, home.mViewPager.getCurrentItem());
        // Banner 0 carries category "1", tag "1" and title 休闲; the extra key is spelled
        // "categroy".
        assertEquals("1 1 休闲", intent.getStringExtra("categroy") + " " + intent.getStringExtra("tag") + " " + intent.getStringExtra("title"));
        // Banner 2 points at a game and opens its detail page with id "4".
        home.onClickTopItem(2);
        intent = next();
        assertOpened(GameDetailActivity.class, intent);
        assertEquals("4", intent.getStringExtra("id"));
        // With no active network, a banner tap shows the 请打开网络重试 toast and starts no activity.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.onClickTopItem(0);
        assertEquals("请打开网络重试", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void theTilesOpenTheirSections() {
        // The tiles open HomePageTopControl with homepage_key 5, 6, 7 and 8, in this order.
        int key = 5;
        for (int id : new int[]{R.id.onlingame_space, R.id.biggame_space, R.id.pojiegame_space, R.id.zhuantigame_space}) {
            home.getView().findViewById(id).performClick();
            Intent intent = next();
            assertOpened(HomePageTopControl.class, intent);
            assertEquals(key++, intent.getIntExtra("homepage_key", 0));
        }
    }

    @Test
    public void theHtml5SectionOpensItsGamesAndTheirList() {
        // Slot i opens HtmPlayGame with the game JSON in html5GameUrl, carrying id 7 + i, so the
        // slots follow the reply's order (ids 7 to 10).
        int[] ids = {R.id.html_bottom1, R.id.html_bottom2, R.id.html_bottom3, R.id.html_bottom4};
        for (int i = 0; i < 4; i++) {
            home.getView().findViewById(ids[i]).performClick();
            Intent intent = next();
            assertOpened(HtmPlayGame.class, intent);
            assertEquals(7 + i, FastJsonHelper.getObject(intent.getStringExtra("html5GameUrl"), GameBeans.Game.class).getId());
        }
        // The title and the fifth slot both open the full HTML5 list.
        for (int id : new int[]{R.id.htmltoptitle, R.id.html_bottom5}) {
            home.getView().findViewById(id).performClick();
            assertOpened(HtmlCategory.class, next());
        }
    }
}
