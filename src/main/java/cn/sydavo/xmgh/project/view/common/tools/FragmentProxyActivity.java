/*
 * Hosts any Fragment class that is passed in through an Intent, along with an optional title and
 * argument Bundle. The start helpers pack the class as a Serializable extra, and setupFragment
 * either reuses the fragment restored under FRAGMENT_TAG or builds a new one through its no-arg
 * constructor, then places it in the container. The hosted fragment can handle key presses and
 * back presses before the activity does, and it can set the toolbar title through onReceivedTitle.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.OnBackPressedListener;
import cn.sydavo.xmgh.project.common.callback.OnKeyDownListener;
import cn.sydavo.xmgh.project.common.callback.OnReceivedTitle;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

/**
 * 提供一个通用Fragment的代理载体Activity
 */
@ContentLayout(R.layout.activity_fragment_proxy)
public class  FragmentProxyActivity extends StyleToolbarActivity implements OnReceivedTitle {

    /**
     * A single tag for the hosted fragment, so recreation finds it instead of stacking a
     * duplicate.
     */
    private final static String FRAGMENT_TAG = "proxy_fragment";

    //=====fragment的构建参数类型;可以打包成Bundle传递=======
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FRAGMENT_CLAZZ = "fragment_class";
    public static final String EXTRA_FRAGMENT_BUNDLE = "fragment_bundle";


    public static void start(Context context, String title, Class<? extends Fragment> fragmentClazz, Bundle args) {
        context.startActivity(startIntent(context, title, fragmentClazz, args));
    }

    /**
     * 获取启动FragmentProxyActivity的Intent
     */
    public static Intent startIntent(Context context, String title, Class<? extends Fragment> fragmentClazz, Bundle args) {
        Intent intent = new Intent(context, FragmentProxyActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FRAGMENT_CLAZZ, fragmentClazz);
        intent.putExtra(EXTRA_FRAGMENT_BUNDLE, args);
        return intent;
    }

    private Fragment fragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        setupFragment(R.id.fl_fragment_container);
    }

    @Override
    protected IPresent createPresenter() {
        // No presenter; this activity only hosts a fragment.
        return null;
    }

    protected void setupFragment(@IdRes int containerId) {
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Only a non-empty title overrides the default, so a null or "" title keeps the current
        // one.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        final FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fm.beginTransaction().show(fragment).commit();
        } else {
            final Class<? extends Fragment> clazz = (Class<? extends Fragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLAZZ);
            try {
                // If the class extra is missing, clazz is null and this call throws. As with a
                // class that has no public no-arg constructor, the exception is caught and
                // fragment stays null, so nothing is attached.
                fragment = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment == null) {
                return;
            }

            final Bundle args = getArguments();
            if (args != null) {
                fragment.setArguments(args);
            }
            fm.beginTransaction()
                    .replace(containerId, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    public Bundle getArguments() {
        return getIntent().getBundleExtra(EXTRA_FRAGMENT_BUNDLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fragment that returns true from onKeyDown consumes the event; otherwise the activity's
        // default handling runs.
        if (fragment != null && fragment instanceof OnKeyDownListener) {
            if (((OnKeyDownListener) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Returning true from the fragment's onBackPressed stops the activity from closing or
        // popping.
        if (fragment != null && fragment instanceof OnBackPressedListener) {
            if (((OnBackPressedListener) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Valid only after setupFragment has created or found the fragment; before that, or if
     * instantiation failed, it throws IllegalArgumentException.
     */
    public Fragment getProxyFragment() {
        if (fragment == null) {
            throw new IllegalArgumentException();
        }
        return fragment;
    }

    @Override
    public void onReceivedTitle(String title) {
        setTitle(title);
    }
}
