package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> LeaveSaveBean </p>
 * <p>detail: 请假暂存返回结果 </p>
 */
public class LeaveSaveBean {

    /**
     * Uses the same names as the workflow fields on the apply beans. LeaveBean spells this one
     * wiid.
     */
    public String wiId;
    public String myId;
}
