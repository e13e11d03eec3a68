/*
 * Screen for asking another user for an opinion on a workflow task. After the base setup it
 * relabels the handler picker and the opinion field, and it uses a FlowTaskCommunicatePresenter.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.os.Bundle;

import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

/**
 * 流程沟通
 */
public class FlowTaskCommunicateActivity extends FlowSubmitActivity<FlowTaskCommunicatePresenter> {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setHandlerTitle("请选择征求人");
        setOpinionTitle("征求意见");
    }

    @Override
    protected FlowTaskCommunicatePresenter createPresenter() {
        return new FlowTaskCommunicatePresenter();
    }
}
