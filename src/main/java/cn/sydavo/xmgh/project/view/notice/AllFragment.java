/*
 * Shows the person list held by the hosting SelectActivity and lets the user tick people one at a
 * time or all at once, copying each tick into the activity's selected list. The inner presenter
 * wraps the activity's allPersonList in a Maybe and returns it unchanged. onNotifyDataChange
 * copies that list into mList, marks entries already in the activity's person selection, and then
 * refreshes the adapter, the side index bar and the sticky-header decoration, which all read
 * mList. The context is always cast to SelectActivity, and each tap ends with a call to its
 * sortAndUpdateTitle.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;
import cn.sydavo.xmgh.project.widget.indexbar.suspension.SuspensionDecoration;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：[选择指定人]
 */
public class AllFragment extends RvLazyFragment<AllFragment.AllFragmentPresenter, List<SearchNameResponse>> {
    /**
     * Select-all box, visible only in TYPE_PERSON_MORE mode; setCbAll recomputes its checked state
     * from mList.
     */
    @BindView(R.id.ctv_all)
    CheckedTextView ctvAll;

    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;//indexbar中间的大A,B,C的显示

    /**
     * The one backing list shared by the adapter, the index bar and the decoration; it is only
     * cleared and refilled, never replaced, so those references stay current.
     */
    private List<SearchNameResponse> mList = new ArrayList<>();

    private SuspensionDecoration mDecoration;
    /**
     * Starts as TYPE_PERSON_SINGLE until initData reads the argument.
     */
    int type = SelectActivity.TYPE_PERSON_SINGLE;
    private boolean hasNoSelected;
    /**
     * Captured once in initData and read by onNotifyDataChange; onResumeLazy fetches a fresh copy
     * into a local instead.
     */
    private List<SelectedModel> personSelectedList;

    /**
     * The fromType stored here is read back in initData and decides single or multi selection.
     */
    public static AllFragment newInstance(int fromType) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        AllFragment fragment = new AllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setManualRefreshAble(false)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle mSavedInstanceState) {
        // When the argument is missing the fallback is TYPE_ORG_SINGLE, not the field's initial
        // TYPE_PERSON_SINGLE.
        this.type = getArguments().getInt("fromType", SelectActivity.TYPE_ORG_SINGLE);
        if (type == SelectActivity.TYPE_PERSON_MORE) {
            ctvAll.setVisibility(View.VISIBLE);
        } else {
            ctvAll.setVisibility(View.GONE);
        }
        // This must be set before doRefresh, because onNotifyDataChange calls size() on it.
        personSelectedList = ((SelectActivity) context).getPersonSelectedList();
        //初始化 自定义悬停item的装饰器
        mDecoration = new SuspensionDecoration(context, mList);
        //如果add两个，那么按照先后顺序，依次渲染。
        getRecyclerView().addItemDecoration(mDecoration);
        // The index bar scrolls through the given LinearLayoutManager, so the recycler must use
        // one.
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager((LinearLayoutManager) getRecyclerView().getLayoutManager());//设置RecyclerView的LayoutManager
        // Loading runs last, so the decoration and the index bar exist when onNotifyDataChange
        // uses them.
        doRefresh();//加载数据
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        // Ticks are rebuilt from the activity's current selection: every entry is cleared, then
        // each entry whose id equals some personId is marked again.
        for (SearchNameResponse response : mList) {
            response.isSelected = false;
        }
        List<SelectedModel> personSelectedList = ((SelectActivity) context).getPersonSelectedList();
        for (SearchNameResponse response : mList) {
            for (SelectedModel model : personSelectedList) {
                if (TextUtils.equals(model.personId, response.id)) {
                    response.isSelected = true;
                }
            }
        }
        // The select-all box is recomputed before the redraw so that it matches the new ticks.
        setCbAll();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyViewLazy() {
        BusProvider.getBus().unregister(this);
        super.onDestroyViewLazy();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<SearchNameResponse>(context, R.layout.adapter_notice_range) {

            @Override
            protected void convert(ViewHolder holder, final SearchNameResponse response, final int position) {
                holder.delegate().setText(R.id.tv_name, response.fullName);
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar),response.fullName,"");
                // Each row needs a non-null userOa, which is read here and again when a row is
                // selected.
                holder.delegate().setText(R.id.tv_unit, response.userOa.bigDepartmentName);
                holder.delegate().setText(R.id.tv_department, response.userOa.departmentName);
                ImageView ivCbList = (ImageView) holder.getView(R.id.iv_cb_list);
                ivCbList.setImageResource(response.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                ivCbList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //从多人选择过来的情况
                        if (type == SelectActivity.TYPE_PERSON_SINGLE) {
                            for (SearchNameResponse response : mList) {
                                response.isSelected = false;
                            }
                            getAdapter().notifyDataSetChanged();
                            updateSelectedList();
                        }

                        // Toggles only this row, redraws it, and then rechecks whether every row
                        // is now ticked.
                        response.isSelected = !response.isSelected;
                        notifyItemChanged(position);
                        setCbAll();
                        // Unticking removes the first TYPE_PERSON entry with a matching personId;
                        // the break is required because removing during the for-each and then
                        // iterating again would throw ConcurrentModificationException.
                        if (!response.isSelected) {
                            for (SelectedModel personSelected : ((SelectActivity) context).getSelectedList()) {
                                if (personSelected.type == NoticePublicHelper.TYPE_PERSON && personSelected.personId.equals(response.id)) {
                                    ((SelectActivity) context).getSelectedList().remove(personSelected);
                                    break;
                                }
                            }
                        } else {
                            SelectedModel selectedModel = new SelectedModel();
                            selectedModel.type = NoticePublicHelper.TYPE_PERSON;
                            selectedModel.personId = response.id;
                            selectedModel.personName = response.fullName;
                            selectedModel.id = response.id;
                            selectedModel.userOa = response.userOa;
                            selectedModel.mobile = response.mobile;
                            selectedModel.job = response.userBasic.job;
                            selectedModel.companyId = response.companyId;
                            selectedModel.creater = response.creater;
                            selectedModel.updater = response.updater;
                            selectedModel.fullName = response.fullName;

                            String oaOrganizationId = response.userOa.oaOrganizationId;
                            // orgID falls back to the big department id when the organization id
                            // is "0": "0" gives bigDepartmenId, while "17" stays "17".
                            selectedModel.orgID = oaOrganizationId.equals("0") ? response.userOa.bigDepartmenId : oaOrganizationId;
                            selectedModel.deptName = response.userOa.departmentName;
                            selectedModel.bigDepartmentName = response.userOa.bigDepartmentName;
                            ((SelectActivity) context).getSelectedList().add(selectedModel);
                        }
                        ((SelectActivity) context).sortAndUpdateTitle();
                    }
                });

            }

            @Override
            public SearchNameResponse getItem(int position) {
                // The adapter reads rows straight from mList instead of keeping its own copy.
                return mList.get(position);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all;
    }

    /**
     * Bound to the select-all box, so a tap on it toggles select-all.
     */
    @OnClick(R.id.ctv_all)
    public void onClickAll() {
        // The toggled state of the box is applied to every entry, and updateSelectedList then
        // rebuilds the activity's person list from those ticks.
        ctvAll.toggle();
        for (SearchNameResponse response : mList) {
            response.isSelected = ctvAll.isChecked();
        }
        getAdapter().notifyDataSetChanged();
        updateSelectedList();
    }

    @Override
    public AllFragmentPresenter createPresenter() {
        return new AllFragmentPresenter();
    }

    @Override
    public void onNotifyDataChange(boolean needRefresh, List<SearchNameResponse> dto) {
        // A refresh replaces the contents, and any other load appends to them.
        if (needRefresh) mList.clear();
        mList.addAll(dto);
        ctvAll.setVisibility(type == SelectActivity.TYPE_PERSON_MORE ? View.VISIBLE : View.GONE);
        // Entries are only ever set to ticked here and never cleared, so ticks already on an entry
        // stay on.
        if (personSelectedList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < personSelectedList.size(); j++) {
                    if (personSelectedList.get(j).personId.equals(mList.get(i).id)) {
                        //获取选中的所有人员列表，用于更新UI。
                        mList.get(i).isSelected = true;
                    }
                }
            }
        }
        setCbAll();
        // 更新数据源
        getAdapter().notifyDataSetChanged();
        // The index bar and the decoration are pointed at mList again after its contents change.
        indexBar.setmSourceDatas(mList).invalidate();
        mDecoration.setmDatas(mList);
    }

    /**
     * The box is checked only when no entry is unticked: with three entries and one unticked it is
     * unchecked, and an empty mList leaves it checked.
     */
    public void setCbAll() {
        //全部修改 或者选中身份列表数据 单个修改后的内容
        hasNoSelected = false;
        for (SearchNameResponse response : mList) {
            if (!response.isSelected) {
                hasNoSelected = true;
                break;
            }
        }
        ctvAll.setChecked(!hasNoSelected);
    }

    /**
     * Empties the activity's person list first, then adds one SelectedModel for each ticked entry,
     * so repeated calls don't duplicate entries.
     */
    public void updateSelectedList() {
        ((SelectActivity) context).clearPersonList();
        for (SearchNameResponse response : mList) {
            if (response.isSelected) {
                SelectedModel selectedModel = new SelectedModel();
                selectedModel.type = NoticePublicHelper.TYPE_PERSON;
                selectedModel.personName = response.fullName;
                selectedModel.personId = response.id;
                selectedModel.id = response.id;
                selectedModel.fullName = response.fullName;
                selectedModel.userOa = response.userOa;
                selectedModel.mobile = response.mobile;
                selectedModel.job = response.userBasic.job;
                selectedModel.companyId = response.companyId;
                selectedModel.creater = response.creater;
                selectedModel.updater = response.updater;
                String oaOrganizationId = response.userOa.oaOrganizationId;
                selectedModel.orgID = oaOrganizationId.equals("0") ? response.userOa.bigDepartmenId : oaOrganizationId;
                selectedModel.deptName = response.userOa.departmentName;
                selectedModel.bigDepartmentName = response.userOa.bigDepartmentName;
                ((SelectActivity) context).getSelectedList().add(selectedModel);
            }
        }
        ((SelectActivity) context).sortAndUpdateTitle();
    }

    /**
     * Every load returns the activity's own allPersonList object, passed through onObtainData
     * unchanged.
     */
    class AllFragmentPresenter extends RvPresenter<AllFragment, List<SearchNameResponse>> {
        @Override
        protected Maybe<List<SearchNameResponse>> provider(boolean needRefresh) {
            return Maybe.just(((SelectActivity) context).allPersonList);
        }

        @Override
        protected List<SearchNameResponse> onObtainData(boolean needRefresh, List<SearchNameResponse> dto) {
            return dto;
        }
    }
}
