/*
 * Screen for commenting on a workflow task that reuses the shared submit screen, makes picking a
 * handler optional and labels the opinion field 评论意见.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.os.Bundle;

import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

public class FlowCommentActivity extends FlowSubmitActivity<FlowCommentPresenter> {
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setHandlerRequire(false);
        setOpinionTitle("评论意见");
    }

    @Override
    protected FlowCommentPresenter createPresenter() {
        return new FlowCommentPresenter();
    }

}
