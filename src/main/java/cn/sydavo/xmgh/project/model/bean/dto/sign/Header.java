/*
 * Header values sent to the signing service.
 */
package cn.sydavo.xmgh.project.model.bean.dto.sign;

import com.google.gson.annotations.SerializedName;

/**
 * 签名接口请求的头部实体类
 */
public class Header {
    public String Platform;
    public String version;
    /**
     * Gson maps this to the hyphenated key User-Agent, which cannot be a Java field name.
     */
    @SerializedName("User-Agent")
    public String UserAgent;
    public String equipmentId;    // 设备标识
    public String model;          // 设备型号
    public String appId;          // 调用方对应appId
}
