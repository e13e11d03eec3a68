/*
 * Shows one FAQ entry's content in a WebFragment placed in a fragment container. The FAQBean given
 * to start travels as a Serializable intent extra. createPresenter reads it back and hands it to
 * FAQDetailPresenter, which emits it unchanged, so doRefresh in initData ends in
 * onNotifyDataChange. That method sets the title, then either shows the fragment already held
 * under FRAGMENT_TAG or creates one with the base URL and the entry content as arguments.
 */
package cn.sydavo.xmgh.project.view.settings.about.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.FAQBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.WebFragment;

public class FAQDetailActivity extends EvToolbarActivity<FAQDetailPresenter, FAQBean> {
    /**
     * Intent extra key under which start stores the FAQBean and createPresenter reads it back.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Tag used to look up the WebFragment again, so that a fragment the manager already holds is
     * reused instead of being added twice.
     */
    private static final String FRAGMENT_TAG = "webfragment";

    public static void start(Context context,FAQBean data) {
        Intent intent = new Intent(context, FAQDetailActivity.class);
        // The bean is stored as a Serializable extra, matching the getSerializableExtra cast in
        // createPresenter.
        intent.putExtra(EXTRA_DATA,data);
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
    public FAQDetailPresenter createPresenter() {
        FAQBean bean = (FAQBean) getIntent().getSerializableExtra(EXTRA_DATA);
        return new FAQDetailPresenter(bean);
    }

    @Override
    public void onNotifyDataChange(FAQBean data) {
        // With no data there is nothing to show, so the title and the fragment are left as they
        // are.
        if (data == null){
            return;
        }
        setTitle(data.title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        // An existing tagged fragment is only made visible, so it keeps the arguments it was first
        // created with.
        if (fragment != null){
            fragmentManager.beginTransaction().show(fragment).commit();
        }else {
            try {
                fragment = WebFragment.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed instantiation is only printed, and without a fragment nothing is added.
            if (fragment == null) return;
            Bundle bundle = new Bundle();
            // The "base_url" and "content" keys carry the service base URL and this entry's
            // content to the fragment.
            bundle.putString("base_url", Constants.Url.getBaseUrl());
            bundle.putString("content",data.content);
            fragment.setArguments(bundle);
            // replace puts the fragment into fl_fragment_container from activity_fragment_proxy
            // under FRAGMENT_TAG, so the lookup above finds it on the next call.
            fragmentManager.beginTransaction().replace(R.id.fl_fragment_container,fragment,FRAGMENT_TAG).commit();
        }
    }
}
