/*
 * Holds three lists (process strings, schedules, clock records) and five flags; until assigned,
 * the lists are null and the flags false.
 */
package cn.sydavo.xmgh.project.view.workbench;

import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRecordsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;

import java.util.List;

class TransactionDTO {
   public List<String> myProcesses;
   public List<ScheduleBean> schedules;
   public List<ClockRecordsBean.ClockRecord> clockRemind;

   boolean hasWorkflowTodo;
   boolean hasWorkflowApply;
   boolean hasAttendanceStatMine;
   boolean hasSchedule;
   boolean hasAttendanceRemind;
}
