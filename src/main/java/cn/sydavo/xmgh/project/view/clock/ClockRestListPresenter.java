/*
 * Builds the department daily rest detail request for one date and shift and passes the response
 * through unchanged to ClockRestListActivity. provider ignores its refresh flag, so every load
 * sends the same four parameters.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyRestStatDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class ClockRestListPresenter extends RvPresenter<ClockRestListActivity, DptDailyRestStatDetailBean> {

    public String date;
    public DptDailyStatisticsBean.ShiftDaily shiftDaily;

    public ClockRestListPresenter(String date, DptDailyStatisticsBean.ShiftDaily shiftDaily) {
        this.date = date;
        this.shiftDaily = shiftDaily;
    }

    @Override
    protected Maybe<DptDailyRestStatDetailBean> provider(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
        // Only the group id and time range are sent, with no attachId, shiftId or processType. A
        // null group id becomes an empty string.
        params.put("groupId", shiftDaily.groupId != null ? shiftDaily.groupId : "");
        // Missing times default to the whole day, 00:00 to 23:59.
        params.put("beginTime", !TextUtils.isEmpty(shiftDaily.beginTime) ? shiftDaily.beginTime : "00:00");
        params.put("endTime", !TextUtils.isEmpty(shiftDaily.endTime) ? shiftDaily.endTime : "23:59");
        return Api.getAttendanceService()
                .deptDailyRestDetail(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected DptDailyRestStatDetailBean onObtainData(boolean isRefresh, DptDailyRestStatDetailBean detail) {
        return detail;
    }
}
