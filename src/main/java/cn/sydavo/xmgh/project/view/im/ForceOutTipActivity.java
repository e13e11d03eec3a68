/*
 * Full-screen notice shown when the account is forced offline. It displays the message passed in
 * the intent and offers a single confirm button. Confirming logs out through the presenter, then
 * rebuilds the task as the main screen with login on top. The back key is disabled.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.XActivity;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.account.LoginActivity;

@ContentLayout(R.layout.activity_force_out_tip)
public class ForceOutTipActivity extends XActivity<ForceOutTipPresenter> {
    public static final String EXTRA_MESSAGE = "message";
    @BindView(R.id.tv_message)
    TextView tvMessage;

    public static void start(Context context, String message) {
        Intent intent = new Intent(context, ForceOutTipActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            // 从应用（IM 的强制下线回调）启动时需另开任务
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ForceOutTipPresenter createPresenter() {
        return new ForceOutTipPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTitle("");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvMessage.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
    }

    @OnClick(R.id.tv_positive)
    public void onPositive() {
        getP().logout(new LoadingStatusCallback<String>(this.getContext()) {
            @Override
            public void onComplete() {
                // The main screen is started beneath the login screen, so backing out of login
                // lands on the main screen.
                ForceOutTipActivity.this.startActivities(new Intent[]{new Intent(ForceOutTipActivity.this.getContext(), MainActivity.class),
                        new Intent(ForceOutTipActivity.this.getContext(), LoginActivity.class)});
                ForceOutTipActivity.this.finish();
            }
        });
    }

    /**
     * Left empty so that back cannot dismiss the notice; the confirm button is the only way out.
     */
    @Override
    public void onBackPressed() {

    }
}
