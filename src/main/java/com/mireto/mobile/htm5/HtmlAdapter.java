/*
 * Binds rows of the HTML5 game list. Each row shows a game's icon, name, rating, size and optional
 * summary, and its action button shows a fixed play label. Row views are reused through a
 * GameListAdapterHolder kept as the view's tag. Each row's game is attached as a view tag so that
 * one onClick can find it. Tapping either the row or its button serializes the game to JSON and
 * opens the HTML5 player.
 */
package com.mireto.mobile.htm5;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.mobile.gamehall.adapter.AdjustDownloadState;
import com.mireto.mobile.gamehall.adapter.GameListAdapter;
import com.mireto.mobile.gamehall.bean.FastJsonHelper;
import com.mireto.mobile.gamehall.bean.GameBeans;
import com.mireto.mobile.gamehall.comment.ImageConfig;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.inter.CustomerScrollListener;
import com.mireto.mobile.gamehall.ui.LoadMoreListView;
import com.mireto.mobile.gamehall.utils.CommonUtil;
import com.mireto.mobile.gamehall.utils.IntentUtils;

import java.math.BigDecimal;

public class HtmlAdapter extends GameListAdapter implements CustomerScrollListener {

	Context context;

	public HtmlAdapter(Context context, LoadMoreListView mListView) {
		super(context, mListView);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GameListAdapterHolder holder = null;

		// A new row is inflated and its child views are looked up once and cached in the holder; a
		// recycled row takes its holder from the tag instead.
		if (convertView == null) {
			holder = new GameListAdapterHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gcenter_sc_gamelist_item_html5, parent, false);

			holder.serch_addinfo = (LinearLayout) convertView
					.findViewById(R.id.serch_addinfo);
			holder.game_icon = ((ImageView) convertView
					.findViewById(R.id.gcenter_sc_glist_gicon));
			holder.game_name = ((TextView) convertView
					.findViewById(R.id.gcenter_sc_glist_gname));
			holder.gcenter_s_o = (TextView) convertView
					.findViewById(R.id.gcenter_s);
			holder.serchinfo = (TextView) convertView
					.findViewById(R.id.serchinfo);
			holder.gcenter_sc_glist_updatetime = ((TextView) convertView
					.findViewById(R.id.type_naitang));
			holder.relativeLayout = (ViewGroup) convertView
					.findViewById(R.id.single_layout);
			holder.game_size = (TextView) convertView
					.findViewById(R.id.gcenter_sc_glist_gsize);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.progress_and_button_two);
			holder.bottomProgress = (ProgressBar) convertView
					.findViewById(R.id.gdetail_bottom_dlprogress_two);
			holder.bottomProText = (TextView) convertView
					.findViewById(R.id.gdetail_bottom_textview_two);
			holder.layout.setOnClickListener(this);
			holder.line = convertView.findViewById(R.id.inner_line);
			holder.delView = convertView.findViewById(R.id.chacha_seucce);
			holder.delView.setOnClickListener(this);

			convertView.setTag(holder);
		} else {

			holder = (GameListAdapterHolder) convertView.getTag();
		}

		final GameBeans.Game game = mGames.get(position);
		// The button carries the game, text, holder and position under separate keys, so click
		// handling can recover each of them from the button alone. onClick reads the game back
		// from this key.
		holder.layout.setTag(R.id.progress_and_button_two, game);
		holder.layout.setTag(R.id.gdetail_bottom_textview_two,
				holder.bottomProText);
		holder.layout.setTag(R.id.gdetail_bottom_dlprogress_two, holder);
		holder.layout.setTag(R.layout.gcenter_sc_gamelist_item, holder);
		holder.layout.setTag(R.string.gdetail_yang_int, position);
		holder.relativeLayout.setTag(R.id.single_layout, game);
		holder.relativeLayout.setOnClickListener(this);

		holder.bottomProText.setTag(R.id.gdetail_bottom_textview_two,
				holder.bottomProText);
		holder.gcenter_s_o
				.setText(game.getStar() + "分");
		holder.gcenter_sc_glist_updatetime.setText("Html5游戏");
		holder.game_name.setText(game.getGame_name());
		// The size is shown with an "M" suffix, at whatever scale CommonUtil.sizeInMegabytes
		// returns.
		BigDecimal bd = CommonUtil.sizeInMegabytes(game);
		holder.game_size.setText(bd + "M");
		// Any pending image load for this reused ImageView is cancelled first, so an icon
		// requested for an earlier row cannot arrive after this row's icon.
		mImageLoader.cancelDisplayTask(holder.game_icon);
		mImageLoader.displayImage(game.getRound_pic_b(), holder.game_icon,
				ImageConfig.img_list_item_icon);
		// The summary is used when showGameInfo is on and the summary is not empty. Otherwise the
		// archives content is used under showAc. With neither, the text and its divider line are
		// both hidden. Both texts are parsed as HTML.
		if (showGameInfo
				&& !TextUtils.isEmpty(game.getSummary())) {
			holder.serchinfo.setVisibility(View.VISIBLE);

			holder.line.setVisibility(View.VISIBLE);

			holder.serchinfo.setText(Html.fromHtml(game.getSummary()));
		} else if (showAc
				&& !TextUtils.isEmpty(game.getArchives_content())) {
			holder.serchinfo.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);

			holder.serchinfo.setText(Html.fromHtml(game
					.getArchives_content()));
		} else {
			holder.serchinfo.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);

		}
		if (showDelGame) {
			holder.delView.setVisibility(View.VISIBLE);
			holder.delView.setTag(game);
		}
		AdjustDownloadState.adjustDownloadState(game, holder.bottomProgress,
				holder.bottomProText, mPool);
		// This runs after adjustDownloadState, so the play label always replaces any text that
		// call put on the button.
		setHtml5Layout(holder);
		return convertView;
	}

	/**
	 * Protected so a subclass can label the button differently.
	 */
	protected void setHtml5Layout(GameListAdapterHolder holder) {
		holder.bottomProText.setText("马上玩");
	}

	/**
	 * The button and the whole row start the same game. The Activity cast requires the adapter to
	 * have been built with an Activity context.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.progress_and_button_two) {
			GameBeans.Game bean = (GameBeans.Game) v
					.getTag(R.id.progress_and_button_two);

			IntentUtils.startHtml5Game((Activity) context, FastJsonHelper.createJsonString(bean));

		} else if (v.getId() == R.id.single_layout) {
			GameBeans.Game bean = (GameBeans.Game) v
					.getTag(R.id.single_layout);

			IntentUtils.startHtml5Game((Activity) context, FastJsonHelper.createJsonString(bean));
		}
	}

}
