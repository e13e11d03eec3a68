/*
 * Replaces and reads the bad-word table. deleteTable empties it, insertDataList writes a list in
 * one transaction and replaces rows with the same key, and getAllWords clears the session cache
 * before loading every row.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDBadWord;

import java.util.List;

public class QDBadWordHelper {

    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDBadWordDao().deleteAll();
    }

    public static void insertDataList(List<QDBadWord> wordList) {
        QDGreenDaoHelper.getInstance().getSession().getQDBadWordDao().insertOrReplaceInTx(wordList);
    }

    public static List<QDBadWord> getAllWords() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDBadWordDao().loadAll();
    }
}
