/*
 * Canteen record plus a last valid registration time. The constructor copies the base fields from
 * an existing CanteenBean and leaves the added field null for the caller to fill.
 */
package cn.sydavo.xmgh.project.model.bean;

/**
 * 食堂
 */
public class CanteenBeanExt extends CanteenBean {

    public String lastValidRegistrationTime;

    /**
     * Copies each field by assignment; a field added to CanteenBean later is not copied unless it
     * is listed here. A null argument throws NullPointerException.
     */
    public CanteenBeanExt(CanteenBean canteenBean) {
        this.id=canteenBean.id;
        this.dataCode =canteenBean.dataCode;
        this.note =canteenBean.note;
        this.creater =canteenBean.creater;
        this.createName =canteenBean.createName;
        this.createTime =canteenBean.createTime;
        this.updater =canteenBean.updater;
        this.updateName =canteenBean.updateName;
        this.updateTime =canteenBean.updateTime;
        this.canteenName =canteenBean.canteenName;
        this.dinnerSelect =canteenBean.dinnerSelect;
        this.isUse =canteenBean.isUse;
        this.includeChilds =canteenBean.includeChilds;
        this.canteenDepartment =canteenBean.canteenDepartment;
        this.canteenNoDinner =canteenBean.canteenNoDinner;
        this.canteenRule =canteenBean.canteenRule;
        this.noticeSendWay =canteenBean.noticeSendWay;
        this.departmentOption =canteenBean.departmentOption;
    }
}
