package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> CalcAttendanceTimeBean </p>
 */
public class CalcAttendanceTimeBean {

    // 当日出勤时长
    public String timeLength;

}
