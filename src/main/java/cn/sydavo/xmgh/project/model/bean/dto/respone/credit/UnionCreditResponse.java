/*
 * Models a combined credit lookup: a numeric status and a list named ArrayList. Each entry pairs a
 * subject's userInfo row with a data row and labels the pair with tableName and creditName. The
 * row types use upper-case field names, and a name-based mapper takes each name literally as its
 * key, so renaming a field drops that value.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.credit;

import java.util.List;

public class UnionCreditResponse {

    public int status;
    /**
     * ArrayList is only a field name here. It does not refer to java.util.ArrayList, which this
     * file does not import.
     */
    public List<ArrayListBean> ArrayList;

    public static class ArrayListBean {
        public UserInfo userInfo;
        public DataBean data;
        public String tableName;
        public String creditName;

        /**
         * This is the only constructor, so code building an entry must supply creditName,
         * tableName and data. userInfo stays null until it is assigned.
         */
        public ArrayListBean(String creditName,String tableName,DataBean data){
            this.creditName = creditName;
            this.tableName =tableName;
            this.data  = data;
        }

        /**
         * Many columns are typed Object, so a value may arrive as a string, number, map or null
         * and must be checked before a cast. Under Gson, numbers in such fields arrive as Double,
         * so an integer-looking value still needs conversion.
         */
        public static class UserInfo {

            public String CREDIT_CODE;
            public String OBJECT_NAME;
            /**
             * UPDATER, CREATER, ID and ROWNUMS are primitive ints and read as 0 when absent.
             */
            public int UPDATER;
            public String OBJECT_TYPE_ITEM;
            public String DATA_CODE;
            public String CREATER_NAME;
            public String UPDATE_TIME;
            public String BEGIN_TIME;
            public String END_TIME;
            public Object CERTIFICATE_TYPE;
            public String QYZCH;
            public Object WIID;
            public Object LRMDSY;
            public Object DQZT;
            public Object FDDBRZJLX;
            public Object BUSINESS_ID;
            public String GRADE;
            public Object LRMDRQ;
            public String OBJECT_ID;
            public String DEL_IND;
            public Object LRMDYJ;
            public int CREATER;
            public Object MYID;
            public int ID;
            public String EXPIRE_DAYS;
            public Object NOTE;
            public String UPDATER_NAME;
            public String STATUS;
            public Object ZTGXRQ;
            public Object SOURCE;
            public String BUSINESS_CREATE_DATE;
            public Object BZ;
            public Object FDDBRZJHM;
            public Object MYPARENTID;
            public Object HMDSXMC;
            public String OBJECT_TYPE;
            public Object PROCINSTSTATE;
            public Object CREATE_TIME;
            public Object FORMID;
            public Object FDDBRXM;
            public Object BUSINESSKEY;
            public Object RDJG;
            public int ROWNUMS;
        }

        /**
         * Columns that UserInfo types as Object, such as WIID or NOTE, are Strings here. The int
         * columns CREATER, ID, ROWNUMS and UPDATER match in both types, so other values copied
         * between the two need conversion.
         */
        public static class DataBean {
            public String AJMC;
            public String BABH;
            public String BARQ;
            public String BASSJG;
            public String BASSJGSHXYDM;
            public String BASX;
            public String BAZYNR;
            public String BEGIN_TIME;
            public String BGDZ;
            public String BUSINESSKEY;
            public String BUSINESS_CREATE_DATE;
            public String BUSINESS_ID;
            public String BZ;
            public String CERTIFICATE_TYPE;
            public String CFJDSWH;
            public String CFJGTYSTYDM;
            public String CFNR;
            public String CFSY;
            public String CFYJ;
            public String CFZL;
            public int CREATER;
            public String CREATER_NAME;
            public String CREATE_TIME;
            public String CREDIT_CODE;
            public String DATA_CODE;
            public String DEL_IND;
            public String DQZT;
            public String END_TIME;
            public String EXPIRE_DAYS;
            public String FDDBRXM;
            public String FDDBRZJHM;
            public String FDDBRZJLX;
            public String FKJE;
            public String FORMID;
            public String HMDSXMC;
            public int ID;
            public String JDJCDW;
            public String JDJCJG;
            public String JDJCNR;
            public String JDJCRQ;
            public String JDJCXS;
            public String JXSXMC;
            public String JYYW;
            public String LRMDRQ;
            public String LRMDSY;
            public String LRMDYJ;
            public String MSJE;
            public String MYID;
            public String MYPARENTID;
            public String NOTE;
            public String PROCINSTSTATE;
            public String QSYE;
            public String QYZCH;
            public String RDDW;
            public String RDFZCHYY;
            public String RDJG;
            public String RDLYYJ;
            public int ROWNUMS;
            public String SBSXMC;
            public String SJJZRQ;
            public String SJLYDW;
            public String SPLB;
            public String STATUS;
            public String SWDJH;
            public String SXMC;
            public String String_ID;
            public String String_NAME;
            public String String_TYPE;
            public int UPDATER;
            public String UPDATER_NAME;
            public String UPDATE_TIME;
            public String WFXWLX;
            public String WIID;
            public String XKBH;
            public String XKJG;
            public String XKJGTYSTYDM;
            public String XKNR;
            public String XKSXMC;
            public String XKWJBH;
            public String XKWJMC;
            public String XKZSMC;
            public String XXXX;
            public String XZJDJG;
            public String XZJDNR;
            public String XZJDRQ;
            public String XZXDRDM_5;
            public String XZXDRDM_6;
            public String YXQZ;
            public String ZCXZCFJDJG;
            public String ZKDX;
            public String ZTGXRQ;
            /**
             * SOURCE and GRADE start as empty strings. When the object is built through its
             * constructor and these keys are absent, they are non-null and string methods can be
             * called on them without a null check. Every other String field here starts as null.
             */
            public String SOURCE = "";
            public String GRADE = "";
        }
    }
}
