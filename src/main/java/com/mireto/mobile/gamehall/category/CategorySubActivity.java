/*
 * Shows a paged game list whose server query and title come from the launching intent; subclasses
 * change only title() and query(). The nested fragment asks its host for the query on every page,
 * so it must be hosted by this class or a subclass.
 */
package com.mireto.mobile.gamehall.category;

import android.os.Bundle;

import com.mireto.mobile.gamehall.BaseActivity;
import com.mireto.mobile.gamehall.bean.*;
import com.mireto.mobile.gamehall.network.*;
import com.mireto.mobile.gamehall.ui.LoadMoreCompleteFm;

import java.util.List;

public class CategorySubActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setTitle(title());
        // Skipped on recreation, since the restored fragment is already attached.
        if (state == null) showFragment(new GamesFragment());
    }

    protected String title() {
        return getIntent().getStringExtra("title");
    }

    protected String query() {
        // E.g. a categroy extra of "2" yields "cid=2".
        return "cid=" + getIntent().getStringExtra("categroy");
    }

    public static class GamesFragment extends LoadMoreCompleteFm {

        @Override
        public void loadingGame(int page, Nt_HttpLinstener linstener) {
            Nt_HttpClient.requestGames(((CategorySubActivity) getActivity()).query(), page + "", linstener);
        }

        @Override
        public List<GameBeans.Game> parseGameBean(BeanParent bean) {
            // Only called for successful replies, which arrive parsed as GamesData.
            return ((GameList.GamesData) bean).getData();
        }
    }
}
