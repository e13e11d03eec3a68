/*
 * Binds MeetingCreateActivity's fields to its layout and routes clicks on the four clickable views
 * to its onClick(View). The constructor looks up each view by id in the source tree and fails if a
 * required view is missing or has the wrong type. It keeps the clickable views so that unbind can
 * detach their listeners. unbind clears every field on the activity and on this object, and may
 * run only once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class MeetingCreateActivity_ViewBinding implements Unbinder {
  private MeetingCreateActivity target;

  /**
   * This and the three fields below are held only so that unbind can remove the click listeners.
   */
  private View btnStartView;

  private View startTimeView;

  private View endTimeView;

  private View memberView;

  @UiThread
  public MeetingCreateActivity_ViewBinding(MeetingCreateActivity target) {
    // Uses the activity window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingCreateActivity_ViewBinding(final MeetingCreateActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_mc_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_mc_content, "field 'etContent'", EditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_mc_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_mc_end_time, "field 'tvEndTime'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_mc_member, "field 'tvMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mc_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btn_mc_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    // Each listener passes the clicked view on, so the activity's onClick tells the four sources
    // apart by id; the debouncing base filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mc_start_time, "method 'onClick'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mc_end_time, "method 'onClick'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mc_member, "method 'onClick'");
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    // The string resource is read through the source view's context.
    target.strCreate = context.getResources().getString(R.string.meeting_create);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingCreateActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvMember = null;
    target.btnStart = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    memberView.setOnClickListener(null);
    memberView = null;
  }
}
