/*
 * Fetches the circulation history for the instance id held by FlowCCLogActivity and hands the
 * record list to the base list presenter.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.CirculatedHistoryBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.FlowCCLogBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.List;

class FlowCCLogPresenter extends RvPresenter<FlowCCLogActivity, List<FlowCCLogBean>> {

    @Override
    protected Maybe<List<FlowCCLogBean>> provider(boolean refresh) {
        // The id is read from the view on every call, so a view must be attached whenever a load
        // runs.
        String wiid = getV().getExtraWiid();
        return Api.getWorkflowService().loadCirculatedHistory(wiid)
                .compose(RxUtil.filterService())
                .map(new Function<CirculatedHistoryBean, List<FlowCCLogBean>>() {
                    @Override
                    public List<FlowCCLogBean> apply(CirculatedHistoryBean bean) throws Exception {
                        // Keeps only the items list of the response.
                        return bean.items;
                    }
                })
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<FlowCCLogBean> onObtainData(boolean refresh, List<FlowCCLogBean> data) {
        // Passes the list through unchanged; the refresh flag has no effect here.
        return data;
    }
}
