/*
 * Wires the views of an OfficeFragment to its fields and clears them again. The constructor looks
 * up each view in source by resource id, casts it to the field's type and assigns it to target.
 * unbind() later sets every one of those fields to null. The binding keeps target only so that
 * unbind() can find it; a null target marks the binding as already cleared. No click listeners are
 * attached here.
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
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.AttachView;
import cn.sydavo.xmgh.project.widget.ContentViewPager;

import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;

public class OfficeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null and so permits one unbind
   * only.
   */
  private OfficeFragment target;

  @UiThread
  public OfficeFragment_ViewBinding(OfficeFragment target, View source) {
    this.target = target;

    // Example: the view with id banner_work must be a BGABanner, or this line throws before any
    // later field is bound.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_work, "field 'banner'", BGABanner.class);
    target.attachView = Utils.findRequiredViewAsType(source, R.id.attachView_Clock, "field 'attachView'", AttachView.class);
    target.tvProcessDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tvProcessDeal'", TextView.class);
    target.tvProcessApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvProcessApply'", TextView.class);
    target.tvClockRemind = Utils.findRequiredViewAsType(source, R.id.tv_clock_remind, "field 'tvClockRemind'", TextView.class);
    target.tvProcessStat = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvProcessStat'", TextView.class);
    target.tvProcessDaily = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvProcessDaily'", TextView.class);
    // Bound as a plain View with no cast, so any view type under fl_title is accepted.
    target.vTitleBar = Utils.findRequiredView(source, R.id.fl_title, "field 'vTitleBar'");
    // Bound as CheckedTextView, so the layout's tv_stage must be that class or a subclass.
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", CheckedTextView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled first, so a second call hits the check
    // below even though the fragment's fields are cleared afterwards.
    OfficeFragment target = this.target;
    // Calling unbind() twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be garbage-collected while the fragment
    // object itself lives on.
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
    target.llServiceParent = null;
    target.rvService = null;
  }
}
