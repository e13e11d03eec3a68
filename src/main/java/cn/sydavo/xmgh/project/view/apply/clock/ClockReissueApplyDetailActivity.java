/*
 * Shows one clock-reissue workflow request in read-only form by overriding hooks of
 * WorkFlowDetailActivity. The base class gets the form layout from getFormViewRes and a presenter
 * built from the two ids from createPresenter. setFormData fills the header, state, shift and
 * reason views from a ClockReissueBean, then builds the attachment list. The flow-chart and edit
 * actions hand the bean's ids on to other screens and keep no state of their own.
 */
package cn.sydavo.xmgh.project.view.apply.clock;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.ClockReissueBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ClockReissueApplyDetailActivity extends WorkFlowDetailActivity<ClockReissueApplyDetailPresenter, ClockReissueBean> {
    /**
     * The view fields are filled by ClockReissueApplyDetailActivity_ViewBinding from these ids and
     * are set back to null on unbind.
     */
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
    @BindView(R.id.tv_shift_time)
    TextView tvShiftTime;
    @BindView(R.id.tv_clock_time)
    TextView tvClockTime;

    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.recycler_attr)
    RecyclerView attrRecycler;

    @Override
    public void toFlowChartPage(ClockReissueBean data) {
        // Only the instance id wiId is passed on, together with a fixed page title.
        WorkFlowUtil.toFlowChatPage(getContext(), "补卡申请", data.wiId);
    }

    @Override
    public void toEditFormPage(ClockReissueBean data) {
        // The edit form gets both myId and wiId, so it can reopen the same request.
        ClockReissueApplyFormActivity.start(getContext(), data.myId, data.wiId);
    }

    @Override
    public int getFormViewRes() {
        return R.layout.activity_clock_reissue_apply_detail;
    }

    @Override
    public void setFormData(ClockReissueBean data) {
        PictureHelper.loadPortrait(sdvAvatar, data.userName, "");
        tvActivity.setText(WorkFlowUtil.getStateName(data.procInstState));
        // The workflow utility returns a color resource id, and ContextCompat turns it into an
        // actual color value.
        tvActivity.setTextColor(ContextCompat.getColor(this, WorkFlowUtil.getProcInstStateColor(data.procInstState)));
        tvName.setText(data.userName);
        tvUnit.setText(data.unitName);
        tvApplyTime.setText(data.applyTime);
        tvOrgName.setText(data.dept);

        //1-考勤组、2-值班组
        if (!TextUtils.isEmpty(data.recordType)) {
            switch (data.recordType) {
                case "1":
                    tvShiftTime.setText(String.format("考勤组 %s", data.shiftTime));
                    break;
                case "2":
                    tvShiftTime.setText(String.format("值班组 %s", data.shiftTime));
                    break;
                default:
                    tvShiftTime.setText(data.shiftTime);
                    break;
            }
        }
        tvClockTime.setText(data.cardPlaceTime);
        tvReason.setText(data.reason);

        setAttrRecycler(data.attachList);
    }

    private void setAttrRecycler(List<AttrBean> attachList) {
        // The click handler reads the item from whatever adapter is attached when the click
        // happens, so it still works even though the adapter is set later in this method.
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                AttrBean item = ((CommonRecyclerAdapter<AttrBean>) attrRecycler.getAdapter()).getItem(position);
                FileExtUtl.viewAttr(getContext(), item);
            }
        });

        // Vertical scrolling is turned off, so the list never scrolls by itself.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Each row shows an icon chosen from the attachment's file name, and the name itself.
        CommonRecyclerAdapter<AttrBean> adapter = new CommonRecyclerAdapter<AttrBean>(getContext(), R.layout.layout_apply_attr_detail_item) {

            @Override
            protected void convert(ViewHolder holder, AttrBean item, int position) {
                // 设置文件类型图标
                holder.delegate().setImageResource(R.id.iv_file_conver, FileExtUtl.getFileTypeCover(item.name));
                holder.delegate().setText(R.id.tv_file_name, item.name);
                // 文件大小
                holder.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
            }
        };

        // The data is loaded into the adapter before the adapter is attached to the recycler.
        adapter.setData(attachList);
        attrRecycler.setAdapter(adapter);
    }

    @Override
    public ClockReissueApplyDetailPresenter createPresenter(String myId, String wiId) {
        return new ClockReissueApplyDetailPresenter(myId, wiId);
    }
}
