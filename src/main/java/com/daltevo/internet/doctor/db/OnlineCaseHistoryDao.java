/*
 * Forwards case-history and unread-count operations to the DemoDBManager singleton and keeps no
 * state of its own; the constructor ignores its Context. saveCaseHistory is the only method that
 * takes a database, passing the caller's SQLiteDatabase through, and the unread-count pair reads
 * and writes DemoDBManager's notify count.
 */
package com.daltevo.internet.doctor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daltevo.internet.doctor.domain.OnlineCaseHistory;

import java.util.List;

/**
 * 病历
 */
public class OnlineCaseHistoryDao {
    static final String TABLE_NAME = "online_case_history"; //数据库表名

    static final String CASE_ID = "id";  //病历id
    static final String CASE_PAITINET_NAME = "patientName";  //病历人名
    static final String CASE_PAITINET_WORDS = "patientWords";
    static final String CASE_PAITINET_ONE = "one";
    static final String CASE_PAITINET_TWO = "two";
    static final String CASE_PAITINET_THREE = "three";
    static final String CASE_COUNT = "count";
    static final String CASE_TIME= "time";

    public OnlineCaseHistoryDao(Context context) {

    }

    /**
     * 保存病历
     */
    public void saveCaseHistory(SQLiteDatabase db, OnlineCaseHistory message) {
        DemoDBManager.getInstance().saveCase(db,message);
    }

    /**
     * 取得病历列表
     */
    public List<OnlineCaseHistory> getCaseList() {
        return DemoDBManager.getInstance().getCaseHistoryList();
    }

    /**
     * 删除病历
     */
    public void deleteMessage(String id) {
        // Removes a case record by its id through deleteCase.
        DemoDBManager.getInstance().deleteCase(id);
    }

    /**
     * 获取未读数
     */
    public int getUnreadMessagesCount() {
        // Returns the notify count that saveUnreadMessageCount sets through setUnreadNotifyCount.
        return DemoDBManager.getInstance().getUnreadNotifyCount();
    }

    /**
     * 保存未读数
     */
    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setUnreadNotifyCount(count);
    }
}
