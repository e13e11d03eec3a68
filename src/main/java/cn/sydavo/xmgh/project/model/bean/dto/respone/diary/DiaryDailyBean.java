/*
 * Holds one daily diary report with its attachments and comment list, whose elements are the
 * attachment and comment beans in the same package. All scalar fields are Strings, including
 * readerDone and readerTotal, so counts and dates must be parsed before comparison.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.diary;

import java.util.List;

public class DiaryDailyBean {

    public String remarks;
    public String iswritten;
    public String content;
    public String id;
    public String startDate;
    public String endDate;
    public String dateReport;
    public String dateCommit;
    public List<DiaryAttachBean> attachments;
    public List<DiaryCommentBean> commentList;
    public String attachmentId;
    public String isUpdated;
    public String readerDone;
    public String readerTotal;
    public String attachmentName;
    public String createTime;
    public String creater;
    public String updateTime;
    public String updater;
    public String updateName;
    public String createName;
    public String dataCode;
    public String note;

}
