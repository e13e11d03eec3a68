/*
 * Adapts the generic form submission flow to leave applications. Its detail page is
 * LeaveDetailActivity, opened through WorkFlowDetailActivity. Its presenter puts the view's
 * extras, the opinion, the chosen node's activity code and the handler list into one flat string
 * map. It then sends this map through submitLeaveApply and reports the outcome to the given
 * callback. signatureSource returns the constant "WF".
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.PendingNodeBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowPresenter;
import cn.sydavo.xmgh.project.view.apply.leave.detail.LeaveDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveSubmitFlowActivity extends FormSubmitFlowActivity {

    @Override
    protected void toDetailPage(String formId, String taskId) {
        WorkFlowDetailActivity.start(getContext(), LeaveDetailActivity.class, formId, taskId);
    }

    @Override
    protected FormSubmitFlowPresenter createPresenter() {
        return new FormSubmitFlowPresenter() {
            @Override
            public void submit(String opinion, PendingNodeBean pendingNodeBean,
                               List<FormSubmitFlowActivity.Handler> handlers,
                               StatusCallback<String> callback) {
                Map<String, String> submit = new HashMap<>();
                // myId and wiid come from the hosting view's extras, so the view must still be
                // attached when submit is called.
                submit.put("myId", getV().getExtraMyid());
                // A fixed "1" marks this request as a submission.
                submit.put("isSubmit", "1");
                submit.put("wiid", getV().getExtraWiid());
                submit.put("opinion", opinion);
                submit.put("activityCode", pendingNodeBean.activityCode);
                // Each handler gets indexed keys. For example, two handlers produce
                // toListUser[0].userId through toListUser[1].orgId, six entries in all.
                for (int i = 0; i < handlers.size(); i++) {
                    FormSubmitFlowActivity.Handler h = handlers.get(i);
                    submit.put("toListUser[" + i + "].userId", h.userId);
                    submit.put("toListUser[" + i + "].realName", h.realName);
                    submit.put("toListUser[" + i + "].orgId", h.orgId);
                }
                // Any of these values may be null, and the map goes through HttpHelper.trimNulls
                // before the request is built.
                HttpHelper.trimNulls(submit);
                // The request is bound to the presenter's DESTROY event, so it stops when the
                // presenter is destroyed. "提交流程失败~" is the failure text passed to the callback
                // helper.
                RxUtil.subscribe(Api.getApplyService().submitLeaveApply(submit)
                                .compose(RxUtil.filterService())
                                .compose(RxUtil.applyIoAndMain())
                                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                        , callback, "提交流程失败~");
            }

            @Override
            public String signatureSource() {
                // The constant "WF" is returned for every leave submission.
                return "WF";
            }
        };
    }
}
