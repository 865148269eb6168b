/*
 * Supplies the HTML5 game list to the shared paged-list fragment. It creates an HtmlAdapter,
 * requests each page from the network by page number, and unwraps the parsed response into a list
 * of games. Page start and end are reported to analytics.
 */
package com.mireto.mobile.htm5;

import android.app.Activity;

import com.mireto.mobile.gamehall.adapter.GameListAdapter;
import com.mireto.mobile.gamehall.bean.BeanParent;
import com.mireto.mobile.gamehall.bean.GameBeans;
import com.mireto.mobile.gamehall.bean.GameList;
import com.mireto.mobile.gamehall.network.Nt_HttpClient;
import com.mireto.mobile.gamehall.network.Nt_HttpLinstener;
import com.mireto.mobile.gamehall.ui.LoadMoreCompleteFm;
import com.mireto.mobile.gamehall.ui.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Htmlfragment extends LoadMoreCompleteFm {

	@Override
	public GameListAdapter getAdapter(Activity parent, LoadMoreListView mListView) {
		System.out.println();
		return new HtmlAdapter(parent, mListView);
	}

	@Override
	public void loadingGame(int mCurrentPage, Nt_HttpLinstener mHttpListener) {
		// The page number is sent as a decimal string.
		Nt_HttpClient.requestHtml5(String.valueOf(mCurrentPage), mHttpListener);
	}

	@Override
	public List<GameBeans.Game> parseGameBean(BeanParent result) {
		// The cast requires the response to be a GameList.GamesData; any other result type throws
		// ClassCastException.
		GameList.GamesData bean = (GameList.GamesData) result;
		return bean.getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("html游戏列表");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("html游戏列表");
	}

}
