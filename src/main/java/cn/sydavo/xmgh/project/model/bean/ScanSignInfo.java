/*
 * Gson-mapped record of a scanned signature code: ids that tie together the signature batch, the
 * code, its picture and a business document, plus link, salt and verification fields. Each
 * annotated field is written under its full name, and on input it also accepts a short alternate
 * key, so long and compact JSON payloads fill the same object. Fields with no annotation, such as
 * codePicId, salt and the three link paths, use their Java names as keys. Every field is private
 * and reached through plain getters and setters.
 */
package cn.sydavo.xmgh.project.model.bean;

import com.google.gson.annotations.SerializedName;

public class ScanSignInfo {
    /**
     * With this annotation, Gson fills the field from either batchId or bId on input and always
     * writes batchId on output. Renaming the Java field leaves the JSON keys unchanged as long as
     * the annotation stays.
     */
    @SerializedName(value = "batchId",alternate = {"bId"})
    //签名Id:可以反查(签名流水Id)
    private String batchId;
    //签名名称:来自签名名称
    @SerializedName(value = "signatureName",alternate = {"sNm"})
    private String signatureName;


    /**
     * Here the annotation sits above the field comment; Java still attaches it to the field, so
     * the key pair is businessKey and bk.
     */
    @SerializedName(value = "businessKey",alternate = {"bk"})
    //业务单Id:可填空，可以反查业务，查看详情用于与业务相联系:来自业务
    private String businessKey;

    //codeId:编码id:可以反查(签名流水表)
    @SerializedName(value = "codeId",alternate = {"cId"})
    private String codeId;

    //图片id，在发起验证的时候提交回来
    private String codePicId;

    //linkType 单据链接地址需进行编码
    @SerializedName(value = "linkType",alternate = {"lTp"})
    private String linkType;

    //linkType 追加的内容 如系统具体模块
    @SerializedName(value = "systemType",alternate = {"sTp"})
    private String systemType;

    //linkType 实体Id
    @SerializedName(value = "linkEntityId",alternate = {"eId"})
    private String linkEntityId;

    //加密结果
    private String salt;


    //文本域连接
    private String textAreaLink;

    //编码域连接
    private String codeAreaPath;

    //验证连接
    private String verificationLink;


    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getSignatureName() {
        return signatureName;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setSignatureName(String signatureName) {
        this.signatureName = signatureName;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getLinkEntityId() {
        return linkEntityId;
    }

    public void setLinkEntityId(String linkEntityId) {
        this.linkEntityId = linkEntityId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodePicId() {
        return codePicId;
    }

    public void setCodePicId(String codePicId) {
        this.codePicId = codePicId;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getTextAreaLink() {
        return textAreaLink;
    }

    public void setTextAreaLink(String textAreaLink) {
        this.textAreaLink = textAreaLink;
    }

    public String getCodeAreaPath() {
        return codeAreaPath;
    }

    public void setCodeAreaPath(String codeAreaPath) {
        this.codeAreaPath = codeAreaPath;
    }

    public String getVerificationLink() {
        return verificationLink;
    }

    public void setVerificationLink(String verificationLink) {
        this.verificationLink = verificationLink;
    }

}
