/*
 * Lists messages found by a keyword search and opens a detail screen when a row is tapped. start()
 * puts the keyword in the launching Intent, createPresenter() reads it back into
 * SearchMsgPresenter, and the base RvToolbarActivity hands each loaded page to onNotifyDataChange.
 * initData sets up the divider and click handling, then calls doRefresh() to load the first page.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.WorkBenchSearchResponse;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.notice.NoticeDetailActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public class SearchMsgActivity extends RvToolbarActivity<SearchMsgPresenter, List<WorkBenchSearchResponse.RowsBean>> {
    /**
     * Intent extra key shared by start() and createPresenter(); both must use the same key or the
     * presenter gets a null keyword.
     */
    private static final String EXTRA_KEYWORD = "keyword";

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchMsgActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Starts from the base configuration and turns on retry after a failed load and load-more
        // paging, which SearchMsgPresenter serves page by page.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<WorkBenchSearchResponse.RowsBean>(getContext(), R.layout.adapter_msg_search) {
            @Override
            protected void convert(ViewHolder holder, WorkBenchSearchResponse.RowsBean item, int position) {
                holder.delegate().setText(R.id.tv_title_adapter, item.content);
                holder.delegate().setText(R.id.tv_type_adapter, item.businessType);
                holder.delegate().setText(R.id.tv_time_adapter, item.createTime);
            }
        };
    }

    @Override
    protected SearchMsgPresenter createPresenter() {
        return new SearchMsgPresenter(getIntent().getStringExtra(EXTRA_KEYWORD));
    }

    @Override
    public void onNotifyDataChange(boolean refresh, List<WorkBenchSearchResponse.RowsBean> data) {
        // A null page is ignored so the list keeps what it shows; a refresh replaces the whole
        // list, while a load-more appends the rows and notifies only the inserted range.
        if (data == null) return;
        if (refresh) {
            ((CommonRecyclerAdapter) getAdapter()).setData(data);
        } else {
            ((CommonRecyclerAdapter) getAdapter()).appendDataNotifyInsert(data);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(getRecyclerView(), R.id.rl_msg_search).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The clicked row is read back from the adapter by position and routed by its
                // businessType; a type matching neither literal does nothing.
                WorkBenchSearchResponse.RowsBean rowsBean = (WorkBenchSearchResponse.RowsBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);

                if (rowsBean.businessType.equals("通知公告消息")){
                    try {
                        // The notice code is the text after the first '='; a url of 'a=b' gives
                        // parts ['a','b'] and code 'b', and a url with no '=' opens nothing. A
                        // null url throws inside the try and is only logged.
                        String []parts=rowsBean.url.split("=");
                        if (parts.length>1){
                            String code=parts[1];
                            NoticeDetailActivity.start(SearchMsgActivity.this,code);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else if (rowsBean.businessType.equals("流程消息")){
                    try {
                        // A url of 'A#_#B#_#C' gives three parts, so workFlowCode is 'A' and
                        // wfNodeInstanceId is 'B'. At least three parts are required even though
                        // only the first two are read.
                        String []parts=rowsBean.url.split("#_#");
                        if (parts.length>2){
                            String workFlowCode=parts[0];
                            String wfNodeInstanceId=parts[1];
                            WorkFlowUtil.toFlowDetail(SearchMsgActivity.this,wfNodeInstanceId,workFlowCode);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });

        // Loads the first page once the decoration and click handling are in place.
        doRefresh();
    }
}
