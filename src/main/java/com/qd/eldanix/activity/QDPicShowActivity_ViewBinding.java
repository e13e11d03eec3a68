/*
 * Wires a picture-viewer activity's layout into its fields: a pager, title and bottom bars, a
 * title label, and five clickable controls. Clicks on all five go to the activity's single
 * onClick, which has to tell them apart by the view it is passed. Each clickable view is also kept
 * in a field of this binder, so unbind can detach its listener after nulling the activity's
 * fields. A send string is loaded last from the source view's resources.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDPicShowActivity_ViewBinding implements Unbinder {
  private QDPicShowActivity target;

  /**
   * These five fields hold the clickable views apart from the activity's fields, so unbind can
   * still reach them to remove listeners after it has already nulled the activity's references.
   */
  private View ivBackView;
  private View ivSelectView;
  private View tvArtworkView;
  private View tvEditView;
  private View tvSendView;

  @UiThread
  public QDPicShowActivity_ViewBinding(QDPicShowActivity target) {
    // The decor view serves as the lookup root, so this must be called after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDPicShowActivity_ViewBinding(final QDPicShowActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pic_pager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the field and the click handler. The description string names both,
    // and it appears in the exception thrown when the id is absent from the layout.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws, naming ivBack, if it is not.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewTitle and viewBottom are plain views with no cast and no listener, so unbind only has to
    // null them.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.viewBottom = Utils.findRequiredView(source, R.id.rl_bottom_layout, "field 'viewBottom'");
    view = Utils.findRequiredView(source, R.id.tv_artwork, "field 'tvArtwork' and method 'onClick'");
    target.tvArtwork = Utils.castView(view, R.id.tv_artwork, "field 'tvArtwork'", TextView.class);
    tvArtworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field names differ from the ids here: tvEdit is bound to btn_edit and tvSend to btn_sure,
    // and castView accepts any view that is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.btn_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.btn_sure, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSend = res.getString(R.string.chat_send);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDPicShowActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivBack = null;
    target.ivSelect = null;
    target.viewTitle = null;
    target.viewBottom = null;
    target.tvArtwork = null;
    target.tvEdit = null;
    target.tvSend = null;
    target.tvTitleName = null;

    // Listeners are cleared through the binder's own view fields because the target's fields were
    // nulled above. This drops the anonymous listeners, each of which captures the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    tvArtworkView.setOnClickListener(null);
    tvArtworkView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
