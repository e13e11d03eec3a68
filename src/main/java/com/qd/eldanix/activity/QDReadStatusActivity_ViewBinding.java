/*
 * Connects QDReadStatusActivity's annotated fields and click handler to its layout, and later
 * releases them. The constructor looks up each view by id, casts it to the field's type, and gives
 * the three clickable views a debouncing listener that forwards to target.onClick. It then loads
 * the four format strings from resources. unbind clears the view fields and removes the listeners,
 * which is why the clickable views are also kept here.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDReadStatusActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private QDReadStatusActivity target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View viewUnreadCount;
    private View viewReadCount;
    private View viewNotice;

    @UiThread
    public QDReadStatusActivity_ViewBinding(QDReadStatusActivity target) {
        // Uses the activity window's decor view as the root, so ids are found anywhere in the
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QDReadStatusActivity_ViewBinding(final QDReadStatusActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the description string names the field
        // in that error.
        view = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
        target.viewTitle = view;
        view = Utils.findRequiredView(source, R.id.tv_unread_count, "field 'tvUnreadCount' and method 'onClick'");
        target.tvUnreadCount = Utils.castView(view, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
        viewUnreadCount = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to the
        // activity's single onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount' and method 'onClick'");
        target.tvReadCount = Utils.castView(view, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        viewReadCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_notice, "field 'btnNotice' and method 'onClick'");
        target.btnNotice = Utils.castView(view, R.id.btn_notice, "field 'btnNotice'", Button.class);
        viewNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The strings are read through the source view's context.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strUnreadCount = res.getString(R.string.unread_count);
        target.strReadCount = res.getString(R.string.read_count);
        target.strAllReaded = res.getString(R.string.all_readed);
        target.strAllUnreaded = res.getString(R.string.all_unreaded);
    }

    @CallSuper
    @Override
    public void unbind() {
        QDReadStatusActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only view references are cleared; the string fields stay set.
        target.viewTitle = null;
        target.tvUnreadCount = null;
        target.tvReadCount = null;
        target.tvEmpty = null;
        target.listView = null;
        target.btnNotice = null;

        viewUnreadCount.setOnClickListener(null);
        viewUnreadCount = null;
        viewReadCount.setOnClickListener(null);
        viewReadCount = null;
        viewNotice.setOnClickListener(null);
        viewNotice = null;
    }
}
