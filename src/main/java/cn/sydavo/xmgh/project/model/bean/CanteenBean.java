package cn.sydavo.xmgh.project.model.bean;

/**
 * 食堂
 */
public class CanteenBean {
    /**
     * createName : 超级管理员
     * creater : a1
     * noticeSendWay : 0
     * canteenNoDinner :
     * canteenName : 美味食堂123
     * updateName : 超级管理员
     * updater : 超级管理员
     * dataCode : admin
     * dinnerSelect : D01,D02,D03
     * note : 测试
     * updateTime : 2018-12-19 15:35:41
     * includeChilds : 1
     * canteenDepartment : ,03a87d38-bdf1-4d99-80b9-39c40deee851,
     * canteenRule : 1、报餐规则
     各类人员的具体要求
     * departmentOption : [{"Id":"03a87d38-bdf1-4d99-80b9-39c40deee851","name":"第一项目部"}]
     * createTime : 2018-12-19 00:00:00
     * isUse : 1
     * id : 18a6fb08-ea7f-4c45-8328-fb881768b7c3
     */

    public String createName;
    public String creater;
    public String noticeSendWay;
    public String canteenNoDinner;
    public String canteenName;
    public String updateName;
    public String updater;
    public String dataCode;
    /**
     * dinnerSelect is a comma-separated list of codes, as in the sample.
     */
    public String dinnerSelect;
    public String note;
    public String updateTime;
    public String includeChilds;
    /**
     * Ids separated by commas, with a leading and a trailing comma, as in the sample.
     */
    public String canteenDepartment;
    public String canteenRule;
    /**
     * A JSON array kept as raw text, not parsed into objects.
     */
    public String departmentOption;
    public String createTime;
    public String isUse;
    public String id;

}
