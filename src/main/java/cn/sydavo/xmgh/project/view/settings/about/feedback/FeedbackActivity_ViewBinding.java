/*
 * Connects FeedbackActivity's annotated field and click method to its views. The constructor looks
 * up recycler_type and ll_post_demand in the source view, fails if either is missing, and wires a
 * debounced click to postDemand. unbind clears these again, and a second unbind throws because
 * target is already null.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewPostDemand;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no source view given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_post_demand, "method 'postDemand'");
    viewPostDemand = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not open the form
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postDemand();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is removed before the view reference is dropped.
    viewPostDemand.setOnClickListener(null);
    viewPostDemand = null;
  }
}
