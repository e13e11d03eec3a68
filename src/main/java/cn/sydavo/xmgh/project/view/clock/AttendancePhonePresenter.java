/*
 * Supplies AttendancePhoneActivity with its data and sends the bind and unbind requests to the
 * attendance service. provider() builds the page-load request. unbindPhone and bindPhone each
 * build a request, pass it through RxUtil's service filter and scheduler transformers, tie it to
 * the presenter's DESTROY event, and hand it to RxUtil.subscribe with the caller's callback and a
 * message string. onObtainData passes the loaded bean through unchanged.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.AttendancePhoneBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class AttendancePhonePresenter extends EvPresenter<AttendancePhoneActivity, AttendancePhoneBean> {

    @Override
    protected Maybe<AttendancePhoneBean> provider() {
        return Api.getAttendanceService().attendancePhoneInfo()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    public void unbindPhone(String id, StatusCallback<String> callback) {
        // The service result is mapped to the fixed text 解绑成功, so the callback's String is that
        // text and not the server's data.
        RxUtil.subscribe(Api.getAttendanceService().unbindPhone(id)
                                .compose(RxUtil.filterService())
                                .map(bean -> "解绑成功")
                                .compose(RxUtil.applyIoAndMain())
                                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "解绑手机失败了");
    }

    public void bindPhone(String uuid, String model, String systemInfo, StatusCallback<String> callback) {
        // The user id is read when the call is made and sent along with the device identifier,
        // model and system info.
        String userId = AccountProvider.getUserIdByImmediate();
        RxUtil.subscribe(Api.getAttendanceService().bindPhone(userId, uuid, model, systemInfo)
                                .compose(RxUtil.filterService())
                                .compose(RxUtil.applyIoAndMain())
                                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback,
                "绑定当前手机失败了");
    }

    /**
     * Returns the loaded bean as it is.
     */
    @Override
    protected AttendancePhoneBean onObtainData(AttendancePhoneBean data) {
        return data;
    }
}
