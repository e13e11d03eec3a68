/*
 * Screen for sending a terminate-leave application to its next workflow step. Its start Intent is
 * built by FlowSubmitActivity.startIntent, carries the detail bean under the "DATA" extra, and
 * getExtraData reads that bean back. The screen's work is done by TerminateLeaveSendPresenter.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import android.content.Context;
import android.content.Intent;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveDetailBean;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowOp;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

public class TerminateLeaveSendActivity extends FlowSubmitActivity {

    public static final String EXTRA_DATA = "DATA";

    public static Intent startTerminateIntent(Context context, WorkFlowOp op, TerminateLeaveDetailBean leaveDTO) {
        Intent intent = FlowSubmitActivity.startIntent(context, op, TerminateLeaveSendActivity.class);
        intent.putExtra(EXTRA_DATA, leaveDTO);
        return intent;
    }

    @Override
    protected TerminateLeaveSendPresenter createPresenter() {
        return new TerminateLeaveSendPresenter();
    }

    public TerminateLeaveDetailBean getExtraData() {
        Intent intent = getIntent();
        // Returns null if the Intent was started without the DATA extra.
        return intent.getParcelableExtra(EXTRA_DATA);
    }
}
