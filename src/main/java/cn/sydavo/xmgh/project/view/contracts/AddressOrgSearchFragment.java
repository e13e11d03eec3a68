/*
 * Searches organizations by keyword and returns the picked one to the host activity. search()
 * stores the keyword and refreshes, and AddressOrgSearchPresenter reads it through getKeyword()
 * for the request. onNotifyDataChange filters the result again by keyword on the client, then
 * either replaces the list with the matches or shows the empty state. Tapping a row sets RESULT_OK
 * with the organization's id and name and finishes the host activity.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressOrgResponse;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织搜索
 */
public class AddressOrgSearchFragment extends RvLazyFragment<AddressOrgSearchPresenter, List<AddressOrgResponse>> implements Searchable {

    /**
     * Starts empty, so before any search every name passes the contains() filter.
     */
    String keyword = "";

    @Override
    @NonNull
    public RvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setLoadMoreAble(true)
                .setRetryAble(true)
                .build();
    }

    public static AddressOrgSearchFragment newInstance(String title) {
       return new AddressOrgSearchFragment();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<AddressOrgResponse>(getContext(), R.layout.delegate_address_unit) {
            @Override
            protected void convert(ViewHolder holder,AddressOrgResponse data, int position) {
                // The header view shows only above the first row.
                holder.delegate().setVisible(R.id.view_header,position == 0);
                holder.delegate().setText(R.id.tv_unit_name,SpannableUtil.highLightContent(data.organizationName,keyword));
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isGobalRefresh, List<AddressOrgResponse> data) {
        List<AddressOrgResponse> list = new ArrayList<>();
        for (AddressOrgResponse organization : data) {
            // contains is case-sensitive: with keyword "Fin", a name "finance" is dropped even if
            // the server returned it.
            if(organization.organizationName.contains(keyword)){
                list.add(organization);
            }
        }
        // On a match the old rows are cleared before appending, so the list holds only this
        // result. With no match the adapter is left as it was and showEmpty is called.
        if(list.size()>0){
            ((CommonRecyclerAdapter) getAdapter()).getDatas().clear();
            ((CommonRecyclerAdapter) getAdapter()).appendData(list);
        }else {
            showEmpty();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The empty view starts hidden and appears only once a search finds no match.
        getEasyRecyclerView().getEmptyView().hide();
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // Position indexes the adapter data, which holds only the filtered matches.
                AddressOrgResponse organization = (AddressOrgResponse) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                Intent intent = new Intent();
                intent.putExtra("orgId",organization.id);
                intent.putExtra("orgName",organization.organizationName);
                // Callers read the result under the keys "orgId" and "orgName".
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public AddressOrgSearchPresenter createPresenter() {
        return new AddressOrgSearchPresenter();
    }

    @Override
    public void search(CharSequence keyword) {
        this.keyword = keyword.toString();
        doRefresh();
    }

    @Override
    public void onBind(SearchView view) {

    }
}
