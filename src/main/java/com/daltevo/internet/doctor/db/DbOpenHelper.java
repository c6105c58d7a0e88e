/*
 * Opens the online_case.db SQLite database and creates its two tables, one for case records with
 * eight text columns and one holding an integer count. A single shared instance is handed out by
 * getInstance, and DemoDBManager reaches the database through it.
 */
package com.daltevo.internet.doctor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：线上病历记录与未读数
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "online_case.db";
    private static final int DATABASE_VERSION = 1;
    static final String UNREAD_TABLE_NAME = "unread_count";
    static final String UNREAD_COUNT = "count";
    /**
     * Created lazily and guarded by the synchronized getInstance.
     */
    private static DbOpenHelper instance;

    /**
     * The table has no primary key, so several rows may share the same CASE_ID.
     */
    private static final String CASE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + OnlineCaseHistoryDao.TABLE_NAME + " ("
            + OnlineCaseHistoryDao.CASE_ID + " TEXT, "
            + OnlineCaseHistoryDao.CASE_PAITINET_NAME + " TEXT, "
            + OnlineCaseHistoryDao.CASE_PAITINET_WORDS + " TEXT, "
            + OnlineCaseHistoryDao.CASE_PAITINET_ONE + " TEXT, "
            + OnlineCaseHistoryDao.CASE_PAITINET_TWO + " TEXT, "
            + OnlineCaseHistoryDao.CASE_PAITINET_THREE + " TEXT, "
            + OnlineCaseHistoryDao.CASE_COUNT + " TEXT, "
            + OnlineCaseHistoryDao.CASE_TIME + " TEXT);";

    private static final String UNREAD_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + UNREAD_TABLE_NAME + " ("
            + UNREAD_COUNT + " INTEGER);";

    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the shared helper from holding on to a
            // shorter-lived context such as an Activity.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CASE_TABLE_CREATE);
        db.execSQL(UNREAD_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because both statements use IF NOT EXISTS, an upgrade only adds tables that are missing;
        // existing tables keep their old columns.
        onCreate(db);
    }
}
