/*
 * Feeds a list of games into a ListView row layout, binding name, size, icon, rating and download
 * state. Row clicks go either to the download button logic or to the game detail screen. Each
 * adapter owns a GamePool tied to the list's fragment, and binding a row registers its game there,
 * so download progress can trigger a refresh. The static bind is also used outside the adapter to
 * redraw a single row.
 */
package com.mireto.mobile.gamehall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.*;
import android.widget.*;

import com.mireto.mobile.gamehall.GameDetailActivity;
import com.mireto.mobile.gamehall.bean.GameBeans.Game;
import com.mireto.mobile.gamehall.comment.ImageConfig;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.inter.CustomerScrollListener;
import com.mireto.mobile.gamehall.net.LoadManager;
import com.mireto.mobile.gamehall.ui.LoadMoreListView;
import com.mireto.mobile.gamehall.utils.*;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.*;

public class GameListAdapter extends BaseAdapter implements View.OnClickListener, CustomerScrollListener {
    protected Context mContext;
    /**
     * Public so the fragment can append each page here before notifying.
     */
    public List<Game> mGames = new ArrayList<>();
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    public GamePool mPool;
    public boolean showGameInfo, showAc, showDelGame;

    public GameListAdapter(Context context, LoadMoreListView listView) {
        mContext = context;
        // Reads listView.mFragment, so that field must be set before the adapter is built, as
        // LoadMoreCompleteFm does.
        mPool = new GamePool(listView);
        // On the detail screen rows show the summary, and tapping a row does not open the detail
        // again.
        showGameInfo = context instanceof GameDetailActivity;
    }

    public static class GameListAdapterHolder {
        public ImageView game_icon;
        public TextView game_name, gcenter_s_o, serchinfo, gcenter_sc_glist_updatetime, game_size, bottomProText;
        public ProgressBar bottomProgress;
        public View serch_addinfo, relativeLayout, layout, line, delView;
    }

    @Override
    public int getCount() {
        return mGames.size();
    }

    @Override
    public Object getItem(int position) {
        return mGames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) v = LayoutInflater.from(mContext).inflate(R.layout.gcenter_sc_gamelist_item, parent, false);
        Game game = mGames.get(position);
        // Tags and listeners are set on every bind because a recycled row still carries the
        // previous game's tag.
        for (int id : new int[]{R.id.progress_and_button_two, R.id.single_layout}) {
            v.findViewById(id).setTag(game);
            v.findViewById(id).setOnClickListener(this);
        }
        text(v, R.id.gcenter_s).setText(game.getStar() + "分");
        if (showGameInfo) {
            text(v, R.id.serchinfo).setVisibility(View.VISIBLE);
            text(v, R.id.serchinfo).setText(game.getSummary());
        }
        bind(v, game, mPool);
        return v;
    }

    public static void bind(View v, Game game, GamePool pool) {
        text(v, R.id.gcenter_sc_glist_gname).setText(game.getGame_name());
        text(v, R.id.gcenter_sc_glist_gsize).setText(CommonUtil.sizeInMegabytes(game) + "M");
        ImageLoader.getInstance().displayImage(game.getRound_pic_b(), (ImageView) v.findViewById(R.id.gcenter_sc_glist_gicon),
                ImageConfig.img_list_item_icon);
        // Besides the bar and label, this registers the game with the pool.
        AdjustDownloadState.adjustDownloadState(game, (ProgressBar) v.findViewById(R.id.gdetail_bottom_dlprogress_two),
                text(v, R.id.gdetail_bottom_textview_two), pool);
    }

    private static TextView text(View v, int id) {
        return (TextView) v.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Tag set in getView; both clickable views carry the row's game.
        Game game = (Game) v.getTag();
        if (v.getId() == R.id.progress_and_button_two) {
            LoadManager.onButton(game, mContext);
            // Redraws at once so the label changes before any progress notification arrives.
            notifyDataSetChanged();
        } else if (!showGameInfo) {
            // The cast requires the adapter to have been built with an Activity.
            IntentUtils.startDetail((Activity) mContext, game.getId() + "", game.getApkpackage());
        }
    }
}
