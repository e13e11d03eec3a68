/*
 * Fetches the attendance intro from the platform service, runs it through filterService, and
 * delivers it on the main thread; onObtainData passes the bean unchanged to the activity.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.AttendanceIntroBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class AttendanceIntroPresenter extends EvPresenter<AttendanceIntroActivity, AttendanceIntroBean> {
    @Override
    protected AttendanceIntroBean onObtainData(AttendanceIntroBean data) {
        return data;
    }

    @Override
    protected Maybe<AttendanceIntroBean> provider() {
        return Api.getPlatformService().getMyCellPhoneInfo()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }
}
