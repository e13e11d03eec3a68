package cn.sydavo.xmgh.project.model.bean;

/**
 * Settings record. vpnForceExit is a flag held as a string, and the link and address fields are
 * plain strings with no checking here.
 */
public class ConfigureBean {

    /**
     * id : 3032735596144914434
     * vpnForceExit : 1
     * dataCode :
     * myProcesses : 我的流程链接
     * commonApplications : 常用应用链接
     * vpnAddress : http://baidu.com/vpn 15:09:09:10
     * myApplications : 我的应用链接
     * appIndex : 应用首页
     * updater : user02
     * creater : user022018-04-14 17:32:09
     * certifElementary :
     * certifIntermediate :
     * certifSenior :
     * updateName : user02
     * note :
     * createName :
     * updateTime : 2018-05-16 11:50:45
     * createTime : 2018-04-14 17:32:09
     */

    public String id;
    public String vpnForceExit;
    public String dataCode;
    public String myProcesses;
    public String commonApplications;
    public String vpnAddress;
    public String myApplications;
    public String appIndex;
    public String updater;
    public String creater;
    public String certifElementary;
    public String certifIntermediate;
    public String certifSenior;
    public String updateName;
    public String note;
    public String createName;
    public String updateTime;
    public String createTime;

}
