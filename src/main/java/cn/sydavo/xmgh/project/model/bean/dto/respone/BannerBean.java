/*
 * Holds one banner record, all fields as strings: name, image saving path, link, location, sort
 * order, use flag and audit info.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class BannerBean {

    public String createTime;
    public String bannerName;
    public String bannerFileSavingPath;
    public String id;
    public String updateName;
    public String creater;
    public String setLocation;
    public String createName;
    public String bannerSort;
    public String updater;
    public String bannerGroupNAME;
    public String bannerLink;
    public String dataCode;
    public String isUse;
    public String updateTime;
    public String note;
}
