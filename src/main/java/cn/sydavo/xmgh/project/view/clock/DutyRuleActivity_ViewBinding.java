/*
 * Binds DutyRuleActivity's annotated fields to views found under a root view and routes clicks on
 * the three switcher views to onDisplayChange. unbind undoes both steps. The single-argument
 * constructor searches the window's decor view. Every lookup is required, so a missing id or a
 * wrong view type fails while binding. unbind may run only once per binding.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class DutyRuleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it and uses null as the marker that the bindings are
     * already gone.
     */
    private DutyRuleActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View viewFriendlyRuleSwitcher;
    private View viewTimeRuleSwitcher;
    private View viewScopeRuleSwitcher;

    @UiThread
    public DutyRuleActivity_ViewBinding(DutyRuleActivity target) {
        // Uses the whole window as the search root, so the ids can sit anywhere in the activity's
        // layout.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public DutyRuleActivity_ViewBinding(final DutyRuleActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description appears in the exception message when the view is missing or has
        // the wrong type.
        target.llWifiContainer = Utils.findRequiredViewAsType(source, R.id.ll_wifi_container, "field 'llWifiContainer'", LinearLayout.class);
        target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_location_container, "field 'llLocationContainer'", LinearLayout.class);
        target.vsFriendlyRuleContent = Utils.findRequiredView(source, R.id.ll_clock_friendly_rule, "field 'vsFriendlyRuleContent'");
        target.vsTimeRuleContent = Utils.findRequiredView(source, R.id.ll_clock_time_rule, "field 'vsTimeRuleContent'");
        target.tvWorkingHours = Utils.findRequiredViewAsType(source, R.id.tv_working_hours, "field 'tvWorkingHours'", TextView.class);
        target.tvLateAndEarly = Utils.findRequiredViewAsType(source, R.id.tv_late_and_early, "field 'tvLateAndEarly'", TextView.class);
        target.tvHumaneRule = Utils.findRequiredViewAsType(source, R.id.tv_humane_rule, "field 'tvHumaneRule'", TextView.class);
        target.vsScopeRuleContent = Utils.findRequiredView(source, R.id.ll_clock_scrope_rule, "field 'vsScopeRuleContent'");
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'ivHead'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // All three switchers call the same handler. The clicked view is passed through so
        // onDisplayChange can tell them apart by id. The debouncing listener ignores rapid
        // repeated clicks.
        view = Utils.findRequiredView(source, R.id.ctv_clock_time_rule_switcher, "method 'onDisplayChange'");
        viewTimeRuleSwitcher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDisplayChange(clicked);
            }
        });
        // Same wiring as above, for the friendly-rule switcher.
        view = Utils.findRequiredView(source, R.id.ctv_clock_friendly_rule_switcher, "method 'onDisplayChange'");
        viewFriendlyRuleSwitcher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDisplayChange(clicked);
            }
        });
        // Same wiring as above, for the scope-rule switcher.
        view = Utils.findRequiredView(source, R.id.ctv_clock_scrope_rule_switcher, "method 'onDisplayChange'");
        viewScopeRuleSwitcher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDisplayChange(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local and nulled before the fields are cleared, so a second call throws
        // instead of clearing twice.
        DutyRuleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references stops the activity from holding them after unbind.
        target.llWifiContainer = null;
        target.llLocationContainer = null;
        target.vsFriendlyRuleContent = null;
        target.vsTimeRuleContent = null;
        target.tvWorkingHours = null;
        target.tvLateAndEarly = null;
        target.tvHumaneRule = null;
        target.vsScopeRuleContent = null;
        target.tvGroupName = null;
        target.ivHead = null;
        target.tvName = null;

        // Removing each listener releases the anonymous listener, which captures the target.
        viewTimeRuleSwitcher.setOnClickListener(null);
        viewTimeRuleSwitcher = null;
        viewFriendlyRuleSwitcher.setOnClickListener(null);
        viewFriendlyRuleSwitcher = null;
        viewScopeRuleSwitcher.setOnClickListener(null);
        viewScopeRuleSwitcher = null;
    }
}
