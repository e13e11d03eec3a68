/*
 * Chat settings hub with three click-only entries: my files opens MyCollectFileActivity, the
 * privacy entry opens IMPrivacySettingActivity, and the general entry opens
 * IMCommonSettingActivity. The layout is supplied through getLayoutId, and the click bindings are
 * made in initData.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.settings.im.MyCollectFileActivity;

public class IMSettingActivity extends StyleToolbarActivity<IMSettingPresenter> {


    public static void start(Context context) {
        context.startActivity(new Intent(context, IMSettingActivity.class));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // No fields are bound here; the call only attaches the three click handlers.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_im_my_file)
    public void onMyFile() {
        MyCollectFileActivity.start(this);

    }

    @OnClick(R.id.tv_im_secret)
    public void onSecrete() {
        IMPrivacySettingActivity.start(this);
    }

    @OnClick(R.id.tv_im_common)
    public void onCommon() {
        IMCommonSettingActivity.start(this);
    }

    @Override
    protected IMSettingPresenter createPresenter() {
        return new IMSettingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_setting;
    }

}
