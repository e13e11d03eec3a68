/*
 * Wires ContactActivity's views, click handlers and string resources into the activity's fields,
 * and later detaches them. The constructor finds each required view under the source view, casts
 * it to its declared type, and assigns it to the target. Clickable views are also kept in this
 * object's own fields so that unbind can remove their listeners after the target's fields are
 * nulled. List taps go to target.onItemClick with the row position, and every other click goes to
 * target.onClick. unbind works once, and a second call throws.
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

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is how a repeated unbind is detected.
   */
  private ContactActivity target;

  /**
   * These keep the views whose listeners unbind must clear. The search view has no field on the
   * target, so this is its only reference.
   */
  private View lvContactListView;
  private View tvContactCountView;
  private View btnContactSureView;
  private View viewContactSearchView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched. The
    // content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rv_contact_view, "field 'rvNavigation'", RecyclerView.class);
    // The description names both the field and the method so that the error Butterknife raises for
    // a missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.lv_contact_list, "field 'lvList' and method 'onItemClick'");
    target.lvList = Utils.castView(view, R.id.lv_contact_list, "field 'lvList'", ListView.class);
    lvContactListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position reaches the activity. The parent, the row view and the row id are
        // dropped.
        target.onItemClick(position);
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_contact_line, "field 'ivLine'", ImageView.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_contact_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_count, "field 'tvCount' and method 'onClick'");
    target.tvCount = Utils.castView(view, R.id.tv_contact_count, "field 'tvCount'", TextView.class);
    tvContactCountView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_contact_sure, "field 'btnSure'", Button.class);
    btnContactSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_contact_parent_layout, "field 'rlParentLayout'", RelativeLayout.class);
    // Only the click handler is bound for the search view. No target field is assigned.
    view = Utils.findRequiredView(source, R.id.view_contact_search, "method 'onClick'");
    viewContactSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // Strings come from the source view's context, so they follow that context's configuration,
    // such as its locale.
    Context context = source.getContext();
    Resources resources = context.getResources();
    target.strContactTitle = resources.getString(R.string.contact_title);
    target.strCount = resources.getString(R.string.contact_had_count);
    target.strMaxSelected = resources.getString(R.string.max_selected);
    target.strItem = resources.getString(R.string.str_item);
    target.strIsForward = resources.getString(R.string.contact_is_forward);
    target.strForwardSuccess = resources.getString(R.string.contact_forward_success);
    target.strForwardFailed = resources.getString(R.string.contact_forward_failed);
    target.strDept = resources.getString(R.string.user_detail_dept);
    target.strPeople = resources.getString(R.string.contact_people);
    target.strNoPermission = resources.getString(R.string.user_detail_no_permission_chat);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // Throws on a second unbind instead of failing later on the null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNavigation = null;
    target.lvList = null;
    target.ivLine = null;
    target.rlBottomLayout = null;
    target.tvCount = null;
    target.btnSure = null;
    target.rlParentLayout = null;

    ((AdapterView<?>) lvContactListView).setOnItemClickListener(null);
    lvContactListView = null;
    tvContactCountView.setOnClickListener(null);
    tvContactCountView = null;
    btnContactSureView.setOnClickListener(null);
    btnContactSureView = null;
    viewContactSearchView.setOnClickListener(null);
    viewContactSearchView = null;
  }
}
