/*
 * Connects GestureQuickActivity to its layout. The constructor fills the portrait, name and
 * LockPatternView fields from the view tree. It wires the forget-gesture and switch-function views
 * to forgetGesturePwd and switchFun through debouncing click listeners. Both clickable views are
 * held here so unbind can remove their listeners. unbind clears every field it set and may be
 * called only once; the activity must not use these fields afterwards.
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
import cn.sydavo.xmgh.project.widget.lock.LockPatternView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 描述 : 手势解锁
 */
public class GestureQuickActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; null afterwards, which is how a repeated
     * unbind is detected.
     */
    private GestureQuickActivity target;

    private View viewForgetGesturePwd;
    private View viewSwitchFun;

    @UiThread
    public GestureQuickActivity_ViewBinding(GestureQuickActivity target) {
        // Uses the window's decor view as the lookup root, so views anywhere in the activity are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GestureQuickActivity_ViewBinding(final GestureQuickActivity target, View source) {
        this.target = target;

        View view;
        target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // A missing lpv_lock, or one that is not a LockPatternView, fails here with an error
        // naming lpvLock.
        target.lpvLock = Utils.findRequiredViewAsType(source, R.id.lpv_lock, "field 'lpvLock'", LockPatternView.class);

        view = Utils.findRequiredView(source, R.id.tv_forget_gesture_pwd, "method 'forgetGesturePwd'");
        viewForgetGesturePwd = view;
        // Debouncing drops a second click delivered before the main thread finishes the first, so
        // forgetGesturePwd does not start LoginActivity twice from a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgetGesturePwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_fun, "method 'switchFun'");
        viewSwitchFun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchFun();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GestureQuickActivity target = this.target;
        // Throws if unbind already ran, because the fields and listeners were cleared then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icHead = null;
        target.tv_name = null;
        target.lpvLock = null;


        viewForgetGesturePwd.setOnClickListener(null);
        viewForgetGesturePwd = null;
        viewSwitchFun.setOnClickListener(null);
        viewSwitchFun = null;
    }
}
