/*
 * Holds the user id, mobile and email returned when a phone number is verified. It implements
 * Serializable, so it can travel in an Intent or Bundle extra.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.io.Serializable;

/**
 * Description: 验证手机号的返回值
 */

public class LostPwdFirstBean implements Serializable{
    public String userId;
    public String mobile;
    public String email;
}
