/*
 * Binds the search screen's views, click and text listeners, and localized strings onto a
 * QDSearchActivity, and later detaches them. The constructor finds each required view by id under
 * a root view, stores it in the activity's field, and routes its events to activity methods. It
 * also copies resource strings into the activity. The private view and watcher fields keep what
 * unbind needs to remove those listeners. unbind works once; a second call throws.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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

public class QDSearchActivity_ViewBinding implements Unbinder {
  private QDSearchActivity target;

  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View tvCancelView;
  private View searchListView;
  private View ivBackView;

  @UiThread
  public QDSearchActivity_ViewBinding(QDSearchActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDSearchActivity_ViewBinding(final QDSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChange'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are empty. The
    // watcher instance is kept so unbind can remove this exact listener.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange(s, start, before, count);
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
    // The cancel and back views both call target.onClick with the clicked view. The debouncing
    // listener is there to drop rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_search_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.lv_search_list, "field 'listView'", ListView.class);
    searchListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position reaches the activity; the parent, item view and row id are
        // dropped.
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_search_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views get fields but no listeners, so unbind only nulls their fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvTitle'", TextView.class);
    target.ivTitleLine = Utils.findRequiredViewAsType(source, R.id.iv_search_title_line, "field 'ivTitleLine'", ImageView.class);
    // Strings are read once, at bind time, from the resources of the root view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSearchMsgHistory =        res.getString(R.string.search_msg_history);
    target.strSearchUser =              res.getString(R.string.search_user);
    target.strSearchGroup =             res.getString(R.string.search_group);
    target.strPersonalMsg =             res.getString(R.string.search_personal_msg);
    target.strGroupMsg =                res.getString(R.string.search_group_msg);
    target.strLinkman =                 res.getString(R.string.search_linkman);
    target.strIsForward =               res.getString(R.string.contact_is_forward);
    target.strWith =                    res.getString(R.string.str_with);
    target.strHistory =                 res.getString(R.string.search_history);
    target.strGroup =      res.getString(R.string.group_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDSearchActivity target = this.target;
    // Clearing target first marks the binding as released, so a repeated unbind throws rather than
    // touching views twice.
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
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ((AdapterView<?>) searchListView).setOnItemClickListener(null);
    searchListView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
