/*
 * Opens a per-user SQLite file named after the user id and keeps its schema at version 22.
 * onCreate builds every table of the current schema in one pass. onUpgrade replays each step whose
 * threshold is above the stored version, so the steps must stay cumulative and in ascending order.
 * DatabaseTables and DbUtil do the table and column work; UserDbProvider builds this helper for
 * one user and attaches the resulting file.
 */
package com.lorrevia.cxiao.model.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import app.cursor.DatabaseTables;

import com.lorrevia.cxiao.util.DbUtil;
import com.lorrevia.cxiao.util.LogHelper;

public class UserDbHelper extends SQLiteOpenHelper {

    private final static int DATABASE_VERSION = 22;

    /**
     * The id is used verbatim; for example, user abc gives abc.db.
     */
    public static String dbFileName(String userId) {
        return String.format("%s.db", userId);
    }

    /**
     * Passes no cursor factory or error handler, so SQLite's defaults apply.
     */
    UserDbHelper(Context context, String name) {
        super(context, name, null, UserDbHelper.DATABASE_VERSION, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        long startTimestamp = SystemClock.uptimeMillis();

        // A fresh file gets every table, including those later added by onUpgrade, so a new table
        // must be added both here and as an upgrade step.
        DatabaseTables.createUserTable(db);
        DatabaseTables.createGroupsTable(db);
        DatabaseTables.createGroupUrsTable(db);
        DatabaseTables.createGroupArsTable(db);
        DatabaseTables.createFeedTable(db);
        DatabaseTables.createLocationTable(db);
        DatabaseTables.createAttachmentTable(db);
        DatabaseTables.createCommentTable(db);
        DatabaseTables.createAppTable(db);
        DatabaseTables.createFavorTable(db);
        DatabaseTables.createMTimeTable(db);
        DatabaseTables.createSFeedTable(db);
        DatabaseTables.createPmTable(db);
        DatabaseTables.createMsgUserTable(db);
        DatabaseTables.createVTagTable(db);
        DatabaseTables.createVTUserTable(db);
        DatabaseTables.createMessageStatusTable(db);

        long endTimestamp = SystemClock.uptimeMillis();

        LogHelper.getLogger().info("UserDBHelper", String.format("onCreate cost %dms, ver: %d", endTimestamp - startTimestamp, DATABASE_VERSION));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A file at version 2 runs every block from here on; one at version 17 starts at the
        // oldVersion < 18 block.
        if (oldVersion < 3) {
            DatabaseTables.createPmTable(db);
        }

        if (oldVersion < 5) {
            DbUtil.addColumn(db, "Feed", "sort", "INTEGER");
            DbUtil.addColumn(db, "SFeed", "sort", "INTEGER");
        }

        if (oldVersion < 6) {
            DbUtil.addColumn(db, "Attachment", "remark", "TEXT");
        }

        if (oldVersion < 7) {
            DbUtil.addColumn(db, "Feed", "toptime", "TEXT");
            DbUtil.addColumn(db, "SFeed", "toptime", "TEXT");
        }

        if (oldVersion < 8) {
            DatabaseTables.createGroupCrsTable(db);
            // MsgUser is created here for older files before the steps at 10 and 21 add columns to
            // it, so this order matters.
            DatabaseTables.createMsgUserTable(db);
        }

        if (oldVersion < 9) {
            DbUtil.addColumn(db, "User", "uniqueId", "TEXT");
        }

        if (oldVersion < 10) {
            DbUtil.addColumn(db, "MsgUser", "gjson", "TEXT");
        }

        if (oldVersion < 11) {
            // The table is dropped before GroupURs gains its ds column.
            DbUtil.dropTable(db, "GroupCRs");
            DbUtil.addColumn(db, "GroupURs", "ds", "INTEGER");
        }

        // Feed add new msgSts field
        if (oldVersion < 12) {
            DbUtil.addColumn(db, "Feed", "msgSts", "TEXT");
            DbUtil.addColumn(db, "SFeed", "msgSts", "TEXT");
        }

        // Feed add new dtlUrl field
        if (oldVersion < 13) {
            DbUtil.addColumn(db, "Feed", "dtlUrl", "TEXT");
            DbUtil.addColumn(db, "SFeed", "dtlUrl", "TEXT");
        }

        // Feed add new fldFlg field
        if (oldVersion < 14) {
            DbUtil.addColumn(db, "Feed", "fldFlg", "TEXT");
            DbUtil.addColumn(db, "SFeed", "fldFlg", "TEXT");
        }

        // Feed add new msgHide field
        if (oldVersion < 15) {
            DbUtil.addColumn(db, "Feed", "msgHide", "TEXT");
            DbUtil.addColumn(db, "SFeed", "msgHide", "TEXT");
        }

        if (oldVersion < 16) {
            DatabaseTables.createLocationTable(db);
        }

        if (oldVersion < 17) {
            DatabaseTables.createVTagTable(db);
            DatabaseTables.createVTUserTable(db);
            DbUtil.addColumn(db, "App", "vsbRange", "TEXT");
            DbUtil.addColumn(db, "Feed", "scope", "TEXT");
        }

        if (oldVersion < 18) {
            DbUtil.addColumn(db, "SFeed", "scope", "TEXT");
        }

        // No block has a threshold of 19 or 20, so a file at version 19 or 20 goes straight to
        // this step.
        if (oldVersion < 21) {
            DatabaseTables.createMessageStatusTable(db);
            DbUtil.addColumn(db, "MsgUser", "schoolPassInfo", "TEXT");
        }

        // Compared against DATABASE_VERSION rather than a literal, so at version 22 it covers
        // every file at 21 or below; raising DATABASE_VERSION changes which files reach this step.
        if (oldVersion < DATABASE_VERSION) {
            DbUtil.addColumn(db, "Groups", "qc", "TEXT");
        }
    }

}
