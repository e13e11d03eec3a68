/*
 * Shows one leave request inside the workflow detail screen this activity extends. createPresenter
 * and getFormViewRes give the base class its presenter and layout. setFormData copies a LeaveBean
 * into the bound views, hides optional rows and sections whose data is empty, and rebuilds the
 * attachment list. Editing opens the form activity picked for the leave type and waits for a
 * result; an OK result calls doRefresh so the shown data is reloaded.
 */
package cn.sydavo.xmgh.project.view.apply.leave.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.leave.LeaveHelper;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LeaveDetailActivity extends WorkFlowDetailActivity<LeaveDetailPresenter, LeaveBean> {
    /**
     * Links the launch in toEditFormPage to the branch in onActivityResult. Every other request
     * code is passed to super, so reusing this value for another request would divert that result
     * here.
     */
    private static final int REQUEST_EDIT_FORM = 0x85;
    /**
     * Each view field is assigned by LeaveDetailActivity_ViewBinding and set back to null by its
     * unbind, so the fields hold views only between those two calls.
     */
    @BindView(R.id.sdv_avatar) SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_activity) TextView tvActivity;
    @BindView(R.id.tv_leave_type) TextView tvLeaveType;
    @BindView(R.id.tv_leave_begin_time) TextView tvLeaveBeginTime;
    @BindView(R.id.tv_leave_end_time) TextView tvLeaveEndTime;
    @BindView(R.id.tv_days) TextView tvDays;
    @BindView(R.id.tv_time_length) TextView tvTimeLength;
    @BindView(R.id.ll_continuously) ViewGroup llContinuously;
    @BindView(R.id.tv_continuously) TextView tvContinuously;
    @BindView(R.id.ll_duty_record) ViewGroup llDutyRecord;
    @BindView(R.id.tv_duty_record) TextView tvDutyRecord;
    @BindView(R.id.ll_overtime_record) ViewGroup llOvertimeRecord;
    @BindView(R.id.tv_overtime_record) TextView tvOvertimeRecord;
    @BindView(R.id.ll_breastfeed) ViewGroup llBreastfeed;
    @BindView(R.id.tv_breastfeed) TextView tvBreastfeed;
    @BindView(R.id.ll_b_person) ViewGroup llBgan;
    @BindView(R.id.tv_b_gang) TextView tvBgan;
    @BindView(R.id.tv_reason) TextView tvReason;
    @BindView(R.id.tv_department) TextView tvDepartment;
    @BindView(R.id.tv_unit) TextView tvUnit;
    @BindView(R.id.ll_hours_container) View llHoursContainer;
    @BindView(R.id.recycler_attr) RecyclerView attrRecycler;

    /**
     * Runs on every setFormData call. A click looks up the item at the clicked position in the
     * current adapter and opens it through FileExtUtl.viewAttr, so the listener always reads
     * whatever data was set last.
     */
    private void setAttrRecycler(List<AttrBean> attrBeans) {
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener((recyclerView, v, position) -> {
            // The cast depends on the adapter installed below being a CommonRecyclerAdapter of
            // AttrBean; any other adapter type would throw ClassCastException on the first click.
            AttrBean attrBean = ((CommonRecyclerAdapter<AttrBean>) attrRecycler.getAdapter()).getItem(position);
            FileExtUtl.viewAttr(getContext(), attrBean);
        });
        // Vertical scrolling is switched off, so dragging over the attachment list does not scroll
        // the list itself.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        CommonRecyclerAdapter<AttrBean> attrAdapter = new CommonRecyclerAdapter<AttrBean>(getContext(), R.layout.layout_apply_attr_detail_item) {
            @Override
            protected void convert(ViewHolder helper, AttrBean item, int position) {
                // The cover icon is chosen by FileExtUtl from the attachment name.
                helper.delegate().setImageResource(R.id.iv_file_conver,FileExtUtl.getFileTypeCover(item.name));
                helper.delegate().setText(R.id.tv_file_name,item.name);
                helper.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
            }
        };
        attrAdapter.setData(attrBeans);
        attrRecycler.setAdapter(attrAdapter);
    }

    /**
     * Every id bound above must exist in this layout, because the required-view lookups in the
     * binding throw when an id is absent.
     */
    @Override
    public int getFormViewRes() {
        return R.layout.activity_apply_leave_detail;
    }

    @Override
    public LeaveDetailPresenter createPresenter(String processId, String taskId) {
        return new LeaveDetailPresenter(processId,taskId);
    }

    @Override
    public void toEditFormPage(LeaveBean requestBean) {
        // The form class depends on leaveType, so an edit opens the form that matches the kind of
        // leave. The record id and wiid go in the intent, and the result comes back under
        // REQUEST_EDIT_FORM.
        Class formActivity = LeaveHelper.getLeaveFormActivity(requestBean.leaveType);
        startActivityForResult(LeaveFormActivity.editFormIntent(getContext(), formActivity,requestBean.myId , requestBean.wiid),REQUEST_EDIT_FORM);
    }

    @Override
    public void toFlowChartPage(LeaveBean requestBean) {
        // The work item id comes from getExtraWiId, not from requestBean.wiid.
        WorkFlowUtil.toFlowChatPage(this,requestBean.leaveType,getExtraWiId());
    }

    @Override
    public void setFormData(LeaveBean data) {
        PictureHelper.loadPortrait(sdvAvatar,data.applyName,"");
        tvActivity.setText(WorkFlowUtil.getStateName(data.procInstState));
        tvActivity.setTextColor(ContextCompat.getColor(this,WorkFlowUtil.getProcInstStateColor(data.procInstState)));
        tvName.setText(data.applyName);
        tvLeaveType.setText(data.leaveType);
        tvLeaveBeginTime.setText(data.beginTime);
        tvLeaveEndTime.setText(data.endTime);
        // The check is plain string equality. An empty value or exactly "0" hides the hours row,
        // while "0.0" or "8" shows it; tvTimeLength is filled either way.
        llHoursContainer.setVisibility(TextUtils.isEmpty(data.hours) || TextUtils.equals(data.hours,"0") ? View.GONE : View.VISIBLE);
        tvTimeLength.setText(data.hours);
        tvDays.setText(data.days);

        // The row is shown only when bgang is non-empty, but the text is set in both cases.
        llBgan.setVisibility(TextUtils.isEmpty(data.bgang) ? View.GONE : View.VISIBLE);
        tvBgan.setText(data.bgang);
        tvReason.setText(data.reason);
        tvDepartment.setText(data.orgName);
        tvUnit.setText(data.unitName);
        setAttrRecycler(data.attachList);
        // 连续上班
        List<LeaveBean.Continuously> continuouslyList = data.continuouslyList;
        // Each record section below follows the same rule: hidden when its list is null or empty,
        // and otherwise filled with the items' toString values joined by "、" and a newline. For
        // example, two records a and b give "a、" on one line and "b" on the next; a null list sets
        // the text to "".
        llContinuously.setVisibility(continuouslyList == null || continuouslyList.isEmpty() ? View.GONE : View.VISIBLE);
        tvContinuously.setText(continuouslyList == null ? "" : TextUtils.join("、\n",continuouslyList));

        // 值班记录
        List<LeaveBean.OnDuty> onDutyList = data.onDutyList;
        llDutyRecord.setVisibility(onDutyList == null || onDutyList.isEmpty() ? View.GONE : View.VISIBLE);
        tvDutyRecord.setText(onDutyList == null ? "" : TextUtils.join("、\n",onDutyList));

        // 加班记录
        List<LeaveBean.Overtime> overtimeList = data.overtimeList;
        llOvertimeRecord.setVisibility(overtimeList == null || overtimeList.isEmpty() ? View.GONE : View.VISIBLE);
        tvOvertimeRecord.setText(overtimeList == null ? "" : TextUtils.join("、\n",overtimeList));

        // 哺乳假
        List<LeaveBean.Breastfeed> breastfeedList = data.breastfeedList;
        llBreastfeed.setVisibility(breastfeedList == null || breastfeedList.isEmpty() ? View.GONE : View.VISIBLE);
        tvBreastfeed.setText(breastfeedList == null ? "" : TextUtils.join("、\n",breastfeedList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_EDIT_FORM is handled here and never reaches super. Only RESULT_OK reloads the
        // page, so a cancelled edit leaves the shown data unchanged.
        switch (requestCode) {
            case REQUEST_EDIT_FORM:
                if (resultCode == RESULT_OK) doRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
