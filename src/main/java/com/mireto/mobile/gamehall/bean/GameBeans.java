/*
 * Plain data holders filled by fastjson from server JSON: Game describes a downloadable game and
 * HotGame an entry of the hot list. Fields are public, and LoadManager reads and writes them
 * directly besides the getters. Game also derives where its APK lives on the device.
 */
package com.mireto.mobile.gamehall.bean;

import com.mireto.mobile.gamehall.GameHallApplication;

public class GameBeans {
    public static class Game {
        public int id;
        public long size;
        /**
         * state is set by LoadManager once a download finishes, and the row logic reads it to show
         * the install label.
         */
        public String game_name, summary, archives_content, star, round_pic_b, download_addr, state, apkpackage;

        public int getId() {
            return id;
        }

        public long getSize() {
            return size;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getSummary() {
            return summary;
        }

        public String getArchives_content() {
            return archives_content;
        }

        public String getStar() {
            return star;
        }

        public String getRound_pic_b() {
            return round_pic_b;
        }

        public String getDownload_addr() {
            return download_addr;
        }

        public String getState() {
            return state;
        }

        public String getApkpackage() {
            return apkpackage;
        }

        /**
         * App-private files dir keyed by id, e.g. id 42 gives <filesDir>/42.apk; the download
         * writes that path plus .tmp and renames it on completion.
         */
        public String getLocalPath() {
            return GameHallApplication.getGlobalContext().getFilesDir() + "/" + id + ".apk";
        }
    }

    public static class HotGame {
        public boolean category, game;
        public int typeid;
        public String cid, tid, title, pic, apkpackage;

        public boolean isCategory() {
            return category;
        }

        public boolean isGame() {
            return game;
        }

        public String getCid() {
            return cid;
        }

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getApkpackage() {
            return apkpackage;
        }

        public String getPic() {
            return pic;
        }
    }
}
