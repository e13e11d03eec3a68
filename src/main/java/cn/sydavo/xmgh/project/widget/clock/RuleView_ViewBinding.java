/*
 * Connects RuleView's annotated fields to views inside its inflated layout. It also routes taps on
 * the two rule links to onDutyRule and onClockRule. The constructor fills the fields and sets the
 * listeners, and unbind undoes this once by clearing the fields and removing the listeners.
 */
package cn.sydavo.xmgh.project.widget.clock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class RuleView_ViewBinding implements Unbinder {
    private RuleView target;

    private View viewDutyRule;
    private View viewClockRule;

    @UiThread
    public RuleView_ViewBinding(RuleView target) {
        // With one argument, the search for child views runs over the target's own hierarchy.
        this(target, target);
    }

    @UiThread
    public RuleView_ViewBinding(final RuleView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing and names the field or method in its
        // message. A layout that drops one of these ids therefore fails at bind time.
        target.llDutyRule = Utils.findRequiredView(source, R.id.ll_duty_rule, "field 'llDutyRule'");
        target.llClockRule = Utils.findRequiredView(source, R.id.ll_clock_rule, "field 'llClockRule'");
        target.tvAttendGroupName = Utils.findRequiredViewAsType(source, R.id.tv_attend_group_name, "field 'tvAttendGroupName'", TextView.class);
        target.tvDutyGroupName = Utils.findRequiredViewAsType(source, R.id.tv_duty_group_name, "field 'tvDutyGroupName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_duty_rule, "method 'onDutyRule'");
        viewDutyRule = view;
        // DebouncingOnClickListener filters rapid repeat taps before it calls the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDutyRule();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clock_rule, "method 'onClockRule'");
        viewClockRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClockRule();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RuleView target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above fail on any later call.
        this.target = null;

        target.llDutyRule = null;
        target.llClockRule = null;
        target.tvAttendGroupName = null;
        target.tvDutyGroupName = null;

        // The two click views were kept in fields so that their listeners can be removed here.
        viewDutyRule.setOnClickListener(null);
        viewDutyRule = null;
        viewClockRule.setOnClickListener(null);
        viewClockRule = null;
    }
}
