/*
 * Lets the user send a saved missed-meal application to the next workflow step. The anonymous
 * presenter turns the opinion, the current node and the chosen handlers into a flat field map and
 * posts it. The request is bound to the presenter's DESTROY event. toDetailPage opens the matching
 * detail screen.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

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
 * <p class="detail">
 * 错过加班餐申请提交流程页
 * </p>
 *
 */
public class MissMealApplySubmitActivity extends FormSubmitFlowActivity {


    @Override
    protected void toDetailPage(String myId, String wiId) {
        WorkFlowDetailActivity.start(getContext(), MissMealDetailActivity.class, myId, wiId);
    }

    @Override
    protected FormSubmitFlowPresenter createPresenter() {
        return new FormSubmitFlowPresenter() {
            @Override
            public void submit(String opinion, PendingNodeBean fromActivity, List<FormSubmitFlowActivity.Handler> toActivities, StatusCallback<String> callback) {

                // The keys here are lower-case "myid" and "wiid", unlike the "myId" and "wiId"
                // sent by the summary submit page.
                Map<String, String> data = new HashMap<>();
                data.put("myid", getV().getExtraMyid());
                data.put("wiid", getV().getExtraWiid());
                data.put("opinion", opinion);
                data.put("activityCode", fromActivity.activityCode);

                // Each handler is flattened into indexed keys; with two handlers this yields
                // toListUser[0].userId … toListUser[1].orgName, eight entries in all.
                for (int i = 0; i < toActivities.size(); i++) {
                    FormSubmitFlowActivity.Handler next = toActivities.get(i);
                    data.put("toListUser[" + i + "].userId", next.userId);
                    data.put("toListUser[" + i + "].realName", next.realName);
                    data.put("toListUser[" + i + "].orgId", next.orgId);
                    data.put("toListUser[" + i + "].orgName", next.orgName);
                }

                HttpHelper.trimNulls(data);
                RxUtil.subscribe(Api.getApplyService()
                        .submitMissDinnerApply(data)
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

    @Override
    public void onBackPressed() {
        // Result code 100 is set before super.onBackPressed, because that call finishes the
        // activity and the result must be in place first.
        setResult(100);
        super.onBackPressed();
    }
}
