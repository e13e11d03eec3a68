/*
 * Feedback entry screen that lists feedback types loaded by FeedbackPresenter. Tapping a type
 * opens a question form with that type's id, the post-demand view opens a requirement form, and a
 * toolbar menu item opens the feedback history. initData runs initTypeList before doRefresh
 * because onNotifyDataChange writes into the adapter that initTypeList creates.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.FeedbackTypeBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public class FeedbackActivity extends EvToolbarActivity<FeedbackPresenter, List<FeedbackTypeBean>> {
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // The activity_feedback layout must hold recycler_type and ll_post_demand, both looked up
        // by FeedbackActivity_ViewBinding.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_feedback)
                .build();
    }

    @BindView(R.id.recycler_type)
    RecyclerView recyclerView;

    /**
     * Created in initTypeList and shared by the click listener and onNotifyDataChange.
     */
    CommonRecyclerAdapter<FeedbackTypeBean> adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initTypeList();
        doRefresh();
    }

    private void initTypeList() {
        //设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_line_vertical));
        recyclerView.addItemDecoration(divider);
        // canScrollVertically returning false stops this list from scrolling vertically by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each row shows the type name with its tip, and the adapter is also kept in the field for
        // later reads.
        recyclerView.setAdapter(adapter = new CommonRecyclerAdapter<FeedbackTypeBean>(this, R.layout.layout_feedback_type_item) {
            @Override
            protected void convert(ViewHolder holder, FeedbackTypeBean data, int position) {
                holder.delegate().setText(R.id.tv_title,data.typeName);
                holder.delegate().setText(R.id.tv_desc,data.typeTip);
            }
        });
        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView rv, View v, int position) {
                        FeedbackTypeBean item = adapter.getItem(position);
                        // Only the type id is passed on to the question form.
                        FeedbackFormActivity.startQuestion(getContext(),item.id);
                    }
                });
    }

    @Override
    public void onNotifyDataChange(List<FeedbackTypeBean> data) {
        // Each result replaces the whole type list; this screen has no paging.
        adapter.setData(data);
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    /**
     * 提交需求
     */
    @OnClick(R.id.ll_post_demand)
    public void postDemand(){
        // Opens the form in requirement mode, so no type id is involved.
        FeedbackFormActivity.startRequirement(getContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The history item consumes the event, and any other item falls through to the base
        // handling.
        if(item.getItemId() == R.id.action_history){
            FeedbackHistoryActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getOptionsMenuId() {
        // Menu resource that holds action_history, which onOptionsItemSelected handles.
        return R.menu.feedback_history;
    }
}
