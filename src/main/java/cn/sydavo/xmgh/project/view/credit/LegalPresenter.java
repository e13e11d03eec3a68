/*
 * Supplies LegalFragment with a legal-entity detail response from the credit service. The response
 * is passed through unchanged.
 */
package cn.sydavo.xmgh.project.view.credit;

import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.LegalDetailResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class LegalPresenter extends EvPresenter<LegalFragment, LegalDetailResponse> {

    @Override
    protected Maybe<LegalDetailResponse> provider() {
        // Always requests the same fixed code, then applies filterService, thread switching and
        // lifecycle binding in that order.
        return Api.getCreditService().getLegalDetail("91350581MA33DHP36M")
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    @Override
    protected LegalDetailResponse onObtainData(LegalDetailResponse data) {
        // No transformation; the fragment receives the response as fetched.
        return data;
    }

}
