/*
 * Loads a single device through checkDevice and sends renames through updateDevice. Both chains
 * pass through RxUtil.filterService and applyIoAndMain. The rename is also bound to the
 * presenter's DESTROY event and reports to the given callback with its failure text.
 */
package cn.sydavo.xmgh.project.view.settings.device;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.DeviceBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class DeviceDetailPresenter extends EvPresenter<DeviceDetailActivity, DeviceBean> {
    /**
     * Fixed at construction and reused by every provider call, so each refresh reloads the same
     * device.
     */
    private String deviceId;

    public DeviceDetailPresenter(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected Maybe<DeviceBean> provider() {
        return Api.getPlatformService()
                .checkDevice(deviceId)
                .compose(RxUtil.<DeviceBean>filterService())
                .toMaybe().compose(RxUtil.<DeviceBean>applyIoAndMain());
    }

    /**
     * Uses the id passed in rather than the field; the callback gets the result or the failure
     * message.
     */
    public void updateDevice(String deviceId, String newDevice, final StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getPlatformService().updateDevice(deviceId, newDevice)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "修改设备信息失败");
    }

    @Override
    protected DeviceBean onObtainData(@Nullable DeviceBean deviceBean) {
        return deviceBean;
    }
}
