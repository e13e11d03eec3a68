/*
 * Groups an operator profile with two lists of per-classification counts, one for published and
 * one for received items.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.List;

public class CountListResponse {


    public OperaterBean operater;
    public List<PublishListBean> publishList;
    public List<ReceiveListBean> receiveList;



    /**
     * Profile of the operator; userId, orgId and the two master organization ids are ints, every
     * other field a string.
     */
    public static class OperaterBean {

        public String email;
        public String sex;
        public int userId;
        public String userType;
        public String ip;
        public String userName;
        public String orgType;
        public String note;
        public String fullName;
        public String certificationLevel;
        public String noPwd;
        public String mobile;
        public String businessCode;
        public String idcardCode;
        public int orgId;
        public String userDataCode;
        public String idcardType;
        public String oaOrganizationIds;
        public int masterOaOrganizationId;
        public int masterOrganizationId;
        public String organizationIds;
    }

    /**
     * One count row: CLASSIFY id, NUM count and NAME, the same three fields as ReceiveListBean.
     */
    public static class PublishListBean {

        public int CLASSIFY;
        public int NUM;
        public String NAME;
    }

    /**
     * A separate type from PublishListBean despite the same fields, so values cannot be assigned
     * between the two lists without copying.
     */
    public static class ReceiveListBean {

        public int CLASSIFY;
        public int NUM;
        public String NAME;
    }
}
