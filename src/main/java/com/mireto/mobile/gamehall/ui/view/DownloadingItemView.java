package com.mireto.mobile.gamehall.ui.view;

import android.view.View;
import android.widget.*;

import com.mireto.mobile.gamehall.adapter.AdjustDownloadState;
import com.mireto.mobile.gamehall.adapter.GamePool;
import com.mireto.mobile.gamehall.bean.DownloadItem;
import com.mireto.mobile.gamehall.bean.GameBeans.Game;
import com.mireto.mobile.gamehall.comment.ImageConfig;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.net.LoadManager;
import com.mireto.mobile.gamehall.ui.LoadMoreCompleteFm;
import com.mireto.mobile.gamehall.utils.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DownloadingItemView {

    public static View getView(LoadMoreCompleteFm fm) {
        View view = View.inflate(fm.getActivity(), R.layout.gcenter_sc_gamelist_item, null);
        View close = view.findViewById(R.id.chacha_seucce);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(fm);
        view.findViewById(R.id.progress_and_button_two).setOnClickListener(fm);
        return view;
    }

    public static void handleUpdateView(View view, DownloadItem item, LoadMoreCompleteFm fm, GamePool pool) {
        // an update posted before the row was removed
        if (view == null)
            return;
        Game game = item.getGame();
        ((TextView) view.findViewById(R.id.gcenter_sc_glist_gname)).setText(game.getGame_name());
        ImageLoader.getInstance().displayImage(game.getRound_pic_b(), (ImageView) view.findViewById(R.id.gcenter_sc_glist_gicon), ImageConfig.img_list_item_icon);
        ((TextView) view.findViewById(R.id.gcenter_sc_glist_gsize)).setText(CommonUtil.sizeInMegabytes(game) + "M");
        AdjustDownloadState.adjustDownloadState(game, view.findViewById(R.id.gdetail_bottom_dlprogress_two),
                view.findViewById(R.id.gdetail_bottom_textview_two), pool);
    }

    public static void onClick(View v, View view, Game game) {
        if (v == view.findViewById(R.id.progress_and_button_two))
            LoadManager.onButton(game, v.getContext());
    }
}
