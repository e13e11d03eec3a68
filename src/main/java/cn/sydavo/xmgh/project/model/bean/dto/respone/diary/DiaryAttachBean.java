/*
 * Describes one attachment record of a diary report, linked by reportId. Every field, including id
 * and creater, is a String, so ids compare as text.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.diary;

public class DiaryAttachBean {
    public String createName;
    public String createTime;
    public String creater;
    public String dataCode;
    public String filesavingpath;
    public String groupname;
    public String id;
    public String name;
    public String note;
    public String reportId;
    public String updateName;
    public String updateTime;
    public String updater;
}
