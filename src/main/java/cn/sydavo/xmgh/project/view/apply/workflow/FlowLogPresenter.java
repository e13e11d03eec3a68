/*
 * Fetches the approval history for the instance id held by FlowLogActivity, reverses it and hands
 * it to the list base class.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApprovalHistoryBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.FlowLogBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

class FlowLogPresenter extends RvPresenter<FlowLogActivity, List<FlowLogBean>> {

    @Override
    protected Maybe<List<FlowLogBean>> provider(boolean refresh) {
        String wiid = getV().getExtraWiid();
        // The second argument is the fixed flag "Y" on every request.
        return Api.getWorkflowService().loadApprovalHistory(wiid, "Y")
                .compose(RxUtil.filterService())
                .map(new Function<ApprovalHistoryBean, List<FlowLogBean>>() {
                    @Override
                    public List<FlowLogBean> apply(ApprovalHistoryBean bean) throws Exception {
                        // Reverses the response's own list in place, so A, B, C from the service
                        // become rows C, B, A. The activity's countdown numbering then gives A the
                        // number 1.
                        Collections.reverse(bean.items);
                        return bean.items;
                    }
                })
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<FlowLogBean> onObtainData(boolean refresh, List<FlowLogBean> data) {
        return data;
    }
}
