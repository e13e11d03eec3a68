/*
 * Gathers one user's resources into a single object: five typed lists (groups, linkmans, addons,
 * app and friends) plus configs, which is kept as a raw Gson JsonElement. Each list holds one of
 * the static nested beans declared below, and GroupsBean nests a further list of UsersBean for its
 * members. The beans are plain holders with getters and, for some fields, setters; none of them
 * checks or derives a value. Lists missing from the filled data read as null rather than empty, so
 * every caller must test them before iterating.
 */
package com.eldanix.base.model.gd;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * 用户资源（群组、联系人、插件、应用、好友、配置）
 */
public class QDUserInfoModel {

    /**
     * None of the six top-level fields has a setter, so after construction they change only
     * through reflection. The getters return the stored list objects themselves, so any change a
     * caller makes to a returned list shows in this model.
     */
    private List<GroupsBean> groups;
    private List<LinkmansBean> linkmans;
    private List<AddonsBean> addons;
    private List<AppBean> app;
    private List<FriendsBean> friends;
    /**
     * configs stays an untyped JsonElement. It can be an object, an array, a primitive or JSON
     * null, so a reader must check its kind before calling getAsJsonObject or a similar method,
     * which throws on the wrong kind.
     */
    private JsonElement configs;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public List<LinkmansBean> getLinkmans() {
        return linkmans;
    }

    public List<AddonsBean> getAddons() {
        return addons;
    }

    public List<AppBean> getApp() {
        return app;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public JsonElement getConfigs() {
        return configs;
    }

    /**
     * A group's own attributes plus its member list. Six int fields read 0 when absent, which
     * can't be told apart from an explicit 0. id, name, nameSP, nameAP, type, notice, notifyType,
     * flag and isRequest have setters, so code can patch a group in place. intro, avatar, the
     * limits, the creator data and createTime stay as they were filled in.
     */
    public static class GroupsBean {

        private String id;
        private String name;
        private String intro;
        private String avatar;
        private String nameSP;
        private String nameAP;
        private int type;
        /**
         * Nothing here keeps userCount at or below userLimit, or equal to the size of users, so
         * treat each value as reported, not computed.
         */
        private int userLimit;
        private int userCount;
        private String createrId;
        private String createrName;
        /**
         * createTime is a String in this bean, whereas AppBean and AddonsBean hold createTime as a
         * long, so values can't be compared across the beans without parsing.
         */
        private String createTime;
        private String notice;
        private int notifyType;
        private int flag;
        private int isRequest;
        /**
         * users has no setter. It is null when no member list came with the group, and no empty
         * list is put in its place.
         */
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

        public List<UsersBean> getUsers() {
            return users;
        }
    }

    /**
     * One member entry in GroupsBean.users. role, mute and notifyType are ints with setters, so a
     * member's role or mute state can be patched in place, while nickname and avatar have getters
     * only. All three ints read 0 when absent.
     */
    public static class UsersBean {

        private String id;
        private String name;
        private String nickname;
        private String avatar;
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

    /**
     * A linkman entry. Its short-name field is spelled namSP and read through getNamSP with no
     * setter, whereas GroupsBean and FriendsBean use nameSP with both accessors, so code shared
     * between the beans must use each spelling as it stands. nickname is read-only here.
     */
    public static class LinkmansBean {

        private String id;
        private String name;
        private String nickname;
        private String avatar;
        private String intro;
        private String mobile;
        private String namSP;
        private String nameAP;
        /**
         * isTop is an int with a setter and reads 0 when absent; this class gives no meaning to
         * any particular value.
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

        public String getNamSP() {
            return namSP;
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

    /**
     * A friend entry with the same kinds of data as LinkmansBean, but the fields are spelled
     * nickName and nameSP, and both have setters, which LinkmansBean lacks for its matching
     * fields. avatar and intro are read-only.
     */
    public static class FriendsBean {

        private String id;
        private String name;
        private String nickName;
        private String avatar;
        private String intro;
        private String mobile;
        private String nameSP;
        private String nameAP;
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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

    /**
     * An application entry with fields for identity, display, grouping, ordering and state, plus
     * mobile and management targets. Every field except intro and createTime has a setter.
     * Grouping uses the group string together with a separate groupName, and nothing here checks
     * that entries with the same group share the same groupName or groupSort.
     */
    public static class AppBean {

        private String id;
        private String code;
        private String name;
        private String icon;
        private String intro;
        private String version;
        private String group;
        private String groupName;
        /**
         * groupSort and sort are plain ints that default to 0. Any ordering, such as by groupSort
         * and then by sort, is done by callers, and an entry missing either value sorts as 0.
         */
        private int groupSort;
        private int sort;
        /**
         * status, isInstall and isHidden are ints rather than booleans and read 0 when absent;
         * this class gives no meaning to any particular value.
         */
        private int status;
        private int isInstall;
        private int isHidden;
        private String mobileIcon;
        /**
         * mobileTargetType and mobileTargetUrl are free strings; nothing here checks that the URL
         * is well formed or that the type matches it.
         */
        private String mobileTargetType;
        private String mobileTargetUrl;
        private String manageUrl;
        /**
         * createTime is a long with a getter only and reads 0 when absent. This class doesn't fix
         * its unit.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIntro() {
            return intro;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getGroupSort() {
            return groupSort;
        }

        public void setGroupSort(int groupSort) {
            this.groupSort = groupSort;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsInstall() {
            return isInstall;
        }

        public void setIsInstall(int isInstall) {
            this.isInstall = isInstall;
        }

        public int getIsHidden() {
            return isHidden;
        }

        public void setIsHidden(int isHidden) {
            this.isHidden = isHidden;
        }

        public String getMobileIcon() {
            return mobileIcon;
        }

        public void setMobileIcon(String mobileIcon) {
            this.mobileIcon = mobileIcon;
        }

        public String getMobileTargetType() {
            return mobileTargetType;
        }

        public void setMobileTargetType(String mobileTargetType) {
            this.mobileTargetType = mobileTargetType;
        }

        public String getMobileTargetUrl() {
            return mobileTargetUrl;
        }

        public void setMobileTargetUrl(String mobileTargetUrl) {
            this.mobileTargetUrl = mobileTargetUrl;
        }

        public String getManageUrl() {
            return manageUrl;
        }

        public void setManageUrl(String manageUrl) {
            this.manageUrl = manageUrl;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    /**
     * An addon entry. id, name, icon, targetType and targetUrl have setters, while intro, place
     * and createTime are read-only. place is an int and createTime a long, and both read 0 when
     * absent.
     */
    public static class AddonsBean {

        private String id;
        private String name;
        private String intro;
        private String icon;
        private int place;
        private String targetType;
        private String targetUrl;
        private long createTime;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getPlace() {
            return place;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    /**
     * A small entry of id, name, avatar and sort, and no list field of QDUserInfoModel has this
     * element type. id, name and sort can be set, while avatar can only be read; sort reads 0 when
     * absent.
     */
    public static class ChatBean {

        private String id;
        private String name;
        private String avatar;
        private int sort;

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

        public String getAvatar() {
            return avatar;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
