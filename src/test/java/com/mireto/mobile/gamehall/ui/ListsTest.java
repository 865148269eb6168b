/*
 * Tests the lists built on LoadMoreCompleteFm: home paging and row clicks into the detail page,
 * the HTML5 list's play actions, and the titles and games of category and section lists. It also
 * covers how paging behaves after failed and empty pages, and how sizes round to megabytes. list()
 * finds the content fragment and waits until the adapter holds the given count.
 */
package com.mireto.mobile.gamehall.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.ListView;
import com.mireto.mobile.gamehall.*;
import com.mireto.mobile.gamehall.bean.*;
import com.mireto.mobile.gamehall.category.CategorySubActivity;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.homepagetopcontrol.HomePageTopControl;
import com.mireto.mobile.gamehall.network.Nt_HttpLinstener;
import com.mireto.mobile.gamehall.utils.CommonUtil;
import com.mireto.mobile.htm5.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.util.*;
import static org.junit.Assert.*;

public class ListsTest extends TestBase {

    private static LoadMoreCompleteFm list(FragmentActivity activity, int games) throws Exception {
        // The cast assumes the activity's content fragment is a LoadMoreCompleteFm.
        LoadMoreCompleteFm fm = (LoadMoreCompleteFm) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> fm.mListAdapter.getCount() == games);
        return fm;
    }

    private static View row(LoadMoreCompleteFm fm, int position) {
        return fm.mListAdapter.getView(position, null, (ViewGroup) fm.getView());
    }

    @Test
    public void theHomeListPagesAndItsRowsOpenTheDetailPage() throws Exception {
        LoadMoreCompleteFm home = home(null);
        waitFor(() -> home.mListAdapter.getCount() == 4);
        ((ListView) ((ViewGroup) home.getView()).getChildAt(0)).setSelection(4);
        waitFor(() -> home.mListAdapter.getCount() == 6);
        View row = row(home, 0);
        // Visible texts in row order; the double space comes from an empty but visible text view.
        assertEquals("Star Racer 4.5分 0.20M  下载 ", texts(row));
        row.findViewById(R.id.single_layout).performClick();
        Intent intent = next();
        assertEquals("1", intent.getStringExtra("id"));
        // The detail page lists only this game, and its row adds the summary.
        LoadMoreCompleteFm detail = list(Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get(), 1);
        assertEquals("Star Racer 4.5分 0.20M  下载 Race the stars. ", texts(row(detail, 0)));
    }

    @Test
    public void theHtml5ListPlaysItsGames() throws Exception {
        // The HTML5 list holds five games, and row 1 is the game with id 8.
        LoadMoreCompleteFm html5 = list(Robolectric.buildActivity(HtmlCategory.class).setup().get(), 5);
        View row = row(html5, 1);
        // HTML5 rows show 0.00M, an Html5 label and a 马上玩 button instead of a download state.
        assertEquals("Snake 3.9分 0.00M Html5游戏 马上玩 ", texts(row));
        // Both the button and the row body open HtmPlayGame with this game's JSON.
        for (int id : new int[]{R.id.progress_and_button_two, R.id.single_layout}) {
            row.findViewById(id).performClick();
            Intent intent = next();
            assertEquals(HtmPlayGame.class.getName(), intent.getComponent().getClassName());
            assertEquals(8, FastJsonHelper.getObject(intent.getStringExtra("html5GameUrl"), GameBeans.Game.class).getId());
        }
    }

    @Test
    public void categoryAndSectionListsShowTheirTitleAndGames() throws Exception {
        // The activity reads the category under the key "categroy", and the "title" extra becomes
        // its title.
        Intent category = new Intent().putExtra("categroy", "2").putExtra("tag", "1").putExtra("title", "动作");
        FragmentActivity activity = Robolectric.buildActivity(CategorySubActivity.class, category).setup().get();
        assertEquals("动作", activity.getTitle());
        assertEquals("Dragon Quest", list(activity, 5).mListAdapter.mGames.get(0).getGame_name());
        // homepage_key 8 opens the 专题游戏 section, which lists two games.
        activity = Robolectric.buildActivity(HomePageTopControl.class, new Intent().putExtra("homepage_key", 8)).setup().get();
        assertEquals("专题游戏", activity.getTitle());
        assertEquals("Tower Guard", list(activity, 2).mListAdapter.mGames.get(0).getGame_name());
    }

    @Test
    public void pagingStopsAfterAnEmptyPageAndAFailedPageLoadsAgainOnClick() throws Exception {
        List<Integer> pages = new ArrayList<>();
        // Replaces the network: the first call fails (sucess is pages.size() > 1), later calls
        // succeed, page 1 returns one game and any other page returns none.
        LoadMoreCompleteFm fm = new LoadMoreCompleteFm() {
            @Override
            public void loadingGame(int page, Nt_HttpLinstener linstener) {
                pages.add(page);
                GameList.GamesData data = new GameList.GamesData();
                data.sucess = pages.size() > 1;
                data.data = page == 1 ? Collections.singletonList(new GameBeans.Game()) : Collections.emptyList();
                linstener.onResult(data);
            }

            @Override
            public List<GameBeans.Game> parseGameBean(BeanParent bean) {
                return ((GameList.GamesData) bean).getData();
            }
        };
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fm).commit();
        // After the failed first load, the loading text is visible and acts as a retry control.
        waitFor(() -> fm.getView().findViewById(R.id.gcenter_greneral_loadingtext).getVisibility() == View.VISIBLE);
        fm.loadMore();
        fm.getView().findViewById(R.id.gcenter_greneral_loadingtext).performClick();
        // Three requests in all: the failed page 1, page 1 again, and page 2, which comes back
        // empty.
        waitFor(() -> pages.size() == 3);
        // After an empty page a further loadMore requests nothing, so pages stays [1, 1, 2] and
        // the list keeps page 1's single game.
        fm.loadMore();
        waitFor(() -> true);
        assertEquals(Arrays.asList(1, 1, 2), pages);
        assertEquals(1, fm.mListAdapter.getCount());
    }

    @Test
    public void sizesRoundToTwoPlacesOfAMegabyte() {
        // The boundary is 0.005 × 1048576 = 5242.88 bytes: 5243 bytes round up to 0.01 and 5242
        // bytes round down to 0.00.
        GameBeans.Game game = new GameBeans.Game();
        game.size = 5243;
        assertEquals("0.01", CommonUtil.sizeInMegabytes(game).toString());
        game.size = 5242;
        assertEquals("0.00", CommonUtil.sizeInMegabytes(game).toString());
    }
}
