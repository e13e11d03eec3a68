/*
 * An abstract bottom dialog that lets the user take a photo or pick from the album through a
 * FileChoiceHelper. The helper is created together with the view and receives both this fragment
 * and this callback. Camera and storage permissions are requested once the activity exists, and a
 * denial closes the dialog. Results come back through onActivityResult to the helper, which calls
 * the callback methods; these do nothing here, so subclasses override the one they need. The
 * dialog closes after the helper reports that it handled a result.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.BaseDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 图片选择
 */
public abstract class PhotoDialogFragment extends BaseDialogFragment implements FileChoiceHelper.Callback {
    public static final String TAG = "PhotoDialogFragment";

    /**
     * Requested together in onActivityCreated; the camera and storage access both depend on them.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    protected FileChoiceHelper fileChoiceHelper;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window win = dialog.getWindow();
        // Anchored to the bottom and as wide as the screen, with the height wrapping the choice
        // layout.
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before binding so that the camera and album click handlers always find a helper,
        // since those clicks can only come from views inflated here.
        fileChoiceHelper = new FileChoiceHelper(this,this);
        View v = inflater.inflate(R.layout.layout_photo_choice, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getRxPermissions()
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // On a false result the user sees a toast and the dialog closes, so the
                        // choices cannot be used without permission.
                        if (!granted) {
                            ToastUtil.showToast(getContext(), "缺少必要权限,无法使用相机功能.");
                            PhotoDialogFragment.this.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result the helper recognises closes the dialog; other request codes are ignored.
        if (fileChoiceHelper != null && fileChoiceHelper.onActivityResult(requestCode, resultCode, data)) {
            dismiss();
            return;
        }
    }

    @Override
    public void onTakeFileResult(List<CloudAttr> attrs, String directory) {}

    @Override
    public void onTakePicByAlbumResult(List<String> filePaths, String directory) {}

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }


    @OnClick(R.id.tv_camera)
    public void camera() {
        fileChoiceHelper.captureCamera();
    }

    @OnClick(R.id.tv_album)
    public void album() {
        fileChoiceHelper.choiceAlbum();
    }

}
