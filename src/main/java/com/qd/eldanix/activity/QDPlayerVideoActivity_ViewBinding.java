/*
 * Binds a video-playback screen to its layout. Touches on the video view go to the activity's
 * no-argument onTouch, and its result decides whether the touch is consumed. Clicks on a warning
 * label go to the activity's no-argument onClick. Both views are kept so unbind can remove the
 * listeners after clearing the activity's fields.
 */
package com.qd.eldanix.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDPlayerVideoActivity_ViewBinding implements Unbinder {
  private QDPlayerVideoActivity target;

  private View videoTouchView;
  private View warnView;

  @UiThread
  public QDPlayerVideoActivity_ViewBinding(QDPlayerVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers setting a touch listener on a view that does not perform a click
   * for accessibility.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public QDPlayerVideoActivity_ViewBinding(final QDPlayerVideoActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'onTouch'");
    target.videoView = Utils.castView(view, R.id.video_view, "field 'videoView'", VideoView.class);
    videoTouchView = view;
    // The touch listener is not debounced. Every MotionEvent (down, move and up alike) calls
    // onTouch, and returning true keeps the VideoView from handling the event itself. The event is
    // not passed on, so onTouch cannot tell these actions apart.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_warn, "field 'tvWarn' and method 'onClick'");
    target.tvWarn = Utils.castView(view, R.id.tv_video_warn, "field 'tvWarn'", TextView.class);
    warnView = view;
    // Unlike the touch path, clicks pass through the debouncing listener, and the clicked view is
    // not passed to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QDPlayerVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvWarn = null;

    // The touch and click listeners are removed separately, each through its own setter.
    videoTouchView.setOnTouchListener(null);
    videoTouchView = null;
    warnView.setOnClickListener(null);
    warnView = null;
  }
}
