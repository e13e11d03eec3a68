/*
 * Fetches the full device list for DeviceActivity and deletes devices by id. Both requests pass
 * through RxUtil.filterService and applyIoAndMain. The delete chain is bound to the presenter's
 * DESTROY event and reports to the caller's callback, with a failure message.
 */
package cn.sydavo.xmgh.project.view.settings.device;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.DeviceBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class DevicePresenter extends RvPresenter<DeviceActivity, List<DeviceBean>> {

    @Override
    protected Maybe<List<DeviceBean>> provider(boolean isRefresh) {
        return Api.getPlatformService()
                .getDeviceList()
                .compose(RxUtil.<List<DeviceBean>>filterService())
                .toMaybe().compose(RxUtil.<List<DeviceBean>>applyIoAndMain());
    }

    /**
     * On success the caller removes the row itself; this method does not reload the list.
     */
    public void deleteDevice(String deviceId, final StatusCallback<String> callback) {
       RxUtil.subscribe(Api.getPlatformService().dropDevice(deviceId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "删除设备失败");
    }

    @Override
    protected List<DeviceBean> onObtainData(boolean isRefresh, @Nullable List<DeviceBean> deviceBeans) {
        return deviceBeans;
    }
}
