/*
 * Binds the contact-selection screen's views into fields of QDSelectContactActivity and sends
 * their clicks to its handlers. The two-argument constructor looks up each required view under the
 * given root, casts the ones stored in typed fields, and attaches listeners. Five rows forward
 * taps to onClick through a debouncing listener, and the list forwards the tapped position to
 * onItemClick. Two strings are then loaded into the activity. unbind reverses all of this once: it
 * clears the activity's fields and detaches every listener, and a second call throws.
 */
package com.qd.eldanix.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDSelectContactActivity_ViewBinding implements Unbinder {
    /**
     * Reference to the bound activity. unbind sets it to null, and that null is how unbind knows
     * the bindings are already cleared.
     */
    private QDSelectContactActivity target;

    /**
     * These views are kept here so unbind can detach their listeners after it has cleared the
     * activity's fields. linkmanView has no matching activity field.
     */
    private View searchView;
    private View contactView;
    private View groupView;
    private View listView;
    private View linkmanView;

    @UiThread
    public QDSelectContactActivity_ViewBinding(QDSelectContactActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QDSelectContactActivity_ViewBinding(final QDSelectContactActivity target, View source) {
        this.target = target;

        View view;
        target.viewTitle = Utils.findRequiredView(source, R.id.view_sc_title, "field 'viewTitle'");
        // If the id is missing from source, the lookup fails and its error names this description.
        view = Utils.findRequiredView(source, R.id.view_sc_search, "field 'viewSearch' and method 'onClick'");
        target.viewSearch = view;
        searchView = view;
        // The anonymous listener captures target, so the view holds a reference to the activity
        // until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sc_contact, "field 'rlContact' and method 'onClick'");
        // castView checks that the view found is a RelativeLayout and fails with this description
        // if it is not.
        target.rlContact = Utils.castView(view, R.id.rl_sc_contact, "field 'rlContact'", RelativeLayout.class);
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sc_group, "field 'rlGroup' and method 'onClick'");
        target.rlGroup = Utils.castView(view, R.id.rl_sc_group, "field 'rlGroup'", RelativeLayout.class);
        groupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_sc_list, "field 'lvList' and method 'onItemClick'");
        target.lvList = Utils.castView(view, R.id.lv_sc_list, "field 'lvList'", ListView.class);
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is passed on; the parent, item view and row id are dropped.
                target.onItemClick(position);
            }
        });

        target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_contact_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_sc_tag, "field 'tvTag'", TextView.class);

        // The linkman row is looked up only so its click can be routed; no activity field stores
        // it.
        view = Utils.findRequiredView(source, R.id.rl_sc_linkman, "method 'onClick'");
        linkmanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Both strings come from the resources of the source view's context.
        Resources res = source.getContext().getResources();
        target.strContactTitle = res.getString(R.string.contact_title);
        target.strIsForward = res.getString(R.string.contact_is_forward);
    }

    @Override
    @CallSuper
    public void unbind() {
        QDSelectContactActivity target = this.target;
        // A second unbind, or an unbind after the target is gone, fails here before any listener
        // is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTitle = null;
        target.viewSearch = null;
        target.rlContact = null;
        target.rlGroup = null;
        target.lvList = null;
        target.rlBottomLayout = null;
        target.tvTag = null;

        // Detaching each listener drops the views' references to the activity, which the anonymous
        // listeners captured.
        searchView.setOnClickListener(null);
        searchView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        groupView.setOnClickListener(null);
        groupView = null;
        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
        linkmanView.setOnClickListener(null);
        linkmanView = null;
    }
}
