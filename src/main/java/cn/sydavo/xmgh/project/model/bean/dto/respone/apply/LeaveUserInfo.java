/*
 * Describes one user's profile as a tree of plain public fields. Scalar String properties sit at
 * the top, with single nested records for basic, business and OA details. Lists hold link records
 * to companies, labour unions, organizations, OA organizations and OA leader and manager entries.
 * No method builds, checks or links these parts, and each nested type is a static class that can
 * be created on its own. Only UserBasic is Serializable; the outer class and the other nested
 * types implement neither Serializable nor Parcelable.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import java.util.List;

public class LeaveUserInfo {

    /**
     * The six list fields and three object fields have no initializer and stay null until
     * assigned. Readers must check for null before iterating or dereferencing them, and an empty
     * list and a missing list are distinct states here.
     */
    public List<LeaderOaId> leaderOaIds;
    public List<ManagerOaId> managerOaIds;
    public String userName;
    public String note;
    public String updateName;
    public String updateTime;
    public String updater;
    public String businessCode;
    public String createName;
    public String createTime;
    public String creater;
    public String dataCode;
    public String id;
    /**
     * Flags such as ifMember and the status fields are Strings, not booleans or enums. Tests on
     * them need equals plus a null check, since == on two Strings compares references.
     */
    public String ifMember;
    public String mainInfoUpdateTime;
    public String memberStatus;
    public String certificationLevel;
    public String certificationLevelName;
    public String companyId;
    public String companyName;
    public String companyStartTime;
    public String idcardCode;
    public String idcardEndDate;
    public String idcardStartDate;
    public String idcardType;
    public String labourUnionId;
    public String labourUnionName;
    public String labourUnionStartTime;
    public String labourUnionUnifiedCode;
    public String fullName;
    public String mobile;
    public String status;
    /**
     * age, birthday and birthdayShow are stored independently and nothing here computes one from
     * another, so each must be set on its own when an instance is built by hand.
     */
    public String age;
    public String birthday;
    public String birthdayShow;
    public String email;
    public String userType;
    public String pwd;
    public String sex;
    public String groups;
    public String lastLoginTime;
    public String passwordErrorNumber;
    public String pinyin;
    public String pinyinAbbr;
    public List<UserAndCompanys> userAndCompanys;
    public UserBasic userBasic;
    public UserBusiness userBusiness;
    public List<UserAndLabourUnion> userAndLabourUnions;
    public UserOa userOa;
    public List<UserAndOrganization> userAndOrganizations;
    public List<UserAndOaOrganization> userAndOaOrganizations;

    /**
     * LeaderOaId and ManagerOaId declare the same seventeen String fields. As distinct classes,
     * neither can be assigned to a variable of the other type, so converting between them means
     * copying each field.
     */
    public static class LeaderOaId {
        public String createName;
        public String createTime;
        public String creater;
        public String dataCode;
        public String endTime;
        public String fullName;
        public String id;
        public String linkType;
        public String note;
        public String oaId;
        public String oaName;
        public String startTime;
        public String status;
        public String updateName;
        public String updateTime;
        public String updater;
        public String userId;
    }

    public static class ManagerOaId {
        public String createName;
        public String createTime;
        public String creater;
        public String dataCode;
        public String endTime;
        public String fullName;
        public String id;
        public String linkType;
        public String note;
        public String oaId;
        public String oaName;
        public String startTime;
        public String status;
        public String updateName;
        public String updateTime;
        public String updater;
        public String userId;
    }


    /**
     * One row per company link. Like the other link types below, it carries startTime and endTime
     * as Strings, so any date ordering or range check has to parse them first.
     */
    public static class UserAndCompanys {
        public String companyId;
        public String companyName;
        public String createName;
        public String createTime;
        public String creater;
        public String dataCode;
        public String endTime;
        public String fullName;
        public String id;
        public String inReason;
        public String linkType;
        public String mobile;
        public String note;
        public String outReason;
        public String startTime;
        public String status;
        public String updateName;
        public String updateTime;
        public String updater;
        public String userId;
        public String userStatus;
        public String companyStatus;
    }

    /**
     * The only nested type marked Serializable, so a UserBasic can go through Java serialization
     * on its own, for example as an Intent extra, while its enclosing LeaveUserInfo cannot. Every
     * field is a String, so default serialization covers all of them.
     */
    public static class UserBasic implements java.io.Serializable {
        public String address;
        public String addressType;
        public String birthStatus;
        public String childNumber;
        public String degree;
        public String education;
        public String health;
        public String id;
        public String marry;
        public String marryTime;
        public String nation;
        /**
         * Location fields come in pairs such as nowProvince and nowProvinceShow. The class keeps
         * both values side by side and never derives the Show value from its partner, so code that
         * changes one must update the other itself.
         */
        public String nowProvince;
        public String nowCity;
        public String nowArea;
        public String nowProvinceShow;
        public String nowCityShow;
        public String nowAreaShow;
        /**
         * 现居住地 - 街道
         */
        public String nowStreet;
        /**
         * Companion of nowStreet, set independently of it like the other Show fields.
         */
        public String nowStreetShow;

        public String politics;
        public String job;
        public String jobLevel;
        public String jobName;
        public String photoAddress;
        public String photoAddressShow;
        public String province;
        public String provinceShow;
        public String area;
        public String areaShow;
        public String city;
        public String cityShow;
        public String jobRank;
        public String jobRankName;
        public String stationStatus;
        public String workStartTime;
        public String workStatus;
        public String userId;
        public String avatar;
        public String country;
        public String dataSource;
        public String skillLevel;
    }

    /**
     * Business details with several if-prefixed flags, all Strings. An unset flag reads as null,
     * so each check must decide how to treat null besides the string values it compares against.
     */
    public static class UserBusiness {
        public String encourageType;
        public String modelWorkerType;
        public String memberCardType;
        public String id;
        public String ifMemberCard;
        public String ifOutSide;
        public String memberCardBank;
        public String memberCardCode;
        public String modelWorkerLevel;
        public String modelWorkerStatus;
        public String poorType;
        public String userId;
        public String labourUnionCadreType;
        public String ifLabourUnionCadre;
        public String ifLabourUnionOtherCadre;
        public String ifLabourUnionGoodOtherCadre;
        public String joinLabourUnionTime;
    }

    public static class UserAndLabourUnion {
        public String createName;
        public String createTime;
        public String creater;
        public String dataCode;
        public String endTime;
        public String fullName;
        public String id;
        public String inReason;
        public String labourUnionId;
        public String labourUnionName;
        public String labourUnionStatus;
        public String linkType;
        public String mobile;
        public String note;
        public String outReason;
        public String startTime;
        public String status;
        public String updateName;
        public String updateTime;
        public String updater;
        public String userId;
        public String userStatus;
    }


    /**
     * Single OA record. Its bigDepartmenId field and UserAndOaOrganization's bigDepartmentId are
     * different names, so copying between the two types must map them explicitly.
     */
    public static class UserOa {
        public String bid;
        public String bigDepartmenId;
        public String bigDepartmentName;
        public String bname;
        public String departmentName;
        public String holidayType;
        public String id;
        public String ifQuit;
        public String joinArmyTime;
        public String joinTime;
        public String nurseHoliday;
        public String oaOrganizationId;
        public String phone;
        public String quitTime;
        public String startWorkTime;
        public String useStatus;
        public String userId;
    }


    /**
     * Each entry repeats person-level fields such as idcardCode, sex and mobile next to the
     * organization fields, and nothing keeps these copies in step with the top-level values.
     */
    public static class UserAndOrganization {
        public String companyName;
        public String createName;
        public String createTime;
        public String creater;
        public String dataCode;
        public String endTime;
        public String fullName;
        public String id;
        public String idcardCode;
        public String idcardType;
        public String ifMember;
        public String inReason;
        public String job;
        public String jobLevel;
        public String jobRank;
        public String linkType;
        public String mobile;
        public String note;
        public String organizationId;
        public String organizationName;
        public String organizationStatus;
        public String outReason;
        public String sex;
        public String startTime;
        public String status;
        public String updateName;
        public String updateTime;
        public String updater;
        public String userId;
        public String userStatus;
        public String certificationLevel;
        public String ifMemberCard;
    }

    /**
     * Link to an OA organization. Its oaUseStatus and UserOa's useStatus are separate fields on
     * separate objects, and nothing here keeps them in agreement.
     */
    public static class UserAndOaOrganization {
        public String createName;
        public String createTime;
        public String creater;
        public String dataCode;
        public String bigDepartmentId;
        public String bigDepartmentName;
        public String departmentName;
        public String email;
        public String endTime;
        public String fullName;
        public String id;
        public String idcardCode;
        public String idcardType;
        public String inReason;
        public String job;
        public String linkType;
        public String mobile;
        public String note;
        public String organizationId;
        public String organizationName;
        public String organizationStatus;
        public String outReason;
        public String phone;
        public String politics;
        public String sex;
        public String startTime;
        public String status;
        public String updateName;
        public String updateTime;
        public String updater;
        public String userId;
        public String userStatus;

        public String ifLabourUnionOtherCadre;
        public String ifMemberCard;
        public String jobRank;
        public String oaUseStatus;
    }
}
