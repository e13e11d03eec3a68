/*
 * Lets the user of the hosting SelectActivity pick organizations or people from an organization
 * tree, switching a single RecyclerView between an org adapter and a person adapter. The presenter
 * hands the activity's orgList back as loaded data. onNotifyDataChange flattens that tree
 * depth-first into orgShowResponses with a level per node, and only levels 0 and 1 are shown at
 * first, with level-1 rows expanding to their direct children. Tapping an org's side label filters
 * the activity's allPersonList into personList and swaps in the person adapter, and the org-name
 * header swaps back. Checks, the select-all box, bus events and each resume write to or read from
 * the activity's selected lists, and isOrgFlag tells which list is shown.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.event.SelectedChangeEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.OrgResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.blankj.rxbus.RxBus;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

public class NewOrgFragment extends RvLazyFragment<NewOrgFragment.OrgPresenter, List<OrgResponse>> {
    @BindView(R.id.ctv_all)
    CheckedTextView ctvAll;

    @BindView(R.id.tv_org_name)
    TextView tvOrgName;

    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;

    /**
     * Set by the select-all helpers to true when at least one displayed org, or one entry of
     * personList, is unchecked; the select-all box shows the inverse.
     */
    private boolean hasOrgNoSelected;
    private boolean hasPersonNoSelected;
    private List<SelectedModel> selectedModelList; //当前选择的
    private List<SearchNameResponse> selectedUsers; //当前选择的人
    /**
     * Whole org tree flattened depth-first, every level included; the display list and adapter
     * rows hold these same objects, so a flag set on a row is seen here too.
     */
    ArrayList<OrgResponse> orgShowResponses = new ArrayList<>();
    /**
     * Only the entries of orgShowResponses with level 0 or 1, in the same order; this is the org
     * adapter's starting data.
     */
    ArrayList<OrgResponse> displayOrgShowList = new ArrayList<>();
    /**
     * Overwritten in initData from the fromType argument; it decides single or multi mode and
     * which checkboxes and labels show.
     */
    int type = SelectActivity.TYPE_PERSON_SINGLE;

    private CommonRecyclerAdapter orgAdapter;
    private CommonRecyclerAdapter personAdapter;

    private List<SearchNameResponse> personList = new ArrayList<>();

    /**
     * True while the org adapter is on the RecyclerView, false once a person list is opened;
     * onResumeLazy, the bus callback and the select-all box branch on it.
     */
    private boolean isOrgFlag = true;

    /**
     * The selection mode travels in the arguments bundle, so initData can read it back, also after
     * the fragment is recreated.
     */
    public static NewOrgFragment newInstance(int fromType) {
        Bundle arg = new Bundle();
        arg.putInt("fromType", fromType);
        NewOrgFragment newOrgFragment = new NewOrgFragment();
        newOrgFragment.setArguments(arg);
        return newOrgFragment;
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<OrgResponse> data) {
        // The tree is flattened first, because the display list is filtered from the flattened
        // result.
        getOrgShowList(data);
        getDisplayOrgShowList();
        orgAdapter.setData(displayOrgShowList);
        //根据已选列表,重新加载
        SelectActivity activity = (SelectActivity) context;
        // Flattening cleared every isSelected flag, so flags are restored from the activity's
        // selected orgs by matching each orgID against an org id.
        List<SelectedModel> orgSelectedList = activity.getOrgSelectedList();
        for (SelectedModel selectedModel : orgSelectedList) {
            for (OrgResponse orgResponse : orgShowResponses) {
                if (TextUtils.equals(orgResponse.id, selectedModel.orgID)) {
                    orgResponse.isSelected = true;
                }
            }
        }
    }

    /**
     * 准备显示的数据
     */
    private void getDisplayOrgShowList() {
        // Clearing first keeps a repeated load from stacking duplicate rows.
        displayOrgShowList.clear();
        for (OrgResponse or : orgShowResponses) {
            // Example: root (level 0) with unit A (1) and team A1 under A (2) yields only root and
            // A here; A1 appears once A is expanded.
            if (or.level <= 1) {
                displayOrgShowList.add(or);
            }
        }
    }

    /**
     * 准备整个列表的数据
     */
    private void getOrgShowList(List<OrgResponse> orgResponses) {
        // Each top-level node is reset to level 0, closed and unselected, and its whole subtree is
        // appended right after it.
        orgShowResponses.clear();
        for (int i = 0; i < orgResponses.size(); i++) {
            OrgResponse or = orgResponses.get(i);
            or.level = 0;
            or.isOpen = false;
            or.isSelected = false;
            orgShowResponses.add(or);
            getChildOrgList(or);
        }
    }

    /**
     * Recursively appends the children in preorder, each with its parent's level plus one and a
     * cleared isSelected flag, while isOpen is left as it was; a null or empty children list ends
     * the recursion.
     */
    public void getChildOrgList(OrgResponse or) {
        if (or.children != null && or.children.size() > 0) {
            for (int j = 0; j < or.children.size(); j++) {
                OrgResponse orChild = or.children.get(j);
                orChild.level = or.level + 1;
                orChild.isSelected = false;
                orgShowResponses.add(orChild);
                getChildOrgList(orChild);
            }
        }
    }

    /**
     * 人员列表
     */
    private void setOrgPersons(List<SearchNameResponse> persons, String orgName, boolean isCbOrgChecked) {
        // The person adapter reads personList through its overridden getItemCount and getItem, so
        // the list is refilled in place rather than replaced.
        personList.clear();
        personList.addAll(persons);
        // The org view's select-all state is stashed in the box's tag before it is recomputed for
        // people; onTvOrgClick restores it from there.
        ctvAll.setTag(ctvAll.isChecked());
        setPersonCbAll();
        tvDeptName.setText(orgName);
        tvDeptName.setVisibility(View.VISIBLE);
        // The org header grows and takes the primary colour as a way back to the org list, with
        // the department name shown next to it.
        tvOrgName.setTextSize(17);
        tvOrgName.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Setting the other adapter on the same RecyclerView is what switches the screen from orgs
        // to people.
        getRecyclerView().setAdapter(personAdapter);
    }

    private void setPersonCbAll() {
        // anyMatch is false on an empty list, so an organization with no people shows the
        // select-all box checked.
        hasPersonNoSelected = personList.stream().anyMatch(person -> !person.isSelected);
        ctvAll.setChecked(!hasPersonNoSelected);
    }

    private void setOrgCbAll() {
        // Only rows currently in the adapter count, so children of collapsed level-1 orgs do not
        // affect the select-all box.
        List<OrgResponse> orgAllData = orgAdapter.getDatas();
        hasOrgNoSelected = orgAllData.stream().anyMatch(orgResponse -> !orgResponse.isSelected);
        ctvAll.setChecked(!hasOrgNoSelected);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Data comes from the activity's memory, so pull-to-refresh and paging are switched off;
        // retry stays on.
        return super.getConfig().newBuilder()
                .setManualRefreshAble(false)
                .setRetryAble(true)
                .setLoadMoreAble(false)
                .build();
    }

    @Override
    public void onDestroyViewLazy() {
        // Drops the RxBus registration that doBus makes for this fragment.
        BusProvider.getBus().unregister(this);
        super.onDestroyViewLazy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing fromType falls back to TYPE_ORG_SINGLE, replacing the field's initial
        // TYPE_PERSON_SINGLE.
        type = getArguments().getInt("fromType", SelectActivity.TYPE_ORG_SINGLE);
        // The select-all box only shows in the two multi-select modes.
        ctvAll.setVisibility((type == SelectActivity.TYPE_ORG_MORE || type == SelectActivity.TYPE_PERSON_MORE) ? View.VISIBLE : View.GONE);
        final SelectActivity selectActivity = (SelectActivity) context;
        // Keeps the lists the activity returns; the person click handlers below add to and remove
        // from them.
        selectedModelList = selectActivity.getSelectedList();
        selectedUsers = selectActivity.getSelectedUserList();
        //个人列表的适配器
        personAdapter = new CommonRecyclerAdapter<SearchNameResponse>(context,
                R.layout.adapter_notice_range) {
            @Override
            protected void convert(ViewHolder holder, final SearchNameResponse orgPersonResponse, final int position) {
                holder.delegate().setText(R.id.tv_name, orgPersonResponse.fullName);
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar),
                        orgPersonResponse.fullName, "");
                // userOa is read without a null check here and in the click handler, so every
                // person needs one.
                holder.delegate().setText(R.id.tv_unit, orgPersonResponse.userOa.bigDepartmentName);
                holder.delegate().setText(R.id.tv_department, orgPersonResponse.userOa.departmentName);
                ImageView ivChecked = (ImageView) holder.getView(R.id.iv_cb_list);
                View llCheck = holder.getView(R.id.llCheck);
                ivChecked.setVisibility(View.VISIBLE);
                ivChecked.setImageResource(orgPersonResponse.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                llCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In both single modes every entry of personList is cleared and the entry
                        // at this position is set, so at most one person stays checked and the
                        // whole list redraws; multi mode just flips this row and redraws it alone.
                        if (type == SelectActivity.TYPE_PERSON_SINGLE || type == SelectActivity.TYPE_ORG_SINGLE) {
                            orgPersonResponse.isSelected = !orgPersonResponse.isSelected;
                            //单选情况下只有一个人被选中，所以点选哪个哪个就被选中，这个人之前被选中的就取消选中
                            if (personList != null && personList.size() > 0) {
                                for (int i = 0; i < personList.size(); i++) {
                                    personList.get(i).isSelected = false;
                                }
                                personList.get(position).isSelected = true;
                                notifyDataSetChanged();
                            }
                        } else {
                            orgPersonResponse.isSelected = !orgPersonResponse.isSelected;
                            notifyItemChanged(position);
                        }
                        // Keeps the select-all box in step after every click.
                        setPersonCbAll();
                        // Unchecking removes the first person entry whose personId matches; the
                        // break leaves the for-each right after the remove, since continuing over
                        // a just-modified java.util list throws ConcurrentModificationException.
                        if (!orgPersonResponse.isSelected) {
                            for (SelectedModel model : selectActivity.getSelectedList()) {
                                if (model.type == NoticePublicHelper.TYPE_PERSON) {
                                    if (model.personId.equals(orgPersonResponse.id)) {
                                        if (selectedModelList != null) {
                                            selectedModelList.remove(model);
                                        }
                                        break;
                                    }
                                }
                            }
                            //取消选中的情况下,也要剔除处理
                            if (selectedUsers != null) {
                                // List.remove matches by equals, so the person object itself is
                                // dropped from selectedUsers.
                                selectedUsers.remove(orgPersonResponse);
                            }
                        } else {
                            // Builds the person entry with the fields the activity's selected list
                            // carries; userBasic and userOa are dereferenced, so both must be
                            // present.
                            SelectedModel selected = new SelectedModel();
                            selected.type = NoticePublicHelper.TYPE_PERSON;
                            selected.personId = orgPersonResponse.id;
                            selected.id = orgPersonResponse.id;
                            selected.personName = orgPersonResponse.fullName;

                            selected.fullName = orgPersonResponse.fullName;
                            selected.userOa = orgPersonResponse.userOa;
                            selected.mobile = orgPersonResponse.mobile;
                            selected.job = orgPersonResponse.userBasic.job;
                            selected.companyId = orgPersonResponse.companyId;
                            selected.creater = orgPersonResponse.creater;
                            selected.updater = orgPersonResponse.updater;

                            selected.orgName = orgPersonResponse.userOa.departmentName;
                            String deptId = orgPersonResponse.userOa.oaOrganizationId;
                            // When oaOrganizationId is "0" the big department id is used instead.
                            // Example: oaOrganizationId "0" with bigDepartmenId "12" gives orgID
                            // "12", while oaOrganizationId "35" gives "35". getOrgPersons matches
                            // people to orgs by the same rule.
                            selected.orgID = deptId.equals("0") ? orgPersonResponse.userOa.bigDepartmenId : deptId;
                            if (selectedModelList != null) {
                                //单选
                                if (type == SelectActivity.TYPE_PERSON_SINGLE || type == SelectActivity.TYPE_ORG_SINGLE) {
                                    // Single modes replace the previous pick instead of adding to
                                    // it.
                                    selectedModelList.clear();
                                }
                                selectedModelList.add(selected);
                            }
                            //考虑选择的人的集合
                            if (selectedUsers != null) {
                                if (type == SelectActivity.TYPE_PERSON_SINGLE || type == SelectActivity.TYPE_ORG_SINGLE) {
                                    selectedUsers.clear();
                                }
                                selectedUsers.add(orgPersonResponse);
                            }
                        }
                        // Runs last on every click so the activity re-sorts and retitles from the
                        // updated lists.
                        selectActivity.sortAndUpdateTitle();
                    }
                });
            }

            // Count and items come from personList, not from the adapter's own data, so refilling
            // personList is enough to change what is shown.
            @Override
            public int getItemCount() {
                return personList.size();
            }

            @Override
            public SearchNameResponse getItem(int position) {
                return personList.get(position);
            }
        };
        // Starts the load that OrgPresenter serves from the activity's orgList.
        doRefresh();
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        // Selections may have changed in the activity meanwhile, so the flags of whichever list is
        // shown are all cleared and rebuilt from the activity's org or person selection, matching
        // orgID or personId against id.
        if (isOrgFlag) {
            for (OrgResponse mDatum : orgShowResponses) {
                mDatum.isSelected = false;
            }
            SelectActivity activity = (SelectActivity) context;
            List<SelectedModel> orgSelectedList = activity.getOrgSelectedList();
            for (SelectedModel selectedModel : orgSelectedList) {
                for (OrgResponse orgResponse : orgShowResponses) {
                    if (TextUtils.equals(orgResponse.id, selectedModel.orgID)) {
                        orgResponse.isSelected = true;
                    }
                }
            }
            orgAdapter.notifyDataSetChanged();
        } else {
            for (SearchNameResponse person : personList) {
                person.isSelected = false;
            }
            SelectActivity activity = (SelectActivity) context;
            List<SelectedModel> personSelectedList = activity.getPersonSelectedList();
            for (SelectedModel selectedModel : personSelectedList) {
                for (SearchNameResponse person : personList) {
                    if (TextUtils.equals(person.id, selectedModel.personId)) {
                        person.isSelected = true;
                    }
                }
            }
            personAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subscribes to SelectedChangeEvent: an unselected event clears the matching flag in whichever
     * list is shown, and every event redraws that list.
     */
    private void doBus() {
        BusProvider.getBus().register(this);
        BusProvider.getBus().subscribe(this, new RxBus.Callback<SelectedChangeEvent>() {
            @Override
            public void onEvent(SelectedChangeEvent event) {
                if (isOrgFlag) {
                    if (event.type == SelectedChangeEvent.TYPE_UNSELECTED) {
                        SelectedModel selectedModel = event.selectedModel;
                        for (OrgResponse orgResponse : orgShowResponses) {
                            if (TextUtils.equals(selectedModel.orgID, orgResponse.id)) {
                                orgResponse.isSelected = false;
                            }
                        }
                    }
                    orgAdapter.notifyDataSetChanged();
                } else {
                    if (event.type == SelectedChangeEvent.TYPE_UNSELECTED) {
                        SelectedModel selectedModel = event.selectedModel;
                        for (SearchNameResponse person : personList) {
                            if (TextUtils.equals(selectedModel.personId, person.id)) {
                                person.isSelected = false;
                            }
                        }
                    }
                    personAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    //组织
    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Each row is one org object; left padding grows by 15 dp per level, so a level-2 row gets
        // 16 + 2 × 15 = 46 dp.
        orgAdapter = new CommonRecyclerAdapter<OrgResponse>(context, R.layout.adapter_org) {
            @Override
            protected void convert(ViewHolder holder, final OrgResponse orgResponse, final int position) {
                LinearLayout llOrg = (LinearLayout) holder.getView(R.id.ll_org);
                llOrg.setPadding(Kits.Dimens.dpToPxInt(context, 16 + orgResponse.level * 15), Kits.Dimens.dpToPxInt(context, 15), Kits.Dimens.dpToPxInt(context, 16), Kits.Dimens.dpToPxInt(context, 15));
                holder.delegate().setText(R.id.tv_name, orgResponse.organizationName);
                // Appends the people count from getPersonNum, which is empty for selected orgs or
                // orgs with no users.
                holder.delegate().appendText(R.id.tv_name, getPersonNum(orgResponse, orgResponse.isSelected));
                TextView tvSuperior = (TextView) holder.getView(R.id.tv_superior);
                tvSuperior.setVisibility(orgResponse.userNumber > 0 ? View.VISIBLE : View.GONE);
                // Selected orgs get the lighter text colour and the off icon on the side label.
                tvSuperior.setTextColor(orgResponse.isSelected ? context.getResources().getColor(R.color.color_tx_blue_light) : context.getResources().getColor(R.color.color_tx_blue));
                Drawable drawable = getResources().getDrawable(orgResponse.isSelected ? R.mipmap.ic_superior_off : R.mipmap.ic_superior_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSuperior.setCompoundDrawables(drawable, null, null, null);
                // Levels 0 and 1 label the side button 下级 for expanding; deeper rows hide it in
                // org modes and label it 人员 in person modes to open the people list.
                if (orgResponse.level <= 1) {
                    tvSuperior.setText("下级");
                    tvSuperior.setVisibility(View.VISIBLE);
                } else if (type == SelectActivity.TYPE_ORG_MORE || type == SelectActivity.TYPE_ORG_SINGLE) {
                    tvSuperior.setVisibility(View.GONE);
                } else {
                    tvSuperior.setText("人员");
                    tvSuperior.setVisibility(View.VISIBLE);
                }
                ImageView ivCheckbox = (ImageView) holder.getView(R.id.iv_checkbox);
                // Only TYPE_PERSON_SINGLE hides the org checkbox.
                ivCheckbox.setVisibility((type == SelectActivity.TYPE_ORG_MORE || type == SelectActivity.TYPE_ORG_SINGLE || type == SelectActivity.TYPE_PERSON_MORE) ? View.VISIBLE : View.GONE);

                ivCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The flag is flipped on the shared object, so orgShowResponses sees the
                        // change too.
                        orgResponse.isSelected = !orgResponse.isSelected;
                        notifyItemChanged(position);
                        setOrgCbAll();
                        //选中则递归选中所有下级
                        if (!orgResponse.isSelected) {
                            // Unchecking removes only this org's entry and leaves its descendants'
                            // flags as they are; the break leaves the for-each right after the
                            // remove.
                            for (SelectedModel model : selectedModelList) {
                                if (model.type == NoticePublicHelper.TYPE_ORG && model.orgID.equals(orgResponse.id)) {
                                    selectedModelList.remove(model);
                                    break;
                                }
                            }
                        } else {
                            // Only TYPE_ORG_MORE carries the check down to every descendant.
                            if (type == SelectActivity.TYPE_ORG_MORE) {
                                setChildSelected(orgResponse.id);
                            }
                            SelectActivity selectActivity = (SelectActivity) context;
                            // The org selection is rebuilt from scratch: the activity's org list
                            // is cleared, then each flagged entry of orgShowResponses, collapsed
                            // ones included, is added to the activity's selected list.
                            selectActivity.clearOrgList();
                            for (int i = 0; i < orgShowResponses.size(); i++) {
                                if (orgShowResponses.get(i).isSelected) {
                                    SelectedModel model = new SelectedModel();
                                    model.type = NoticePublicHelper.TYPE_ORG;
                                    model.orgName = orgShowResponses.get(i).organizationName;
                                    model.organizationName = orgShowResponses.get(i).organizationName;
                                    model.orgID = orgShowResponses.get(i).id;
                                    model.id = orgShowResponses.get(i).id;
                                    model.isSelected = true;
                                    ((SelectActivity) context).getSelectedList().add(model);
                                }
                            }
                            // Redraws from this row onward, so checked children already in the
                            // adapter show their new boxes.
                            notifyItemRangeChanged(position, orgAdapter.getItemCount() - 1);
                        }
                        ((SelectActivity) context).sortAndUpdateTitle();
                    }
                });
                ivCheckbox.setImageResource(orgResponse.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                tvSuperior.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // On a 下级 label the tap first runs the row's own click, which expands or
                        // collapses a level-1 row.
                        if ("下级".equals(tvSuperior.getText().toString())) {
                            holder.getItemView().performClick();
                        }
                        // Orgs with no users, or already selected, never open a people list;
                        // otherwise, even after an expand tap, the presenter filters this org's
                        // people and the view switches to them.
                        if (orgResponse.userNumber == 0 || orgResponse.isSelected) {
                            return;
                        }
                        isOrgFlag = false;
                        getP().getOrgPersons(orgResponse.id, orgResponse.organizationName, orgResponse.isSelected);
                    }
                });

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //不是一级,就不管
                        if (orgResponse.level != 1) {
                            return;
                        }
                        List<OrgResponse> datas = getDatas();
                        OrgResponse orData = orgResponse;
                        //1) change data
                        //2) change position
                        if (orData.isOpen) {
                            orData.isOpen = false;
                            //删除所有的下级
                            List<OrgResponse> deleteItems = new ArrayList<>();
                            for (int i = 0; i < datas.size(); i++) {
                                if (String.valueOf(datas.get(i).parentId).equals(orData.id)) {
                                    deleteItems.add(datas.get(i));
                                }

                            }
                            removeData(deleteItems);
                        } else {
                            //打开
                            orData.isOpen = true;
                            //生成要插入的数据
                            List<OrgResponse> insertDatas = new ArrayList<>();
                            // Expanding takes the direct children from the full flattened list, in
                            // depth-first order, and inserts them just below this row. Example: A
                            // at position 3 with children A1 and A2 puts them at 4 and 5.
                            for (int i = 0; i < orgShowResponses.size(); i++) {
                                if (String.valueOf(orgShowResponses.get(i).parentId).equals(orData.id)) {
                                    insertDatas.add(orgShowResponses.get(i));
                                }
                            }
                            insertData(position + 1, insertDatas);
                        }
                    }
                });
            }
        };
        return orgAdapter;
    }


    private void setChildSelected(String parentId) {
        for (int k = 0; k < orgShowResponses.size(); k++) {
            // parentId is compared through String.valueOf against the string id. Example: checking
            // org 5 marks its child 8, then recurses to mark the children of 8, and so on down to
            // the leaves.
            if (TextUtils.equals(parentId, String.valueOf(orgShowResponses.get(k).parentId))) {
                orgShowResponses.get(k).isSelected = true;
                setChildSelected(orgShowResponses.get(k).id);
            }
        }
    }

    private Spannable getPersonNum(OrgResponse response, boolean isSelected) {
        Spannable spannableStr = new SpannableString("");
        // Selected orgs and orgs with no users show no count.
        if (response.userNumber == 0 || isSelected) {
            return spannableStr;
        }
        SelectActivity activity = (SelectActivity) context;
        List<SelectedModel> selectedPeronNumById = activity.getSelectedPeronById(response.id);
        if (selectedPeronNumById.size() > 0) {
            // With k people of this org already picked it shows "(k/n)" in blue, for example 3 of
            // 12 gives "(3/12)"; with none it shows "(12)" in black.
            String stringNum = String.format("(%d/%d)", selectedPeronNumById.size(), response.userNumber);
            spannableStr = SpannableUtil.highLightContent(stringNum,
                    stringNum,
                    ContextCompat.getColor(getContext(), R.color.color_tx_blue)
            );
        } else {
            String stringNum = String.format("(%d)", response.userNumber);
            spannableStr = SpannableUtil.highLightContent(stringNum,
                    stringNum,
                    ContextCompat.getColor(getContext(), R.color.color_tx_black)
            );
        }
        return spannableStr;
    }

    @Override
    public OrgPresenter createPresenter() {
        return new OrgPresenter();
    }

    @OnClick(R.id.ctv_all)
    public void onViewClicked() {
        // The box is toggled by hand here, and each later step reads its new state.
        ctvAll.toggle();
        if (isOrgFlag) {
            //组织全选
            SelectActivity activity = (SelectActivity) context;
            // Select-all rebuilds the activity's org selection from the whole flattened tree, so
            // collapsed orgs are checked or cleared as well; unchecking adds nothing back.
            activity.clearOrgList();
            for (OrgResponse response : orgShowResponses) {
                response.isSelected = ctvAll.isChecked();
                if (ctvAll.isChecked()) {
                    SelectedModel model = new SelectedModel();
                    model.type = NoticePublicHelper.TYPE_ORG;
                    model.id = response.id;
                    model.organizationName = response.organizationName;
                    model.orgName = response.organizationName;
                    model.orgID = response.id;
                    ((SelectActivity) context).getSelectedList().add(model);
                }
            }
            orgAdapter.notifyDataSetChanged();
        } else {
            //个人列表全选
            SelectActivity activity = (SelectActivity) context;
            // The activity's person list is cleared, every entry of personList takes the box
            // state, and each shown person is added back as an entry when the box is on.
            activity.clearPersonList();
            for (int j = 0; j < personList.size(); j++) {
                SearchNameResponse response = personList.get(j);
                response.isSelected = ctvAll.isChecked();
                if (ctvAll.isChecked()) {
                    SelectedModel selected = new SelectedModel();
                    selected.type = NoticePublicHelper.TYPE_PERSON;
                    selected.personName = response.fullName;
                    selected.personId = response.id;
                    selected.id = response.id;

                    selected.fullName = response.fullName;
                    selected.userOa = response.userOa;
                    selected.mobile = response.mobile;
                    selected.job = response.userBasic.job;
                    selected.companyId = response.companyId;
                    selected.creater = response.creater;
                    selected.updater = response.updater;

                    String deptId = response.userOa.oaOrganizationId;
                    // Same orgID rule as the single-person click.
                    selected.orgID = deptId.equals("0") ? response.userOa.bigDepartmenId : deptId;
                    ((SelectActivity) context).getSelectedList().add(selected);
                }
            }
            personAdapter.notifyDataSetChanged();
        }
        ((SelectActivity) context).sortAndUpdateTitle();
    }

    @OnClick(R.id.tv_org_name)
    public void onTvOrgClick() {
        // Returns to the org list: the header shrinks back to gray and the select-all state
        // stashed by setOrgPersons is restored if one was saved.
        isOrgFlag = true;
        tvDeptName.setVisibility(View.GONE);
        tvOrgName.setTextSize(12);
        tvOrgName.setTextColor(getResources().getColor(R.color.color_tx_gray));
        if (ctvAll.getTag() != null) {
            ctvAll.setChecked((Boolean) ctvAll.getTag());
        }
        getRecyclerView().setAdapter(orgAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_org;
    }

    /**
     * An inner class, so it reads the fragment's context to reach the activity.
     */
    class OrgPresenter extends RvPresenter<NewOrgFragment, List<OrgResponse>> {
        @Override
        protected List<OrgResponse> onObtainData(boolean isRefresh, List<OrgResponse> data) {
            return data;
        }

        @Override
        protected Maybe<List<OrgResponse>> provider(boolean isRefresh) {
            SelectActivity activity = (SelectActivity) context;
            // Maybe.just rejects null, so the activity's orgList must be set before this fragment
            // loads.
            return Maybe.just(activity.orgList);
        }

        /**
         * Collects from allPersonList the people whose oaOrganizationId equals orgId, or whose
         * oaOrganizationId is "0" and bigDepartmenId equals orgId, then flags those already in the
         * activity's person selection; flags are only set here, never cleared.
         */
        public void getOrgPersons(String orgId, String orgName, boolean isCbOrgChecked) {
            SelectActivity activity = (SelectActivity) context;
            List<SearchNameResponse> allPersonsList = activity.allPersonList;
            List<SelectedModel> personSelectedList = activity.getPersonSelectedList();
            List<SearchNameResponse> personsListByOrgId = new ArrayList<>();
            for (SearchNameResponse person : allPersonsList) {
                if (person.userOa.oaOrganizationId.equals(orgId)) {
                    personsListByOrgId.add(person);
                } else if (person.userOa.oaOrganizationId.equals("0") && person.userOa.bigDepartmenId.equals(orgId)) {
                    personsListByOrgId.add(person);
                }
            }
            //判断如果第一次进来就有选中的人
            if (personSelectedList.size() > 0) {
                for (SearchNameResponse person : personsListByOrgId) {
                    for (SelectedModel personModel : personSelectedList) {
                        if (personModel.personId.equals(person.id)) {
                            person.isSelected = true;
                        }
                    }
                }
            }
            // Hands the filtered people to the fragment, which swaps in the person adapter.
            getV().setOrgPersons(personsListByOrgId, orgName, isCbOrgChecked);
        }
    }
}
