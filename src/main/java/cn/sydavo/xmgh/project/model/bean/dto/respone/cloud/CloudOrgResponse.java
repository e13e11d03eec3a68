package cn.sydavo.xmgh.project.model.bean.dto.respone.cloud;

public class CloudOrgResponse {
    /**
     * fullName :
     * userId : 12256
     * mobile :
     * sex : 10
     * linkType : 10
     * organizationId : 302c248d6839447f97d9fb5d792ca30e
     * organizationName :
     * id : 6928
     * departmentId : 43499
     * departmentName :
     * bigDepartmentId : 43499
     * bigDepartmentName :
     * startTime : 2018-08-07 14:00:02
     * endTime : null
     * status : 10
     * idcardType : 100
     * idcardCode :
     * phone : null
     * email : null
     * job : null
     * jobRank : null
     * politics : null
     * inReason : null
     * outReason : null
     * note :
     * organizationStatus : 10
     * userStatus : 10
     * createTime : 2018-08-07 14:00:02
     * creater : 200
     * updateTime : 2018-08-07 14:00:02
     * updater : 200
     * dataCode : null
     * createName :
     * updateName :
     * ifLabourUnionOtherCadre : null
     * ifMemberCard : null
     * oaUseStatus : 1
     */


    public String fullName;
    /**
     * userId, id and bigDepartmentId are int while organizationId and departmentId are String, so
     * compare each only as declared.
     */
    public int userId;
    public String mobile;
    public String sex;
    public String linkType;
    public String organizationId;
    public String organizationName;
    public int id;
    public String departmentId;
    public String departmentName;
    public int bigDepartmentId;
    public String bigDepartmentName;
    public String startTime;
    /**
     * Fields declared as Object take whatever JSON value arrives, null in the sample, so check the
     * runtime type before reading one.
     */
    public Object endTime;
    public String status;
    public String idcardType;
    public String idcardCode;
    public Object phone;
    public Object email;
    public Object job;
    public Object jobRank;
    public Object politics;
    public Object inReason;
    public Object outReason;
    public Object note;
    public String organizationStatus;
    public String userStatus;
    public String createTime;
    public int creater;
    public String updateTime;
    public int updater;
    public Object dataCode;
    public String createName;
    public String updateName;
    public Object ifLabourUnionOtherCadre;
    public Object ifMemberCard;
    public String oaUseStatus;
}
