/*
 * Runs the submit step of the clock reissue workflow: it sends the opinion, the chosen next node
 * and the chosen handlers for the current record, then opens the detail page. The presenter reads
 * myId and wiId from the view and flattens the handler list into indexed request keys. The request
 * is disposed if the presenter is destroyed first.
 */
package cn.sydavo.xmgh.project.view.apply.clock;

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

public class ClockReissueApplySubmitFlowActivity extends FormSubmitFlowActivity {

    @Override
    protected void toDetailPage(String extraMyid, String extraWiid) {
        WorkFlowDetailActivity.start(getContext(),
                ClockReissueApplyDetailActivity.class, extraMyid, extraWiid);
    }

    @Override
    protected FormSubmitFlowPresenter createPresenter() {
        return new FormSubmitFlowPresenter() {
            @Override
            public void submit(String opinion, PendingNodeBean pendingNode,
                               List<FormSubmitFlowActivity.Handler> handlerList, StatusCallback<String> callback) {
                Map<String, String> params = new HashMap<>();
                params.put("myId", getV().getExtraMyid());
                params.put("opinion", opinion);
                params.put("isSubmit", "1");
                params.put("wiId", getV().getExtraWiid());
                params.put("activityCode", pendingNode.activityCode);
                // Each handler becomes four indexed keys, so two handlers give
                // toListUser[0].userId through toListUser[1].orgName; an empty list sends no
                // handler keys.
                for (int i = 0; i < handlerList.size(); i++) {
                    FormSubmitFlowActivity.Handler handler = handlerList.get(i);
                    params.put("toListUser[" + i + "].userId", handler.userId);
                    params.put("toListUser[" + i + "].realName", handler.realName);
                    params.put("toListUser[" + i + "].orgId", handler.orgId);
                    params.put("toListUser[" + i + "].orgName", handler.orgName);
                }
                // Nulls are trimmed after all keys are set, so a missing opinion, id or handler
                // field does not reach the request as a null value.
                HttpHelper.trimNulls(params);
                RxUtil.subscribe(
                        Api.getApplyService().submitCardReplac(params)
                                .compose(RxUtil.filterService())
                                .compose(RxUtil.applyIoAndMain())
                                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                        callback, "提交流程失败~");
            }

            @Override
            public String signatureSource() {
                return "WF";
            }
        };
    }
}
