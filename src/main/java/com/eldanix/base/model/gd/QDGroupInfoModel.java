/*
 * Group list wrapper: a list of ListBean summaries carrying each group's ids, names, intro,
 * avatar, type, member limit and count, creator, creation time, notice and int flags. ListBean
 * repeats QDGroupModel's fields without its member list, and nothing links the two types, so a
 * field added to one is not carried to the other.
 */
package com.eldanix.base.model.gd;

import java.util.List;

/**
 * 群组列表
 */
public class QDGroupInfoModel {

    private List<ListBean> list;

    /**
     * Returns the stored list itself; with no setter it is null unless filled reflectively.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String name;
        private String intro;
        private String avatar;
        private String nameSP;
        private String nameAP;
        private int type;
        /**
         * userLimit and userCount are getter-only ints, 0 unless filled reflectively; nothing here
         * checks that the count stays within the limit.
         */
        private int userLimit;
        private int userCount;
        private String createrId;
        private String createrName;
        /**
         * createTime is a String here, unlike the long timestamps in the file and notice models.
         */
        private String createTime;
        private String notice;
        /**
         * notifyType, flag and isRequest are bare ints with setters and no range checks.
         */
        private int notifyType;
        private int flag;
        private int isRequest;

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

        public String getIntro() {
            return intro;
        }

        public String getAvatar() {
            return avatar;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUserLimit() {
            return userLimit;
        }

        public int getUserCount() {
            return userCount;
        }

        public String getCreaterId() {
            return createrId;
        }

        public String getCreaterName() {
            return createrName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public int getNotifyType() {
            return notifyType;
        }

        public void setNotifyType(int notifyType) {
            this.notifyType = notifyType;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getIsRequest() {
            return isRequest;
        }

        public void setIsRequest(int isRequest) {
            this.isRequest = isRequest;
        }
    }
}
