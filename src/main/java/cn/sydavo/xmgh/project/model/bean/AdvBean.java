package cn.sydavo.xmgh.project.model.bean;

/**
 * Every field is a string, including the numeric timeSec and the flag canClose. Id, Creater and
 * Note keep their capitalised names.
 */
public class AdvBean {

    /**
     * canClose : 1
     * name : A03
     * updateTime :
     * groupName : 公司起草
     * fileSavingPath : 3033155262502547265
     * Id : 01cfca3a-8449-4c3b-90a3-58d1e1d50056
     * createName : 超级管理员
     * timeSec : 10
     * urlLink :
     * updateName :
     * Creater : a1
     * updater :
     * dataCode :
     * Note :
     * createTime : 2018-10-25 14:44
     */

    public String canClose;
    public String name;
    public String updateTime;
    public String groupName;
    public String fileSavingPath;
    public String Id;
    public String createName;
    public String timeSec;
    public String urlLink;
    public String updateName;
    public String Creater;
    public String updater;
    public String dataCode;
    public String Note;
    public String createTime;
}
