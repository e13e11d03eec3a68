/*
 * Shows one natural person's credit details in nine collapsible ToggleList sections. newInstance
 * stores the ID card number in the arguments, and initData copies it into the NaturalPresenter
 * before calling doRefresh; the presenter's provider reads it back to request the detail.
 * onNotifyDataChange turns each part of NaturalDetailResponse into label/value lines with
 * ToggleList.makeLine and hands each list to its section. List-valued parts (related enterprises,
 * social security months, record groups) are flattened into one list per section.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.NaturalDetailResponse;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自然人信用详情
 *
 */
public class NaturalFragment extends EvLazyFragment<NaturalPresenter, NaturalDetailResponse> {
    /**
     * The bound views are package-private, not private, because NaturalFragment_ViewBinding
     * assigns and clears these fields directly.
     */
    @BindView(R.id.tl_basic)
    ToggleList tlBasic;//基本信息
    @BindView(R.id.tl_egret)
    ToggleList tlEgret;//分数
    @BindView(R.id.tl_ixiamen)
    ToggleList tlIXiamen;//积分
    @BindView(R.id.tl_cost)
    ToggleList tlCost;//欠费信用
    @BindView(R.id.tl_blood)
    ToggleList tlBlood;//献血信息
    @BindView(R.id.tl_housing)
    ToggleList tlHousing;//住房公积金信息
    @BindView(R.id.tl_related)
    ToggleList tlRelated;//关联企业
    @BindView(R.id.tl_social)
    ToggleList tlSocial;//社保缴纳信息
    @BindView(R.id.tl_record)
    ToggleList tlRecord;//记录
    public NaturalFragment() {
    }

    /**
     * Passing the ID through arguments keeps it available when the system recreates the fragment
     * with the empty constructor; the "idCard" key must match the one read in initData.
     */
    public static NaturalFragment newInstance(String idCard) {
        NaturalFragment fragment = new NaturalFragment();
        Bundle b = new Bundle();
        b.putString("idCard", idCard);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected NaturalPresenter createPresenter() {
        return new NaturalPresenter();
    }

    @Override
    public void onNotifyDataChange(NaturalDetailResponse response) {
        // A response without data only shows its message as a toast, and the sections keep
        // whatever they displayed before.
        if (response.data == null) {
            ToastUtil.showToast(response.message);
            return;
        }
        // Once data is present, each section object and its nested data field is dereferenced
        // without a check, so the response is expected to fill all of them.
        NaturalDetailResponse.DataBeanXXXX data = response.data;
        //basic info
        NaturalDetailResponse.DataBeanXXXX.BaseInfoBean baseInfo = data.baseInfo;
        tlBasic.setData(Arrays.asList(
                ToggleList.makeLine("姓名", baseInfo.name),
                ToggleList.makeLine("年龄", baseInfo.age),
                ToggleList.makeLine("户籍地址", baseInfo.placeRigion),
                ToggleList.makeLine("民族", baseInfo.nation),
                ToggleList.makeLine("性别", baseInfo.sex),
                ToggleList.makeLine("当前地址", baseInfo.currentAddress)
        ));
        NaturalDetailResponse.DataBeanXXXX.EgretScoreBean egretScore = data.egretScore;
        tlEgret.setData(Arrays.asList(ToggleList.makeLine("分数", egretScore.score)));

        //ixm
        NaturalDetailResponse.DataBeanXXXX.IxmIntegralBean ixmIntegral = data.ixmIntegral;
        tlIXiamen.setData(Arrays.asList(
                ToggleList.makeLine("i厦门积分", ixmIntegral.data.residualIntegral),
                ToggleList.makeLine("更新时间", ixmIntegral.data.businessCreateDate)
        ));

        //欠费
        NaturalDetailResponse.DataBeanXXXX.ArrearsInfo arrearsInfo = data.arrearsInfo;
        tlCost.setData(Arrays.asList(
                ToggleList.makeLine("用户账户", arrearsInfo.userNo),
                ToggleList.makeLine("欠费类型", arrearsInfo.type),
                ToggleList.makeLine("欠费金额（元）", arrearsInfo.money),
                ToggleList.makeLine("欠费开始时间", arrearsInfo.oweBeginTime),
                ToggleList.makeLine("欠费结束时间", arrearsInfo.oweEndTime),
                ToggleList.makeLine("更新时间", arrearsInfo.updateTime)
        ));


        //donateblood
        NaturalDetailResponse.DataBeanXXXX.DonateBloodInfo donateBloodInfo = data.donateBloodInfo;
        tlBlood.setData(Arrays.asList(
                ToggleList.makeLine("献血次数", donateBloodInfo.count),
                ToggleList.makeLine("献血数量", donateBloodInfo.phlevolume),
                ToggleList.makeLine("最近献血时间", donateBloodInfo.recentDate)
        ));

        //houseInfo
        NaturalDetailResponse.DataBeanXXXX.HouseFundInfoBean houseFundInfo = data.houseFundInfo;
        tlHousing.setData(Arrays.asList(
                ToggleList.makeLine("状态", houseFundInfo.data.acctStatus),
                ToggleList.makeLine("月应缴额", houseFundInfo.data.creditAmt),
                ToggleList.makeLine("存缴单位", houseFundInfo.data.compName),
                ToggleList.makeLine("账户变动月份", houseFundInfo.data.bankAcctDate)
        ));

        //关联企业
        List<ToggleList.ToggleListBean> relatedList = new ArrayList<>();
        // Each enterprise contributes five lines to one shared list, so two enterprises give ten
        // lines in a single section; an empty enterprise list gives the section no lines.
        for (NaturalDetailResponse.DataBeanXXXX.AffiliatedEnterprise enterprise : data.affiliatedEnterprise) {
            relatedList.addAll(Arrays.asList(
                    ToggleList.makeLine("黑名单数量", enterprise.blackCount),
                    ToggleList.makeLine("社会信用代码", enterprise.creditCode),
                    ToggleList.makeLine("企业名称", enterprise.enterpriseName),
                    ToggleList.makeLine("职位信息", enterprise.executiveTypeName),
                    ToggleList.makeLine("失信惩戒数量", enterprise.jointThemeCount)
            ));
        }
        tlRelated.setData(relatedList);

        //社保缴纳信息
        List<ToggleList.ToggleListBean> socialList = new ArrayList<>();
        // Each monthly record adds nine lines, with the six boolean flags rendered as 是 or 否.
        for (NaturalDetailResponse.DataBeanXXXX.SocialSecurityBean.DataBeanXXX dataBean : data.socialSecurity.data) {
            socialList.addAll(Arrays.asList(
                    ToggleList.makeLine("缴交公司", dataBean.company),
                    ToggleList.makeLine("缴交月份", dataBean.currentMonth),
                    ToggleList.makeLine("是否缴交工商保险", dataBean.hasEmploymentInjuryInsurance ? "是" : "否"),
                    ToggleList.makeLine("是否缴交养老保险", dataBean.hasEndowmentInsurance ? "是" : "否"),
                    ToggleList.makeLine("是否缴交生育保险", dataBean.hasMaternityInsurance ? "是" : "否"),
                    ToggleList.makeLine("是否缴交医疗保险", dataBean.hasMedicalInsurance ? "是" : "否"),
                    ToggleList.makeLine("是否缴交失业保险", dataBean.hasUnemploymentInsurance ? "是" : "否"),
                    ToggleList.makeLine("当月是否缴交保险", dataBean.hasPay ? "是" : "否"),
                    ToggleList.makeLine("当月已缴交种类", dataBean.socialString)
            ));
        }
        tlSocial.setData(socialList);
        //记录信息
        NaturalDetailResponse.DataBeanXXXX.RecordDataBean rdb = data.recordData;
        // The record section is built in a fixed order: a header line made with makeLine(title,
        // 1), then that category's groups from addChildRecord, for the base, good, prompt and
        // warning categories in turn.
        List<ToggleList.ToggleListBean> list = new ArrayList<>();
        list.add(ToggleList.makeLine("基础记录信息", 1));
        addChildRecord(rdb.baseData, list);
        list.add(ToggleList.makeLine("良好记录信息", 1));
        addChildRecord(rdb.goodData, list);
        list.add(ToggleList.makeLine("提示记录信息", 1));
        addChildRecord(rdb.promptData, list);
        list.add(ToggleList.makeLine("警示记录信息", 1));
        addChildRecord(rdb.warningData, list);
        tlRecord.setData(list);

    }

    /**
     * Appends into newList in place rather than returning a new list, so the caller decides where
     * the lines land. For each group it adds a line with the group's tagName, then for each single
     * record another tagName line followed by one attributeCn/content line per datas entry. One
     * group holding two records with three datas each gives 1 + 2 × (1 + 3) = 9 lines.
     */
    public void addChildRecord(List<NaturalDetailResponse.DataBeanXXXX.RecordData> list, List<ToggleList.ToggleListBean> newList) {
        for (NaturalDetailResponse.DataBeanXXXX.RecordData recordData : list) {
            newList.add(ToggleList.makeLine(recordData.tagName, 1));
            for (NaturalDetailResponse.DataBeanXXXX.RecordData.SingleRecordDataBean singleRecordData : recordData.singleRecordData) {
                newList.add(ToggleList.makeLine(recordData.tagName, 1));
                for (NaturalDetailResponse.DataBeanXXXX.RecordData.SingleRecordDataBean.DatasBean datasBean : singleRecordData.datas) {
                    newList.add(ToggleList.makeLine(datasBean.attributeCn, datasBean.content));
                }
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The ID is stored on the presenter before doRefresh because NaturalPresenter.provider
        // reads it with get("idCard") when building the request.
        getP().put("idCard", getArguments().getString("idCard"));
        doRefresh();
    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        // Starts from the base configuration's builder so that only the layout and the retry flag
        // change here.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.fragment_natural)
                .setRetryAble(true)
                .build();
    }
}
