/*
 * Loads a natural person's credit detail for the ID stored under "idCard" and passes the response
 * back unchanged.
 */
package cn.sydavo.xmgh.project.view.credit;

import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.NaturalDetailResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class NaturalPresenter extends EvPresenter<NaturalFragment, NaturalDetailResponse> {
    public NaturalPresenter() {
    }

    @Override
    protected Maybe<NaturalDetailResponse> provider() {
        // The request is wrapped by RxUtil.filterService, then RxUtil.applyIoAndMain, then the
        // view's bindToLifecycle, in that order.
        return Api.getCreditService().getNatureDetail((String) get("idCard"))
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                ;
    }

    @Override
    protected NaturalDetailResponse onObtainData(NaturalDetailResponse response) {
        return response;
    }
}
