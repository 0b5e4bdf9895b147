/*
 * Process-wide SQLiteOpenHelper for main.db, whose schema is the LoginAccount table. getInstance
 * lazily builds a single helper with double-checked locking. onCreate builds the table and logs
 * how long that took. onUpgrade runs version steps in ascending order, so a file at any older
 * version reaches version 3.
 */
package com.lorrevia.cxiao.model.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import app.cursor.DatabaseTables;

import com.lorrevia.cxiao.util.DbUtil;
import com.lorrevia.cxiao.util.LogHelper;

class MainDbHelper extends SQLiteOpenHelper {
    private final static String MAIN_DB_FILE_NAME = "main.db";
    private final static int MAIN_DB_VERSION = 3;

    private MainDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * volatile so a thread that skips the synchronized block still sees a fully constructed
     * helper.
     */
    private static volatile MainDbHelper instance;

    public static MainDbHelper getInstance(Context context) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (instance == null) {
            synchronized (MainDbHelper.class) {
                if (instance == null) {
                    // The application context is stored whatever context the first caller passes;
                    // contexts passed by later callers are ignored.
                    instance = new MainDbHelper(context.getApplicationContext(), MAIN_DB_FILE_NAME, null, MAIN_DB_VERSION, null);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // uptimeMillis is monotonic, so wall-clock changes don't distort the logged cost.
        long startTimestamp = SystemClock.uptimeMillis();

        DatabaseTables.createLoginAccountTable(db);

        long endTimestamp = SystemClock.uptimeMillis();

        LogHelper.getLogger().info("MainDBHelper", String.format("onCreate cost %dms, ver: %d", endTimestamp - startTimestamp, MAIN_DB_VERSION));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Independent ifs, not else-ifs: upgrading from version 1 runs both blocks, from version 2
        // only the second.
        if (oldVersion < 2) {
            DbUtil.addColumn(db, "LoginAccount", "h5s", "TEXT");
        }
        if (oldVersion < 3) {
            ContentValues values = new ContentValues(6);
            values.put("token", "");
            values.put("bs", "");
            values.put("fs", "");
            values.put("h5s", "");
            values.put("autoLogin", 1);
            values.put("status", "");
            // Only rows whose autoLogin is 2 are changed: token, bs, fs, h5s and status are
            // blanked and autoLogin becomes 1.
            db.update("LoginAccount", values, "autoLogin=?", new String[]{String.valueOf(2)});
        }
    }
}
