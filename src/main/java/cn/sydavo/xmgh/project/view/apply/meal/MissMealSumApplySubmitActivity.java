/*
 * Lets the user send a monthly missed-meal summary to the next workflow step. initData copies the
 * apply month from the launching intent into the presenter's store. The presenter's submit reads
 * it back and sends it alongside the ids, opinion, current node and chosen handlers. initData must
 * therefore run before submit. toDetailPage opens the summary detail screen.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.os.Bundle;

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
 * 加班餐汇总提交流程页
 * </p>
 *
 */
public class MissMealSumApplySubmitActivity extends FormSubmitFlowActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The month is stored in the presenter under EXTRA_APPLY_MONTH, so submit can read it
        // later without reaching back into the intent.
        getP().put(EXTRA_APPLY_MONTH, getIntent().getStringExtra(EXTRA_APPLY_MONTH));
    }

    @Override
    protected void toDetailPage(String myId, String wiId) {
        WorkFlowDetailActivity.start(getContext(), MissMealSumDetailActivity.class, myId, wiId);
    }

    @Override
    protected FormSubmitFlowPresenter createPresenter() {
        return new FormSubmitFlowPresenter() {
            @Override
            public void submit(String opinion, PendingNodeBean fromActivity, List<FormSubmitFlowActivity.Handler> toActivities, StatusCallback<String> callback) {
                Map<String, String> data = new HashMap<>();
                // Unlike the single-application submit, the keys here are camelCase "myId" and
                // "wiId".
                data.put("myId", getV().getExtraMyid());
                data.put("wiId", getV().getExtraWiid());
                // Read back from the presenter store written in initData and cast to String; it is
                // null if the intent carried no month.
                data.put("applyMonth", (String) get(EXTRA_APPLY_MONTH)); //申请月份
                data.put("opinion", opinion);
                data.put("activityCode", fromActivity.activityCode);

                // Handlers are flattened into indexed keys such as toListUser[0].userId, four keys
                // per handler.
                for (int i = 0; i < toActivities.size(); i++) {
                    FormSubmitFlowActivity.Handler next = toActivities.get(i);
                    data.put("toListUser[" + i + "].userId", next.userId);
                    data.put("toListUser[" + i + "].realName", next.realName);
                    data.put("toListUser[" + i + "].orgId", next.orgId);
                    data.put("toListUser[" + i + "].orgName", next.orgName);
                }

                // HttpHelper.trimNulls runs over the map before it is posted.
                HttpHelper.trimNulls(data);
                RxUtil.subscribe(Api.getApplyService()
                        .submitMissDinnerSumApply(data)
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
    /**
     * This key names both the intent extra and the presenter entry, so the sender must use this
     * same string.
     */
    public static final String EXTRA_APPLY_MONTH = "applyMonth";


}
