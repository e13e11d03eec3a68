/*
 * Binds an OfficeHallFragment's views to its fields and routes clicks on certain views to fragment
 * methods. The constructor looks up each required view by id and casts it into a target field. For
 * clickable views it also keeps the view in a private field here and attaches a
 * DebouncingOnClickListener that calls the matching method on target. unbind() nulls the
 * fragment's fields, then removes each stored listener and drops the stored view. Any id missing
 * from source makes construction fail.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.FlyBanner;
import cn.sydavo.xmgh.project.widget.AttachView;
import cn.sydavo.xmgh.project.widget.ContentViewPager;

import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;

public class OfficeHallFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind(), which is what makes a second unbind() throw.
   */
  private OfficeHallFragment target;

  /**
   * This and the following View fields hold only the views that received click listeners, so
   * unbind() can detach those listeners later; they are not exposed to the fragment.
   */
  private View attachViewClockView;

  private View tvStageView;

  private View tvEditCommonShortcutView;

  private View tvEditApplyShortcutView;

  private View ivSearchWorkView;

  private View ivBellWorkView;

  private View ivMyApplyView;

  private View rlDealView;

  private View rlMyTodoView;

  private View rlScheduleView;

  private View rlStatisticsView;

  private View rlMyApplyView;

  private View rlClockRemindView;

  @UiThread
  public OfficeHallFragment_ViewBinding(final OfficeHallFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_work, "field 'banner'", BGABanner.class);
    target.mBannerNet = Utils.findRequiredViewAsType(source, R.id.flyImg, "field 'mBannerNet'", FlyBanner.class);
    // One lookup serves both the attachView field and the shortcutClock handler, so the quoted
    // text names both in any error.
    View attachViewClock = Utils.findRequiredView(source, R.id.attachView_Clock, "field 'attachView' and method 'shortcutClock'");
    // castView checks the already found view's class against AttachView and throws, naming the
    // field, on a mismatch.
    target.attachView = Utils.castView(attachViewClock, R.id.attachView_Clock, "field 'attachView'", AttachView.class);
    attachViewClockView = attachViewClock;
    // DebouncingOnClickListener forwards to doClick while suppressing rapid repeated clicks.
    attachViewClock.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shortcutClock();
      }
    });
    target.tvProcessDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tvProcessDeal'", TextView.class);
    target.tvProcessApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvProcessApply'", TextView.class);
    target.tvClockRemind = Utils.findRequiredViewAsType(source, R.id.tv_clock_remind, "field 'tvClockRemind'", TextView.class);
    target.tvProcessStat = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvProcessStat'", TextView.class);
    target.tvProcessDaily = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvProcessDaily'", TextView.class);
    target.vTitleBar = Utils.findRequiredView(source, R.id.fl_title, "field 'vTitleBar'");
    // tvStage is bound as CheckedTextView and also triggers onWorkTitle. The stored field and the
    // local refer to the same view.
    View tvStage = Utils.findRequiredView(source, R.id.tv_stage, "field 'tvStage' and method 'onWorkTitle'");
    target.tvStage = Utils.castView(tvStage, R.id.tv_stage, "field 'tvStage'", CheckedTextView.class);
    tvStageView = tvStage;
    tvStage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWorkTitle();
      }
    });
    target.recyclerCommon = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
    target.recyclerMineApply = Utils.findRequiredViewAsType(source, R.id.recycler_mine, "field 'recyclerMineApply'", RecyclerView.class);
    target.vMineApplyContainer = Utils.findRequiredView(source, R.id.rl_mine_apply, "field 'vMineApplyContainer'");
    target.vCommonApplicationContainer = Utils.findRequiredView(source, R.id.ll_common_application, "field 'vCommonApplicationContainer'");
    target.vMineTranslationContainer = Utils.findRequiredView(source, R.id.ll_mine_translation, "field 'vMineTranslationContainer'");
    target.rtvNumNotice = Utils.findRequiredViewAsType(source, R.id.rtv_num_notice, "field 'rtvNumNotice'", RoundTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ContentViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llMsgContainer = Utils.findRequiredView(source, R.id.ll_msg_container, "field 'llMsgContainer'");
    target.llServiceParent = Utils.findRequiredView(source, R.id.ll_service_parent, "field 'llServiceParent'");
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
    // The views from here on are bound only for their click handlers; the fragment gets no field
    // for them, so their only references are the private fields of this binding.
    View tv_edit_common_shortcut = Utils.findRequiredView(source, R.id.tv_edit_common_shortcut, "method 'editCommonShortcut'");
    tvEditCommonShortcutView = tv_edit_common_shortcut;
    tv_edit_common_shortcut.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editCommonShortcut();
      }
    });
    View tv_edit_apply_shortcut = Utils.findRequiredView(source, R.id.tv_edit_apply_shortcut, "method 'editApplyShortcut'");
    tvEditApplyShortcutView = tv_edit_apply_shortcut;
    tv_edit_apply_shortcut.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editApplyShortcut();
      }
    });
    // Three different views call the same onViewClicked and pass the clicked view, so the fragment
    // must tell them apart through v, for example by id.
    View iv_search_work = Utils.findRequiredView(source, R.id.iv_search_work, "method 'onViewClicked'");
    ivSearchWorkView = iv_search_work;
    iv_search_work.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View iv_bell_work = Utils.findRequiredView(source, R.id.iv_bell_work, "method 'onViewClicked'");
    ivBellWorkView = iv_bell_work;
    iv_bell_work.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View iv_my_apply = Utils.findRequiredView(source, R.id.iv_my_apply, "method 'onViewClicked'");
    ivMyApplyView = iv_my_apply;
    iv_my_apply.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the remaining views maps to its own no-argument fragment method, so any renamed
    // method in OfficeHallFragment must be changed here too.
    View rl_deal = Utils.findRequiredView(source, R.id.rl_deal, "method 'deal'");
    rlDealView = rl_deal;
    rl_deal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deal();
      }
    });
    View rl_my_todo = Utils.findRequiredView(source, R.id.rl_my_todo, "method 'toMyTodo'");
    rlMyTodoView = rl_my_todo;
    rl_my_todo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyTodo();
      }
    });
    View rl_schedule = Utils.findRequiredView(source, R.id.rl_schedule, "method 'toSchedule'");
    rlScheduleView = rl_schedule;
    rl_schedule.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSchedule();
      }
    });
    View rl_statistics = Utils.findRequiredView(source, R.id.rl_statistics, "method 'onStatistic'");
    rlStatisticsView = rl_statistics;
    rl_statistics.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatistic();
      }
    });
    View rl_my_apply = Utils.findRequiredView(source, R.id.rl_my_apply, "method 'onMyApply'");
    rlMyApplyView = rl_my_apply;
    rl_my_apply.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyApply();
      }
    });
    View rl_clock_remind = Utils.findRequiredView(source, R.id.rl_clock_remind, "method 'clockRemind'");
    rlClockRemindView = rl_clock_remind;
    rl_clock_remind.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clockRemind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeHallFragment target = this.target;
    // A second call fails here, before any listener is touched, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 22 view fields set in the constructor; the click-only views were never stored on
    // the fragment, so there is nothing of theirs to clear.
    target.banner = null;
    target.mBannerNet = null;
    target.attachView = null;
    target.tvProcessDeal = null;
    target.tvProcessApply = null;
    target.tvClockRemind = null;
    target.tvProcessStat = null;
    target.tvProcessDaily = null;
    target.vTitleBar = null;
    target.tvStage = null;
    target.recyclerCommon = null;
    target.recyclerMineApply = null;
    target.vMineApplyContainer = null;
    target.vCommonApplicationContainer = null;
    target.vMineTranslationContainer = null;
    target.rtvNumNotice = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollView = null;
    target.llMsgContainer = null;
    target.llServiceParent = null;
    target.rvService = null;

    // Each listener holds target, so views that outlive the binding would keep the fragment
    // reachable and could still call into it. Removing the listener before dropping the view
    // reference breaks that link.
    attachViewClockView.setOnClickListener(null);
    attachViewClockView = null;
    tvStageView.setOnClickListener(null);
    tvStageView = null;
    tvEditCommonShortcutView.setOnClickListener(null);
    tvEditCommonShortcutView = null;
    tvEditApplyShortcutView.setOnClickListener(null);
    tvEditApplyShortcutView = null;
    ivSearchWorkView.setOnClickListener(null);
    ivSearchWorkView = null;
    ivBellWorkView.setOnClickListener(null);
    ivBellWorkView = null;
    ivMyApplyView.setOnClickListener(null);
    ivMyApplyView = null;
    rlDealView.setOnClickListener(null);
    rlDealView = null;
    rlMyTodoView.setOnClickListener(null);
    rlMyTodoView = null;
    rlScheduleView.setOnClickListener(null);
    rlScheduleView = null;
    rlStatisticsView.setOnClickListener(null);
    rlStatisticsView = null;
    rlMyApplyView.setOnClickListener(null);
    rlMyApplyView = null;
    rlClockRemindView.setOnClickListener(null);
    rlClockRemindView = null;
  }
}
