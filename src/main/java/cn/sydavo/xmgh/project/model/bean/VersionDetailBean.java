/*
 * Holds the details of one version record as strings: version number and date, content, publish
 * and audit info, an install URL field named instalUrl, and a brief description.
 */
package cn.sydavo.xmgh.project.model.bean;

public class VersionDetailBean {

    public String id;
    public String versionNo;
    public String versionDate;
    public String content;
    public String systemFlag;
    public String state;
    public String publisher;
    public String creater;
    public String createTime;
    public String updater;
    public String dataCode;
    public String publishTime;
    public String updateName;
    public String createName;
    public String publishName;
    public String instalUrl;
    public String note;
    public String briefDescription;
}
