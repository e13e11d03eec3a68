/*
 * Searches the address book for people and groups matching a keyword and shows the results in two
 * sections. initData sets up both non-scrolling lists, reads the search type and group id from the
 * arguments and stores them in the presenter. search() saves the keyword and refreshes.
 * onNotifyDataChange keeps both returned lists and, by search type, shows both sections with up to
 * three rows each, only groups, or only people. In the combined view a section's more row opens
 * its full list when it has more than three entries. Row taps open AddressDetailActivity for a
 * person or GroupUsersActivity for a group.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressSearchResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 通讯录搜索
 */
public class AddressSearchFragment extends EvLazyFragment<AddressSearchPresenter, AddressSearchResponse> implements Searchable {

    /**
     * Argument keys; initData copies both values into the presenter under these same keys.
     */
    public static final String ARG_SEARCH_TYPE = "searchType";
    public static final String ARG_GROUP_ID = "groupID";

    /**
     * Values for ARG_SEARCH_TYPE. onNotifyDataChange maps ALL and SELF_GROUP to both sections,
     * GROUP to groups only, and PERSON and ADD_PERSON to people only.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_PERSON = 3;
    public static final int TYPE_ADD_PERSON = 4;
    public static final int TYPE_SELF_GROUP = 5;

    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.iv_right_person)
    ImageView ivRightPerson;
    @BindView(R.id.tv_more_person)
    TextView tvMorePerson;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R.id.rl_person_more)
    RelativeLayout rlPersonMore;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.iv_right_group)
    ImageView ivRightGroup;
    @BindView(R.id.tv_more_group)
    TextView tvMoreGroup;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.rl_group_more)
    RelativeLayout rlGroupMore;

    /**
     * Assigned in initPersonRv and initGroupRv, which initData runs, so results must not be shown
     * before initData has run.
     */
    private CommonRecyclerAdapter groupAdapter;
    private CommonRecyclerAdapter personAdapter;
    /**
     * Full lists from the last response. setTypeAll shows at most three of each, while the more
     * rows pass these full lists on.
     */
    private ArrayList<AddressSearchResponse.GropListBean> gropList;
    private ArrayList<AddressSearchResponse.UserListBean> userList;
    /**
     * Read by the presenter through getKeyword and used to highlight matches in both lists.
     */
    String keyword = "";
    /**
     * Replaced from the arguments in initData; TYPE_ALL holds only until then.
     */
    private int currentType = 1;

    public String getKeyword() {
        return keyword;
    }

    public static AddressSearchFragment newInstance() {
        return new AddressSearchFragment();
    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.layout_address_search)
                .setManualRefreshAble(false)
                .setRetryAble(true)
                .build();
    }

    @Override
    protected AddressSearchPresenter createPresenter() {
        return new AddressSearchPresenter();
    }

    @Override
    public void onNotifyDataChange(AddressSearchResponse data) {
        // Kept in fields so the more-row clicks can later pass the complete lists.
        this.gropList = data.gropList;
        this.userList = data.userList;
        // A type with no case, such as the 0 that getInt returns for a missing argument, leaves
        // the screen unchanged.
        switch (currentType) {
            case TYPE_ALL:
            case TYPE_SELF_GROUP:
                setTypeAll();
                break;
            case TYPE_GROUP:
                setTypeGroup();
                break;
            case TYPE_ADD_PERSON:
            case TYPE_PERSON:
                setTypePerson();
                break;
        }
    }

    private void setTypeGroup() {
        // A null or empty list shows the empty state and leaves the group section as it was.
        if (gropList == null || gropList.isEmpty()) {
            showEmpty();
        } else {
            //展示搜索群组
            llGroup.setVisibility(View.VISIBLE);
            //隐藏更多
            rlGroupMore.setVisibility(View.GONE);
            // In group-only mode the more row is hidden and every group is listed.
            groupAdapter.setData(gropList);
        }
    }

    private void setTypePerson() {
        if (userList == null || userList.isEmpty()) {
            showEmpty();
        } else {
            //展示人员列表
            llPerson.setVisibility(View.VISIBLE);
            //隐藏更多
            rlPersonMore.setVisibility(View.GONE);
            // Same as group-only mode: all people are listed and no more row is shown.
            personAdapter.setData(userList);
        }
    }

    /**
     * Each section shows at most three rows, and shows its more text and arrow only when it has
     * more than three. For example, 5 people and 2 groups give 3 person rows with the more text
     * and arrow, and 2 group rows without them. Math.min keeps subList in range for shorter lists.
     */
    public void setTypeAll() {
        // The empty state shows only when both lists are null or empty; the code below still runs
        // and hides both sections.
        if ((userList == null || userList.isEmpty()) && (gropList == null || gropList.isEmpty())) {
            showEmpty();
        }
        //人员
        if (userList != null && !userList.isEmpty()) {
            //展示人员列表
            llPerson.setVisibility(View.VISIBLE);
            //人员数量多余3条展示更多
            tvMorePerson.setVisibility(userList.size() > 3 ? View.VISIBLE : View.GONE);
            //人员数量多余3条展示箭头
            ivRightPerson.setVisibility(userList.size() > 3 ? View.VISIBLE : View.GONE);
            //展示三条人员
            personAdapter.setData(userList.subList(0, Math.min(3, userList.size())));
        } else {
            //隐藏人员列表
            llPerson.setVisibility(View.GONE);
        }

        //群组
        if (gropList != null && !gropList.isEmpty()) {
            //展示群组列表
            llGroup.setVisibility(View.VISIBLE);
            //展示三条群组
            groupAdapter.setData(gropList.subList(0, Math.min(3, gropList.size())));
            //群组数量多余3条展示更多
            tvMoreGroup.setVisibility(gropList.size() > 3 ? View.VISIBLE : View.GONE);
            //群组数量多余3条展示箭头
            ivRightGroup.setVisibility(gropList.size() > 3 ? View.VISIBLE : View.GONE);
        } else {
            //隐藏群组列表
            llGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initPersonRv();
        initGroupRv();
        // Arguments must be set here; a missing type key yields 0.
        currentType = getArguments().getInt(ARG_SEARCH_TYPE);
        // Stored in the presenter under the same keys as the arguments.
        getP().put(ARG_SEARCH_TYPE, currentType);
        getP().put(ARG_GROUP_ID, getArguments().getString(ARG_GROUP_ID));
    }

    private void initPersonRv() {
        // Scrolling is off in both directions, so the section never scrolls by itself inside the
        // page.
        rvPerson.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Uses the same row layout as AddressListDelegate, with the name highlighted by the
        // current keyword.
        rvPerson.setAdapter(personAdapter = new CommonRecyclerAdapter<AddressSearchResponse.UserListBean>(getContext(), R.layout.delegate_address_list) {
            @Override
            protected void convert(ViewHolder holder, AddressSearchResponse.UserListBean data, int position) {
                SimpleDraweeView avatar = holder.getView(R.id.sdv_avatar);
                PictureHelper.loadPortrait(avatar, data.fullName, "");
                holder.delegate().setText(R.id.tv_list_adapter, SpannableUtil.highLightContent(data.fullName, keyword));
            }
        });
        ItemClickSupport.addTo(rvPerson).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                AddressSearchResponse.UserListBean item = (AddressSearchResponse.UserListBean) personAdapter.getItem(position);
                // Position indexes whatever setData last received, for example only the first
                // three people in ALL mode.
                AddressDetailActivity.start(context, item.id);
            }
        });
    }

    private void initGroupRv() {
        rvGroup.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvGroup.setAdapter(groupAdapter = new CommonRecyclerAdapter<AddressSearchResponse.GropListBean>(getContext(), R.layout.delegate_address_group) {
            @Override
            protected void convert(ViewHolder holder, AddressSearchResponse.GropListBean data, int position) {
                holder.delegate().setVisibility(R.id.tv_contain, View.VISIBLE);
                // The title joins name and count, so groupName "Sales" with peopleNum 12 gives
                // "Sales(12人)".
                holder.delegate().setText(R.id.tv_name_group, String.format("%s(%d人)", data.groupName, data.peopleNum));
                // tv_contain is made visible on every bind and shows includeUser highlighted by
                // the keyword.
                holder.delegate().setText(R.id.tv_contain, SpannableUtil.highLightContent(data.includeUser, keyword));
            }
        });
        // Taps pass the group's name and id to GroupUsersActivity.start.
        ItemClickSupport.addTo(rvGroup).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                AddressSearchResponse.GropListBean item = (AddressSearchResponse.GropListBean) groupAdapter.getItem(position);
                GroupUsersActivity.start(context, item.groupName, item.id);
            }
        });
    }

    @Override
    public void search(CharSequence keyword) {
        // The keyword is set before doRefresh, so the presenter's request and the highlighting
        // both use the new value.
        this.keyword = keyword.toString();
        doRefresh();
    }

    @OnClick({R.id.rl_person_more, R.id.rl_group_more})
    public void onViewClicked(View view) {
        // Each more row is always clickable but acts only while its more text is visible.
        // setTypeAll makes that text visible when a list has more than three entries.
        switch (view.getId()) {
            case R.id.rl_person_more:
                if (tvMorePerson.getVisibility() == View.VISIBLE) {
                    AddressSearchUsersActivity.start(context, userList);
                }
                break;
            case R.id.rl_group_more:
                if (tvMoreGroup.getVisibility() == View.VISIBLE) {
                    SearchGroupActivity.start(context, gropList);
                }
                break;
        }
    }

    @Override
    public void onBind(SearchView view) {

    }
}
