/*
 * Binds the report activity's views from a root view and wires its click handling. The constructor
 * looks up seven views by id and assigns them straight into the activity's fields, then attaches
 * one debounced listener to each of three clickable views, all forwarding to the activity's
 * onViewClicked. unbind undoes both steps and may run only once per binding.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class NoticeReportActivity_ViewBinding implements Unbinder {
  private NoticeReportActivity target;

  /**
   * Held only so unbind can detach its listener; the same applies to the two fields below.
   */
  private View flCameraView;

  private View flImageView;

  private View flAttrView;

  @UiThread
  public NoticeReportActivity_ViewBinding(NoticeReportActivity target) {
    // With no explicit root, lookups search the window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeReportActivity_ViewBinding(final NoticeReportActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, so the layout and the activity's field
    // types must match.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
    target.tvAttrTitle = Utils.findRequiredViewAsType(source, R.id.tv_attr_title, "field 'tvAttrTitle'", TextView.class);
    target.llAttrTitle = Utils.findRequiredViewAsType(source, R.id.ll_attr_title, "field 'llAttrTitle'", LinearLayout.class);
    target.tvNumContent = Utils.findRequiredViewAsType(source, R.id.tv_num_content, "field 'tvNumContent'", TextView.class);
    target.tvNumRemark = Utils.findRequiredViewAsType(source, R.id.tv_num_remark, "field 'tvNumRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_camera, "method 'onViewClicked'");
    flCameraView = view;
    // All three listeners call the same method with the clicked view, so onViewClicked has to tell
    // them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_image, "method 'onViewClicked'");
    flImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_attr, "method 'onViewClicked'");
    flAttrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeReportActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.etRemark = null;
    target.attrRecycler = null;
    target.tvAttrTitle = null;
    target.llAttrTitle = null;
    target.tvNumContent = null;
    target.tvNumRemark = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    flCameraView.setOnClickListener(null);
    flCameraView = null;
    flImageView.setOnClickListener(null);
    flImageView = null;
    flAttrView.setOnClickListener(null);
    flAttrView = null;
  }
}
