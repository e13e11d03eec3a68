/*
 * Models a detail response for a legal entity: a status and message envelope wraps data, which
 * groups credit records, promises, registration info, social security counts and a list of
 * strings. Records form a four-level tree. Each category list holds tagged groups, each group
 * holds dated entries from a department, and each entry holds attribute and content pairs.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegalDetailResponse {

    public DataBeanX data;
    public String message;
    /**
     * The envelope status is a String, while socialSecurity.status below is an int, so the two
     * must be read differently.
     */
    public String status;
    public String costTime;

    public static class DataBeanX {

        public RecordDataBean recordData;
        public CreditPromiseBean creditPromise;
        public BaseInfoBean baseInfo;
        public SocialSecurityBean socialSecurity;
        public List<String> legalBranch;

        public static class RecordDataBean {
            /**
             * All four record categories share one element type, so code that walks one list can
             * walk the others unchanged.
             */
            public List<BaseDataBean> warningData;
            public List<BaseDataBean> baseData;
            public List<BaseDataBean> goodData;
            public List<BaseDataBean> promptData;

            public static class BaseDataBean {

                public String tagName;
                public List<SingleRecordDataBean> singleRecordData;

                public static class SingleRecordDataBean {

                    public String createTime;
                    public String deptName;
                    public List<DatasBean> datas;

                    public static class DatasBean {

                        public String content;
                        public String attributeId;
                        public String attributeType;
                        public String attributeCn;
                    }
                }
            }
        }

        public static class CreditPromiseBean {
            /**
             * Gson reads this list from the JSON key given in the annotation, not from the field
             * name. Renaming the field keeps the mapping, but changing the annotation value breaks
             * it.
             */
            @SerializedName("行政审批")
            public List<AdministrationBean> administration;
            @SerializedName("信用修复")
            public List<RepairBean> repair;

            /**
             * RepairBean and AdministrationBean declare the same four fields but are separate
             * types, so one cannot be passed where the other is expected.
             */
            public static class RepairBean {

                public String matterBriefName;
                public String promiseContent;
                public String promiseDate;
                public String deptName;
            }

            public static class AdministrationBean {

                public String matterBriefName;
                public String promiseContent;
                public String promiseDate;
                public String deptName;
            }
        }

        public static class BaseInfoBean {

            public String objectId;
            public String creditCode;
            public String registrationCode;
            public String orgLegal;
            public String objectName;
            public String businessScope;
            public String foundDate;
            public String orgAddress;
        }

        public static class SocialSecurityBean {

            public String message;
            public int status;
            public List<DataBean> data;

            public static class DataBean {

                public String currentMonth;
                /**
                 * Insurance counts arrive as Strings and must be parsed before any arithmetic.
                 */
                public String endowmentInsuranceCount;
                public String medicalInsuranceCount;
                public String unemploymentInsuranceCount;
                public String employmentInjuryInsuranceCount;
                public String maternityInsuranceCount;
            }
        }
    }
}
