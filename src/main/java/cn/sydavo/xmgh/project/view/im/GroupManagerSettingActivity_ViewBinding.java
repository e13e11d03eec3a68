/*
 * Binds GroupManagerSettingActivity's four row views and three strings from a root view, and wires
 * the manager and owner rows to the activity's onClick. unbind undoes this. Only those two
 * clickable views are kept here, so that unbind can detach their listeners; a second unbind
 * throws.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class GroupManagerSettingActivity_ViewBinding implements Unbinder {
  private GroupManagerSettingActivity target;

  private View viewGiSetManager;

  private View viewGiChangeOwner;

  @UiThread
  public GroupManagerSettingActivity_ViewBinding(GroupManagerSettingActivity target) {
    // Searches the whole window, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManagerSettingActivity_ViewBinding(final GroupManagerSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws an IllegalStateException naming the field and method, at bind time.
    view = Utils.findRequiredView(source, R.id.view_gi_set_manager, "field 'viewSetManager' and method 'onClick'");
    target.viewSetManager = view;
    viewGiSetManager = view;
    // Clicks are debounced: further taps are dropped until the main thread re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivDivider = Utils.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
    // viewBanned gets no listener here; the activity sets one on the row's arrow image instead.
    target.viewBanned = Utils.findRequiredView(source, R.id.view_gi_banned, "field 'viewBanned'");
    view = Utils.findRequiredView(source, R.id.view_gi_change_owner, "field 'viewChangeOwner' and method 'onClick'");
    target.viewChangeOwner = view;
    viewGiChangeOwner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are read once, from the source view's resources.
    target.strSetManager = res.getString(R.string.group_info_set_manager);
    target.strChangeOwner = res.getString(R.string.group_info_change_owner);
    target.strBanned = res.getString(R.string.group_inf_banned);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManagerSettingActivity target = this.target;
    // target doubles as the cleared flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSetManager = null;
    target.ivDivider = null;
    target.viewBanned = null;
    target.viewChangeOwner = null;

    // Only the two rows that were given listeners need them removed.
    viewGiSetManager.setOnClickListener(null);
    viewGiSetManager = null;
    viewGiChangeOwner.setOnClickListener(null);
    viewGiChangeOwner = null;
  }
}
