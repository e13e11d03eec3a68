/*
 * Holds one comment entry on a diary report, linked by reportId. isComment and isPhraise are
 * String flags rather than booleans, so compare them as text.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.diary;

public class DiaryCommentBean {
    public String createName;
    public String createTime;
    public String creater;
    public String dataCode;
    public String id;
    public String isComment;
    public String isPhraise;
    public String note;
    public String phraiseContent;
    public String phraiseName;
    public String reportId;
    public String updateName;
    public String updateTime;
    public String updater;
}
