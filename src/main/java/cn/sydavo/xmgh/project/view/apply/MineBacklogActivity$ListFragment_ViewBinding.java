/*
 * Binds the nested list fragment's tag layout field to the view found under flow_todo in the given
 * root, and fails if that view is absent or is not a FlowTagLayout. unbind may run only once: it
 * drops the target and the field, and a second call throws.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;

public class MineBacklogActivity$ListFragment_ViewBinding implements Unbinder {
  private MineBacklogActivity.ListFragment target;

  @UiThread
  public MineBacklogActivity$ListFragment_ViewBinding(MineBacklogActivity.ListFragment target,
      View source) {
    this.target = target;

    target.flowTodo = Utils.findRequiredViewAsType(source, R.id.flow_todo, "field 'flowTodo'", FlowTagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBacklogActivity.ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowTodo = null;
  }
}
