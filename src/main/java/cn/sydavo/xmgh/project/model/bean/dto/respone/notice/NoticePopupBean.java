/*
 * Popup notice record with only upper-case String fields, such as ids, title, classification name,
 * status, summary, report settings and file details, so ids and times need parsing before any
 * numeric use.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

public class NoticePopupBean {


    public String CLASSIFY_NAME;
    public String STATUS;
    public String TITLE;
    public String ID;
    public String TYPE;
    public String URL;
    public String FILE_NAME;
    public String CID;
    public String REPORT_METHOD;
    public String SUMMARY;
    public String BUSINESSKEY;
    public String REPORT;
    public String PUBLISH_TIME;
    public String BID;
    public String FORMID;
    public String GROUP_NAME;
    public String TID;
    public String FILE_SAVING_PATH;


}
