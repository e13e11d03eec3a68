/*
 * Package-private holder that groups check-in and on-duty group names and ids with lists of
 * regular and free punch records, with no logic.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.FreePunchInformation;

import java.util.List;

class ClockDTO {
    String checkInGroup;
    String onDutyGroup;
    String checkInGroupId;
    String onDutyGroupId;
    List<ClockBasicBean.PunchInformation> punchInfos;
    List<FreePunchInformation> freePunchInfos;
}
