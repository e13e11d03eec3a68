/*
 * Connects MineProfileActivity's fields and click handlers to its layout. The constructor finds
 * each required view under the given root, stores it in the matching activity field and attaches
 * debounced click listeners that call showMoreInfo, showMyQrCode, onChangeLabUnion or
 * onUnionArrow. unbind nulls every field and detaches those listeners; it may run only once, and
 * afterwards the activity's view fields are null and must not be used.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemPictureView;

public class MineProfileActivity_ViewBinding implements Unbinder {
  private MineProfileActivity target;

  /**
   * Views with click listeners are kept here so unbind can detach them; views bound only as fields
   * need no copy.
   */
  private View viewTvMore;

  private View viewLlMyQrCode;

  private View viewIvChangeLab;

  private View viewIvUnionArrow;

  @UiThread
  public MineProfileActivity_ViewBinding(MineProfileActivity target) {
    // Defaults the root to the window's decor view, which requires the activity's layout to be in
    // place already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineProfileActivity_ViewBinding(final MineProfileActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type, so the layout and the activity's fields must stay in step.
    target.ipvPortrait = Utils.findRequiredViewAsType(source, R.id.ipv_portrait, "field 'ipvPortrait'", ItemPictureView.class);
    target.ievName = Utils.findRequiredViewAsType(source, R.id.iev_name, "field 'ievName'", ItemEditView.class);
    target.ievCardType = Utils.findRequiredViewAsType(source, R.id.iev_card_type, "field 'ievCardType'", ItemEditView.class);
    target.ievCardNum = Utils.findRequiredViewAsType(source, R.id.iev_card_num, "field 'ievCardNum'", ItemEditView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvUnion = Utils.findRequiredViewAsType(source, R.id.tv_union, "field 'tvUnion'", TextView.class);
    View view;
    // The union arrow is both a field and a click target, so it is looked up once as a plain View,
    // cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_union_arrow, "field 'ivUnionArrow' and method 'onUnionArrow'");
    target.ivUnionArrow = Utils.castView(view, R.id.iv_union_arrow, "field 'ivUnionArrow'", ImageView.class);
    viewIvUnionArrow = view;
    // ButterKnife's debouncing ignores further clicks on bound views until the main thread next
    // runs its queue, so one burst of taps calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnionArrow(v);
      }
    });
    target.iovMobile = Utils.findRequiredViewAsType(source, R.id.iov_mobile, "field 'iovMobile'", ItemOptionView.class);
    target.iovEmail = Utils.findRequiredViewAsType(source, R.id.iov_email, "field 'iovEmail'", ItemOptionView.class);
    target.iovNation = Utils.findRequiredViewAsType(source, R.id.iov_nation, "field 'iovNation'", ItemOptionView.class);
    target.iovCountry = Utils.findRequiredViewAsType(source, R.id.iov_country, "field 'iovCountry'", ItemOptionView.class);
    target.iovSex = Utils.findRequiredViewAsType(source, R.id.iov_sex, "field 'iovSex'", ItemOptionView.class);
    target.iovHuji = Utils.findRequiredViewAsType(source, R.id.iov_huji, "field 'iovHuji'", ItemOptionView.class);
    target.iovAddress = Utils.findRequiredViewAsType(source, R.id.iov_address, "field 'iovAddress'", ItemOptionView.class);
    target.iovEducation = Utils.findRequiredViewAsType(source, R.id.iov_education, "field 'iovEducation'", ItemOptionView.class);
    target.iovJobLevel = Utils.findRequiredViewAsType(source, R.id.iov_jobLevel, "field 'iovJobLevel'", ItemOptionView.class);
    target.iovPoliticalStatus = Utils.findRequiredViewAsType(source, R.id.iov_political_status, "field 'iovPoliticalStatus'", ItemOptionView.class);
    target.iovEmploymentStatus = Utils.findRequiredViewAsType(source, R.id.iov_employment_status, "field 'iovEmploymentStatus'", ItemOptionView.class);
    target.iovPostStatus = Utils.findRequiredViewAsType(source, R.id.iov_post_status, "field 'iovPostStatus'", ItemOptionView.class);
    target.iovMigrantWorkers = Utils.findRequiredViewAsType(source, R.id.iov_migrant_workers, "field 'iovMigrantWorkers'", ItemOptionView.class);
    target.llInfoMore = Utils.findRequiredViewAsType(source, R.id.ll_info_more, "field 'llInfoMore'", LinearLayout.class);
    // tv_more is bound only for its click; the view passed to showMoreInfo is this same view,
    // which that handler hides.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'showMoreInfo'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMoreInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_qr_code, "method 'showMyQrCode'");
    viewLlMyQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyQrCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_lab, "method 'onChangeLabUnion'");
    viewIvChangeLab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeLabUnion(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineProfileActivity target = this.target;
    // Clearing target before anything else makes every later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be released once the binding ends.
    target.ipvPortrait = null;
    target.ievName = null;
    target.ievCardType = null;
    target.ievCardNum = null;
    target.tvCompany = null;
    target.tvUnion = null;
    target.ivUnionArrow = null;
    target.iovMobile = null;
    target.iovEmail = null;
    target.iovNation = null;
    target.iovCountry = null;
    target.iovSex = null;
    target.iovHuji = null;
    target.iovAddress = null;
    target.iovEducation = null;
    target.iovJobLevel = null;
    target.iovPoliticalStatus = null;
    target.iovEmploymentStatus = null;
    target.iovPostStatus = null;
    target.iovMigrantWorkers = null;
    target.llInfoMore = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach the
    // cleared activity.
    viewIvUnionArrow.setOnClickListener(null);
    viewIvUnionArrow = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewLlMyQrCode.setOnClickListener(null);
    viewLlMyQrCode = null;
    viewIvChangeLab.setOnClickListener(null);
    viewIvChangeLab = null;
  }
}
