/*
 * Lists one organisation's child units and members, with an index bar and sticky headers, and uses
 * the organisation name from the Intent as the title. The Intent carries orgId for the presenter
 * and the search bundle, and orgName for the title. initData wires the RecyclerView, adapter,
 * decoration and index bar around mDatas, then doRefresh loads the data. onNotifyDataChange
 * refills mDatas in place and tells each of them to redraw. The search menu item opens
 * AddressUserSearchFragment inside SearchProxyActivity with the same orgId.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.AddressListBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;
import cn.sydavo.xmgh.project.widget.indexbar.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddressUnitActivity extends EvToolbarActivity<AddressUnitPresenter, List<AddressListBean>> {
    private static final String EXTRA_ORG_ID = "orgId";
    private static final String EXTRA_ORG_NAME = "orgName";
    @BindView(R.id.rv_address_list)
    RecyclerView rvAddressList;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    /**
     * Shared by reference with the adapter, decoration and index bar, so it is only cleared and
     * refilled, never reassigned.
     */
    private List<AddressListBean> mDatas = new ArrayList<>();
    private SuspensionDecoration mDecoration;
    /**
     * The same manager goes to the RecyclerView and to the index bar, so index taps scroll this
     * list.
     */
    private LinearLayoutManager mManager;
    private AddressListAdapter addressListAdapter;

    public static void start(Context context, String orgID, String orgName) {
        Intent intent = new Intent(context, AddressUnitActivity.class);
        intent.putExtra(EXTRA_ORG_ID, orgID);
        intent.putExtra(EXTRA_ORG_NAME, orgName);
        context.startActivity(intent);
    }

    @Override
    protected AddressUnitPresenter createPresenter() {
        String orgId = getIntent().getStringExtra(EXTRA_ORG_ID);
        return new AddressUnitPresenter(orgId);
    }

    @Override
    public void onNotifyDataChange(List<AddressListBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        // The adapter is handed mDatas again before the index bar, decoration and
        // notifyDataSetChanged refresh from it.
        addressListAdapter.setData(mDatas);
        indexBar.setmSourceDatas(mDatas).invalidate();
        mDecoration.setmDatas(mDatas);
        addressListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra(EXTRA_ORG_NAME));
        mManager = new LinearLayoutManager(this);
        rvAddressList.setLayoutManager(mManager);
        addressListAdapter = new AddressListAdapter(this, mDatas);
        rvAddressList.setAdapter(addressListAdapter);
        mDecoration = new SuspensionDecoration(this, mDatas);
        rvAddressList.addItemDecoration(mDecoration);
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);
        // Called last because onNotifyDataChange needs the adapter and mDecoration created above.
        doRefresh();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_search_only;
    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        // Starts from the base config and changes only the content layout and the retry flag.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_address_list)
                .setRetryAble(true)
                .build();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {//通讯录中搜索
            Bundle bundle = new Bundle();
            // Reuses the EXTRA_ORG_ID key, so the search fragment finds the organisation under
            // "orgId". Any other menu item goes to the superclass.
            bundle.putString(EXTRA_ORG_ID, getIntent().getStringExtra(EXTRA_ORG_ID));
            SearchProxyActivity.start(getContext(), AddressUserSearchFragment.class, "请输入关键字", bundle);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
