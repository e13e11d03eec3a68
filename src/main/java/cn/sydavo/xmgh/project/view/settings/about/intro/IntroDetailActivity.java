/*
 * Shows the feature notes for one version in a WebFragment. createPresenter takes the id from the
 * launch intent, and initData starts the load. onNotifyDataChange sets the title, then either
 * shows the fragment already stored under FRAGMENT_TAG or creates one with the base URL and the
 * version content as arguments.
 */
package cn.sydavo.xmgh.project.view.settings.about.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.VersionBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.WebFragment;

public class IntroDetailActivity extends EvToolbarActivity<IntroDetailPresenter, VersionBean> {

    /**
     * Lets a later result find the fragment already added, so a second delivery does not create
     * another one.
     */
    private static final String FRAGMENT_TAG = "webfragment";
    /**
     * Intent 传递的数据ID
     */
    public static final String EXTRA_ID = "Id";
    public static void start(Context context,String id) {
        Intent intent = new Intent(context, IntroDetailActivity.class);
        intent.putExtra(EXTRA_ID,id);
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
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(@Nullable VersionBean version) {
        // A null result leaves the title and the content untouched.
        if (version == null) {
            return;
        }
        setTitle(version.versionNo+"版本新功能介绍");
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        // An existing fragment is only shown; its arguments are not replaced, so it keeps the
        // content it was created with.
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .show(fragment)
                    .commit();
        } else {
            // The fragment is created by reflection; any exception is printed and leaves fragment
            // null, and the check below handles that.
            Class<?> fTypeToken = WebFragment.class;

            try {
                Object object = fTypeToken.newInstance();
                fragment = (Fragment) object;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (fragment == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The base URL and the version content reach the fragment only as arguments set before
            // the transaction commits.
            bundle.putString("base_url", Constants.Url.getBaseUrl());
            bundle.putString("content", version.content);
            fragment.setArguments(bundle);
            // Replace clears whatever the container holds and adds the fragment with the tag that
            // the lookup above searches for.
            fragmentManager.beginTransaction()
                    .replace(R.id.fl_fragment_container, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public IntroDetailPresenter createPresenter() {
        // If the activity was started without this extra, the id is null and that null goes to the
        // presenter as is.
        String id = getIntent().getStringExtra(EXTRA_ID);
        return new IntroDetailPresenter(id);
    }


}
