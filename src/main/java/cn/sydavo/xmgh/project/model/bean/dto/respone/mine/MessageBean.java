/*
 * Gson-mapped message record with sender and audit fields, subject, content, a url, send status
 * and an isCheck boolean.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

import com.google.gson.annotations.SerializedName;

public class MessageBean {
    public int creater;
    public String dataCode;
    public String updateName;
    public String createTime;
    public String subject;
    public String systemName;
    public String updateTime;
    public String businessType;
    /**
     * Gson fills this field from the JSON key extend1, so renaming the Java field keeps the
     * mapping, but changing the annotation value breaks it.
     */
    @SerializedName("extend1")
    public String scopeId;
    public String sendSysStatus;
    public String createName;
    public int sender;
    public String sendSysTime;
    public int updater;
    public String url;
    public String id;
    public String fullName;
    public String sendSys;
    public String content;
    public String note;
    public boolean isCheck;
}
