/*
 * Connects MealRegistrationActivity's view fields and event handlers to the views of a layout, and
 * undoes the connection. The constructor looks up each required view by id, casts it into the
 * activity field, keeps its own reference, and attaches a listener that forwards the event to the
 * matching activity method. unbind clears the fields and detaches the listeners; it may run once,
 * since a second call throws.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.chen.easy_view.EasyView;

public class MealRegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings are already cleared.
   */
  private MealRegistrationActivity target;

  /**
   * These references are kept so unbind can still detach the listeners after the activity's fields
   * have been nulled.
   */
  private View ctvWeekSameView;
  private View tvTimeView;
  private View ctvCanteenView;
  private View cbBreakfastView;
  private View cbLunchView;
  private View cbDinnerView;
  private View cbNoneView;
  private View tvSubmitView;

  @UiThread
  public MealRegistrationActivity_ViewBinding(MealRegistrationActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealRegistrationActivity_ViewBinding(final MealRegistrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.ctv_week_same, "field 'ctvWeekSame' and method 'onSameWeek'");
    target.ctvWeekSame = Utils.castView(view, R.id.ctv_week_same, "field 'ctvWeekSame'", CheckedTextView.class);
    ctvWeekSameView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap reaches the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSameWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onTimePicker'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_canteen, "field 'ctvCanteen' and method 'toggleChoiceCanteen'");
    target.ctvCanteen = Utils.castView(view, R.id.ctv_canteen, "field 'ctvCanteen'", CheckedTextView.class);
    ctvCanteenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleChoiceCanteen();
      }
    });
    // Check boxes get plain checked-change listeners with no debouncing, so every state change
    // reaches onCheckOne, including programmatic setChecked calls made by the activity.
    view = Utils.findRequiredView(source, R.id.cb_breakfast, "field 'cbBreakfast' and method 'onCheckOne'");
    target.cbBreakfast = Utils.castView(view, R.id.cb_breakfast, "field 'cbBreakfast'", CheckBox.class);
    cbBreakfastView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckOne(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_lunch, "field 'cbLunch' and method 'onCheckOne'");
    target.cbLunch = Utils.castView(view, R.id.cb_lunch, "field 'cbLunch'", CheckBox.class);
    cbLunchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckOne(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_dinner, "field 'cbDinner' and method 'onCheckOne'");
    target.cbDinner = Utils.castView(view, R.id.cb_dinner, "field 'cbDinner'", CheckBox.class);
    cbDinnerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckOne(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_none, "field 'cbNone' and method 'onCheckNone'");
    target.cbNone = Utils.castView(view, R.id.cb_none, "field 'cbNone'", CheckBox.class);
    cbNoneView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckNone(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // The content view is only assigned to its field; no listener is attached and no reference is
    // kept here.
    target.easyViewContent = Utils.findRequiredViewAsType(source, R.id.easy_view_content, "field 'easyViewContent'", EasyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealRegistrationActivity target = this.target;
    // A second unbind throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbinding.
    target.ctvWeekSame = null;
    target.tvTime = null;
    target.ctvCanteen = null;
    target.cbBreakfast = null;
    target.cbLunch = null;
    target.cbDinner = null;
    target.cbNone = null;
    target.tvSubmit = null;
    target.easyViewContent = null;

    // Removing the listeners breaks the reference each view's anonymous listener holds back to the
    // activity.
    ctvWeekSameView.setOnClickListener(null);
    ctvWeekSameView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ctvCanteenView.setOnClickListener(null);
    ctvCanteenView = null;
    ((CompoundButton) cbBreakfastView).setOnCheckedChangeListener(null);
    cbBreakfastView = null;
    ((CompoundButton) cbLunchView).setOnCheckedChangeListener(null);
    cbLunchView = null;
    ((CompoundButton) cbDinnerView).setOnCheckedChangeListener(null);
    cbDinnerView = null;
    ((CompoundButton) cbNoneView).setOnCheckedChangeListener(null);
    cbNoneView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
