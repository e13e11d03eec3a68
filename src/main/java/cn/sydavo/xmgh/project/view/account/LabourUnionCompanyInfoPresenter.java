/*
 * Requests a labour union's details: requestLegalPersonUserInfo puts the given id under the
 * "labourUnionId" key and returns the credit service's Single after composing it with
 * RxUtil.applyIoAndMain.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean2;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

class LabourUnionCompanyInfoPresenter extends LifecyclePresenter<LabourUnionCompanyInfoActivity> {

    public void logout(StatusCallback<String> callback) {
    }

    public Single<LegalPersonBean2> requestLegalPersonUserInfo(String orgId) {
        // The request body is a single-entry map, and the server-side parameter name is this exact
        // key.
        Map<String, String> map = new HashMap<>();
        map.put("labourUnionId", orgId);
        return Api.getCreditService().getLabourUnionByID(map).compose(RxUtil.applyIoAndMain());
    }

}
