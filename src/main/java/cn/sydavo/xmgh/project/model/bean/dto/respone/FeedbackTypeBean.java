/*
 * Holds one feedback type record: its name, tip, use flag and audit fields.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class FeedbackTypeBean {

    public String updateName;
    public String createName;
    public String updater;
    public String createTime;
    public String updateTime;
    public String note;
    public String dataCode;
    public String isUse;
    public String creater;
    public String typeTip;
    public String id;
    public String typeName;
}
