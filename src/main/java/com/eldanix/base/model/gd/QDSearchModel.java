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

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private List<QDSearchUserModel> users;
        private List<QDSearchUserModel> customers;

        public List<QDSearchUserModel> getUsers() {
            return users;
        }

        public void setUsers(List<QDSearchUserModel> users) {
            this.users = users;
        }

        public List<QDSearchUserModel> getCustomers() {
            return customers;
        }

        public void setCustomers(List<QDSearchUserModel> customers) {
            this.customers = customers;
        }

    }
}
