/*
 * Screen for stopping a workflow that reuses the shared submit screen, makes picking a handler
 * optional and labels the opinion field 中止原因 for the reason.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.os.Bundle;

import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

public class FlowInvalidActivity extends FlowSubmitActivity<FlowInvalidPresenter> {
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setHandlerRequire(false);
        setOpinionTitle("中止原因");
    }

    @Override
    protected FlowInvalidPresenter createPresenter() {
        return new FlowInvalidPresenter();
    }
}
