/*
 * Opens the workflow detail page for an outing form and supplies the presenter that submits the
 * form onward in its workflow. On submit, the presenter reads myId and wiId from the activity's
 * extras and adds the opinion and the target node's activity code. It then flattens the chosen
 * handlers into indexed keys and posts the map to the outing submit endpoint, with the request
 * tied to the presenter's DESTROY event.
 */
package cn.sydavo.xmgh.project.view.apply.outing;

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

public class OutingApplySubmitFlowActivity extends FormSubmitFlowActivity {
    
    @Override
    protected void toDetailPage(String myId, String wiId) {
        // OutingApplyDetailActivity is passed as the page class together with both ids.
        WorkFlowDetailActivity.start(getContext(), OutingApplyDetailActivity.class, myId, wiId);
    }

    @Override
    protected FormSubmitFlowPresenter createPresenter() {
        return new FormSubmitFlowPresenter() {
            @Override
            public String signatureSource() {
                return "WF";
            }

            /**
             * 提交流程
             */
            @Override
            public void submit(String opinion, PendingNodeBean pendingNodeBean, List<Handler> handlers, StatusCallback<String> callback) {
                Map<String, String> mapString = new HashMap<>();
                mapString.put("myId", getV().getExtraMyid());
                mapString.put("wiId", getV().getExtraWiid());
                mapString.put("opinion", opinion);
                mapString.put("activityCode", pendingNodeBean.activityCode);
                // Example: two handlers produce eight keys, from toListUser[0].userId through
                // toListUser[1].orgName; an empty list adds none, and only the four fixed entries
                // are sent.
                for (int i = 0; i < handlers.size(); i++) {
                    Handler h = handlers.get(i);
                    mapString.put("toListUser[" + i + "].userId", h.userId);
                    mapString.put("toListUser[" + i + "].realName", h.realName);
                    mapString.put("toListUser[" + i + "].orgId", h.orgId);
                    mapString.put("toListUser[" + i + "].orgName", h.orgName);
                }
                // Runs after every entry, handler keys included, has been put into the map.
                HttpHelper.trimNulls(mapString);
                RxUtil.subscribe(Api.getApplyService().submitGoOutApply(mapString)
                                .compose(RxUtil.filterService())
                                .compose(RxUtil.applyIoAndMain())
                                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                        , callback, "提交流程失败~");
            }
        };
    }
}
