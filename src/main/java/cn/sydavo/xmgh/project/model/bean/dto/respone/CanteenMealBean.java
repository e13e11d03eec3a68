/*
 * Holds one canteen meal record as strings: canteen, dinner date and type, auto-fill flag and
 * creator info.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class CanteenMealBean {
    public String autoFillFlag;
    public String canteenId;
    public String createName;
    public String createTime;
    public String creater;
    public String createrOrg;
    public String dataCode;
    public String dinnerDate;
    public String dinnerType;//餐时类型
    public String id;
    public String note;
    public String updateName;
    public String updateTime;
    public String updater;
}
