/*
 * Holds the login result: two auth tokens and the user id.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class LoginBean {
    public String authToken;
    public String lawAuthToken;
    public String userId;
}
