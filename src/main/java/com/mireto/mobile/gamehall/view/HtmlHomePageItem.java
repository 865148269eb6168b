/*
 * Builds the home page's HTML5 section. It inflates the layout, sends clicks on all six items to
 * the fragment, then requests HTML5 games and fills the first four slots with names once the reply
 * succeeds. The views are changed inside fragment.mHandler.post, so the update runs on that
 * handler's thread.
 */
package com.mireto.mobile.gamehall.view;

import android.view.View;
import android.widget.TextView;

import com.mireto.mobile.gamehall.bean.GameList;
import com.mireto.mobile.gamehall.commont.R;
import com.mireto.mobile.gamehall.homepage.Fragment_NewNow;
import com.mireto.mobile.gamehall.network.Nt_HttpClient;

public class HtmlHomePageItem {
    /**
     * Order matters: the first four ids are the game slots filled below, and the last two only
     * open the full list.
     */
    private static final int[] IDS = {R.id.html_bottom1, R.id.html_bottom2, R.id.html_bottom3, R.id.html_bottom4, R.id.html_bottom5, R.id.htmltoptitle};

    public View getView(Fragment_NewNow fragment) {
        View view = View.inflate(fragment.getActivity(), R.layout.homepage_html5, null);
        for (int id : IDS) {
            view.findViewById(id).setOnClickListener(fragment);
        }
        Nt_HttpClient.requestHtml5("1", bean -> {
            if (bean.isSucess()) {
                GameList.GamesData data = (GameList.GamesData) bean;
                fragment.mHandler.post(() -> {
                    for (int i = 0; i < 4; i++) {
                        TextView item = (TextView) view.findViewById(IDS[i]);
                        // Every one of the four slots is tagged with the whole list, even a slot
                        // that gets no game.
                        item.setTag(data.getData());
                        // Slots past the end of the list are left as inflated; with two games,
                        // slots three and four keep their layout visibility and text.
                        if (i < data.getData().size()) {
                            item.setText(data.getData().get(i).getGame_name());
                            item.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        return view;
    }
}
