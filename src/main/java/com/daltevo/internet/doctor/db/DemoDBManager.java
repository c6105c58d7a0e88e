/*
 * Reads and writes the case and unread-count tables through the shared DbOpenHelper. Every public
 * instance method is synchronized on the single instance, so calls from different threads run one
 * at a time. Cases come back as OnlineCaseHistory objects in the order they were saved, and the
 * unread count lives in a table that setUnreadNotifyCount empties and refills with one row.
 */
package com.daltevo.internet.doctor.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.domain.OnlineCaseHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历记录与未读数的增删查
 */
public class DemoDBManager {
    private static DemoDBManager dbMgr;
    private final DbOpenHelper dbHelper;

    private DemoDBManager() {
        // Built on the first getInstance call, so SoftApplication's context must be available by
        // then.
        dbHelper = DbOpenHelper.getInstance(SoftApplication.getContext());
    }

    public static synchronized DemoDBManager getInstance() {
        if (dbMgr == null) {
            dbMgr = new DemoDBManager();
        }
        return dbMgr;
    }

    /**
     * Writes to the database the caller passes in rather than to dbHelper, and does nothing when
     * that database is closed. Only five columns are filled; the remaining columns are stored as
     * NULL.
     */
    public synchronized void saveCase(SQLiteDatabase db, OnlineCaseHistory history) {
        ContentValues values = new ContentValues();
        values.put(OnlineCaseHistoryDao.CASE_ID, history.getId());
        values.put(OnlineCaseHistoryDao.CASE_TIME, history.getTime());
        values.put(OnlineCaseHistoryDao.CASE_COUNT, history.getCaseCount());
        values.put(OnlineCaseHistoryDao.CASE_PAITINET_NAME, history.getPatinetName());
        values.put(OnlineCaseHistoryDao.CASE_PAITINET_WORDS, history.getPatientWords());
        if (db.isOpen()) {
            db.insert(OnlineCaseHistoryDao.TABLE_NAME, null, values);
        }
    }

    /**
     * 按保存顺序返回全部病历
     */
    public synchronized List<OnlineCaseHistory> getCaseHistoryList() {
        List<OnlineCaseHistory> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Ascending rowid follows insertion order, because SQLite gives each new row a rowid above
        // every existing one.
        Cursor cursor = db.query(OnlineCaseHistoryDao.TABLE_NAME, null, null, null, null, null, "rowid ASC");
        try {
            while (cursor.moveToNext()) {
                // Constructor arguments are time, count, name, words, id, which differs from the
                // table's column order; getColumnIndexOrThrow throws if a column is missing, and
                // the finally block still closes the cursor.
                list.add(new OnlineCaseHistory(
                        cursor.getString(cursor.getColumnIndexOrThrow(OnlineCaseHistoryDao.CASE_TIME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(OnlineCaseHistoryDao.CASE_COUNT)),
                        cursor.getString(cursor.getColumnIndexOrThrow(OnlineCaseHistoryDao.CASE_PAITINET_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(OnlineCaseHistoryDao.CASE_PAITINET_WORDS)),
                        cursor.getString(cursor.getColumnIndexOrThrow(OnlineCaseHistoryDao.CASE_ID))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void deleteCase(String id) {
        // Removes every row with this id, since CASE_ID is not unique.
        dbHelper.getWritableDatabase().delete(OnlineCaseHistoryDao.TABLE_NAME, OnlineCaseHistoryDao.CASE_ID + " = ?", new String[]{id});
    }

    public synchronized int getUnreadNotifyCount() {
        Cursor cursor = dbHelper.getReadableDatabase().query(DbOpenHelper.UNREAD_TABLE_NAME, new String[]{DbOpenHelper.UNREAD_COUNT}, null, null, null, null, null);
        try {
            // An empty table yields 0, so a fresh database reports no unread items.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void setUnreadNotifyCount(int count) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbOpenHelper.UNREAD_COUNT, count);
        // The delete and insert share one transaction, so if an exception ends it before
        // setTransactionSuccessful the old row is restored; for example setUnreadNotifyCount(3)
        // leaves one row holding 3, which getUnreadNotifyCount then returns.
        db.beginTransaction();
        try {
            db.delete(DbOpenHelper.UNREAD_TABLE_NAME, null, null);
            db.insert(DbOpenHelper.UNREAD_TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
