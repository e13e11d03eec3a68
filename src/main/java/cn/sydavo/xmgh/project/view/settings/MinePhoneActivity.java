/*
 * Shows the user's bound mobile number and lets the user change it. initData calls doRefresh, and
 * a loaded UserBean arrives in onNotifyDataChange, which writes its mobile field to tvBindMobile.
 * The modify button starts ModifyPhoneActivity for a result, and onActivityResult shows the number
 * returned under EXTRA_PHONE.
 */
package cn.sydavo.xmgh.project.view.settings;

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
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;

import com.flyco.roundview.RoundTextView;

/**
 * desc   : 手机号
 */
public class MinePhoneActivity extends EvToolbarActivity<MinePhonePresenter, UserBean> {
    /**
     * Request code 111 that onActivityResult matches to recognise the return from
     * ModifyPhoneActivity.
     */
    private static final int REQUEST_MODIFY = 0x6f;


    @BindView(R.id.tv_modify_phone)
    RoundTextView tvModifyPhone;

    @BindView(R.id.tv_bind_mobile)
    TextView tvBindMobile;
   /**
    * Extra key read from the returned intent to get the new number.
    */
   public static final String EXTRA_PHONE="phone";

    public static void start(Context context) {
        context.startActivity(new Intent(context, MinePhoneActivity.class));
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Starts from the inherited config and swaps in this screen's layout.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_mine_phone)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(UserBean data) {
        tvBindMobile.setText(data.mobile);
    }

    @Override
    public MinePhonePresenter createPresenter() {
        return new MinePhonePresenter();
    }


    @OnClick(R.id.tv_modify_phone)
    public void onModifyPhone() {
      startActivityForResult(new Intent(this, ModifyPhoneActivity.class),REQUEST_MODIFY);//修改手机号
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this request code with a returned intent; a result for another request, or
        // one with no data, leaves the shown number as it was.
        if (requestCode==REQUEST_MODIFY&&data!=null) {
            String phone=data.getStringExtra(EXTRA_PHONE);
            System.out.println("===手机号==="+phone);
            tvBindMobile.setText(phone);
        }
    }
}
