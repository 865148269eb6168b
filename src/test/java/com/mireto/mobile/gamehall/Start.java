/*
 * main can run the show test as a plain program. An optional first argument becomes the "item"
 * system property, which show uses as the download item. JUnit then runs the test, every failure's
 * trace is printed, and the process exits with 0 on success or 1 on failure. show waits until the
 * banners, the list rows and the first HTML5 slot have loaded. It then prints each banner title,
 * the visible text of each header child and the visible text of each list row.
 */
package com.mireto.mobile.gamehall;

import android.view.*;
import com.mireto.mobile.gamehall.bean.GameBeans;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.homepage.Fragment_NewNow;
import org.junit.Test;
import org.junit.runner.*;
import java.lang.reflect.Field;
import java.util.List;

/** The start: runs MainActivity under Robolectric on the game server stand-in and prints the home screen. */
public class Start extends TestBase {
    public static void main(String[] args) {
        if (args.length > 0) {
            // With no argument the property stays unset, so show opens the home screen with a null
            // item and nothing is pushed.
            System.setProperty("item", args[0]);
        }
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        Fragment_NewNow home = home(System.getProperty("item"));
        // mHotGames is read by reflection, and setAccessible lets the test read it from outside.
        Field field = Fragment_NewNow.class.getDeclaredField("mHotGames");
        field.setAccessible(true);
        List<GameBeans.HotGame> banners = (List<GameBeans.HotGame>) field.get(home);
        // The three parts fill in at different times, so the test waits for all of them. banners
        // is the fragment's own list object, so later additions show up in each check.
        waitFor(() -> !banners.isEmpty() && home.mListAdapter.getCount() > 0
                && home.getView().findViewById(R.id.html_bottom1).getVisibility() == View.VISIBLE);
        System.out.print("banners: " + banners.size());
        banners.forEach(b -> System.out.print(" | " + b.getTitle()));
        System.out.println();
        for (int i = 0; i < home.mHeaderContainer.getChildCount(); i++) {
            System.out.println("header: " + texts(home.mHeaderContainer.getChildAt(i)));
        }
        for (int i = 0; i < home.mListAdapter.getCount(); i++) {
            // No convert view is passed, so every row is inflated and bound anew.
            System.out.println("row: " + texts(home.mListAdapter.getView(i, null, (ViewGroup) home.getView())));
        }
    }
}
