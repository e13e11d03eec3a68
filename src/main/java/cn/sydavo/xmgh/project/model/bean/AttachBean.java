package cn.sydavo.xmgh.project.model.bean;

/**
 * Attachment record. All fields are strings, and the sample leaves most of them empty.
 */
public class AttachBean {

    /**
     * name : timg(1)[1].jpg
     * id : ffb4e473-a737-11e8-9112-d322371ddec8
     * updateTime :
     * fileSavingPath : 3033155262502547265
     * createName :
     * updateName :
     * creater :
     * qusId :
     * updater :
     * dataCode :
     * note :
     * createTime :
     * groupName : 会签
     */

    public String name;
    public String id;
    public String updateTime;
    public String fileSavingPath;
    public String createName;
    public String updateName;
    public String creater;
    public String qusId;
    public String updater;
    public String dataCode;
    public String note;
    public String createTime;
    public String groupName;

}
