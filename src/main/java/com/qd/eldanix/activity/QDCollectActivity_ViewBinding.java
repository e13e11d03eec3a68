/*
 * Binds the collect list screen: the constructor finds the title view and the list in a root view
 * and stores them in the activity's fields, routes list item clicks to the activity, and loads
 * nine string resources into its fields. The one-argument constructor uses the activity's window
 * decor view as that root. unbind releases the view references and the click listener once; a
 * second call throws.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDCollectActivity_ViewBinding implements Unbinder {
  private QDCollectActivity target;

  /**
   * Kept so unbind can remove the click listener, which captures the target activity.
   */
  private View collectListView;

  @UiThread
  public QDCollectActivity_ViewBinding(QDCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDCollectActivity_ViewBinding(final QDCollectActivity target, View view) {
    this.target = target;

    target.viewTitle = Utils.findRequiredView(view, R.id.view_collect_title, "field 'viewTitle'");
    View view2;
    // Looked up once as a plain View so the same instance serves both the typed field and the
    // listener below.
    view2 = Utils.findRequiredView(view, R.id.iv_collect_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view2, R.id.iv_collect_list, "field 'listView'", ListView.class);
    collectListView = view2;
    ((AdapterView<?>)view2).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; the parent, clicked view and row id are dropped.
        target.onItemClick(position);
      }
    });
    Context context = view.getContext();
    Resources res = context.getResources();
    // String fields are filled at bind time and are not cleared by unbind.
    target.strCollect = res.getString(R.string.self_collect);
    target.strForward = res.getString(R.string.cloud_forward);
    target.strDel = res.getString(R.string.conversation_del);
    target.strImage = res.getString(R.string.image);
    target.strVoice = res.getString(R.string.voice);
    target.strFile = res.getString(R.string.file);
    target.strShoot = res.getString(R.string.shoot);
    target.strLocation = res.getString(R.string.location);
    target.strCollectError = res.getString(R.string.collect_get_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.viewTitle = null;
    target.listView = null;

    ((AdapterView<?>)collectListView).setOnItemClickListener(null);
    collectListView = null;
  }
}
