/*
 * Shows the entries of one cloud space, lets the user open folders and tick files, and then
 * download, share, move or delete the ticked files. The presenter's idList works as the folder
 * path: tapping a folder appends its id and loads its children into mList, and onBackPressed
 * removes the last id and reloads the level above it. mList is the one list the adapter reads, so
 * every change to it is followed by a notify call. The four action buttons read the isSelected
 * flags on its rows, and each button is shown only when the permission code for the current space
 * type is present.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.event.UpDownloadEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row data is held here in mList, not in the adapter; the base class supplies the RecyclerView,
 * the presenter and the refresh flow.
 */
public class ChooseFileActivity extends RvToolbarActivity<ChooseFilePresenter, List<CloudSpaceResponse.RowsBean>> {

    /**
     * Backing list for the adapter: getItem and getItemCount read it directly, so any add, clear
     * or flag change must be followed by a notify call or the list on screen goes stale.
     */
    private List<CloudSpaceResponse.RowsBean> mList = new ArrayList<>();

    public static final String EXTRA_SPACE_TYPE = "spaceType";
    public static final String EXTRA_FILE_TYPE = "fileType";
    public static final String EXTRA_SPACE_ID = "spaceId";
    /**
     * Set from the "chatId" extra in onCreate; when it is non-empty, doShare sends the files
     * through the presenter's shareFileNow instead of IMProvider.shareFiles.
     */
    public String chatId;
    public static final String EXTRA_FOLDER_IDS = "folderIds";

    /**
     * Changed only by the select-all menu item; onPrepareOptionsMenu uses it to pick the item's
     * title.
     */
    private boolean isAllSelected = false;//是否全选

    /**
     * Overload without a chat id, so chatId stays null and sharing goes through
     * IMProvider.shareFiles.
     */
    public static void start(Context context, String spaceType, ArrayList<String> idList, String fileType, String spaceId) {
        Intent intent = new Intent(context, ChooseFileActivity.class);
        intent.putExtra(EXTRA_SPACE_TYPE, spaceType);
        intent.putStringArrayListExtra(EXTRA_FOLDER_IDS, idList);
        intent.putExtra(EXTRA_FILE_TYPE, fileType);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        context.startActivity(intent);
    }

    /**
     * Same extras as the other overload plus the chat id under the literal key "chatId", which is
     * the key onCreate reads back.
     */
    public static void start(Context context, String spaceType, ArrayList<String> idList, String fileType, String spaceId, String chatId) {
        Intent intent = new Intent(context, ChooseFileActivity.class);
        intent.putExtra(EXTRA_SPACE_TYPE, spaceType);
        intent.putStringArrayListExtra(EXTRA_FOLDER_IDS, idList);
        intent.putExtra(EXTRA_FILE_TYPE, fileType);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        intent.putExtra("chatId", chatId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Refreshes after any returning activity, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);
        onRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 添加分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(itemDecoration);

        // Clicks are bound to ll_cloud_layout inside each row. A folder (fileType "0") pushes its
        // id onto idList and replaces the list with its children; any other row flips isSelected
        // and redraws only that position.
        ItemClickSupport.addTo(getRecyclerView(),R.id.ll_cloud_layout).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                CloudSpaceResponse.RowsBean item = ((SimpleSwipeRecyclerAdapter<CloudSpaceResponse.RowsBean>)getAdapter()).getItem(position);
                if (TextUtils.equals(item.fileType, "0")) {
                    getP().idList.add(item.id);
                    getFileList(item.id);
                }else {
                    item.isSelected = !item.isSelected;
                    getAdapter().notifyItemChanged(position);
                }
            }
        });
        // Maps the space-type extra to a permission group: "2" to department, "1" to unit, "3" to
        // public and "0" to person; any other value keeps -1 and falls into the default (person)
        // branch below.
        int type = -1;
        switch (getSpaceType()) {
            case "2":
                type = 0;
                break;
            case "1":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
            case "0":
                type = 3;
                break;
        }

        // Each bottom button is shown only when its permission code for that group is present,
        // otherwise it is GONE so it takes no space.
        switch (type) {
            case 0:
                vDelete.setVisibility(hasButton("workbench/cloudSpace/department/delete") ? View.VISIBLE : View.GONE);
                vDownload.setVisibility(hasButton("workbench/cloudSpace/department/download") ? View.VISIBLE : View.GONE);
                vMove.setVisibility(hasButton("workbench/cloudSpace/department/move") ? View.VISIBLE : View.GONE);
                vShare.setVisibility(hasButton("workbench/cloudSpace/department/share") ? View.VISIBLE : View.GONE);
                break;
            case 1:
                vDelete.setVisibility(hasButton("workbench/cloudSpace/unit/delete") ? View.VISIBLE : View.GONE);
                vDownload.setVisibility(hasButton("workbench/cloudSpace/unit/download") ? View.VISIBLE : View.GONE);
                vMove.setVisibility(hasButton("workbench/cloudSpace/unit/move") ? View.VISIBLE : View.GONE);
                vShare.setVisibility(hasButton("workbench/cloudSpace/unit/share") ? View.VISIBLE : View.GONE);
                break;
            case 2:
                vDelete.setVisibility(hasButton("workbench/cloudSpace/public/delete") ? View.VISIBLE : View.GONE);
                vDownload.setVisibility(hasButton("workbench/cloudSpace/public/download") ? View.VISIBLE : View.GONE);
                vMove.setVisibility(hasButton("workbench/cloudSpace/public/move") ? View.VISIBLE : View.GONE);
                vShare.setVisibility(hasButton("workbench/cloudSpace/public/share") ? View.VISIBLE : View.GONE);
                break;
            default:
                vDelete.setVisibility(hasButton("workbench/cloudSpace/person/delete") ? View.VISIBLE : View.GONE);
                vDownload.setVisibility(hasButton("workbench/cloudSpace/person/download") ? View.VISIBLE : View.GONE);
                vMove.setVisibility(hasButton("workbench/cloudSpace/person/move") ? View.VISIBLE : View.GONE);
                vShare.setVisibility(hasButton("workbench/cloudSpace/person/share") ? View.VISIBLE : View.GONE);
                break;
        }
        // Starts the first load only after the click listener and button visibility are set up.
        doRefresh();
    }

    /**
     * True when the menu provider holds a button registered under this protocol code.
     */
    public boolean hasButton(String code) {
        return MenuProvider.get().containsButtonByProtocol(code);
    }

    public String getSpaceType() {
        return getIntent().getStringExtra(EXTRA_SPACE_TYPE);
    }

    public String getFileType() {
        return getIntent().getStringExtra(EXTRA_FILE_TYPE);
    }

    public String getSpaceId() {
        return getIntent().getStringExtra(EXTRA_SPACE_ID);
    }

    /**
     * Replaces all of mList with the children of folder id, then redraws the whole list; idList is
     * not touched here, so callers keep the path in step themselves.
     */
    public void getFileList(String id) {
        getP().getChildList(id, new SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>>() {
            @Override
            public void onSuccess(List<CloudSpaceResponse.RowsBean> rowsBeans) {
                mList.clear();
                mList.addAll(rowsBeans);
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The swipe adapter gets a 160 dp width converted to pixels; its contents come only from
        // the overridden getItem and getItemCount over mList.
        return new SimpleSwipeRecyclerAdapter<CloudSpaceResponse.RowsBean>(getContext(), R.layout.layout_cloud_recycle_bin_item, Kits.Dimens.dpToPx(getContext(), 160), R.id.ll_cloud_layout, R.id.rl_content) {
            @Override
            public CloudSpaceResponse.RowsBean getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }

            @Override
            protected void convert(ViewHolder holder, CloudSpaceResponse.RowsBean item, int position) {
                holder.delegate().setText(R.id.tv_date, item.createTime);
                // fileType "0" marks a folder. A file row shows "name.ext" (fileName "report" with
                // fileType "pdf" shows "report.pdf") and its size; a folder row shows its name and
                // child count.
                boolean isFile = !TextUtils.equals(item.fileType, "0");
                if (isFile) {
                    holder.delegate().setText(R.id.tv_file, String.format("%s.%s", item.fileName, item.fileType));
                    holder.delegate().setText(R.id.tv_num, item.fileSize);
                    holder.delegate().setImageResource(R.id.iv_file_logo, FileExtUtl.getFileTypeImgWithoutDot(item.fileType));
                } else {
                    holder.delegate().setText(R.id.tv_file, item.fileName);
                    holder.delegate().setImageResource(R.id.iv_file_logo, R.mipmap.ic_file);
                    holder.delegate().setText(R.id.tv_num, String.format("文件：%s个", item.childSize));
                }
                // 是否可操作
                if (isFile) {
                    holder.delegate().setVisible(R.id.iv_checkbox, true);
                } else {
                    holder.delegate().setVisible(R.id.iv_checkbox, false);
                }
                // 选中状态展示
                holder.delegate().setImageResource(R.id.iv_checkbox, item.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                // Listeners are set again on every bind, so each one holds the item and position
                // of its latest bind; restore and delete both send that row's id to the presenter
                // and refresh on success.
                holder.getView(R.id.tv_restore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getP().restore(String.valueOf(item.id), new SimpleStatusCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                getAdapter().notifyItemChanged(position);
                                ToastUtil.showToast("还原成功");
                                onRefresh();
                            }
                        });
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getP().delete(String.valueOf(item.id), new SimpleStatusCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                ToastUtil.showToast("删除成功");
                                onRefresh();
                            }
                        });
                    }
                });
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<CloudSpaceResponse.RowsBean> dataSources) {
        // A refresh replaces the rows; otherwise the new rows are added after the existing ones.
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(dataSources);
        if (isRefresh) {
            getAdapter().notifyDataSetChanged();
        } else {
            // The insert notification is sent after addAll, so mList.size() already counts the new
            // rows.
            getAdapter().notifyItemRangeInserted(mList.size(), dataSources.size());
        }
    }

    /**
     * Pull-to-refresh and retry are on; paging is off, so each load delivers the whole listing.
     */
    @Override
    @NonNull
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(false)
                .build();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu resource is shared, so the find-back and edit items are hidden here and only
        // select-all is shown, titled by isAllSelected.
        menu.findItem(R.id.action_find_back).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_select_all).setVisible(true);
        menu.findItem(R.id.action_select_all).setTitle(isAllSelected ? "取消全选" : "全选");

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_all:
                // Sets every row in mList, folders included; folders stay harmless because
                // getSelectedFile skips them. invalidateOptionsMenu makes onPrepareOptionsMenu run
                // again so the title follows the new state.
                isAllSelected = !isAllSelected;
                for (int a = 0;a<mList.size();a++) {
                    mList.get(a).isSelected = isAllSelected;
                }
                getAdapter().notifyDataSetChanged();
                invalidateOptionsMenu();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_choose_file;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before calling super.onCreate, so any code the base onCreate runs already sees
        // chatId.
        chatId = getIntent().getStringExtra("chatId");

        super.onCreate(savedInstanceState);
    }

    @Override
    public ChooseFilePresenter createPresenter() {
        // The presenter gets the folder-id list passed to start as its idList, plus the chat id
        // and the space and file settings from the intent.
        ChooseFilePresenter mPresenter = new ChooseFilePresenter(getIntent().getStringArrayListExtra(EXTRA_FOLDER_IDS));
        mPresenter.setChatId(chatId);
        mPresenter.setFileType(getFileType());
        mPresenter.setSpaceId(getSpaceId());
        mPresenter.setSpaceType(getSpaceType());
        return mPresenter;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.cloud_recycle_bin;
    }

    /**
     * These fields are filled by ChooseFileActivity_ViewBinding and set back to null when it is
     * unbound.
     */
    @BindView(R.id.ll_edit)
    LinearLayout llBottomEditView;
    @BindView(R.id.rtv_download)
    View vDownload;
    @BindView(R.id.rtv_share)
    View vShare;
    @BindView(R.id.rtv_move)
    View vMove;
    @BindView(R.id.rtv_delete)
    View vDelete;


    @OnClick(R.id.rtv_download)
    public void onClickDownload() {
        // The comma-joined ids are split, and one download-URL request is made per file id. Each
        // returned entry is posted on RxBus as an UpDownloadEvent with action 1, carrying its url
        // and file name. The flatMap hands the list on unchanged.
        String fileIdList = getSelectedFile(mList);
        if (TextUtils.isEmpty(fileIdList)) ToastUtil.showToast("没有选中的文件");
        else {
            String[] split = fileIdList.split(",");
            for (String fileId : split) {
                getP().getDownloadUrl(fileId).flatMap(new Function<List<DownloadResponse>, MaybeSource<List<DownloadResponse>>>() {
                    @Override
                    public MaybeSource<List<DownloadResponse>> apply(List<DownloadResponse> downloadResponses) throws Exception {
                        return Maybe.just(downloadResponses);
                    }
                }).subscribe(new Consumer<List<DownloadResponse>>() {
                    @Override
                    public void accept(List<DownloadResponse> downloadResponses) throws Exception {
                        for (DownloadResponse data : downloadResponses) {
                            UpDownloadEvent tFileInfo = new UpDownloadEvent();

                            tFileInfo.action = 1;
                            tFileInfo.fileInfo.url = data.url;
                            tFileInfo.fileInfo.fileName = data.fileName;
                            RxBusImpl.get().post(tFileInfo);
                        }
                    }
                });
            }
        }

    }

    @OnClick(R.id.rtv_share)
    public void onClickShare() {
        // The selection is checked before any dialog opens; on confirm, the id list is handed to
        // doShare.
        String selectedFile = getSelectedFile(mList);
        final List<String> ids = Arrays.asList(selectedFile.split(","));
        if (TextUtils.isEmpty(selectedFile) || ids == null || ids.isEmpty()) {
            ToastUtil.showToast("请选择要分享的文件");
            return;
        }
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要分享选中的文件吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doShare(ids);
                    }
                })
                .show();

    }

    /**
     * Sharing happens in two steps: loadFileDetail fetches the download details with a loading
     * callback, then download fetches them as local files. A null result at either step stops
     * without a message. Only a failed download shows its message as a toast.
     */
    private void doShare(final List<String> ids) {
        getP().loadFileDetail(ids, new LoadingStatusCallback<List<DownloadResponse>>(getContext()) {
            @Override
            public void onSuccess(@Nullable List<DownloadResponse> responses) {
                if (responses == null) {
                    return;
                }
                getP().download(responses, new SimpleStatusCallback<List<File>>() {
                    @Override
                    public void onSuccess(@Nullable List<File> data) {
                        if (data == null) {
                            return;
                        }

                        // A non-empty chatId sends the files straight into that chat through the
                        // presenter; otherwise IMProvider.shareFiles handles them.
                        if (!TextUtils.isEmpty(chatId)) {
                            getP().shareFileNow(data);
                        } else {
                            IMProvider.shareFiles(ChooseFileActivity.this.getContext(), data);
                        }
                    }

                    @Override
                    public void onFail(CharSequence message, Throwable error) {
                        ToastUtil.showToast(message);
                    }
                });
            }
        });
    }

    @OnClick(R.id.rtv_move)
    public void onClickMove() {
        String selectedFile = getSelectedFile(mList);
        // Hands the comma-joined file ids and the space type to MoveFileToActivity.
        if (TextUtils.isEmpty(selectedFile)) ToastUtil.showToast("没有选中的文件");
        else MoveFileToActivity.start(this, selectedFile, getIntent().getStringExtra(EXTRA_SPACE_TYPE));
    }

    @OnClick(R.id.rtv_delete)
    public void onClickDelete() {
        final String ids = getSelectedFile(mList);
        if (TextUtils.isEmpty(ids)) ToastUtil.showToast("没有选中的文件");
        else {
            // The count shown is the number of comma-separated ids, so "12,15,20" gives 3.
            int length = ids.split(",").length;
            new CustomDialog.Builder(getContext())
                    .setMessage("您确定将" + length + "个文件夹移至回收站吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getP().delete(ids, new SimpleStatusCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    ToastUtil.showToast("删除成功");
                                    // After a batch delete the list reloads through doRefresh, not
                                    // getFileList.
                                    doRefresh();
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }


    }

    /**
     * Builds a comma-joined string of the ids of selected rows that are not folders, in list
     * order, and returns "" when there are none. Example: a selected file 5, a selected folder 7
     * and a selected file 9 give "5,9".
     */
    public static String getSelectedFile(List<CloudSpaceResponse.RowsBean> list) {
        StringBuilder sb = new StringBuilder();

        for (CloudSpaceResponse.RowsBean data : list) {
            if (data.isSelected && !TextUtils.equals(data.fileType, "0")) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(data.id);
            }
        }
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        // idList is the folder path. With one id the activity closes. With two, the last id is
        // removed and doRefresh reloads the top listing. With more, the last id is removed and the
        // new last id's children are loaded, so [root, A, B] goes back to A's contents.
        if (getP().idList.size() == 1) {
            super.onBackPressed();
        } else if (getP().idList.size() == 2) {
            getP().idList.remove(getP().idList.size() - 1);
            doRefresh();
        } else {
            getP().idList.remove(getP().idList.size()-1);
            getFileList(getP().idList.get(getP().idList.size() - 1));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the activity comes back to the foreground, so changes made elsewhere show
        // up.
        onRefresh();
    }
}
