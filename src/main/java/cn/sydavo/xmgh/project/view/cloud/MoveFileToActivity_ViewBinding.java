/*
 * Connects MoveFileToActivity's annotated view fields and its two click methods to views found
 * under a root view, and undoes that on unbind. The constructor looks up each required view by id
 * and wires the create-folder and commit buttons to their handlers. unbind nulls the fields and
 * detaches the listeners.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class MoveFileToActivity_ViewBinding implements Unbinder {
  private MoveFileToActivity target;

  private View viewCreateNewFile;
  private View viewCommit;

  @UiThread
  public MoveFileToActivity_ViewBinding(MoveFileToActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveFileToActivity_ViewBinding(final MoveFileToActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the view is missing or of the wrong type.
    target.llBottomEditView = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llBottomEditView'", LinearLayout.class);
    target.rlFolderPath = Utils.findRequiredViewAsType(source, R.id.rlFileDir, "field 'rlFolderPath'", RelativeLayout.class);
    target.tvRootFolderName = Utils.findRequiredViewAsType(source, R.id.tv_root, "field 'tvRootFolderName'", TextView.class);
    target.tvMiddleFolderName = Utils.findRequiredViewAsType(source, R.id.tv_middle_file, "field 'tvMiddleFolderName'", TextView.class);
    target.tvSubFolderName = Utils.findRequiredViewAsType(source, R.id.tv_sub_file, "field 'tvSubFolderName'", TextView.class);
    viewCreateNewFile = Utils.findRequiredView(source, R.id.rtv_create_new_file, "method 'onClickCreateNewFile'");
    // A debouncing listener drops a click that follows another too closely, which guards against
    // double submission.
    viewCreateNewFile.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateNewFile();
      }
    });
    viewCommit = Utils.findRequiredView(source, R.id.rtv_commit, "method 'onClickCommit'");
    viewCommit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveFileToActivity target = this.target;
    // Binding is single-use: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottomEditView = null;
    target.rlFolderPath = null;
    target.tvRootFolderName = null;
    target.tvMiddleFolderName = null;
    target.tvSubFolderName = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // click handlers.
    viewCreateNewFile.setOnClickListener(null);
    viewCreateNewFile = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
