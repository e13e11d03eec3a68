/*
 * Supplies the unit or department list shown by CloudOrgSwitchActivity, requesting it from the
 * cloud service with the type the activity stored.
 */
package cn.sydavo.xmgh.project.view.cloud;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudOrgResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class CloudOrgSwitchPresenter extends RvPresenter<CloudOrgSwitchActivity,
        List<CloudOrgResponse>> {
    @Override
    protected Maybe<List<CloudOrgResponse>> provider(boolean isFromRefresh) {
        // Reads the type put by the activity's initData; the chain is tied to the view's lifecycle
        // through bindToLifecycle.
        return Api.getCloudService().getCloudOrgList((String) get("type"))
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    @Override
    protected List<CloudOrgResponse> onObtainData(boolean isFromRefresh, @Nullable List<CloudOrgResponse> cloudOrgResponses) {
        // Returns the list as received.
        return cloudOrgResponses;
    }
}
