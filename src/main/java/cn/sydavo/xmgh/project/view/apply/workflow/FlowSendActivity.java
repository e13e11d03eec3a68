/*
 * Screen for sending a workflow task onward; it only supplies a FlowSendPresenter, and the rest
 * comes from FlowSubmitActivity.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

/**
 * 流程发送
 */
public class FlowSendActivity extends FlowSubmitActivity<FlowSendPresenter> {

    @Override
    protected FlowSendPresenter createPresenter() {
        return new FlowSendPresenter();
    }
}
