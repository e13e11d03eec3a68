/*
 * Connects a WebFragment to the views inside a source view, and disconnects them in unbind. The
 * constructor fills the fragment's web view, two image views and progress bar by id, each one
 * required. It also puts a debounced click listener on the rotate view that calls onRotate. unbind
 * clears the target first, so it can succeed only once; a second call throws
 * IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.common;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.qd.eldanix.view.QDX5WebView;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  /**
   * Kept so that unbind can remove the listener it set; no field on the fragment holds this view.
   */
  private View viewScreenRotate;

  @UiThread
  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    View view;
    // With ButterKnife's findRequired* helpers, a missing id, or a view of the wrong type, throws
    // instead of leaving the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_work, "field 'webView'", QDX5WebView.class);
    target.ivWebLeft = Utils.findRequiredView(source, R.id.iv_web_left, "field 'ivWebLeft'");
    target.ivWebRight = Utils.findRequiredView(source, R.id.iv_web_right, "field 'ivWebRight'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_work, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rfl_screen_rotate, "method 'onRotate'");
    viewScreenRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivWebLeft = null;
    target.ivWebRight = null;
    target.progressBar = null;

    viewScreenRotate.setOnClickListener(null);
    viewScreenRotate = null;
  }
}
