/*
 * Screen for circulating a workflow task that reuses the shared submit screen, relabels the
 * opinion field 抄送意见 and gets nodes and sending from FlowCirculatePresenter.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.os.Bundle;

import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

public class FlowCirculateActivity extends FlowSubmitActivity<FlowCirculatePresenter> {
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setOpinionTitle("抄送意见");
    }

    @Override
    protected FlowCirculatePresenter createPresenter() {
        return new FlowCirculatePresenter();
    }
}
