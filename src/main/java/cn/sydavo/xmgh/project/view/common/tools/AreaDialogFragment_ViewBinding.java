/*
 * Binds AreaDialogFragment's recycler and indicator fields by id and routes the cancel and
 * complete taps to onCancel and onComplete; unbind undoes all of it.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class AreaDialogFragment_ViewBinding implements Unbinder {
    private AreaDialogFragment target;

    private View tvCancelView;
    private View tvCompleteView;

    @UiThread
    public AreaDialogFragment_ViewBinding(final AreaDialogFragment target, View source) {
        this.target = target;

        // The findRequired calls throw if an id is absent from source, so the layout must contain
        // all four views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        tvCancelView = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onComplete'");
        tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaDialogFragment target = this.target;
        // A second unbind throws instead of passing silently, because target is nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.llIndicator = null;

        // Listeners are detached so the views no longer reference the fragment.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
    }
}
