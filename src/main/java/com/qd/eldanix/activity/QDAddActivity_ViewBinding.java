/*
 * Connects an add screen to its layout: it finds the title header and the link and customer text
 * views, and sends clicks on both text views to the activity's single onClick. It also loads three
 * message strings into the activity. The constructor must run after the content view is set.
 * unbind must run at most once, and it returns every bound field to null.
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

public class QDAddActivity_ViewBinding implements Unbinder {
    private QDAddActivity target;

    private View tvAddLinkView;
    private View tvAddCustomerView;

    @UiThread
    public QDAddActivity_ViewBinding(QDAddActivity target) {
        // Searches the window's decor view, so setContentView must already have run, or the
        // required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QDAddActivity_ViewBinding(final QDAddActivity target, View source) {
        this.target = target;

        View view;
        target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
        // findRequiredView throws if the id is not in the layout, and the description names both
        // the field and the method so the error shows which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_add_link, "field 'tvAddLink' and method 'onClick'");
        target.tvAddLink = Utils.castView(view, R.id.tv_add_link, "field 'tvAddLink'", TextView.class);
        // The raw view is kept here because unbind nulls the activity's field before it detaches
        // the listener.
        tvAddLinkView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_customer, "field 'tvAddCustomer' and method 'onClick'");
        target.tvAddCustomer = Utils.castView(view, R.id.tv_add_customer, "field 'tvAddCustomer'", TextView.class);
        tvAddCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The strings are read once from the source view's resources and stored as plain values on
        // the activity.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strAddSuccess = res.getString(R.string.add_success);
        target.strAddFailed = res.getString(R.string.add_failed);
        target.strBanCustomer = res.getString(R.string.ace_self_ban_customer);
    }

    @Override
    @CallSuper
    public void unbind() {
        QDAddActivity target = this.target;
        // target is cleared before the fields, so a second unbind call hits this check and fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTitle = null;
        target.tvAddLink = null;
        target.tvAddCustomer = null;

        // Removing the listeners means the views no longer hold the anonymous classes, which keep
        // a reference to the activity.
        tvAddLinkView.setOnClickListener(null);
        tvAddLinkView = null;
        tvAddCustomerView.setOnClickListener(null);
        tvAddCustomerView = null;
    }
}
