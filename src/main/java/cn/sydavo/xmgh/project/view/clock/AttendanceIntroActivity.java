/*
 * Shows an attendance introduction. initData calls doRefresh, the presenter fetches an
 * AttendanceIntroBean, and onNotifyDataChange sets the title and puts the HTML description into a
 * WebFragment inside a fragment-proxy layout. The fragment is found by tag, so it is created only
 * once; later data only shows the existing one.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.AttendanceIntroBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.WebFragment;

/**
 * 考勤介绍
 */
public class AttendanceIntroActivity extends EvToolbarActivity<AttendanceIntroPresenter, AttendanceIntroBean> {
    private static final String FRAGMENT_TAG = "webfragment";

    public static void start(Context context) {
        context.startActivity(new Intent(context, AttendanceIntroActivity.class));
    }

    @Override
    public void onNotifyDataChange(AttendanceIntroBean data) {
        // Null data is ignored, and the current title and content stay as they are.
        if (data == null) return;
        setTitle(data.myCellPhoneTitle);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        // An existing fragment is shown without new arguments, so it keeps the content it was
        // created with.
        if (fragment != null) {
            fm.beginTransaction().show(fragment).commit();
        } else {
            try {
                // The fragment is created by reflection; on failure the stack trace is printed,
                // fragment stays null, and the method returns without showing any content.
                fragment = (Fragment) WebFragment.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment == null) return;
            String html = data.myCellPhoneDescription;
            Bundle bundle = new Bundle();
            // The base URL comes from Constants and travels with the HTML under the keys base_url
            // and content.
            bundle.putString("base_url", Constants.Url.getBaseUrl());
            bundle.putString("content", html);
            fragment.setArguments(bundle);
            fm.beginTransaction().replace(R.id.fl_fragment_container, fragment, FRAGMENT_TAG).commit();
        }
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Swaps in the activity_fragment_proxy layout, which supplies the fl_fragment_container
        // that the fragment replaces into.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_fragment_proxy)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    public AttendanceIntroPresenter createPresenter() {
        return new AttendanceIntroPresenter();
    }
}
