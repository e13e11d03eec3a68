/*
 * Connects the hasten screen's layout to its fields and click methods. Construction looks up each
 * required view, stores it on the target activity, and wires the add and submit views to addPerson
 * and submit. unbind reverses this: it clears those fields and removes the listeners so the views
 * stop calling into the activity.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

public class FlowHastenActivity_ViewBinding implements Unbinder {
    private FlowHastenActivity target;

    private View viewIvAdd;
    private View viewTvSubmit;

    @UiThread
    public FlowHastenActivity_ViewBinding(FlowHastenActivity target) {
        // With no root view given, lookups start from the window's decor view, so the whole
        // activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlowHastenActivity_ViewBinding(final FlowHastenActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the quoted field if the id is missing or has
        // another view type. A missing view is therefore caught at bind time, not at first use.
        target.ctvSystem = Utils.findRequiredViewAsType(source, R.id.ctv_sysytem, "field 'ctvSystem'", CheckedTextView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.tvOtherUser = Utils.findRequiredViewAsType(source, R.id.tv_other_user, "field 'tvOtherUser'", TextView.class);
        target.ctvSms = Utils.findRequiredViewAsType(source, R.id.ctv_sms, "field 'ctvSms'", CheckedTextView.class);
        target.ctvEmail = Utils.findRequiredViewAsType(source, R.id.ctv_email, "field 'ctvEmail'", CheckedTextView.class);
        target.ctvIm = Utils.findRequiredViewAsType(source, R.id.ctv_im, "field 'ctvIm'", CheckedTextView.class);
        target.iavTitle = Utils.findRequiredViewAsType(source, R.id.iav_title, "field 'iavTitle'", ItemAreaView.class);
        // The add and submit views are kept so unbind can detach their listeners later.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'addPerson'");
        viewIvAdd = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so one tap opens the selector or
        // sends the request once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPerson();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowHastenActivity target = this.target;
        // A second unbind call fails here, because target was already set to null by the first
        // one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ctvSystem = null;
        target.tvUser = null;
        target.tvOtherUser = null;
        target.ctvSms = null;
        target.ctvEmail = null;
        target.ctvIm = null;
        target.iavTitle = null;

        // Removing the listeners stops a later tap from calling addPerson or submit on an unbound
        // activity.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
