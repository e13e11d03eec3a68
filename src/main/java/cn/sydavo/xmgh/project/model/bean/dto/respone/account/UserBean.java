/*
 * Mutable profile of one user: identity, contact, org placement, employment status, and personal
 * attributes. Most attributes come as display text plus a matching ...Code dictionary value.
 * Copies go through the copy constructor, which clone() also calls, so both give the same result.
 * A copy gets its own org lists, but the OrgBean entries and all strings are shared. isStaff()
 * reads only userTypeCode.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.account;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.account </p>
 * <p><b>Classname:</b> UserBean </p>
 * <p><b>Description:</b> 用户信息-实体类 </p>
 */
public class UserBean implements Cloneable {

    /**
     * One organisation entry in org or oaOrg, pairing an upper-level id and name with an org id
     * and name. Copying a UserBean shares these entries rather than duplicating them, so changing
     * one through a copy also changes it in the original.
     */
    public static class OrgBean implements Cloneable {
        public String bigOrgId;
        public String bigOrgName;
        public String orgId;
        public String orgName;
    }

    public String job;              //职务
    public String currentOrgName;   //当前组织名称
    public String workStatus;
    public String address;            //地址
    public String marry;            //婚姻状况
    public String politics;        //政治面貌
    public String country;        //国籍/地取
    public String sexCode;        //性别字典值
    public String hujiCode;             //是否本地户籍字典值
    public String labourUnionName;        //工会
    public String workStatusCode;           //是否在职字典值
    public String photoAddress;       //照片url地址
    public String politicsCode;       //政治面貌字典值
    public String jobLevel;            //职级
    public String userId;         //用户id主键
    /**
     * May be null; the copy constructor keeps null as null instead of creating an empty list.
     */
    public List<OrgBean> org;           //组织列表
    public String huji;               //是否本地户籍
    public String currentBigOrgName; //当前部门名称
    public String jobCode;            //职务字典值
    public String currentOrgType;   //当前组织类型
    public String countryCode;        //国籍字典值
    public String marryCode;            //婚姻状况字典值
    public String stationStatusCode;            //是否在编字典
    public String fullName;        //用户名
    public String jobLevelCode;        //职级字典值
    /**
     * Second org list with the same entry type as org, copied the same way.
     */
    public List<OrgBean> oaOrg;
    public String certificationLevel; //实名认证标识
    public String nation;             //民族
    public String mobile;         //手机号
    public String juzhudi;        //居住地
    public String idcardType;            //证件类型
    public String sex;               //性别
    public String idcardCode;        //身份证号码
    public String currentOrgId;   //当前组织id
    public String currentBigOrgId;  //当前部门id
    public String education;        //教育水平
    public String companyName;      //所在单位
    public String birthStatusCode;           //是否新生儿字典值
    public String parentLabourUnion;         //所属上级工会组织名称
    public String educationCode;
    public String nationCode;
    public String noPwd; // 是否为初始密码
    public String birthStatus;            //是否新生儿
    public String userTypeCode;            //员工类别字典值
    public String userTypeName;            //员工类别
    public String ifOutSideCode;            //是否外包
    public String ifOutSide;            //是否外包
    public String ifMemberCode;            //是否中共党员
    public String ifMemberName;            //是否中共党员
    public String age;            //年龄


    /**
     * Not assigned by the copy constructor, so a copy or clone starts with this field null.
     */
    public LeaveUserInfo.UserBusiness userBusiness;

    public UserBean() {
    }

    /**
     * Field-by-field copy of o. Strings are shared, which is harmless because they are immutable.
     * A null o throws NullPointerException at the first field read.
     */
    public UserBean(UserBean o) {
        this.country = o.country;
        this.education = o.education;
        this.nation = o.nation;
        this.marry = o.marry;
        this.certificationLevel = o.certificationLevel;
        this.jobCode = o.jobCode;
        this.educationCode = o.educationCode;
        this.currentOrgId = o.currentOrgId;
        this.photoAddress = o.photoAddress;
        this.jobLevelCode = o.jobLevelCode;
        this.countryCode = o.countryCode;
        this.birthStatusCode = o.birthStatusCode;
        // email and stationStatus are declared after this constructor but are still copied; the
        // order of fields in the class does not matter.
        this.email = o.email;
        this.nationCode = o.nationCode;
        this.address = o.address;
        this.hujiCode = o.hujiCode;
        this.sex = o.sex;
        this.mobile = o.mobile;
        this.fullName = o.fullName;
        this.userId = o.userId;
        this.jobLevel = o.jobLevel;
        this.sexCode = o.sexCode;
        this.currentBigOrgName = o.currentBigOrgName;
        this.currentBigOrgId = o.currentBigOrgId;
        this.birthStatus = o.birthStatus;
        this.job = o.job;
        this.noPwd = o.noPwd;
        this.currentOrgType = o.currentOrgType;
        this.huji = o.huji;
        this.juzhudi = o.juzhudi;
        this.currentOrgName = o.currentOrgName;
        this.marryCode = o.marryCode;
        // A new ArrayList, so adding or removing entries on the copy leaves o's list untouched;
        // the OrgBean objects inside are the same instances.
        this.org = o.org == null ? null : new ArrayList<>(o.org);
        this.oaOrg = o.oaOrg == null ? null : new ArrayList<>(o.oaOrg);
        this.idcardType = o.idcardType;
        this.idcardCode = o.idcardCode;
        this.companyName = o.companyName;
        this.labourUnionName = o.labourUnionName;
        this.parentLabourUnion = o.parentLabourUnion;
        this.politics = o.politics;
        this.politicsCode = o.politicsCode;
        this.workStatus = o.workStatus;
        this.workStatusCode = o.workStatusCode;
        this.stationStatus = o.stationStatus;
        this.stationStatusCode = o.stationStatusCode;
        this.ifOutSide = o.ifOutSide;
        this.ifOutSideCode = o.ifOutSideCode;
        this.age = o.age;
        this.ifMemberCode = o.ifMemberCode;
        this.ifMemberName = o.ifMemberName;
        this.userTypeName = o.userTypeName;
        this.userTypeCode = o.userTypeCode;
    }

    /**
     * Delegates to the copy constructor instead of super.clone(), so no CloneNotSupportedException
     * can arise and the return type is already UserBean.
     */
    @Override
    public UserBean clone() {
        return new UserBean(this);
    }

    public String email;            //邮箱
    public String stationStatus;    //是否在编

    /**
     * True only when userTypeCode is exactly the string "2". The literal is the receiver, so a
     * null code gives false instead of throwing. For example, "2" gives true, while "02" or " 2"
     * give false.
     */
    public boolean isStaff() {
        return "2".equals(userTypeCode);
    }
}
