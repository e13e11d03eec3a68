/*
 * Read-only view of a response carrying a status code, a message and a result that describes a
 * labour union's committee and term, together with the companies linked to it. Every value in the
 * result is a string, dates included, and nothing here converts or checks them. companys holds one
 * CompanysBean per company, each with registration, address and contact text and an in-memory
 * expanded flag for list display.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.util.List;

/**
 * 工会委员会与所属单位信息
 */
public class LegalPersonBean2 {
    private String statusCode;
    private String resMessage;
    private ResponseResultBean responseResult;

    /**
     * statusCode is text, so it must be compared as a string, not a number.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public ResponseResultBean getResponseResult() {
        return responseResult;
    }

    /**
     * Field names mostly run together in lower case. If Gson fills this class with its default
     * naming, each name must keep matching its key letter for letter.
     */
    public static class ResponseResultBean {
        private String labourunionorgform;
        private String chairman;
        private String chairviceman;
        /**
         * A single string, not a list; splitting it, if needed, is up to the caller.
         */
        private String committeelist;
        private String fallduenumber;
        private String laborlawsupervisionlead;
        private String laborlawsupervisionman;
        private String laborlawsupervisionvicelead;
        private String reviewman;
        private String reviewmanlead;
        private String womenChairman;
        private String womenMembers;
        /**
         * Term start and end are plain strings; ordering or comparing them needs parsing first.
         */
        private String termstarttime;
        private String termendtime;
        /**
         * Null, not empty, when the data has none, so check it before iterating.
         */
        private List<CompanysBean> companys;

        public String getLabourunionorgform() {
            return labourunionorgform;
        }

        public String getChairman() {
            return chairman;
        }

        public String getChairviceman() {
            return chairviceman;
        }

        public String getCommitteelist() {
            return committeelist;
        }

        public String getFallduenumber() {
            return fallduenumber;
        }

        public String getLaborlawsupervisionlead() {
            return laborlawsupervisionlead;
        }

        public String getLaborlawsupervisionman() {
            return laborlawsupervisionman;
        }

        public String getLaborlawsupervisionvicelead() {
            return laborlawsupervisionvicelead;
        }

        public String getReviewman() {
            return reviewman;
        }

        public String getReviewmanlead() {
            return reviewmanlead;
        }

        public String getWomenChairman() {
            return womenChairman;
        }

        public String getWomenMembers() {
            return womenMembers;
        }

        public String getTermstarttime() {
            return termstarttime;
        }

        public String getTermendtime() {
            return termendtime;
        }

        /**
         * Returns the held list itself, not a copy, so changes made through it show in this
         * object.
         */
        public List<CompanysBean> getCompanys() {
            return companys;
        }

        /**
         * isExpanded 仅供列表展开状态使用
         */
        public static class CompanysBean {
            /**
             * Company values are text with getters only; there are no setters to change them.
             */
            private String companyName;
            private String companyUnifiedCode;
            private String chairman;
            private String companyAreaShow;
            private String companyCityShow;
            private String companyProvinceShow;
            private String companyIndustryName;
            private String companyLawPersonIdCardCode;
            private String companyLawPersonIdCardTypeName;
            private String companyNatureName;
            private String companyPostcode;
            private String companyRealAddress;
            private String companyRegAddress;
            private String companyTel;
            private String companyTypeName;
    /**
     * transient keeps this flag out of Java serialization and out of Gson's default handling.
     * Every parsed company therefore starts with false, and the state lives only in memory.
     */
    public transient boolean isExpanded;

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyUnifiedCode() {
                return companyUnifiedCode;
            }

            public String getChairman() {
                return chairman;
            }

            public String getCompanyAreaShow() {
                return companyAreaShow;
            }

            public String getCompanyCityShow() {
                return companyCityShow;
            }

            public String getCompanyProvinceShow() {
                return companyProvinceShow;
            }

            public String getCompanyIndustryName() {
                return companyIndustryName;
            }

            public String getCompanyLawPersonIdCardCode() {
                return companyLawPersonIdCardCode;
            }

            public String getCompanyLawPersonIdCardTypeName() {
                return companyLawPersonIdCardTypeName;
            }

            public String getCompanyNatureName() {
                return companyNatureName;
            }

            public String getCompanyPostcode() {
                return companyPostcode;
            }

            public String getCompanyRealAddress() {
                return companyRealAddress;
            }

            public String getCompanyRegAddress() {
                return companyRegAddress;
            }

            public String getCompanyTel() {
                return companyTel;
            }

            public String getCompanyTypeName() {
                return companyTypeName;
            }
        }
    }
}
