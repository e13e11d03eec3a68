/*
 * Binds GroupNoticeActivity's four view fields from the layout and forwards clicks on the edit
 * link to its onClick, using ButterKnife's lookup helpers. unbind nulls those fields and removes
 * the click listener, so the binding no longer points at the activity's views.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class GroupNoticeActivity_ViewBinding implements Unbinder {
  private GroupNoticeActivity target;

  private View viewNoticeEdit;

  @UiThread
  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
    // When only the activity is given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNoticeActivity_ViewBinding(final GroupNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.et_notice_edit, "field 'etNotice'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_notify_content, "field 'tvContent'", TextView.class);
    // tv_notify_edit is both a field and a click target. It is looked up once, cast for the field,
    // and kept in viewNoticeEdit so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_notify_edit, "field 'tvNotice' and method 'onClick'");
    target.tvNotice = Utils.castView(view, R.id.tv_notify_edit, "field 'tvNotice'", TextView.class);
    viewNoticeEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_notice_line, "field 'ivLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before this.target is nulled, so the fields can still be
    // cleared. A second call finds null and throws.
    GroupNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNotice = null;
    target.tvContent = null;
    target.tvNotice = null;
    target.ivLine = null;

    viewNoticeEdit.setOnClickListener(null);
    viewNoticeEdit = null;
  }
}
