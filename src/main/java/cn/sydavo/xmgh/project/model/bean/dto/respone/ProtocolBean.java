/*
 * Plain record of one published text item with title, content and type plus audit strings; every
 * field is a public String, so dates and state stay unparsed.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class ProtocolBean {
    public String updater;
    public String dataCode;
    public String publishTime;
    public String content;
    public String note;
    public String creater;
    public String updateName;
    public String publisher;
    public String publishName;
    public String state;
    public String title;
    public String id;
    public String updateTime;
    public String createName;
    public String createTime;
    public String type;
}
