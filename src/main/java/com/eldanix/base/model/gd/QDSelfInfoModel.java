/*
 * A flat profile record of thirteen strings and one int, with no logic of its own. Getters return
 * each field unchanged. Only some fields have setters, so formats such as birthday, mobile or
 * email are never checked here; whoever reads them must check them.
 */
package com.eldanix.base.model.gd;

/**
 * 个人信息
 */
public class QDSelfInfoModel {

    private String id;
    private String name;
    private String nameSP;
    private String nameAP;
    private String account;
    private String mobile;
    private String email;
    /**
     * avatar, intro, oPhone, title and extdata1 have getters but no setters, so they can't be
     * changed through this class once filled in. Note that the getter for oPhone is spelled
     * getOPhone.
     */
    private String avatar;
    private String intro;
    private String birthday;
    private String oPhone;
    private String title;
    /**
     * sex is a primitive int, so a value missing from the filled data reads as 0, not null. This
     * class gives no meaning to any particular number.
     */
    private int sex;
    private String extdata1;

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getOPhone() {
        return oPhone;
    }

    public String getTitle() {
        return title;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getExtdata1() {
        return extdata1;
    }
}
