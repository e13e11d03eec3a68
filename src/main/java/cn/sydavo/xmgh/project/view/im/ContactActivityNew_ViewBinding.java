/*
 * Wires ContactActivityNew's contact layout into the activity. The constructor looks up the
 * required views, stores them in the activity's fields and attaches listeners that forward to the
 * activity's onItemClick and onClick. It also loads eleven string resources into the activity's
 * fields. The six views that carry listeners are kept here so unbind can detach those listeners;
 * unbind also nulls the view fields and may run only once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ContactActivityNew_ViewBinding implements Unbinder {
  private ContactActivityNew target;

  /**
   * Kept so unbind can remove the item click listener; the activity's own lvList field is cleared
   * separately.
   */
  private View lvListView;

  private View tvCountView;

  private View btnSureView;

  /**
   * The close, search and right views have no field in the activity, so these references are the
   * only handles for removing their listeners.
   */
  private View closeView;

  private View searchView;

  private View rightView;

  @UiThread
  public ContactActivityNew_ViewBinding(ContactActivityNew target) {
    // With the decor view as root, the lookups cover the whole window once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivityNew_ViewBinding(final ContactActivityNew target, View source) {
    this.target = target;

    // view is reused for each lookup that also gets a listener, and each result is saved to its
    // own field before the next lookup overwrites it.
    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_contact_title, "field 'viewTitle'");
    target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rv_contact_view, "field 'rvNavigation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lv_contact_list, "field 'lvList' and method 'onItemClick'");
    target.lvList = Utils.castView(view, R.id.lv_contact_list, "field 'lvList'", ListView.class);
    lvListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; the parent, row view and row id are dropped.
        target.onItemClick(position);
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_contact_line, "field 'ivLine'", ImageView.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_contact_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_count, "field 'tvCount' and method 'onClick'");
    target.tvCount = Utils.castView(view, R.id.tv_contact_count, "field 'tvCount'", TextView.class);
    tvCountView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All five click views route to the same
    // target.onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_contact_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_contact_parent_layout, "field 'rlParentLayout'", RelativeLayout.class);
    // These three views are looked up only to receive click listeners and are not stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_title_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_contact_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The strings come from the source view's context, so they follow that context's current
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strContact = res.getString(R.string.main_contact);
    target.strContactTitle = res.getString(R.string.contact_title);
    target.strCount = res.getString(R.string.contact_had_count);
    target.strMaxSelected = res.getString(R.string.max_selected);
    target.strItem = res.getString(R.string.str_item);
    target.strIsForward = res.getString(R.string.contact_is_forward);
    target.strForwardSuccess = res.getString(R.string.contact_forward_success);
    target.strForwardFailed = res.getString(R.string.contact_forward_failed);
    target.strDept = res.getString(R.string.user_detail_dept);
    target.strPeople = res.getString(R.string.contact_people);
    target.strNoPermission = res.getString(R.string.user_detail_no_permission_chat);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivityNew target = this.target;
    // Guards against a second unbind; target is set to null before the fields are cleared, so any
    // later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.rvNavigation = null;
    target.lvList = null;
    target.ivLine = null;
    target.rlBottomLayout = null;
    target.tvCount = null;
    target.btnSure = null;
    target.rlParentLayout = null;

    ((AdapterView<?>) lvListView).setOnItemClickListener(null);
    lvListView = null;
    // Removing each listener before dropping the reference stops these views from calling back
    // into the unbound activity.
    tvCountView.setOnClickListener(null);
    tvCountView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
