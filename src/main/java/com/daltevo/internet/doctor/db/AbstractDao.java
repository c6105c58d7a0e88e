/*
 * Generic base for ORMLite-backed data access. The constructor fetches the shared BaseDataHelper
 * and an ORMLite Dao for the entity class, and subclasses then use the inherited dao field or
 * these methods to create or update, delete, and query by id or by one column. Only construction
 * throws; every other method catches both the Android and the JDBC SQLException, logs or prints
 * it, and signals failure by returning false or null, or by returning nothing at all.
 */
package com.daltevo.internet.doctor.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

/**
 * Dao抽象类
 *
 * @param <T>
 * @param <K>
 */
public abstract class AbstractDao<T, K> {
    private static final String TAG = AbstractDao.class.getName();
    protected Context context = null;

    protected Dao<T, K> dao = null;
    private BaseDataHelper dbHelper = null;

    /**
     * 构造函数
     */
    public AbstractDao(Context context, Class<T> clazz) {
        super();
        // OpenHelperManager hands out one shared helper instance, so every DAO built on this class
        // works against the same tt.db helper.
        dbHelper = OpenHelperManager.getHelper(context, BaseDataHelper.class);
        try {
            dao = dbHelper.getDao(clazz);
        } catch (SQLException e) {
            LogUtils.w("数据库--获取dao出错", e);
            // The Android SQLException is unchecked and is rethrown as is, while the checked JDBC
            // one is wrapped in IllegalStateException; either way construction fails instead of
            // leaving dao null.
            throw e;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        this.context = context;
    }

    protected SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();

    }

    protected SQLiteDatabase getReadableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    /**
     * 增或者改
     *
     * @param model 如果主键不存在就执行创建操作，如果存在就执行更新操作
     */
    public boolean addOrUpdate(T model) {
        try {
            // Both catch blocks fall through to return false, the first without logging, so a
            // false result carries no detail of the cause.
            dao.createOrUpdate(model);
            return true;
        } catch (SQLException e) {
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 批量增加或者修改
     */
    public void batchAddOrUpdate(List<T> models) {
        try {

            // Rows are written one call at a time with no transaction, so the first failure ends
            // the loop and the rows written before it stay; a null list throws
            // NullPointerException, which neither catch handles.
            for (T t : models) {
                dao.createOrUpdate(t);
            }
        } catch (SQLException e) {
            LogUtils.w("数据库--获取dao出错", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据ID删除表数据
     **/
    public void delete(K id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            LogUtils.w("数据库--删除数据出错", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空表数据
     */
    public void deleteALL() {
        try {
            // Loads every row into memory and then deletes that list, so rows added between the
            // query and the delete are not removed.
            List<T> list = dao.queryForAll();
            dao.delete(list);
            LogUtils.w("数据库--清空数据成功");

        } catch (SQLException e) {
            LogUtils.w("数据库--清空数据出错", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据属性获取数据
     */
    public T getItem(String key, Object param) {
        QueryBuilder<T, K> qb = dao.queryBuilder();
        T t = null;
        try {
            qb.where().eq(key, param);
            t = qb.queryForFirst();
        } catch (SQLException e) {
            LogUtils.w("数据库--获取数据出错", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        // Null means either no row had column key equal to param or the query failed; callers
        // cannot tell the two apart.
        return t;
    }

    /**
     * 根据属性获取数据集
     */
    public List<T> getItems(String key, Object param) {
        QueryBuilder<T, K> qb = dao.queryBuilder();
        List<T> t = null;
        try {
            qb.where().eq(key, param);
            t = qb.query();
        } catch (SQLException e) {
            LogUtils.w("数据库--获取数据集出错", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        // Null here means the query failed, while no match gives an empty list, so callers should
        // handle both.
        return t;
    }

    /**
     * 根据主键获取数据
     */

    public T getItem(K id) {
        T t = null;
        try {
            t = dao.queryForId(id);
        } catch (SQLException e) {
            LogUtils.w("数据库--获取数据出错", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * 获取表内所有数据
     **/

    public List<T> getALL() {
        List<T> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            LogUtils.w("数据库--获取数据出错", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;

    }


}
