/*
 * Builds the request for one union's details: a one-entry parameter map with key labourUnionId is
 * passed to the credit service's getLabourUnionByID. The result is returned as a Single composed
 * with RxUtil.applyIoAndMain for the activity to subscribe to.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean2;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

class LabourUnionCommiteePresenter extends LifecyclePresenter<LabourUnionCommiteeActivity> {
    public Single<LegalPersonBean2> requestLegalPersonUserInfo(String orgLegalPersonId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("labourUnionId", orgLegalPersonId);
        return Api.getCreditService()
                .getLabourUnionByID(paramsMap)
                .compose(RxUtil.applyIoAndMain());
    }
}
