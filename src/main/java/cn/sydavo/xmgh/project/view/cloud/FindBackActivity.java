/*
 * Shows one folder level of a cloud space's file list for the space type and id given at launch.
 * Rows can be sent to the presenter's findBack or delete one at a time from each row's own
 * buttons, or in bulk from edit mode. Folder navigation is kept as a stack of folder ids in the
 * presenter's idList: tapping a folder pushes its id and loads its children, and back pops it. A
 * refresh asks the presenter for the folder on top of that stack, or for the root when the stack
 * is empty. Edit mode is toggled from the menu and shows checkboxes on file rows and the bottom
 * bar. Every successful findBack or delete reloads the list through doRefresh.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public class FindBackActivity extends RvToolbarActivity<FindBackPresenter, List<CloudSpaceResponse.RowsBean>> {
    /**
     * Intent keys written by start and read back in initData.
     */
    public static final String EXTRA_SPACE_TYPE = "spaceType";

    public static final String EXTRA_SPACE_ID = "spaceId";

    /**
     * Read from the launch intent in initData; the presenter puts both values into every list
     * request it builds.
     */
    public String spaceType;
    public String spaceId;

    /**
     * An empty bundle handed to the presenter when it is created; nothing in this activity writes
     * to it.
     */
    private Bundle args = new Bundle();

    /**
     * Flipped on each select-all tap; it sets the select-all menu title and the value given to
     * every file row.
     */
    private boolean isAllSelected = false;

    /**
     * Bar holding the bulk delete and findBack buttons; onPrepareOptionsMenu shows it only while
     * in edit mode.
     */
    @BindView(R.id.ll_set)
    LinearLayout llBottomEditView;

    /**
     * 编辑状态
     */
    public boolean isEditMode = false;

    /**
     * Both values reach spaceType and spaceId through initData, and the presenter then sends them
     * with its list requests.
     */
    public static void start(Context context, String spaceType, String spaceId) {
        Intent intent = new Intent(context, FindBackActivity.class);
        intent.putExtra(EXTRA_SPACE_TYPE, spaceType);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extras must be read before doRefresh below, because the presenter's request reads
        // spaceType and spaceId from this activity.
        this.spaceType = getIntent().getStringExtra(EXTRA_SPACE_TYPE);
        this.spaceId = getIntent().getStringExtra(EXTRA_SPACE_ID);

        // Clicks are taken on the ll_cloud_layout child of each row. In edit mode a file row flips
        // its isSelected flag and redraws, and a folder ignores the click. In normal mode a
        // folder's folderId is pushed onto the presenter stack and its children replace the list,
        // and a file click does nothing.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_cloud_layout).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                final CloudSpaceResponse.RowsBean item = ((SimpleSwipeRecyclerAdapter<CloudSpaceResponse.RowsBean>) getAdapter()).getItem(position);
                // Throughout this class, fileType "0" marks a folder row, and any other value is
                // shown as the file's extension.
                boolean isFile = !TextUtils.equals(item.fileType, "0");
                if (isEditMode) {
                    if (isFile) {
                        item.isSelected = !item.isSelected;
                        getAdapter().notifyItemChanged(position);
                    }
                } else {
                    if (!isFile) {
                        getP().idList.add(item.folderId);
                        getFileList(item.folderId);
                    }
                }
            }
        });
        // This is the first load; idList is still empty, so the presenter requests the root folder
        // id "0".
        doRefresh();
    }


    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The swipe adapter receives the row layout, a 160dp width converted to pixels, and the
        // two row view ids.
        return new SimpleSwipeRecyclerAdapter<CloudSpaceResponse.RowsBean>(getContext(),
                R.layout.layout_cloud_find_back_item, Kits.Dimens.dpToPxInt(getContext(), 160),
                R.id.ll_cloud_layout, R.id.rl_content) {
            @Override
            protected void convert(ViewHolder holder, final CloudSpaceResponse.RowsBean item, int position) {
                // A folder shows its bare name, a folder icon and its child count. A file shows
                // its name plus extension, its size and a type icon from FileExtUtl. For example,
                // fileName "report" with fileType "pdf" gives "report.pdf".
                if (TextUtils.equals(item.fileType, "0")) {
                    holder.delegate().setText(R.id.tv_file, item.fileName);
                } else {
                    holder.delegate().setText(R.id.tv_file, String.format("%s.%s", item.fileName, item.fileType));
                }
                holder.delegate().setText(R.id.tv_date, item.createTime);
                boolean isFile = !TextUtils.equals(item.fileType, "0");
                if (isFile) {
                    holder.delegate().setText(R.id.tv_num, item.fileSize);
                    holder.delegate().setImageResource(R.id.iv_file_logo, FileExtUtl.getFileTypeImgWithoutDot(item.fileType));
                } else {
                    holder.delegate().setImageResource(R.id.iv_file_logo, R.mipmap.ic_file);
                    holder.delegate().setText(R.id.tv_num, String.format("文件：%s个", item.childSize));
                }

                // The checkbox appears only for files in edit mode, matching the click handler,
                // which never selects folders. Its image still follows isSelected, so the state
                // survives redraws.
                if (isEditMode && isFile) {
                    holder.delegate().setVisible(R.id.iv_checkbox, true);
                } else {
                    holder.delegate().setVisible(R.id.iv_checkbox, false);
                }
                holder.delegate().setImageResource(R.id.iv_checkbox, item.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);

                View restoreBtn = holder.getView(R.id.tv_restore);
                restoreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends only this row's numeric id; position is the one captured when the
                        // row was bound.
                        getP().findBack(String.valueOf(item.id), new SimpleStatusCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                getAdapter().notifyItemChanged(position);
                                ToastUtil.showToast("找回成功");
                                doRefresh();
                            }
                        });
                    }
                });
                View deleteBtn = holder.getView(R.id.tv_delete);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter shows a confirmation dialog before it sends the permanent
                        // delete request.
                        getP().delete(String.valueOf(item.id), new SimpleStatusCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                ToastUtil.showToast("删除成功");
                                doRefresh();
                            }
                        });
                    }
                });
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<CloudSpaceResponse.RowsBean> rowsBeans) {
        // A refresh clears the rows and replaces them; a load-more page is appended after the
        // existing rows.
        SimpleSwipeRecyclerAdapter<CloudSpaceResponse.RowsBean> adapter = (SimpleSwipeRecyclerAdapter<CloudSpaceResponse.RowsBean>) getAdapter();
        if (isRefresh) {
            adapter.clear();
        }
        adapter.append(rowsBeans);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Turns on pull-to-refresh, retry and paging on top of the base RvToolbarActivity config.
        return super.getConfig().newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // action_find_back stays hidden in both states, and the select-all title follows
        // isAllSelected.
        if (isEditMode) {
            menu.findItem(R.id.action_find_back).setVisible(false);
            menu.findItem(R.id.action_edit).setVisible(false);

            menu.findItem(R.id.action_select_all).setVisible(true);

            MenuItem menuItem = menu.findItem(R.id.action_select_all);
            menuItem.setTitle(isAllSelected ? "取消全选" : "全选");

            llBottomEditView.setVisibility(View.VISIBLE);
        } else {
            menu.findItem(R.id.action_find_back).setVisible(false);
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_select_all).setVisible(false);
            llBottomEditView.setVisibility(View.GONE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Toggling edit mode rebuilds the menu and redraws every row, so the checkboxes appear or
        // disappear.
        if (id == R.id.action_edit) {
            this.isEditMode = !isEditMode;
            supportInvalidateOptionsMenu();
            getRecyclerView().getAdapter().notifyDataSetChanged();
            return true;
        } else if (id == R.id.action_select_all) {
            // This sets every loaded file row to the new flag. Folders are left unselected.
            this.isAllSelected = !isAllSelected;
            invalidateOptionsMenu();
            List<CloudSpaceResponse.RowsBean> datas = ((SimpleSwipeRecyclerAdapter) getAdapter()).getDatas();
            for (int i = 0; i < datas.size(); i++) {
                if (!TextUtils.equals(datas.get(i).fileType, "0")) {
                    datas.get(i).isSelected = isAllSelected;
                }
            }
            getAdapter().notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.cloud_recycle_bin;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_find_back;
    }

    @Override
    public FindBackPresenter createPresenter() {
        return new FindBackPresenter(args);
    }

    @OnClick(R.id.rtv_delete)
    public void onClickDelete() {
        // Joins the ids of the selected rows with commas; for example, selected ids 5 and 9 give
        // "5,9". With no row selected, only a toast is shown.
        List<CloudSpaceResponse.RowsBean> datas = ((SimpleSwipeRecyclerAdapter) getAdapter()).getDatas();
        String id = "";
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelected) {
                if (TextUtils.isEmpty(id)) {
                    id = String.valueOf(datas.get(i).id);
                } else {
                    id = id + "," + datas.get(i).id;
                }
            }
        }

        if (TextUtils.isEmpty(id)) {
            ToastUtil.showToast("没有选中的文件");
        } else {
            getP().delete(id, new SimpleStatusCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtil.showToast("删除成功");
                    // This button lives in the bottom bar, which is visible only in edit mode, so
                    // this toggle leaves edit mode.
                    isEditMode = !isEditMode;
                    supportInvalidateOptionsMenu();
                    doRefresh();
                }
            });
        }
    }

    @OnClick(R.id.rtv_find_back)
    public void onClickFindBack() {
        // Uses the same selection walk as onClickDelete, but the ids go to findBack, which has no
        // confirmation step.
        List<CloudSpaceResponse.RowsBean> datas = ((SimpleSwipeRecyclerAdapter) getAdapter()).getDatas();
        String id = "";
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelected) {
                if (TextUtils.isEmpty(id)) {
                    id = String.valueOf(datas.get(i).id);
                } else {
                    id = id + "," + datas.get(i).id;
                }
            }
        }

        if (TextUtils.isEmpty(id)) {
            ToastUtil.showToast("没有选中的文件");
        } else {
            getP().findBack(id, new SimpleStatusCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtil.showToast("文件已找回至回收站");
                    isEditMode = !isEditMode;
                    supportInvalidateOptionsMenu();
                    doRefresh();
                }
            });
        }
    }

    /**
     * Replaces the whole adapter data with the folder's children, bypassing the refresh and paging
     * path. The folder's id should already be on top of idList, so that a later doRefresh reloads
     * the same folder.
     */
    public void getFileList(String folderId) {
        getP().getChildList(folderId, new SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>>() {
            @Override
            public void onSuccess(List<CloudSpaceResponse.RowsBean> data) {
                ((SimpleSwipeRecyclerAdapter) getAdapter()).setData(data);
            }
        });
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, then walks up the folder stack, and closes the screen only
        // when idList is empty.
        if (isEditMode) {
            backToNormalState();
        } else {
            if (getP().idList.size() == 0) {
                super.onBackPressed();
            } else if (getP().idList.size() == 1) {
                getP().idList.remove(0);
                // back at the top level, reload the root folder
                doRefresh();
            } else {
                getP().idList.remove(getP().idList.size() - 1);
                // With two or more levels, the current folder is popped and the new top is loaded.
                // For example, the stack [12, 40] becomes [12] and folder 12 is loaded.
                getFileList(getP().idList.get(getP().idList.size() - 1));
            }


        }
    }


    /**
     * 返回普通状态
     */
    private void backToNormalState() {
        // Only reached while isEditMode is true, so this toggle turns edit mode off.
        isEditMode = !isEditMode;
        supportInvalidateOptionsMenu();
        getRecyclerView().getAdapter().notifyDataSetChanged();
    }
}
