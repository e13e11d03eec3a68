/*
 * Shows the user's current avatar, lets them pick a new picture through a choice dialog, then
 * frame and rotate it and send the framed area to PortraitEditPresenter. start packs a name and
 * URL into the Intent, and both initData and cancel reload the avatar from those extras. Picking a
 * picture in the dialog calls setEditPicture, which turns on edit mode: a white background, a
 * visible MarkView, and editFlag set, which hides the options menu. complete hands the photo view
 * and the mark rectangle to the presenter. cancel leaves edit mode and shows the stored avatar
 * again.
 */
package cn.sydavo.xmgh.project.view.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.PhotoDialogFragment;
import cn.sydavo.xmgh.project.widget.MarkView;

import java.io.File;

import me.relex.photodraweeview.PhotoDraweeView;

@ContentLayout(R.layout.activity_portrait_edit)
public class AvatarEditActivity extends StyleToolbarActivity<PortraitEditPresenter> {

    /**
     * Extra keys read back by name() and url(); start is the only writer shown here.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_URL = "url";

    @BindView(R.id.mark_view)
    public MarkView markView;
    @BindView(R.id.photo_view)
    public PhotoDraweeView photoView;
    /**
     * True between setEditPicture and cancel. onPrepareOptionsMenu reads it, so each change is
     * followed by supportInvalidateOptionsMenu.
     */
    private boolean editFlag = false;

    public static void start(Context context, String name, String url) {
        Intent i = new Intent(context, AvatarEditActivity.class);
        i.putExtra(EXTRA_NAME, name);
        i.putExtra(EXTRA_URL, url);
        context.startActivity(i);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        PictureHelper.loadGlidePortrait(photoView, name(), url());
    }

    private String name() {
        return getIntent().getStringExtra(EXTRA_NAME);
    }

    private String url() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @Override
    public PortraitEditPresenter createPresenter() {
        return new PortraitEditPresenter();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from being shown, so the more action cannot reopen the
        // picker while a picture is being framed.
        if (editFlag) {
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.iv_rotate)
    public void rotate() {
        // Rotates 90 degrees about the view centre, using integer halves, so a 1081x1920 view
        // turns about (540, 960). Each tap adds another quarter turn, and postInvalidate redraws
        // with the changed matrix.
        photoView.getAttacher().getDrawMatrix().postRotate(90, photoView.getWidth() / 2, photoView.getHeight() / 2);
        photoView.postInvalidate();
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        Drawable drawable = photoView.getDrawable();
        // Until a picture has loaded there is nothing to reset.
        if (drawable == null) return;
        Rect bounds = drawable.getBounds();
        if (bounds == null) return;
        // Hands the drawable's bounds size back to the view's update, so the picture is laid out
        // again from its own width and height after rotating or zooming.
        photoView.update(bounds.width(), bounds.height());
    }

    @OnClick(R.id.tv_complete)
    public void complete() {
        // markView's rectangle gives the framed area within the photo view. On success the server
        // message is toasted and RESULT_OK tells the caller; on failure the screen stays open for
        // another try.
        getP().updatePortrait(photoView, markView.getRectF(), new LoadingStatusCallback<String>(this) {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.showToast(AvatarEditActivity.this.getContext(), msg);
                AvatarEditActivity.this.setResult(Activity.RESULT_OK);
                AvatarEditActivity.this.finish();
            }

            @Override
            public void onFail(CharSequence errMsg, Throwable ex) {
                ToastUtil.showToast(AvatarEditActivity.this.getContext(), errMsg);
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Restores the stored avatar before edit mode is dropped, so the picked local file is no
        // longer shown.
        PictureHelper.loadGlidePortrait(photoView, name(), url());
        photoView.setEnableDraweeMatrix(true);
        photoView.setBackgroundColor(Color.BLACK);
        editFlag = false;
        supportInvalidateOptionsMenu();
        markView.showMark(false);
        markView.setVisibility(View.GONE);
    }

    /**
     * editFlag is set before supportInvalidateOptionsMenu so onPrepareOptionsMenu already sees
     * edit mode. The current avatar's load still under way is dropped first: when it lands it
     * would take the view's drawable and its picture controller.
     */
    public void setEditPicture(String path) {
        Glide.with(this).clear(photoView);
        // White backdrop while editing; cancel puts back black.
        photoView.setBackgroundColor(Color.WHITE);
        photoView.setPhotoUri(Uri.fromFile(new File(path)));
        photoView.setEnableDraweeMatrix(true);
        editFlag = true;
        supportInvalidateOptionsMenu();
        markView.showMark(true);
        markView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_more:
                showChoiceDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showChoiceDialog() {
        // The fragment calls back into this activity with the picked file path.
        PhotoDialogFragment fragment = new PortraitChoiceDialogFragment();
        fragment.show(getSupportFragmentManager(), "PhotoDialogFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_more;
    }

    /**
     * Camera and album results both go through setPicture.
     */
    public static class PortraitChoiceDialogFragment extends PhotoDialogFragment {
        @Override
        public void onTakePicByCameraResult(String path, String compressPath) {
            setPicture(path, compressPath);
        }

        @Override
        public void onTakePicByAlbumResult(String path, String compressPath) {
            setPicture(path, compressPath);
        }

        /**
         * Only the original path is used and compressPath is ignored. getActivity is cast to
         * AvatarEditActivity, so the fragment must be shown from this screen.
         */
        public void setPicture(String path, String compressPath) {
            ((AvatarEditActivity) getActivity()).setEditPicture(path);
        }
    }
}
