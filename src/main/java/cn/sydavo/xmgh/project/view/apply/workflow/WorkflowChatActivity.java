/*
 * Shows a workflow's flow chart inside an embedded WebFragment and lets the user rotate it to
 * landscape. The presenter resolves the identifiers from the leave type and optional instance ID
 * in the launch intent. doRefresh in initData starts that load, and onNotifyDataChange builds the
 * chart URL and installs the fragment. Key and back presses are offered to that fragment first.
 * Switching orientation swaps the toolbar for a back control, so landscape still has a way out.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.OnBackPressedListener;
import cn.sydavo.xmgh.project.common.callback.OnKeyDownListener;
import cn.sydavo.xmgh.project.common.callback.OnReceivedTitle;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.WebFragment;

public class WorkflowChatActivity extends EvToolbarActivity<WorkflowChatPresenter, WorkflowChatDTO>
        implements OnReceivedTitle {
    /**
     * The tag lets a recreated activity find the fragment already held by the FragmentManager
     * instead of adding a second one.
     */
    private static final String FRAGMENT_TAG = "proxy_fragment";
    private Fragment fragment;
    public static final String EXTRA_FRAGMENT_BUNDLE = "fragment_bundle";
    public static final String EXTRA_LEAVE_TYPE = "leaveType";
    public static final String EXTRA_WIID = "wiid";
    @BindView(R.id.rfl_back)
    View vBack;

    /**
     * wiid may be empty; in that case the presenter looks up the wid from leaveType instead.
     */
    public static void start(Context context, String leaveType, String wiid) {
        Intent intent = new Intent(context, WorkflowChatActivity.class);
        intent.putExtra(EXTRA_LEAVE_TYPE, leaveType);
        intent.putExtra(EXTRA_WIID, wiid);
        context.startActivity(intent);
    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_workflow_chat)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    public WorkflowChatPresenter createPresenter() {
        String leaveType = getIntent().getStringExtra(EXTRA_LEAVE_TYPE);
        String wiid = getIntent().getStringExtra(EXTRA_WIID);
        return new WorkflowChatPresenter(leaveType, wiid);
    }

    @Override
    public void onNotifyDataChange(@Nullable WorkflowChatDTO dto) {
        FragmentManager manager = getSupportFragmentManager();
        // Reassigning from the manager keeps the field pointing at the live fragment after
        // recreation, so key and back delegation still reach it.
        fragment = manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            manager.beginTransaction().show(fragment).commit(); //已经存在就直接显示就可以了
        } else {
            try {
                // Created reflectively. If that throws, fragment stays null and the method returns
                // without showing anything.
                fragment = WebFragment.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The URL is the only argument the WebFragment receives. wid is null when the
            // presenter took the wiid path.
            bundle.putString("webURL",
                    WorkFlowUtil.buildFlowChatUrl(dto.leaveType, dto.wid, dto.wiId));
            fragment.setArguments(bundle);
            manager.beginTransaction()
                    .replace(R.id.fl_fragment_container, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Returns the optional bundle stored under EXTRA_FRAGMENT_BUNDLE, or null when the launcher
     * set none.
     */
    public Bundle getArguments() {
        return getIntent().getBundleExtra(EXTRA_FRAGMENT_BUNDLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first; if it returns true, the activity's default handling is
        // skipped.
        if (fragment != null
                && fragment instanceof OnKeyDownListener
                && ((OnKeyDownListener) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick(R.id.rfl_back)
    public void onBackPressed() {
        // In landscape, back first returns to portrait instead of leaving. Only in portrait does
        // it reach the fragment and then the default activity behaviour.
        if (ScreenUtils.isLandscape(this)) {
            setPortrait();
            return;
        }
        if (fragment != null
                && fragment instanceof OnBackPressedListener
                && ((OnBackPressedListener) fragment).onBackPressed()) {
            return; //交由子fragment处理再
        }
        super.onBackPressed();
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The back control mirrors the toolbar: it is shown in landscape, where setLandscape hides
        // the toolbar, and hidden in portrait. Any other orientation leaves it as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            vBack.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            vBack.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rfl_screen_rotate)
    public void onRotate() {
        // Toggles between the two fixed orientations, and each setter also updates the toolbar.
        if (ScreenUtils.isLandscape(this)) {
            setPortrait();
        } else {
            setLandscape();
        }
    }

    public void setPortrait() {
        ScreenUtils.setPortrait(this);
        getToolbar().setVisibility(View.VISIBLE);
    }

    public void setLandscape() {
        ScreenUtils.setLandscape(this);
        getToolbar().setVisibility(View.GONE);
    }
}
