/*
 * Loads one clock-reissue request for the shared workflow detail presenter. It fetches the request
 * from the apply service by base id and instance id.
 */
package cn.sydavo.xmgh.project.view.apply.clock;

import cn.sydavo.xmgh.project.model.bean.ClockReissueBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;

class ClockReissueApplyDetailPresenter extends WorkFlowDetailPresenter<ClockReissueApplyDetailActivity, ClockReissueBean> {

    public ClockReissueApplyDetailPresenter(String baseId, String instId) {
        super(baseId, instId);
    }

    @Override
    public Maybe<ClockReissueBean> loadFormData(String baseId, String instId) {
        // The response passes through RxUtil.filterService before any bean reaches the caller, and
        // the result is a Maybe.
        return Api.getApplyService().getCardReplaceDetail(baseId, instId)
                .compose(RxUtil.filterService());
    }

    @Override
    public String signatureSource() {
        return "leave";
    }
}
