/*
 * Binds the seven child views of a sign record row to the matching fields of a QDSignHolder when
 * constructed, and clears them again on unbind. The constructor must run on the row's root view
 * before the holder reads any field. Unbind ends the pairing, and the object cannot be reused
 * afterwards.
 */
package com.qd.eldanix.sign.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDSignHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private QDSignHolder target;

  @UiThread
  public QDSignHolder_ViewBinding(QDSignHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds another view type there, and
    // the quoted text names the field in that error.
    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_record_photo, "field 'ivItemIcon'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tvItemName'", TextView.class);
    target.tvItemAddress = Utils.findRequiredViewAsType(source, R.id.tv_record_address, "field 'tvItemAddress'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvItemTime'", TextView.class);
    target.tvItemNote = Utils.findRequiredViewAsType(source, R.id.tv_record_note, "field 'tvItemNote'", TextView.class);
    target.tvItemReveivers = Utils.findRequiredViewAsType(source, R.id.tv_record_receivers, "field 'tvItemReveivers'", TextView.class);
    target.ivItemImg = Utils.findRequiredViewAsType(source, R.id.iv_record_img, "field 'ivItemImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDSignHolder target = this.target;
    // A second unbind call throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so this binding no longer keeps the holder reachable.
    this.target = null;

    target.ivItemIcon = null;
    target.tvItemName = null;
    target.tvItemAddress = null;
    target.tvItemTime = null;
    target.tvItemNote = null;
    target.tvItemReveivers = null;
    target.ivItemImg = null;
  }
}
