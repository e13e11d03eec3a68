/*
 * Shows the recycle bin of one cloud space as a swipeable list and lets the user restore or
 * permanently delete entries, either singly through row actions or in bulk in edit mode.
 * spaceType, read from the launching intent, picks which permission keys the presenter checks to
 * show the restore, delete and find-back controls. mList is the adapter's only data source:
 * onNotifyDataChange fills it from the presenter's loads, and getFileList replaces it when a
 * folder is opened. The presenter's folderIdList records opened folders, and onBackPressed walks
 * back through it one level at a time before leaving the screen.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收站
 */
public class RecycleBinActivity extends RvToolbarActivity<RecycleBinPresenter, List<CloudSpaceResponse.RowsBean>> {

    @BindView(R.id.rtv_clear)
    View vClear;
    @BindView(R.id.rtv_restore)
    View vRestore;
    @BindView(R.id.ll_edit)
    LinearLayout llBottomEditView;
    @BindView(R.id.tvRecycleBinTips)
    TextView tvRecycleBinTips;
    /**
     * Flipped only by the select-all action. Its value is written to each file's isSelected and
     * picks the select-all menu title.
     */
    public boolean isAllSelected;
    private Bundle args = new Bundle();
    public static final String EXTRA_SPACE_TYPE = "spaceType";
    public static final String EXTRA_SPACE_ID = "spaceId";
    //个人：workbench/cloudSpace/person/recycleBin
//    单位：workbench/cloudSpace/unit/recycleBin
//    公共：workbench/cloudSpace/public/recycleBin

    public String spaceType;
    public String spaceId;
    /**
     * Backing list read by the adapter's getItem and getItemCount, so every change to it must be
     * followed by an adapter notify call.
     */
    private List<CloudSpaceResponse.RowsBean> mList = new ArrayList<>();


    /**
     * Both extras are read in initData, and spaceType is also switched on in onPrepareOptionsMenu.
     */
    public static void start(Context context, String spaceType, String spaceId) {
        Intent intent = new Intent(context, RecycleBinActivity.class);
        intent.putExtra(EXTRA_SPACE_TYPE, spaceType);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        context.startActivity(intent);
    }

    /**
     * When true, taps toggle file selection, checkboxes show, the bottom action bar replaces the
     * tip text, and back leaves edit mode instead of navigating.
     */
    public boolean isEditMode = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        spaceType = getIntent().getStringExtra(EXTRA_SPACE_TYPE);
        spaceId = getIntent().getStringExtra(EXTRA_SPACE_ID);
        // The default label shares the personal branch, so any spaceType other than "1", "2" or
        // "3" uses the person permission keys. Each button is shown only if hasButton returns true
        // for its key.
        switch (spaceType) {
            case "0"://个人
            default:
                vRestore.setVisibility(getP().hasButton("workbench/cloudSpace/person/recycleBin/restore") ? View.VISIBLE : View.GONE);
                vClear.setVisibility(getP().hasButton("workbench/cloudSpace/person/recycleBin/delete") ? View.VISIBLE : View.GONE);
                break;
            case "1"://单位
                vRestore.setVisibility(getP().hasButton("workbench/cloudSpace/unit/recycleBin/restore") ? View.VISIBLE : View.GONE);
                vClear.setVisibility(getP().hasButton("workbench/cloudSpace/unit/recycleBin/delete") ? View.VISIBLE : View.GONE);
                break;
            case "2"://部门
                vRestore.setVisibility(getP().hasButton("workbench/cloudSpace/department/recycleBin/restore") ? View.VISIBLE : View.GONE);
                vClear.setVisibility(getP().hasButton("workbench/cloudSpace/department/recycleBin/delete") ? View.VISIBLE : View.GONE);
                break;
            case "3"://公共
                vRestore.setVisibility(getP().hasButton("workbench/cloudSpace/public/recycleBin/restore") ? View.VISIBLE : View.GONE);
                vClear.setVisibility(getP().hasButton("workbench/cloudSpace/public/recycleBin/delete") ? View.VISIBLE : View.GONE);
                break;
        }
        // Clicks are attached to the row content view. In edit mode a file tap toggles its
        // selection and redraws that row; outside edit mode a folder tap opens it; any other tap
        // does nothing.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_cloud_layout)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView parent, final View view, int position) {
                        CloudSpaceResponse.RowsBean bean = (CloudSpaceResponse.RowsBean) ((SimpleSwipeRecyclerAdapter) getAdapter()).getItem(position);
                        // fileType "0" marks a folder throughout this class: folders get a folder
                        // icon and a child count, cannot be selected, and open on tap.
                        boolean isFile = !TextUtils.equals(bean.fileType, "0");
                        if (isEditMode) {
                            if (isFile) {//文件夹不可编辑
                                bean.isSelected = !bean.isSelected;
                                getAdapter().notifyItemChanged(position);
                            }
                        } else {
                            if (!isFile) {//文件夹
                                // The id is pushed before the fetch so onBackPressed can later pop
                                // it and reload the parent level.
                                getP().folderIdList.add(bean.id);
                                getFileList(bean.id);
                            }
                        }
                    }
                });
        // Initial load of the top level. Later refreshes also run on restart and after each
        // restore or delete.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        SimpleSwipeRecyclerAdapter<CloudSpaceResponse.RowsBean> adapter = new SimpleSwipeRecyclerAdapter<CloudSpaceResponse.RowsBean>(
                getContext(),
                R.layout.layout_cloud_recycle_bin_item,
                Kits.Dimens.dpToPx(getContext(), 160),
                R.id.ll_cloud_layout,
                R.id.rl_content) {

            @Override
            public CloudSpaceResponse.RowsBean getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }

            @Override
            protected void convert(ViewHolder holder, final CloudSpaceResponse.RowsBean item, final int position) {
                // Files show their type as an extension, e.g. fileName "plan" with fileType "docx"
                // becomes "plan.docx"; folders show the bare name.
                holder.delegate().setText(R.id.tv_file, TextUtils.equals(item.fileType, "0") ? item.fileName : String.format("%s.%s", item.fileName, item.fileType));
                holder.delegate().setText(R.id.tv_date, item.createTime);
                boolean isFile = !TextUtils.equals(item.fileType, "0");
                if (isFile) {
                    holder.delegate().setText(R.id.tv_num, item.fileSize);
                    holder.delegate().setImageResource(R.id.iv_file_logo, FileExtUtl.getFileTypeImgWithoutDot(item.fileType));
                } else {
                    holder.delegate().setImageResource(R.id.iv_file_logo, R.mipmap.ic_file);
                    holder.delegate().setText(R.id.tv_num, String.format("文件：%s个", item.childSize));
                }
                // The checkbox image below is set even while the checkbox is hidden, so it is
                // already correct when edit mode shows it.
                if (isEditMode && isFile) {//文件夹不容许编辑
                    holder.delegate().setVisible(R.id.iv_checkbox, true);
                } else {
                    holder.delegate().setVisible(R.id.iv_checkbox, false);
                }
                holder.delegate().setImageResource(R.id.iv_checkbox, item.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);

                holder.getView(R.id.tv_restore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single-row restore sends the one id as a string, and on success the
                        // whole list is reloaded.
                        getP().restore(String.valueOf(item.id), new SimpleStatusCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                getAdapter().notifyItemChanged(position);
                                ToastUtil.showToast("还原成功");
                                doRefresh();
                            }
                        });
                    }
                });

                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single-row delete works the same way as restore: one id, then a full
                        // reload on success.
                        getP().delete(String.valueOf(item.id), new SimpleStatusCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                getAdapter().notifyItemChanged(position);
                                ToastUtil.showToast("删除成功");
                                doRefresh();
                            }
                        });
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        doRefresh();
    }

    /**
     * A refresh replaces mList and redraws everything; any other load appends the new page after
     * the existing rows.
     */
    @Override
    public void onNotifyDataChange(boolean isRefresh, List<CloudSpaceResponse.RowsBean> list) {
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(list);
        if (isRefresh)
            getAdapter().notifyDataSetChanged();
        else
            getAdapter().notifyItemRangeInserted(mList.size(), list.size());

    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(false)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_recycle_bin;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.cloud_recycle_bin;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In edit mode only select-all is offered, and the bottom delete/restore bar replaces the
        // tip. Otherwise find-back follows the same per-space permission key as the restore
        // button, and edit is always offered.
        if (isEditMode) {
            menu.findItem(R.id.action_find_back).setVisible(false);
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_select_all).setVisible(true);
            menu.findItem(R.id.action_select_all).setTitle(isAllSelected ? "取消全选" : "全选");
            llBottomEditView.setVisibility(View.VISIBLE);
            tvRecycleBinTips.setVisibility(View.GONE);
        } else {
            switch (spaceType) {
                case "0"://个人
                default:
                    menu.findItem(R.id.action_find_back).setVisible(getP().hasButton("workbench/cloudSpace/person/recycleBin/restore"));
                    break;
                case "1"://单位
                    menu.findItem(R.id.action_find_back).setVisible(getP().hasButton("workbench/cloudSpace/unit/recycleBin/restore"));
                    break;
                case "2"://部门
                    menu.findItem(R.id.action_find_back).setVisible(getP().hasButton("workbench/cloudSpace/department/recycleBin/restore"));
                    break;
                case "3"://公共
                    menu.findItem(R.id.action_find_back).setVisible(getP().hasButton("workbench/cloudSpace/public/recycleBin/restore"));
                    break;
            }
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_select_all).setVisible(false);
            llBottomEditView.setVisibility(View.GONE);
            tvRecycleBinTips.setVisibility(View.VISIBLE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public RecycleBinPresenter createPresenter() {
        return new RecycleBinPresenter(args);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                ToastUtil.showToast("点击");
                return true;
            case R.id.action_find_back:
                FindBackActivity.start(this, spaceType, spaceId);
                return true;
            case R.id.action_edit:
                // Toggling edit mode rebuilds the menu and rebinds every row so checkboxes appear
                // or vanish.
                isEditMode = !isEditMode;
                supportInvalidateOptionsMenu();
                getRecyclerView().getAdapter().notifyDataSetChanged();
                return true;
            case R.id.action_select_all:
                // Every file in mList is flagged. Folders are left unselected, as they are not
                // editable.
                isAllSelected = !isAllSelected;
                // Invalidating the menu makes onPrepareOptionsMenu swap the title between select
                // all and cancel select all.
                invalidateOptionsMenu();
                for (int i = 0; i < mList.size(); i++) {
                    if (!TextUtils.equals(mList.get(i).fileType, "0")) {
                        mList.get(i).isSelected = isAllSelected;
                    }
                }
                getAdapter().notifyDataSetChanged();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.rtv_clear)
    public void onClickclear() {
        // Selected ids are joined with commas in list order, e.g. ids 5 then 9 give "5,9". An
        // empty result means nothing was selected, and no request is sent.
        String ids = "";
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected) {
                if (TextUtils.isEmpty(ids)) {
                    ids = String.valueOf(mList.get(i).id);
                } else {
                    ids += "," + mList.get(i).id;
                }

            }
        }
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.showToast("没有选中的文件");
        } else {
            getP().delete(ids, new LoadingStatusCallback<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                    ToastUtil.showToast("删除成功");
                    // Flips edit mode and rebuilds the menu, then clears isSelected on each item
                    // of the adapter's data list before the reload.
                    isEditMode = !isEditMode;
                    supportInvalidateOptionsMenu();
                    List<CloudSpaceResponse.RowsBean> datas = ((SimpleSwipeRecyclerAdapter) getAdapter()).getDatas();
                    for (CloudSpaceResponse.RowsBean data : datas) {
                        data.isSelected = false;
                    }
                    doRefresh();
                }
            });
        }
    }

    /**
     * Builds the comma-joined id string the same way as onClickclear, then on success flips edit
     * mode and reloads.
     */
    @OnClick(R.id.rtv_restore)
    public void onClickRestore() {
        String ids = "";
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected) {
                if (TextUtils.isEmpty(ids)) {
                    ids = String.valueOf(mList.get(i).id);
                } else {
                    ids += "," + mList.get(i).id;
                }

            }
        }
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.showToast("没有选中的文件");
        } else {
            getP().restore(ids, new SimpleStatusCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    ToastUtil.showToast("还原成功");
                    isEditMode = !isEditMode;
                    supportInvalidateOptionsMenu();
                    doRefresh();
                }
            });
        }
    }

    /**
     * Fills the tip text through a format string resource, using the clean and retrieve day counts
     * from bean.map.
     */
    public void setBasicInfo(CloudSpaceResponse bean) {
        tvRecycleBinTips.setText(getString(R.string.cloud_recycle_bin_tip, bean.map.getCleanDay(), bean.map.getRetrieveDay()));
    }

    /**
     * Replaces mList with one folder's entries and redraws. folderIdList is left to the caller,
     * which pushes or pops before calling.
     */
    public void getFileList(String fileId) {
        getP().getChildList(fileId, new SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>>() {
            @Override
            public void onSuccess(List<CloudSpaceResponse.RowsBean> list) {
                mList.clear();
                mList.addAll(list);
                getAdapter().notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back steps out in order: edit mode first, then one folder level, then the screen. E.g.
        // folderIdList [a, b] pops b and lists a; [a] pops a and refreshes the top level through
        // doRefresh; an empty list closes the activity.
        if (isEditMode) {
            backToNormalState();
        } else {
            if (getP().folderIdList.size() == 0) {
                super.onBackPressed();
            } else {
                if (getP().folderIdList.size() == 1) {
                    getP().folderIdList.remove(0);
                    doRefresh();
                } else {
                    getP().folderIdList.remove(getP().folderIdList.size() - 1);
                    getFileList(getP().folderIdList.get(getP().folderIdList.size() - 1));
                }
            }
        }

    }

    /**
     * Only called while isEditMode is true, so the toggle always switches it off. Rows are rebound
     * to hide their checkboxes.
     */
    private void backToNormalState() {
        isEditMode = !isEditMode;
        supportInvalidateOptionsMenu();
        getRecyclerView().getAdapter().notifyDataSetChanged();
    }
}
