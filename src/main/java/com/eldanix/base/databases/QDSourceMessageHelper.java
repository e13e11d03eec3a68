/*
 * Stores, loads and deletes source messages by string key through the shared greenDAO session; a
 * store replaces any row with that key, and a load clears the cache first, returning the current
 * row or null.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDSourceMessage;

public class QDSourceMessageHelper {

    public static void insertSourceMessage(QDSourceMessage sourceMessage){
        QDGreenDaoHelper.getInstance().getSession().getQDSourceMessageDao()
                .insertOrReplaceInTx(sourceMessage);
    }

    public static QDSourceMessage getSourceMessageById(String id){
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDSourceMessageDao()
                .load(id);
    }

    public static void deleteSourceMessageById(String id){
        QDGreenDaoHelper.getInstance().getSession().getQDSourceMessageDao()
                .deleteByKey(id);
    }

}
