/*
 * One saved-notice record: user and notice ids, collect type, title and audit fields, every one
 * kept as a string.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

public class NoticeFavoriteBean {

    public String id;
    public String userId;
    public String noticeId;
    public String collectType;
    public String note;
    public String dataCode;
    public String creater;
    public String createName;
    public String createTime;
    public String updater;
    public String updateName;
    public String updateTime;
    public String title;

}
