/*
 * OptionFilterView's ButterKnife.bind(this) builds this class, which looks up the title text and
 * the tag layout by id and stores them in the view's fields. unbind clears those fields again.
 */
package cn.sydavo.xmgh.project.widget.filter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;

public class OptionFilterView_ViewBinding implements Unbinder {
  private OptionFilterView target;

  @UiThread
  public OptionFilterView_ViewBinding(OptionFilterView target) {
    // The view is its own source, so the ids are searched among its inflated children.
    this(target, target);
  }

  @UiThread
  public OptionFilterView_ViewBinding(OptionFilterView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flowTagLayoutOption = Utils.findRequiredViewAsType(source, R.id.flow_tag_layout, "field 'flowTagLayoutOption'", FlowTagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionFilterView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.flowTagLayoutOption = null;
  }
}
