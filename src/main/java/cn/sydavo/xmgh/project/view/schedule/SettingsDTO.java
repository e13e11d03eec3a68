/*
 * Holds the four reminder-channel switches and three reminder-time lists that
 * ScheduleSettingsPresenter fills, each list ending with a null entry.
 */
package cn.sydavo.xmgh.project.view.schedule;

import cn.sydavo.xmgh.project.model.bean.ScheduleTimeBean;

import java.util.List;

class SettingsDTO {
    boolean remindBySystemEnable;
    boolean remindByImEnable;
    boolean remindBySmsEnable;
    boolean remindByEmailEnable;
    List<ScheduleTimeBean> remindTimesForBefore;
    List<ScheduleTimeBean> remindTimesForAfter;
    List<ScheduleTimeBean> remindTimesForExpire;
}
