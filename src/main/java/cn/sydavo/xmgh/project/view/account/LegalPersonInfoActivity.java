/*
 * Displays the legal-person union account held in AccountProvider. initData hides the extra
 * section and calls notifyView, which reads the cached legal-person bean and writes each value
 * into the bound form items, substituting a placeholder for empty values and turning codes into
 * labels. A toolbar action opens a themed popup whose entries start related account screens. A
 * "more" view reveals the hidden section, and a parent-union link opens an H5 page. When a result
 * arrives for REQUEST_MODIFY with RESULT_OK, user info is requested again and notifyView redraws
 * on success.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.MenuUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemPictureView;

public class LegalPersonInfoActivity extends StyleToolbarActivity<LegalPersonInfoPresenter> {

  /**
   * Fields are filled by the generated binder after the layout is inflated. Each id must exist in
   * activity_legal_person_info or binding throws.
   */
  @BindView(R.id.iov_name)
  ItemOptionView iovName;
  @BindView(R.id.iov_code)
  ItemOptionView iovCode;
  @BindView(R.id.iov_local_union)
  ItemOptionView iovLocalUnion;
  @BindView(R.id.iov_labour_status)
  ItemOptionView iovStatus;
  @BindView(R.id.iov_tel)
  ItemOptionView iovTel;
  @BindView(R.id.ipv_portrait)
  ItemPictureView ipvPortrait;
  @BindView(R.id.iov_labour_area)
  ItemOptionView iovLabourArea;

  @BindView(R.id.iov_labour_juzhudi)
  ItemOptionView iovLabourJuzhudi;
  @BindView(R.id.iov_labour_zhusuo)
  ItemOptionView iovLabourZhusuo;
  @BindView(R.id.iov_chairman)
  ItemOptionView iovChairman;
  @BindView(R.id.iov_chairman_mobile)
  ItemOptionView iovChairmanMobile;
  @BindView(R.id.iov_chairman_email)
  ItemOptionView iovChairmanEmail;
  @BindView(R.id.iov_link_name)
  ItemOptionView iovLinkName;
  @BindView(R.id.iov_link_mobile)
  ItemOptionView iovLinkMobile;
  @BindView(R.id.iov_link_email)
  ItemOptionView iovLinkEmail;
  @BindView(R.id.iov_labour_create_type)
  ItemOptionView iovLabourCreateType;
  @BindView(R.id.iov_labour_create_time)
  ItemOptionView iovLabourCreateTime;

  @BindView(R.id.iov_legal_person)
  ItemOptionView iovLegalPerson;


  @BindView(R.id.iov_period_of_validity)
  ItemOptionView iovPeriodOfValidity;

  @BindView(R.id.iov_labour_type)
  ItemOptionView iovLabourType;
  @BindView(R.id.iov_chairman_term)
  ItemOptionView iovCharmanTerm;
  @BindView(R.id.tv_parent_labunion)
  TextView tvParentLabUnion;
  @BindView(R.id.iov_union_account)
  ItemOptionView iov_union_account;

  @BindView(R.id.iov_union_service_station)
  ItemOptionView iov_union_service_station;
  @BindView(R.id.iov_open_union_account)
  ItemOptionView iov_open_union_account;
  @BindView(R.id.iov_union_official_seal)
  ItemOptionView iov_union_official_seal;

  /**
   * Section hidden in initData and shown only by showMoreInfo.
   */
  @BindView(R.id.ll_more_content)
  LinearLayout llMoreContent;
  /**
   * Request code checked in onActivityResult. Any other code is passed to the superclass.
   */
  private static final int REQUEST_MODIFY = 0x214;

  @Override
  public int getLayoutId() {
    return R.layout.activity_legal_person_info;
  }

  /**
   * onOptionsItemSelected expects this menu to contain action_more.
   */
  @Override
  public int getOptionsMenuId() {
    return R.menu.labour_union_center;
  }

  /**
   * Starts the screen with no extras, because it reads everything from AccountProvider and nothing
   * from the intent.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, LegalPersonInfoActivity.class);
    context.startActivity(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Builds a new popup on every tap, themed with PopMenu and anchored to the toolbar. MenuUtil
    // runs after inflation so the entries show their icons alongside their titles.
    if (item.getItemId() == R.id.action_more) {
      MenuInflater inflater = this.getMenuInflater();
      ContextThemeWrapper ctw = new ContextThemeWrapper(this,
          R.style.PopMenu);
      final PopupMenu popupMenu = new PopupMenu(ctw, getToolbar());
      inflater.inflate(R.menu.menu_labunion_center_more, popupMenu.getMenu());
      MenuUtil.showIconWithText(popupMenu.getMenu());
      popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          // Each entry starts its screen with the activity as context. The listener returns true
          // for every item, unknown ids included, so no click is passed on.
          switch (item.getItemId()) {
            case R.id.action_unit_info:
              LabourUnionCompanyInfoActivity.start(getContext());
              break;
            case R.id.action_committee_info:
              LabourUnionCommiteeActivity.start(getContext());
              break;
            case R.id.action_member_file:
              MemberRecordInfoActivity.start(getContext());
              break;
            case R.id.action_staff_info:
              EmployeeNumInfoActivity.start(getContext());
              break;
            default:
              break;
          }
          return true;
        }
      });
      // Bottom and right gravity places the popup under the end edge of the toolbar.
      popupMenu.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
      popupMenu.show();
      // Returning true consumes action_more. Any other item falls through to the superclass.
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The extra section is hidden before the values are filled, so showMoreInfo is the only way to
    // reveal it.
    llMoreContent.setVisibility(View.GONE);
    notifyView();
  }

  void notifyView() {
    // Everything runs in one try block. If the bean, its response result or a nested object such
    // as getLabourUnionStatus() is null, the exception is printed and every item after that point
    // keeps whatever it showed before.
    try {
      LegalPersonBean.ResponseResultBean legalUserBean = AccountProvider.get().getLegalUserBean().getResponseResult();
      AccountProvider.get().getUserBean();
      iovCode.setItem(legalUserBean.getLabourUnionUnifiedCode(), legalUserBean.getLabourUnionUnifiedCode());
      iovTel.setItem(legalUserBean.getChairmanTel(), legalUserBean.getChairmanTel());
      iovName.setItem(legalUserBean.getLabourUnionName(), legalUserBean.getLabourUnionName());
      iovLocalUnion.setItem(legalUserBean.getLocalUnion(), legalUserBean.getLocalUnion());
      // The portrait item is always reset to empty strings; no image value is taken from the bean.
      ipvPortrait.setItem("", "", "");
      iovStatus
          .setItem(legalUserBean.getLabourUnionStatus().getMsg(),
              legalUserBean.getLabourUnionStatus().getMsg());
      // Maps the union type code to a label. Codes "1" to "8" each get their own label, while
      // null, empty or any other code (for example "9") keeps the default set here.
      // TextUtils.equals makes a null type compare false instead of throwing.
      String typeName = "独立基层工会";
      if (TextUtils.equals("1", legalUserBean.getLabourUnionType())) {
        typeName = "基层工会";
      } else if (TextUtils.equals("2", legalUserBean.getLabourUnionType())) {
        typeName = "联合基层工会";
      } else if (TextUtils.equals("3", legalUserBean.getLabourUnionType())) {
        typeName = "街道工会";
      } else if (TextUtils.equals("4", legalUserBean.getLabourUnionType())) {
        typeName = "园区工会";
      } else if (TextUtils.equals("5", legalUserBean.getLabourUnionType())) {
        typeName = "行业工会";
      } else if (TextUtils.equals("6", legalUserBean.getLabourUnionType())) {
        typeName = "集团工会";
      } else if (TextUtils.equals("7", legalUserBean.getLabourUnionType())) {
        typeName = "系统工会";
      } else if (TextUtils.equals("8", legalUserBean.getLabourUnionType())) {
        typeName = "分会/小组";
      }
      // From here on the first argument is always empty. Where a value may be missing, the middle
      // argument gets the placeholder and the last gets the raw value unchanged: an empty union
      // address shows the placeholder but passes the empty or null value through.
      iovLabourType.setItem("", typeName, typeName);
      iovLabourCreateType.setItem("", legalUserBean.getCreatelabouruniontype().getMsg(),
          legalUserBean.getCreatelabouruniontype().getMsg());
      iovLabourCreateTime.setItem("", legalUserBean.getCreateLabourUnionTime(),
          legalUserBean.getCreateLabourUnionTime());
      iovLabourArea.setItem("", legalUserBean.getCover().getMsg(), legalUserBean.getCover().getMsg());
      iovLabourJuzhudi.setItem("", legalUserBean.getLinkAddress(), legalUserBean.getLinkAddress());
      iovLabourZhusuo.setItem("",
          TextUtils.isEmpty(legalUserBean.getLabourunionaddress()) ? "无" : legalUserBean.getLabourunionaddress(),
          legalUserBean.getLabourunionaddress());
      iovLegalPerson.setItem("", legalUserBean.getLabourUnionLawPerson(), legalUserBean.getLabourUnionLawPerson());
      // The parent name goes straight into a TextView, using an empty string rather than the
      // placeholder when it is missing.
      tvParentLabUnion.setText(TextUtils.isEmpty(legalUserBean.getParentName()) ? "" : legalUserBean.getParentName());
      iovPeriodOfValidity.setItem("",
          TextUtils.isEmpty(legalUserBean.getLabourUnionEndTime()) ? "无" : legalUserBean.getLabourUnionEndTime(),
          legalUserBean.getLabourUnionEndTime());
      iovLinkName.setItem("", TextUtils.isEmpty(legalUserBean.getLinkMan()) ? "无" : legalUserBean.getLinkMan(),
          legalUserBean.getLinkMan());
      iovLinkMobile.setItem("", TextUtils.isEmpty(legalUserBean.getLinkTel()) ? "无" : legalUserBean.getLinkTel(),
          legalUserBean.getLinkTel());
      iovLinkEmail.setItem("", TextUtils.isEmpty(legalUserBean.getLinkEmail()) ? "无" : legalUserBean.getLinkEmail(),
          legalUserBean.getLinkEmail());
      iovChairman.setItem("", TextUtils.isEmpty(legalUserBean.getChairman()) ? "无" : legalUserBean.getChairman(),
          legalUserBean.getChairman());
      iovChairmanMobile.setItem("", TextUtils.isEmpty(legalUserBean.getChairmanTel()) ? "无" : legalUserBean.getChairmanTel(),
          legalUserBean.getChairmanTel());
      iovChairmanEmail.setItem("", TextUtils.isEmpty(legalUserBean.getChairmanEmail()) ? "无" : legalUserBean.getChairmanEmail(),
          legalUserBean.getChairmanEmail());
      iovCharmanTerm.setItem("", TextUtils.isEmpty(legalUserBean.getChairmanEndTime()) ? "无" : legalUserBean.getChairmanEndTime(),
          legalUserBean.getChairmanEndTime());
      // Shows the placeholder when the bank code is empty. The test is negated compared with the
      // lines above, but the result is the same.
      iov_union_account.setItem("", !TextUtils.isEmpty(legalUserBean.getBankCode()) ? legalUserBean.getBankCode() : "无",
          legalUserBean.getBankCode());
      // Yes/no flags: only the exact string "1" gives the yes label. "0", null or any other value
      // gives the no label, because "1".equals(null) is false.
      iov_open_union_account
          .setItem("", "1".equals(legalUserBean.getIfCreateBank()) ? "是" : "否",
              legalUserBean.getIfCreateBank());
      iov_union_service_station
          .setItem("", "1".equals(legalUserBean.getIfServiceStation()) ? "是" : "否",
              legalUserBean.getIfServiceStation());
      // The condition is written inverted here, but the result is still yes only for "1".
      iov_union_official_seal
          .setItem("", !"1".equals(legalUserBean.getIfCreateSeal()) ? "否" : "是",
              legalUserBean.getIfCreateSeal());
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * One-way reveal: the clicked view hides itself, so the section stays open for the life of this
   * activity instance.
   */
  @OnClick(R.id.tv_more)
  public void showMoreInfo(View view) {
    llMoreContent.setVisibility(View.VISIBLE);
    view.setVisibility(View.GONE);
  }

  /**
   * Builds the H5 address from the configured base URL plus a fixed path and opens it in the web
   * activity. Nothing here waits for a result.
   */
  @OnClick(R.id.des_parent_labUnion)
  public void onChangeLabUnion(View view) {
    String url = Constants.Url.getH5BaseUrl() + "/baseUnion/subjectionAdjust";
    H5WebActivity
        .start(getContext(), url);
  }

  @Override
  public LegalPersonInfoPresenter createPresenter() {
    return new LegalPersonInfoPresenter();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Only REQUEST_MODIFY is handled here. A non-OK result with that code is dropped without
    // calling super.
    switch (requestCode) {
      case REQUEST_MODIFY:
        if (resultCode == RESULT_OK) {
          // Requests user info on an IO thread and delivers the result on the main thread, so
          // notifyView runs where views can be updated. The last argument is the failure message
          // handed to RxUtil.subscribe along with the callback.
          RxUtil.subscribe(AccountProvider.get().requestUserInfo().compose(RxUtil.applyIoAndMain()),
              new SimpleStatusCallback<UserBean>() {

                @Override
                public void onSuccess(@Nullable UserBean responseResultBeanResponseBean) {
                  super.onSuccess(responseResultBeanResponseBean);
                  notifyView();
                }

                @Override
                public void onFail(CharSequence errorMsg, Throwable error) {
                  super.onFail(errorMsg, error);

                }
              }, "获取法人信息失败");
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }

  }
}
