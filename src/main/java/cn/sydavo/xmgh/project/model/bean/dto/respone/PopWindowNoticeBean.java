/*
 * Plain holder for one pop-up window notice. Every field is a String, including the publish times
 * and the isUse and isAutoPublish flags, so callers must parse or compare the text themselves.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class PopWindowNoticeBean {


    public String dataCode;
    public String publishTimeStart;
    public String updateName;
    public String showMode;
    public String publishTimeEnd;
    public String creater;
    public String isUse;
    public String windowGroupName;
    public String windowName;
    public String note;
    public String updater;
    public String createName;
    public String state;
    public String publisher;
    public String windowFileSavingPath;
    public String publishName;
    public String id;
    public String updateTime;
    public String windowLink;
    public String createTime;
    public String isAutoPublish;
}
