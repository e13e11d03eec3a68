/*
 * Renders a company's credit detail as five ToggleList sections. LegalPresenter fetches a
 * LegalDetailResponse, and onNotifyDataChange flattens its nested beans into title/value lines for
 * the basic, branch, insurance, promise and record sections. The views are bound by
 * LegalFragment_ViewBinding before any data arrives. A response without data shows the error view
 * instead, which is retryable per getConfig.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.LegalDetailResponse;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LegalFragment extends EvLazyFragment<LegalPresenter, LegalDetailResponse> {
    @BindView(R.id.tl_basic)
    ToggleList tlBasic;
    @BindView(R.id.tl_branch)
    ToggleList tlBranch; // 分支机构
    @BindView(R.id.tl_credit)
    ToggleList tlCredit; // 信用承诺
    @BindView(R.id.tl_insurance)
    ToggleList tlInsurance; // 社保

    /**
     * Credit record section, filled in four ordered groups: base, good, prompt and warning.
     */
    @BindView(R.id.tl_record)
    ToggleList tlRecord;

    /**
     * Arguments are empty because the presenter needs no input from the fragment.
     */
    public static LegalFragment newInstance() {
        Bundle args = new Bundle();
        LegalFragment fragment = new LegalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LegalPresenter createPresenter() {
        return new LegalPresenter();
    }

    @Override
    public void onNotifyDataChange(LegalDetailResponse response) {
        // A null data block shows the server message in the error view, and no section is touched.
        if (response.data == null) {
            getEasyView().getErrorView().show(response.message);
            return;
        }
        LegalDetailResponse.DataBeanX data = response.data;
        LegalDetailResponse.DataBeanX.BaseInfoBean dataBean = data.baseInfo;
        tlBasic.setData(Arrays.asList(
                ToggleList.makeLine("公司名称", dataBean.objectName),
                ToggleList.makeLine("统一社会信用代码证", dataBean.creditCode),
                ToggleList.makeLine("组织机构代码", dataBean.objectId),
                ToggleList.makeLine("注册号", dataBean.registrationCode),
                ToggleList.makeLine("信用记录", dataBean.orgLegal),
                ToggleList.makeLine("成立时间", dataBean.foundDate),
                ToggleList.makeLine("经营地址", dataBean.orgAddress),
                ToggleList.makeLine("经营范围", dataBean.businessScope)
        ));

        List<String> legalBranch = data.legalBranch;
        List<ToggleList.ToggleListBean> legalList = new ArrayList<>();
        // Branch labels are numbered from zero, so two branches give "公司名称0" and "公司名称1".
        int size = legalBranch.size();
        for (int i = 0; i < size; i++) {
            legalList.add(ToggleList.makeLine(String.format("公司名称%d", i), legalBranch.get(i)));
        }
        tlBranch.setData(legalList);

        List<LegalDetailResponse.DataBeanX.SocialSecurityBean.DataBean> socialSecurityData = data.socialSecurity.data;
        List<ToggleList.ToggleListBean> insuranceList = new ArrayList<>();
        // A header line with an empty value comes first. Each month then adds six lines, so two
        // months produce 1 + 12 = 13 lines.
        insuranceList.add(ToggleList.makeLine("社保列表", ""));
        for (LegalDetailResponse.DataBeanX.SocialSecurityBean.DataBean itemBean : socialSecurityData) {
            insuranceList.add(ToggleList.makeLine("社保月份", itemBean.currentMonth));

            insuranceList.add(ToggleList.makeLine("养老保险人数", itemBean.endowmentInsuranceCount));
            insuranceList.add(ToggleList.makeLine("失业保险人数", itemBean.unemploymentInsuranceCount));
            insuranceList.add(ToggleList.makeLine("工商保险人数", itemBean.employmentInjuryInsuranceCount));
            insuranceList.add(ToggleList.makeLine("生育保险人数", itemBean.maternityInsuranceCount));
            insuranceList.add(ToggleList.makeLine("医疗保险人数", itemBean.medicalInsuranceCount));
        }
        tlInsurance.setData(insuranceList);

        LegalDetailResponse.DataBeanX.CreditPromiseBean creditPromise = data.creditPromise;
        List<ToggleList.ToggleListBean> creditList = new ArrayList<>();
        List<LegalDetailResponse.DataBeanX.CreditPromiseBean.AdministrationBean> administration = creditPromise.administration;
        // Administrative-approval promises come first under their own type header, then repair
        // promises under theirs. With one approval and two repairs, the list has 1 + 4 + 1 + 8 =
        // 14 lines.
        creditList.add(ToggleList.makeLine("承诺类型","行政审批"));
        for (LegalDetailResponse.DataBeanX.CreditPromiseBean.AdministrationBean promiseBean : administration) {
            creditList.add(ToggleList.makeLine("承诺时间",promiseBean.promiseDate));
            creditList.add(ToggleList.makeLine("承诺来源部门",promiseBean.deptName));
            creditList.add(ToggleList.makeLine("承诺事项",promiseBean.matterBriefName));
            creditList.add(ToggleList.makeLine("承诺内容",promiseBean.promiseContent));
        }

        List<LegalDetailResponse.DataBeanX.CreditPromiseBean.RepairBean> repair = creditPromise.repair;
        creditList.add(ToggleList.makeLine("承诺类型","信用修复"));
        for (LegalDetailResponse.DataBeanX.CreditPromiseBean.RepairBean promiseBean : repair) {
            creditList.add(ToggleList.makeLine("承诺时间",promiseBean.promiseDate));
            creditList.add(ToggleList.makeLine("承诺来源部门",promiseBean.deptName));
            creditList.add(ToggleList.makeLine("承诺事项",promiseBean.matterBriefName));
            creditList.add(ToggleList.makeLine("承诺内容",promiseBean.promiseContent));
        }
        tlCredit.setData(creditList);

        LegalDetailResponse.DataBeanX.RecordDataBean recordData = data.recordData;
        ArrayList<ToggleList.ToggleListBean> recordList = new ArrayList<>();
        // 基础数据
        recordList.add(ToggleList.makeLine("基础记录信息",1));
        addChildRecord(recordData.baseData, recordList);

        recordList.add(ToggleList.makeLine("良好记录信息",1));
        addChildRecord(recordData.goodData, recordList);

        recordList.add(ToggleList.makeLine("提示记录信息",1));
        addChildRecord(recordData.promptData, recordList);

        recordList.add(ToggleList.makeLine("警示记录信息",1));
        addChildRecord(recordData.warningData, recordList);
        tlRecord.setData(recordList);
    }

    /**
     * Appends a tree of records flat. For each tag there is a tag line, then for each single
     * record a repeat of the tag line, followed by one attributeCn/content line per datum. One tag
     * with two records of three data each yields 1 + 2 × (1 + 3) = 9 lines.
     */
    private void addChildRecord(List<LegalDetailResponse.DataBeanX.RecordDataBean.BaseDataBean> data, List<ToggleList.ToggleListBean> recordList){
        for (LegalDetailResponse.DataBeanX.RecordDataBean.BaseDataBean baseDataBean : data) {
            recordList.add(ToggleList.makeLine(baseDataBean.tagName,1));
            List<LegalDetailResponse.DataBeanX.RecordDataBean.BaseDataBean.SingleRecordDataBean> singleRecordData = baseDataBean.singleRecordData;
            for (LegalDetailResponse.DataBeanX.RecordDataBean.BaseDataBean.SingleRecordDataBean singleRecordDataBean : singleRecordData) {
                recordList.add(ToggleList.makeLine(baseDataBean.tagName,1));
                List<LegalDetailResponse.DataBeanX.RecordDataBean.BaseDataBean.SingleRecordDataBean.DatasBean> datas = singleRecordDataBean.datas;
                for (LegalDetailResponse.DataBeanX.RecordDataBean.BaseDataBean.SingleRecordDataBean.DatasBean datasBean : datas) {
                    recordList.add(ToggleList.makeLine(datasBean.attributeCn, datasBean.content));
                }
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Refreshes straight away, as nothing has to be waited for first.
        doRefresh();
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Extends the inherited config rather than replacing it. It sets this fragment's content
        // and error layouts and turns on retry from the error view.
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.fragment_corpration)
                .setErrorView(R.layout.common_layout_error)
                .setRetryAble(true)
                .build();
    }

}
