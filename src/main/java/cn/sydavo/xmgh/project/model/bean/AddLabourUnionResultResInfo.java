package cn.sydavo.xmgh.project.model.bean;

/**
 * Result holder. statusCode is a string, even though the sample value is 0.
 */
public class AddLabourUnionResultResInfo {

    /**
     * responseResult : null
     * resMessage : 操作成功
     * statusCode : 0
     */

    public String responseResult;
    public String resMessage;
    public String statusCode;
}
