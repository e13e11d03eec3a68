/*
 * Connects a fragment to the views in its inflated layout and routes taps on some of those views
 * to the fragment's handler methods; unbind undoes all of it. The constructor looks up every id in
 * the source view and fails if any is missing. It writes the typed views into the fragment's
 * fields and attaches a debounced click listener that calls the matching fragment method. The
 * views that received listeners are also kept here, so unbind can detach exactly those listeners.
 * unbind may run only once per binding.
 */
package cn.sydavo.xmgh.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

/**
 * Keeps the bound fragment and, separately, each view that was given a click listener; views that
 * only fill a fragment field are cleared through the fragment instead.
 */
public class MineLawFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private MineLawFragment target;

  /**
   * Only views with click handlers are stored here, because unbind has to reach them again to
   * remove their listeners.
   */
  private View tvNameView;
  private View ivSettingsView;
  private View icHeadView;
  private View rllEmployeeNumView;
  private View ivServiceView;
  private View tvCertificationView;
  private View tvEnvPublicView;
  private View tvEnvPrivateView;
  private View ivDepartmentChangeView;
  private View rlMyMsgView;

  @UiThread
  public MineLawFragment_ViewBinding(final MineLawFragment target, View source) {
    this.target = target;

    View view;
    target.llWorkflowContainer = Utils.findRequiredViewAsType(source, R.id.ll_workflow_container, "field 'llWorkflowContainer'", ViewGroup.class);
    target.llMsgContainer = Utils.findRequiredViewAsType(source, R.id.ll_msg_container, "field 'llMsgContainer'", ViewGroup.class);
    // The description names both the field and the handler because this single view serves both
    // roles.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'gotoProfile'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    // Kept so unbind can remove the listener, which holds a reference to the fragment through the
    // captured target.
    tvNameView = view;
    // Debouncing drops rapid repeat taps, so one quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoProfile();
      }
    });
    target.tvTransitionTime = Utils.findRequiredViewAsType(source, R.id.tv_transition_time, "field 'tvTransitionTime'", TextView.class);
    target.tvValidityPeriod = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'tvValidityPeriod'", TextView.class);
    target.llStaffNumber = Utils.findRequiredViewAsType(source, R.id.ll_staff_number, "field 'llStaffNumber'", LinearLayout.class);
    target.llMemberNumber = Utils.findRequiredViewAsType(source, R.id.ll_member_number, "field 'llMemberNumber'", LinearLayout.class);
    target.llNumberOfFemalWorker = Utils.findRequiredViewAsType(source, R.id.ll_number_of_female_worker, "field 'llNumberOfFemalWorker'", LinearLayout.class);
    target.llNumbeOfFemalMembers = Utils.findRequiredViewAsType(source, R.id.ll_number_of_female_members, "field 'llNumbeOfFemalMembers'", LinearLayout.class);
    target.tvStaffNum = Utils.findRequiredViewAsType(source, R.id.tv_staff_number, "field 'tvStaffNum'", TextView.class);
    target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tvMemberNumber'", TextView.class);
    target.tvNumberOfFemalWorker = Utils.findRequiredViewAsType(source, R.id.tv_number_of_female_worker, "field 'tvNumberOfFemalWorker'", TextView.class);
    target.tvNumberOfFemaleMembers = Utils.findRequiredViewAsType(source, R.id.tv_number_of_female_members, "field 'tvNumberOfFemaleMembers'", TextView.class);
    // The avatar calls the same gotoProfile handler as the name text, so a tap on either opens the
    // same action.
    view = Utils.findRequiredView(source, R.id.ic_head, "field 'icHead' and method 'gotoProfile'");
    target.icHead = Utils.castView(view, R.id.ic_head, "field 'icHead'", SimpleDraweeView.class);
    icHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certification, "field 'tvCertification' and method 'toCertification'");
    target.tvCertification = Utils.castView(view, R.id.tv_certification, "field 'tvCertification'", RoundTextView.class);
    tvCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCertification();
      }
    });
    target.msgRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_msg, "field 'msgRecycler'", RecyclerView.class);
    target.workflowRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_workflow, "field 'workflowRecycler'", RecyclerView.class);
    target.workAppRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_app, "field 'workAppRecycler'", RecyclerView.class);
    // Views bound only for clicks are not assigned to any fragment field; this reference is the
    // only one kept.
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onSettings'");
    ivSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_employee_num, "method 'onEmployeeNum'");
    rllEmployeeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmployeeNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onService'");
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_env_public, "method 'vpnPublic'");
    tvEnvPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vpnPublic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_env_private, "method 'vpnPrivate'");
    tvEnvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vpnPrivate();
      }
    });
    // The department-change icon is routed to the generically named onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.iv_department_change, "method 'onViewClicked'");
    ivDepartmentChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_msg, "method 'onMyMsg'");
    rlMyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyMsg();
      }
    });
  }

  /**
   * Clears target first, then nulls the fragment's view fields, then detaches the listeners, so
   * neither side keeps the other's views or the fragment alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineLawFragment target = this.target;
    // A second call fails here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWorkflowContainer = null;
    target.llMsgContainer = null;
    target.tvName = null;
    target.tvTransitionTime = null;
    target.tvValidityPeriod = null;
    target.llStaffNumber = null;
    target.llMemberNumber = null;
    target.llNumberOfFemalWorker = null;
    target.llNumbeOfFemalMembers = null;
    target.tvStaffNum = null;
    target.tvMemberNumber = null;
    target.tvNumberOfFemalWorker = null;
    target.tvNumberOfFemaleMembers = null;
    target.icHead = null;
    target.tvCertification = null;
    target.msgRecycler = null;
    target.workflowRecycler = null;
    target.workAppRecycler = null;

    // Every listener captured the fragment, so leaving it attached would keep the fragment
    // reachable from the view hierarchy.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    icHeadView.setOnClickListener(null);
    icHeadView = null;
    tvCertificationView.setOnClickListener(null);
    tvCertificationView = null;
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
    rllEmployeeNumView.setOnClickListener(null);
    rllEmployeeNumView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    tvEnvPublicView.setOnClickListener(null);
    tvEnvPublicView = null;
    tvEnvPrivateView.setOnClickListener(null);
    tvEnvPrivateView = null;
    ivDepartmentChangeView.setOnClickListener(null);
    ivDepartmentChangeView = null;
    rlMyMsgView.setOnClickListener(null);
    rlMyMsgView = null;
  }
}
