/*
 * Attachment record: its id, the notice it belongs to, file name and group, a web path and a
 * saving path, plus note, creator and updater audit fields, all strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> AttrBean </p>
 * <p><b>Description:</b> 附件列表-对象 </p>
 */
public class AttrBean {

    public String id;
    public String noticeId;
    public String name;
    public String groupname;
    public String httpPath;
    public String dataCode;
    public String filesavingpath;
    public String note;
    public String createName;
    public String updateName;
    public String creater;
    public String createTime;
    public String updater;
    public String updateTime;
}
