/*
 * Screen for changing the account email: the user types a new address, asks for a verification
 * code, then submits the address with that code. The email text watcher and the code-request
 * countdown both drive the look of the same code button. They share the countdownFlag field so
 * that typing cannot re-enable the button while a countdown runs. A successful submit returns the
 * new address to the caller as a result extra and closes the screen.
 */
package cn.sydavo.xmgh.project.view.account;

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
import cn.sydavo.xmgh.project.utils.RegexUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.flyco.roundview.RoundTextView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ChangeEmailActivity extends StyleToolbarActivity<ChangeEmailPresenter> {


    /**
     * Result-extra key under which submit's success path returns the new address to the calling
     * activity.
     */
    public static final String RESULT_EMAIL = "email";
    @BindView(R.id.et_new_email)
    EditText etEmail;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    RoundTextView tvCode;


    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, ChangeEmailActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // RxBinding emits the current text on subscribe, so the code button starts grey and
        // disabled while the field is empty.
        RxTextView.afterTextChangeEvents(etEmail)
                .compose(RxUtil.applyIoAndMain())
                .subscribe(event -> {
                    // While the resend countdown runs, edits must not restyle or re-enable the
                    // button; onComplete restores it instead.
                    if (countdownFlag) return;
                    String email = event.editable().toString();
                    if (!TextUtils.isEmpty(email)
                            && RegexUtil.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)) {
                        tvCode.setClickable(true);
                        tvCode.setEnabled(true);
                        tvCode.getDelegate().setStrokeColor(Color.parseColor("#1384FF"));
                        tvCode.setTextColor(Color.parseColor("#1384FF"));
                    } else {
                        tvCode.setClickable(false);
                        tvCode.setEnabled(false);
                        tvCode.getDelegate().setStrokeColor(Color.parseColor("#999999"));
                        tvCode.setTextColor(Color.parseColor("#999999"));
                    }
                });
    }

    @OnClick(R.id.tv_finish)
    public void submit() {
        // Checks run in order (empty email, email format, empty code); the first failure toasts
        // and returns without calling the presenter.
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(this, "邮箱号不能为空.");
            return;
        }
        if (!RegexUtil.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)) {
            ToastUtil.showToast(this, "请输入正确的邮箱地址!");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "验证码不能为空.");
            return;
        }
        getP().submit(email, code, new LoadingStatusCallback<String>(this) {
            @Override
            public void onSuccess(String message) {
                // An empty server message falls back to the default success text.
                ToastUtil.showToast(ChangeEmailActivity.this.getContext(), TextUtils.isEmpty(message) ? "修改成功" : message);
                // The trimmed address captured above is what the caller receives under
                // RESULT_EMAIL.
                ChangeEmailActivity.this.setResult(RESULT_OK, new Intent().putExtra(RESULT_EMAIL, email));
                ChangeEmailActivity.this.finish();
            }

            @Override
            public void onFail(CharSequence errCode, Throwable e) {
                // Every failure shows the wrong-code toast, whatever errCode or exception was
                // reported.
                ToastUtil.showToast(ChangeEmailActivity.this.getContext(), "验证码错误,请重新输入!");
            }
        });
    }

    /**
     * Set true in the countdown's onStart and false in its onComplete; the text watcher reads it.
     */
    private boolean countdownFlag = false;
    @OnClick(R.id.tv_code)
    public void requestCode() {
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(this, "邮箱号不能为空.");
            return;
        }
        if (!RegexUtil.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)) {
            ToastUtil.showToast(this, "请输入正确的邮箱地址.");
            return;
        }
        // The countdown below starts only after the code request succeeds; a failed request leaves
        // the button as it was.
        getP().requestCode(email, new LoadingStatusCallback<String>(this) {
            @Override
            public void onSuccess(String message) {
                ToastUtil.showToast("验证码已发送至邮箱");
                // interval(0, 1s).take(60) emits 0 at once and then 1 to 59, one per second, so
                // the countdown ends about 59 seconds after it starts.
                RxUtil.subscribe(Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(60)
                                .compose(ChangeEmailActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                                .compose(RxUtil.applyNewAndMain()),
                        new SimpleStatusCallback<Long>() {
                            @Override
                            public void onStart() {
                                countdownFlag = true;
                                tvCode.getDelegate().setStrokeColor(Color.parseColor("#999999"));
                                tvCode.setTextColor(Color.parseColor("#999999"));
                                // Only clickability is turned off here; the watcher cannot undo it
                                // because countdownFlag is now set.
                                tvCode.setClickable(false);
                            }

                            @Override
                            public void onSuccess(Long aLong) {
                                // Tick 0 shows "60秒" and the last tick, 59, shows "1秒".
                                tvCode.setText(String.format("%d秒", 60 - aLong));
                            }

                            @Override
                            public void onComplete() {
                                // Restores the clickable blue button without re-checking whether
                                // the field still holds a valid address.
                                countdownFlag = false;
                                tvCode.setClickable(true);
                                tvCode.setText("发送验证码");
                                tvCode.getDelegate().setStrokeColor(Color.parseColor("#1384FF"));
                                tvCode.setTextColor(Color.parseColor("#1384FF"));
                            }
                        }, "");
            }
        });
    }

    @Override
    public ChangeEmailPresenter createPresenter() {
        return new ChangeEmailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_mine_user_info_email_edit;
    }
}
