/*
 * Plain record for an app entry: identity, display name, icon, description and version, grouping
 * with group and item sort numbers, status and install and hidden flags as ints, mobile icon and
 * target settings, a manage URL and a creation time. It can be filled all at once by the full
 * constructor or field by field through the setters, which store values as given.
 */
package com.eldanix.base.dao;

/**
 * 应用表
 */
public class QDApp {

    /**
     * No initializers: strings start null and numbers 0 until set.
     */
    private String id;
    private String code;
    private String name;
    private String icon;
    private String desc;
    private String version;
    /**
     * group and groupName are independent strings; setting one does not change the other.
     */
    private String group;
    private String groupName;
    /**
     * groupSort and sort are separate ints; nothing here orders entries by them.
     */
    private int groupSort;
    private int sort;
    private int status;
    /**
     * Stored as int rather than boolean, so values other than 0 and 1 are kept as given.
     */
    private int isInstall;
    private int isHidden;
    /**
     * mobileIcon is separate from icon, each with its own accessor.
     */
    private String mobileIcon;
    private String mobileTargetType;
    private String mobileTargetUrl;
    private String manageUrl;
    /**
     * A long; the class applies no unit or conversion to it.
     */
    private long createDate;

    /**
     * Takes all 18 fields in declaration order; many neighbours share a type, so swapped
     * arguments, such as sort and groupSort, still compile.
     */
    public QDApp(String id, String code, String name, String icon, String desc, String version, String group, String groupName, int groupSort, int sort, int status, int isInstall, int isHidden, String mobileIcon, String mobileTargetType, String mobileTargetUrl, String manageUrl, long createDate) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.icon = icon;
        this.desc = desc;
        this.version = version;
        this.group = group;
        this.groupName = groupName;
        this.groupSort = groupSort;
        this.sort = sort;
        this.status = status;
        this.isInstall = isInstall;
        this.isHidden = isHidden;
        this.mobileIcon = mobileIcon;
        this.mobileTargetType = mobileTargetType;
        this.mobileTargetUrl = mobileTargetUrl;
        this.manageUrl = manageUrl;
        this.createDate = createDate;
    }

    /**
     * Leaves every field at its default, for setting one by one.
     */
    public QDApp() {
    }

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    /**
     * No range check, so any int is accepted.
     */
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

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

}
