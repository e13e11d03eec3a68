/*
 * Searches the users of one organisation by name. Each query stores the keyword and triggers a
 * refresh. The paired presenter then fetches the organisation's whole user list, and this fragment
 * keeps only the names containing the keyword. The same keyword field is read by the row binder to
 * highlight the match in each name. The organisation id passes from the fragment arguments into
 * the presenter's store in initData, so initData has to run before the first refresh.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.model.bean.dto.respone.OrgUsersResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AddressUserSearchFragment extends RvLazyFragment<AddressUserSearchPresenter,List<OrgUsersResponse.RowsBean>> implements Searchable {

    public static final String ARG_ORG_ID = "orgId";
    public static final String ARG_GROUP_ID = "groupID";
    /**
     * Starts empty, so before any search every name passes the contains check in
     * onNotifyDataChange.
     */
    String keyword = "";
    /**
     * Holds only the rows that matched the last keyword; it is cleared and refilled on every data
     * change and then handed to the adapter.
     */
    public List<OrgUsersResponse.RowsBean> searchList = new ArrayList<>();
    private int currentType = 1;
    public String getKeyword() {
        return keyword;
    }

    public static AddressSearchFragment newInstance(){
        AddressSearchFragment fragment = new AddressSearchFragment();

        return fragment;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<OrgUsersResponse.RowsBean>(getContext(), R.layout.delegate_address_list) {
            @Override
            protected void convert(ViewHolder holder, final OrgUsersResponse.RowsBean rowsBean, int position) {
                SimpleDraweeView sdv_avatar = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);
                PictureHelper.loadPortrait(sdv_avatar,rowsBean.fullName,"");
                String fullName = rowsBean.fullName;
                // Reads the keyword at bind time, so rows bound after a new search highlight the
                // new match.
                holder.delegate().setText(R.id.tv_list_adapter,SpannableUtil.highLightContent(rowsBean.fullName,keyword));
                holder.getView(R.id.ll_list_address).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressDetailActivity.start(context,rowsBean.id);
                    }
                });

            }
        };
    }

    @Override
    protected AddressUserSearchPresenter  createPresenter() {
        return new AddressUserSearchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_address_user_search;
    }

    @Override
    public void onBind(SearchView searchView) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initPersonRv();
        // Both reads assume the fragment was created with an arguments Bundle; if getArguments()
        // returns null, the call throws a NullPointerException.
        currentType = getArguments().getInt("searchType");
        // Stored under ARG_ORG_ID so the presenter's provider can read it back when it builds the
        // request.
        getP().put(ARG_ORG_ID,getArguments().getString(ARG_ORG_ID));
        // Keeps the empty view hidden on first display, before any search has run.
        getEasyRecyclerView().getEmptyView().hide();
    }

    private void initPersonRv() {
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
            }
        });

    }

    @Override
    public void search(CharSequence query) {
        // The keyword must be set before doRefresh, because the refreshed rows are filtered
        // against it in onNotifyDataChange.
        keyword = query.toString();
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable List<OrgUsersResponse.RowsBean> data) {
        searchList.clear();
        for (OrgUsersResponse.RowsBean bean : data) {
            // This is a case-sensitive substring test: keyword "ab" keeps a row named "abc" but
            // drops one named "ABc".
            if (bean.fullName.contains(keyword)){
                searchList.add(bean);
            }
        }
        ((CommonRecyclerAdapter) getAdapter()).setData(searchList);
    }

}
