/*
 * Screen for transferring a task to another handler that reuses the shared submit screen and
 * relabels the opinion field 转办意见, with FlowReferredPresenter doing the work.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.os.Bundle;

import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

/**
 * 转办提交页面
 */

public class FlowReferredActivity extends FlowSubmitActivity<FlowReferredPresenter>{

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setOpinionTitle("转办意见");
    }

    @Override
    protected FlowReferredPresenter createPresenter() {
        return new FlowReferredPresenter();
    }
}
