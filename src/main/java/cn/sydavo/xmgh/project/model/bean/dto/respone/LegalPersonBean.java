/*
 * Read-only view of a response whose responseResult describes a labour union through four int
 * counts, many text fields and three MsgBean pairs whose getMsg gives display text. Only
 * getResponseResult is exposed at the top level, and the nested classes have no setters.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

/**
 * 法人（工会）登录用户信息
 */
public class LegalPersonBean {
    private String statusCode;
    private String resMessage;
    private ResponseResultBean responseResult;

    public ResponseResultBean getResponseResult() {
        return responseResult;
    }

    /**
     * 工会基本信息，cover、createlabouruniontype、labourUnionStatus 为带显示文字的字典项
     */
    public static class ResponseResultBean {
        private String id;
        /**
         * The counts are ints, so a missing value and a real zero both read as 0; the text fields
         * read as null instead.
         */
        private int employeeNumber;
        private int memberNumber;
        private int womanEmployeeNumber;
        private int womanMemberNumber;
        private String labourUnionName;
        private String labourUnionType;
        private String labourUnionUnifiedCode;
        /**
         * Dates and times stay strings in whatever format they arrive; nothing here parses them.
         */
        private String labourUnionEndTime;
        private String labourUnionLawPerson;
        /**
         * Field casing is mixed. If Gson fills this class with its default naming, each field name
         * must match its key exactly, so renaming a field for style would leave it unset.
         */
        private String labourunionaddress;
        private String createLabourUnionTime;
        private String chairman;
        private String chairmanTel;
        private String chairmanEmail;
        private String chairmanEndTime;
        private String bankCode;
        /**
         * These flags are strings, not booleans, and must be compared as text.
         */
        private String ifCreateBank;
        private String ifCreateSeal;
        private String ifServiceStation;
        private String linkMan;
        private String linkTel;
        private String linkEmail;
        private String linkAddress;
        private String localUnion;
        private String parentName;
        private String termendtime;
        private MsgBean cover;
        private MsgBean createlabouruniontype;
        private MsgBean labourUnionStatus;

        public String getId() {
            return id;
        }

        public int getEmployeeNumber() {
            return employeeNumber;
        }

        public int getMemberNumber() {
            return memberNumber;
        }

        public int getWomanEmployeeNumber() {
            return womanEmployeeNumber;
        }

        public int getWomanMemberNumber() {
            return womanMemberNumber;
        }

        public String getLabourUnionName() {
            return labourUnionName;
        }

        public String getLabourUnionType() {
            return labourUnionType;
        }

        public String getLabourUnionUnifiedCode() {
            return labourUnionUnifiedCode;
        }

        public String getLabourUnionEndTime() {
            return labourUnionEndTime;
        }

        public String getLabourUnionLawPerson() {
            return labourUnionLawPerson;
        }

        public String getLabourunionaddress() {
            return labourunionaddress;
        }

        public String getCreateLabourUnionTime() {
            return createLabourUnionTime;
        }

        public String getChairman() {
            return chairman;
        }

        public String getChairmanTel() {
            return chairmanTel;
        }

        public String getChairmanEmail() {
            return chairmanEmail;
        }

        public String getChairmanEndTime() {
            return chairmanEndTime;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getIfCreateBank() {
            return ifCreateBank;
        }

        public String getIfCreateSeal() {
            return ifCreateSeal;
        }

        public String getIfServiceStation() {
            return ifServiceStation;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public String getLinkTel() {
            return linkTel;
        }

        public String getLinkEmail() {
            return linkEmail;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getLocalUnion() {
            return localUnion;
        }

        public String getParentName() {
            return parentName;
        }

        public String getTermendtime() {
            return termendtime;
        }

        /**
         * Null when the data has no cover, so check it before calling getMsg; the same holds for
         * the other two MsgBean getters.
         */
        public MsgBean getCover() {
            return cover;
        }

        public MsgBean getCreatelabouruniontype() {
            return createlabouruniontype;
        }

        public MsgBean getLabourUnionStatus() {
            return labourUnionStatus;
        }

        /**
         * Carries a code and its display text; only msg has a getter.
         */
        public static class MsgBean {
            private String code;
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
