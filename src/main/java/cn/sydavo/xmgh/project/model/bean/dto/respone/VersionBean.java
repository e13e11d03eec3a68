/*
 * Describes one version record; note and dataCode are typed Object, so they accept whatever value
 * is bound, while id and the user fields are ints.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class VersionBean {

    public String createName;
    public Object note;
    public String versionNo;
    public String updateName;
    public String versionDate;
    public String state;
    public int publisher;
    public int id;
    public String createTime;
    public String updateTime;
    public Object dataCode;
    public int creater;
    public String publishTime;
    public String content;
    public String publishName;
    public int updater;
}
