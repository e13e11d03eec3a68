/*
 * Fetches the cloud power response for CloudSpaceActivity and passes it to the view unchanged. It
 * also answers whether the current menu data holds a button for a given action string.
 */
package cn.sydavo.xmgh.project.view.cloud;

import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudPowerResponse;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class CloudSpacePresenter extends EvPresenter<CloudSpaceActivity, CloudPowerResponse> {
    @Override
    protected Maybe<CloudPowerResponse> provider() {
        // The request is passed through RxUtil.filterService and RxUtil.applyIoAndMain, then bound
        // to the activity's lifecycle.
        return Api.getCloudService().getCloudPower()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }



    public boolean hasButton(String action) {
        return MenuProvider.get().containsButtonByProtocol(action);
    }


    @Override
    protected CloudPowerResponse onObtainData(CloudPowerResponse cloudSpaceResponse) {
        return cloudSpaceResponse;
    }
}
