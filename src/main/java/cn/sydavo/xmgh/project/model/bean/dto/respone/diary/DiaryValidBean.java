/*
 * Carries a result code and a message, both as Strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.diary;

public class DiaryValidBean {

    public String code;
    public String msg;
}
