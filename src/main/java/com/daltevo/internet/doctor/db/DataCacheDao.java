/*
 * Specialises AbstractDao for DataCache rows keyed by a String id, adding lookups that return a
 * single cached nickName or avatarUrl and a delete by the openId column. Empty results are folded
 * into null: a missing row, an empty field and an empty table all come back as null.
 */
package com.daltevo.internet.doctor.db;

import android.content.Context;
import android.database.SQLException;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.lidroid.xutils.util.LogUtils;
import com.daltevo.internet.doctor.been.DataCache;

import java.util.List;

/**
 * 缓存数据
 */
public class DataCacheDao extends AbstractDao<DataCache, String> {
    private static final String TAG = DataCacheDao.class.getName();


    /**
     * 构造函数
     */
    public DataCacheDao(Context context) {
        super(context, DataCache.class);
    }

    @Override
    public boolean addOrUpdate(DataCache dataCache) {
        try {
            dao.createOrUpdate(dataCache);
            LogUtils.w("数据库--数据添加成功");
            return true;
        } catch (Exception e) {
            LogUtils.w("数据库--数据添加失败", e);
            return false;
        }
    }

    public String getDataCache(String openId) {
        // Looks up by primary key, so it finds a row only if openId is that row's id; an empty
        // nickName is returned as null, just like a missing row.
        DataCache dataCache = getItem(openId);
        if (dataCache != null) if (dataCache.nickName != null && dataCache.nickName.length() != 0)
            return dataCache.nickName;
        return null;
    }

    public String getDataCacheUrl(String openId) {
        DataCache dataCache = getItem(openId);
        if (dataCache != null) if (dataCache.avatarUrl != null && dataCache.avatarUrl.length() != 0)
            return dataCache.avatarUrl;
        return null;
    }

    public boolean deleteDataCache(String senderId) {
        DeleteBuilder<DataCache, String> deletebuilder = dao.deleteBuilder();
        boolean f = false;
        try {
            // Matches on the openId column rather than the primary key; the result is true
            // whenever the delete ran, even if no row matched.
            deletebuilder.where().eq("openId", senderId);
            deletebuilder.delete();
            f = true;
        } catch (SQLException e) {
            LogUtils.w("数据库--数据删除失败", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return f;
    }

    public List<DataCache> getAll() {
        List<DataCache> local = getALL();
        if (local != null && local.size() != 0)
            return local;
        return null;
    }
}
