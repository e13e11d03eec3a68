/*
 * Plain holder of five public string fields with no methods or logic, so outside code reads and
 * sets them directly.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

/**
 * @desc 考勤附件
 */
public class ClockAttrBean {

    public String filesavingpath;
    public String group1;
    public String groupname;
    public String httpPath;
    public String name;
}
