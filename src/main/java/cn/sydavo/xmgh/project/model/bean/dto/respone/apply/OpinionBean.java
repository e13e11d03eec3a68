/*
 * Holds one configuration entry: key, parent key, value, display text, order, type and tenant.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

public class OpinionBean {

    public String orderNo;
    public String configKey;
    public String value;
    public String parentConfigKey;
    public String flag;
    public String text;
    public String configType;
    public String tenantId;
}
