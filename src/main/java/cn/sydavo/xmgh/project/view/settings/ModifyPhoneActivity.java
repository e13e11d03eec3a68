/*
 * Lets the user replace the account's phone number. A watcher on the number field enables the
 * send-code button only for a number matching a leading 1 plus ten digits. A click on that button
 * requests a code through ModifyPhonePresent and, on success, starts a 60-tick countdown on the
 * button. Submit sends the number and code for the change. The countdownFlag field is shared by
 * the watcher and the countdown, so typing cannot re-enable the button while the count runs. On a
 * successful change the account info is refreshed, the new number is set as the result under
 * RESULT_PHONE and the screen closes.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.RegexUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.flyco.roundview.RoundTextView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends StyleToolbarActivity<ModifyPhonePresent> {
    /**
     * Extra key under which the new number is put in the result intent after a successful change.
     */
    public static final String RESULT_PHONE = "phone";

    @BindView(R.id.tv_code)
    RoundTextView tvCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Number of countdown ticks, one per second, and also the base from which the remaining
     * seconds are computed.
     */
    private final int verifyCodeCountdown = 60;
    /**
     * True from the countdown's start until its completion; while true the text watcher leaves the
     * button state alone.
     */
    private boolean countdownFlag = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyPhoneActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RxTextView.afterTextChangeEvents(etPhone).compose(RxUtil.applyIoAndMain())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                        // Skipped during a countdown, otherwise a valid number typed mid-count
                        // would make the button clickable again.
                        if (countdownFlag) return;
                        String phone = event.editable().toString();
                        // The pattern needs a leading 1 and exactly ten more digits: "13812345678"
                        // enables the button, while "1381234567" and "23812345678" disable it.
                        setCodeEnabled(!TextUtils.isEmpty(phone) && RegexUtil.isMatch("^[1]\\d{10}$", phone));

                    }
                });
    }

    @OnClick(R.id.tv_submit)
    public void onModifyPhone() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Each field is only checked for emptiness here, number first, so the toast names the
        // first missing field.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "手机号不能为空.");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "验证码不能为空.");
        } else {
            getP().modifyPhone(phone, code, new LoadingStatusCallback(this) {
                @Override
                public void onSuccess(Object response) {
                    // Listeners for account info are told of the change before the result is set
                    // and the screen finishes.
                    AccountProvider.get().notifyUserInfoChange();
                    ModifyPhoneActivity.this.setResult(RESULT_OK, new Intent().putExtra(RESULT_PHONE, phone));
                    ModifyPhoneActivity.this.finish();
                }
            });
        }
    }

    @OnClick(R.id.tv_code)
    public void showVerifySuccess() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号.");
            return;
        }
        // Only emptiness is checked here; the button is clickable only for a matching number while
        // no countdown runs.
        getP().getCode(phone, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showToast("验证码已发送");
                // intervalRange(1, 60, 0, 1 s) emits 1 to 60, starting at once, so the label runs
                // from "59秒" down to "0秒" over about 59 seconds. For example, item 15 shows "45秒".
                // The count stops early if the screen is destroyed.
                RxUtil.subscribe(Observable.intervalRange(1, verifyCodeCountdown, 0, 1, TimeUnit.SECONDS)
                        .compose(RxUtil.applyComputationAndMain())
                        .compose(ModifyPhoneActivity.this.bindUntilEvent(ActivityEvent.DESTROY)), new SimpleStatusCallback<Long>() {
                    @Override
                    public void onStart() {
                        // The flag is raised before the button is disabled, so the watcher keeps
                        // off the button for the whole count.
                        countdownFlag = true;
                        setCodeEnabled(false);
                    }

                    @Override
                    public void onSuccess(Long data) {
                        tvCode.setText(verifyCodeCountdown - data + "秒");
                    }

                    @Override
                    public void onComplete() {
                        // Restores the look the watcher would apply to the current number.
                        countdownFlag = false;
                        tvCode.setText("发送验证码");
                        setCodeEnabled(RegexUtil.isMatch("^[1]\\d{10}$", etPhone.getText().toString()));
                    }
                }, "");
            }
        });
    }

    /**
     * The send-code button's clickable, enabled and colour state: blue when enabled, grey when not.
     */
    private void setCodeEnabled(boolean enabled) {
        tvCode.setClickable(enabled);
        tvCode.setEnabled(enabled);
        tvCode.getDelegate().setStrokeColor(Color.parseColor(enabled ? "#1384FF" : "#999999"));
        tvCode.setTextColor(Color.parseColor(enabled ? "#1384FF" : "#999999"));
    }

    @Override
    public ModifyPhonePresent createPresenter() {
        return new ModifyPhonePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }
}
