/*
 * Hosts the submit-flow screen for errand applications. Its presenter gathers the form's myId and
 * wiId from the view, the opinion, the chosen node's activity code and the chosen handlers into
 * one flat parameter map. It sends that map to submitErrandApply, binding the request to the
 * presenter's DESTROY event. toDetailPage opens the errand detail screen for the given ids.
 */
package cn.sydavo.xmgh.project.view.apply.errand;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.PendingNodeBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowPresenter;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrandApplySubmitFlowActivity extends FormSubmitFlowActivity {
    @Override
    protected FormSubmitFlowPresenter createPresenter() {
        return new FormSubmitFlowPresenter() {
            @Override
            public String signatureSource() {
                return "WF";
            }

            @Override
            public void submit(String opinion, PendingNodeBean nodeBean, List<Handler> handlers,StatusCallback<String> callback) {
                // Each value is put under a fixed key; any null values are passed to
                // HttpHelper.trimNulls before sending.
                Map<String, String> params = new HashMap<>();
                params.put("myId", getV().getExtraMyid());
                params.put("wiId", getV().getExtraWiid());
                params.put("opinion", opinion);
                params.put("activityCode", nodeBean.activityCode);
                // Handlers become indexed keys. For example, two handlers yield
                // toListUser[0].userId through toListUser[1].orgName, eight entries in all. An
                // empty list adds no toListUser keys.
                for (int i = 0; i < handlers.size(); i++) {
                    Handler handler = handlers.get(i);
                    params.put("toListUser[" + i + "].userId", handler.userId);
                    params.put("toListUser[" + i + "].realName", handler.realName);
                    params.put("toListUser[" + i + "].orgId", handler.orgId);
                    params.put("toListUser[" + i + "].orgName", handler.orgName);
                }
                HttpHelper.trimNulls(params);
                RxUtil.subscribe(Api.getApplyService().submitErrandApply(params).compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),callback,"提交流程失败~");
            }
        };
    }

    @Override
    protected void toDetailPage(String myId, String wiId) {
        // The detail screen is opened through WorkFlowDetailActivity.start with
        // ErrandApplyDetailActivity as the target class.
        WorkFlowDetailActivity.start(getContext(), ErrandApplyDetailActivity.class,myId,wiId);
    }
}
