/*
 * Holds one workflow activity with its id, code, name and type, plus the users assigned to it,
 * kept both as a userStr string and as a users list of User records. Nothing here keeps the two in
 * agreement, and users stays null until assigned.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import java.util.List;

/**
 * 待办节点
 **/
public class PendingNodeBean {

    public String activityCode;
    public String activityId;
    public String activityName;
    public String activityType;
    public String actorParser;
    public String userStr;
    public List<User> users;

    public static class User {

        public String account;
        public String email;
        public String getIdentityType;
        public String imNo;
        public String isMaster;
        public String mobile;
        public String orderNo;
        public String orgCode;
        public String orgFullName;
        public String orgId;
        public String orgName;
        public String orgOrderNo;
        public String otherPropertyDescription;
        public String password;
        public String realName;
        public String status;
        public String tenantId;
        public String userId;
        public String weixinId;
    }
}
