/*
 * Shows the user's email, which MineEmailPresenter loads on open and delivers to
 * onNotifyDataChange, and offers a link to change it. The change screen is opened for a result;
 * when it returns OK with an "email" extra, the label shows the new value and this screen reports
 * RESULT_OK to its own caller.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;

public class MineEmailActivity extends EvToolbarActivity<MineEmailPresenter, String> {

    @BindView(R.id.tv_email)
    TextView tvEmail;


    /**
     * Request code that identifies the result coming back from ChangeEmailActivity in
     * onActivityResult.
     */
    private static final int REQUEST_MODIFY = 0x21;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineEmailActivity.class));
    }


    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        EvContract.V.Config config = super.getConfig();
        return config.newBuilder()
                .setContentView(R.layout.layout_mine_user_info_email)
                .build();
    }

    @Override
    public void initData(Bundle bundle) {
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(String email) {
        tvEmail.setText(email);
    }

    @OnClick(R.id.tv_modify)
    public void gotoModifyPage() {
        startActivityForResult(new Intent(this, ChangeEmailActivity.class), REQUEST_MODIFY);
    }

    @Override
    public MineEmailPresenter createPresenter() {
        return new MineEmailPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_MODIFY: {
                // A cancelled change, or one that returns no data, leaves both the label and this
                // screen's result unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    String email = data.getStringExtra("email");
                    tvEmail.setText(email);
                    setResult(RESULT_OK);
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
