/*
 * Holds a draft flag plus the old and new notice ids, all strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

public class NoticeIdResponse {


    public String isDraft;
    public String noticeId;

    public String newNoticeId;
}
