/*
 * Stores the JSON of games queued for download in a SQLite table keyed by game id. Each call opens
 * the database, ensures the table exists and closes it when done, so no connection is held between
 * calls.
 */
package com.mireto.mobile.gamehall.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mireto.mobile.gamehall.GameHallApplication;
import com.mireto.mobile.gamehall.bean.FastJsonHelper;
import com.mireto.mobile.gamehall.bean.GameBeans.Game;

public class DownloadRightNowContract {

    private static SQLiteDatabase db() {
        SQLiteDatabase db = GameHallApplication.getGlobalContext().openOrCreateDatabase("download", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS game (id INTEGER PRIMARY KEY, json TEXT)");
        return db;
    }

    private static void exec(String sql, Object... args) {
        try (SQLiteDatabase db = db()) {
            db.execSQL(sql, args);
        }
    }

    public static void insert(Game game) {
        // REPLACE overwrites any row with the same id, so queuing a game twice keeps one row with
        // its latest JSON.
        exec("REPLACE INTO game VALUES (?, ?)", game.id, FastJsonHelper.createJsonString(game));
    }

    public static Game query(int id) {
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery("SELECT json FROM game WHERE id=?", new String[]{id + ""})) {
            // Null both when no row matches and when the stored JSON fails to parse.
            return c.moveToFirst() ? FastJsonHelper.getObject(c.getString(0), Game.class) : null;
        }
    }

    public static void delete(int id) {
        exec("DELETE FROM game WHERE id=?", id);
    }
}
