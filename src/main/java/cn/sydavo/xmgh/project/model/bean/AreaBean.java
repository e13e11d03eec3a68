package cn.sydavo.xmgh.project.model.bean;

/**
 * Area record. parentId points to the parent area. adminAreaLevel, adminAreaType and status are
 * numeric codes held as strings.
 */
public class AreaBean {

    /**
     * parentId : 0001
     * parentName : 根地区
     * adminAreaName : 北京市
     * adminAreaCode : zgff7814-4cda-4690-a18c-1eb6c8e87e13
     * updater : user01
     * adminAreaLevel : 1
     * creater : 3291077480136645762
     * adminAreaType : 1
     * createTime : 2018-01-01 09:25:17
     * updateTime : 2018-01-01 09:25:17
     * id : 3291077668721612803
     * createName : user01
     * dataCode :
     * updateName : user01
     * note :
     * status : 1
     */

    public String parentId;
    public String parentName;
    public String adminAreaName;
    public String adminAreaCode;
    public String updater;
    public String adminAreaLevel;
    public String creater;
    public String adminAreaType;
    public String createTime;
    public String updateTime;
    public String id;
    public String createName;
    public String dataCode;
    public String updateName;
    public String note;
    public String status;
}
