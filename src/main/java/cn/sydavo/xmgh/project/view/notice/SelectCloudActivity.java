/*
 * Opens a file picker as soon as it is created, sets no content view, and resolves the first
 * chosen cloud file to a File. It asks the server for the file's download address, reuses a copy
 * already in app storage or downloads one, then hands the File to a static callback. start must
 * store the callback before launching. finish clears it and closes the progress dialog on every
 * exit path.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.sydavo.xmgh.project.common.callback.SimpleDownloadListener;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.DownloadHelper;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SelectCloudActivity extends FragmentActivity implements FileChoiceHelper.Callback {
  private ProgressDialog dialog;
  /**
   * Static because start sets it before the activity instance exists.
   */
  private static TakeFileResult takeFileResult;

  public static void start(Activity activity, TakeFileResult result) {
    takeFileResult = result;
    Intent intent = new Intent(activity, SelectCloudActivity.class);
    activity.startActivity(intent);
  }

  public interface TakeFileResult {

    void onResult(@Nullable File file);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    choiceFile();
  }

  public void choiceFile() {
    ensureFileChoiceHelper();
    fileChoiceHelper.choiceFile();
  }

  private void ensureFileChoiceHelper() {
    if (fileChoiceHelper == null) {
      fileChoiceHelper = new FileChoiceHelper(this, this);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // The helper handles the results it recognises; anything else goes to the default handling.
    if (fileChoiceHelper == null || !fileChoiceHelper.onActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onTakePicByAlbumResult(String srcPath, String savePath) {

  }

  @Override
  public void onTakePicByAlbumResult(List<String> srcPath, String savePath) {

  }

  @Override
  public void onTakePicByCameraResult(String in, String out) {

  }

  @Override
  public void onTakeFileResult(List<CloudAttr> fileList, String savePath) {

    if (takeFileResult != null) {
      // An empty pick reports null and ends the activity.
      if (fileList.isEmpty()) {
        takeFileResult.onResult(null);
        finish();
      } else {
        // Only the first chosen file is resolved.
        getDownloadUrl(fileList.get(0));
      }
    }
  }

  /**
   * Every exit, with or without a result, dismisses the dialog and drops the callback.
   */
  @Override
  public void finish() {
    super.finish();
    dismissProgressDialog();
    takeFileResult = null;
  }

  private void getDownloadUrl(CloudAttr cloudAttr) {
    showProgressDialog("加载中。。。");
    getDownloadUrl(String.valueOf(cloudAttr.attrId))
        .subscribe(new Consumer<List<DownloadResponse>>() {
          @Override
          public void accept(List<DownloadResponse> downloadResponses) throws Exception {
            // An empty response or an error ends the activity without calling the callback.
            if (downloadResponses.size() > 0) {

              DownloadResponse downloadResponse = downloadResponses.get(0);
              // A null File means the name resolved outside app storage, and the activity ends
              // without a result.
              File file = getFile(downloadResponse.fileName);
              if (file == null) {
                finish();
              } else if (file.exists()) {
                setResult(file);
              } else {
                download(downloadResponse.url, file.getAbsolutePath());
              }

            } else {
              finish();
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            finish();
          }
        });
  }

  /**
   * Builds the path under getFilesDir and returns null unless its canonical form stays inside that
   * directory; a name like "../x" resolves outside it. An IOException also gives null.
   */
  private File getFile(String fileName) {
    File dir = getFilesDir();
    File file = new File(dir + "/" + fileName);
    try {
      String base = dir.getCanonicalPath() + File.separator;
      if (!file.getCanonicalPath().startsWith(base)) {
        return null;
      }
    } catch (IOException e) {
      return null;
    }
    return file;
  }

  private void setResult(File file) {
    if (takeFileResult != null) {
      takeFileResult.onResult(file);
    }
    finish();
  }

  private FileChoiceHelper fileChoiceHelper;

  private void download(String srcUrl, String saveFile) {
    DownloadHelper downloadHelper = new DownloadHelper(this, saveFile, srcUrl, false);
    // Only onSuccess is overridden, and it passes the saved file to setResult.
    downloadHelper.setListener(new SimpleDownloadListener<File>() {
      @Override
      public void onSuccess(File file) {
        setResult(file);
      }
    });
    downloadHelper.download();
  }

  /**
   * 获取下载地址
   */
  public Maybe<List<DownloadResponse>> getDownloadUrl(String attachmentId) {


    return Api.getCloudService().getDownloadUrl(attachmentId)
        .compose(RxUtil.filterService())
        .compose(RxUtil.applyIoAndMain());
  }

  /**
   * Reuses one dialog and sets the message after showing, so a visible dialog gets the new text.
   */
  private void showProgressDialog(String msg) {
    if (dialog == null) {
      dialog = new ProgressDialog(this);
    }
    if (!dialog.isShowing()) {
      dialog.show();
    }
    dialog.setMessage(msg);
  }

  private void dismissProgressDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    // Clearing the field makes the next showProgressDialog create a fresh dialog.
    dialog = null;
  }
}
