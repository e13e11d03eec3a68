/*
 * Binds a music-playback screen to its layout. It finds a back label, a play button, two time
 * labels and a seek bar. Clicks on the back label and the play button both go to the activity's
 * onClick. Those two views are kept here so unbind can remove their listeners after it has cleared
 * the activity's fields.
 */
package com.qd.eldanix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDPlayMusicActivity_ViewBinding implements Unbinder {
  private QDPlayMusicActivity target;

  /**
   * These are held here because unbind nulls target.tvBlack and target.ivPlay before it detaches
   * the listeners.
   */
  private View tvBlackView;
  private View ivPlayView;

  @UiThread
  public QDPlayMusicActivity_ViewBinding(QDPlayMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDPlayMusicActivity_ViewBinding(final QDPlayMusicActivity target, View source) {
    this.target = target;

    // Field tvBlack is bound to id tv_title_back. The description string is what appears in the
    // exception if that id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tvBlack' and method 'onClick'");
    target.tvBlack = Utils.castView(view, R.id.tv_title_back, "field 'tvBlack'", TextView.class);
    tvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two time labels and the seek bar get no listener here, so unbind only needs to null
    // them.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.tv_time_remain, "field 'tvTimeRemain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDPlayMusicActivity target = this.target;
    // Throws on a second call, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBlack = null;
    target.ivPlay = null;
    target.tvTime = null;
    target.seekBar = null;
    target.tvTimeRemain = null;

    tvBlackView.setOnClickListener(null);
    tvBlackView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
