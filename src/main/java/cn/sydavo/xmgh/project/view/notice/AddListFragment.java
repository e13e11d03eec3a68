/*
 * Shows, inside SelectActivity, the user's groups and, after one is opened, that group's people,
 * each row with a check box that adds or removes a SelectedModel in the activity's shared
 * selection list before calling sortAndUpdateTitle. One RecyclerView switches between two
 * adapters: groupAdapter over datas, filled by the presenter's list load, and personAdapter over
 * personList, filled by getGroupUsers when a group's open icon is tapped. isGroupFlag records
 * which one is showing, and onResumeLazy and the UnSelectedEvent handler use it to rebuild the
 * visible rows' check marks from the activity's group or person lists. The context must be a
 * SelectActivity, since every selection step casts it.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.event.UnSelectedEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupUsersResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.blankj.rxbus.RxBus;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AddListFragment extends RvLazyFragment<AddListFragmentPresenter, List<GroupResponse>> {

    @BindView(R.id.tv_self_group)
    TextView tvSelfGroup;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.ctv_all)
    CheckedTextView ctvAll;

    /**
     * True while groupAdapter is shown; setGroupUsers clears it and onTvOrgClick sets it again.
     */
    private boolean isGroupFlag = true;
    /**
     * Backs groupAdapter; onNotifyDataChange appends to it and nothing in this class clears it.
     */
    private List<GroupResponse> datas = new ArrayList<>();
    /**
     * Backs personAdapter and holds only the people of the last opened group, since setGroupUsers
     * clears it first.
     */
    private List<GroupUsersResponse.RowsBean> personList = new ArrayList<>();

    private CommonRecyclerAdapter groupAdapter;
    private CommonRecyclerAdapter personAdapter;

    public static AddListFragment newInstance() {
        return new AddListFragment();
    }

    /**
     * A single-page list: no pull-to-refresh and no load-more, but a failed load can be retried.
     */
    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setManualRefreshAble(false)
                .setRetryAble(true)
                .setLoadMoreAble(false)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_list;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Count and items come straight from personList, so refilling that list plus a notify call
        // is enough to show another group.
        personAdapter = new CommonRecyclerAdapter<GroupUsersResponse.RowsBean>(context, R.layout.delegate_address_list) {
            @Override
            protected void convert(final ViewHolder holder, final GroupUsersResponse.RowsBean bean, final int position) {
                holder.delegate().setText(R.id.tv_list_adapter, bean.fullName);
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar), bean.fullName, "");

                ImageView view = (ImageView) holder.getView(R.id.iv_cb_list);
                view.setVisibility(View.VISIBLE);
                // The icon mirrors bean.isSelected, so every change to the flag needs a notify for
                // the row to redraw.
                view.setImageResource(bean.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped first, and the branch below then reads its new
                        // value.
                        bean.isSelected = !bean.isSelected;
                        notifyItemChanged(position);

                        if (!bean.isSelected) {//取消勾选
                            // Only the first person entry with this id is removed; break leaves
                            // the loop right after the removal so iteration does not go on over
                            // the changed list.
                            for (SelectedModel model : ((SelectActivity) context).getSelectedList()) {
                                if (model.type == NoticePublicHelper.TYPE_PERSON && model.personId.equals(bean.id)) {//移除
                                    ((SelectActivity) context).getSelectedList().remove(model);
                                    break;
                                }
                            }
                        } else {//勾选上
                            // Both personId and id take the row's id, and personId is what the
                            // removal above and setPersonCbAll match on.
                            SelectedModel model = new SelectedModel();
                            model.type = NoticePublicHelper.TYPE_PERSON;
                            model.mobile = bean.mobile;
                            model.companyId = bean.companyId;
                            model.personId = bean.id;
                            model.id = bean.id;
                            model.fullName = bean.fullName;
                            model.personName = bean.fullName;
                            //oaOrganizationId为0的时候使用bigDepartmenId（大部门ID）作为orgID
                            model.orgName = bean.bigDepartmentName;
                            String oaOrganizationId = bean.oaOrganizationId;
                            model.orgID = oaOrganizationId.equals("0") ? bean.bigDepartmenId : oaOrganizationId;
                            ((SelectActivity) context).getSelectedList().add(model);
                        }


                        ((SelectActivity) context).sortAndUpdateTitle();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return personList.size();
            }

            @Override
            public GroupUsersResponse.RowsBean getItem(int position) {
                return personList.get(position);
            }
        };

        // Starts loading the group list into the adapter built by createAdapter.
        doRefresh();
    }

    /**
     * Registers with the bus and, on each UnSelectedEvent, runs the same check-mark rebuild as
     * onResumeLazy for whichever list is showing.
     */
    private void doBus() {
        BusProvider.getBus().register(this);
        BusProvider.getBus().<UnSelectedEvent>subscribe(this, new RxBus.Callback<UnSelectedEvent>() {
            @Override
            public void onEvent(UnSelectedEvent unSelectedEvent) {
                // Groups: all flags are cleared, then a group is marked again when its id equals
                // the groupId of some entry in the activity's group list, so removals made
                // elsewhere show up as unchecked.
                if (isGroupFlag) {
                    for (GroupResponse response : datas) {
                        response.isSelected = false;
                    }
                    List<SelectedModel> selectedList = ((SelectActivity) context).getGroupSelectedList();
                    for (GroupResponse response : datas) {
                        for (SelectedModel model : selectedList) {
                            if (response.id.equals(model.groupId)) {
                                response.isSelected = true;
                                break;
                            }
                        }
                    }
                    groupAdapter.notifyDataSetChanged();
                } else {
                    // People: flags are cleared and setPersonCbAll re-marks the ones still in the
                    // activity's person list and updates the select-all box.
                    for (GroupUsersResponse.RowsBean bean : personList) {
                        bean.isSelected = false;
                    }
                    setPersonCbAll();
                    personAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds check marks from the activity's lists rather than trusting the flags left on the
     * rows, with the same group and person branches as the bus handler.
     */
    @Override
    public void onResumeLazy() {
        super.onResumeLazy();

        if (isGroupFlag) {
            for (GroupResponse response : datas) {
                response.isSelected = false;
            }
            List<SelectedModel> selectedList = ((SelectActivity) context).getGroupSelectedList();
            for (GroupResponse response : datas) {
                for (SelectedModel model : selectedList) {
                    if (response.id.equals(model.groupId)) {
                        response.isSelected = true;
                        break;
                    }
                }
            }
            groupAdapter.notifyDataSetChanged();
        } else {
            for (GroupUsersResponse.RowsBean bean : personList) {
                bean.isSelected = false;
            }
            setPersonCbAll();
            personAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Switches to person mode: a null list gives an empty page, select-all and the group name
     * appear, and the self-group label grows to size 17 in the primary colour; onTvOrgClick undoes
     * these settings.
     */
    private void setGroupUsers(List<GroupUsersResponse.RowsBean> list, String groupName) {
        isGroupFlag = false;
        personList.clear();
        if (list != null) {
            personList.addAll(list);
        }
        ctvAll.setVisibility(View.VISIBLE);
        // Must run after personList is filled, since it marks rows from that list and derives the
        // select-all state from them.
        setPersonCbAll();
        tvGroupName.setText(groupName);
        tvGroupName.setVisibility(View.VISIBLE);

        tvSelfGroup.setTextSize(17);
        tvSelfGroup.setTextColor(getResources().getColor(R.color.colorPrimary));

        getRecyclerView().setAdapter(personAdapter);
    }

    /**
     * Builds the group adapter and keeps it in groupAdapter, which onResumeLazy, onTvOrgClick and
     * onNotifyDataChange rely on.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        groupAdapter = new CommonRecyclerAdapter<GroupResponse>(context, R.layout.adapter_add_list) {
            @Override
            protected void convert(final ViewHolder holder, final GroupResponse response, final int position) {
                holder.delegate().setText(R.id.tv_name, response.groupName);

                ImageView view = (ImageView) holder.getView(R.id.iv_cb_list);
                // The open icon is hidden while a group is checked, so a checked group cannot be
                // opened into its people.
                holder.delegate().setVisibility(R.id.iv_can_click, response.isSelected ? View.GONE : View.VISIBLE);
                holder.getView(R.id.iv_can_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the list switches to this group's people with its name as
                        // header; on failure the message is shown as a toast and the group list
                        // stays.
                        getP().getGroupUsers(response.id, new LoadingStatusCallback<List<GroupUsersResponse.RowsBean>>(AddListFragment.this.getContext()) {
                            @Override
                            public void onSuccess(List<GroupUsersResponse.RowsBean> beans) {
                                setGroupUsers(beans, response.groupName);
                            }

                            @Override
                            public void onFail(CharSequence text, Throwable tr) {
                                ToastUtil.showToast(text.toString());
                            }
                        });
                    }
                });

                view.setImageResource(response.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as a person row, but entries are matched by TYPE_GROUP and
                        // groupId, and a new entry stores only type, group name and id.
                        response.isSelected = !response.isSelected;
                        notifyItemChanged(position);

                        if (!response.isSelected) {//取消勾选
                            for (SelectedModel model : ((SelectActivity) context).getSelectedList()) {
                                if (model.type == NoticePublicHelper.TYPE_GROUP && model.groupId.equals(response.id)) {//移除
                                    ((SelectActivity) context).getSelectedList().remove(model);
                                    break;
                                }
                            }
                        } else {//勾选上
                            SelectedModel model = new SelectedModel();
                            model.type = NoticePublicHelper.TYPE_GROUP;
                            model.groupName = response.groupName;
                            model.groupId = response.id;
                            ((SelectActivity) context).getSelectedList().add(model);
                        }


                        ((SelectActivity) context).sortAndUpdateTitle();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }

            @Override
            public GroupResponse getItem(int position) {
                return datas.get(position);
            }
        };

        return groupAdapter;
    }

    @Override
    public AddListFragmentPresenter createPresenter() {
        return new AddListFragmentPresenter();
    }

    /**
     * New rows are appended to datas; groups are pre-checked only when the activity already has
     * selections, by matching each id against the groupId of its group entries.
     */
    @Override
    public void onNotifyDataChange(final boolean canLoadMore, List<GroupResponse> groupResponses) {
        datas.addAll(groupResponses);

        ArrayList<SelectedModel> selectedList = ((SelectActivity) context).getSelectedList();
        if (selectedList != null && selectedList.size() > 0) {
            List<SelectedModel> models = ((SelectActivity) context).getGroupSelectedList();
            for (GroupResponse response : datas) {
                for (SelectedModel model : models) {
                    if (response.id.equals(model.groupId)) {
                        response.isSelected = true;
                        break;
                    }
                }
            }
        }

        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Returns to group mode: the label goes back to size 12 in gray, select-all hides, and
     * groupAdapter is shown again with its rows' current flags.
     */
    @OnClick(R.id.tv_self_group)
    public void onTvOrgClick() {
        isGroupFlag = true;
        tvGroupName.setVisibility(View.GONE);
        tvSelfGroup.setTextSize(12);
        tvSelfGroup.setTextColor(getResources().getColor(R.color.color_tx_gray));
        ctvAll.setVisibility(View.GONE);
        getRecyclerView().setAdapter(groupAdapter);
    }

    /**
     * Toggles select-all and applies it to every shown person. Example: three rows, one already
     * chosen, box unchecked; after the toggle all three flags are true, the existing entry for the
     * chosen one is removed, and three fresh entries are added, so nobody is listed twice.
     * Unchecking removes the entries of all rows in this group and adds none.
     */
    @OnClick(R.id.ctv_all)
    public void onViewClicked() {
        ctvAll.toggle();

        for (GroupUsersResponse.RowsBean bean : personList) {
            bean.isSelected = ctvAll.isChecked();
        }
        personAdapter.notifyDataSetChanged();

        //移除当前列表中已选的人
        for (SelectedModel model : ((SelectActivity) context).getPersonSelectedList()) {
            for (GroupUsersResponse.RowsBean bean : personList) {
                if (model.personId.equals(bean.id)) {
                    ((SelectActivity) context).getSelectedList().remove(model);
                }
            }
        }

        //添加所有人
        if (ctvAll.isChecked()) {
            for (GroupUsersResponse.RowsBean bean : personList) {
                SelectedModel model = new SelectedModel();
                model.type = NoticePublicHelper.TYPE_PERSON;
                model.personId = bean.id;
                model.personName = bean.fullName;
                String oaOrganizationId = bean.oaOrganizationId;
                // Entries added here set type, personId, personName and orgID, with orgID picked
                // the same way as for a single row.
                model.orgID = oaOrganizationId.equals("0") ? bean.bigDepartmenId : oaOrganizationId;
                ((SelectActivity) context).getSelectedList().add(model);
            }
        }
        personAdapter.notifyDataSetChanged();
        ((SelectActivity) context).sortAndUpdateTitle();
    }

    /**
     * Marks rows found in the activity's person list, never unmarking any, then checks select-all
     * only when no row is left unselected. An empty personList leaves flag false, so the box shows
     * checked.
     */
    private void setPersonCbAll() {
        boolean flag = false;

        List<SelectedModel> modelList = ((SelectActivity) context).getPersonSelectedList();
        if (modelList.size() > 0) {
            for (GroupUsersResponse.RowsBean bean : personList) {
                for (SelectedModel model : modelList) {
                    if (bean.id.equals(model.personId)) {
                        bean.isSelected = true;
                        break;
                    }
                }
            }
        }

        for (GroupUsersResponse.RowsBean bean : personList) {
            if (!bean.isSelected) {
                flag = true;
                break;
            }
        }
        ctvAll.setChecked(!flag);
    }
}
