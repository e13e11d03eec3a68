package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> CalWorkDaysBean </p>
 * <p><b>Description:</b> 计算工作日/节假日天数 </p>
 */
public class CalWorkDaysBean {

    // 工作日天数
    public float workdayCount;
    // 节假日天数
    public float holidayCount;
}
