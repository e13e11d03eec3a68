/*
 * Screen for withdrawing a workflow. After the base setup it makes the handler choice optional and
 * titles the opinion field as the withdrawal reason, and it uses a FlowWithdrawPresenter.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.os.Bundle;

import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

/**
 * 撤回
 */
public class FlowWithdrawActivity extends FlowSubmitActivity<FlowWithdrawPresenter> {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setHandlerRequire(false);
        setOpinionTitle("撤回原因");
    }

    @Override
    protected FlowWithdrawPresenter createPresenter() {
        return new FlowWithdrawPresenter();
    }
}
