/*
 * Screen for sending a task back that reuses the shared submit screen and asks the user to pick
 * the node to return to, with FlowRejectPresenter doing the work.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.os.Bundle;

import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

public class FlowRejectActivity extends FlowSubmitActivity<FlowRejectPresenter> {
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setNodeTitle("请选择退回节点");
    }

    @Override
    protected FlowRejectPresenter createPresenter() {
        return new FlowRejectPresenter();
    }
}
