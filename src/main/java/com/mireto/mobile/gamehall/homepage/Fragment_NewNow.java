/*
 * Builds the home tab's recommended page on top of LoadMoreCompleteFm, which pages the main game
 * list through loadingGame and parseGameBean. onCreateGameListView fills the list header in order:
 * a banner pager with a line indicator, four shortcut tiles, a row for a pending download handed
 * over by PcCallManager, and an HTML5 games block. The banner data comes from an asynchronous
 * hot-games request, and the handler's message 1 then cycles through the pages. The touch listener
 * pauses that cycling during a drag and turns a short tap into onClickTopItem. onResume, onClick
 * and onDownloading share mDownloadGame and mDownloadGameView to keep the download row in step
 * with the file on disk, the database record and the download progress.
 */
package com.mireto.mobile.gamehall.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mireto.mobile.gamehall.GameHallApplication;
import com.mireto.mobile.gamehall.bean.BeanParent;
import com.mireto.mobile.gamehall.bean.DownloadItem;
import com.mireto.mobile.gamehall.bean.FastJsonHelper;
import com.mireto.mobile.gamehall.bean.GameBeans;
import com.mireto.mobile.gamehall.bean.GameList;
import com.mireto.mobile.gamehall.category.CategorySubActivity;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.db.DownloadRightNowContract;
import com.mireto.mobile.gamehall.gamecenter.ChildViewPager;
import com.mireto.mobile.gamehall.homepagetopcontrol.ControlBean;
import com.mireto.mobile.gamehall.homepagetopcontrol.HomePageTopControl;
import com.mireto.mobile.gamehall.net.LoadManager;
import com.mireto.mobile.gamehall.network.Nt_HttpClient;
import com.mireto.mobile.gamehall.network.Nt_HttpLinstener;
import com.mireto.mobile.gamehall.ui.LoadMoreCompleteFm;
import com.mireto.mobile.gamehall.ui.LoadMoreListView;
import com.mireto.mobile.gamehall.ui.view.DownloadingItemView;
import com.mireto.mobile.gamehall.utils.DeviceUtils;
import com.mireto.mobile.gamehall.utils.IntentUtils;
import com.mireto.mobile.gamehall.utils.SettingsUtil;
import com.mireto.mobile.gamehall.utils.ToastUtil;
import com.mireto.mobile.gamehall.view.HtmlHomePageItem;
import com.mireto.mobile.gamehall.wrap.PcCallManager;
import com.mireto.mobile.htm5.HtmlCategory;
import com.mireto.mobile.window.ShowdeleteDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 最新推荐
 */
public class Fragment_NewNow extends LoadMoreCompleteFm implements AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    /**
     * Header root, inflated once in onCreateGameListView and added to mHeaderContainer; the
     * shortcut tiles, pager and indicator are all looked up inside it.
     */
    private View mHeadViewpage;
    /**
     * Banner entries, cleared and refilled by each successful hot-games response; the pager
     * adapter, tap handling and auto-advance handler all index into this same list.
     */
    private List<GameBeans.HotGame> mHotGames = new ArrayList<GameBeans.HotGame>();
    /**
     * One indicator dot per banner entry, rebuilt with each response; onPageSelected highlights
     * the dot whose index equals the selected page.
     */
    List<ImageView> mPointList;
    ChildViewPager mViewPager;
    LinePageIndicator indicator;
    HomepageAdapter hotfragment_adapter;
    LinearLayout onlingame_space, biggame_space, pojiegame_space, zhuantigame_space;
    /**
     * The one pending download shown in the header; set together with mDownloadGameView and
     * cleared together with it, so a non-null pair means a live progress row.
     */
    GameBeans.Game mDownloadGame;
    View mDownloadGameView;

    /**
     * Creates the fragment with its display name stored under the "name" argument key.
     */
    public static Fragment newInstance() {
        Fragment hotGameFragment = new Fragment_NewNow();
        Bundle bundle = new Bundle();
        bundle.putString("name", "最新推荐");
        hotGameFragment.setArguments(bundle);
        return hotGameFragment;
    }

    /**
     * Only acts when the game's APK is not yet on disk and the header exists; it starts the
     * download, then shows a row only if LoadManager reports a state for it, otherwise it forgets
     * the game.
     */
    public void addHeadGame(GameBeans.Game game, Context context) {
        mDownloadGame = game;
        if (!(new File(mDownloadGame.getLocalPath())).exists() && mHeaderContainer != null) {
            LoadManager.loadApk(game, context);
            DownloadItem item = LoadManager.getItemState(game);
            if (item != null) {
                View view = DownloadingItemView.getView(this);
                mDownloadGameView = view;
                // The game is registered with the list adapter's pool before the first view
                // update, so later progress callbacks can reach this row.
                mListAdapter.mPool.regGame(mDownloadGame);
                DownloadingItemView.handleUpdateView(view, item, this, mListAdapter.mPool);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.content_margin_nomal);
                mHeaderContainer.addView(view, layoutParams);
            } else {
                mDownloadGame = null;
                mDownloadGameView = null;
            }

        }

    }

    /**
     * Runs once to build the header; the order of addView calls fixes the vertical order: banner
     * block, then any pending-download row, then the HTML5 block.
     */
    @Override
    public void onCreateGameListView(LoadMoreListView gameListView) {
        // The header supplies its own layout, so the base class skips its usual separator line.
        needNormalLine = false;
        mHeadViewpage = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_newnow_html, null);
        onlingame_space = (LinearLayout) mHeadViewpage.findViewById(R.id.onlingame_space);
        biggame_space = (LinearLayout) mHeadViewpage.findViewById(R.id.biggame_space);
        pojiegame_space = (LinearLayout) mHeadViewpage.findViewById(R.id.pojiegame_space);
        zhuantigame_space = (LinearLayout) mHeadViewpage.findViewById(R.id.zhuantigame_space);
        // The fragment is the listener for all four tiles; onClick tells them apart by view id.
        onlingame_space.setOnClickListener(this);
        biggame_space.setOnClickListener(this);
        pojiegame_space.setOnClickListener(this);
        zhuantigame_space.setOnClickListener(this);
        mViewPager = (ChildViewPager) mHeadViewpage.findViewById(R.id.newnow_top_viewpage);
        ViewGroup.LayoutParams mLayoutParams = mViewPager.getLayoutParams();
        // The banner fills the screen width minus a margin on each side, e.g. a 1080 px screen
        // with 20 px margins gives 1040 px.
        mLayoutParams.width = GameHallApplication.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.content_margin_nomal) * 2;
        // The height keeps a 700:260 ratio; for a 1040 px width, 260 * (1040 / 700.0) = 386.28,
        // truncated to 386 px.
        mLayoutParams.height = (int) (260 * (mLayoutParams.width / 700.0f));
        hotfragment_adapter = new HomepageAdapter(getFragmentManager());
        // The adapter and page listener are attached before the indicator is bound to the pager.
        mViewPager.setAdapter(hotfragment_adapter);
        mViewPager.setOnPageChangeListener(this);
        indicator = (LinePageIndicator) mHeadViewpage.findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);
        mHeaderContainer.addView(mHeadViewpage);
        // The handed-over item is Base64-encoded JSON of a Game; it is decoded and parsed, and it
        // is cleared even when parsing yields null, so it is used only once.
        if (PcCallManager.hasDownloadItem()) {
            String download_item = new String(Base64.decode(PcCallManager.getDownloadItem(), Base64.DEFAULT));
            GameBeans.Game game = FastJsonHelper.getObject(download_item, GameBeans.Game.class);
            if (game != null) {
                addHeadGame(game, getActivity());
            }
            PcCallManager.clearDownloadItem();
        }

        // The banner request is sent before the HTML5 block is added; its response only changes
        // the adapter data, not the header order.
        loadAllDatas();
        HtmlHomePageItem homePageItem = new HtmlHomePageItem();
        mHeaderContainer.addView(homePageItem.getView(this));
    }

    /**
     * Requests the banner entries; the callback replaces mHotGames, rebuilds the dots and starts
     * the auto-advance timer.
     */
    private void loadAllDatas() {
        Nt_HttpClient.requestHotGames(new Nt_HttpLinstener() {

            @Override
            public void onResult(BeanParent bean) {
                // If the fragment is gone or the request failed, the previous banner data is kept
                // unchanged.
                if (getActivity() == null || isDetached() || !bean.isSucess()) {
                    return;
                }
                GameList.HotGames mGames = (GameList.HotGames) bean;
                mHotGames.clear();
                mHotGames.addAll(mGames.getData());
                // An empty response leaves no dots and starts no timer, so the handler has nothing
                // to cycle.
                if (mHotGames.size() != 0) {
                    mPointList = new ArrayList<ImageView>();
                    for (int i = 0; i < mHotGames.size(); i++) {
                        // Each dot gets its own wrapper layout with a bottom margin taken from the
                        // dimension resources.
                        LinearLayout layout = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params_lin.bottomMargin = (int) getActivity().getResources().getDimension(R.dimen.linbottom);
                        layout.setLayoutParams(params_lin);
                        int pointWh = (int) getActivity().getResources().getDimension(R.dimen.point_wh);
                        ImageView imageView = new ImageView(getActivity());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.width = pointWh;
                        params.height = pointWh;
                        params.topMargin = 5;
                        imageView.setLayoutParams(params);
                        imageView.setImageResource(R.drawable.point_gray_night);
                        mPointList.add(imageView);
                        layout.addView(imageView);
                    }
                    // The first dot starts highlighted to match page 0.
                    mPointList.get(0).setImageResource(R.drawable.point_gray);
                    // The adapter refresh is posted to the pager's message queue, so it runs later
                    // on the UI thread rather than inside this callback.
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshHeadGallery();
                        }
                    });
                    // Removing first and then sending keeps at most one pending advance message,
                    // so repeated responses do not stack timers.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 5000);
                }
            }
        });
    }

    /**
     * Gives the adapter the current banner list and installs the touch listener that tells taps
     * from swipes.
     */
    private void refreshHeadGallery() {
        if (isDetached()) {
            return;
        }
        hotfragment_adapter.setDatas(mHotGames);
        hotfragment_adapter.notifyDataSetChanged();
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            // These fields live on the listener, so the down position and time survive across the
            // events of one gesture.
            float x = 0.f, y = 0.f, dx = 0.f, dy = 0.f;
            long start = 0, end = 0;
            // The click movement tolerance in pixels, read from a dimension resource.
            float min_move = GameHallApplication.getGlobalContext().getResources().getDimensionPixelOffset(R.dimen.click_move_dx);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking the gesture, so the nested pager keeps
                // horizontal swipes.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        dx = event.getX();
                        dy = event.getY();
                        start = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dx = event.getX();
                        dy = event.getY();
                        // A move that changes both x and y cancels the pending auto-advance; a
                        // move along one axis only leaves the timer running.
                        if (Math.abs(x - dx) > 0 && Math.abs(y - dy) > 0)
                            handler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_UP:
                        dx = event.getX();
                        dy = event.getY();
                        end = System.currentTimeMillis();
                        // A short touch with little movement counts as a click on the banner
                        if (Math.abs(x - dx) < min_move && Math.abs(y - dy) < min_move) {
                            // A press counts as a tap only if it is lifted within 180 ms, on top
                            // of the distance check above.
                            if (end - start < 180) {
                                // The tap opens whichever page is showing when the finger lifts.
                                int item = mViewPager.getCurrentItem();
                                onClickTopItem(item);
                            }
                        }
                        // Every lift restarts the 5 second countdown, whether the gesture was a
                        // tap or a swipe.
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 5000);
                        break;
                    default:
                        break;
                }
                // Returning false lets the ViewPager still handle the event, so swiping keeps
                // working.
                return false;
            }
        });
    }

    /**
     * Needs network access; a position beyond the list is ignored; a category entry opens the
     * category screen, a game entry opens its detail page.
     */
    public void onClickTopItem(int position) {
        if (!GameHallApplication.isNetworkEnable()) {
            ToastUtil.showToast("请打开网络重试");
            return;
        }
        if (mHotGames == null)
            return;
        if (mHotGames.size() > position) {
            GameBeans.HotGame mGame = mHotGames.get(position);
            if (mGame.isCategory()) {
                Intent intent = new Intent(getActivity(), CategorySubActivity.class);
                // The extra keys are used exactly as spelled here.
                intent.putExtra("categroy", mGame.getCid());
                intent.putExtra("tag", mGame.getTid());
                intent.putExtra("title", mGame.getTitle());
                getActivity().startActivity(intent);
                if (getActivity() != null) {
                    IntentUtils.startSubActivity(getActivity().getParent());
                }
            } else if (mGame.isGame()) {
                // The numeric type id is passed as a string through concatenation with "".
                IntentUtils.startDetail(getActivity().getParent(), mGame.getTypeid() + "", mGame.getApkpackage());
            }
        }
    }

    /**
     * super.onClick runs first; clicks on the loading text skip the id dispatch but still reach
     * the download-row forwarding at the end.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        List<GameBeans.Game> daGames = null;
        if (v.getId() != R.id.gcenter_greneral_loadingtext) {
            if (v.getId() == R.id.chacha_seucce) {
                // Confirming stops the download, deletes its database record and APK, removes the
                // row from the header and clears both download fields.
                ShowdeleteDialog.showDeleteDialog(getActivity(), 1, new ShowdeleteDialog.DeleteOnClick() {
                    @Override
                    public void deleteClickRight() {
                        if (mDownloadGame != null) {
                            LoadManager.stopLoadApk(mDownloadGame);
                            DownloadRightNowContract.delete(mDownloadGame.getId());
                            DeviceUtils.deleteApk(mDownloadGame);
                        }
                        if (mDownloadGameView != null) {
                            mHeaderContainer.removeView(mDownloadGameView);
                        }
                        mDownloadGame = null;
                        mDownloadGameView = null;
                    }

                    @Override
                    public void deleteClick() {
                    }
                });

            } else if (v.getId() == R.id.onlingame_space) {
                // Flags 5 to 8 pick which HomePageTopControl page opens; the flag is sent as the
                // "homepage_key" extra.
                ControlBean bean = new ControlBean();
                bean.setFlag(5);
                startSubActivity(bean);
            } else if (v.getId() == R.id.biggame_space) {
                ControlBean bean = new ControlBean();
                bean.setFlag(6);
                startSubActivity(bean);
            } else if (v.getId() == R.id.pojiegame_space) {
                ControlBean bean = new ControlBean();
                bean.setFlag(7);
                startSubActivity(bean);
            } else if (v.getId() == R.id.zhuantigame_space) {
                ControlBean bean = new ControlBean();
                bean.setFlag(8);
                startSubActivity(bean);
            } else if (v.getId() == R.id.html_bottom1) {
                // The html_bottom1 to html_bottom4 views carry the game list as their tag; the
                // button number picks index 0 to 3 and that game is sent as JSON.
                if (v.getTag() != null) {
                    daGames = (List<GameBeans.Game>) v.getTag();
                }
                if (daGames != null) {
                    String tempgame = FastJsonHelper.createJsonString(daGames.get(0));
                    // When the activity is hosted inside a parent activity, the parent launches
                    // the HTML5 game; otherwise the activity itself does.
                    if (getActivity().isChild()) {
                        IntentUtils.startHtml5Game(getActivity().getParent(), tempgame);
                    } else {
                        IntentUtils.startHtml5Game(getActivity(), tempgame);
                    }
                }
            } else if (v.getId() == R.id.html_bottom2) {
                if (v.getTag() != null) {
                    daGames = (List<GameBeans.Game>) v.getTag();
                }
                if (daGames != null) {
                    String tempgame = FastJsonHelper.createJsonString(daGames.get(1));
                    if (getActivity().isChild()) {
                        IntentUtils.startHtml5Game(getActivity().getParent(), tempgame);
                    } else {
                        IntentUtils.startHtml5Game(getActivity(), tempgame);
                    }
                }
            } else if (v.getId() == R.id.html_bottom3) {
                if (v.getTag() != null) {
                    daGames = (List<GameBeans.Game>) v.getTag();
                }
                if (daGames != null) {
                    String tempgame = FastJsonHelper.createJsonString(daGames.get(2));
                    if (getActivity().isChild()) {
                        IntentUtils.startHtml5Game(getActivity().getParent(), tempgame);
                    } else {
                        IntentUtils.startHtml5Game(getActivity(), tempgame);
                    }
                }
            } else if (v.getId() == R.id.html_bottom4) {
                if (v.getTag() != null) {
                    daGames = (List<GameBeans.Game>) v.getTag();
                }
                if (daGames != null) {
                    String tempgame = FastJsonHelper.createJsonString(daGames.get(3));
                    if (getActivity().isChild()) {
                        IntentUtils.startHtml5Game(getActivity().getParent(), tempgame);
                    } else {
                        IntentUtils.startHtml5Game(getActivity(), tempgame);
                    }
                }
            } else if (v.getId() == R.id.html_bottom5 || v.getId() == R.id.htmltoptitle) {
                // The fifth HTML5 slot and the title both log the "html5game" event and open the
                // HTML5 category screen.
                MobclickAgent.onEvent(getActivity(), "html5game");
                Intent intent = new Intent(getActivity(), HtmlCategory.class);
                startActivity(intent);
                if (getActivity().isChild()) {
                    IntentUtils.startSubActivity(getActivity().getParent());
                } else {
                    IntentUtils.startSubActivity(getActivity());
                }
            }

        }
        // Every click is also passed to the download row, so its own buttons work, and the row is
        // then redrawn from LoadManager's current state.
        if (mDownloadGameView != null && mDownloadGame != null) {
            DownloadingItemView.onClick(v, mDownloadGameView, mDownloadGame);
            DownloadingItemView.handleUpdateView(mDownloadGameView, LoadManager.getItemState(mDownloadGame), this, mListAdapter.mPool);
        }
    }

    /**
     * A null bean is ignored; otherwise the bean's flag selects the page of HomePageTopControl.
     */
    private void startSubActivity(ControlBean bean) {
        if (bean != null) {
            Intent intent = new Intent(getActivity(), HomePageTopControl.class);
            intent.putExtra("homepage_key", bean.getFlag());
            startActivity(intent);
            IntentUtils.startSubActivity(getActivity().getParent());
        }
    }

    /**
     * Set in onPause; onResume installs a finished download only while this flag is still false.
     */
    boolean isOnPause = false;

    /**
     * Updates the download row in one of three ways: the file exists, so the row is removed and
     * the game installed; the database record is gone, so the row is removed; otherwise the game
     * is registered with the pool again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页");
        if (mDownloadGame != null) {
            if ((new File(mDownloadGame.getLocalPath())).exists()) {
                mHeaderContainer.removeView(mDownloadGameView);
                if (!isOnPause) {
                    DeviceUtils.install(mDownloadGame);
                }
                mDownloadGameView = null;
                mDownloadGame = null;
            } else if (DownloadRightNowContract.query(mDownloadGame.getId()) == null) {
                mHeaderContainer.removeView(mDownloadGameView);
                mDownloadGameView = null;
                mDownloadGame = null;
            } else {
                mListAdapter.mPool.regGame(mDownloadGame);
            }
        }
        // The auto-advance restarts only when banner data is already loaded.
        if (mHotGames != null && mHotGames.size() > 0) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    public void onPause() {
        // Ends the page timing that onResume started under the same name.
        MobclickAgent.onPageEnd("首页");
        isOnPause = true;
        super.onPause();
    }

    // Message 1 advances the top banner to the next page every 5 seconds
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (mHotGames != null && mHotGames.size() > 0) {
                        int totalcount = mHotGames.size();
                        if (totalcount > 0) {
                            // The modulo wraps the last page back to the first; with 4 entries,
                            // page 3 goes to (3 + 1) % 4 = 0. The message then sends itself again,
                            // so cycling continues until it is removed.
                            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % totalcount, true);
                            sendEmptyMessageDelayed(1, 5000);
                        }
                    }
                }
                    break;

            }
        }
    };

    /**
     * Stops the banner cycle while the fragment is stopped; onResume starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(1);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Highlights the dot for the new page and dims every other dot.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mPointList.size(); ++i) {
            if (i == position) {
                mPointList.get(i).setImageResource(R.drawable.point_gray);
            } else {
                mPointList.get(i).setImageResource(R.drawable.point_gray_night);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * The base class passes the page number, which is sent to the home game request as a string.
     */
    @Override
    public void loadingGame(int page, Nt_HttpLinstener linstener) {
        Nt_HttpClient.requestHomeGame(linstener, page + "");
    }

    @Override
    public List<GameBeans.Game> parseGameBean(BeanParent bean) {
        GameList.GamesData mList = (GameList.GamesData) bean;
        return mList.getData();
    }

    /**
     * Handles only events for the header's own game. State "5" removes the row and installs the
     * game when auto-install is off; any other state redraws the progress.
     */
    @Override
    public void onDownloading(final DownloadItem item) {
        if (mDownloadGame != null && mDownloadGameView != null && item.getGame().getId() == mDownloadGame.getId()) {

            if ("5".equals(item.getGame().getState())) {
                // View changes go through mHandler; mDownloadGame is cleared at once, but the view
                // field is cleared only when the posted runnable runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderContainer.removeView(mDownloadGameView);
                        mDownloadGameView = null;
                    }
                });
                if (!SettingsUtil.isAutoInstall())
                    DeviceUtils.install(mDownloadGame);
                mDownloadGame = null;
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadingItemView.handleUpdateView(mDownloadGameView, item, Fragment_NewNow.this, mListAdapter.mPool);
                    }
                });
            }

        }

    }

    /**
     * Posts a full list refresh to mHandler so the adapter is notified on the handler's thread.
     */
    @Override
    public void onHasUpdate() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListAdapter.notifyDataSetChanged();
            }
        });
    }
}
