/*
 * Screen that either suspends a workflow instance or lifts a suspension, as chosen by a type extra
 * on the launch intent. The type is read back from the intent to pick the opinion title and to
 * build the presenter. No handler needs to be chosen.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

/**
 * 挂起解除挂起
 */
public class FlowSuspendActivity extends FlowSubmitActivity<FlowSuspendPresenter> {

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_SUSPEND = "suspend";
    public static final String TYPE_CONTINUE = "continue";

    /**
     * @param type {@link #TYPE_SUSPEND} {@link #TYPE_CONTINUE}
     */
    public static Intent startIntent(
            Context context, WorkFlowOp workFlowOp, String type) {
        // Builds the shared submit intent first, then adds the type so that getType() can read it
        // later.
        Intent intent = FlowSubmitActivity.startIntent(context, workFlowOp, FlowSuspendActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setHandlerRequire(false);
        // Any type other than TYPE_SUSPEND, including a missing extra that reads as null, gets the
        // lift-suspension title.
        if (TextUtils.equals(getType(), TYPE_SUSPEND)) {
            setOpinionTitle("挂起原因");
        } else {
            setOpinionTitle("解除挂起原因");
        }
    }

    public String getType() {
        return getIntent().getStringExtra(EXTRA_TYPE);
    }

    @Override
    protected FlowSuspendPresenter createPresenter() {
        return new FlowSuspendPresenter(getType());
    }
}
