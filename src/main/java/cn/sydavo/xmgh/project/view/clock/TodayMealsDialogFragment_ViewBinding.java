/*
 * Binds the meal-registration dialog's views to the fragment's fields and routes their events to
 * its handlers. The constructor looks up each view by id in the source view, stores it on the
 * target, and attaches listeners: the breakfast, lunch and dinner boxes call onCheckOne, the
 * "none" box calls onCheckNone, and the submit text calls onSubmit. unbind undoes this by clearing
 * the fields and detaching every listener. It may run once per binding.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class TodayMealsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to the fragment for as long as the binding is live; unbind nulls it, and that null is
     * how a second unbind is detected.
     */
    private TodayMealsDialogFragment target;

    /**
     * The listener-bearing views are kept here as well as on the target, so unbind can still reach
     * them after it has cleared the target's fields.
     */
    private View breakfastView;
    private View lunchView;
    private View dinnerView;
    private View noneView;
    private View submitView;

    @UiThread
    public TodayMealsDialogFragment_ViewBinding(final TodayMealsDialogFragment target, View source) {
        this.target = target;

        target.cbWeekSame = Utils.findRequiredViewAsType(source, R.id.cb_WeekSame, "field 'cbWeekSame'", CheckBox.class);
        View view;
        // findRequiredView throws if the id is missing from the layout, and puts this description
        // in the message. The same view then becomes both the field and the source of check
        // events.
        view = Utils.findRequiredView(source, R.id.cb_breakfast, "field 'ctvBreakfast' and method 'onCheckOne'");
        target.ctvBreakfast = Utils.castView(view, R.id.cb_breakfast, "field 'ctvBreakfast'", CheckBox.class);
        breakfastView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckOne(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_lunch, "field 'ctvLunch' and method 'onCheckOne'");
        target.ctvLunch = Utils.castView(view, R.id.cb_lunch, "field 'ctvLunch'", CheckBox.class);
        lunchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckOne(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_dinner, "field 'ctvDinner' and method 'onCheckOne'");
        target.ctvDinner = Utils.castView(view, R.id.cb_dinner, "field 'ctvDinner'", CheckBox.class);
        dinnerView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckOne(p0, p1);
            }
        });
        // The "none" box goes to a separate handler, onCheckNone, so the fragment can tell "no
        // meal" apart from picking a specific meal.
        view = Utils.findRequiredView(source, R.id.cb_none, "field 'ctvNone' and method 'onCheckNone'");
        target.ctvNone = Utils.castView(view, R.id.cb_none, "field 'ctvNone'", CheckBox.class);
        noneView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckNone(p0, p1);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvClockResult = Utils.findRequiredViewAsType(source, R.id.tv_clock_result, "field 'tvClockResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmit'");
        //noinspection ConstantConditions
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        // DebouncingOnClickListener ignores further taps until it re-enables itself on the next
        // main-thread post, so a quick double tap calls onSubmit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TodayMealsDialogFragment target = this.target;
        // A second call fails loudly instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment does not keep the dialog's views alive after they
        // are torn down.
        target.cbWeekSame = null;
        target.ctvBreakfast = null;
        target.ctvLunch = null;
        target.ctvDinner = null;
        target.ctvNone = null;
        target.tvTitle = null;
        target.tvClockResult = null;
        target.tvSubmit = null;

        ((CompoundButton) breakfastView).setOnCheckedChangeListener(null);
        breakfastView = null;
        ((CompoundButton) lunchView).setOnCheckedChangeListener(null);
        lunchView = null;
        ((CompoundButton) dinnerView).setOnCheckedChangeListener(null);
        dinnerView = null;
        ((CompoundButton) noneView).setOnCheckedChangeListener(null);
        noneView = null;
        // The submit view only had a click listener, so it needs no CompoundButton cast to clear
        // it.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
