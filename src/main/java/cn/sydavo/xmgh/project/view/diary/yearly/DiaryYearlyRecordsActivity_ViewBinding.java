/*
 * Butter Knife binding for the yearly records activity. After the base binding has bound the
 * toolbar views, it finds the required new-report view, stores it in vNew and sends its debounced
 * clicks to newDiaryYearly. unbind reverses these steps and may run only once.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity_ViewBinding;

public class DiaryYearlyRecordsActivity_ViewBinding extends TabToolbarActivity_ViewBinding {
  private DiaryYearlyRecordsActivity target;

  private View ivNewView;

  @UiThread
  public DiaryYearlyRecordsActivity_ViewBinding(DiaryYearlyRecordsActivity target) {
    // Binding against the window's decor view lets it find any view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryYearlyRecordsActivity_ViewBinding(final DiaryYearlyRecordsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no view with id iv_new.
    view = Utils.findRequiredView(source, R.id.iv_new, "field 'vNew' and method 'newDiaryYearly'");
    target.vNew = view;
    ivNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newDiaryYearly();
      }
    });
  }

  @Override
  public void unbind() {
    DiaryYearlyRecordsActivity target = this.target;
    // A second unbind throws because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNew = null;

    // The listener is removed as well as the field cleared, so the view no longer holds a
    // reference to the activity.
    ivNewView.setOnClickListener(null);
    ivNewView = null;

    // The base binding is unbound last, after this class has released its own views.
    super.unbind();
  }
}
