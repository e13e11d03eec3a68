/*
 * Privacy settings screen whose layout comes from getLayoutId and whose views are bound in
 * initData. Tapping the add-me-way entry opens IMAddMyWayActivity, and tapping the blacklist entry
 * opens BlockListActivity. Tapping the friend-verification switch sets its icon to the closed
 * image.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.account.BlockListActivity;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

public class IMPrivacySettingActivity extends StyleToolbarActivity<IMPrivacySettingPresenter> {


    @BindView(R.id.iv_add_friend_verify_switch)
    ImageView ivAddFriendVerifySwitch;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IMPrivacySettingActivity.class));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // ivAddFriendVerifySwitch stays null until this bind call runs.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.iv_add_friend_verify_switch)
    public void onAddFriendVerifySwitch() {
        // Every tap draws the closed icon, so this handler never shows the switch as open.
        ivAddFriendVerifySwitch.setImageResource(R.mipmap.ic_switch_close);//TODO =============暂不能进行切换。
    }

    @OnClick(R.id.tv_add_me_way)
    public void onSecrete() {
        IMAddMyWayActivity.start(IMPrivacySettingActivity.this);

    }

    @OnClick(R.id.tv_blacklist)
    public void onCommon() {
        startActivity(new Intent(this, BlockListActivity.class));
    }


    @Override
    protected IMPrivacySettingPresenter createPresenter() {
        return new IMPrivacySettingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_privacy_setting;
    }
}
