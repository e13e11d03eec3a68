/*
 * Loads the VPN configuration through VpnManager and schedules it with RxUtil.applyIoAndMain. It
 * ends the subscription at the presenter's DESTROY event, then hands the stream, the callback and
 * a failure message to RxUtil.subscribe.
 */
package cn.sydavo.xmgh.project.view.settings.vpn;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.VpnConfigureBean;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.VpnManager;

class VpnHostEditPresenter extends LifecyclePresenter<VpnHostEditActivity> {

    public void loadVpnConfig(StatusCallback<VpnConfigureBean> callback) {
        RxUtil.subscribe(VpnManager.get().loadVpnConfigure()
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                , callback, "重置vpn地址失败");
    }
}
