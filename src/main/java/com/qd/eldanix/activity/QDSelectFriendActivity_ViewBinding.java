/*
 * Binds the friend-selection screen's title view and list into QDSelectFriendActivity and forwards
 * each tapped list position to its onItemClick. It also loads the contact title string. unbind
 * clears these fields and the list listener, and it may be called only once.
 */
package com.qd.eldanix.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDSelectFriendActivity_ViewBinding implements Unbinder {
    private QDSelectFriendActivity target;

    private View listView;

    @UiThread
    public QDSelectFriendActivity_ViewBinding(QDSelectFriendActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QDSelectFriendActivity_ViewBinding(final QDSelectFriendActivity target, View source) {
        this.target = target;

        target.viewTitle = Utils.findRequiredView(source, R.id.view_sl_title, "field 'viewTitle'");
        View view = Utils.findRequiredView(source, R.id.lv_sl_list, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(view, R.id.lv_sl_list, "field 'listView'", ListView.class);
        // The list view is kept here so unbind can remove its listener after the activity field is
        // cleared.
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position reaches the activity; the parent, item view and row id are
                // ignored.
                target.onItemClick(position);
            }
        });

        Resources res = source.getContext().getResources();
        target.strContactTitle = res.getString(R.string.contact_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        QDSelectFriendActivity target = this.target;
        // A repeated unbind throws here instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTitle = null;
        target.listView = null;

        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
    }
}
