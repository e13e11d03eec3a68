/*
 * Finds the four filter widgets and the reset and submit buttons in the activity's layout. It
 * assigns the widgets to the activity's fields and wires both buttons to reset and submit through
 * debouncing click listeners. unbind clears those fields and detaches both listeners. Unlike the
 * list activity's binding, this one has no parent binding to release.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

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

public class DiaryMonthlyRecordsFilterActivity_ViewBinding implements Unbinder {
  private DiaryMonthlyRecordsFilterActivity target;

  private View tvResetView;

  private View tvSubmitView;

  @UiThread
  public DiaryMonthlyRecordsFilterActivity_ViewBinding(DiaryMonthlyRecordsFilterActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryMonthlyRecordsFilterActivity_ViewBinding(final DiaryMonthlyRecordsFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the given description, if the view is missing or has a different
    // type.
    target.tfvDiaryMonth = Utils.findRequiredViewAsType(source, R.id.tfv_diary_time, "field 'tfvDiaryMonth'", TimeFilterView.class);
    target.etDept = Utils.findRequiredViewAsType(source, R.id.et_dept, "field 'etDept'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ofvOnlyMe = Utils.findRequiredViewAsType(source, R.id.ofv_only_me, "field 'ofvOnlyMe'", OptionFilterView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    // The button is kept in a field so unbind can remove its listener.
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    tvSubmitView = view;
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
    final DiaryMonthlyRecordsFilterActivity target = this.target;
    // Calling unbind twice throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfvDiaryMonth = null;
    target.etDept = null;
    target.etName = null;
    target.ofvOnlyMe = null;

    // Listeners are detached so the buttons no longer refer to the activity.
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
