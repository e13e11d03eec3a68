/*
 * Shows a single missed-meal application read-only. The base WorkFlowDetailActivity creates
 * MissMealDetailPresenter through createPresenter and hands the loaded bean to setFormData.
 * setFormData writes each field into views bound by ButterKnife. The overtime list is flattened
 * into one text line. The flow-chart and edit actions reopen other screens using the bean's wiId
 * and myId.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * <p class="detail">
 * 错过加班餐申请详情
 * </p>
 *
 */
public class MissMealDetailActivity extends WorkFlowDetailActivity<MissMealDetailPresenter, MissMealBean> {

    @Override
    public void setFormData(MissMealBean leaveBean) {
        // The portrait is loaded by the applicant's user name, with an empty second argument.
        PictureHelper.loadPortrait(sdvAvatar, leaveBean.userName, "");
        tvName.setText(leaveBean.userName);
        // Both the status text and its colour are derived from procInstState, so the two always
        // describe the same state.
        tvActivity.setText(WorkFlowUtil.getStateName(leaveBean.procInstState));
        tvActivity.setTextColor(ContextCompat.getColor(this, WorkFlowUtil.getProcInstStateColor(leaveBean.procInstState)));
        tvUnit.setText(leaveBean.orgName);
        tvDepartment.setText(leaveBean.deptName);
        // The apply-time view is filled with applyMonth, not applyTime.
        tvApplyTime.setText(leaveBean.applyMonth);
        tvSheetId.setText(leaveBean.sheetId);
        tvOtTime.setText(leaveBean.overTime);

        // The view is cleared first because the entries below are appended; if setFormData ran
        // again without this, the old text would remain.
        tvOtReason.setText("");
        if(leaveBean.attachList!=null){
            for(int i=0; i<leaveBean.attachList.size(); i++){
                MissMealBean.OverTimeInfo overTimeInfo = leaveBean.attachList.get(i);
                if(i != 0 ){
                    tvOtReason.append("、");
                }
                // Entries are joined with "、". For example, two entries (a, b) and (c, d) produce
                // "【a】【b】、【c】【d】".
                tvOtReason.append(String.format("【%s】【%s】", overTimeInfo.overTime,overTimeInfo.reason));
            }
        }
        tvMissDay.setText(leaveBean.missDinnerNumber);
        tvCompDay.setText(leaveBean.compensatedLeaveNumber);
        tvCountDay.setText(leaveBean.countMissDinner);
    }

    @Override
    public void toFlowChartPage(MissMealBean leaveBean) {
        // Opens the flow chart for this record's workflow id, labelled "加班误餐".
        WorkFlowUtil.toFlowChatPage(this, "加班误餐", leaveBean.wiId);
    }

    @Override
    public void toEditFormPage(MissMealBean leaveBean) {
        // Both ids are passed to the form, so its presenter loads the existing record instead of a
        // draft.
        MissMealApplyFormActivity.start(getContext(), leaveBean.myId, leaveBean.wiId);
    }

    @Override
    public MissMealDetailPresenter createPresenter(String myid, String wiId) {
        return new MissMealDetailPresenter(myid, wiId);
    }


    @Override
    public int getFormViewRes() {
        // The layout must contain every view id bound below, or the generated binding fails when
        // it looks them up.
        return R.layout.activity_miss_meal_apply_detail;
    }



    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_department)
    TextView tvDepartment;

    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_ot_time)
    TextView tvOtTime;
    @BindView(R.id.tv_sheetId)
    TextView tvSheetId;
    @BindView(R.id.tv_ot_reason)
    TextView tvOtReason;
    @BindView(R.id.tv_miss_day)
    TextView tvMissDay;
    @BindView(R.id.tv_comp_day)
    TextView tvCompDay;
    @BindView(R.id.tv_count_day)
    TextView tvCountDay;

}
