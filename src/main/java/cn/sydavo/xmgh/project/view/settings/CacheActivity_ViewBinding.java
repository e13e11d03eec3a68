/*
 * Wires CacheActivity's four size labels and four clickable rows by id, forwarding each row's
 * click to the matching clean method through DebouncingOnClickListener, and undoes all of it in
 * unbind.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class CacheActivity_ViewBinding implements Unbinder {
  private CacheActivity target;

  /**
   * Each row view is kept so unbind can detach its listener from the same view.
   */
  private View view7f090527;

  private View view7f090573;

  private View view7f090496;

  private View view7f090532;

  @UiThread
  public CacheActivity_ViewBinding(CacheActivity target) {
    // Without an explicit root, lookups start from the activity window's decor view, so they
    // search the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheActivity_ViewBinding(final CacheActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not a TextView; the
    // quoted text names the field in that error.
    target.tvPicCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_cache, "field 'tvPicCacheSize'", TextView.class);
    target.tvVideoCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_video_cache, "field 'tvVideoCacheSize'", TextView.class);
    target.tvAudioCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_audio_cache, "field 'tvAudioCacheSize'", TextView.class);
    target.tvOtherCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_other_cache, "field 'tvOtherCacheSize'", TextView.class);
    // Row views are looked up as plain View, since only a click listener is attached to them.
    view = Utils.findRequiredView(source, R.id.ll_other_chche, "method 'onCleanOtherCache'");
    view7f090527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanOtherCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_chche, "method 'onCleanVideoCache'");
    view7f090573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanVideoCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio_chche, "method 'onCleanAudioCache'");
    view7f090496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanAudioCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pic_chche, "method 'onCleanPicCache'");
    view7f090532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanPicCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheActivity target = this.target;
    // Clearing target first makes a repeated call throw, so the fields and listeners are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPicCacheSize = null;
    target.tvVideoCacheSize = null;
    target.tvAudioCacheSize = null;
    target.tvOtherCacheSize = null;

    // Removing each listener drops the view's reference back to target before the stored view
    // reference itself is cleared.
    view7f090527.setOnClickListener(null);
    view7f090527 = null;
    view7f090573.setOnClickListener(null);
    view7f090573 = null;
    view7f090496.setOnClickListener(null);
    view7f090496 = null;
    view7f090532.setOnClickListener(null);
    view7f090532 = null;
  }
}
