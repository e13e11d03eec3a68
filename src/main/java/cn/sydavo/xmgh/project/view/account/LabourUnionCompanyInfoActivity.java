/*
 * Lists the business details of each company attached to the signed-in account's union. initData
 * sets up the list, requests the union record through the presenter, and on success builds an
 * adapter over the record's company list. Each row has a header that expands or collapses a detail
 * block. Each company's isExpanded flag records that state, so it survives view recycling. Any
 * exception while building the list is caught and printed, and the list then stays without an
 * adapter.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean2;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 描述  单位营业信息界面
 */

public class LabourUnionCompanyInfoActivity extends StyleToolbarActivity<LabourUnionCompanyInfoPresenter> {

    /**
     * Vertical list of companies. It stays empty until a successful response sets its adapter.
     */
    @BindView(R.id.rv_companyInfo)
    RecyclerView rvCompanyInfo;

    /**
     * Launches the screen with no extras; the union ID comes from AccountProvider when data loads.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LabourUnionCompanyInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The layout manager is set before the request starts, so the list can lay out as soon as
        // the adapter arrives.
        rvCompanyInfo.setLayoutManager(new LinearLayoutManager(getContext()));

        // Asks for the same union record as the committee screen, keyed by the account's ID turned
        // into a string.
        RxUtil.subscribe(getP().requestLegalPersonUserInfo("" + AccountProvider.get()
                        .getLegalUserBean()
                        .getResponseResult()
                        .getId())
                , new SimpleStatusCallback<LegalPersonBean2>() {

                    @Override
                    public void onSuccess(@Nullable LegalPersonBean2 bean) {
                        Logger.d("requestLegalPersonUserInfo onSuccess");
                        // A null bean, null result, or null or empty company list throws inside
                        // this block, for example get(0) on an empty list. The catch prints the
                        // stack trace, and no adapter is set.
                        try {
                            List<LegalPersonBean2.ResponseResultBean.CompanysBean> datas
                                    = bean.getResponseResult().getCompanys();

                            // The first company starts expanded, so its details are visible when
                            // the list first appears.
                            datas.get(0).isExpanded = true;
                            BaseQuickAdapter<LegalPersonBean2.ResponseResultBean.CompanysBean, BaseViewHolder> adapter
                                    = new BaseQuickAdapter<LegalPersonBean2.ResponseResultBean.CompanysBean, BaseViewHolder>(R.layout.item_company_info, datas) {
                                @Override
                                protected void convert(BaseViewHolder holder, LegalPersonBean2.ResponseResultBean.CompanysBean item) {
                                    LinearLayoutCompat linearLayoutCompat = holder.getView(R.id.ll_company_info_detail);
                                    ImageView imageView = holder.getView(R.id.iv_arrow);
                                    holder.getView(R.id.rl_company_name)
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The toggle is driven by the detail block's current
                                                    // visibility, and item.isExpanded is updated to
                                                    // match. A later rebind of this holder then restores
                                                    // the same state.
                                                    if (linearLayoutCompat.getVisibility() == View.VISIBLE) {
                                                        item.isExpanded = false;
                                                        linearLayoutCompat.setVisibility(View.GONE);
                                                        imageView.setImageResource(R.mipmap.ic_arrow_up);
                                                    } else {
                                                        linearLayoutCompat.setVisibility(View.VISIBLE);
                                                        imageView.setImageResource(R.mipmap.ic_arrow_down2);
                                                        item.isExpanded = true;
                                                    }
                                                }
                                            });
                                    // Restores the stored state. Without this, a recycled holder
                                    // would show the previous company's expanded or collapsed
                                    // look.
                                    if (item.isExpanded) {
                                        linearLayoutCompat.setVisibility(View.VISIBLE);
                                        imageView.setImageResource(R.mipmap.ic_arrow_down2);
                                    } else {
                                        linearLayoutCompat.setVisibility(View.GONE);
                                        imageView.setImageResource(R.mipmap.ic_arrow_up);
                                    }
                                    // Unified code and company name are set as they are, with no
                                    // "无" fallback, unlike the fields below.
                                    holder.setText(R.id.tv_union_code,
                                            item.getCompanyUnifiedCode());
                                    holder.setText(R.id.tv_company_name,
                                            item.getCompanyName());
                                    // The legal person field shows the company's chairman value.
                                    holder.setText(R.id.tv_legal_person_name,
                                            TextUtils.isEmpty(item.getChairman()) ? "无"
                                                    : item.getChairman());
                                    holder.setText(R.id.tv_card_type,
                                            TextUtils.isEmpty(item.getCompanyLawPersonIdCardTypeName()) ? "无"
                                                    : item.getCompanyLawPersonIdCardTypeName());

                                    holder.setText(R.id.tv_legal_person_cardd_num,
                                            TextUtils.isEmpty(item.getCompanyLawPersonIdCardCode()) ? "无"
                                            : item.getCompanyLawPersonIdCardCode());
                                    holder.setText(R.id.tv_company_type,
                                            TextUtils.isEmpty(item.getCompanyNatureName()) ? "无"
                                                    : item.getCompanyNatureName());
                                    holder.setText(R.id.tv_company_industry,
                                            TextUtils.isEmpty(item.getCompanyIndustryName()) ? "无"
                                                    : item.getCompanyIndustryName());
                                    holder.setText(R.id.tv_register_address,
                                            TextUtils.isEmpty(item.getCompanyRegAddress()) ? "无"
                                                    : item.getCompanyRegAddress());
                                    holder.setText(R.id.tv_company_real_address,
                                            TextUtils.isEmpty(item.getCompanyRealAddress()) ? "无"
                                                    : item.getCompanyRealAddress());
                                    // The region text is province, city and area joined with no
                                    // separator, e.g. parts "A", "B", "C" give "ABC". "无" is shown
                                    // only when the joined string is empty.
                                    holder.setText(R.id.tv_administrative_region,
                                            TextUtils.isEmpty(item.getCompanyProvinceShow() + item.getCompanyCityShow() + item.getCompanyAreaShow()) ? "无"
                                                    : item.getCompanyProvinceShow() + item.getCompanyCityShow() + item.getCompanyAreaShow());
                                    holder.setText(R.id.tv_economic_type,
                                            TextUtils.isEmpty(item.getCompanyTypeName()) ? "无"
                                                    : item.getCompanyTypeName());
                                    holder.setText(R.id.tv_mobile,
                                            TextUtils.isEmpty(item.getCompanyTel()) ? "无"
                                                    : item.getCompanyTel());
                                    holder.setText(R.id.tv_post_code,
                                            TextUtils.isEmpty(item.getCompanyPostcode()) ? "无"
                                                    : item.getCompanyPostcode());
                                }
                            };
                            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                }
                            });
                            // The adapter is attached only here, after a successful response has
                            // been parsed.
                            rvCompanyInfo.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures go to SimpleStatusCallback's own handling, and the list stays
                    // empty.
                    @Override
                    public void onFail(CharSequence msg, Throwable e) {
                        super.onFail(msg, e);
                    }

                }
                , "");
    }

    /**
     * Supplies the presenter whose requestLegalPersonUserInfo provides the union record used in
     * initData.
     */
    @Override
    public LabourUnionCompanyInfoPresenter createPresenter() {

        return new LabourUnionCompanyInfoPresenter();
    }

    /**
     * This layout must contain the rv_companyInfo ID that the binding looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_labour_union_company_info;
    }
}
