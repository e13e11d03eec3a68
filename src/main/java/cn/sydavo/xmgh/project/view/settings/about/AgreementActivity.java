/*
 * Shows the service agreement or the privacy policy, chosen by the type extra. initData sets a
 * provisional title from that type and calls doRefresh. The presenter is built with the same type
 * and supplies a ProtocolBean. onNotifyDataChange then puts the server title in the toolbar and
 * hands the content to a WebFragment inside the proxy layout's container.
 */
package cn.sydavo.xmgh.project.view.settings.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.ProtocolBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.WebFragment;

/**
 * 服务协议 / 隐私政策: 取服务端的协议内容, 在 WebFragment 中显示
 */
public class AgreementActivity extends EvToolbarActivity<AgreementPresenter, ProtocolBean> {

    private static final String FRAGMENT_TAG = "webfragment";
    /**
     * Read both by initData for the title and by createPresenter for the request, so the title and
     * the fetched document come from the same value.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * @param type "1" 服务协议, "0" 隐私政策
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_fragment_proxy)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any value other than "1", null included, gives the privacy policy title. A non-null
        // server title replaces it when the data arrives.
        setTitle("1".equals(getIntent().getStringExtra(EXTRA_TYPE)) ? "服务协议" : "隐私政策");
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(@Nullable ProtocolBean protocol) {
        // A null result leaves the screen as it is, showing only the provisional title.
        if (protocol == null) {
            return;
        }
        if (protocol.title != null) {
            setTitle(protocol.title);
        }
        Fragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("base_url", Constants.Url.getBaseUrl());
        bundle.putString("content", protocol.content);
        fragment.setArguments(bundle);
        // Replacing under a fixed tag swaps out any earlier WebFragment, so a second delivery of
        // data does not stack pages.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragment, FRAGMENT_TAG)
                .commit();
    }

    @Override
    public AgreementPresenter createPresenter() {
        return new AgreementPresenter(getIntent().getStringExtra(EXTRA_TYPE));
    }
}
