/*
 * Shows the list of leave categories returned by LeaveApplyTypePresenter and opens the matching
 * leave form when one is tapped. initData adds a divider and the click listener, then calls
 * doRefresh so the presenter loads the list, and onNotifyDataChange puts the result into the
 * adapter. On a tap, LeaveHelper picks the form activity from the category name. The optional
 * Bundle the screen was started with is passed on to that form.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public class LeaveApplyTypeActivity extends RvToolbarActivity<LeaveApplyTypePresenter,List<LeaveTypeBean>> {
    /**
     * Key under which start(Context, Bundle) stores the caller's bundle; the click handler reads
     * it back with the same key.
     */
    public static final String EXTRA_FORM_ARG = "ARG";

    public static void start(Context context) {
        Intent intent = new Intent(context, LeaveApplyTypeActivity.class);
        context.startActivity(intent);
    }
    /**
     * Use this overload to pass extra form arguments through this screen unchanged to whichever
     * leave form is opened next.
     */
    public static void start(Context context, Bundle arg) {
        Intent intent = new Intent(context, LeaveApplyTypeActivity.class);
        intent.putExtra(LeaveApplyTypeActivity.EXTRA_FORM_ARG, arg);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Builds on the base config and only enables retry, so a failed load can be attempted
        // again.
        return super.getConfig()
                .newBuilder()
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle state) {

        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The position from the click is used directly as the index into the adapter's
                // current list, so it matches the last data given to setData.
                LeaveTypeBean data = (LeaveTypeBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                // This is null when the screen was opened through start(Context); an empty Bundle
                // is used instead, so the form always receives a non-null argument.
                Bundle arg = getIntent().getBundleExtra(EXTRA_FORM_ARG);
                if (arg == null) {
                    arg = new Bundle();
                }
                LeaveFormActivity.newForm(getContext(),
                        LeaveHelper.getLeaveFormActivity(data.leaveCategory),
                        data.leaveCategory, arg);
            }
        });

        // The first load starts only after the click listener is attached.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<LeaveTypeBean>(this,R.layout.layout_leave_apply_type_item) {
            @Override
            protected void convert(ViewHolder holder, LeaveTypeBean entity, int position) {
                // Each row shows only the category name, and that same string later selects the
                // form.
                holder.delegate().setText(R.id.tv_title,entity.leaveCategory);
            }
        };
    }

    /**
     * Replaces the adapter's whole list on every load, whatever the value of fromRefresh, so
     * results are never appended.
     */
    @Override
    public void onNotifyDataChange(boolean fromRefresh, List<LeaveTypeBean> data) {
        ((CommonRecyclerAdapter) getAdapter()).setData(data);
    }

    @Override
    public LeaveApplyTypePresenter createPresenter() {
        return new LeaveApplyTypePresenter();
    }
}
