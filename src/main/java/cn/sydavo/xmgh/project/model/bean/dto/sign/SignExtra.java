/*
 * Parameters passed when calling the signing service; Serializable so an instance can be written
 * with Java serialization.
 */
package cn.sydavo.xmgh.project.model.bean.dto.sign;

import java.io.Serializable;

/***
 *  调用签名接口所需要传递的参数实体
 */
public class SignExtra implements Serializable {

    public String linkType;
    public String linkEntityId;
    public String userId;   // C端用户信息
    public String userName;
    public String batchId;  // 本次调用批次号
    public String source;   // 业务意义来源代码
    public String systemType;


    public SignExtra() {}

    /**
     * Takes linkEntityId before linkType, the reverse of field order, and leaves systemType null
     * for the caller to set.
     */
    public SignExtra(String linkEntityId, String linkType, String userId, String userName, String batchId, String source) {
        this.linkEntityId = linkEntityId;
        this.linkType = linkType;
        this.userId = userId;
        this.userName = userName;
        this.batchId = batchId;
        this.source = source;
    }
}
