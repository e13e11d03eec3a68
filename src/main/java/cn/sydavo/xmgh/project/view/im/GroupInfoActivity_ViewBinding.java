/*
 * Binds GroupInfoActivity's views and strings from a root view, and releases them again as a
 * ButterKnife Unbinder. The constructor looks up each required view by id and writes it into the
 * activity's field. For clickable views it also attaches a listener that forwards to the
 * activity's OnClick, or to OnItemClick for the grid. Views that get a listener are kept in this
 * object's own fields so unbind can detach them. unbind is meant to run once, after the
 * constructor; a second call throws.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value afterwards marks the binding as already cleared.
   */
  private GroupInfoActivity target;

  /**
   * The fields from here down to tvClear keep each view that received a listener, only so that
   * unbind can remove it. Views bound without a listener, such as viewTop or ivSpace, have no
   * field here.
   */
  private View viewGiInfo;

  private View viewGiName;

  private View viewGiDesc;

  private View viewGiNickname;

  private View viewGiNotice;

  private View viewGiHistory;

  private View viewGiFile;

  private View viewGiManager;

  private View viewGiClear;

  private View tvGiBtn;

  private View viewGiSetManager;

  private View viewGiChangeOwner;

  private View viewPiComplaint;

  private View gvGiGrid;

  private View llUserQrCode;

  private View tvClear;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window. The
    // layout must therefore already be set on the activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method from this
    // description if the id is not in the layout. A layout without view_gi_info therefore fails
    // here at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.view_gi_info, "field 'viewInfo' and method 'OnClick'");
    target.viewInfo = view;
    viewGiInfo = view;
    // DebouncingOnClickListener drops any click, on any debounced view, that arrives before its
    // posted re-enable runs on the main thread. A quick double tap therefore reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable row shares this one handler, so the activity tells them apart by the id
        // of v.
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_name, "field 'viewName' and method 'OnClick'");
    target.viewName = view;
    viewGiName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_desc, "field 'viewDesc' and method 'OnClick'");
    target.viewDesc = view;
    viewGiDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_nickname, "field 'viewNickName' and method 'OnClick'");
    target.viewNickName = view;
    viewGiNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_notice, "field 'viewNotice' and method 'OnClick'");
    target.viewNotice = view;
    viewGiNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_history, "field 'viewHistory' and method 'OnClick'");
    target.viewHistory = view;
    viewGiHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_file, "field 'viewFile' and method 'OnClick'");
    target.viewFile = view;
    viewGiFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_manager, "field 'viewGiManager' and method 'OnClick'");
    target.viewGiManager = view;
    viewGiManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The top, shield and banned rows are bound without a click listener, so no field here tracks
    // them for unbind.
    target.viewTop = Utils.findRequiredView(source, R.id.view_gi_top, "field 'viewTop'");
    target.viewShield = Utils.findRequiredView(source, R.id.view_gi_shield, "field 'viewShield'");
    target.viewBanned = Utils.findRequiredView(source, R.id.view_gi_banned, "field 'viewBanned'");
    view = Utils.findRequiredView(source, R.id.view_gi_clear, "field 'viewClear' and method 'OnClick'");
    target.viewClear = view;
    viewGiClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gi_btn, "field 'tvGroupBtn' and method 'OnClick'");
    // castView checks that the found view is a TextView and throws, naming tvGroupBtn, if it is
    // not. The uncast view is still kept in tvGiBtn for listener removal.
    target.tvGroupBtn = Utils.castView(view, R.id.tv_gi_btn, "field 'tvGroupBtn'", TextView.class);
    tvGiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_set_manager, "field 'viewSetManager' and method 'OnClick'");
    target.viewSetManager = view;
    viewGiSetManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_change_owner, "field 'viewChangeOwner' and method 'OnClick'");
    target.viewChangeOwner = view;
    viewGiChangeOwner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pi_complaint, "field 'viewPiComplaint' and method 'OnClick'");
    target.viewPiComplaint = view;
    viewPiComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step, for a view that needs
    // no listener.
    target.ivSpace = Utils.findRequiredViewAsType(source, R.id.iv_gi_space, "field 'ivSpace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gv_gi_grid, "field 'gvList' and method 'OnItemClick'");
    target.gvList = Utils.castView(view, R.id.gv_gi_grid, "field 'gvList'", GridView.class);
    gvGiGrid = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the tapped position reaches the activity; the parent, item view and row id are
        // dropped. This item listener is not debounced, unlike the click listeners.
        target.OnItemClick(position);
      }
    });
    // ll_user_qr_code and tv_clear are bound only for their click, so the activity gets no field
    // for them and only this binder refers to them.
    view = Utils.findRequiredView(source, R.id.ll_user_qr_code, "method 'OnClick'");
    llUserQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'OnClick'");
    tvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // All strings are resolved once here, through the source view's resources, and stored as plain
    // fields on the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTitle = res.getString(R.string.group_info_title);
    target.strAllMember = res.getString(R.string.group_info_all_members);
    target.strName = res.getString(R.string.group_info_name);
    target.strDesc = res.getString(R.string.group_info_desc);
    target.strNickName = res.getString(R.string.group_info_nickname);
    target.strNotice = res.getString(R.string.group_info_notice);
    // strHistory reuses a person_info string, and strBanGroupFile and strOperationError come from
    // outside the group_info set of strings.
    target.strHistory = res.getString(R.string.person_info_history);
    target.strFile = res.getString(R.string.group_info_file);
    target.strTop = res.getString(R.string.group_info_top);
    target.strShield = res.getString(R.string.group_info_shield);
    target.strClear = res.getString(R.string.group_info_clear);
    target.strExitGroup = res.getString(R.string.group_info_exit_group);
    target.strDelGroup = res.getString(R.string.group_info_del_group);
    target.strSetManager = res.getString(R.string.group_info_set_manager);
    target.strChangeOwner = res.getString(R.string.group_info_change_owner);
    target.strSure = res.getString(R.string.group_info_sure);
    target.strDelGroupTitle = res.getString(R.string.group_info_del_group_title);
    target.strExitGroupTitle = res.getString(R.string.group_info_exit_group_title);
    target.strClearTitle = res.getString(R.string.group_info_clear_title);
    target.strClearSure = res.getString(R.string.group_info_clear_sure);
    target.strBanGroupFile = res.getString(R.string.ace_client_ban_group_file);
    target.strBanned = res.getString(R.string.group_inf_banned);
    target.strBannedHint = res.getString(R.string.group_info_banned_hint);
    target.strIssueSuccess = res.getString(R.string.group_notice_issue_success);
    target.strIssueFailed = res.getString(R.string.group_notice_issue_failed);
    target.strEmptyMember = res.getString(R.string.group_notice_member_empty);
    target.strOperationError = res.getString(R.string.operation_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local variable and nulling the field first makes the check below the
    // guard against a second unbind.
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read as null, so activity code that runs after
    // unbind must not rely on them.
    target.viewInfo = null;
    target.viewName = null;
    target.viewDesc = null;
    target.viewNickName = null;
    target.viewNotice = null;
    target.viewHistory = null;
    target.viewFile = null;
    target.viewGiManager = null;
    target.viewTop = null;
    target.viewShield = null;
    target.viewBanned = null;
    target.viewClear = null;
    target.tvGroupBtn = null;
    target.viewSetManager = null;
    target.viewChangeOwner = null;
    target.viewPiComplaint = null;
    target.ivSpace = null;
    target.gvList = null;

    // Each anonymous listener references the activity, so detaching it removes that reference from
    // the view tree.
    viewGiInfo.setOnClickListener(null);
    viewGiInfo = null;
    viewGiName.setOnClickListener(null);
    viewGiName = null;
    viewGiDesc.setOnClickListener(null);
    viewGiDesc = null;
    viewGiNickname.setOnClickListener(null);
    viewGiNickname = null;
    viewGiNotice.setOnClickListener(null);
    viewGiNotice = null;
    viewGiHistory.setOnClickListener(null);
    viewGiHistory = null;
    viewGiFile.setOnClickListener(null);
    viewGiFile = null;
    viewGiManager.setOnClickListener(null);
    viewGiManager = null;
    viewGiClear.setOnClickListener(null);
    viewGiClear = null;
    tvGiBtn.setOnClickListener(null);
    tvGiBtn = null;
    viewGiSetManager.setOnClickListener(null);
    viewGiSetManager = null;
    viewGiChangeOwner.setOnClickListener(null);
    viewGiChangeOwner = null;
    viewPiComplaint.setOnClickListener(null);
    viewPiComplaint = null;
    ((AdapterView<?>) gvGiGrid).setOnItemClickListener(null);
    gvGiGrid = null;
    llUserQrCode.setOnClickListener(null);
    llUserQrCode = null;
    tvClear.setOnClickListener(null);
    tvClear = null;
  }
}
