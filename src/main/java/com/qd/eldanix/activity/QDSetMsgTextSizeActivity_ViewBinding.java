/*
 * Wires QDSetMsgTextSizeActivity to its layout. The constructor binds a title view and three
 * option views, sends clicks on all three options to the activity's single onClick(View), and
 * loads four label strings. Each option view is also kept in a private field so unbind() can
 * detach its listener. The anonymous listeners capture the activity, so leaving them attached
 * would keep the activity reachable from its views. unbind() may be called only once; a second
 * call throws.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDSetMsgTextSizeActivity_ViewBinding implements Unbinder {
    private QDSetMsgTextSizeActivity target;

    /**
     * These are kept apart from the activity's fields because unbind() nulls those first and still
     * needs these views to remove the listeners.
     */
    private View smallClickView;
    private View normalClickView;
    private View largeClickView;

    @UiThread
    public QDSetMsgTextSizeActivity_ViewBinding(QDSetMsgTextSizeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QDSetMsgTextSizeActivity_ViewBinding(final QDSetMsgTextSizeActivity target, View source) {
        this.target = target;

        target.viewTitle = Utils.findRequiredView(source, R.id.view_ts_title, "field 'viewTitle'");
        View viewSmall = Utils.findRequiredView(source, R.id.view_ts_small, "field 'viewSmall' and method 'onClick'");
        target.viewSmall = viewSmall;
        smallClickView = viewSmall;
        // The debouncing listener drops clicks that arrive before the previous debounced click has
        // been handled, then forwards to doClick. The activity tells the three options apart by
        // view.getId().
        viewSmall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewNormal = Utils.findRequiredView(source, R.id.view_ts_normal, "field 'viewNormal' and method 'onClick'");
        target.viewNormal = viewNormal;
        normalClickView = viewNormal;
        viewNormal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewLarge = Utils.findRequiredView(source, R.id.view_ts_large, "field 'viewLarge' and method 'onClick'");
        target.viewLarge = viewLarge;
        largeClickView = viewLarge;
        viewLarge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The four strings come from the source view's context at bind time and are not reloaded
        // if the configuration changes afterwards.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strTitle = res.getString(R.string.text_size_title);
        target.strSmall = res.getString(R.string.text_size_small);
        target.strNormal = res.getString(R.string.text_size_normal);
        target.strLarge = res.getString(R.string.text_size_large);
    }

    @Override
    @CallSuper
    public void unbind() {
        QDSetMsgTextSizeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // View fields are nulled before the listeners are removed; the listeners are still reached
        // through the private copies of the same views.
        target.viewTitle = null;
        target.viewSmall = null;
        target.viewNormal = null;
        target.viewLarge = null;

        smallClickView.setOnClickListener(null);
        smallClickView = null;
        normalClickView.setOnClickListener(null);
        normalClickView = null;
        largeClickView.setOnClickListener(null);
        largeClickView = null;
    }
}
