/*
 * Connects ClockDetailActivity's fields to views and routes taps to its handlers. Each tap goes
 * through a debouncing listener: submit goes to onSubmit, the delete icon to clearAttr, the
 * relocation label to relocation and the picture frame to onPic. Each clickable view is kept in a
 * private field so unbind can remove its listener. unbind() then nulls every bound field on the
 * activity and may be called only once.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.SpanClickTextView;

import com.amap.api.maps2d.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public class ClockDetailActivity_ViewBinding implements Unbinder {
  private ClockDetailActivity target;

  private View rllSubmitView;

  private View ivDeleteView;

  private View tvRelocationView;

  private View flPicView;

  @UiThread
  public ClockDetailActivity_ViewBinding(ClockDetailActivity target) {
    // Without a separate root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockDetailActivity_ViewBinding(final ClockDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rtvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'rtvStatus'", RoundTextView.class);
    // The submit view is looked up once and used both for the rllSubmit field and for the onSubmit
    // click.
    view = Utils.findRequiredView(source, R.id.rll_submit, "field 'rllSubmit' and method 'onSubmit'");
    target.rllSubmit = Utils.castView(view, R.id.rll_submit, "field 'rllSubmit'", RoundLinearLayout.class);
    rllSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.tvSubmitInfo = Utils.findRequiredViewAsType(source, R.id.tv_submit_tip, "field 'tvSubmitInfo'", TextView.class);
    target.tvClockScopeInfo = Utils.findRequiredViewAsType(source, R.id.tv_clock_scope_info, "field 'tvClockScopeInfo'", SpanClickTextView.class);
    target.tvClockScope = Utils.findRequiredViewAsType(source, R.id.tv_clock_scope, "field 'tvClockScope'", TextView.class);
    target.sivAttr = Utils.findRequiredViewAsType(source, R.id.siv_attr, "field 'sivAttr'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'clearAttr'");
    // ivDelete is kept as a plain View, so no cast is done.
    target.ivDelete = view;
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAttr();
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // The relocation label and picture frame are bound only for clicks; no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.tv_relocation, "method 'relocation'");
    tvRelocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_pic, "method 'onPic'");
    flPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockDetailActivity target = this.target;
    // Nulling target first makes a second call throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtvStatus = null;
    target.rllSubmit = null;
    target.tvSubmitInfo = null;
    target.tvClockScopeInfo = null;
    target.tvClockScope = null;
    target.sivAttr = null;
    target.ivDelete = null;
    target.mapView = null;
    target.etRemark = null;

    // Each listener is removed and its view reference dropped, so the views stop calling into the
    // activity after unbind.
    rllSubmitView.setOnClickListener(null);
    rllSubmitView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvRelocationView.setOnClickListener(null);
    tvRelocationView = null;
    flPicView.setOnClickListener(null);
    flPicView = null;
  }
}
