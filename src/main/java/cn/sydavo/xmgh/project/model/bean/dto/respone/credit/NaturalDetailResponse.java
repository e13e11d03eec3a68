/*
 * Models a detail response for a natural person: a status and message envelope wraps data. Its
 * parts cover the base profile, credit records, arrears, social security, housing fund, points,
 * blood donation, score, jobs and linked enterprises. Several parts repeat the envelope shape with
 * their own message, an int status and data. Credit records nest as a category list, then a tagged
 * group, a dated entry, and finally attribute and content pairs.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.credit;

import java.util.List;

public class NaturalDetailResponse {

    public DataBeanXXXX data;
    public String message;
    public String status;
    public String costTime;



    public static class DataBeanXXXX {

        public BaseInfoBean baseInfo;
        public RecordDataBean recordData;
        /**
         * These two fields start as empty instances. When the object is built through its no-arg
         * constructor, as Gson does, and the payload omits them, they are non-null, while the
         * other object fields stay null.
         */
        public ArrearsInfo arrearsInfo = new ArrearsInfo();
        public SocialSecurityBean socialSecurity;
        public HouseFundInfoBean houseFundInfo;
        public IxmIntegralBean ixmIntegral;
        public DonateBloodInfo donateBloodInfo = new DonateBloodInfo();
        public EgretScoreBean egretScore;
        /**
         * The element type is a wildcard, so readers must check each element's runtime type before
         * use.
         */
        public List<?> jobs;
        public List<AffiliatedEnterprise> affiliatedEnterprise;

        public static class BaseInfoBean {

            public String sex;
            public String age;
            public String placeRigion;
            public String name;
            public String nation;
            public String currentAddress;
        }

        public static class RecordDataBean {
            /**
             * Unlike the legal-entity model, the group type RecordData sits beside this holder
             * rather than inside it, so it is referenced as DataBeanXXXX.RecordData.
             */
            public List<RecordData> baseData;
            public List<RecordData> goodData;
            public List<RecordData> promptData;
            public List<RecordData> warningData;

        }
        public static class RecordData{
            public String tagName;
            public List<SingleRecordDataBean> singleRecordData;
            public static class SingleRecordDataBean
            {
                public String createTime;
                public String deptName;
                public List<DatasBean> datas;
                public static class DatasBean
                {

                    public String content;
                    public String attributeId;
                    public String attributeType;
                    public String attributeCn;
                }
            }

        }
        public static class ArrearsInfo {

            public String oweEndTime;
            public String type;
            public String oweBeginTime;
            public String money;
            public String updateTime;
            public String userNo;
        }

        public static class SocialSecurityBean {

            public String message;
            public int status;
            /**
             * Each element's coverage flags are primitive booleans, so a missing flag reads as
             * false.
             */
            public List<DataBeanXXX> data;

            public static class DataBeanXXX {

                public boolean hasMedicalInsurance;
                public boolean hasEndowmentInsurance;
                public String socialString;
                public String company;
                public boolean hasEmploymentInjuryInsurance;
                public boolean hasUnemploymentInsurance;
                public boolean hasPay;
                public boolean hasMaternityInsurance;
                public String currentMonth;
            }
        }

        /**
         * This class is declared without static, so each instance holds a reference to an
         * enclosing DataBeanXXXX and needs one to be created, as in data.new
         * AffiliatedEnterprise(). Every other nested type here is static.
         */
        public class AffiliatedEnterprise{

            public String enterpriseName;
            public String creditCode;
            public String jointThemeCount;
            public String executiveTypeName;
            public String blackCount;
        }

        public static class HouseFundInfoBean {

            /**
             * Here data is a single object, whereas socialSecurity carries a list under the same
             * field name.
             */
            public DataBeanXX data;
            public String message;
            public int status;

            public static class DataBeanXX {

                public String custRate;
                public String lastYearAvgAmt;
                public String acctStatus;
                public String bankAcctDate;
                public String bankAcctDateCn;
                public String custName;
                public String compName;
                public String creditAmt;
                public String idNo;
            }
        }

        public static class IxmIntegralBean {

            public DataBeanX data;
            public String message;
            public int status;

            public static class DataBeanX {

                public String residualIntegral;
                public String businessCreateDate;
            }
        }

        public static class DonateBloodInfo {

            public String count;
            public String phlevolume;
            public String recentDate;
        }

        public static class EgretScoreBean {

            /**
             * The score is a field of this wrapper itself. The nested data type declares no
             * fields, so nothing under data is kept.
             */
            public String score;
            public DataBean data;
            public String message;
            public int status;

            public static class DataBean {
            }
        }
    }
}
