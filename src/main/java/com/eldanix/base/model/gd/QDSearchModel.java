/*
 * Wraps two result lists, users and customers, in one nested ListBean. Both lists hold
 * QDSearchUserModel entries, and getList returns null when no list was filled in.
 */
package com.eldanix.base.model.gd;

import java.util.List;

/**
 * 搜索结果
 */
public class QDSearchModel {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<QDSearchUserModel> users;
        private List<QDSearchUserModel> customers;

        public List<QDSearchUserModel> getUsers() {
            return users;
        }

        public List<QDSearchUserModel> getCustomers() {
            return customers;
        }
    }
}
