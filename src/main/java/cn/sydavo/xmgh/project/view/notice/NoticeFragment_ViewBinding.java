/*
 * Connects the fragment's set-read button. The constructor finds the required view, stores it in
 * rtvSetRead and routes its clicks to setAllRead through a debouncing listener. unbind clears the
 * field and the listener, and a second unbind throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

public class NoticeFragment_ViewBinding implements Unbinder {
    private NoticeFragment target;

    private View rtvSetReadView;

    @UiThread
    public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rtv_set_read, "field 'rtvSetRead' and method 'setAllRead'");
        target.rtvSetRead = Utils.castView(view, R.id.rtv_set_read, "field 'rtvSetRead'", RoundTextView.class);
        rtvSetReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAllRead();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what makes a second unbind hit the check above.
        this.target = null;

        target.rtvSetRead = null;

        rtvSetReadView.setOnClickListener(null);
        rtvSetReadView = null;
    }
}
