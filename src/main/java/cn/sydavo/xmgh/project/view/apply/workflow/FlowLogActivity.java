/*
 * Shows the approval history of one workflow instance, one row per step. start stores the instance
 * id and initData starts a refresh. FlowLogPresenter then loads the steps through getExtraWiid in
 * reversed order, and onNotifyDataChange fills the adapter. Each row shows the handler,
 * department, times, status, opinion and an optional signature image that opens in a picture
 * browser when tapped. The title line numbers steps counting down, and for any step except the
 * start it appends the command text in a color chosen by the command.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.FlowLogBean;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.PictureBrowserActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 流程详情
 */

public class FlowLogActivity extends RvToolbarActivity<FlowLogPresenter, List<FlowLogBean>> {
    /**
     * Key used by both start and getExtraWiid.
     */
    public static final String EXTRA_WIID = "wiid";

    public static void start(Context context, String wiid) {
        Intent intent = new Intent(context, FlowLogActivity.class);
        intent.putExtra(EXTRA_WIID, wiid);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Built on the base configuration's builder, turning on retry, manual refresh and
        // load-more.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setManualRefreshAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<FlowLogBean>(this, R.layout.layout_flow_log_item) {
            @Override
            protected void convert(final ViewHolder viewHolder, final FlowLogBean bean, int position) {
                viewHolder.delegate().setText(R.id.tv_deal_name, bean.realName);
                viewHolder.delegate().setText(R.id.tv_arrive_time, bean.createdTime);
                viewHolder.delegate().setText(R.id.tv_dpt, bean.userDpName);
                viewHolder.delegate().setText(R.id.tv_complete_time, bean.completedTime);

                // Unread steps get a blank status instead of statusText. equals is called on
                // status, so it must be non-null.
                if (bean.status.equals("Unread")) {
                    viewHolder.delegate().setText(R.id.tv_status, "");
                } else {
                    viewHolder.delegate().setText(R.id.tv_status, bean.statusText);
                }
                viewHolder.delegate().setText(R.id.tv_opinion, bean.opinion);
                // Hides the opinion block for the end step and shows it for every other step.
                viewHolder.delegate().setVisible(R.id.ll_opinion_container, !WorkFlowUtil.isActivityEnd(bean.activityCode));
                // The signature block is shown only when imgData is non-empty, but the image URI
                // and click listener below are still set on every bind.
                viewHolder.delegate().setVisible(R.id.ll_signature_container, !TextUtils.isEmpty(bean.imgData));
                SimpleDraweeView sigSdv = (SimpleDraweeView) viewHolder.getView(R.id.sdv_signature);
                sigSdv.setImageURI(bean.imgData);
                sigSdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same imgData string that the thumbnail shows.
                        PictureBrowserActivity.start(FlowLogActivity.this.getContext(), bean.imgData, -1, false);
                    }
                });

                // items are shown newest first, so number them from the end
                int order = getCount() - position;
                // With 4 rows, position 0 is numbered 4 and position 3 is numbered 1. The start
                // step is labelled as the applicant and gets no command text.
                if (WorkFlowUtil.isActivityStart(bean.activityCode)) {
                    viewHolder.delegate().setText(R.id.tv_flow_name, String.format("%d、申请人", order));
                } else {
                    viewHolder.delegate().setText(R.id.tv_flow_name, String.format("%d、%s", order, bean.activityName));
                    int color;
                    // Reject, Oppose and Invalid use red, Circulated, Referred and Approval use
                    // the primary color, and any other command uses gray. command must be non-null
                    // for the String switch.
                    switch (bean.command) {
                        case "Reject":
                            color = ContextCompat.getColor(FlowLogActivity.this.getContext(), R.color.color_tx_red);
                            break;
                        case "Oppose":
                            color = ContextCompat.getColor(FlowLogActivity.this.getContext(), R.color.color_tx_red);
                            break;
                        case "Invalid":
                            color = ContextCompat.getColor(FlowLogActivity.this.getContext(), R.color.color_tx_red);
                            break;
                        case "Circulated":
                            color = ContextCompat.getColor(FlowLogActivity.this.getContext(), R.color.colorPrimary);
                            break;
                        case "Referred":
                            color = ContextCompat.getColor(FlowLogActivity.this.getContext(), R.color.colorPrimary);
                            break;
                        case "Approval":
                            color = ContextCompat.getColor(FlowLogActivity.this.getContext(), R.color.colorPrimary);
                            break;
                        default:
                            color = ContextCompat.getColor(FlowLogActivity.this.getContext(), R.color.color_tx_gray);
                            break;
                    }
                    // Appended after the name. For example, order 2, activityName 审核 and an
                    // Approval command give "2、审核 " followed by commandText in the primary color,
                    // with commandText passed as both the text and the part to color.
                    viewHolder.delegate().appendText(R.id.tv_flow_name, " ");
                    viewHolder.delegate().appendText(R.id.tv_flow_name, SpannableUtil.highLightContent(bean.commandText, bean.commandText, color));
                }
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean refresh, List<FlowLogBean> data) {
        // A refresh clears the existing rows first; other loads append after them.
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        if (refresh) {
            adapter.clear();
        }
        adapter.appendData(data);
    }

    @Override
    public FlowLogPresenter createPresenter() {
        return new FlowLogPresenter();
    }

    /**
     * Returns null if the activity was opened without the extra.
     */
    public String getExtraWiid() {
        return getIntent().getStringExtra(EXTRA_WIID);
    }

}
