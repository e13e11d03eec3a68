/*
 * Shows one union member's record, which is handed over through the launching Intent. start
 * serializes the bean under the bean class's simple name, and initData reads it back with that
 * same key. initData then fills the labels, mostly using "无" where a value is empty. It maps
 * membership status strings to display tags, joins the company address parts, and renders yes/no
 * flags from "1". The user and company header rows each toggle a collapsible detail section, and
 * the QR row opens QDQRCodeActivity.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MemberRecordInfo;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.facebook.drawee.view.SimpleDraweeView;

public class LabourUnionMemberDetailActivity extends StyleToolbarActivity<LabourUnionMemberDetailPresenter> {


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_user_card_type)
    TextView tv_user_card_type;
    @BindView(R.id.tv_user_card_num)
    TextView tv_user_card_num;
    @BindView(R.id.tv_user_mobile)
    TextView tv_user_mobile;
    @BindView(R.id.tv_user_email)
    TextView tv_user_email;
    @BindView(R.id.tv_user_nationality)
    TextView tv_user_nationality;
    @BindView(R.id.tv_user_politics_status)
    TextView tv_user_politics_status;
    @BindView(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_user_info_detail)
    LinearLayoutCompat ll_user_info_detail;
    @BindView(R.id.tv_current_address)
    TextView tv_current_address;
    @BindView(R.id.tv_user_domicile_place)
    TextView tv_user_domicile_place;
    @BindView(R.id.tv_user_domicile_type)
    TextView tv_user_domicile_type;
    @BindView(R.id.tv_education_background)
    TextView tv_education_background;
    @BindView(R.id.tv_employment)
    TextView tv_employment;
    @BindView(R.id.tv_employment_status)
    TextView tv_employment_status;
    @BindView(R.id.tv_user_status)
    TextView tv_user_status;
    @BindView(R.id.tv_join_job_time)
    TextView tv_join_job_time;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_address)
    TextView tv_company_address;
    @BindView(R.id.tv_model_type)
    TextView tv_model_type;
    @BindView(R.id.tv_model_level)
    TextView tv_model_level;
    @BindView(R.id.tv_model_status)
    TextView tv_model_status;
    @BindView(R.id.tv_winning_type)
    TextView tv_winning_type;
    @BindView(R.id.tv_labour_uion_leader)
    TextView tv_labour_uion_leader;
    @BindView(R.id.tv_labour_uion_leader_type)
    TextView tv_labour_uion_leader_type;
    @BindView(R.id.tv_good_labour_uion)
    TextView tv_good_labour_uion;
    @BindView(R.id.tv_labour_uion_status)
    TextView tv_labour_uion_status;
    @BindView(R.id.ll_company_info_detail)
    LinearLayoutCompat ll_company_info_detail;
    @BindView(R.id.iv_arrow_3)
    ImageView iv_arrow_3;
    @BindView(R.id.rl_company_tab)
    RelativeLayout rl_company_tab;
    @BindView(R.id.tv_user_sex)
    TextView tv_user_sex;
    @BindView(R.id.ic_head)
    SimpleDraweeView icHead;
    @BindView(R.id.tv_join_union_time)
    TextView tv_join_union_time;
    @BindView(R.id.tv_belong_labour_uion)
    TextView tv_belong_labour_uion;
    @BindView(R.id.tv_member_tag)
    TextView tv_member_tag;
    @BindView(R.id.tv_char_man_tag)
    TextView tvCharManTag;
    @BindView(R.id.ll_user_qr_code)
    RelativeLayout ll_user_qr_code;

    /**
     * Record read from the Intent in initData; every label below is filled from it.
     */
    MemberRecordInfo.ResponseResultBean memberDetailInfo;

    /**
     * Launches this screen for one record. The key used here must stay equal to the one initData
     * reads, or the screen opens with no data.
     */
    public static void start(Context context, MemberRecordInfo.ResponseResultBean bean) {
        Intent starter = new Intent(context, LabourUnionMemberDetailActivity.class);
        // The value is read back with getSerializableExtra, so the bean travels as a Serializable
        // copy inside the Intent.
        starter.putExtra(MemberRecordInfo.ResponseResultBean.class.getSimpleName(), bean);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra yields null, which makes the first access at getFullName throw inside
        // the try below, so no label is filled.
        memberDetailInfo = (MemberRecordInfo.ResponseResultBean) getIntent().
                getSerializableExtra(MemberRecordInfo.ResponseResultBean.class.getSimpleName());
        // Everything below runs in one try. An exception at any step stops the remaining
        // assignments and leaves those views as the layout defines them, with only a printed stack
        // trace.
        try {
            tv_name.setText(memberDetailInfo.getFullName());
            if (memberDetailInfo.getUserBasic() != null) {
                memberDetailInfo.getUserBasic().getPhotoAddress();
            }
            // User basics may be null. The portrait is loaded only when they exist, and each field
            // read from them below checks for null and falls back to "无".
            MemberRecordInfo.ResponseResultBean.UserBasicBean userBasicBean = memberDetailInfo.getUserBasic();
            if (userBasicBean != null) {
                PictureHelper.loadPortrait(icHead, memberDetailInfo.getFullName(), userBasicBean.getPhotoAddressShow());
            }
            // Default tag when the status is null or matches none of the four cases. For example,
            // "正常" becomes "工会会员", while an unknown status keeps "普通会员".
            String charMan = "普通会员";
            String ifCharMan = memberDetailInfo.getMemberStatus();
            if (ifCharMan != null) {
                switch (ifCharMan) {
                    case "正常":
                        charMan = "工会会员";
                        break;
                    case "保留":
                        charMan = "保留会籍";
                        break;
                    case "除名":
                        charMan = "除名";
                        break;
                    case "退回":
                        charMan = "退回";
                        break;
                }
            }
            tvCharManTag.setText(charMan);
            // The tag computed above is written, but the view is then hidden, so only
            // tv_member_tag shows a status on screen.
            tvCharManTag.setVisibility(View.GONE);
            // Starts from the raw member status, so any combination not matched below is shown as
            // is. For example, ifMember "工会会员" with status "除名" displays "除名", and a null status
            // sets null.
            String memberTag = memberDetailInfo.getMemberStatus();
            // The five checks pair ifMember with memberStatus. Their status values all differ, so
            // at most one can match and their order does not change the result.
            if ("工会会员".equals(memberDetailInfo.getIfMember()) &&
                    "正常".equals(memberDetailInfo.getMemberStatus())) {
                memberTag = "工会会员";
            }
            if ("工会会员".equals(memberDetailInfo.getIfMember()) &&
                    "保留".equals(memberDetailInfo.getMemberStatus())) {
                memberTag = "保留会籍";
            }
            // An empty status is required here, not a null one; "普通用户" with a null status leaves
            // memberTag null.
            if ("普通用户".equals(memberDetailInfo.getIfMember()) &&
                    "".equals(memberDetailInfo.getMemberStatus())) {
                memberTag = "普通会员";
            }
            if ("普通用户".equals(memberDetailInfo.getIfMember()) &&
                    "退回".equals(memberDetailInfo.getMemberStatus())) {
                memberTag = "退回";
            }
            if ("普通用户".equals(memberDetailInfo.getIfMember()) &&
                    "除名".equals(memberDetailInfo.getMemberStatus())) {
                memberTag = "除名";
            }

            tv_member_tag.setText(memberTag);

            // Top-level fields use TextUtils.isEmpty, so both null and "" show "无".
            tv_user_card_type.setText(TextUtils.isEmpty(memberDetailInfo.getIdcardType()) ? "无" : memberDetailInfo.getIdcardType());
            tv_user_card_num.setText(TextUtils.isEmpty(memberDetailInfo.getIdcardCode()) ? "无" : memberDetailInfo.getIdcardCode());

            tv_user_mobile.setText(TextUtils.isEmpty(memberDetailInfo.getMobile()) ? "无" : memberDetailInfo.getMobile());
            tv_user_email.setText(TextUtils.isEmpty(memberDetailInfo.getEmail()) ? "无" : memberDetailInfo.getEmail());
            tv_user_nationality.setText((memberDetailInfo.getUserBasic() == null || TextUtils.isEmpty(memberDetailInfo.getUserBasic().getCountry())) ? "无" : memberDetailInfo.getUserBasic().getCountry());
            tv_user_politics_status.setText((userBasicBean == null || TextUtils.isEmpty(userBasicBean.getPolitics())) ? "无" : userBasicBean.getPolitics());
            tv_current_address.setText((userBasicBean == null || TextUtils.isEmpty(userBasicBean.getAddress())) ? "无" : userBasicBean.getAddress());
            tv_user_domicile_place.setText((userBasicBean == null || TextUtils.isEmpty(userBasicBean.getArea())) ? "无" : userBasicBean.getArea());
            tv_user_domicile_type.setText((userBasicBean == null || TextUtils.isEmpty(userBasicBean.getAddressType())) ? "无" : userBasicBean.getAddressType());
            tv_education_background.setText((userBasicBean == null || TextUtils.isEmpty(userBasicBean.getEducation())) ? "无" : userBasicBean.getEducation());

            // Anything other than exactly "正常", including null, shows "下岗".
            if ("正常".equals(memberDetailInfo.getStatus())) {
                tv_employment.setText("在岗");
            } else {
                tv_employment.setText("下岗");
            }

            tv_employment_status.setText((userBasicBean == null || TextUtils.isEmpty(userBasicBean.getStationStatus())) ? "无" : userBasicBean.getStationStatus());
            // A fixed value, independent of the record.
            tv_user_status.setText("正常");

            tv_company_name.setText(TextUtils.isEmpty(memberDetailInfo.getCompanyName()) ? "无" : memberDetailInfo.getCompanyName());
            tv_join_job_time.setText((userBasicBean == null || TextUtils.isEmpty(userBasicBean.getWorkStartTime())) ? "无" : userBasicBean.getWorkStartTime());

            // Joins the present province, city, area and street parts with no separator. With
            // parts "A", empty, "C", "D" the result is "ACD"; if all are empty, "无" is shown.
            String comAddress = "";
            if (!TextUtils.isEmpty(memberDetailInfo.getNowProvinceComShow())) {
                comAddress = comAddress + memberDetailInfo.getNowProvinceComShow();
            }
            if (!TextUtils.isEmpty(memberDetailInfo.getNowCityComShow())) {
                comAddress = comAddress + memberDetailInfo.getNowCityComShow();
            }
            if (!TextUtils.isEmpty(memberDetailInfo.getNowAreaComShow())) {
                comAddress = comAddress + memberDetailInfo.getNowAreaComShow();
            }
            if (!TextUtils.isEmpty(memberDetailInfo.getNowStreetComShow())) {
                comAddress = comAddress + memberDetailInfo.getNowStreetComShow();
            }
            tv_company_address.setText(TextUtils.isEmpty(comAddress) ? "无" : comAddress);

            tv_belong_labour_uion.setText(TextUtils.isEmpty(memberDetailInfo.getLabourUnionName()) ? "无" : memberDetailInfo.getLabourUnionName());
            tv_join_union_time.setText(TextUtils.isEmpty(memberDetailInfo.getLabourUnionStartTime()) ? "无" : memberDetailInfo.getLabourUnionStartTime());

            // getUserBusiness is not null-checked. A null here throws and, through the catch,
            // leaves these labels and all later ones unfilled.
            tv_model_type.setText(TextUtils.isEmpty(memberDetailInfo.getUserBusiness().getModelWorkerType()) ? "无" : memberDetailInfo.getUserBusiness().getModelWorkerType());
            tv_model_status.setText(TextUtils.isEmpty(memberDetailInfo.getUserBusiness().getModelWorkerStatus()) ? "无" : memberDetailInfo.getUserBusiness().getModelWorkerStatus());
            tv_model_level.setText(TextUtils.isEmpty(memberDetailInfo.getUserBusiness().getModelWorkerLevel()) ? "无" : memberDetailInfo.getUserBusiness().getModelWorkerLevel());
            tv_winning_type.setText(TextUtils.isEmpty(memberDetailInfo.getUserBusiness().getEncourageType()) ? "无" : memberDetailInfo.getUserBusiness().getEncourageType());

            // Only the string "1" yields "是"; null, "0" or any other value yields "否".
            tv_labour_uion_leader.setText("1".equals(memberDetailInfo.getUserBusiness().getIfLabourUnionCadre()) ? "是" : "否");
            // Written without a "无" fallback, so an empty or null value leaves the label blank.
            tv_labour_uion_leader_type.setText(memberDetailInfo.getUserBusiness().getLabourUnionCadreType());
            tv_good_labour_uion.setText("1".equals(memberDetailInfo.getUserBusiness().getIfLabourUnionGoodOtherCadre()) ? "是" : "否");
            // Shows the raw member status, while tv_member_tag above shows the mapped tag.
            tv_labour_uion_status.setText(!TextUtils.isEmpty(memberDetailInfo.getMemberStatus()) ? memberDetailInfo.getMemberStatus() : "无");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Layout and presenter factory supplied to the StyleToolbarActivity base class.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_labour_uion_member_detail_layout;
    }

    @Override
    public LabourUnionMemberDetailPresenter createPresenter() {
        return new LabourUnionMemberDetailPresenter();
    }

    /**
     * Toggles the personal detail section. VISIBLE collapses to GONE with a down arrow; any other
     * state, including INVISIBLE, expands it with an up arrow.
     */
    @OnClick(R.id.rl_user_name)
    public void onUserLick() {
        if (ll_user_info_detail.getVisibility() == View.VISIBLE) {
            ll_user_info_detail.setVisibility(View.GONE);
            ivArrow.setImageResource(R.mipmap.ic_arrow_down2);
            return;
        }
        ll_user_info_detail.setVisibility(View.VISIBLE);
        ivArrow.setImageResource(R.mipmap.ic_arrow_up);
    }

    /**
     * Same toggle for the company detail section and its own arrow view.
     */
    @OnClick(R.id.rl_company_tab)
    public void onCompanyTab() {
        if (ll_company_info_detail.getVisibility() == View.VISIBLE) {
            ll_company_info_detail.setVisibility(View.GONE);
            iv_arrow_3.setImageResource(R.mipmap.ic_arrow_down2);
            return;
        }
        ll_company_info_detail.setVisibility(View.VISIBLE);
        iv_arrow_3.setImageResource(R.mipmap.ic_arrow_up);
    }

    /**
     * Opens the QR code screen with no extras, so it receives nothing about this member.
     */
    @OnClick(R.id.ll_user_qr_code)
    public void onUserQRCode() {
        Intent intent = new Intent(this, QDQRCodeActivity.class);
        startActivity(intent);
    }

}
