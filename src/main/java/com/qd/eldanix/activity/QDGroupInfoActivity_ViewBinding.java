/*
 * Binds the group-information screen: views are looked up by id under one root, assigned to
 * activity fields, and most rows, plus the title back and clear buttons, send clicks to a single
 * OnClick(View) handler. The member grid sends only the tapped position. Twenty-seven strings are
 * also read from resources at bind time. unbind clears the fields, removes every listener through
 * the binding's own saved view references, and throws if called again.
 */
package com.qd.eldanix.activity;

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

import com.qd.eldanix.R;

public class QDGroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private QDGroupInfoActivity target;

  /**
   * Each bound* field keeps a view that carries a listener, because unbind clears the activity's
   * fields before it detaches the listeners.
   */
  private View boundViewInfo;

  private View boundViewName;

  private View boundViewDesc;

  private View boundViewNickName;

  private View boundViewNotice;

  private View boundViewHistory;

  private View boundViewFile;

  private View boundViewClear;

  private View boundTvGroupBtn;

  private View boundViewSetManager;

  private View boundViewChangeOwner;

  private View boundGvList;

  private View boundTvClear;

  private View boundTvTitleBack;

  @UiThread
  public QDGroupInfoActivity_ViewBinding(QDGroupInfoActivity target) {
    // Looks up every id under the window's decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDGroupInfoActivity_ViewBinding(final QDGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_gi_title, "field 'viewTitle'");
    // findRequiredView fails fast with this description if the id is absent; the text names both
    // the field and the handler it feeds.
    view = Utils.findRequiredView(source, R.id.view_gi_info, "field 'viewInfo' and method 'OnClick'");
    target.viewInfo = view;
    boundViewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row forwards the clicked view itself, so the shared OnClick handler has to tell
        // the sources apart from that argument.
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_name, "field 'viewName' and method 'OnClick'");
    target.viewName = view;
    boundViewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_desc, "field 'viewDesc' and method 'OnClick'");
    target.viewDesc = view;
    boundViewDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_nickname, "field 'viewNickName' and method 'OnClick'");
    target.viewNickName = view;
    boundViewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_notice, "field 'viewNotice' and method 'OnClick'");
    target.viewNotice = view;
    boundViewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_history, "field 'viewHistory' and method 'OnClick'");
    target.viewHistory = view;
    boundViewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_file, "field 'viewFile' and method 'OnClick'");
    target.viewFile = view;
    boundViewFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These three views are stored in fields but get no listener here, so unbind only nulls their
    // fields and keeps no bound reference for them.
    target.viewTop = Utils.findRequiredView(source, R.id.view_gi_top, "field 'viewTop'");
    target.viewShield = Utils.findRequiredView(source, R.id.view_gi_shield, "field 'viewShield'");
    target.viewBanned = Utils.findRequiredView(source, R.id.view_gi_banned, "field 'viewBanned'");
    view = Utils.findRequiredView(source, R.id.view_gi_clear, "field 'viewClear' and method 'OnClick'");
    target.viewClear = view;
    boundViewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gi_btn, "field 'tvGroupBtn' and method 'OnClick'");
    // castView checks the found view is a TextView before assigning it; the raw view is still used
    // for the listener below.
    target.tvGroupBtn = Utils.castView(view, R.id.tv_gi_btn, "field 'tvGroupBtn'", TextView.class);
    boundTvGroupBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_set_manager, "field 'viewSetManager' and method 'OnClick'");
    target.viewSetManager = view;
    boundViewSetManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gi_change_owner, "field 'viewChangeOwner' and method 'OnClick'");
    target.viewChangeOwner = view;
    boundViewChangeOwner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivSpace = Utils.findRequiredViewAsType(source, R.id.iv_gi_space, "field 'ivSpace'", ImageView.class);
    // The member grid gets an item listener rather than a click listener, and unbind removes it
    // with setOnItemClickListener(null).
    view = Utils.findRequiredView(source, R.id.gv_gi_grid, "field 'gvList' and method 'OnItemClick'");
    target.gvList = Utils.castView(view, R.id.gv_gi_grid, "field 'gvList'", GridView.class);
    boundGvList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; the parent, item view and row id are dropped.
        target.OnItemClick(position);
      }
    });
    // The back button has no activity field; boundTvTitleBack is the only reference, kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_title_back, "method 'OnClick'");
    boundTvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Like the back button, tv_clear is bound only for its click and has no matching activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'OnClick'");
    boundTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });

    // Every string below is read once from the source view's resources, so these values keep the
    // text loaded at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTitle = res.getString(R.string.group_info_title);
    target.strAllMember = res.getString(R.string.group_info_all_members);
    target.strName = res.getString(R.string.group_info_name);
    target.strDesc = res.getString(R.string.group_info_desc);
    target.strNickName = res.getString(R.string.group_info_nickname);
    target.strNotice = res.getString(R.string.group_info_notice);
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
    QDGroupInfoActivity target = this.target;
    // target is cleared right after this check, so calling unbind twice throws instead of clearing
    // already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first; the listeners are detached afterwards through
    // the bound* references, which are still set at that point.
    target.viewTitle = null;
    target.viewInfo = null;
    target.viewName = null;
    target.viewDesc = null;
    target.viewNickName = null;
    target.viewNotice = null;
    target.viewHistory = null;
    target.viewFile = null;
    target.viewTop = null;
    target.viewShield = null;
    target.viewBanned = null;
    target.viewClear = null;
    target.tvGroupBtn = null;
    target.viewSetManager = null;
    target.viewChangeOwner = null;
    target.ivSpace = null;
    target.gvList = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold a
    // listener that captures the activity.
    boundViewInfo.setOnClickListener(null);
    boundViewInfo = null;
    boundViewName.setOnClickListener(null);
    boundViewName = null;
    boundViewDesc.setOnClickListener(null);
    boundViewDesc = null;
    boundViewNickName.setOnClickListener(null);
    boundViewNickName = null;
    boundViewNotice.setOnClickListener(null);
    boundViewNotice = null;
    boundViewHistory.setOnClickListener(null);
    boundViewHistory = null;
    boundViewFile.setOnClickListener(null);
    boundViewFile = null;
    boundViewClear.setOnClickListener(null);
    boundViewClear = null;
    boundTvGroupBtn.setOnClickListener(null);
    boundTvGroupBtn = null;
    boundViewSetManager.setOnClickListener(null);
    boundViewSetManager = null;
    boundViewChangeOwner.setOnClickListener(null);
    boundViewChangeOwner = null;
    ((AdapterView<?>) boundGvList).setOnItemClickListener(null);
    boundGvList = null;
    boundTvTitleBack.setOnClickListener(null);
    boundTvTitleBack = null;
    boundTvClear.setOnClickListener(null);
    boundTvClear = null;
  }
}
