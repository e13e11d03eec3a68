/*
 * Confirms a pending scan login. The member id and time placed in the intent by startIntent are
 * sent through the presenter when the login view is tapped. On success the message is shown,
 * RESULT_OK is set and the screen closes, while cancel just closes it without a result.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

@ContentLayout(R.layout.activity_pc_login_tip)
public class PcLoginTipActivity extends StyleToolbarActivity<PcLoginTipPresenter> {

    /**
     * Extra keys shared by startIntent and toLogin, so both sides read and write the same names.
     */
    public static final String EXTRA_MEMBER_ID = "memberId";
    public static final String EXTRA_TIME = "time";

    /**
     * Returns the intent instead of starting it, so the caller can launch it for a result and see
     * RESULT_OK after a successful login.
     */
    public static Intent startIntent(Context context,String memberId,String time){
        Intent intent = new Intent(context,PcLoginTipActivity.class);
        intent.putExtra(EXTRA_MEMBER_ID,memberId);
        intent.putExtra(EXTRA_TIME,time);
        return intent;
    }


    @Override
    protected PcLoginTipPresenter createPresenter() {
        return new PcLoginTipPresenter();
    }

    /**
     * Nothing is loaded up front; the extras are read only when the login view is tapped.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @OnClick(R.id.tv_login)
    public void toLogin(){
        String memberId = getIntent().getStringExtra(EXTRA_MEMBER_ID);
        String time = getIntent().getStringExtra(EXTRA_TIME);
        getP().login(memberId, time, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(@Nullable String data) {
                ToastUtil.showToast(data);
                PcLoginTipActivity.this.setResult(RESULT_OK);
                PcLoginTipActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void cancel(){
        finish();
    }

}
