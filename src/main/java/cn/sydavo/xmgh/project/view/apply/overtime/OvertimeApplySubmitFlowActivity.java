/*
 * Screen for sending an overtime application into its workflow. It supplies the detail page to
 * open afterwards and a presenter whose submit posts the form ids, the opinion, the target node's
 * activity code and the chosen handlers to the overtime submit endpoint.
 */
package cn.sydavo.xmgh.project.view.apply.overtime;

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
 * 加班-流程提交
 */
public class OvertimeApplySubmitFlowActivity extends FormSubmitFlowActivity {

    @Override
    protected void toDetailPage(String extraMyid, String extraWiid) {
        // 去详情页
        WorkFlowDetailActivity.start(getContext(), OvertimeApplyDetailActivity.class,
                extraMyid, extraWiid);
    }

    @Override
    protected FormSubmitFlowPresenter createPresenter() {
        return new FormSubmitFlowPresenter() {
            @Override
            public void submit(String opinion, PendingNodeBean nodeBean, List<Handler> list, StatusCallback<String> callback) {
                Map<String, String> map = new HashMap<>();
                // The form ids come from the hosting screen through getV, so the view must still
                // be attached when submit is called.
                map.put("myId", getV().getExtraMyid());
                map.put("wiId", getV().getExtraWiid());
                map.put("opinion", opinion);
                map.put("activityCode", nodeBean.activityCode);
                // 处理人
                for (int i = 0; i < list.size(); i++) {
                    Handler handler = list.get(i);
                    map.put("toListUser[" + i + "].userId", handler.userId);
                    map.put("toListUser[" + i + "].realName", handler.realName);
                    map.put("toListUser[" + i + "].orgId", handler.orgId);
                    map.put("toListUser[" + i + "].orgName", handler.orgName);
                }

                HttpHelper.trimNulls(map);

                // The request is disposed when the presenter reaches DESTROY; on failure, the
                // callback receives the given error text.
                RxUtil.subscribe(Api.getApplyService().submitOvertimeApply(map)
                        .compose(RxUtil.<String>filterService())
                        .compose(RxUtil.<String>applyIoAndMain())
                        .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                        callback, "提交流程失败~");
            }

            @Override
            public String signatureSource() {
                return "WF";
            }
        };
    }
}
