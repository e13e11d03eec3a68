/*
 * Connects TextSizeActivity's seek bar and preview text to its fields with ButterKnife. No click
 * listeners are bound, because the seek bar listener is set in initData. unbind only clears the
 * two fields and may be called once.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.RaeSeekBar;

public class TextSizeActivity_ViewBinding implements Unbinder {
  private TextSizeActivity target;

  @UiThread
  public TextSizeActivity_ViewBinding(TextSizeActivity target) {
    // Without an explicit root, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextSizeActivity_ViewBinding(TextSizeActivity target, View source) {
    this.target = target;

    // The seekBar view must be a RaeSeekBar, because the activity calls getTextScale and
    // setTextScale on it.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", RaeSeekBar.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextSizeActivity target = this.target;
    // A second unbind call fails here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
    target.mTvText = null;
  }
}
