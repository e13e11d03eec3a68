/*
 * Butter Knife binding for the filter screen. It looks up the four filter views, assigns them to
 * the activity fields, and wires debounced clicks on the reset and submit views to reset and
 * submit. The views are found in the window's decor view unless a source view is given. unbind
 * clears the fields and listeners and may run only once.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

public class DiaryYearlyRecordsFilterActivity_ViewBinding implements Unbinder {
  private DiaryYearlyRecordsFilterActivity target;

  private View resetView;

  private View submitView;

  @UiThread
  public DiaryYearlyRecordsFilterActivity_ViewBinding(DiaryYearlyRecordsFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryYearlyRecordsFilterActivity_ViewBinding(
      final DiaryYearlyRecordsFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, so
    // a layout mismatch fails during binding and not later at first use.
    target.tfvDiaryYear = Utils.findRequiredViewAsType(source, R.id.tfv_diary_year, "field 'tfvDiaryYear'", TimeFilterView.class);
    target.etDept = Utils.findRequiredViewAsType(source, R.id.et_dept, "field 'etDept'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ofvOnlyMe = Utils.findRequiredViewAsType(source, R.id.ofv_only_me, "field 'ofvOnlyMe'", OptionFilterView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    resetView = view;
    // Butter Knife's debouncing listener ignores a click that follows another one at once, so a
    // quick double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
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
    DiaryYearlyRecordsFilterActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfvDiaryYear = null;
    target.etDept = null;
    target.etName = null;
    target.ofvOnlyMe = null;

    // The click listeners are removed so that the views no longer keep the activity reachable
    // after unbinding.
    resetView.setOnClickListener(null);
    resetView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
