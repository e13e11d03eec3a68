/*
 * Shows a list of groups handed in by the caller and opens a group's members on tap. start puts
 * the list into the intent, and createPresenter reads it back and gives it to
 * SearchGroupPresenter. doRefresh in initData leads to onNotifyDataChange, which replaces the
 * adapter's data. Each row shows the group name with its member count.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressSearchResponse;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.ArrayList;

public class SearchGroupActivity extends RvToolbarActivity<SearchGroupPresenter, ArrayList<AddressSearchResponse.GropListBean>> {
    private static final String EXTRA_LIST = "list";

    public static void start(Context context, ArrayList<AddressSearchResponse.GropListBean> list) {
        Intent starter = new Intent(context, SearchGroupActivity.class);
        starter.putExtra(EXTRA_LIST, list);
        context.startActivity(starter);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<AddressSearchResponse.GropListBean>(this, R.layout.delegate_address_group) {
            @Override
            protected void convert(ViewHolder holder, AddressSearchResponse.GropListBean data, int position) {
                // The format gives the name, then the count in parentheses: a group named Design
                // with 5 people shows as "Design(5)".
                holder.delegate().setText(R.id.tv_name_group,
                        String.format("%s(%d)", data.groupName, data.peopleNum));
            }
        };
    }

    @Override
    protected SearchGroupPresenter createPresenter() {
        // The list is read from the intent here, when the presenter is created, so start must have
        // set it before launch.
        ArrayList<AddressSearchResponse.GropListBean> list =
                getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        return new SearchGroupPresenter(list);
    }

    /**
     * Replaces the whole list each time; the page flag is not used.
     */
    @Override
    public void onNotifyDataChange(boolean isFirstPage, ArrayList<AddressSearchResponse.GropListBean> data) {
        ((CommonRecyclerAdapter) getAdapter()).setData(data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                        AddressSearchResponse.GropListBean item =
                                (AddressSearchResponse.GropListBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                        // This screen stays open underneath, so going back from the members list
                        // returns to these results.
                        GroupUsersActivity.start(SearchGroupActivity.this, item.groupName, item.id);

                    }
                });

        // A vertical divider drawn with the shared line drawable separates the rows.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(divider);

        doRefresh();
    }
}
