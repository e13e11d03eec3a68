/*
 * Connects QDSearchFileActivity's annotated fields and handlers to its layout. The constructor
 * looks up each required view and casts it into the activity's field. It also attaches a text
 * watcher that forwards onTextChanged to onTextChange, hooks the cancel and back views to onClick,
 * and loads the string resources into the string fields. unbind reverses this: it nulls the view
 * fields and detaches the listeners it attached, using the view references it kept for that
 * purpose. A binding can be unbound only once.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDSearchFileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been cleared.
   */
  private QDSearchFileActivity target;

  /**
   * Kept only so that unbind can remove the same watcher and click listeners from the views they
   * were added to.
   */
  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View tvCancelView;
  private View ivBackView;

  @UiThread
  public QDSearchFileActivity_ViewBinding(QDSearchFileActivity target) {
    // Binds against the whole window, so the ids are searched for throughout the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDSearchFileActivity_ViewBinding(final QDSearchFileActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, for the error raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChange'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Both clickable views route to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_search_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvTitle'", TextView.class);
    target.ivTitleLine = Utils.findRequiredViewAsType(source, R.id.iv_search_title_line, "field 'ivTitleLine'", ImageView.class);

    // The strings are read from the source view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSearchMsgHistory = res.getString(R.string.search_msg_history);
    target.strSearchUser = res.getString(R.string.search_user);
    target.strSearchGroup = res.getString(R.string.search_group);
    target.strPersonalMsg = res.getString(R.string.search_personal_msg);
    target.strGroupMsg = res.getString(R.string.search_group_msg);
    target.strLinkman = res.getString(R.string.search_linkman);
    target.strIsForward = res.getString(R.string.contact_is_forward);
    target.strWith = res.getString(R.string.str_with);
    target.strHistory = res.getString(R.string.search_history);
    target.strGroup = res.getString(R.string.group_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDSearchFileActivity target = this.target;
    // A second unbind throws here instead of failing later on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.listView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivTitleLine = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    // The listeners are cleared before the references are dropped, so the views no longer call
    // into the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
