/*
 * Shows a vertically divided list of published FAQ entries fetched through FAQPresenter, and opens
 * FAQDetailActivity with the tapped entry. The base RvToolbarActivity drives loading: initData
 * calls doRefresh, the presenter's provider fetches the list, and the result comes back through
 * onNotifyDataChange. That method replaces the adapter's rows on a refresh and appends them
 * otherwise. The adapter built in createAdapter is the one getAdapter returns, which is why the
 * click handler and onNotifyDataChange both cast it to CommonRecyclerAdapter<FAQBean>.
 */
package cn.sydavo.xmgh.project.view.settings.about.faq;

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
import cn.sydavo.xmgh.project.model.bean.FAQBean;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public class FAQActivity extends RvToolbarActivity<FAQPresenter, List<FAQBean>> {
    public static void start(Context context) {
        Intent intent = new Intent(context, FAQActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Starts from the base config and turns on pull-to-refresh, load-more and retry for this
        // list.
        return super.getConfig().newBuilder()
                .setManualRefreshAble(true)
                .setLoadMoreAble(true)
                .setRetryAble(true)
                .build();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(divider);
        // The position is an adapter position, so the item is read from the same adapter that
        // createAdapter produced, and the whole bean is handed to the detail screen.
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView rv, View v, int position) {
                FAQBean item = ((CommonRecyclerAdapter<FAQBean>) getAdapter()).getItem(position);
                FAQDetailActivity.start(getContext(),item);
            }
        });
        // Runs the first load only after the divider and the click listener are in place.
        doRefresh();
    }


    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<FAQBean>(this, R.layout.item_question) {
            @Override
            protected void convert(ViewHolder holder, FAQBean bean, int position) {
                // A row shows only the entry title; the content is shown on the detail screen.
                holder.delegate().setText(R.id.tv_title,bean.title);
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<FAQBean> data) {
        CommonRecyclerAdapter<FAQBean> adapter = (CommonRecyclerAdapter<FAQBean>) getAdapter();
        // A refresh replaces the list, while a load-more result is appended after the existing
        // rows.
        if (isRefresh) {
            adapter.setData(data);
        } else {
            adapter.appendData(data);
        }
    }

    @Override
    public FAQPresenter createPresenter() {
        return new FAQPresenter();
    }

}
