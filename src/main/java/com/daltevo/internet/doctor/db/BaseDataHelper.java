/*
 * Opens tt.db at schema version 9 and manages one table, the one mapped from DataCache. On a fresh
 * install onCreate creates it; when the stored version is lower, onUpgrade runs onCreate, then
 * drops and recreates the table, so every cached row is discarded on each upgrade. Errors are
 * logged, not rethrown, so a failed create leaves the app running without the table.
 */
package com.daltevo.internet.doctor.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lidroid.xutils.util.LogUtils;
import com.daltevo.internet.doctor.been.DataCache;

/**
 * 数据库辅助类
 *
 */
public class BaseDataHelper extends OrmLiteSqliteOpenHelper {
    private Context context;
    public static final String DATABASE_NAME = "tt.db";
    /**
     * Raising this number makes the platform call onUpgrade on existing installs, which empties
     * the DataCache table.
     */
    public static final int DATABASE_VERSION = 9;

    public BaseDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        LogUtils.i("数据库-------创建表");
        try {
            // 创建表
            TableUtils.createTableIfNotExists(connectionSource, DataCache.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e("数据库--创建表不成功", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(sqliteDatabase, connectionSource);
        LogUtils.i("数据库-------更新表");
        try {
            // The true argument ignores errors, so a missing table does not stop the recreate that
            // follows.
            TableUtils.dropTable(connectionSource, DataCache.class, true);
            // 重建表
            TableUtils.createTableIfNotExists(connectionSource, DataCache.class);

        } catch (SQLException e) {
            LogUtils.e("数据库--表更新失败", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
}
