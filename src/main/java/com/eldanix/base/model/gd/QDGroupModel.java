/*
 * One group with its member list: the same group fields as QDGroupInfoModel.ListBean plus users, a
 * list of UsersBean entries each carrying id, names, avatar and role, mute and notifyType ints.
 * Group-level setters cover id, names, type, notice and flags, while users and the count fields
 * are read-only here.
 */
package com.eldanix.base.model.gd;

import java.util.List;

/**
 * 群组信息（含成员）
 */
public class QDGroupModel {

    private String id;
    private String name;
    private String intro;
    private String avatar;
    private String nameSP;
    private String nameAP;
    private int type;
    private int userLimit;
    /**
     * userCount is stored separately from users; nothing here keeps it equal to users.size(), so
     * the two can disagree.
     */
    private int userCount;
    private String createrId;
    private String createrName;
    /**
     * A String, not a long; it is returned as stored, with no parsing here.
     */
    private String createTime;
    private String notice;
    /**
     * This group-level notifyType is independent of the per-member notifyType in UsersBean;
     * setting one does not change the other.
     */
    private int notifyType;
    private int flag;
    private int isRequest;
    private List<UsersBean> users;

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

    /**
     * Returns the stored list itself, null unless filled reflectively as there is no setter; edits
     * through it change this object.
     */
    public List<UsersBean> getUsers() {
        return users;
    }

    /**
     * Static nested class describing one member; only nickname and avatar lack setters.
     */
    public static class UsersBean {

        private String id;
        private String name;
        private String nickname;
        private String avatar;
        /**
         * role and mute are bare ints with no range check; both default to 0.
         */
        private int role;
        private int mute;
        private int notifyType;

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

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getMute() {
            return mute;
        }

        public void setMute(int mute) {
            this.mute = mute;
        }

        public int getNotifyType() {
            return notifyType;
        }

        public void setNotifyType(int notifyType) {
            this.notifyType = notifyType;
        }
    }
}
