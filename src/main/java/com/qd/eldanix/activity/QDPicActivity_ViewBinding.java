/*
 * Binds a picture-paging activity to its layout. The constructor looks up the required pager and
 * copies four string resources into the activity's fields. unbind later clears only the pager
 * reference, so the activity stops holding the view while the strings, which hold no view, stay
 * set.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDPicActivity_ViewBinding implements Unbinder {
  private QDPicActivity target;

  @UiThread
  public QDPicActivity_ViewBinding(QDPicActivity target) {
    // The one-argument form uses the window's decor view as the root, so it must run after the
    // activity's content view is set or the required pager lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDPicActivity_ViewBinding(QDPicActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pic_pager, "field 'viewPager'", ViewPager.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSaveAlbum = res.getString(R.string.save_to_album);
    target.strQrCode = res.getString(R.string.identify_qr_code);
    target.strSaveSuccess = res.getString(R.string.save_success);
    target.strSaveFailed = res.getString(R.string.save_failed);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDPicActivity target = this.target;
    // unbind may run only once; target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
