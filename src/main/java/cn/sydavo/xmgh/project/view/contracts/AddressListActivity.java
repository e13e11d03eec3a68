/*
 * Contacts screen: a list with a personal group row, an organisation row, the organisation's child
 * units and its users, plus a letter index bar and sticky section headers. It waits for the
 * signed-in user to load and stores that user in the presenter before the first refresh. Each
 * refresh delivers an AddressDTO that is rebuilt into the one shared row list used by the adapter,
 * the index bar and the decoration. Picking another organisation through REQUEST_ORG changes the
 * presenter's org id and reloads. A search menu item opens the search screen for all contacts.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.AddressListBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.OrgUsersResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.ChildUnitResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;
import cn.sydavo.xmgh.project.widget.indexbar.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends EvToolbarActivity<AddressListPresenter, AddressDTO> {
    @BindView(R.id.rv_address_list)
    RecyclerView rvAddressList;
    @BindView(R.id.indexBar)
    IndexBar indexBar;//字母栏
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;//首字母放大显示

    private SuspensionDecoration mDecoration;
    /**
     * One list instance is shared by the adapter, the decoration and the index bar; it is cleared
     * and refilled in place, so all three always see the same rows.
     */
    private List<AddressListBean> mDatas = new ArrayList<>();
    private LinearLayoutManager mManager;
    private AddressListAdapter addressListAdapter;
    /**
     * Key under which the signed-in user is stored in the presenter before the first refresh.
     */
    public static final String ARG_USERBEAN = "userBean";
    /**
     * Index tag given to the fixed rows and unit rows, so they sit under one top entry in the
     * index bar.
     */
    private static final String INDEX_STRING_TOP = "↑";
    /**
     * Shown on the organisation row; it starts as the user's current organisation and is replaced
     * by the name returned from the organisation picker.
     */
    private String orgName;
    public static final int REQUEST_ORG = 0x702;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rvAddressList.setLayoutManager(mManager = new LinearLayoutManager(this));
        rvAddressList.setAdapter(addressListAdapter = new AddressListAdapter(this, mDatas));
        rvAddressList.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        // Loading is held back until the user is available, so the presenter has the user when it
        // builds its first request.
        AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                orgName = userBean.currentBigOrgName;
                getP().put(ARG_USERBEAN, userBean);
                doRefresh();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_ORG that carries data triggers a reload; a
        // cancelled pick leaves the list unchanged.
        if (requestCode == REQUEST_ORG && resultCode == RESULT_OK && data != null) {
            String orgId = data.getStringExtra("orgId");
            orgName = data.getStringExtra("orgName");
            // The org id is set before doRefresh so the reload uses the chosen organisation, and
            // orgName is updated first for the rebuilt organisation row.
            getP().setOrgId(orgId);
            doRefresh();
        }
    }

    /**
     * Rebuilds the rows in a fixed order: group row, organisation row, units, then users. With 2
     * units and 3 users this gives 7 rows: group, org, unit (first), unit (last), then three users
     * with only the first flagged.
     */
    private void initData(AddressDTO addressDTO) {

        mDatas.clear();
        mDatas.add((AddressListBean) new AddressListBean("个人自建组").setListType(AddressListAdapter.TYPE_GROUP_LIST).setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
        mDatas.add((AddressListBean) new AddressListBean("组织机构").setListType(AddressListAdapter.TYPE_ORG_LIST).setOrgName(orgName).setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
        List<ChildUnitResponse> childUnits = addressDTO.childUnits;
        // First and last flags mark the edges of the unit block; with a single unit that row gets
        // both flags.
        for (int i = 0; i < childUnits.size(); i++) {
            mDatas.add((AddressListBean) new AddressListBean(childUnits.get(i).organizationName)
                    .setOrgType(childUnits.get(i).organizationType)
                    .setListType(AddressListAdapter.TYPE_UNIT_LIST)
                    .setTop(true)
                    .setFirstItem(i == 0)
                    .setLastItem(i == (childUnits.size() - 1))
                    .setOrgId(childUnits.get(i).id).setBaseIndexTag(INDEX_STRING_TOP));
        }

        // User rows carry only name, id and the first-item flag, with no list type or index tag
        // set here.
        for (int i = 0; i < addressDTO.orgUsers.size(); i++) {
            OrgUsersResponse.RowsBean rowsBean = addressDTO.orgUsers.get(i);
            AddressListBean addressListBean = new AddressListBean();
            if (i == 0) {
                addressListBean.isFirstItem = true;
            }
            addressListBean.name = rowsBean.fullName;
            addressListBean.userId = rowsBean.id;
            mDatas.add(addressListBean);
        }

        // The same list instance is passed back, and the adapter then redraws all rows.
        addressListAdapter.setData(mDatas);
        // The index bar gets the hint view, real indexing and the layout manager it needs to
        // scroll the list to a pressed letter.
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置按下时显示索引的TextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        indexBar.setmSourceDatas(mDatas);
        // The index letters may have changed, so the bar is marked for layout and remeasured.
        indexBar.forceLayout();
        indexBar.requestLayout();
        mDecoration.setmDatas(mDatas);

    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_address_list)
                .setRetryAble(true)
                .build();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_search_only;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search: {
                Bundle args = new Bundle();
                // TYPE_ALL makes the search fragment cover all contacts, not a single category.
                args.putInt("searchType",AddressSearchFragment.TYPE_ALL);
                SearchProxyActivity.start(getContext(), AddressSearchFragment.class, "请输入关键字",args);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNotifyDataChange(AddressDTO data) {
        // A null result leaves the previously built list on screen.
        if (data == null) {
            return;
        }
        initData(data);
    }

    @Override
    protected AddressListPresenter createPresenter() {
        return new AddressListPresenter();
    }

}
