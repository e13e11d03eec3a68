/*
 * Supplies a list presenter with a user's attendance summary. provider reads the begin time, end
 * time and target user from the view, formats both times as "yyyy-MM-dd" and requests the stats,
 * while onObtainData passes the response through unchanged.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.MineStatsBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;

class ClockMineSummaryPresenter extends RvPresenter<ClockUserSummaryActivity, MineStatsBean> {
    @Override
    protected Maybe<MineStatsBean> provider(boolean pullDown) {
        // The values are read from the view on every load, so a changed range takes effect on the
        // next load. pullDown is not used.
        String start = FormHelper.format("yyyy-MM-dd", getV().getBeginTime());
        String end = FormHelper.format("yyyy-MM-dd", getV().getEndTime());
        String userId = getV().getTargetUserId();
        return Api.getAttendanceService().clockStats(start, end, userId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected MineStatsBean onObtainData(boolean pullDown, MineStatsBean data) {
        return data;
    }
}
