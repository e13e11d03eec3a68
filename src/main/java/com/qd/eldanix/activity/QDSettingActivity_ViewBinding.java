/*
 * Binds QDSettingActivity's eight views and fourteen label strings, and connects seven of those
 * views to the activity's onClick(View) through debouncing listeners. Each clickable view is
 * stored in its own private field so unbind() can remove its listener after the activity's view
 * fields have been cleared. The logout view is the only one also type-checked as a TextView. The
 * one-argument constructor uses the window's decor view, so it needs setContentView to have run
 * first.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDSettingActivity_ViewBinding implements Unbinder {
    private QDSettingActivity target;

    /**
     * There is one field per clickable view, mirroring the target's fields, so unbind() can detach
     * listeners without reading the target.
     */
    private View modifyPwdClickView;
    private View msgRemindClickView;
    private View hookClickView;
    private View clearMsgClickView;
    private View aboutClickView;
    private View textSizeClickView;
    private View logoutClickView;

    @UiThread
    public QDSettingActivity_ViewBinding(QDSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QDSettingActivity_ViewBinding(final QDSettingActivity target, View source) {
        this.target = target;

        // The title view is bound without a listener, so its clicks never reach onClick.
        target.viewTitle = Utils.findRequiredView(source, R.id.view_setting_title, "field 'viewTitle'");
        View viewModifyPwd = Utils.findRequiredView(source, R.id.view_setting_modify_pwd, "field 'viewModifyPwd' and method 'onClick'");
        target.viewModifyPwd = viewModifyPwd;
        modifyPwdClickView = viewModifyPwd;
        viewModifyPwd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewMsgRemind = Utils.findRequiredView(source, R.id.view_setting_msg_remind, "field 'viewMsgRemind' and method 'onClick'");
        target.viewMsgRemind = viewMsgRemind;
        msgRemindClickView = viewMsgRemind;
        viewMsgRemind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The hook row forwards clicks like the other rows, but the activity's hook branch does
        // nothing; the toggle happens on the arrow image inside the row.
        View viewHook = Utils.findRequiredView(source, R.id.view_setting_hook, "field 'viewHook' and method 'onClick'");
        target.viewHook = viewHook;
        hookClickView = viewHook;
        viewHook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewClearMsg = Utils.findRequiredView(source, R.id.view_setting_clear_all_msg, "field 'viewClearMsg' and method 'onClick'");
        target.viewClearMsg = viewClearMsg;
        clearMsgClickView = viewClearMsg;
        viewClearMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewAbout = Utils.findRequiredView(source, R.id.view_setting_about, "field 'viewAbout' and method 'onClick'");
        target.viewAbout = viewAbout;
        aboutClickView = viewAbout;
        viewAbout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewTextSize = Utils.findRequiredView(source, R.id.view_setting_text_size, "field 'viewTextSize' and method 'onClick'");
        target.viewTextSize = viewTextSize;
        textSizeClickView = viewTextSize;
        viewTextSize.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View tvLogout = Utils.findRequiredView(source, R.id.tv_setting_logout, "field 'tvLogout' and method 'onClick'");
        // castView throws if the view found for tv_setting_logout is not a TextView; the uncast
        // View is the one kept for listener removal.
        target.tvLogout = Utils.castView(tvLogout, R.id.tv_setting_logout, "field 'tvLogout'", TextView.class);
        logoutClickView = tvLogout;
        tvLogout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // These match the activity's @BindString fields one for one, are resolved once from the
        // source's context, and are not cleared by unbind().
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strTitle = res.getString(R.string.self_setting);
        target.strModifyPwd = res.getString(R.string.setting_modify_pwd);
        target.strMsgRemind = res.getString(R.string.setting_msg_remind);
        target.strHook = res.getString(R.string.setting_hook);
        target.strClearMsg = res.getString(R.string.setting_clear_all_msg);
        target.strTextSize = res.getString(R.string.setting_text_size);
        target.strAbout = res.getString(R.string.setting_about);
        target.strBanModifyPwd = res.getString(R.string.ace_client_ban_modify_password);
        target.strSmall = res.getString(R.string.text_size_small);
        target.strNormal = res.getString(R.string.text_size_normal);
        target.strLarge = res.getString(R.string.text_size_large);
        target.strClearTitle = res.getString(R.string.group_info_clear_title);
        target.strClearSure = res.getString(R.string.group_info_clear_sure);
        target.strOut = res.getString(R.string.str_out);
    }

    @Override
    @CallSuper
    public void unbind() {
        QDSettingActivity target = this.target;
        // A second unbind() throws here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTitle = null;
        target.viewModifyPwd = null;
        target.viewMsgRemind = null;
        target.viewHook = null;
        target.viewClearMsg = null;
        target.viewAbout = null;
        target.viewTextSize = null;
        target.tvLogout = null;

        // Removing each listener drops the reference to the activity that the anonymous listener
        // held through its view.
        modifyPwdClickView.setOnClickListener(null);
        modifyPwdClickView = null;
        msgRemindClickView.setOnClickListener(null);
        msgRemindClickView = null;
        hookClickView.setOnClickListener(null);
        hookClickView = null;
        clearMsgClickView.setOnClickListener(null);
        clearMsgClickView = null;
        aboutClickView.setOnClickListener(null);
        aboutClickView = null;
        textSizeClickView.setOnClickListener(null);
        textSizeClickView = null;
        logoutClickView.setOnClickListener(null);
        logoutClickView = null;
    }
}
