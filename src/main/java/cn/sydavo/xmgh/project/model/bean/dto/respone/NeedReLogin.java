/*
 * Carries one boolean response flag, which stays false when never assigned.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class NeedReLogin {
    /*判断账号是否为修改过密码*/
    public boolean needUpdPwd;
}
