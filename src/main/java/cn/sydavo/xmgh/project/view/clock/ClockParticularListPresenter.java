/*
 * Builds the department daily status detail request for one date and shift, narrowed by the type
 * picked in ClockParticularListActivity. provider fills a parameter map from the date and shift,
 * maps the type to a processType and returns the filtered service call with RxUtil's thread
 * transformer applied. onObtainData hands the response back unchanged for the activity to show.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatusDetailBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class ClockParticularListPresenter extends RvPresenter<ClockParticularListActivity, DptDailyStatusDetailBean> {

    /**
     * Set once from the activity's Intent extras and reused for every load.
     */
    public String type;
    public String date;
    public DptDailyStatisticsBean.ShiftDaily shiftDaily;

    public ClockParticularListPresenter(String type, String date, DptDailyStatisticsBean.ShiftDaily shiftDaily) {
        this.type = type;
        this.date = date;
        this.shiftDaily = shiftDaily;
    }

    @Override
    protected Maybe provider(boolean refresh) {
        // The refresh flag is not read, so a refresh and a later load send the same parameters.
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
        // An empty or null begin or end time falls back to the whole day, 00:00 to 23:59. Null ids
        // are sent as empty strings, so every key is always present.
        params.put("beginTime", !TextUtils.isEmpty(shiftDaily.beginTime) ? shiftDaily.beginTime : "00:00");
        params.put("endTime", !TextUtils.isEmpty(shiftDaily.endTime) ? shiftDaily.endTime : "23:59");
        params.put("groupId", shiftDaily.groupId != null ? shiftDaily.groupId : "");
        params.put("attachId", shiftDaily.attachId != null ? shiftDaily.attachId : "");
        params.put("shiftId", shiftDaily.shiftId != null ? shiftDaily.shiftId : "");
        // The type must be non-null here. An unknown type sends no processType.
        switch (type) {
            case ClockParticularListActivity.TYPE_OUTING:
                params.put("processType", "GO_OUT");
                break;
            case ClockParticularListActivity.TYPE_TRIP:
                params.put("processType", "ERRAND");
                break;
            case ClockParticularListActivity.TYPE_LEAVE:
                params.put("processType", "LEAVE");
                break;
        }
        return Api.getAttendanceService()
                .deptDailyStatusDetail(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected DptDailyStatusDetailBean onObtainData(boolean isRefresh, DptDailyStatusDetailBean detail) {
        return detail;
    }
}
