/*
 * Connects the add-friend screen to its layout: the title header, the info card, the message edit
 * text and the add button, whose clicks go to the activity's onClick. It also loads four
 * invite-related strings. The constructor must run after the content view exists. unbind may run
 * only once.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDAddFriendActivity_ViewBinding implements Unbinder {
    private QDAddFriendActivity target;

    private View btnAddView;

    @UiThread
    public QDAddFriendActivity_ViewBinding(QDAddFriendActivity target) {
        // Uses the decor view as the search root, which only works once the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QDAddFriendActivity_ViewBinding(final QDAddFriendActivity target, View source) {
        this.target = target;

        View view;
        target.viewTitle = Utils.findRequiredView(source, R.id.view_add_title, "field 'viewTitle'");
        target.viewInfo = Utils.findRequiredView(source, R.id.view_add_info, "field 'viewInfo'");
        target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_add_edit, "field 'etEdit'", EditText.class);
        // The button is bound only for its click, so the activity has no field for it and only
        // this binder's own reference keeps it.
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
        btnAddView = view;
        // The debouncing listener ignores rapid repeat taps, which helps avoid sending the same
        // invite twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Resolved at bind time from the layout's context, so the activity can read these strings
        // as soon as binding returns.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strAddFriend = res.getString(R.string.user_detail_add_friend);
        target.strIAm = res.getString(R.string.friend_i_am);
        target.strInviteError = res.getString(R.string.friend_invite_error);
        target.strInviteSuccess = res.getString(R.string.friend_invite_success);
    }

    @Override
    @CallSuper
    public void unbind() {
        QDAddFriendActivity target = this.target;
        // The target is nulled first, so calling unbind again throws instead of clearing fields
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTitle = null;
        target.viewInfo = null;
        target.etEdit = null;

        // Detaching the listener drops the last link from the button back to the activity.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
