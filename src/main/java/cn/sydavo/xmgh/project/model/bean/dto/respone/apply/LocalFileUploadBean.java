/*
 * Groups an attachment id and a json string with an AttrBean upload record.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

public class LocalFileUploadBean {

    public String attachId;
    public String json;
    public AttrBean uploadInfo;

}
