/*
 * Server reply shapes: each adds a data list to the inherited success flag, and Nt_HttpClient
 * parses each request into one of them.
 */
package com.mireto.mobile.gamehall.bean;

import java.util.List;

public class GameList {
    public static class HotGames extends BeanParent {
        public List<GameBeans.HotGame> data;

        public List<GameBeans.HotGame> getData() {
            return data;
        }
    }

    public static class GamesData extends BeanParent {
        public List<GameBeans.Game> data;

        /**
         * Null when the reply has no data field.
         */
        public List<GameBeans.Game> getData() {
            return data;
        }
    }
}
