/*
 * Lets the user tick people from an indexed contact list and returns the ticked ones to the
 * caller. Users passed in through EXTRA_SELECTED_USERS are pre-ticked when the list arrives. The
 * adapter, index bar and suspension decoration all read the same mDatas list, and selection is
 * stored on each SearchNameResponse row. The confirm button turns every ticked row into a
 * person-type SelectedModel. It then finishes with RESULT_OK and that list under EXTRA_USERS.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;
import cn.sydavo.xmgh.project.widget.indexbar.suspension.SuspensionDecoration;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupAddActivity extends EvToolbarActivity<GroupAddPresenter,List<SearchNameResponse>> {

    public static final String EXTRA_SELECTED_USERS = "selectedUses";
    public static final String EXTRA_USERS = "users";
    @BindView(R.id.indexBar) IndexBar indexBar;
    @BindView(R.id.tvSideBarHint) TextView tvSideBarHint;
    @BindView(R.id.rv_address_list) RecyclerView rvAddressList;
    @BindView(R.id.rtv_confirm) RoundTextView rtvConfirm;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    /**
     * Shared by the adapter, the index bar and the suspension decoration; each of them is handed
     * the list again after new rows are appended.
     */
    private List<SearchNameResponse> mDatas = new ArrayList<>();
    private CommonRecyclerAdapter adapter;
    /**
     * Ids already chosen by the caller. It is null when the extra is absent, and then pre-ticking
     * is skipped.
     */
    private ArrayList<SelectedModel> selectedModels;

    @Override
    public void initData(Bundle savedInstanceState) {
        mManager = new LinearLayoutManager(this);
        rvAddressList.setLayoutManager(mManager);
        adapter = new CommonRecyclerAdapter<SearchNameResponse>(getContext(), R.layout.delegate_address_list) {

            @Override
            protected void convert(ViewHolder holder, final SearchNameResponse searchNameResponse, final int position) {
                SimpleDraweeView sdv_avatar = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);
                PictureHelper.loadPortrait(sdv_avatar,searchNameResponse.fullName,"");
                holder.delegate().setText(R.id.tv_list_adapter, searchNameResponse.fullName);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_cb_list);
                // Tick boxes are always visible on this screen.
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(searchNameResponse.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                imageView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the row object and re-binds only that row.
                        searchNameResponse.isSelected = !searchNameResponse.isSelected;
                        notifyItemChanged(position);
                    }
                });
            }
        };
        rtvConfirm.setVisibility(View.VISIBLE);
        rvAddressList.setAdapter(adapter);
        mDecoration = new SuspensionDecoration(this, mDatas);
        rvAddressList.addItemDecoration(mDecoration);
        // The index bar shows its pressed letter in tvSideBarHint and is given the list's layout
        // manager.
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);
        // Read before doRefresh so that the ids are in place when onNotifyDataChange pre-ticks
        // rows.
        selectedModels = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_USERS);
        doRefresh();
    }

    @OnClick(R.id.rtv_confirm)
    public void onConfirmClick(){
        ArrayList<SelectedModel> arrayList = new ArrayList<>();
        // Walks the rows in list order, so the result keeps that order. With nothing ticked, an
        // empty list is still returned with RESULT_OK.
        for (SearchNameResponse searchNameResponse : mDatas) {
            if (searchNameResponse.isSelected) {
               SelectedModel selectedModel = new SelectedModel();
               selectedModel.type = NoticePublicHelper.TYPE_PERSON;
               selectedModel.personName = searchNameResponse.fullName;
               selectedModel.personId = searchNameResponse.id;
               arrayList.add(selectedModel);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_USERS,arrayList);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_address_list)
                .build();
    }

    @Override
    public GroupAddPresenter createPresenter() {
        return new GroupAddPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_search:
                Bundle bundle = new Bundle();
                // Opens the shared search fragment in its add-person mode.
                bundle.putInt("searchType",AddressSearchFragment.TYPE_ADD_PERSON);
                SearchProxyActivity.start(getContext(),AddressSearchFragment.class,"请输入关键字",bundle);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onNotifyDataChange(List<SearchNameResponse> data) {
        // A null result leaves the current list untouched.
        if (data == null) {
            return;
        }
        // Ticks a row when any preselected personId equals its id. Preselected ids 5 and 9 tick
        // exactly the rows with ids 5 and 9, and rows already ticked stay ticked.
        if (selectedModels != null && selectedModels.size() > 0){
            for (SearchNameResponse searchNameResponse : data) {
                    for (SelectedModel selectedModel : selectedModels) {
                        if (selectedModel.personId.equals(searchNameResponse.id)) {
                            searchNameResponse.isSelected =true;
                        }
                    }
            }
        }
        // Rows are appended rather than replacing mDatas, and each of the three consumers is then
        // handed the list again.
        mDatas.addAll(data);
        indexBar.setmSourceDatas(mDatas).invalidate();
        mDecoration.setmDatas(mDatas);
        adapter.setData(mDatas);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_search_only;
    }
}
