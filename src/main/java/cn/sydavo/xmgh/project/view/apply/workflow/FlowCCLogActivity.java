/*
 * Shows the circulation (copy-to) history of one workflow instance as a list. A caller opens it
 * with start, which stores the instance id under EXTRA_WIID. initData starts a refresh, the
 * presenter reads the id back through getExtraWiid and fetches the records, and onNotifyDataChange
 * feeds the results into the adapter built by createAdapter. Each row shows the step name numbered
 * from 1, the sender, the recipient, both times, the opinion and a Chinese status label.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.FlowCCLogBean;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;

import java.util.List;

public class FlowCCLogActivity extends RvToolbarActivity<FlowCCLogPresenter, List<FlowCCLogBean>> {
    /**
     * Intent key used by both start and getExtraWiid; if they differ, the presenter gets null.
     */
    public static final String EXTRA_WIID = "wiid";

    public static void start(Context context, String wiid) {
        Intent intent = new Intent(context, FlowCCLogActivity.class);
        intent.putExtra(EXTRA_WIID, wiid);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Starts from the base configuration's builder, so any setting not changed here keeps its
        // value, and turns on retry, pull-to-refresh and load-more.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setManualRefreshAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load is a refresh, so onNotifyDataChange clears the adapter before adding
        // rows.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<FlowCCLogBean>(this, R.layout.layout_cc_log_item) {
            @Override
            protected void convert(ViewHolder viewHolder, FlowCCLogBean bean, int position) {
                // Rows are numbered from 1, so position 0 with activityName 审批 reads 1、审批.
                viewHolder.delegate().setText(R.id.tv_flow_name, String.format("%d、%s", position + 1, bean.activityName));
                viewHolder.delegate().setText(R.id.tv_name, bean.fromCreator);
                viewHolder.delegate().setText(R.id.tv_to_user, bean.realName);
                viewHolder.delegate().setText(R.id.tv_create_time, bean.createdTime);
                viewHolder.delegate().setText(R.id.tv_complete_time, bean.completedTime);
                viewHolder.delegate().setText(R.id.tv_opinion, bean.opinion);
                // Maps the service status code to a Chinese label, and any unlisted code,
                // including Other, shows 其他. Switching on a String dereferences it, so status must
                // be non-null.
                switch (bean.status) {
                    case "Unread":
                        viewHolder.delegate().setText(R.id.tv_status, "未读");
                        break;
                    case "Readed":
                        viewHolder.delegate().setText(R.id.tv_status, "已读");
                        break;
                    case "Completed":
                        viewHolder.delegate().setText(R.id.tv_status, "完成");
                        break;
                    case "InCommunication":
                        viewHolder.delegate().setText(R.id.tv_status, "沟通中");
                        break;
                    case "Suspend":
                        viewHolder.delegate().setText(R.id.tv_status, "挂起");
                        break;
                    case "Taskclaim":
                        viewHolder.delegate().setText(R.id.tv_status, "已认领");
                        break;
                    case "Other":
                    default:
                        viewHolder.delegate().setText(R.id.tv_status, "其他");
                        break;
                }
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean refresh, List<FlowCCLogBean> data) {
        // A refresh replaces the current rows and any other load appends to them, so two shown
        // rows plus three loaded gives five.
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        if (refresh) {
            adapter.clear();
        }
        adapter.appendData(data);
    }

    @Override
    public FlowCCLogPresenter createPresenter() {
        return new FlowCCLogPresenter();
    }

    /**
     * The presenter reads this on every load; it returns null if the activity was started without
     * the extra.
     */
    public String getExtraWiid() {
        return getIntent().getStringExtra(EXTRA_WIID);
    }
}
