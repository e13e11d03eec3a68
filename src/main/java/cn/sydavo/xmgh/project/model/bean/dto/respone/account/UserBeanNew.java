/*
 * Holds a user lookup result: a user type plus a business bean with member card flag, card code
 * and model worker status, all read-only strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.account;

/**
 * 按 id 查询的用户信息（含会员卡业务信息）
 */
public class UserBeanNew {
    private String statusCode;
    private String resMessage;
    /**
     * Can be null, so callers should check before reading the nested beans.
     */
    private ResponseResultBean responseResult;

    public ResponseResultBean getResponseResult() {
        return responseResult;
    }

    /**
     * userBusiness may be null independently of userType.
     */
    public static class ResponseResultBean {
        private UserBusinessBean userBusiness;
        private String userType;

        public UserBusinessBean getUserBusiness() {
            return userBusiness;
        }

        public String getUserType() {
            return userType;
        }

        /**
         * All three values are strings with no parsing or validation in this class.
         */
        public static class UserBusinessBean {
            private String ifMemberCard;
            private String memberCardCode;
            private String modelWorkerStatus;

            public String getIfMemberCard() {
                return ifMemberCard;
            }

            public String getMemberCardCode() {
                return memberCardCode;
            }

            public String getModelWorkerStatus() {
                return modelWorkerStatus;
            }
        }
    }
}
