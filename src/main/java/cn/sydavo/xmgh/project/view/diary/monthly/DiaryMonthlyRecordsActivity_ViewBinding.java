/*
 * Binds the new-report view to the activity's vNew field and sends its clicks to newDiaryMonthly
 * through a debouncing listener. unbind undoes this and then lets the base binding release its own
 * views.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity_ViewBinding;

public class DiaryMonthlyRecordsActivity_ViewBinding extends TabToolbarActivity_ViewBinding {
  private DiaryMonthlyRecordsActivity target;

  private View vNewListener;

  @UiThread
  public DiaryMonthlyRecordsActivity_ViewBinding(DiaryMonthlyRecordsActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryMonthlyRecordsActivity_ViewBinding(final DiaryMonthlyRecordsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, with the given description, if the layout has no iv_new.
    view = Utils.findRequiredView(source, R.id.iv_new, "field 'vNew' and method 'newDiaryMonthly'");
    target.vNew = view;
    // The view is kept so unbind can detach its listener after the activity field is cleared.
    vNewListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newDiaryMonthly();
      }
    });
  }

  @Override
  public void unbind() {
    final DiaryMonthlyRecordsActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNew = null;

    vNewListener.setOnClickListener(null);
    vNewListener = null;

    super.unbind();
  }
}
