/*
 * Plays one HTML5 game in a WebView. The game arrives as a JSON string in the launching intent,
 * and its download address is loaded as the page. A WebViewClient and a WebChromeClient switch
 * between the loading, failed and page views and move the progress dialog. The shared isError flag
 * carries a load failure from onReceivedError to onPageFinished. Full-screen mode hides the title
 * and bottom bars and adds a FloatView to the window manager, and tapping that view brings the
 * bars back. isHomeState and isShowFloatView let onSaveInstanceState remove the floating view and
 * onResume put it back.
 */
package com.mireto.mobile.htm5;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mireto.mobile.gamehall.BaseActivity;
import com.mireto.mobile.gamehall.GameHallApplication;
import com.mireto.mobile.gamehall.bean.FastJsonHelper;
import com.mireto.mobile.gamehall.bean.GameBeans;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.utils.IntentUtils;
import com.mireto.mobile.gamehall.view.FloatView;
import com.umeng.analytics.MobclickAgent;

import org.incoding.mini.ui.ShareDialog;

public class HtmPlayGame extends BaseActivity implements View.OnClickListener {
	WebView webView;
	Context mContext;
	View html_tilteComment, html_bottom;
	GameBeans.Game htmlGame;
	ProgressDialog dialog;
	Handler handler = new Handler();
	ShareDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_htmplaygame);
		mContext = this;
		// If the extra is missing or cannot be parsed into a Game, htmlGame stays null and the
		// activity finishes before any view is set up, since every later step reads htmlGame.
		htmlGame = FastJsonHelper.getObject(getIntent().getStringExtra("html5GameUrl"), GameBeans.Game.class);

		if (htmlGame == null) {
			finish();
		} else {
			dialog = new ProgressDialog(mContext);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			initShareDialog();
			// initView must run before initWebView, because loadGame inside initWebView toggles
			// the loading views that initView looks up.
			initView();
			initWebView();
		}

	}

	private void initView() {
		mLoadingView = findViewById(R.id.nt_listloading_content);
		mLoadingFail = findViewById(R.id.nt_listloading_fail);
		mLoadingSuccess = findViewById(R.id.htmlWebview);

		mLoadingFail.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.html_collect).setOnClickListener(this);
		findViewById(R.id.html_replay).setOnClickListener(this);
		findViewById(R.id.html_fullscreen).setOnClickListener(this);
		findViewById(R.id.html_share).setOnClickListener(this);
		html_tilteComment = findViewById(R.id.html_tilteComment);
		html_bottom = findViewById(R.id.html_bottom);

	}

	private void createFloatView() {

		// The floating view is added straight to the window manager with parameters held by
		// GameHallApplication, not to this activity's layout, so it has to be removed explicitly
		// with removeView.
		floatView = new FloatView(mContext);
		floatView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("click--");
				html_tilteComment.setVisibility(View.VISIBLE);
				html_bottom.setVisibility(View.VISIBLE);
				// Clicking the floating view leaves full-screen mode: the bars return, the view is
				// removed, and the flag is cleared so onResume will not recreate it.
				destroyFloatView();
				isShowFloatView = false;
			}
		});

		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManagerParams = ((GameHallApplication) getApplication())
				.getWindowParams();

		windowManager.addView(floatView, windowManagerParams);
	}

	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowManagerParams = null;
	private FloatView floatView = null;

	/**
	 * Removes the floating view if one exists and then nulls it. Later calls from the click
	 * handler, onSaveInstanceState or onDestroy then do nothing.
	 */
	public void destroyFloatView() {
		if (floatView != null && windowManager != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.htmlWebview);

		WebSettings webSettings = webView.getSettings();
		// JavaScript must be on for the game page to run and for it to call scoreToShare through
		// the "h5view" interface.
		webSettings.setJavaScriptEnabled(true);
		addWebClient();
		loadGame();
	}

	/**
	 * Page script calls this on a WebView background thread, so the work is posted to handler,
	 * which was created with the activity on the main thread.
	 */
	@JavascriptInterface
	public void scoreToShare(final String score) {
		System.out.println();
		handler.post(new Runnable() {

			@Override
			public void run() {
				System.out.println("score=" + score);
			}
		});
	}

	@SuppressLint("JavascriptInterface")
	private void addWebClient() {
		// the page's scripts reach this activity as "h5view"
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// The interface is registered only on API 17 and above; on older versions the page
			// cannot reach scoreToShare.
			webView.addJavascriptInterface(this, "h5view");
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String qike_gamelist = "http://games.example/2014/h5/list/";
				String qike_gameshare = "http://mp.weixin.qq.com/s?__biz=MjM5MDAzMDIwMA==&mid=201146106&idx=1&sn=bf58e73067e22baf0b1c381dfc52b707#rd";
				// When the page navigates to either of these two fixed addresses outside
				// full-screen mode, the title bar is shown and the bottom bar hidden. In
				// full-screen mode both bars stay hidden.
				if ((url.equals(qike_gamelist) || url.equals(qike_gameshare))
						&& !isShowFloatView) {

					html_tilteComment.setVisibility(View.VISIBLE);
					html_bottom.setVisibility(View.GONE);

				}
				System.out.println("url--" + url);
				// The default WebViewClient returns false, so the WebView loads every URL itself,
				// including the two matched above.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				System.out.println("errorCode" + errorCode);
				// This only records the failure; onPageFinished reads the flag to choose the
				// failure view.
				isError = true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				System.out.println("errorCode  onPageFinished" + isError);
				// Exactly one of the three views is left visible: the failure view if an error was
				// recorded since the last reload, otherwise the page.
				if (isError) {
					mLoadingSuccess.setVisibility(View.INVISIBLE);
					mLoadingView.setVisibility(View.INVISIBLE);
					mLoadingFail.setVisibility(View.VISIBLE);
				} else {
					mLoadingSuccess.setVisibility(View.VISIBLE);
					mLoadingView.setVisibility(View.INVISIBLE);
					mLoadingFail.setVisibility(View.INVISIBLE);

				}

			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				System.out.println("WebChromeClient" + newProgress);
				dialog.setProgress(newProgress);
				// At 100 percent the dialog is dismissed; lower values only move its bar.
				if (newProgress == 100) {
					System.out.println("errorCode  WebChromeClient"
							+ newProgress);
					dialog.dismiss();
				}
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and leaves the activity only when there
		// is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private View mLoadingView;
	private View mLoadingSuccess;
	private View mLoadingFail;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			IntentUtils.endSubHtml5Game(this);
		} else if (v.getId() == R.id.html_share) {
			if (!shareDialog.isShowing()) {
				shareDialog.show();
			}
		} else if (v.getId() == R.id.html_collect) {
			// The collect button does the same as the full-screen button.
			fullScreen();
		} else if (v.getId() == R.id.html_replay) {
			loadGame();
			// Clearing the flag means the next onPageFinished shows the page unless this new load
			// reports a failure.
			isError = false;
		} else if (v.getId() == R.id.html_fullscreen) {

			fullScreen();
		} else if (v.getId() == R.id.nt_listloading_fail) {
			loadGame();
			isError = false;
		}

	}

	private void fullScreen() {
		html_tilteComment.setVisibility(View.GONE);
		html_bottom.setVisibility(View.GONE);
		createFloatView();
		// isShowFloatView tells shouldOverrideUrlLoading to keep the bars hidden and tells
		// onResume to recreate the view.
		isShowFloatView = true;
	}

	private void initShareDialog() {
		String tempString = null;
		// The summary is cut to its first 140 characters. For example, a 200-character summary
		// keeps characters 0 to 139, while a 90-character one is used whole.
		if (htmlGame.getSummary().length() > 140) {
			tempString = htmlGame.getSummary().substring(0, 140);
		} else {
			tempString = htmlGame.getSummary();
		}
		// The share text is the game name followed directly by the summary with no separator. The
		// download address is also passed to the dialog.
		shareDialog = new ShareDialog(mContext, htmlGame.getRound_pic_b(),
				htmlGame.getGame_name() + tempString, " ", " ",
				htmlGame.getGame_name(), htmlGame.getDownload_addr());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// State is saved when the screen is left, so the floating view is removed here, and
		// isHomeState marks that onResume may need to restore it.
		isHomeState = true;
		destroyFloatView();
	}

	/**
	 * Set in onSaveInstanceState and cleared in every onResume.
	 */
	boolean isHomeState = false;
	/**
	 * True while full-screen mode is on and its floating view should exist.
	 */
	boolean isShowFloatView = false;
	/**
	 * Set by onReceivedError, cleared on each reload request, and read by onPageFinished.
	 */
	boolean isError = false;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("html游戏界面");
		// The floating view is recreated only when onSaveInstanceState removed it while
		// full-screen mode was on.
		if (isHomeState && isShowFloatView) {
			createFloatView();
		}
		isHomeState = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("html游戏界面");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyFloatView();
	}

	/**
	 * Does nothing when the game has no download address. Otherwise it starts the load and shows
	 * the loading view until onPageFinished replaces it.
	 */
	private void loadGame() {
		if (!TextUtils.isEmpty(htmlGame.getDownload_addr())) {
			webView.loadUrl(htmlGame.getDownload_addr());
			mLoadingSuccess.setVisibility(View.INVISIBLE);
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingFail.setVisibility(View.INVISIBLE);
		}
	}

}
