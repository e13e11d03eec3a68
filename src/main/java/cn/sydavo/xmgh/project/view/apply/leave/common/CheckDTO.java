/*
 * Pairs the work-day count for a leave period with the duty entries that the period overlaps.
 */
package cn.sydavo.xmgh.project.view.apply.leave.common;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalWorkDaysBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.JudgeDutyBean;

import java.util.List;

public class CheckDTO {
    public CalWorkDaysBean calWorkDaysBean;
    public List<JudgeDutyBean> judgeDutyBeans;
}
