/*
 * Sends a saved leave-Xiamen report on to its next workflow node. The base flow activity supplies
 * the opinion, the chosen node and the handler list to the presenter created here. The presenter
 * flattens them, together with the record's myId and wiId, into a single string map and posts it
 * through the apply service. toDetailPage sends the user to the detail screen for the same record.
 */
package cn.sydavo.xmgh.project.view.apply.report;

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

/**
 * 离厦申请提交流程页
 */
public class LeavingReportApplySubmitFlowActivity extends FormSubmitFlowActivity {

    @Override
    protected void toDetailPage(String myId, String wiId) {
        WorkFlowDetailActivity.start(getContext(), LeavingReportDetailActivity.class, myId, wiId);
    }

    @Override
    protected FormSubmitFlowPresenter createPresenter() {
        // An anonymous presenter, so submit can read the record ids from the view through getV().
        return new FormSubmitFlowPresenter() {
            @Override
            public void submit(String opinion, PendingNodeBean nodeChoosed, List<Handler> handlers, StatusCallback<String> callback) {
                // Four fixed keys plus four per handler. Two handlers give 4 + 2×4 = 12 entries
                // before trimming.
                Map<String, String> params = new HashMap<>();
                params.put("myId", getV().getExtraMyid());
                params.put("wiId", getV().getExtraWiid());
                params.put("opinion", opinion);
                // nodeChoosed must not be null, or this line throws before any request is made.
                // handlers must not be null either.
                params.put("activityCode", nodeChoosed.activityCode);
                // The index in each key follows list order. Reordering the list changes which
                // handler lands at toListUser[0].
                for (int i = 0; i < handlers.size(); i++) {
                    Handler h = handlers.get(i);
                    // indexed form fields: toListUser[i].userId, .realName, .orgId, .orgName
                    params.put("toListUser[" + i + "].userId", h.userId);
                    params.put("toListUser[" + i + "].realName", h.realName);
                    params.put("toListUser[" + i + "].orgId", h.orgId);
                    params.put("toListUser[" + i + "].orgName", h.orgName);
                }
                // This runs after every handler entry is added, so it sees the complete map.
                HttpHelper.trimNulls(params);
                // The request passes through filterService, then the IO/main scheduler switch,
                // then a binding to the presenter's DESTROY event, so the stream stops when the
                // presenter is destroyed. The callback receives the outcome, and the last argument
                // is the failure text passed with it.
                RxUtil.subscribe(Api.getApplyService().submitLeaveXiaApply(params)
                                .compose(RxUtil.filterService())
                                .compose(RxUtil.applyIoAndMain())
                                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                        callback, "提交流程失败~"
                );
            }

            @Override
            public String signatureSource() {
                return "WF";
            }
        };
    }
}
