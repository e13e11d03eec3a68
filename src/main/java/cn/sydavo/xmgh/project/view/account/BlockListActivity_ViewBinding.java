/*
 * Connects BlockListActivity's views to its fields and routes clicks on iv_search and
 * tv_search_cancel to onSearch, which tells them apart by view id. iv_search is both a field and a
 * click source, so it is found once and then cast. unbind nulls the seven view fields, detaches
 * both listeners, and may run only once.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class BlockListActivity_ViewBinding implements Unbinder {
  private BlockListActivity target;

  private View searchView;

  private View searchCancelView;

  @UiThread
  public BlockListActivity_ViewBinding(BlockListActivity target) {
    // Uses the decor view, so the content view must be set first; onCreate binds right after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockListActivity_ViewBinding(final BlockListActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_gm_title, "field 'viewTitle'");
    target.viewSearch = Utils.findRequiredView(source, R.id.view_gm_search, "field 'viewSearch'");
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_gm_list, "field 'lvList'", ListView.class);
    target.lvSearchList = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'lvSearchList'", ListView.class);
    // Looked up once for both uses. castView throws an exception naming ivSearch if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onSearch'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    // Both listeners pass the clicked view through so onSearch can compare ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch(v);
      }
    });
    target.rlSearchContent = Utils.findRequiredViewAsType(source, R.id.rl_search_content, "field 'rlSearchContent'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onSearch'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockListActivity target = this.target;
    // Calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.viewSearch = null;
    target.lvList = null;
    target.lvSearchList = null;
    target.ivSearch = null;
    target.rlSearchContent = null;
    target.etSearch = null;

    // Removing the listeners stops clicks from reaching the activity after its fields are cleared.
    searchView.setOnClickListener(null);
    searchView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
