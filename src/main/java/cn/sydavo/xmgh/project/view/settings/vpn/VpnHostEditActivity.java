/*
 * Lets the user edit a VPN host address, prefilled from the launching intent's VPN_HOST extra, and
 * passes the edited value back as an activity result. The save menu action asks for confirmation
 * first. After confirmation it checks the text against a scheme-plus-"://" pattern, then sets
 * RESULT_OK with the host under the "host" extra and finishes. A clear icon empties the field and
 * is shown only while the field holds text. The submit view asks the presenter to load the VPN
 * configuration and puts the returned address into the field without saving it.
 */
package cn.sydavo.xmgh.project.view.settings.vpn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.VpnConfigureBean;
import cn.sydavo.xmgh.project.utils.RegexUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

@ContentLayout(R.layout.activity_vpn_host_edit)
public class VpnHostEditActivity extends StyleToolbarActivity<VpnHostEditPresenter> {
    public static final String RESULT_HOST = "host";
    public static final String EXTRA_VPN_HOST = "VPN_HOST";
    /**
     * The current host travels in EXTRA_VPN_HOST; a null host leaves the field empty.
     */
    public static void start(Context context,String vpnHost){
        Intent intent = new Intent(context,VpnHostEditActivity.class);
        intent.putExtra(EXTRA_VPN_HOST,vpnHost);
        context.startActivity(intent);
    }
    @BindView(R.id.et_input_host)
    EditText etHost;
    @BindView(R.id.iv_input_clean)
    ImageView ivClean;
    @Override
    public void initData(Bundle savedInstanceState) {
        etHost.setText(getIntent().getStringExtra(EXTRA_VPN_HOST));
        etHost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the setText calls in onClean and onSubmit, so the
            // clear icon hides whenever the field becomes empty and comes back once any text is
            // entered.
            @Override
            public void afterTextChanged(Editable s) {
                ivClean.setVisibility(TextUtils.isEmpty(s) ?View.GONE: View.VISIBLE);
            }
        });
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_save;
    }

    @Override
    public VpnHostEditPresenter createPresenter() {
        return new VpnHostEditPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every other item goes to the superclass.
        if(item.getItemId() != R.id.action_save){
            return super.onOptionsItemSelected(item);
        }
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要保存吗?")
                .setNegativeButton("取消",null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(RegexUtil.isMatch("[a-zA-z]+://[^\\s]*",etHost.getText())){
                            setResult(RESULT_OK,new Intent().putExtra(RESULT_HOST,etHost.getText().toString()));
                            finish();
                        }else {
                            ToastUtil.showToast(getContext(),"VPN地址格式错误.");
                        }
                    }
                })
                .show();
        // Returning true marks the save item as consumed even if the dialog is later cancelled.
        return true;
    }

    @OnClick(R.id.iv_input_clean)
    public void onClean() {
        etHost.setText("");
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        getP().loadVpnConfig(new LoadingStatusCallback<VpnConfigureBean>(getContext()) {
            @Override
            public void onSuccess(@Nullable VpnConfigureBean result) {
                // A null result leaves whatever the user typed in place.
                if(result != null){
                    etHost.setText(result.vpnAddress);
                }
            }
        });
    }
}
