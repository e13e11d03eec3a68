/*
 * Connects LabelAddActivity to its layout. The constructor looks up the name field and the list,
 * failing if either is missing. It routes taps on the member row and on the title's right button
 * to the activity's onClick through DebouncingOnClickListener, which ignores rapid repeat taps.
 * The clickable views are kept so that unbind can detach their listeners and clear the activity's
 * fields; a second unbind throws.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class LabelAddActivity_ViewBinding implements Unbinder {
  private LabelAddActivity target;

  private View tvMemberView;
  private View tvTitleRightView;

  @UiThread
  public LabelAddActivity_ViewBinding(LabelAddActivity target) {
    // Binds against the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelAddActivity_ViewBinding(final LabelAddActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_member, "method 'onClick'");
    tvMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at once instead of touching fields that
    // are already null.
    this.target = null;

    target.etName = null;
    target.listView = null;

    tvMemberView.setOnClickListener(null);
    tvMemberView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
