/*
 * Person record in an organization: ids, contact, identity, department, organization and status
 * fields, with creater, updater and bigDepartmentId as ints.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

/**
 * 选人接口
 */
public class OrgPersonResponse {

    public String id;
    public String userId;
    public String sex;
    public String mobile;
    public String idcardType;
    public String idcardCode;
    public String fullName;
    public String organizationId;
    public String departmentName;
    public String organizationName;
    public String startTime;
    public String status;
    /**
     * endTime, updateName, updateTime, inReason and outReason are typed Object, so reading them as
     * text needs a check or cast of the runtime type.
     */
    public Object endTime;
    public int creater;
    public String createName;
    public String createTime;
    public int updater;
    public Object updateName;
    public Object updateTime;
    public int bigDepartmentId;
    public String bigDepartmentName;
    public Object inReason;
    public Object outReason;
    public String linkType;
    public String oaUseStatus;
    public String organizationStatus;
    public String userStatus;

    /**
     * The only boolean member, false until code sets it.
     */
    public boolean isSelected;
}
