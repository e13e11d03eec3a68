/*
 * Shows the user's name, portrait and real-name certification level, plus three
 * certification-privilege texts. initData calls doRefresh, and the loaded AuthDTO is rendered by
 * onNotifyDataChange, which fills the name and portrait, styles three level badges through
 * setCertification or setNoCertification, and copies the privilege texts. Tapping an uncertified
 * badge opens a dialog whose positive button launches an external app by its package id, or shows
 * a toast when that app is not installed.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

public class AuthActivity extends EvToolbarActivity<AuthPresenter, AuthDTO> {

    @BindView(R.id.ic_head)
    SimpleDraweeView icHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rtv_level_1)
    RoundTextView rtvLevel1;
    @BindView(R.id.rtv_level_2)
    RoundTextView rtvLevel2;
    @BindView(R.id.rtv_level_3)
    RoundTextView rtvLevel3;
    @BindView(R.id.tv_certification)
    RoundTextView tvCertification;
    @BindView(R.id.tv_auth_privilege1)
    TextView tvCertifElementary;
    @BindView(R.id.tv_auth_privilege2)
    TextView tvCertifIntermediate;
    @BindView(R.id.tv_auth_privilege3)
    TextView tvCertifSenior;

    /**
     * Opens this screen with an Intent that carries no extras, so everything shown comes from the
     * presenter's load.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AuthActivity.class);
        context.startActivity(starter);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Keeps the parent toolbar configuration and only swaps in the activity_auth layout.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_auth)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNotifyDataChange(AuthDTO data) {
        setUserInfo(data.userBean);
        tvCertifElementary.setText(data.certPrivilegeBean.certifElementary);
        tvCertifIntermediate.setText(data.certPrivilegeBean.certifIntermediate);
        tvCertifSenior.setText(data.certPrivilegeBean.certifSenior);
    }

    public void setUserInfo(UserBean data) {
        tvName.setText(data.fullName);
        PictureHelper.loadPortrait(icHead, data.fullName, data.photoAddress);
        // Levels are cumulative: the code string marks every badge up to its number as certified.
        // For "2", badges 1 and 2 become certified and badge 3 stays uncertified. A string other
        // than "0" to "3" matches no case and leaves the label and badges as they were.
        switch (data.certificationLevel) {
            case "0"://未认证
                tvCertification.setText("未实名认证");
                setNoCertification(rtvLevel1);
                setNoCertification(rtvLevel2);
                setNoCertification(rtvLevel3);
                break;
            case "1"://初级认证
                tvCertification.setText("初级实名认证");
                setCertification(rtvLevel1);
                setNoCertification(rtvLevel2);
                setNoCertification(rtvLevel3);
                break;
            case "2"://中级认证
                tvCertification.setText("中级实名认证");
                setCertification(rtvLevel1);
                setCertification(rtvLevel2);
                setNoCertification(rtvLevel3);
                break;
            case "3"://高级认证
                tvCertification.setText("高级实名认证");
                setCertification(rtvLevel1);
                setCertification(rtvLevel2);
                setCertification(rtvLevel3);
                break;
        }
    }

    @Override
    public AuthPresenter createPresenter() {
        return new AuthPresenter();
    }

    /**
     * All three badges lead to the same dialog. setCertification makes a certified badge
     * unclickable, so touches on it do not reach this method.
     */
    @OnClick({R.id.rtv_level_1, R.id.rtv_level_2, R.id.rtv_level_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_level_1:
            case R.id.rtv_level_2:
            case R.id.rtv_level_3:
                showTipsDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps do not close it; the negative
     * button dismisses it and the positive button calls launchIxiamen.
     */
    protected void showTipsDialog() {
        new CustomDialog.Builder(this)
                .setMessage("需通过i厦门认证，认证后采用i厦门方式登录才能获取最新认证级别信息")
                .setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchIxiamen();
            }
        })
                .setCancelable(false).show();
    }

    public void launchIxiamen() {
        // The install check comes first because getLaunchIntentForPackage returns null for a
        // package that is not installed.
        if (Kits.Package.isInstalled(this.getContext(), "com.xmgov.xmapp")) {
            startActivity(this.getContext().getPackageManager().getLaunchIntentForPackage("com.xmgov.xmapp"));
        } else {
            ToastUtil.showToast(this, "您暂未安装i厦门App");
        }
    }

    /**
     * Certified look: grey text with a one-unit grey outline on white, and not clickable.
     */
    public void setCertification(RoundTextView view) {
        view.setText("已认证");
        view.setClickable(false);
        view.setTextColor(getResources().getColor(R.color.color_tx_gray));
        view.getDelegate().setBackgroundColor(getResources().getColor(R.color.white));
        view.getDelegate().setStrokeColor(getResources().getColor(R.color.color_tx_gray));
        view.getDelegate().setStrokeWidth(1);
    }

    /**
     * Uncertified look: white text on blue, clickable. Stroke colour and width are not touched, so
     * a badge previously styled by setCertification keeps its grey outline.
     */
    public void setNoCertification(RoundTextView view) {
        view.setText("未认证");
        view.setClickable(true);
        view.setTextColor(getResources().getColor(R.color.white));
        view.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_tx_blue));
    }
}
