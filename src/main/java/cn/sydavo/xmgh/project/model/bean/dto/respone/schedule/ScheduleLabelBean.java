/*
 * Holds one schedule label as three String fields without behavior.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.schedule;

public class ScheduleLabelBean {

    public String id;   //标签id
    public String labelName;   //标签名称
    public String labelType;   //标签类型
}
