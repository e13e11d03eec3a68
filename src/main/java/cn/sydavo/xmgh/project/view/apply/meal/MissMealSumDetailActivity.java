/*
 * Shows a monthly missed-meal summary read-only. The base WorkFlowDetailActivity gets a
 * MissMealSumDetailPresenter from createPresenter and passes the loaded summary bean to
 * setFormData. setFormData fills the ButterKnife-bound views. The flow-chart and edit actions use
 * the bean's wiId and myId.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * <p class="detail">
 * 错过加班餐申请汇总详情
 * </p>
 */
public class MissMealSumDetailActivity extends WorkFlowDetailActivity<MissMealSumDetailPresenter, MissMealSumBean> {

    @Override
    public void setFormData(MissMealSumBean data) {
        // The collecting person's name drives both the portrait and the name label.
        PictureHelper.loadPortrait(sdvAvatar, data.gatherPerson, "");
        tvName.setText(data.gatherPerson);
        tvActivity.setText(WorkFlowUtil.getStateName(data.procInstState));
        tvActivity.setTextColor(ContextCompat.getColor(this, WorkFlowUtil.getProcInstStateColor(data.procInstState)));
        // The apply-date view shows gatherData.
        tvApplyDate.setText(data.gatherData);
        tvDepartment.setText(data.deptName);
        // deptName fills both the department view and the applying-department view.
        tvApplyDepartment.setText(data.deptName);
        tvUnit.setText(data.orgName);
        tvApplyMonth.setText(data.applyMonth);
        // The counts are turned into text with String.valueOf; passing an int straight to
        // TextView.setText would make Android treat it as a string resource id.
        tvMissDay.setText(String.valueOf(data.missDinnerNum));
        tvCompDay.setText(String.valueOf(data.restNum));
        tvMissCount.setText(String.valueOf(data.missDinnerCount));
        tvSheetId.setText(data.sheetId);
    }

    @Override
    public void toFlowChartPage(MissMealSumBean data) {
        // Opens the flow chart for this summary's workflow, labelled "加班误餐汇总".
        WorkFlowUtil.toFlowChatPage(this, "加班误餐汇总", data.wiId);
    }

    @Override
    public void toEditFormPage(MissMealSumBean data) {
        // Reopens the summary form with both ids, so it edits this summary rather than starting a
        // new one.
        MissMealSumFormActivity.start(getContext(), data.myId, data.wiId);
    }

    @Override
    public MissMealSumDetailPresenter createPresenter(String myId, String wiId) {
        return new MissMealSumDetailPresenter(myId, wiId);
    }

    @Override
    public int getFormViewRes() {
        return R.layout.activity_miss_meal_summary_detail;
    }

    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_apply_department)
    TextView tvApplyDepartment;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_apply_month)
    TextView tvApplyMonth;
    @BindView(R.id.tv_miss_day)
    TextView tvMissDay;
    @BindView(R.id.tv_comp_day)
    TextView tvCompDay;
    @BindView(R.id.tv_miss_count)
    TextView tvMissCount;
    @BindView(R.id.tv_sheetId)
    TextView tvSheetId;
}
