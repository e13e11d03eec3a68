/*
 * Connects FingerprintQuickActivity to its layout. The constructor finds the portrait, name and
 * tip views by id under a root view and stores them in the activity's fields. It then attaches
 * click handlers so the switch-function and switch-account views call the activity's switchFun and
 * switchAccount. Those two clickable views are kept here so unbind can detach their listeners.
 * Binding must happen before the activity reads those fields, and unbind may run only once,
 * leaving the fields null.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 描述 : 指纹登录
 */
public class FingerprintQuickActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private FingerprintQuickActivity target;

    private View viewSwitchFun;
    private View viewSwitchAccount;

    @UiThread
    public FingerprintQuickActivity_ViewBinding(FingerprintQuickActivity target) {
        // The window's decor view is the search root, so an id anywhere in the activity's view
        // tree is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FingerprintQuickActivity_ViewBinding(final FingerprintQuickActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field when the id is absent
        // or the view has another type.
        target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_fingerprint_tip_content = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_tip_content, "field 'tv_fingerprint_tip_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_switch_fun, "method 'switchFun'");
        viewSwitchFun = view;
        // The debouncing listener drops a click that arrives before the main thread has finished
        // handling the previous one, so a quick double tap calls switchFun once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchFun();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_account, "method 'switchAccount'");
        viewSwitchAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchAccount();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerprintQuickActivity target = this.target;
        // Guards against a second unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icHead = null;
        target.tv_name = null;
        target.tv_fingerprint_tip_content = null;

        viewSwitchFun.setOnClickListener(null);
        viewSwitchFun = null;
        viewSwitchAccount.setOnClickListener(null);
        viewSwitchAccount = null;
    }
}
