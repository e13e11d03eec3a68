/*
 * Shows one termination-leave application. The presenter loads a FormDetailDTO, and setFormData
 * copies its fields into the bound text views and fills the attachment list. The workflow
 * overrides use the same DTO to open the flow chart, the edit form or the send page.
 * getFormViewRes names the layout that holds this form inside the WorkFlowDetailActivity screen.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveDetailBean;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowOp;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Description: 销假申请详情
 */
public class TerminateLeaveApplyDetailActivity extends WorkFlowDetailActivity<TerminateLeaveApplyDetailPresenter, FormDetailDTO> {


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
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_begin_time)
    TextView tvLeaveBeginTime;
    @BindView(R.id.tv_leave_end_time)
    TextView tvLeaveEndTime;
    @BindView(R.id.tv_leave_reason)
    TextView tvLeaveReason;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.recycler_attr)
    RecyclerView attrRecycler;

    /**
     * Uses the workflow instance id from the loaded record. A DTO without terminateLeaveOa throws
     * NullPointerException here, in toEditFormPage and in setFormData.
     */
    @Override
    public void toFlowChartPage(FormDetailDTO result) {
        WorkFlowUtil.toFlowChatPage(this, "销假管理", result.terminateLeaveOa.wiId);
    }

    @Override
    public void toEditFormPage(FormDetailDTO result) {
        // Passes both the record id and the workflow instance id so the form can reopen this same
        // application.
        TerminateLeaveApplyFormActivity.start(getContext(), result.terminateLeaveOa.myId, result.terminateLeaveOa.wiId);
    }

    @Override
    public TerminateLeaveApplyDetailPresenter createPresenter(String myId, String wiId) {
        return new TerminateLeaveApplyDetailPresenter(myId, wiId);
    }

    /**
     * Each value is set straight from the record with no formatting, so a null field shows as
     * empty text in its TextView.
     */
    @Override
    public void setFormData(FormDetailDTO data) {
        TerminateLeaveDetailBean.TerminateLeaveOa apply = data.terminateLeaveOa;
        PictureHelper.loadPortrait(sdvAvatar, apply.createName, "");
        tvActivity.setText(WorkFlowUtil.getStateName(apply.procInstState));
        // getProcInstStateColor must return a color resource id, because ContextCompat.getColor
        // resolves it through this activity and throws if no such resource exists.
        tvActivity.setTextColor(ContextCompat.getColor(this,WorkFlowUtil.getProcInstStateColor(apply.procInstState)));
        tvName.setText(apply.createName);
        tvApplyTime.setText(apply.createdTime);
        tvOrgName.setText(apply.orgName);
        tvLeaveType.setText(apply.leaveType);
        tvLeaveBeginTime.setText(apply.startDateBefore);
        tvLeaveEndTime.setText(apply.endDateBefore);
        tvLeaveReason.setText(apply.reasonBefore);
        tvBeginTime.setText(apply.startTime);
        tvEndTime.setText(apply.endTime);
        tvDays.setText(apply.daySum);
        tvReason.setText(apply.terminateLeaveReason);
        setAttrRecycler(data.attrBeans);
    }

    /**
     * Wires the click handler and the layout manager before installing the adapter. The handler
     * reads the adapter at click time, so it always uses the adapter installed at the moment of
     * the tap.
     */
    private void setAttrRecycler(final List<AttrBean> attrBeans) {
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, View view, int position) {
                // This unchecked cast relies on the recycler holding the CommonRecyclerAdapter
                // installed below.
                CommonRecyclerAdapter<AttrBean> adapter = (CommonRecyclerAdapter<AttrBean>) attrRecycler.getAdapter();
                AttrBean item = adapter.getItem(position);
                FileExtUtl.viewAttr(getContext(), item);
            }
        });
        // Vertical scrolling is turned off, so this list never scrolls by itself.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        CommonRecyclerAdapter<AttrBean> adapter = new CommonRecyclerAdapter<AttrBean>(getContext(), R.layout.layout_apply_attr_detail_item) {
            @Override
            protected void convert(ViewHolder holder, AttrBean item, int position) {
                holder.delegate().setImageResource(R.id.iv_file_conver, FileExtUtl.getFileTypeCover(item.name));
                holder.delegate().setText(R.id.tv_file_name, item.name);
                holder.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
            }
        };
        // The list comes from the DTO. When the attachment request fails, the presenter supplies
        // an empty list, so this section just shows no rows.
        adapter.setData(attrBeans);
        attrRecycler.setAdapter(adapter);
    }

    /**
     * Builds a fresh TerminateLeaveDetailBean from the DTO's record and separate list for the send
     * page; attachments are not carried over. The send page is started for a result with request
     * code 97.
     */
    @Override
    public void toFlowSendPage(FormDetailDTO item, WorkFlowOp actionButton) {
        TerminateLeaveDetailBean bean = new TerminateLeaveDetailBean();
        bean.terminateLeaveOa = item.terminateLeaveOa;
        bean.separateOaList = item.separateOaList;
        startActivityForResult(TerminateLeaveSendActivity.startTerminateIntent(getContext(), actionButton, bean), 97);
    }

    @Override
    public int getFormViewRes() {
        return R.layout.activity_resumption_apply_detail;
    }
}
