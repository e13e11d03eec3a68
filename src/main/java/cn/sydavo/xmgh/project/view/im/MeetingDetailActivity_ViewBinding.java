/*
 * Binds MeetingDetailActivity's five text fields and its join button to its layout, and sends
 * button clicks to the activity's no-argument onClick. The constructor finds each view by id in
 * the source tree and fails on a missing or wrongly typed view. unbind nulls those fields and
 * detaches the listener, and may run only once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class MeetingDetailActivity_ViewBinding implements Unbinder {
  private MeetingDetailActivity target;

  private View btnJoinView;

  @UiThread
  public MeetingDetailActivity_ViewBinding(MeetingDetailActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingDetailActivity_ViewBinding(final MeetingDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_mc_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_mc_content, "field 'tvContent'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_mc_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_mc_end_time, "field 'tvEndTime'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_mc_member, "field 'tvMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mc_start, "field 'btnJoin' and method 'onClick'");
    target.btnJoin = Utils.castView(view, R.id.btn_mc_start, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    // The clicked view is dropped because the activity's onClick takes no argument; the debouncing
    // base filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingDetailActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvMember = null;
    target.btnJoin = null;

    // The button is kept in btnJoinView so that its listener can be removed here.
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
  }
}
