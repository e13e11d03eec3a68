/*
 * Connects MineGroupActivity's views after its layout is set: it looks up the required parent
 * layout and search view in source, stores the layout in the activity's field, and routes
 * debounced clicks on the search view to OnClick. unbind undoes each step and then lets the base
 * class clear its own bindings.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity_ViewBinding;

public class MineGroupActivity_ViewBinding extends TabToolbarActivity_ViewBinding {
  private MineGroupActivity target;

  private View viewGroupSearch;

  @UiThread
  public MineGroupActivity_ViewBinding(MineGroupActivity target) {
    // Uses the window's decor view as the root that the view ids are searched from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineGroupActivity_ViewBinding(final MineGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llPatentLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_parent_layout, "field 'llPatentLayout'", LinearLayout.class);
    View view;
    // The search view is kept in a field only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.view_group_search, "method 'OnClick'");
    viewGroupSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineGroupActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPatentLayout = null;

    viewGroupSearch.setOnClickListener(null);
    viewGroupSearch = null;

    super.unbind();
  }
}
