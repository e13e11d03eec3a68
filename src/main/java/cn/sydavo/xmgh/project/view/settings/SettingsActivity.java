/*
 * Runs the settings screen. Taps on its entries open the sub-screens, and the two logout rows
 * confirm the action in a dialog and then call SettingPresenter. The nested
 * SkinChoiceDialogFragment appears as a bottom dialog. Its only selection state is which check
 * mark is visible, which it saves under "skin_style" in SharedPref and then pushes back through
 * initSkin. The activity's skin icon and the dialog's initial check both read that same
 * preference, and both use "blue" when the key is missing.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.settings.about.AboutActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

public class SettingsActivity extends StyleToolbarActivity<SettingPresenter> {
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
    @BindView(R.id.iv_skin) ImageView ivSkin;
    @BindView(R.id.tv_logout) TextView tvLogout;//退出账号登录
    @BindView(R.id.ll_legal_person_logout) LinearLayout llLegalPersonLogout;//退出法人登录
    /**
     * Only one logout entry is shown at a time. A non-empty law auth token shows the legal-person
     * block and hides tvLogout. A null or empty token does the reverse.
     */
    @Override public void initData(Bundle savedInstanceState) {
        initSkin();
        if (!TextUtils.isEmpty(AccountProvider.get().getLawAuthToken())){
            llLegalPersonLogout.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.GONE);
        }else {
            llLegalPersonLogout.setVisibility(View.GONE);
            tvLogout.setVisibility(View.VISIBLE);
        }
    }

    @Override public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @OnClick(R.id.tv_safe_settings) public void onSafeSettings() {
        SafeSettingsActivity.start(this);
    }

    @OnClick(R.id.tv_notify_settings) public void onNotifySettings() {
        NotificationSettingsActivity.start(this);
    }

    @OnClick(R.id.tv_text_size_settings) public void onTextSizeSettings() {
        TextSizeActivity.start(this);
    }

    @OnClick(R.id.ll_skin) public void onSkin() {
        SkinChoiceDialogFragment.show(getSupportFragmentManager());
    }

    @OnClick(R.id.tv_cache_settings) public void onCache() {
        CacheActivity.start(this);
    }

    @OnClick(R.id.tv_about) public void onAbout() {
        AboutActivity.start(this);
    }

    @OnClick(R.id.tv_im_setting) public void onIMSetting() {
        IMSettingActivity.start(this);
    }

    /**
     * tv_logout and tv_logout_2 both land here. Nothing is sent until the user presses the
     * positive button, and the negative button passes a null listener, so it just closes the
     * dialog.
     */
    @OnClick({R.id.tv_logout, R.id.tv_logout_2}) public void onLogout() {
        new CustomDialog.Builder(this).setTitle("提示")
                .setMessage("确定要注销登录吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        getP().logout(new LoadingStatusCallback<String>(getContext()) {
                            // LoginActivity is started before this screen finishes. The stored
                            // "getToken" value is overwritten with an empty string, so the saved
                            // token no longer applies after logout.
                            @Override public void onComplete() {
                                LoginActivity.start(SettingsActivity.this.getContext());
                                SharedPreferencesUtil2.putData("getToken","");
                                SettingsActivity.this.finish();
                            }

                        });
                    }
                }).show();
    }
    @OnClick(R.id.tv_logout_legal_person) public void onLogoutLegalPerson() {
        new CustomDialog.Builder(this).setTitle("提示")
                .setMessage("确定要注销法人登录吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        getP().logoutLegalPerson(new LoadingStatusCallback<String>(getContext()) {
                            // Unlike the account logout, this only closes the screen. It opens no
                            // login screen and leaves "getToken" as it is.
                            @Override public void onComplete() {
                                SettingsActivity.this.finish();
                            }

                        });
                    }
                }).show();
    }

    //初始化皮肤
    public void initSkin(){
        // Missing preferences fall back to "blue". A stored value that is neither "blue" nor "red"
        // makes both flags false, so ivSkin keeps the image it already had.
        String skin_style = SharedPref.getInstance().getString("skin_style", "blue");
        setSkinView(TextUtils.equals(skin_style,"blue"),TextUtils.equals(skin_style,"red"));
    }
    /**
     * The two checks are independent. If both flags were true, red would win because it is applied
     * last. initSkin never passes two trues, since a single string cannot equal both values.
     */
    public void setSkinView(boolean isBlue,boolean isRed){
        if(isBlue){
            ivSkin.setImageResource(R.drawable.ic_skin_blue);
        }
        if (isRed){
            ivSkin.setImageResource(R.drawable.ic_skin_red);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_settings;
    }
    /**
     * Stores no chosen skin in a field. The visible check image (ivBlue or ivRed) is the
     * selection, and onSubmit reads it back.
     */
    public static class SkinChoiceDialogFragment extends DialogFragment {
        public static String TAG = "SkinChoiceDialogFragment";
        @BindView(R.id.tv_red) TextView tvRed;
        @BindView(R.id.tv_blue) TextView tvBlue;
        @BindView(R.id.iv_blue_check) ImageView ivBlue;
        @BindView(R.id.iv_red_check) ImageView ivRed;
        public static void show(FragmentManager fragmentManager) {
            new SkinChoiceDialogFragment().show(fragmentManager, TAG);
        }
        @Nullable
        @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            // initSkinOption has to run after ButterKnife.bind, because onBlue and onRed use the
            // bound views and would fail on null fields before that.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_skin_choice,container,false);
            ButterKnife.bind(this,rootView);
            initSkinOption();
            return rootView;
        }
        /**
         * The window settings make a full-width, content-high dialog that sits at the bottom of
         * the screen. Both a back press and a touch outside the dialog close it.
         */
        @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = super.onCreateDialog(savedInstanceState);
            // must be request before setContentView
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            final Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            // A color value of 0 has zero alpha, so the window draws no background of its own and
            // the layout's own background shows.
            win.setBackgroundDrawable(new ColorDrawable(0));//背景色和边框
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setAttributes(lp);
            return dialog;
        }
        /**
         * Uses the same "blue" default as initSkin, so the dialog opens on the option that the
         * activity icon shows. With any other stored value, no option is checked.
         */
        public void initSkinOption(){
            String skin_style = SharedPref.getInstance().getString("skin_style", "blue");
            if (TextUtils.equals(skin_style,"blue")){
                onBlue();
            }
            if (TextUtils.equals(skin_style,"red")){
                onRed();
            }
        }
        /**
         * onRed and onBlue are exact mirrors. Each hides the other check, shows its own and gives
         * its label the highlight color, so at most one check is visible once either has run.
         */
        @OnClick(R.id.ll_red) public void onRed() {
            tvBlue.setTextColor(Color.parseColor("#333333"));
            ivBlue.setVisibility(View.GONE);
            tvRed.setTextColor(Color.parseColor("#1384FF"));
            ivRed.setVisibility(View.VISIBLE);
        }
        @OnClick(R.id.ll_blue) public void onBlue() {
            tvRed.setTextColor(Color.parseColor("#333333"));
            ivRed.setVisibility(View.GONE);
            tvBlue.setTextColor(Color.parseColor("#1384FF"));
            ivBlue.setVisibility(View.VISIBLE);
        }

        /**
         * If neither check is visible, because an unknown stored value was never replaced by a
         * tap, no value is written. initSkin then shows the skin that was already stored.
         */
        @OnClick(R.id.tv_submit) public void onSubmit() {
            if (ivBlue.getVisibility() == View.VISIBLE){
                SharedPref.getInstance().putString("skin_style","blue");
            }
            if (ivRed.getVisibility() == View.VISIBLE){
                SharedPref.getInstance().putString("skin_style","red");
            }
            ((SettingsActivity)getActivity()).initSkin();
            dismiss();
        }
    }
}
