/*
 * Connects a WorkbenchFragment to the views of its inflated layout. The constructor looks up each
 * required view under the given source root, stores it in the fragment's fields, and attaches
 * debounced click listeners that forward to the fragment's handler methods. Views that only carry
 * a listener are kept in this object's own fields so that unbind can detach those listeners later.
 * The constructor must run on the UI thread before the fragment touches any bound field. Unbind
 * may run only once afterwards, because a second call throws.
 */
package cn.sydavo.xmgh.project.view;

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
import cn.sydavo.xmgh.project.widget.AttachView;
import cn.sydavo.xmgh.project.widget.ContentViewPager;

import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. Unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private WorkbenchFragment target;

  /**
   * Each of these holds a view that got a click listener in the constructor, so unbind can clear
   * that listener. All but the first two are never stored in the fragment, so these fields are the
   * only references kept to them.
   */
  private View viewAttachClock;
  private View viewStage;
  private View viewEditCommonShortcut;
  private View viewEditApplyShortcut;
  private View viewSearchWork;
  private View viewBellWork;
  private View viewMyApplyIcon;
  private View viewDeal;
  private View viewMyTodo;
  private View viewSchedule;
  private View viewStatistics;
  private View viewMyApply;
  private View viewClockRemind;

  @UiThread
  public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
    this.target = target;

    // A reused scratch variable for views that need a listener, with or without a fragment field.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_work, "field 'banner'", BGABanner.class);
    // Found as a plain View first because the same view is both cast into the attachView field and
    // given the shortcutClock listener. castView throws if the view is not an AttachView.
    view = Utils.findRequiredView(source, R.id.attachView_Clock, "field 'attachView' and method 'shortcutClock'");
    target.attachView = Utils.castView(view, R.id.attachView_Clock, "field 'attachView'", AttachView.class);
    viewAttachClock = view;
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap does not call shortcutClock twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // No cast is made, since the vTitleBar field is a plain View.
    target.vTitleBar = Utils.findRequiredView(source, R.id.fl_title, "field 'vTitleBar'");
    // Same two-step pattern as attachView: the view fills tvStage as a CheckedTextView and also
    // triggers onWorkTitle.
    view = Utils.findRequiredView(source, R.id.tv_stage, "field 'tvStage' and method 'onWorkTitle'");
    target.tvStage = Utils.castView(view, R.id.tv_stage, "field 'tvStage'", CheckedTextView.class);
    viewStage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // From here on the views carry only a handler method, so nothing is written into the fragment.
    // The view reference lives only in this object's field.
    view = Utils.findRequiredView(source, R.id.tv_edit_common_shortcut, "method 'editCommonShortcut'");
    viewEditCommonShortcut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editCommonShortcut();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_apply_shortcut, "method 'editApplyShortcut'");
    viewEditApplyShortcut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editApplyShortcut();
      }
    });
    // The search, bell and my-apply icons all route to the same onViewClicked and pass the clicked
    // view. That view is the only thing the fragment gets to tell the three apart.
    view = Utils.findRequiredView(source, R.id.iv_search_work, "method 'onViewClicked'");
    viewSearchWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bell_work, "method 'onViewClicked'");
    viewBellWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_apply, "method 'onViewClicked'");
    viewMyApplyIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining rows each call their own no-argument handler, so none of them needs the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.rl_deal, "method 'deal'");
    viewDeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deal();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_todo, "method 'toMyTodo'");
    viewMyTodo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyTodo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_schedule, "method 'toSchedule'");
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSchedule();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_statistics, "method 'onStatistic'");
    viewStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatistic();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_apply, "method 'onMyApply'");
    viewMyApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clock_remind, "method 'clockRemind'");
    viewClockRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clockRemind();
      }
    });
  }

  /**
   * Reverses the constructor by clearing every fragment field it set and detaching every listener.
   * Afterwards neither the views nor the listeners refer to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorkbenchFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the work, so the binding already counts as released
    // even if a later step throws.
    this.target = null;

    target.banner = null;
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

    // Setting the listener to null drops the anonymous listener, which captured the fragment as a
    // final variable. Nulling the field afterwards means this object no longer holds the view
    // either.
    viewAttachClock.setOnClickListener(null);
    viewAttachClock = null;
    viewStage.setOnClickListener(null);
    viewStage = null;
    viewEditCommonShortcut.setOnClickListener(null);
    viewEditCommonShortcut = null;
    viewEditApplyShortcut.setOnClickListener(null);
    viewEditApplyShortcut = null;
    viewSearchWork.setOnClickListener(null);
    viewSearchWork = null;
    viewBellWork.setOnClickListener(null);
    viewBellWork = null;
    viewMyApplyIcon.setOnClickListener(null);
    viewMyApplyIcon = null;
    viewDeal.setOnClickListener(null);
    viewDeal = null;
    viewMyTodo.setOnClickListener(null);
    viewMyTodo = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
    viewMyApply.setOnClickListener(null);
    viewMyApply = null;
    viewClockRemind.setOnClickListener(null);
    viewClockRemind = null;
  }
}
