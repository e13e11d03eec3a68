/*
 * Connects `NoticeRecordListFilterActivity` to its layout. It looks up each annotated view by id,
 * stores it in the matching field, and wires the reset and submit buttons to the activity's
 * methods. A view that cannot be found makes the lookup fail with the field or method name in the
 * message. `unbind` reverses everything: it clears the fields and click listeners and releases the
 * activity, and it may run only once.
 */
package cn.sydavo.xmgh.project.view.notice;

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

public class NoticeRecordListFilterActivity_ViewBinding implements Unbinder {
  private NoticeRecordListFilterActivity target;

  /**
   * Kept so `unbind` can remove the click listener it set.
   */
  private View resetView;

  private View submitView;

  @UiThread
  public NoticeRecordListFilterActivity_ViewBinding(NoticeRecordListFilterActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeRecordListFilterActivity_ViewBinding(NoticeRecordListFilterActivity target,
      View source) {
    this.target = target;

    View view;
    target.etCategory = Utils.findRequiredViewAsType(source, R.id.et_category, "field 'etCategory'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ofvType = Utils.findRequiredViewAsType(source, R.id.ofv_type, "field 'ofvType'", OptionFilterView.class);
    target.ofvReceipt = Utils.findRequiredViewAsType(source, R.id.ofv_receipt, "field 'ofvReceipt'", OptionFilterView.class);
    target.etPublishPerson = Utils.findRequiredViewAsType(source, R.id.et_publish_person, "field 'etPublishPerson'", EditText.class);
    target.etPublishUnit = Utils.findRequiredViewAsType(source, R.id.et_publish_unit, "field 'etPublishUnit'", EditText.class);
    target.etPublishDept = Utils.findRequiredViewAsType(source, R.id.et_publish_dept, "field 'etPublishDept'", EditText.class);
    target.tfvPublicTime = Utils.findRequiredViewAsType(source, R.id.tfv_public_time, "field 'tfvPublicTime'", TimeFilterView.class);
    // The local `view` is reused for each button; the field keeps its own reference for `unbind`.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    resetView = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so one press
    // runs `reset` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
    // Same debouncing for submit, so a double tap does not run `submit` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeRecordListFilterActivity target = this.target;
    // A second `unbind` finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCategory = null;
    target.etTitle = null;
    target.etContent = null;
    target.ofvType = null;
    target.ofvReceipt = null;
    target.etPublishPerson = null;
    target.etPublishUnit = null;
    target.etPublishDept = null;
    target.tfvPublicTime = null;

    // Removing the listeners drops their references to the activity along with the views.
    resetView.setOnClickListener(null);
    resetView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
