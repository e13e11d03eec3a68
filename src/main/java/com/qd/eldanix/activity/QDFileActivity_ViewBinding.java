/*
 * Wires a QDFileActivity to its layout. The constructor looks up the title view, the file list,
 * the select label, the pop-up layout and two storage-source labels, and stores four of them on
 * the activity. It sends list item clicks to the activity's onItemClick(position) and clicks on
 * the other four views to onClick(view), then copies two strings from resources. unbind() detaches
 * every listener and clears the view fields, and it may run only once per binding.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDFileActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null is how a second unbind() call is
   * detected and rejected.
   */
  private QDFileActivity target;

  /**
   * These view fields exist only so unbind() can remove listeners; the two storage-source labels
   * are never stored on the activity itself.
   */
  private View fileListView;

  private View tvSelectView;

  private View llPopLayoutView;

  private View tvMsgFileView;

  private View tvPhoneStorageView;

  @UiThread
  public QDFileActivity_ViewBinding(QDFileActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDFileActivity_ViewBinding(final QDFileActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_file_title, "field 'viewTitle'");
    // Each required lookup throws, naming the field or method in its description string, when the
    // id is absent from source.
    view = Utils.findRequiredView(source, R.id.file_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.file_list, "field 'listView'", ListView.class);
    fileListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pop_layout, "field 'llPopLayout' and method 'onClick'");
    target.llPopLayout = Utils.castView(view, R.id.ll_pop_layout, "field 'llPopLayout'", LinearLayout.class);
    llPopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This label has no activity field; the activity sees it only as the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_msg_file, "method 'onClick'");
    tvMsgFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_storage, "method 'onClick'");
    tvPhoneStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Strings come from the source view's context, so they follow that context's configuration,
    // such as locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strPhoneStorage = res.getString(R.string.str_phone_storage);
    target.strMsgFile = res.getString(R.string.str_msg_file);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any later call hits the null check and throws.
    this.target = null;

    target.viewTitle = null;
    target.listView = null;
    target.tvSelect = null;
    target.llPopLayout = null;

    ((AdapterView<?>) fileListView).setOnItemClickListener(null);
    fileListView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    llPopLayoutView.setOnClickListener(null);
    llPopLayoutView = null;
    tvMsgFileView.setOnClickListener(null);
    tvMsgFileView = null;
    tvPhoneStorageView.setOnClickListener(null);
    tvPhoneStorageView = null;
  }
}
