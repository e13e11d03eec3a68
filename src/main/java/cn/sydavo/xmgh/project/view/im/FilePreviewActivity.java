/*
 * Shows a chat file attachment (icon, size) and offers three actions: preview, open in another
 * app, or save to cloud storage. Each action first goes through download(), which makes sure a
 * local copy exists, records the download on the message, and then runs the action's continuation.
 * onCreate works out the remote url and target filePath from the message and its attached file
 * description, and download() captures both when it is called. Bus registration in onCreate is
 * paired with unregistration in onDestroy. Cloud saving is only requested here, by posting an
 * UpDownloadEvent on the bus.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.OnLinePreviewResInfo;
import cn.sydavo.xmgh.project.model.bean.dto.event.UpDownloadEvent;
import cn.sydavo.xmgh.project.model.bean.dto.event.UploadCompleteEvent;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.AppKit;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.LoadingDialogUtil;
import cn.sydavo.xmgh.project.view.cloud.CloudProvider;
import cn.sydavo.xmgh.project.view.cloud.downupload.FileHelper;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;

import com.blankj.rxbus.RxBus;
import com.leon.lfilepickerlibrary.utils.FileUtils;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.model.gd.QDFileModel;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.util.QDUtil;

import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class FilePreviewActivity extends FragmentActivity {
    private static final String PARAMS = "params";

    /**
     * Read from the intent in onCreate; the click lambdas use it later, so it is already set by
     * the time any of them run.
     */
    private QDMessage message;
    /**
     * Local destination for the file: the message's own path, or QDStorePath.MSG_FILE_PATH plus a
     * bare file name when nothing is stored locally yet.
     */
    private String filePath;
    /**
     * Remote download address, built as the file server host plus the file's original path; it
     * stays null when the message carries no file description.
     */
    private String url;
    private ImageView ivIcon;
    private TextView tvSize;
    private View tvReview;
    private View saveCloud;
    private View openOther;

    /**
     * The message travels as a Parcelable extra under PARAMS, and onCreate reads it back with the
     * same key.
     */
    public static void open(Context context, QDMessage message) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra(PARAMS, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_file_preview);

        // Subscribes before the views are bound; onDestroy undoes the registration.
        initBus();

        ivIcon = findViewById(R.id.iv_icon);
        tvSize = findViewById(R.id.tv_size);
        tvReview = findViewById(R.id.tv_review);
        saveCloud = findViewById(R.id.tv_save_cloud);
        openOther = findViewById(R.id.tv_open_other);

        tvReview.setOnClickListener(v -> download(true, () -> {
            // The result of isHaveSelfAce on the current user's getMsgAce value with 16 selects
            // between the two openFile overloads.
            if (QDUtil.isHaveSelfAce(QDLanderInfo.getInstance().getMsgAce(), 16)) {
                FileExtUtl.openFile(this, message.getFilePath(), true);
            } else {
                FileExtUtl.openFile(this, message.getFilePath());
            }
        }));
        // All three actions pass through download(); only the review action passes preview=true,
        // so it is the only one that can take the online document preview path.
        openOther.setOnClickListener(v -> download(false, () -> AppKit.openInSystem(this,message.getFilePath())));
        saveCloud.setOnClickListener(v -> download(false, () -> {
            upload(message.getFilePath());
        }));

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        message = getIntent().getParcelableExtra(PARAMS);
        filePath = message.getFilePath();

        // May be null when the content cannot be parsed; both branches below check for that.
        IMBTFFile imbtfFile = IMBTFFile.fromBTFXml(message.getContent());

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            int resId = QDUtil.getFileIconByName(this, file.getName());
            ivIcon.setImageResource(resId);
            if (imbtfFile != null) {
                String fsHost = imbtfFile.getFsHost();
                // An empty fsHost falls back to the default web file server. For example, host
                // "H/" and original "a/b.pdf" give "H/a/b.pdf".
                url = (TextUtils.isEmpty(fsHost) ? QDUtil.getWebFileServer() : fsHost) + imbtfFile.getOriginal();
                // The size comes from the file description when there is one, and from the local
                // file length otherwise.
                tvSize.setText(QDUtil.changFileSizeToString(imbtfFile.getSize()));
            } else {
                tvSize.setText(QDUtil.changFileSizeToString(file.length()));
            }
            // Upload progress is reported against the message id; registration only happens when a
            // local path exists.
            QDFileManager.getInstance().addUploadCallBack(message.getMsgId(), callBack);
        } else {
            if (imbtfFile != null) {
                String fsHost = imbtfFile.getFsHost();
                url = (TextUtils.isEmpty(fsHost) ? QDUtil.getWebFileServer() : fsHost) + imbtfFile.getOriginal();
                int resId = QDUtil.getFileIconByName(this, imbtfFile.getName());
                ivIcon.setImageResource(resId);
                tvSize.setText(QDUtil.changFileSizeToString(imbtfFile.getSize()));
                // Keeps only the last path segment of the reported name, so "dir/report.pdf"
                // becomes "report.pdf" and the file stays inside MSG_FILE_PATH.
                String fileName = imbtfFile.getName() == null ? "" : new File(imbtfFile.getName()).getName();
                // Empty, "." or ".." names would resolve to the directory itself or to its parent,
                // so filePath is left empty instead.
                if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                    return;
                }
                filePath = QDStorePath.MSG_FILE_PATH + fileName;
            } else {
                return;
            }
        }
    }

    /**
     * Only shows toasts for success and failure; progress updates are ignored.
     */
    QDFileCallBack callBack = new QDFileCallBack<QDFileModel>() {
        @Override
        public void onUploadFailed(String code) {
            ToastUtil.showToast(R.string.file_load_failed);
        }

        @Override
        public void onUploading(String s, int i) {

        }

        @Override
        public void onUploadSuccess(QDFileModel qdFileModel) {
            ToastUtil.showToast(R.string.file_load_success);
        }
    };

    /**
     * Describes the upload as an UpDownloadEvent with action 2, space type "0" and folder "0", and
     * derives the space and organization ids from that space type. The event is posted on the bus
     * instead of uploading directly from here.
     */
    private void upload(String filePath) {
        UpDownloadEvent event = new UpDownloadEvent();
        event.action = 2;
        event.fileInfo.spaceType = "0";
        event.fileInfo.fileName = FileHelper.getFileName(filePath);
        event.fileInfo.folderId = "0";
        event.fileInfo.url = String.format("%sapp/cloud/uploadFile.action", Constants.Url.getBaseOaUrl());
        event.fileInfo.file = new File(filePath);
        event.fileInfo.fileSize = FileHelper.getFileSize(event.fileInfo.file);
        event.fileInfo.spaceId = CloudProvider.getSpaceId(event.fileInfo.spaceType);
        event.fileInfo.organizationId = CloudProvider.getOrgIdFromSpaceType(event.fileInfo.spaceType);

        RxBusImpl.get().post(event);
    }

    private void initBus() {
        RxBusImpl.get().register(this);
        // Reacts to every UploadCompleteEvent on the bus while this activity is registered;
        // fileType 1 picks the download message, and any other value picks the upload message.
        RxBusImpl.get().subscribe(this, new RxBus.Callback<UploadCompleteEvent>() {
            @Override
            public void onEvent(UploadCompleteEvent event) {
                ToastUtil.showToast(event.fileType == 1 ? "下载文件成功" : "上传成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBusImpl.get().unregister(this);
    }

    /**
     * The continuation that runs once a local copy of the file is available.
     */
    interface DownloadCallback {
        void onSuccess();
    }

    /**
     * Makes the file available, then runs callback. For documents to preview, an online preview
     * page is opened instead and callback is not used.
     */
    private void download(boolean preview, DownloadCallback callback) {
        // Copies the fields at call time, so the callbacks below use the values current when the
        // click happened.
        String finalFilePath = filePath;

        String finalUrl = url;
        QDFileDownLoadCallBack downLoadCallBack = new QDFileDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                // On success the message is saved with status 4 and the path the file was written
                // to, so later clicks find the file locally and skip the download.
                message.setFileStatus(4);
                message.setFilePath(finalFilePath);
                QDMessageHelper.updateMessage(message);
                LoadingDialogUtil.dismissLoading();
                callback.onSuccess();
            }

            @Override
            public void onDownLoadFailed(String code) {
                ToastUtil.showToast(R.string.file_download_failed);
                // On failure the message is saved with status 5 and its path is left unchanged.
                message.setFileStatus(5);
                QDMessageHelper.updateMessage(message);
                LoadingDialogUtil.dismissLoading();
            }

            @Override
            public void onDownLoading(int progress) {

            }
        };

        // Documents are previewed online: first by remote URL, falling back to uploading the local file
        if (preview && !TextUtils.isEmpty(message.getFilePath()) && (FileUtils.isDoc(finalUrl) || FileUtils.isDoc(message.getFilePath()))) {
            // The + "" guards against a null path when building the File; only the name is sent
            // with the remote request.
            File file = new File(message.getFilePath() + "");
            Api.getOnLinePreViewFileService().onLinePreviewOnLineFile(finalUrl, file.getName()).compose(RxUtil.applyIoAndMain())
                    .subscribe(new Consumer<OnLinePreviewResInfo>() {
                                   @Override
                                   public void accept(OnLinePreviewResInfo onLinePreviewResInfo) throws Exception {
                                       // A result of 0 together with a non-empty url means the
                                       // server prepared a preview page, which opens in the in-app
                                       // web view.
                                       if (onLinePreviewResInfo.getResponse().getResult() == 0 && !TextUtils.isEmpty(onLinePreviewResInfo.getResponse().getUrl())) {
                                           H5WebActivity.start(FilePreviewActivity.this, onLinePreviewResInfo.getResponse().getUrl());
                                       } else if (file.exists()) {
                                           // Second attempt: the local file is sent as multipart,
                                           // with the file name in a form part and the content in
                                           // a file part.
                                           FormBody.Builder builder = new FormBody.Builder();
                                           builder.add("fileName", file.getName());
                                           MultipartBody.Part body = MultipartBody.Part.create(builder
                                                   .build());
                                           MultipartBody.Part filePart = HttpHelper.createFileRequestBody("file", file);

                                           LoadingDialogUtil.showLoadingContent(FilePreviewActivity.this, "请稍侯...", true);
                                           RxUtil.subscribe(Api.getOnLinePreViewFileService().onLinePreviewLocalFile(body, filePart).compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<OnLinePreviewResInfo>() {
                                               @Override
                                               public void onSuccess(@Nullable OnLinePreviewResInfo data) {
                                                   LoadingDialogUtil.dismissLoading();
                                                   super.onSuccess(data);
                                                   // Same acceptance rule as the remote attempt: the
                                                   // preview page opens only for result 0 with a
                                                   // non-empty url.
                                                   if (data.getResponse().getResult() == 0 && !TextUtils.isEmpty(data.getResponse().getUrl())) {
                                                       H5WebActivity.start(FilePreviewActivity.this, data.getResponse().getUrl());
                                                   } else {
                                                       ToastUtil.showToast("该文件无法阅览");
                                                   }
                                               }

                                               @Override
                                               public void onFail(CharSequence msg, Throwable e) {
                                                   super.onFail(msg, e);
                                                   LoadingDialogUtil.dismissLoading();
                                               }
                                           }, "该文件无法阅览");
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtil.showToast("该文件无法阅览");
                                }
                            });
        } else {
            // No recorded local path means the file was never downloaded, so a loading dialog is
            // shown and the file is fetched to filePath.
            if (TextUtils.isEmpty(message.getFilePath())) {
                LoadingDialogUtil.showLoadingContent(this, "请稍侯...", true);
                QDFileManager.getInstance().downloadFile(message.getMsgId(), finalFilePath, finalUrl, downLoadCallBack);
            } else {
                File file = new File(message.getFilePath());
                // A recorded path whose file still exists runs the continuation at once, with no
                // network use and no change to the message.
                if (file.exists()) {
                    callback.onSuccess();
                } else {
                    // The recorded file is missing, so it is downloaded again to filePath; no
                    // loading dialog is shown on this path.
                    file.delete();
                    QDFileManager.getInstance().downloadFile(message.getMsgId(), finalFilePath, finalUrl, downLoadCallBack);
                }
            }
        }
    }
}
