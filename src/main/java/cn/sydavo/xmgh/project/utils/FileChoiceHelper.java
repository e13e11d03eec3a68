/*
 * Starts camera capture, single or multiple image picking, or an in-app attachment picker, and
 * turns the results into file paths or CloudAttr lists for a Callback. Each start method launches
 * through the fragment when one was given, otherwise through the activity, and stores the caller's
 * tag. The host must forward its onActivityResult here; this helper matches the request code,
 * reads the result and calls the callback with the stored tag. Only one tag and one camera temp
 * path are kept, so a new request made before the previous result arrives replaces them.
 */
package cn.sydavo.xmgh.project.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.view.notice.NoticeAttrActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChoiceHelper {

    /**
     * Camera capture asks for all three at once and proceeds only when every one is granted.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private RxPermissions rxPermissions;
    private Callback callback;
    private Activity activity;
    private Fragment fragment;

    /**
     * Absolute path of the file the camera is told to write; it is set before launching and read
     * back when REQUEST_CAMERA returns.
     */
    private String tempFilePath;
    private String tag;

    /**
     * onActivityResult claims these four codes, so the host must not use them for its own
     * requests.
     */
    private static final int REQUEST_CAMERA = 0x42;
    private static final int REQUEST_ALBUM = 0x43;
    private static final int REQUEST_FILE = 0x44;
    private static final int REQUEST_MULTI_ALBUM = 0x45;

    public FileChoiceHelper(Activity activity, Callback callback) {
        this(activity, null, callback);
    }

    /**
     * Takes the fragment's current activity, so the fragment must already be attached when the
     * helper is built.
     */
    public FileChoiceHelper(Fragment fragment, Callback callback) {
        this(fragment.getActivity(), fragment, callback);
    }

    public FileChoiceHelper(Activity activity, Fragment fragment, Callback callback) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        rxPermissions = new RxPermissions(activity);
    }

    public void captureCamera() {
        captureCamera(null);
    }

    /**
     * The permission request completes asynchronously, so the camera opens only after the user
     * answers; on denial a toast is shown and nothing launches.
     */
    public void captureCamera(String tag) {
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    try {
                        // The file is named by the current millis inside the picture directory,
                        // and AppKit prepares the capture intent for it. Any exception while
                        // building or launching is printed, and no request starts.
                        File file = new File(Constants.Dir.PIC_DIR, TimeSyncUtil.currentTimeMillis() + ".jpg");
                        tempFilePath = file.getAbsolutePath();
                        Intent intent = AppKit.takePhotoByCamera(activity, file);
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        }
                        // Not reached when building or launching throws, so the previous tag stays
                        // in place.
                        FileChoiceHelper.this.tag = tag;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast("缺少必要权限,无法使用相机功能~");
                }
            }
        });
    }

    public void choiceAlbum() {
        choiceAlbum(null);
    }

    public void choiceAlbum(String tag) {
        Intent intent = AppKit.takePhotoByAlbum();
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
        this.tag = tag;
    }

    public void choiceMultiAlbum() {
        choiceMultiAlbum(null);
    }

    public void choiceMultiAlbum(String tag) {
        Intent intent = AppKit.takeMultiPhotoByAlbum();
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_MULTI_ALBUM);
        } else {
            activity.startActivityForResult(intent, REQUEST_MULTI_ALBUM);
        }
        this.tag = tag;
    }

    public void choiceFile() {
        choiceFile(null);
    }

    public void choiceFile(String tag) {
        // Opens NoticeAttrActivity, whose result carries the chosen attachments under "cloudAttr".
        Intent intent = new Intent(activity, NoticeAttrActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_FILE);
        } else {
            activity.startActivityForResult(intent, REQUEST_FILE);
        }
        this.tag = tag;
    }

    /**
     * Returns true for any of this helper's four codes, even when nothing is delivered, so the
     * host can stop looking; any other code returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // The result code is not checked here; the callback fires only if the camera
                // actually wrote the file, so a capture that produced no file is skipped.
                if (!TextUtils.isEmpty(tempFilePath)) {
                    File tempFile = new File(tempFilePath);
                    if (tempFile.exists() && callback != null) {
                        callback.onTakePicByCameraResult(tempFile.getAbsolutePath(), tag);
                    }
                }
            }
            break;
            case REQUEST_ALBUM: {
                // The result code is not checked here either; a missing intent or Uri reports
                // nothing, and AppKit resolves the Uri to a filesystem path.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null && callback != null) {
                        callback.onTakePicByAlbumResult(AppKit.getRealPathFromUri(activity, uri), tag);
                    }
                }
            }
            break;
            case REQUEST_FILE: {
                // Only an OK result with a non-empty list reaches the callback.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<CloudAttr> cloudAttrs = data.getParcelableArrayListExtra("cloudAttr");
                    if (callback != null && cloudAttrs != null && !cloudAttrs.isEmpty()) {
                        callback.onTakeFileResult(cloudAttrs, tag);
                    }
                }
            }
            break;
            case REQUEST_MULTI_ALBUM: {
                // Several picks arrive as ClipData, while a single pick may come only through
                // getData, so both are read. Items without a Uri are skipped and an empty list
                // reports nothing; three selected images give a list of three paths.
                if (data != null) {
                    ClipData clipData = data.getClipData();
                    List<String> fileList = new ArrayList<>();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item itemAt = clipData.getItemAt(i);
                            Uri uri = itemAt.getUri();
                            if (uri != null) {
                                fileList.add(AppKit.getRealPathFromUri(activity, uri));
                            }
                        }
                    } else {
                        Uri uri = data.getData();
                        if (uri != null) {
                            fileList.add(AppKit.getRealPathFromUri(activity, uri));
                        }
                    }
                    if (callback != null && !fileList.isEmpty()) {
                        callback.onTakePicByAlbumResult(fileList, tag);
                    }
                }
            }
            break;
            default:
                return false;
        }
        return true;
    }

    public interface Callback {
        void onTakePicByCameraResult(String path, String tag);

        void onTakePicByAlbumResult(String path, String tag);

        void onTakePicByAlbumResult(List<String> pathList, String tag);

        void onTakeFileResult(List<CloudAttr> cloudAttrs, String tag);
    }

    /**
     * No-op adapter, so a caller overrides only the results it needs.
     */
    public static class SimpleCallback implements Callback {
        @Override
        public void onTakePicByCameraResult(String path, String tag) {

        }

        @Override
        public void onTakePicByAlbumResult(String path, String tag) {

        }

        @Override
        public void onTakePicByAlbumResult(List<String> pathList, String tag) {

        }

        @Override
        public void onTakeFileResult(List<CloudAttr> cloudAttrs, String tag) {

        }
    }
}
