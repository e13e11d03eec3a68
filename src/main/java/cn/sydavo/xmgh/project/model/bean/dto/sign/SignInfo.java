/*
 * Device and linkage parameters for a signing request.
 */
package cn.sydavo.xmgh.project.model.bean.dto.sign;

import com.google.gson.annotations.SerializedName;

/**
 * 签名接口请求的设备信息实体类
 */
public class SignInfo {

    /**
     * The dotted names are literal flat JSON keys for Gson, such as device.id, not nested objects.
     */
    @SerializedName("device.id")
    public String id;                   // 设备ID

    @SerializedName("device.name")
    public String name;                 // 设备名称

    @SerializedName("device.ip")
    public String ip;                   // 设备IP

    @SerializedName("device.mac")
    public String mac;                  // 设备mac

    public String linkType;
    public String linkEntityId;
    public String userId;
    public String tenantId;             // 认证接口返回数据
    public String channelType;          // 集成方渠道类型
    public String batchId;              // 本次调用批次号
    public String source;               // 业务意义来源代码

}
