package cn.sydavo.xmgh.project.model.bean.dto.respone.cloud;

import java.util.List;

public class CloudCatalogResponse {

    /**
     * createName : 超级管理员
     * createTime : 2018-09-03 13:47:00
     * creater : 1
     * dataCode : 1H2C4ECB2D6945469A948769A4D40097
     * enable : 10
     * id : 126
     * note : 创建人：超级管理员<br/>创建时间：2018-09-03 13:47:00
     * organizationId : 1
     * organizationType : 1
     * spaceCode : 10
     * spaceName : 文件夹1
     * status : 10
     * updateName : 超级管理员
     * updateTime : 2018-09-03 13:47:00
     * updater : 1
     * level : 0
     * isSelected : false
     */


    public String createName;
    public String createTime;
    public int creater;
    public String dataCode;
    public String enable;
    public String id;
    public String note;
    public String organizationId;
    public String organizationType;
    public String spaceCode;
    public String spaceName;
    public String status;
    public String updateName;
    public String updateTime;
    public int updater;
    /**
     * Each catalog repeats this type in children, so catalogs form a tree.
     */
    public List<CloudCatalogResponse> children;
    public String parentId;
    public String parentName;
    /**
     * level and isSelected stay 0 and false when the JSON leaves them out.
     */
    public int level = 0;
    public boolean isSelected = false;

}
