/*
 * Connects SwitchFunPopWindows to its content view. The constructor looks up each required view by
 * id, fills the target's two view fields and installs debouncing click listeners that call
 * switchFun, switchAccount and cancel on the target. unbind reverses all of this, clearing the
 * target's fields and every listener, and may run only once.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class SwitchFunPopWindows_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value afterwards marks the bindings as cleared.
     */
    private SwitchFunPopWindows target;

    private View viewSwitchFun;
    private View viewSwitchAccount;
    private View viewCancel;

    @UiThread
    public SwitchFunPopWindows_ViewBinding(SwitchFunPopWindows target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when an id is missing from the layout,
        // so the layout must contain all three ids.
        view = Utils.findRequiredView(source, R.id.tv_switch_fun, "field 'tvSwitchFun' and method 'switchFun'");
        target.tvSwitchFun = view;
        viewSwitchFun = view;
        // A DebouncingOnClickListener ignores clicks that arrive before the previous click's
        // re-enable has run on the main thread, so a rapid double tap calls switchFun only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchFun();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_account, "field 'tvSwitchAccount' and method 'switchAccount'");
        target.tvSwitchAccount = view;
        viewSwitchAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchFunPopWindows target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSwitchFun = null;
        target.tvSwitchAccount = null;

        // Listeners are cleared so that taps after unbind no longer reach the target's methods.
        viewSwitchFun.setOnClickListener(null);
        viewSwitchFun = null;
        viewSwitchAccount.setOnClickListener(null);
        viewSwitchAccount = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
