/*
 * Butter Knife binding for JobInfoActivity: the constructor looks up the required ievCpy, ievJob
 * and recyclerView by id and assigns them, and unbind nulls them again; a missing id or wrong view
 * type makes the lookup throw.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

public class JobInfoActivity_ViewBinding implements Unbinder {
  private JobInfoActivity target;

  @UiThread
  public JobInfoActivity_ViewBinding(JobInfoActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobInfoActivity_ViewBinding(JobInfoActivity target, View source) {
    this.target = target;

    target.ievCpy = Utils.findRequiredViewAsType(source, R.id.iev_cpy, "field 'ievCpy'", ItemEditView.class);
    target.ievJob = Utils.findRequiredViewAsType(source, R.id.iev_job, "field 'ievJob'", ItemEditView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobInfoActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ievCpy = null;
    target.ievJob = null;
    target.recyclerView = null;
  }
}
