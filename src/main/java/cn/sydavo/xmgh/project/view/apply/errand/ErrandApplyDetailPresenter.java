/*
 * Supplies the errand detail to the generic workflow detail presenter. loadFormData fetches the
 * ErrandBean for the given myId and wiid from the apply service and filters it with filterService.
 * signatureSource returns the key used for signature lookups.
 */
package cn.sydavo.xmgh.project.view.apply.errand;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.ErrandBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;

class ErrandApplyDetailPresenter extends WorkFlowDetailPresenter<ErrandApplyDetailActivity, ErrandBean> {


    public ErrandApplyDetailPresenter(String myId, String wiid) {
        super(myId, wiid);
    }

    @Override
    public Maybe<ErrandBean> loadFormData(String myId, String wiid) {
        return Api.getApplyService()
                .getErrandDetail(myId, wiid)
                .compose(RxUtil.filterService());
    }

    @Override
    public String signatureSource() {
        // Signature lookups for this form use the fixed source key "leave".
        return "leave";
    }
}
