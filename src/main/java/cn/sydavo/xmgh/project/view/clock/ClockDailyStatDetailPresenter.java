/*
 * Loads the attendance detail for one shift on one day, for ClockDailyStatDetailActivity. The date
 * and the ShiftDaily row are fixed in the constructor. provider() turns them into a parameter map
 * and calls the attendance service's deptDailyGeneralDetail endpoint. It then chains RxUtil's
 * filterService and applyIoAndMain transformers, and onObtainData passes the bean on unchanged.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DeptDailyGeneralBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class ClockDailyStatDetailPresenter extends EvPresenter<ClockDailyStatDetailActivity, DeptDailyGeneralBean> {

    public String date;

    public DptDailyStatisticsBean.ShiftDaily shiftDaily;

    /**
     * shiftDaily must not be null, because provider() reads its fields directly.
     */
    public ClockDailyStatDetailPresenter(String date, DptDailyStatisticsBean.ShiftDaily shiftDaily) {
        this.date = date;
        this.shiftDaily = shiftDaily;
    }

    @Override
    protected Maybe<DeptDailyGeneralBean> provider() {
        Map<String, String> map = new HashMap<>();
        map.put("date",date);
        // A shift without begin or end times falls back to the whole day, 00:00 to 23:59, so the
        // query always carries a time range.
        map.put("beginTime", !TextUtils.isEmpty(shiftDaily.beginTime) ? shiftDaily.beginTime : "00:00");
        map.put("endTime", !TextUtils.isEmpty(shiftDaily.endTime) ? shiftDaily.endTime : "23:59");
        // groupId, attachId and shiftId are always put in the map; a null or empty value is sent
        // as the empty string, so all six keys are present.
        String groupId = shiftDaily.groupId;
        if (!TextUtils.isEmpty(groupId)){
            map.put("groupId",groupId);
        }else {
            map.put("groupId","");
        }
        String attachId = shiftDaily.attachId;
        if (!TextUtils.isEmpty(attachId)){
            map.put("attachId",attachId);
        }else {
            map.put("attachId","");
        }

        String shiftId = shiftDaily.shiftId;
        if (!TextUtils.isEmpty(shiftId)){
            map.put("shiftId",shiftId);
        }else {
            map.put("shiftId","");
        }
        HttpHelper.trimNulls(map);
        return Api.getAttendanceService()
            .deptDailyGeneralDetail(map)
            .compose(RxUtil.<DeptDailyGeneralBean>filterService())
            .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected DeptDailyGeneralBean onObtainData(@Nullable DeptDailyGeneralBean dataBean) {
        return dataBean;
    }
}
