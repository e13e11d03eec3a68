package cn.sydavo.xmgh.project.model.bean.dto.respone.cloud;

public class CloudPowerResponse {
    /**
     * dCatalog : 1ACEDBF9447742C2A7255CFAAEB9A8BF
     * sCatalog : 0DBA53AFDAAF44BFB114CD4273587BF6
     * fullName : 超级管理员
     * userId : 1
     * organizationId : 1
     * id : 1
     * departmentId : 1
     * organizationName :
     * departmentName :
     * dSpaceId : 10
     * sSpaceId : 10
     * oSpaceId : 125
     * perSpaceId : 10
     * perSpaceName : 超级管理员
     * perSpaceSize : 10
     * sizeType : 10
     * status : 10
     * dataCode : 1B90DE26669D4973ADA8735A42778ABC
     * createTime : 2018-08-07 13:57:18
     * creater : 1
     * updateTime : 2018-08-07 13:57:18
     * updater : 1
     * note :
     * createName : 超级管理员
     * updateName : 超级管理员
     * viewPower : 11
     * usePower : 11
     * uploadPower : 11
     * viewPowerDet : 11
     * usePowerDet : 11
     * uploadPowerDet : 11
     * viewPowerShare : 11
     * usePowerShare : 11
     * uploadPowerShare : 11
     * openPersonSpace : 1
     */


    public String dCatalog;
    public String sCatalog;
    /**
     * oCatalog, dId and oId are not in the sample and stay null when the JSON leaves them out.
     */
    public String oCatalog;
    public String dId;
    public String oId;
    public String fullName;
    public int userId;
    public int organizationId;
    public int id;
    public String departmentId;
    public String organizationName;
    public String departmentName;
    public String dSpaceId;
    public String sSpaceId;
    public String oSpaceId;
    /**
     * perSpaceId and perSpaceSize are int, while the other space ids are String.
     */
    public int perSpaceId;
    public String perSpaceName;
    public int perSpaceSize;
    public String sizeType;
    public String status;
    public String dataCode;
    public String createTime;
    public int creater;
    public String updateTime;
    public int updater;
    public String note;
    public String createName;
    public String updateName;
    /**
     * Power values are strings, 11 in the sample, so compare them as text.
     */
    public String viewPower;
    public String usePower;
    public String uploadPower;
    public String viewPowerDet;
    public String usePowerDet;
    public String uploadPowerDet;
    public String viewPowerShare;
    public String usePowerShare;
    public String uploadPowerShare;
    public String openPersonSpace;


}
