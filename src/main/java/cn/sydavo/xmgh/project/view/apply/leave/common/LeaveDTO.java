/*
 * Bundles the leave record with the rule that says whether this user may apply for this leave
 * type.
 */
package cn.sydavo.xmgh.project.view.apply.leave.common;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveJudgeCanApplyBean;

public class LeaveDTO {
    public LeaveBean leaveBean;
    public LeaveJudgeCanApplyBean leaveJudgeCanApplyBean;
}
