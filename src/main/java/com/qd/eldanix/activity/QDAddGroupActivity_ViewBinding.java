package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

/**
 * Connects QDAddGroupActivity to its layout: it fills the title, info card, edit text and button
 * fields and loads the four invite strings. The ids and strings match the add-friend binder,
 * except that the button is also stored on the activity so its label can be changed. Clicks go to
 * the activity's onClick. The constructor needs a content view already set, and unbind works once.
 */
public class QDAddGroupActivity_ViewBinding implements Unbinder {
    private QDAddGroupActivity target;

    private View btnAddView;

    @UiThread
    public QDAddGroupActivity_ViewBinding(QDAddGroupActivity target) {
        // The decor view is the search root, so this runs after setContentView, as in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QDAddGroupActivity_ViewBinding(final QDAddGroupActivity target, View source) {
        this.target = target;

        View view;
        target.viewTitle = Utils.findRequiredView(source, R.id.view_add_title, "field 'viewTitle'");
        target.viewInfo = Utils.findRequiredView(source, R.id.view_add_info, "field 'viewInfo'");
        target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_add_edit, "field 'etEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
        // castView checks that the found view is a Button, so a different widget with this id
        // fails here at bind time.
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
        // Kept separately because target.btnAdd is cleared in unbind before the listener is
        // removed.
        btnAddView = view;
        // Debounced so a double tap does not start two join requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Read once from the layout context, so the strings are ready before onCreate uses them in
        // the click path.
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
        QDAddGroupActivity target = this.target;
        // Clearing target first makes a repeated unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTitle = null;
        target.viewInfo = null;
        target.etEdit = null;
        target.btnAdd = null;

        // Removing the listener releases the anonymous class, which holds a reference to the
        // activity.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
