/*
 * Shows the ways a user can reset a lost password and sends the chosen one to its next step.
 * newInstance puts the account and a LostPwdFirstBean into the arguments. initData reads both to
 * show a masked account in the tip, and enables or greys out the phone and email options depending
 * on whether the bean has each contact. Taps reach onClick: email asks for confirmation and then
 * sends a link through PwdWayPresent, while the manual and phone options add a step to
 * ForgetPwdActivity.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LostPwdFirstBean;
import cn.sydavo.xmgh.project.utils.DesensitizedUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.flyco.roundview.RoundRelativeLayout;

public class PwdWayFragment extends XLazyFragment<PwdWayPresent>
        implements View.OnClickListener {

  public static final String EXTRA_DATA = "data";
  public static final String EXTRA_ACCOUNT = "account";

  @BindView(R.id.rv_man)
  View rlMan;
  @BindView(R.id.rv_phone)
  View rlPhone;
  @BindView(R.id.rv_email)
  View rlEmail;
  @BindView(R.id.rl_man)
  RoundRelativeLayout rvMan;
  @BindView(R.id.rl_phone)
  RoundRelativeLayout rvPhone;
  @BindView(R.id.rl_email)
  RoundRelativeLayout rvEmail;
  @BindView(R.id.tv_tip)
  TextView tvTip;
  @BindView(R.id.tx_email_title)
  TextView tvEmailTitle;
  @BindView(R.id.tx_email_info)
  TextView emailInfo;
  @BindView(R.id.tv_mobile_title)
  TextView tvMobileTitle;
  @BindView(R.id.tx_phone_info)
  TextView phoneInfo;

  /**
   * The bean is stored as a Serializable, so it must be serializable to travel in the Bundle.
   */
  public static PwdWayFragment newInstance(String phone, LostPwdFirstBean data) {
    Bundle arguments = new Bundle();
    arguments.putSerializable(EXTRA_DATA, data);
    arguments.putString(EXTRA_ACCOUNT, phone);
    PwdWayFragment fragment = new PwdWayFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The tip is filled in even when no bean was passed, so only the option rows are skipped on
    // null.
    String phone = DesensitizedUtil.desensitizedPhone(getPhone());
    tvTip.setText(getString(R.string.lost_pwd_tip, phone));
    LostPwdFirstBean data = getLostPwdFirstBean();
    if (data == null) {
      return;
    }
    // With no mobile, the row gets the disabled colors and a fixed notice and is made unclickable.
    // Otherwise it shows the masked number and the enabled colors. Both branches set every
    // property, so a later call with new data fully resets the row.
    if (TextUtils.isEmpty(data.mobile)) {
      phoneInfo.setText("您的账号未绑定手机，不允许选择该方式！");
      tvMobileTitle.setTextColor(Color.parseColor("#999999"));
      rvPhone.getDelegate()
              .setBackgroundColor(Color.parseColor("#999999"));
      rlPhone.setClickable(false);
    } else {
      rlPhone.setClickable(true);
      phoneInfo.setText(getString(R.string.lost_pwd_phone_tip, DesensitizedUtil.desensitizedPhone(data.mobile)));
      tvMobileTitle.setTextColor(Color.parseColor("#333333"));
      rvPhone.getDelegate()
              .setBackgroundColor(Color.parseColor("#1384FF"));
    }
    // Same rule as the phone row, applied to the email address, which is masked with
    // desensitizedEmail.
    if (TextUtils.isEmpty(data.email)) {
      rlEmail.setClickable(false);
      rvEmail.getDelegate()
              .setBackgroundColor(Color.parseColor("#999999"));
      emailInfo.setText("您的账号未绑定邮箱，不允许选择该方式！");
      tvEmailTitle.setTextColor(Color.parseColor("#999999"));
    } else {
      rlEmail.setClickable(true);
      rvEmail.getDelegate()
              .setBackgroundColor(Color.parseColor("#1384FF"));
      emailInfo.setText(getString(R.string.lost_pwd_email_tip, DesensitizedUtil.desensitizedEmail(data.email)));
      tvEmailTitle.setTextColor(Color.parseColor("#333333"));
    }
  }

  /**
   * Reads the bean back from the arguments each time instead of caching it. The result is null if
   * newInstance was not used or no bean was passed.
   */
  public LostPwdFirstBean getLostPwdFirstBean() {
    return (LostPwdFirstBean) getArguments().getSerializable(EXTRA_DATA);
  }

  @Override public PwdWayPresent createPresenter() {
    return new PwdWayPresent();
  }

  @Override public int getLayoutId() {
    return R.layout.layout_pwd_way;
  }

  public String getPhone() {
    return getArguments().getString(EXTRA_ACCOUNT);
  }

  /**
   * rv_* ids are the tappable rows; the rl_* ids are only the rounded shapes that are recolored.
   */
  @Override
  @OnClick({R.id.rv_phone, R.id.rv_email, R.id.rv_man})
  public void onClick(View v) {
    ForgetPwdActivity ac;
    switch (v.getId()) {
      case R.id.rv_email:
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要发送验证链接至邮箱吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                    // The bean is read when the user confirms, not when the dialog opens, and the
                    // callback captures it so the success screen can get its email.
                    LostPwdFirstBean data = getLostPwdFirstBean();
                    getP().lostPwdSendEmailApp(data.userId, data.email, new LoadingStatusCallback<String>(PwdWayFragment.this.getContext()) {
                      // On success the server message is shown and the activity switches to step 3
                      // with the email screen, using setFragment rather than appendStep.
                      @Override
                      public void onSuccess(String message) {
                        ToastUtil.showToast(PwdWayFragment.this.getContext(), message);
                        ((ForgetPwdActivity) PwdWayFragment.this.getActivity()).setFragment(3,
                                PwdEmailSuccessFragment.newInstance(data.email));
                      }
                    });
                  }
                })
                .show();
        break;
      // initData never changes this row's clickability, so the manual option is always offered and
      // needs only the userId.
      case R.id.rv_man:
        LostPwdFirstBean data = getLostPwdFirstBean();
        ac = (ForgetPwdActivity) getActivity();
        ac.appendStep(2, PwdManFragment.newInstance(data.userId));
        break;
      case R.id.rv_phone:
        // This case is reached only while the row is clickable, which initData allows only when
        // mobile is non-empty.
        LostPwdFirstBean mobileData = getLostPwdFirstBean();
        ac = (ForgetPwdActivity) getActivity();
        ac.appendStep(2, PwdPhoneFragment.newInstance(mobileData.userId, mobileData.mobile));
        break;

      default:
        break;
    }
  }
}
