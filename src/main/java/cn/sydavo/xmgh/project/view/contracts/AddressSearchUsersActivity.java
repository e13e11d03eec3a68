/*
 * Shows a prepared list of searched users with an index bar and sticky section headers, and opens
 * a user's detail page on tap. The list arrives in the start Intent, the presenter emits it again,
 * and onNotifyDataChange copies it into mList. The adapter, index bar and decoration all read that
 * one list. initData must run before any data arrives, because onNotifyDataChange uses the
 * mDecoration that initData creates.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressSearchResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;
import cn.sydavo.xmgh.project.widget.indexbar.suspension.SuspensionDecoration;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class AddressSearchUsersActivity extends RvToolbarActivity<AddressSearchUsersPresenter, ArrayList<AddressSearchResponse.UserListBean>> {
    /**
     * Key under which start writes the user list and createPresenter reads it back.
     */
    private static final String EXTRA_LIST="list";
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    /**
     * Shared by reference with the decoration, index bar and adapter, so it is cleared and
     * refilled in place and never reassigned.
     */
    private ArrayList<AddressSearchResponse.UserListBean> mList = new ArrayList<>();
    private SuspensionDecoration mDecoration;
    private CommonRecyclerAdapter adapter;

    public static void start(Context context, ArrayList<AddressSearchResponse.UserListBean> list) {
        Intent intent = new Intent(context, AddressSearchUsersActivity.class);
        intent.putExtra(EXTRA_LIST, list);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // getItem and getItemCount read mList directly, so the adapter keeps no copy and its count
        // always matches what the decoration and index bar see.
        adapter = new CommonRecyclerAdapter<AddressSearchResponse.UserListBean>(this, R.layout.delegate_address_list) {

            @Override
            protected void convert(ViewHolder holder, AddressSearchResponse.UserListBean bean, int position) {
                // The avatar is loaded from the full name with an empty second argument, and the
                // same name fills the row text.
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar), bean.fullName, "");
                holder.delegate()
                        .setText(R.id.tv_list_adapter,bean.fullName);
            }

            @Override
            public AddressSearchResponse.UserListBean getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        return adapter;
    }

    @Override
    protected AddressSearchUsersPresenter createPresenter() {
        // The presenter's data comes only from this Intent extra, so the screen is meant to be
        // opened through start.
        ArrayList<AddressSearchResponse.UserListBean> list = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        return new AddressSearchUsersPresenter(list);
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, ArrayList<AddressSearchResponse.UserListBean> data) {
        // The list is replaced, not appended, whatever isRefresh says.
        mList.clear();
        mList.addAll(data);
        // The index bar and decoration are handed the refilled mList again, so their letters and
        // headers follow the new contents before the adapter redraws.
        indexBar.setmSourceDatas(mList).invalidate();
        mDecoration.setmDatas(mList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDecoration = new SuspensionDecoration(this, mList);
        getRecyclerView().addItemDecoration(mDecoration);
        // Pressing the index bar shows the letter in tvSideBarHint and scrolls through the layout
        // manager. The cast requires the base activity's RecyclerView to use a
        // LinearLayoutManager.
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager((LinearLayoutManager) getRecyclerView().getLayoutManager());
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View holder, int position) {
                // position indexes mList directly, the same list getItem reads.
                AddressSearchResponse.UserListBean usersBean = mList.get(position);
                AddressDetailActivity.start(AddressSearchUsersActivity.this, usersBean.id);
            }
        });

        // Starts the presenter's load, which ends in onNotifyDataChange.
        doRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user_list;
    }
}
