package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> CalcEndTimeBean </p>
 * <p>详细: 计算结束时间-实体类  </p>
 */
public class CalcEndTimeBean {

    // 请假结束时间
    public String endTime;

}
