/*
 * Binds a LegalPersonInfoActivity's view fields and two click handlers to views found by id, and
 * clears them again. The constructor looks up each required view under a root view, casts it and
 * stores it in the activity. The two clickable views get debounced listeners that forward to
 * activity methods, and they are kept in fields so unbind can detach them. unbind is meant to be
 * called once after construction; a second call throws.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemPictureView;

public class LegalPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; unbind sets it to null, which also marks the
   * binding as already cleared.
   */
  private LegalPersonInfoActivity target;

  /**
   * Held only so unbind can remove the click listener attached below.
   */
  private View tvMore;

  private View ivChangeLab;

  @UiThread
  public LegalPersonInfoActivity_ViewBinding(LegalPersonInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LegalPersonInfoActivity_ViewBinding(final LegalPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.ipvPortrait = Utils.findRequiredViewAsType(source, R.id.ipv_portrait, "field 'ipvPortrait'", ItemPictureView.class);
    target.iovCode = Utils.findRequiredViewAsType(source, R.id.iov_code, "field 'iovCode'", ItemOptionView.class);
    target.iovLegalPerson = Utils.findRequiredViewAsType(source, R.id.iov_legal_person, "field 'iovLegalPerson'", ItemOptionView.class);
    target.iovTel = Utils.findRequiredViewAsType(source, R.id.iov_tel, "field 'iovTel'", ItemOptionView.class);
    target.iovName = Utils.findRequiredViewAsType(source, R.id.iov_name, "field 'iovName'", ItemOptionView.class);
    target.iovLocalUnion = Utils.findRequiredViewAsType(source, R.id.iov_local_union, "field 'iovLocalUnion'", ItemOptionView.class);
    target.iovStatus = Utils.findRequiredViewAsType(source, R.id.iov_labour_status, "field 'iovStatus'", ItemOptionView.class);
    target.iovLabourType = Utils.findRequiredViewAsType(source, R.id.iov_labour_type, "field 'iovLabourType'", ItemOptionView.class);
    target.iovLabourCreateType = Utils.findRequiredViewAsType(source, R.id.iov_labour_create_type, "field 'iovLabourCreateType'", ItemOptionView.class);
    target.iovLabourCreateTime = Utils.findRequiredViewAsType(source, R.id.iov_labour_create_time, "field 'iovLabourCreateTime'", ItemOptionView.class);
    target.iovLabourArea = Utils.findRequiredViewAsType(source, R.id.iov_labour_area, "field 'iovLabourArea'", ItemOptionView.class);
    target.iovLabourJuzhudi = Utils.findRequiredViewAsType(source, R.id.iov_labour_juzhudi, "field 'iovLabourJuzhudi'", ItemOptionView.class);
    target.iovLabourZhusuo = Utils.findRequiredViewAsType(source, R.id.iov_labour_zhusuo, "field 'iovLabourZhusuo'", ItemOptionView.class);
    target.iovPeriodOfValidity = Utils.findRequiredViewAsType(source, R.id.iov_period_of_validity, "field 'iovPeriodOfValidity'", ItemOptionView.class);
    target.iovLinkName = Utils.findRequiredViewAsType(source, R.id.iov_link_name, "field 'iovLinkName'", ItemOptionView.class);
    target.iovLinkMobile = Utils.findRequiredViewAsType(source, R.id.iov_link_mobile, "field 'iovLinkMobile'", ItemOptionView.class);
    target.iovLinkEmail = Utils.findRequiredViewAsType(source, R.id.iov_link_email, "field 'iovLinkEmail'", ItemOptionView.class);
    target.iovChairman = Utils.findRequiredViewAsType(source, R.id.iov_chairman, "field 'iovChairman'", ItemOptionView.class);
    target.iovChairmanMobile = Utils.findRequiredViewAsType(source, R.id.iov_chairman_mobile, "field 'iovChairmanMobile'", ItemOptionView.class);
    target.iovChairmanEmail = Utils.findRequiredViewAsType(source, R.id.iov_chairman_email, "field 'iovChairmanEmail'", ItemOptionView.class);
    target.iovCharmanTerm = Utils.findRequiredViewAsType(source, R.id.iov_chairman_term, "field 'iovCharmanTerm'", ItemOptionView.class);
    target.iov_union_account = Utils.findRequiredViewAsType(source, R.id.iov_union_account, "field 'iov_union_account'", ItemOptionView.class);
    target.iov_open_union_account = Utils.findRequiredViewAsType(source, R.id.iov_open_union_account, "field 'iov_open_union_account'", ItemOptionView.class);
    target.iov_union_official_seal = Utils.findRequiredViewAsType(source, R.id.iov_union_official_seal, "field 'iov_union_official_seal'", ItemOptionView.class);
    target.iov_union_service_station = Utils.findRequiredViewAsType(source, R.id.iov_union_service_station, "field 'iov_union_service_station'", ItemOptionView.class);
    target.llMoreContent = Utils.findRequiredViewAsType(source, R.id.ll_more_content, "field 'llMoreContent'", LinearLayout.class);
    target.tvParentLabUnion = Utils.findRequiredViewAsType(source, R.id.tv_parent_labunion, "field 'tvParentLabUnion'", TextView.class);
    // An untyped lookup is enough here, because the view only needs a listener; the quoted text
    // names the handler method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'showMoreInfo'");
    tvMore = view;
    // The debouncing listener suppresses repeat clicks that arrive in quick succession, so a
    // double tap does not run showMoreInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showMoreInfo(clickedView);
      }
    });
    // Same pattern as tv_more: the view is stored for unbind and its click is forwarded,
    // debounced, to onChangeLabUnion.
    view = Utils.findRequiredView(source, R.id.iv_change_lab, "method 'onChangeLabUnion'");
    ivChangeLab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangeLabUnion(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalPersonInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call reaches the throw above.
    this.target = null;

    // After this point the activity's view fields are null, and any use of them throws
    // NullPointerException.
    target.ipvPortrait = null;
    target.iovCode = null;
    target.iovLegalPerson = null;
    target.iovTel = null;
    target.iovName = null;
    target.iovLocalUnion = null;
    target.iovStatus = null;
    target.iovLabourType = null;
    target.iovLabourCreateType = null;
    target.iovLabourCreateTime = null;
    target.iovLabourArea = null;
    target.iovLabourJuzhudi = null;
    target.iovLabourZhusuo = null;
    target.iovPeriodOfValidity = null;
    target.iovLinkName = null;
    target.iovLinkMobile = null;
    target.iovLinkEmail = null;
    target.iovChairman = null;
    target.iovChairmanMobile = null;
    target.iovChairmanEmail = null;
    target.iovCharmanTerm = null;
    target.iov_union_account = null;
    target.iov_open_union_account = null;
    target.iov_union_official_seal = null;
    target.iov_union_service_station = null;
    target.llMoreContent = null;
    target.tvParentLabUnion = null;

    // The listener is removed before the field is dropped, because the anonymous listener holds a
    // reference to the target activity.
    tvMore.setOnClickListener(null);
    tvMore = null;
    ivChangeLab.setOnClickListener(null);
    ivChangeLab = null;
  }
}
