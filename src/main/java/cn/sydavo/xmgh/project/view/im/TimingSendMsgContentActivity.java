/*
 * Lets the user type the text of a scheduled message whose receiver and send time already sit in
 * the TimingSendInfo handed over by start(). initData reads that object from the intent, shows the
 * receiver name and formatted time, and shows the send button only while the input has text.
 * onNext stores the trimmed text in the same object and passes it to the presenter's timermsgSave.
 * A loading dialog stays up until a callback runs: success posts a TimingMsgSuccessEvent and
 * closes the screen, failure toasts the message.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.TimingSendInfo;
import cn.sydavo.xmgh.project.model.bean.dto.event.TimingMsgSuccessEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.MyTimingListResInfo;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.LoadingDialogUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import java.text.SimpleDateFormat;

/**
 * 定时消息编辑
 */

public class TimingSendMsgContentActivity extends StyleToolbarActivity<TimingSendMsgContentPresenter> {

    /**
     * The extra key is the simple class name of TimingSendInfo, the same key initData reads back,
     * so both sides must keep using it.
     */
    public static void start(Context context, TimingSendInfo info) {
        Intent intent = new Intent(context, TimingSendMsgContentActivity.class);
        intent.putExtra(TimingSendInfo.class.getSimpleName(), info);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.et_chat_input)
    EditText etChatInput;
    @BindView(R.id.btn_chat_send)
    Button btnChatSend;
    /**
     * Set once in initData; onNext later writes msgContent into this same object before it is
     * sent.
     */
    TimingSendInfo timingSendInfo;

    @Override
    protected TimingSendMsgContentPresenter createPresenter() {
        return new TimingSendMsgContentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_timing_msg_send;
    }

    @Override
    public void initData(Bundle bundle) {
        // Relies on the screen being opened through start(); the next lines dereference the result
        // directly.
        timingSendInfo = getIntent().getParcelableExtra(TimingSendInfo.class.getSimpleName());
        tvMember.setText(timingSendInfo.receiverUserName);
        // The pattern leaves month and day unpadded but pads hours and minutes in 24-hour form,
        // and it formats the time field as epoch milliseconds in the device time zone.
        String sendTime = new SimpleDateFormat("yyyy年M月d日 HH:mm").format(timingSendInfo.time);
        tvSendTime.setText("发送时间：" + sendTime);
        etChatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, even a space, shows the button; onNext's trim check catches input
                // that is only whitespace.
                if (s.length() > 0) {
                    btnChatSend.setVisibility(View.VISIBLE);
                } else {
                    btnChatSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btn_chat_send)
    public void onNext() {
        // Input such as three spaces trims to empty, so only the toast appears and no request is
        // made.
        if (TextUtils.isEmpty(etChatInput.getText().toString().trim())) {
            ToastUtil.showToast("请输入要发送的内容");
            return;
        }
        // The trimmed text becomes both title and content in the presenter's request.
        timingSendInfo.msgContent = etChatInput.getText().toString().trim();
        // Both callbacks below dismiss this dialog, so it cannot stay open after either outcome.
        LoadingDialogUtil.showLoadingContent(getContext(), "发送中...", true);
        RxUtil.subscribe(getP().timermsgSave(timingSendInfo)
                , new SimpleStatusCallback<MyTimingListResInfo>() {
                    @Override
                    public void onSuccess(@Nullable MyTimingListResInfo data) {
                        super.onSuccess(data);
                        ToastUtil.showToast("发送成功");
                        LoadingDialogUtil.dismissLoading();
                        // Posted before finish() so other subscribers on the bus learn that a
                        // scheduled message was saved.
                        RxBusImpl.get().post(new TimingMsgSuccessEvent());
                        finish();
                    }

                    @Override
                    public void onFail(CharSequence msg, Throwable e) {
                        super.onFail(msg, e);
                        LoadingDialogUtil.dismissLoading();
                        ToastUtil.showToast(msg);
                    }
                }, "发送失败");
    }
}
