/*
 * Screen that withdraws a workflow item. It reads the wiId extra from the launching intent,
 * requires a non-empty reason, and passes both to FlowWithdrawPresenter.submit. On success it
 * shows a toast, posts a MessageWrap event on the default EventBus for other subscribers, and
 * finishes with RESULT_OK for the caller.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.bean.MessageWrap;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowWithdrawPresenter;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;

import org.greenrobot.eventbus.EventBus;

public class ChehuiActivity extends FlowSubmitActivity<FlowWithdrawPresenter> {
    TextView tvChehui;
    EditText etReason;


    @Override
    protected FlowWithdrawPresenter createPresenter() {
        return new FlowWithdrawPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_withdraw);
        // Read once here and captured by the click listener; a missing extra reaches submit as
        // null.
        String wiId = getIntent().getStringExtra("wiId");
        tvChehui = (TextView) findViewById(R.id.tv_sure);
        etReason = (EditText) findViewById(R.id.etReason);
        tvChehui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reason shows a toast asking for the withdrawal reason and sends
                // nothing.
                if (TextUtils.isEmpty(etReason.getText().toString())) {
                    ToastUtil.showToast("请填写撤回原因");
                    return;
                }
                // Failures are left to LoadingStatusCallback; only the success path posts the
                // event and closes the screen.
                getP().submit(etReason.getText().toString(), wiId, new LoadingStatusCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtil.showToast("成功~");
                        EventBus.getDefault().post(MessageWrap.getInstance("shuaxin"));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}
