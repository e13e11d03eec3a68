/*
 * Stores companies in a greenDAO table and keeps an in-memory count of users for each company id.
 * statUserCount fills countMap, getUserCountByCid reads it and loginOut empties it. The map is
 * static, so every caller shares it.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDCompany;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDCompanyHelper {

    /**
     * Maps a company id to its total user count. Only statUserCount fills it.
     */
    private static Map<String, Integer> countMap = new HashMap<>();

    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDCompanyDao().deleteAll();
    }

    /**
     * 插入企业
     */
    public static void insertCompanyList(List<QDCompany> companyList) {
        QDGreenDaoHelper.getInstance().getSession().getQDCompanyDao().insertOrReplaceInTx(companyList);
    }

    /**
     * 从数据库查询所有企业
     */
    public static List<QDCompany> getAllCompanies() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDCompanyDao().loadAll();
    }

    /**
     * 根据id查询指定企业
     *
     * @param companyId 企业id
     * @return 一个 {@link QDCompany}
     */
    public static QDCompany getCompanyById(String companyId) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDCompanyDao().load(companyId);
    }

    /**
     * 清除企业下总人数
     */
    public static void loginOut() {
        countMap.clear();
    }

    /**
     * 计算企业下总人数
     */
    public static void statUserCount() {
        List<QDCompany> allList = getAllCompanies();
        for (QDCompany company : allList) {
            String cid = company.getId();
            // Adds the department-level count to the company's own count, so 40 and 5 give 45 for
            // that company id.
            int sum = QDDeptHelper.getUserCountByCid(cid) + company.getUserCount();
            // put replaces the earlier total. Ids of companies that are no longer stored keep
            // their old entry until loginOut.
            countMap.put(cid, sum);
        }
    }

    /**
     * 获取企业下总人数
     */
    public static int getUserCountByCid(String cid) {
        // A missing entry counts as 0. This happens before statUserCount
        // has run, after loginOut, or for an unknown cid.
        Integer count = countMap.get(cid);
        return count == null ? 0 : count;
    }
}
