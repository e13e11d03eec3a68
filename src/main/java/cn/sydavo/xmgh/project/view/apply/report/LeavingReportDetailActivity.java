/*
 * Read-only detail screen for one leave-Xiamen report. The base workflow detail activity creates
 * the presenter from myId and wiId, then hands the loaded LeaveAmoyBean to setFormData, which
 * copies its fields into the bound text views. The flow-chart and edit actions reuse the bean's
 * wiId and myId to open the chart page or the editable form.
 */
package cn.sydavo.xmgh.project.view.apply.report;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveAmoyBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The view fields below are filled by LeavingReportDetailActivity_ViewBinding. They are null
 * before binding and again after unbind.
 */
public class LeavingReportDetailActivity extends WorkFlowDetailActivity<LeavingReportDetailPresenter, LeaveAmoyBean> {

    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_org)
    TextView tvOrgName;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_leaving_address)
    TextView tvLeavingAddress;
    @BindView(R.id.tv_leaving_reason)
    TextView tvLeavingReason;
    @BindView(R.id.tv_time_length)
    TextView tvTimeLength;
    @BindView(R.id.tv_reason)
    TextView tvReason;

    /**
     * The intent carries only the class and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LeavingReportDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void toFlowChartPage(LeaveAmoyBean bean) {
        // The chart is looked up by the workflow instance id alone. The title string is fixed for
        // this report type.
        WorkFlowUtil.toFlowChatPage(this, "离厦报备", bean.wiId);
    }

    @Override
    public void toEditFormPage(LeaveAmoyBean bean) {
        // Reopens the editable form with the same pair of ids, so edits apply to this record
        // rather than to a new draft.
        LeavingReportFormActivity.start(getContext(), bean.myId, bean.wiId);
    }

    @Override
    public LeavingReportDetailPresenter createPresenter(String myId, String wiId) {
        // Called with the ids the base class holds, so the presenter loads the same record that
        // the chart and edit actions use.
        return new LeavingReportDetailPresenter(myId, wiId);
    }

    @Override
    public void setFormData(LeaveAmoyBean bean) {
        // The portrait is keyed by userName with an empty second argument.
        PictureHelper.loadPortrait(sdvAvatar, bean.userName, "");
        // The label text and its colour are both derived from procInstState, so they always
        // describe the same state.
        tvActivity.setText(WorkFlowUtil.getStateName(bean.procInstState));
        tvActivity.setTextColor(ContextCompat.getColor(this, WorkFlowUtil.getProcInstStateColor(bean.procInstState)));
        tvName.setText(bean.userName);
        tvApplyTime.setText(bean.applyTime);
        tvOrgName.setText(bean.org);
        tvBeginTime.setText(bean.startTime);
        tvEndTime.setText(bean.overTime);
        tvDays.setText(bean.dayLength);
        tvLeavingAddress.setText(bean.goPlace);
        tvLeavingReason.setText(bean.reason);
        tvTimeLength.setText(bean.timeLength);
        tvReason.setText(bean.reason);
    }

    @Override
    public int getFormViewRes() {
        // Must contain every id bound by the binding class, since each lookup there is required.
        return R.layout.activity_leaving_report_apply_detail;
    }
}
