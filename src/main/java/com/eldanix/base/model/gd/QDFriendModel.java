/*
 * Friend list wrapper: one list of ListBean entries, each holding ids, names, contact details and
 * an isTop int. The list has no setter, so it is null unless filled reflectively.
 */
package com.eldanix.base.model.gd;

import java.util.List;

/**
 * 好友列表
 */
public class QDFriendModel {

    private List<ListBean> list;

    /**
     * Returns the stored list itself, so changes made through it change this object; callers must
     * handle null.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested class, so entries can be created without an outer QDFriendModel.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String nickname;
        /**
         * nickname, avatar and intro are getter-only and stay null unless filled reflectively.
         */
        private String avatar;
        private String intro;
        private String mobile;
        private String nameSP;
        private String nameAP;
        /**
         * isTop is an int with no range check; 0 by default.
         */
        private int isTop;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntro() {
            return intro;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNameSP() {
            return nameSP;
        }

        public void setNameSP(String nameSP) {
            this.nameSP = nameSP;
        }

        public String getNameAP() {
            return nameAP;
        }

        public void setNameAP(String nameAP) {
            this.nameAP = nameAP;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }
    }
}
