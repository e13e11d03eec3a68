/*
 * Wires ReadStatusActivity to its layout. The unread count, read count and notice views all
 * forward clicks to the activity's single onClick(View), which has to tell them apart by the view
 * it receives. The empty label and the list are bound without listeners. Four strings are read
 * from resources at bind time, and unbind reverses the field and listener setup once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ReadStatusActivity_ViewBinding implements Unbinder {
  private ReadStatusActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's field
   * is nulled.
   */
  private View viewTvUnreadCount;

  private View viewTvReadCount;

  private View viewBtnNotice;

  @UiThread
  public ReadStatusActivity_ViewBinding(ReadStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadStatusActivity_ViewBinding(final ReadStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_unread_count, "field 'tvUnreadCount' and method 'onClick'");
    target.tvUnreadCount = Utils.castView(view, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    viewTvUnreadCount = view;
    // DebouncingOnClickListener lets through only the first of rapid repeated taps before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount' and method 'onClick'");
    target.tvReadCount = Utils.castView(view, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    viewTvReadCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views get no listeners, so no separate references are kept for unbind.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_notice, "field 'btnNotice' and method 'onClick'");
    target.btnNotice = Utils.castView(view, R.id.btn_notice, "field 'btnNotice'", Button.class);
    viewBtnNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Strings are resolved through the source view's context, so they match that context's
    // configuration when binding happens.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strUnreadCount = res.getString(R.string.unread_count);
    target.strReadCount = res.getString(R.string.read_count);
    target.strAllReaded = res.getString(R.string.all_readed);
    target.strAllUnreaded = res.getString(R.string.all_unreaded);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadStatusActivity target = this.target;
    // unbind may run only once. A later call throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnreadCount = null;
    target.tvReadCount = null;
    target.tvEmpty = null;
    target.listView = null;
    target.btnNotice = null;

    // Listeners are cleared through the kept references, since the activity fields were nulled
    // just above.
    viewTvUnreadCount.setOnClickListener(null);
    viewTvUnreadCount = null;
    viewTvReadCount.setOnClickListener(null);
    viewTvReadCount = null;
    viewBtnNotice.setOnClickListener(null);
    viewBtnNotice = null;
  }
}
