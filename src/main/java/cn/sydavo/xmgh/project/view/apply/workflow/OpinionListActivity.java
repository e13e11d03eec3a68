/*
 * Shows the opinion list as a numbered list and returns the tapped opinion's text.
 * OpinionListPresenter supplies the data, and onNotifyDataChange loads it into the adapter.
 * initData adds dividers and a click handler, then triggers the first load with doRefresh. A tap
 * sets RESULT_OK with the text under RESULT_DATA and closes the screen.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OpinionBean;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

/**
 * 意见列表，选中后返回意见内容
 */

public class OpinionListActivity extends RvToolbarActivity<OpinionListPresenter, List<OpinionBean>> {
    /**
     * Result key under which the chosen opinion's text is returned.
     */
    public static final String RESULT_DATA = "opinion";

    public static void start(Context context) {
        context.startActivity(new Intent(context, OpinionListActivity.class));
    }

    @Override
    protected OpinionListPresenter createPresenter() {
        return new OpinionListPresenter();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<OpinionBean>(getContext(), R.layout.layout_opinion_item) {
            @Override
            protected void convert(ViewHolder holder, OpinionBean data, int position) {
                // Numbering starts at 1: position 0 shows as "1、" followed by the text.
                holder.delegate().setText(R.id.tv_content, String.format("%d、%s", position + 1, data.text));
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView parent, View view, int position) {
                        // Looks up the clicked row's bean from the adapter by position; only its
                        // text goes into the result.
                        OpinionBean item = (OpinionBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_DATA, item.text));
                        finish();
                    }
                });

        // Starts the first load; without it the list stays empty.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(boolean refresh, List<OpinionBean> data) {
        CommonRecyclerAdapter<OpinionBean> adapter = (CommonRecyclerAdapter<OpinionBean>) getAdapter();
        // A refresh replaces the rows. Otherwise the new data is appended after the existing rows.
        if (refresh) adapter.clear();
        adapter.appendData(data);
    }
}
