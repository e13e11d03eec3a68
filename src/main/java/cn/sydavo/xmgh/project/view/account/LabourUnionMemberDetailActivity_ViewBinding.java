/*
 * Connects the member-detail activity to its layout. The constructor looks up each required view
 * under a root view, stores it in a field of the activity, and attaches debounced click listeners
 * to three rows that forward to the activity's handlers. Those three rows are also held here so
 * that unbind can detach their listeners. Binding must run on the UI thread after the content view
 * exists. unbind reverses it once: it clears every field it filled, removes the listeners, and
 * throws on a second call.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class LabourUnionMemberDetailActivity_ViewBinding implements Unbinder {

  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private LabourUnionMemberDetailActivity target;

  /**
   * Kept, like the two fields below, only so unbind can call setOnClickListener(null) on the
   * clickable rows after the activity's own fields have been cleared.
   */
  private View userNameView;

  private View userQrCodeView;

  private View companyTabView;

  /**
   * Uses the window's decor view as the search root, so this only works once the activity's
   * content view has been set. Called earlier, the required-view lookups fail.
   */
  @UiThread
  public LabourUnionMemberDetailActivity_ViewBinding(
      LabourUnionMemberDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every lookup is required, so a missing id throws with the
   * description string naming the field (and, for clickable rows, the handler method), and a view
   * of the wrong class fails the cast.
   */
  @UiThread
  public LabourUnionMemberDetailActivity_ViewBinding(
      final LabourUnionMemberDetailActivity target, View source) {
    this.target = target;

    // Reused for the three rows that need both a field and a listener: each is found once, cast
    // for the field, stored for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName' and method 'onUserLick'");
    target.rlUserName = Utils.castView(view, R.id.rl_user_name, "field 'rlUserName'", RelativeLayout.class);
    userNameView = view;
    // The debouncing listener ignores a repeated click that arrives before its reset runs, so a
    // fast double tap calls onUserLick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserLick();
      }
    });
    // Plain fields: found and cast in one step, with no listener attached.
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", SimpleDraweeView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tv_user_card_type = Utils.findRequiredViewAsType(source, R.id.tv_user_card_type, "field 'tv_user_card_type'", TextView.class);
    target.tv_user_card_num = Utils.findRequiredViewAsType(source, R.id.tv_user_card_num, "field 'tv_user_card_num'", TextView.class);
    target.tv_user_mobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tv_user_mobile'", TextView.class);
    target.tv_user_email = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tv_user_email'", TextView.class);
    // Same pattern for the QR-code row, whose clicks go to onUserQRCode.
    view = Utils.findRequiredView(source, R.id.ll_user_qr_code, "field 'll_user_qr_code' and method 'onUserQRCode'");
    target.ll_user_qr_code = Utils.castView(view, R.id.ll_user_qr_code, "field 'll_user_qr_code'", RelativeLayout.class);
    userQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserQRCode();
      }
    });
    target.tv_user_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tv_user_sex'", TextView.class);
    target.tv_user_nationality = Utils.findRequiredViewAsType(source, R.id.tv_user_nationality, "field 'tv_user_nationality'", TextView.class);
    target.tv_current_address = Utils.findRequiredViewAsType(source, R.id.tv_current_address, "field 'tv_current_address'", TextView.class);
    target.tv_user_domicile_place = Utils.findRequiredViewAsType(source, R.id.tv_user_domicile_place, "field 'tv_user_domicile_place'", TextView.class);
    target.tv_user_domicile_type = Utils.findRequiredViewAsType(source, R.id.tv_user_domicile_type, "field 'tv_user_domicile_type'", TextView.class);
    target.tv_education_background = Utils.findRequiredViewAsType(source, R.id.tv_education_background, "field 'tv_education_background'", TextView.class);
    target.tv_employment = Utils.findRequiredViewAsType(source, R.id.tv_employment, "field 'tv_employment'", TextView.class);
    target.tv_employment_status = Utils.findRequiredViewAsType(source, R.id.tv_employment_status, "field 'tv_employment_status'", TextView.class);
    target.tv_user_status = Utils.findRequiredViewAsType(source, R.id.tv_user_status, "field 'tv_user_status'", TextView.class);
    target.tv_user_politics_status = Utils.findRequiredViewAsType(source, R.id.tv_user_politics_status, "field 'tv_user_politics_status'", TextView.class);
    target.tvCharManTag = Utils.findRequiredViewAsType(source, R.id.tv_char_man_tag, "field 'tvCharManTag'", TextView.class);
    target.tv_member_tag = Utils.findRequiredViewAsType(source, R.id.tv_member_tag, "field 'tv_member_tag'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Two container layouts, looked up with LinearLayoutCompat as the expected class, so the
    // layout must use that class or a subclass for these ids.
    target.ll_user_info_detail = Utils.findRequiredViewAsType(source, R.id.ll_user_info_detail, "field 'll_user_info_detail'", LinearLayoutCompat.class);
    target.ll_company_info_detail = Utils.findRequiredViewAsType(source, R.id.ll_company_info_detail, "field 'll_company_info_detail'", LinearLayoutCompat.class);
    // Third and last clickable row, forwarding clicks to onCompanyTab.
    view = Utils.findRequiredView(source, R.id.rl_company_tab, "field 'rl_company_tab' and method 'onCompanyTab'");
    target.rl_company_tab = Utils.castView(view, R.id.rl_company_tab, "field 'rl_company_tab'", RelativeLayout.class);
    companyTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompanyTab();
      }
    });
    // The remaining lookups are plain text and image fields. Their order doesn't matter, but each
    // id must exist in the layout.
    target.iv_arrow_3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_3, "field 'iv_arrow_3'", ImageView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_join_job_time = Utils.findRequiredViewAsType(source, R.id.tv_join_job_time, "field 'tv_join_job_time'", TextView.class);
    target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tv_company_address'", TextView.class);
    target.tv_belong_labour_uion = Utils.findRequiredViewAsType(source, R.id.tv_belong_labour_uion, "field 'tv_belong_labour_uion'", TextView.class);
    target.tv_join_union_time = Utils.findRequiredViewAsType(source, R.id.tv_join_union_time, "field 'tv_join_union_time'", TextView.class);
    target.tv_model_type = Utils.findRequiredViewAsType(source, R.id.tv_model_type, "field 'tv_model_type'", TextView.class);
    target.tv_model_status = Utils.findRequiredViewAsType(source, R.id.tv_model_status, "field 'tv_model_status'", TextView.class);
    target.tv_model_level = Utils.findRequiredViewAsType(source, R.id.tv_model_level, "field 'tv_model_level'", TextView.class);
    target.tv_winning_type = Utils.findRequiredViewAsType(source, R.id.tv_winning_type, "field 'tv_winning_type'", TextView.class);
    target.tv_labour_uion_leader = Utils.findRequiredViewAsType(source, R.id.tv_labour_uion_leader, "field 'tv_labour_uion_leader'", TextView.class);
    target.tv_labour_uion_leader_type = Utils.findRequiredViewAsType(source, R.id.tv_labour_uion_leader_type, "field 'tv_labour_uion_leader_type'", TextView.class);
    target.tv_good_labour_uion = Utils.findRequiredViewAsType(source, R.id.tv_good_labour_uion, "field 'tv_good_labour_uion'", TextView.class);
    target.tv_labour_uion_status = Utils.findRequiredViewAsType(source, R.id.tv_labour_uion_status, "field 'tv_labour_uion_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the target first, so a second call finds null and throws instead of
    // touching views that were already released.
    LabourUnionMemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds its views after
    // unbind. Reading one of them afterwards yields null.
    target.rlUserName = null;
    target.icHead = null;
    target.ivArrow = null;
    target.tv_user_card_type = null;
    target.tv_user_card_num = null;
    target.tv_user_mobile = null;
    target.tv_user_email = null;
    target.ll_user_qr_code = null;
    target.tv_user_sex = null;
    target.tv_user_nationality = null;
    target.tv_current_address = null;
    target.tv_user_domicile_place = null;
    target.tv_user_domicile_type = null;
    target.tv_education_background = null;
    target.tv_employment = null;
    target.tv_employment_status = null;
    target.tv_user_status = null;
    target.tv_user_politics_status = null;
    target.tvCharManTag = null;
    target.tv_member_tag = null;
    target.tv_name = null;
    target.ll_user_info_detail = null;
    target.ll_company_info_detail = null;
    target.rl_company_tab = null;
    target.iv_arrow_3 = null;
    target.tv_company_name = null;
    target.tv_join_job_time = null;
    target.tv_company_address = null;
    target.tv_belong_labour_uion = null;
    target.tv_join_union_time = null;
    target.tv_model_type = null;
    target.tv_model_status = null;
    target.tv_model_level = null;
    target.tv_winning_type = null;
    target.tv_labour_uion_leader = null;
    target.tv_labour_uion_leader_type = null;
    target.tv_good_labour_uion = null;
    target.tv_labour_uion_status = null;

    // The anonymous listeners capture the activity. Removing them breaks that link, so a click on
    // a view that is still alive can't reach an unbound activity.
    userNameView.setOnClickListener(null);
    userNameView = null;
    userQrCodeView.setOnClickListener(null);
    userQrCodeView = null;
    companyTabView.setOnClickListener(null);
    companyTabView = null;
  }
}
