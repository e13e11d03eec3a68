/*
 * Shows one errand application inside the generic workflow detail screen by filling in
 * WorkFlowDetailActivity's hooks. setFormData copies the fields of an ErrandBean into the avatar
 * and text views. createPresenter ties the screen to an ErrandApplyDetailPresenter for the given
 * myId and wiId. The flow-chart and edit actions pass the bean's ids on to other pages.
 */
package cn.sydavo.xmgh.project.view.apply.errand;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.ErrandBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class ErrandApplyDetailActivity extends WorkFlowDetailActivity<ErrandApplyDetailPresenter, ErrandBean> {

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
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.tv_invitor)
    TextView tvInvitor;
    @BindView(R.id.tv_b_person)
    TextView tvBPerson;
    @BindView(R.id.tv_reason)
    TextView tvReason;

    @Override
    public void toFlowChartPage(ErrandBean travelBean) {
        // The chart page receives only a fixed title and the workflow instance id.
        WorkFlowUtil.toFlowChatPage(this, "出差申请", travelBean.wiId);
    }

    @Override
    public void toEditFormPage(ErrandBean errandBean) {
        // Editing needs both ids, so the form page can reload the same record within its workflow
        // instance.
        ErrandApplyFormActivity.start(this.getContext(), errandBean.myId, errandBean.wiId);
    }

    @Override
    public void setFormData(ErrandBean errandBean) {
        // The portrait is loaded from the user name, with an empty string as the third argument.
        PictureHelper.loadPortrait(sdvAvatar, errandBean.userName, "");
        tvActivity.setText(WorkFlowUtil.getStateName(errandBean.procInstState));
        // The label text and its colour both come from procInstState, so they stay in step for
        // every state.
        tvActivity.setTextColor(ContextCompat.getColor(this, WorkFlowUtil.getProcInstStateColor(errandBean.procInstState)));
        tvName.setText(errandBean.userName);
        tvApplyTime.setText(errandBean.applyTime);
        tvOrgName.setText(errandBean.orgName);
        tvPlace.setText(errandBean.goPlace);
        tvBeginTime.setText(errandBean.startTime);
        tvEndTime.setText(errandBean.overTime);
        tvDays.setText(errandBean.dayLength);
        tvWay.setText(errandBean.goBackWay);
        tvInvitor.setText(errandBean.inviteCompany);
        tvBPerson.setText(errandBean.bPerson);
        tvReason.setText(errandBean.reason);
    }

    @Override
    public ErrandApplyDetailPresenter createPresenter(String myId, String wiId) {
        // A new presenter is created for each record, keyed by its myId and wiId.
        return new ErrandApplyDetailPresenter(myId, wiId);
    }

    @Override
    public int getFormViewRes() {
        // The ids in this layout must match the @BindView fields above, or binding throws when the
        // screen starts.
        return R.layout.activity_travel_apply_detail;
    }
}
