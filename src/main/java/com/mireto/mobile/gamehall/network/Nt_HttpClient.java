/*
 * Fetches JSON from the server on a new thread per request and hands the parsed reply to a
 * listener. The server base URL comes from a string resource with the path appended. Any failure
 * yields an empty BeanParent, so the listener always gets a non-null bean and checks isSucess.
 */
package com.mireto.mobile.gamehall.network;

import com.mireto.mobile.gamehall.GameHallApplication;
import com.mireto.mobile.gamehall.bean.BeanParent;
import com.mireto.mobile.gamehall.bean.FastJsonHelper;
import com.mireto.mobile.gamehall.bean.GameList;
import com.mireto.mobile.gamehall.commont.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class Nt_HttpClient {

    public static void requestHotGames(Nt_HttpLinstener linstener) {
        request("hot", GameList.HotGames.class, linstener);
    }

    public static void requestHomeGame(Nt_HttpLinstener linstener, String page) {
        requestGames("html5=0", page, linstener);
    }

    public static void requestHtml5(String page, Nt_HttpLinstener linstener) {
        requestGames("html5=1", page, linstener);
    }

    /** A page of the games matching query, such as "cid=2" (a category) or "key=5" (a section). */
    public static void requestGames(String query, String page, Nt_HttpLinstener linstener) {
        // E.g. query "html5=1" and page "2" request games?html5=1&page=2.
        request("games?" + query + "&page=" + page, GameList.GamesData.class, linstener);
    }

    private static void request(final String path, final Class<? extends BeanParent> cls, final Nt_HttpLinstener linstener) {
        new Thread() {
            @Override
            public void run() {
                BeanParent bean = null;
                try {
                    InputStream in = new URL(GameHallApplication.getGlobalContext().getString(R.string.server_url) + path).openStream();
                    // The \A delimiter makes next() return the whole body; an empty body throws
                    // and counts as failure.
                    bean = FastJsonHelper.getObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), cls);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on this background thread, so listeners touching views must post to the UI
                // thread.
                linstener.onResult(bean != null ? bean : new BeanParent());
            }
        }.start();
    }
}
