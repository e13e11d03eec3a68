/*
 * Binds the group-notice screen by finding the title, notice edit box, content text, edit trigger
 * and divider in a view tree and assigning them to the activity. Clicks on the edit trigger and on
 * the title's right-hand view both go to the activity's single onClick, which must tell them apart
 * by the view it receives. Three strings are read from resources at bind time. unbind clears the
 * five view fields and both listeners, and may be called only once.
 */
package com.qd.eldanix.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDGroupNoticeActivity_ViewBinding implements Unbinder {
  private QDGroupNoticeActivity target;

  private View viewNotifyEdit;

  private View viewTitleRight;

  @UiThread
  public QDGroupNoticeActivity_ViewBinding(QDGroupNoticeActivity target) {
    // Binding against the decor view means the ids may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDGroupNoticeActivity_ViewBinding(final QDGroupNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_notice_title, "field 'viewTitle'");
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.et_notice_edit, "field 'etNotice'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_notify_content, "field 'tvContent'", TextView.class);
    // One lookup serves both the field and the listener; castView then confirms the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_notify_edit, "field 'tvNotice' and method 'onClick'");
    target.tvNotice = Utils.castView(view, R.id.tv_notify_edit, "field 'tvNotice'", TextView.class);
    viewNotifyEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_notice_line, "field 'ivLine'", ImageView.class);
    // Bound for its click only, so no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Resources come from the source view's context, so the strings follow that context's
    // configuration.
    Resources res = source.getContext().getResources();
    target.strEmpty = res.getString(R.string.group_notice_empty);
    target.strIssue = res.getString(R.string.group_notice_issue);
    target.strTitle = res.getString(R.string.group_info_notice);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDGroupNoticeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so that a second unbind throws rather than touching released views.
    this.target = null;

    target.viewTitle = null;
    target.etNotice = null;
    target.tvContent = null;
    target.tvNotice = null;
    target.ivLine = null;

    viewNotifyEdit.setOnClickListener(null);
    viewNotifyEdit = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
