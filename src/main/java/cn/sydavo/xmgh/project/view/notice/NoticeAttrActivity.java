/*
 * Lets the user pick attachments from a personal cloud space or from phone storage, and returns
 * them to the caller as the "cloudAttr" extra on confirm. On load, the presenter first asks the
 * server whether personal space is open. If it is, the cloud root listing is shown; otherwise the
 * screen falls back to the external storage directory. One list, mList, backs the adapter in both
 * modes. checkPosition picks the mode and so decides what item clicks, back presses and the source
 * switcher do. In cloud mode the folderBeans stack records how deep the user has gone, and uploads
 * made by camera, album or file picker go into the folder on top of that stack.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudPowerResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudUploadResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.cloud.downupload.FileHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.pop.CloudUploadPop;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;
import com.flyco.roundview.RoundTextView;
import com.qd.eldanix.util.QDUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * The AttrDTO type parameter ties the presenter's provider result to onNotifyDataChange, which
 * switches the screen into cloud or local mode from it.
 */
public class NoticeAttrActivity extends RvToolbarActivity<NoticeAttrActivity.NoticeAttrPresenter, AttrDTO> {

    @BindView(R.id.iv_add_cloud)
    ImageView ivAddCloud;

    @BindView(R.id.rtv_confirm)
    RoundTextView rtvConfirm;

    /**
     * Built lazily on the first showNoticeAttrPop call, then reused. onDestroy dismisses it if it
     * is still showing.
     */
    ListPopupWindow NoticeAttrPop;
    /**
     * Looked up by id in initData rather than bound. It is checked while the source popup is open
     * and unchecked when the popup is dismissed.
     */
    public CheckedTextView ctvSpace;
    /**
     * Request code for the system file chooser. onActivityResult only handles it after
     * FileChoiceHelper has declined the result.
     */
    public static final int REQUEST_UPLOAD_FILE = 0x13;
    /**
     * TYPE_CLOUD and TYPE_LOCAL double as row indexes in the source popup (row 0 is cloud, row 1
     * is phone storage), because onItemClick assigns the clicked position straight to
     * checkPosition. Reordering the rows would swap the modes.
     */
    public static final int TYPE_CLOUD = 0x00;
    public static final int TYPE_LOCAL = 0x01;

    /**
     * The rows the adapter draws. Every navigation replaces its contents, and each change must be
     * followed by a notify call because the adapter reads this list directly.
     */
    private List<CloudSpaceResponse.RowsBean> mList = new ArrayList<>();
    /**
     * Cached root listing of the cloud space, built from the pages delivered through
     * setupCloudList. setCloudList copies it back into mList when the user switches to cloud.
     */
    private List<CloudSpaceResponse.RowsBean> mCloudList = new ArrayList<>();
    /**
     * Stack of cloud folders entered, innermost last. An empty stack means the root, id "0".
     */
    private List<FolderBean> folderBeans = new ArrayList<>();
    /**
     * Attachments picked so far, returned as the "cloudAttr" extra on confirm. An entry is found
     * by attrId and filePath when it is removed (a phone file has no attrId), and by attrId when
     * its checkmark is restored.
     */
    private ArrayList<CloudAttr> cloudAttrs = new ArrayList<>();
    /**
     * Set from each AttrDTO. Without it, tapping the source label does not open the switcher.
     */
    private boolean hasCloudPower;
    /**
     * Directory currently listed in local mode. It stays null until setLocalList or a local folder
     * click sets it, and only the local branch of backToLastFolder reads it.
     */
    private File currentFile;
    /**
     * Starts at 0, which is TYPE_CLOUD, until onNotifyDataChange sets it from the server's answer.
     */
    private int checkPosition;
    private FileChoiceHelper fileChoiceHelper;
    private CloudUploadPop cloudUploadPop;

    /**
     * Camera and both storage permissions are requested together each time the camera or album
     * option is chosen. The granted flag decides whether the picker opens or a toast is shown.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,};

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_attr;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Starts from the base list config and changes only the empty view, setting it to 0.
        return super.getConfig().newBuilder().setEmptyView(0).build();
    }

    /**
     * Creates the helper once. Both the camera result and the single-picture album result upload
     * the returned path to the cloud and call doRefresh on success. The multi-picture album result
     * and the file result have empty bodies, so those results are dropped.
     */
    private void ensureFileChoiceHelper() {
        if (fileChoiceHelper == null) {
            fileChoiceHelper = new FileChoiceHelper(this, new FileChoiceHelper.Callback() {
                @Override
                public void onTakePicByCameraResult(String path, String domain) {
                    getP().uploadFileToCloud(path, new LoadingStatusCallback<CloudUploadResponse>(getContext()) {
                        @Override
                        public void onSuccess(@Nullable CloudUploadResponse data) {
                            doRefresh();
                        }
                    });
                }

                @Override
                public void onTakePicByAlbumResult(List<String> collect, String picPath) {

                }

                @Override
                public void onTakePicByAlbumResult(String picPath, String domain) {
                    getP().uploadFileToCloud(picPath, new LoadingStatusCallback<CloudUploadResponse>(getContext()) {
                        @Override
                        public void onSuccess(@Nullable CloudUploadResponse data) {
                            doRefresh();
                        }
                    });
                }

                @Override
                public void onTakeFileResult(List<CloudAttr> attrs, String picPath) {

                }
            });
        }
    }

    /**
     * The toolbar's navigation icon goes through the same folder-aware back logic as the system
     * back key.
     */
    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    /**
     * super.onBackPressed is never called here, so the screen only closes through the finish calls
     * in backToLastFolder.
     */
    @Override
    public void onBackPressed() {
        backToLastFolder();
    }

    /**
     * In cloud mode, an empty stack closes the screen. Otherwise the top entry is popped and the
     * folder below it, or the root "0" when none is left, is loaded. In local mode, the screen
     * closes at the external storage root, and anywhere else it moves up one directory.
     */
    private void backToLastFolder() {
        if (checkPosition == TYPE_CLOUD) {
            if (folderBeans.size() == 0) {
                finish();
            } else {
                FolderBean bean = folderBeans.get(folderBeans.size() - 1);
                folderBeans.remove(bean);
                // For example, a stack [A, B] pops B and lists A's id, while a stack [A] pops A
                // and lists the root "0".
                getCloudFileList(folderBeans.size() == 0 ? "0" : folderBeans.get(folderBeans.size() - 1).folderId);
            }
        } else {
            // The comparison uses absolute paths and ignores case.
            if (currentFile.getAbsolutePath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                finish();
            } else {
                String absolutePath = currentFile.getAbsolutePath();
                // Cuts the path at its last slash to get the parent, e.g.
                // "/storage/emulated/0/Download" becomes "/storage/emulated/0".
                absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf("/"));
                currentFile = new File(absolutePath);
                getLocalFileList(currentFile);
            }
        }
    }

    @OnClick(R.id.rtv_confirm)
    public void onConfirm() {
        // With nothing picked, a toast is shown and the screen stays open. Otherwise the whole
        // list is returned with RESULT_OK.
        if (cloudAttrs.isEmpty()) {
            ToastUtil.showToast("请至少选择一个附件");
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("cloudAttr", cloudAttrs);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // getItem and getItemCount read mList directly instead of the adapter's own data, so the
        // adapter shows whatever mList holds at the moment of the notify call.
        MultiTypeRecyclerAdapter<CloudSpaceResponse.RowsBean> adapter = new MultiTypeRecyclerAdapter<CloudSpaceResponse.RowsBean>(this) {
            @Override
            public CloudSpaceResponse.RowsBean getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };

        // Folder rows: any row whose fileType is "0". Both cloud and local listings use this
        // marker, and the item click handler relies on it to decide whether to descend.
        adapter.addItemViewDelegate(new ItemViewDelegate<CloudSpaceResponse.RowsBean, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.adapter_attr_floder, parent, false);
            }

            @Override
            public boolean isForViewType(CloudSpaceResponse.RowsBean item, int position) {
                return TextUtils.equals(item.fileType, "0");
            }

            @Override
            public void convert(ViewHolder holder, CloudSpaceResponse.RowsBean item, int position) {
                holder.delegate().setText(R.id.tv_name, item.fileName);
                holder.delegate().setText(R.id.tv_date, item.createTime);

                // A child count is shown only when childSize is present and is neither "0" nor the
                // literal text "null". For example, "5" shows "共5个".
                if (item.childSize != null && !TextUtils.equals(item.childSize, "0") && !TextUtils.equals(item.childSize, "null")) {
                    holder.delegate().setText(R.id.tv_num, String.format("共%s个", item.childSize));
                }
            }
        });

        // Every row whose fileType is not "0" is drawn as a selectable file with a type icon and a
        // checkbox.
        adapter.addItemViewDelegate(new ItemViewDelegate<CloudSpaceResponse.RowsBean, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.adapter_attr_file, parent, false);
            }

            @Override
            public boolean isForViewType(CloudSpaceResponse.RowsBean item, int position) {
                return !TextUtils.equals(item.fileType, "0");
            }

            @Override
            public void convert(ViewHolder holder, CloudSpaceResponse.RowsBean item, int position) {
                // A row with an id gets its type appended as an extension, e.g. fileName "report"
                // with fileType "pdf" shows "report.pdf". A row without an id shows fileName as it
                // is. The displayed name is also what goes into the CloudAttr.
                String fileName = TextUtils.isEmpty(item.id) ? item.fileName : String.format("%s.%s", item.fileName, item.fileType);
                holder.delegate().setText(R.id.tv_name, fileName);
                holder.delegate().setText(R.id.tv_date, item.createTime);
                holder.delegate().setImageResource(R.id.iv_file, FileExtUtl.getFileTypeImg(item.fileType));
                // The checkbox follows item.isSelected, which getCloudFileList sets again from
                // cloudAttrs whenever a cloud folder is reloaded.
                holder.delegate().setImageResource(R.id.iv_checkbox, item.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);

                holder.getView(R.id.iv_checkbox).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselecting removes only the first entry with the same attrId and path
                        // (a phone file has no id, only its path). Selecting appends a new
                        // CloudAttr. The confirm label then shows the new count, e.g. three
                        // selections show "确定（共3文件）".
                        item.isSelected = !item.isSelected;
                        // The CloudAttr carries the row id for cloud files and localPath for phone
                        // files, so both sources can sit in the same result list.
                        CloudAttr attr = new CloudAttr(fileName, item.id, item.localPath);
                        if (!item.isSelected) {
                            for (int i = 0; i < cloudAttrs.size(); i++) {
                                if (TextUtils.equals(attr.attrId, cloudAttrs.get(i).attrId)
                                        && TextUtils.equals(attr.filePath, cloudAttrs.get(i).filePath)) {
                                    cloudAttrs.remove(i);
                                    break;
                                }
                            }
                        } else {
                            cloudAttrs.add(attr);
                        }
                        adapter.notifyItemChanged(position);

                        int size = cloudAttrs.size();
                        // With nothing selected, the label falls back to plain "确定".
                        rtvConfirm.setText(size > 0 ? String.format("确定（共%s文件）", size) : "确定");
                    }
                });
            }
        });
        return adapter;
    }

    @Override
    protected Toolbar createToolBar(ViewGroup container) {
        return (Toolbar) LayoutInflater.from(this).inflate(R.layout.layout_notice_attr_toolbar, container, false);
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, AttrDTO data) {
        // Every data delivery resets the mode to what the server allows. A refresh that arrives
        // while phone storage is shown switches the screen back to cloud when power is granted.
        this.hasCloudPower = data.hasCloudPower;
        this.checkPosition = data.hasCloudPower ? TYPE_CLOUD : TYPE_LOCAL;
        ivAddCloud.setVisibility(data.hasCloudPower ? View.VISIBLE : View.GONE);

        if (data.hasCloudPower) {
            ctvSpace.setText("个人云空间");
            ctvSpace.setChecked(true);
            // The dropdown arrow appears only when switching sources is possible. The local-only
            // branch removes all compound drawables instead.
            Drawable arrowRes = getDrawable(R.drawable.selector_row_white);
            ctvSpace.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowRes, null);
            setupCloudList(isRefresh, data.cloudList);
        } else {
            ctvSpace.setText("手机储存");
            ctvSpace.setCompoundDrawables(null, null, null, null);
            ctvSpace.setChecked(false);
            setLocalList();
        }
    }

    private void setupCloudList(boolean isRefresh, List<CloudSpaceResponse.RowsBean> cloudList) {
        // A refresh replaces both the visible list and the cached cloud root, and empties the
        // stack of folders entered, as the root shows again. A later page is appended to both.
        if (isRefresh) {
            mList.clear();
            this.mCloudList.clear();
            folderBeans.clear();
        }
        mList.addAll(cloudList);
        this.mCloudList.addAll(cloudList);
        if (isRefresh) {
            getAdapter().notifyDataSetChanged();
        } else {
            // Only the new rows are announced. For example, with 20 rows shown and a page of 10
            // appended, mList has 30 rows and the range starts at 20 with a count of 10.
            getAdapter().notifyItemRangeInserted(mList.size() - cloudList.size(), cloudList.size());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ctvSpace = getViewContainer().findViewById(R.id.ctv_space);
        ctvSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without cloud power there is only phone storage, so the tap does nothing.
                if (hasCloudPower) {
                    showNoticeAttrPop();
                }
            }
        });

        // A cloud folder pushes a breadcrumb and lists its children. A cloud file fetches a
        // download URL and opens the first result. A local folder is entered. A local file click
        // does nothing, so the checkbox is the only way to select.
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                CloudSpaceResponse.RowsBean bean = mList.get(position);
                if (checkPosition == TYPE_CLOUD) {
                    if (TextUtils.equals(bean.fileType, "0")) {
                        // The crumb is pushed before the child listing is requested, so upload and
                        // back already point at the new folder while the request is still running.
                        folderBeans.add(new FolderBean(bean.folderName, bean.id));
                        getCloudFileList(bean.id);
                    } else {
                        getP().getDownloadUrl(String.valueOf(bean.id)).subscribe(new Consumer<List<DownloadResponse>>() {
                            @Override
                            public void accept(List<DownloadResponse> responses) throws Exception {
                                // An empty response opens nothing and shows no message.
                                if (responses.size() > 0) {
                                    DownloadResponse response = responses.get(0);
                                    FileExtUtl.viewAttr(getContext(), response.fileName, response.url);
                                }
                            }
                        });
                    }
                } else if (checkPosition == TYPE_LOCAL) {
                    if (TextUtils.equals(bean.fileType, "0")) {
                        currentFile = new File(bean.localPath);
                        getLocalFileList(currentFile);
                    }
                }
            }
        });
        // Starts the presenter's provider chain, whose result arrives in onNotifyDataChange.
        doRefresh();
    }

    @OnClick(R.id.iv_add_cloud)
    public void onAddClick() {
        // The popup is created once. Its listener is set again on every tap, after the popup has
        // been shown.
        if (cloudUploadPop == null) {
            cloudUploadPop = new CloudUploadPop(getContext());
        }
        cloudUploadPop.showPopupWindow();
        cloudUploadPop.setPopListener(new CloudUploadPop.CloudUploadPopListener() {
            @Override
            public void onCamera() {
                ensureFileChoiceHelper();
                getRxPermissions().request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            fileChoiceHelper.captureCamera();
                        } else {
                            ToastUtil.showToast(getContext(), "缺少必要权限,无法使用相机功能.");
                        }
                    }
                });
            }

            @Override
            public void onAlbum() {
                ensureFileChoiceHelper();
                getRxPermissions().request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            fileChoiceHelper.choiceAlbum();
                        } else {
                            ToastUtil.showToast(getContext(), "缺少必要权限,无法使用相机功能.");
                        }
                    }
                });
            }

            @Override
            public void onFile() {
                // Asks for any MIME type that can be opened as a stream, wrapped in a chooser. If
                // no app can handle the request, a toast is shown instead of the exception
                // reaching the caller.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    Intent intent = Intent.createChooser(i, getResources().getString(R.string.select_file));
                    startActivityForResult(intent, REQUEST_UPLOAD_FILE);
                } catch (ActivityNotFoundException ex) {
                    QDUtil.showToast(NoticeAttrActivity.this, getResources().getString(R.string.file_management_application_not_found));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // FileChoiceHelper gets the first look at every result. When it reports the result as
        // handled, the file-chooser branch below is skipped, so its request codes must not clash
        // with REQUEST_UPLOAD_FILE.
        if (fileChoiceHelper != null) {
            if (fileChoiceHelper.onActivityResult(requestCode, resultCode, intent)) {
                return;
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_UPLOAD_FILE) {
                if (intent != null) {
                    // Copying the content Uri into a local file runs on a computation worker
                    // rather than the main thread. The upload then reads that copy by path.
                    Schedulers.computation()
                            .createWorker()
                            .schedule(new Runnable() {
                                @Override
                                public void run() {
                                    final Uri uri = intent.getData();
                                    final File file = FileHelper.copyFileFromUri(getContext(), uri);
                                    getP().uploadFileToCloud(file.getAbsolutePath(), new LoadingStatusCallback<CloudUploadResponse>(getContext()) {
                                        @Override
                                        public void onSuccess(@Nullable CloudUploadResponse data) {
                                            doRefresh();
                                        }

                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                            // Deletes the temporary copy once the upload callback
                                            // completes, so copies do not pile up in storage.
                                            Kits.File.deleteFile(file.getAbsolutePath());
                                        }
                                    });
                                }
                            });
                }
            }
        }
    }

    /**
     * Replaces the rows with the FileHelper listing of the given directory. Unlike
     * getCloudFileList, it does not set checkmarks from cloudAttrs.
     */
    private void getLocalFileList(File mFile) {
        List<CloudSpaceResponse.RowsBean> attrList = FileHelper.getFileList(mFile);
        mList.clear();
        mList.addAll(attrList);
        getAdapter().notifyDataSetChanged();
    }

    public void getCloudFileList(String folderId) {
        getP().getChildList(folderId, new SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>>() {
            @Override
            public void onSuccess(List<CloudSpaceResponse.RowsBean> data) {
                // Marks every returned row whose id matches the attrId of an attachment already
                // picked, so selections survive moving between folders. The cost grows with the
                // number of picks times the number of rows.
                if (cloudAttrs.size() > 0) {
                    for (CloudAttr cloudAttr : cloudAttrs) {
                        for (int j = 0; j < data.size(); j++) {
                            if (TextUtils.equals(cloudAttr.attrId, data.get(j).id)) {
                                data.get(j).isSelected = true;
                            }
                        }
                    }
                }
                mList.clear();
                mList.addAll(data);
                getAdapter().notifyDataSetChanged();
            }
        });

    }

    @Override
    public NoticeAttrPresenter createPresenter() {
        return new NoticeAttrPresenter();
    }

    /**
     * Inner, non-static class: upload reads the activity's folderBeans when it builds its request.
     */
    class NoticeAttrPresenter extends RvPresenter<NoticeAttrActivity, AttrDTO> {
        /**
         * Sent as the page number on every listing request the presenter makes.
         */
        private int page = 1;

        @Override
        protected Maybe<AttrDTO> provider(boolean isRefresh) {
            return getCloudPower().flatMap(new Function<Boolean, MaybeSource<AttrDTO>>() {
                @Override
                public MaybeSource<AttrDTO> apply(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        return loadCloudSpaceList();
                    } else {
                        AttrDTO attrDTO = new AttrDTO();
                        attrDTO.hasCloudPower = false;
                        return Maybe.just(attrDTO);
                    }
                }
            });
        }

        @Override
        protected AttrDTO onObtainData(boolean isRefresh, AttrDTO data) {
            return data;
        }

        private Maybe<AttrDTO> loadCloudSpaceList() {
            // The third argument is the folder id, the same position getChildList fills, so "0"
            // here asks for the root.
            return Api.getCloudService()
                    .getCloudSpace(page, "0", "0", "0")
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle())
                    .cast(CloudSpaceResponse.class)
                    .map(new Function<CloudSpaceResponse, AttrDTO>() {
                        @Override
                        public AttrDTO apply(CloudSpaceResponse cloudSpaceResponse) throws Exception {
                            AttrDTO attrDTO = new AttrDTO();
                            attrDTO.hasCloudPower = true;
                            attrDTO.cloudList = cloudSpaceResponse.rows;
                            return attrDTO;
                        }
                    });
        }

        private Maybe<Boolean> getCloudPower() {
            return Api.getCloudService()
                    .getCloudPower()
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle())
                    .map(new Function<CloudPowerResponse, Boolean>() {
                        @Override
                        public Boolean apply(CloudPowerResponse cloudPowerResponse) throws Exception {
                            // Power is granted only when openPersonSpace equals "1". Any other
                            // value, including null, counts as no power.
                            return TextUtils.equals(cloudPowerResponse.openPersonSpace, "1");
                        }
                    });
        }

        /**
         * Same listing request as the root load but for the given folder. Failures go through
         * RxUtil.subscribe with the message "获取文件失败", and successes reach the callback with the
         * rows only.
         */
        public void getChildList(String folderId, SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>> callback) {
            Maybe<CloudSpaceResponse> observable = Api.getCloudService()
                    .getCloudSpace(page, "0", folderId, "0")
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle())
                    .cast(CloudSpaceResponse.class);

            Maybe<List<CloudSpaceResponse.RowsBean>> maybe = observable.map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                @Override
                public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse response) throws Exception {
                    return response.rows;
                }
            });
            RxUtil.subscribe(maybe, callback, "获取文件失败");
        }

        public void uploadFileToCloud(String path, StatusCallback<CloudUploadResponse> callback) {
            // An empty path shows a toast and never calls the callback, so neither its success nor
            // its completion runs.
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast("文件不能为空");
            } else {
                RxUtil.subscribe(upload(path).compose(RxUtil.applyIoAndMain()), callback, "上传附件失败");
            }
        }

        public Maybe<List<DownloadResponse>> getDownloadUrl(String fileId) {
            // Unlike the other requests, which are bound through getV(), this one is bound through
            // the presenter's own bindToLifecycle. The caller subscribes to the returned Maybe.
            return Api.getCloudService().getDownloadUrl(fileId)
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(bindToLifecycle());
        }

        /**
         * Reads the file into bytes through HttpHelper, then builds a multipart request: the bytes
         * go in a part named "file" under the path's file name, and the fields below go in a form
         * part. Upload errors are filtered by RxUtil.filterService.
         */
        private Maybe<CloudUploadResponse> upload(String path) {
            return  Maybe.just(path)
                    .compose(HttpHelper.fileToByteTransformer())
                    .flatMap(new Function<byte[], MaybeSource<CloudUploadResponse>>() {
                        @Override
                        public MaybeSource<CloudUploadResponse> apply(byte[] bytes) throws Exception {
                            List<MultipartBody.Part> multiparts = new ArrayList<>();
                            String fileName = Kits.File.getFileName(path);
                            MultipartBody.Part fileBody = HttpHelper.createFileRequestBody("file", fileName, bytes);
                            multiparts.add(fileBody);

                            FormBody.Builder builder = new FormBody.Builder();
                            builder.add("fileState", "0");
                            builder.add("spaceType", "0");
                            // The target folder is read when the bytes are ready, not when the
                            // upload starts. A stack whose top has id "12" uploads into "12", and
                            // an empty stack uploads into the root "0".
                            builder.add("folderId", folderBeans.size() == 0 ? "0" : folderBeans.get(folderBeans.size() - 1).folderId);
                            // Tags the upload with the unit id that AccountProvider returns for
                            // the signed-in account.
                            builder.add("organizationId", AccountProvider.getUnitIdByImmediate());
                            multiparts.add(MultipartBody.Part.create(builder.build()));
                            return Api.getCloudService()
                                    .upload(multiparts)
                                    .compose(RxUtil.filterService());
                        }
                    });
        }
    }

    /**
     * Always redraws the cached cloud root, whatever folder was shown before switching away, and
     * empties the stack of folders entered.
     */
    public void setCloudList() {
        folderBeans.clear();
        mList.clear();
        mList.addAll(mCloudList);
        getAdapter().notifyDataSetChanged();
    }

    public void setLocalList() {
        mList.clear();
        // Every switch to phone storage starts again at the external storage root, whatever
        // directory was open before.
        currentFile = Environment.getExternalStorageDirectory();
        getLocalFileList(currentFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup's window from outliving the activity.
        if (NoticeAttrPop != null && NoticeAttrPop.isShowing()) {
            NoticeAttrPop.dismiss();
        }
    }

    /**
     * The popup is built once. Its rows highlight the entry whose index equals checkPosition, and
     * ctvSpace stays checked until the dismiss listener clears it.
     */
    public void showNoticeAttrPop() {
        if (NoticeAttrPop == null) {
            NoticeAttrPop = new ListPopupWindow(this);
            NoticeAttrPop.setAnchorView(getToolbar());
            NoticeAttrPop.setModal(true);
            NoticeAttrPop.setDropDownGravity(Gravity.BOTTOM);

            final CommonListAdapter<NoticeAttrActivity.WorkbenchStage> adapter
                    = new CommonListAdapter<NoticeAttrActivity.WorkbenchStage>(this, R.layout.layout_workbench_stage_item) {
                @Override
                protected void convert(ViewHolder holder, NoticeAttrActivity.WorkbenchStage item, int position) {
                    holder.delegate().setImageResource(R.id.iv_tag, item.tagRes);

                    CheckedTextView ctvTitle = (CheckedTextView) holder.getView(R.id.tv_title);
                    // Row position is compared with checkPosition, which works only because
                    // TYPE_CLOUD and TYPE_LOCAL equal the row indexes.
                    ctvTitle.setChecked(checkPosition == position);
                    ctvTitle.setText(item.title);
                    ctvTitle.setTextColor(checkPosition == position ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.color_tx_black));
                    ctvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, checkPosition == position ? R.mipmap.ic_arrow_ok_blue : 0, 0);
                }
            };

            adapter.setData(Arrays.asList(
                    new NoticeAttrActivity.WorkbenchStage("个人云空间", R.mipmap.ic_work_dialog),
                    new NoticeAttrActivity.WorkbenchStage("手机储存", R.mipmap.ic_drive_dialog)
            ));
            NoticeAttrPop.setAdapter(adapter);
            NoticeAttrPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ctvSpace.setChecked(false);
                }
            });
            NoticeAttrPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Switching sources keeps cloudAttrs, so files picked in the cloud and on the
                    // phone are returned together on confirm.
                    checkPosition = position;
                    NoticeAttrActivity.WorkbenchStage stage = adapter.getItem(position);
                    ctvSpace.setText(stage.title);
                    NoticeAttrPop.dismiss();
                    if (checkPosition == TYPE_CLOUD) {
                        ivAddCloud.setVisibility(View.VISIBLE);
                        setCloudList();
                    } else {
                        ivAddCloud.setVisibility(View.GONE);
                        setLocalList();
                    }
                }
            });
        }
        ctvSpace.setChecked(true);
        NoticeAttrPop.show();
    }

    /**
     * One row of the source popup: its label, and the icon shown in iv_tag.
     */
    class WorkbenchStage {
        String title;
        int tagRes;

        public WorkbenchStage(String title, int stageRes) {
            this.title = title;
            this.tagRes = stageRes;
        }
    }

    /**
     * Breadcrumb entry pushed when a cloud folder is entered. Its folderId is the entered folder's
     * id, where uploads go and what a back press from a folder inside it reloads.
     */
    class FolderBean {
        public String folderName;
        public String folderId;

        public FolderBean(String folderName, String folderId) {
            this.folderName = folderName;
            this.folderId = folderId;
        }
    }
}
