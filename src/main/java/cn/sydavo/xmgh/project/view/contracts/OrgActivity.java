/*
 * Lets the user pick an organisation and returns it to the caller. The list comes from
 * OrgPresenter after doRefresh and replaces the adapter's data on each notify. Tapping a row
 * returns its id and name under EXTRA_ORG_ID and EXTRA_ORG_NAME with RESULT_OK and closes. The
 * search menu action opens a search screen whose accepted reply is passed back to the caller as it
 * is.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressOrgResponse;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public class OrgActivity extends RvToolbarActivity<OrgPresenter, List<AddressOrgResponse>> {
    /**
     * Result keys shared by the row tap and the search path.
     */
    public static final String EXTRA_ORG_ID = "orgId";
    public static final String EXTRA_ORG_NAME = "orgName";

    public static void start(Context context) {
        Intent starter = new Intent(context, OrgActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_search_only;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // A search result comes back through onActivityResult, which treats request code
                // REQUEST_SEARCH with RESULT_OK as a pick.
                SearchProxyActivity.startForResult(getContext(), AddressOrgSearchFragment.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SearchProxyActivity.REQUEST_SEARCH && resultCode == RESULT_OK) {
            String orgId = data.getStringExtra(OrgActivity.EXTRA_ORG_ID);
            String orgName = data.getStringExtra((OrgActivity.EXTRA_ORG_NAME));

            // The whole search reply is forwarded as this screen's result, so whatever extras the
            // search put in reach the caller without being copied one by one.
            setResult(RESULT_OK, data);
            this.finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                        AddressOrgResponse item = (AddressOrgResponse) ((CommonRecyclerAdapter) getAdapter()).getItem(position);

                        Intent result = new Intent();
                        result.putExtra(EXTRA_ORG_ID, item.id);
                        result.putExtra(EXTRA_ORG_NAME, item.organizationName);

                        setResult(RESULT_OK, result);
                        OrgActivity.this.finish();
                    }
                });
        // The listener is attached before loading, so rows are clickable as soon as they appear.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<AddressOrgResponse>(getContext(), R.layout.delegate_address_unit) {
            @Override
            protected void convert(ViewHolder holder, AddressOrgResponse data, int position) {
                // Only the first row shows the header view; every later position hides it, so the
                // header appears once above the list.
                holder.delegate().setVisible(R.id.view_header, position == 0);
                holder.delegate().setText(R.id.tv_unit_name, data.organizationName);
            }
        };
    }

    @Override
    public OrgPresenter createPresenter() {
        return new OrgPresenter();
    }

    /**
     * The presenter returns one complete filtered list, so the page flag is ignored and the data
     * is replaced outright.
     */
    @Override
    public void onNotifyDataChange(boolean isFirstPage, List<AddressOrgResponse> data) {
        ((CommonRecyclerAdapter) getAdapter()).setData(data);
    }
}
