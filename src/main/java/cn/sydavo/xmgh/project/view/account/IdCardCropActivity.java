/*
 * Crop screen for an ID card photo. It shows the image file from EXTRA_FILE_PATH in a zoomable
 * PhotoDraweeView, with a front or back marker, sample image and hint chosen by EXTRA_TYPE. The
 * user can rotate the image a quarter turn or reset it. Complete hands the view to
 * IdCardCropPresenter, which writes it to a PNG whose path comes back under RESULT_FILE_PATH with
 * RESULT_OK; cancel finishes without setting a result.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import java.io.File;

import me.relex.photodraweeview.PhotoDraweeView;

public class IdCardCropActivity extends StyleToolbarActivity<IdCardCropPresenter> {

    public static final String EXTRA_FILE_PATH = "file_paths_gh";
    public static final String EXTRA_TYPE = "type";
    public static final String RESULT_FILE_PATH = "path";
    /**
     * The two values initData recognises for EXTRA_TYPE; start passes the type through without
     * checking it.
     */
    public static final int TYPE_FRONT = 5;
    public static final int TYPE_BACK = 6;

    public static Intent start(Context context, String filePath, int type) {
        Intent myIntent = new Intent(context, IdCardCropActivity.class);
        myIntent.putExtra(EXTRA_FILE_PATH, filePath);
        myIntent.putExtra(EXTRA_TYPE, type);
        return myIntent;
    }

    @BindView(R.id.photo_view)
    PhotoDraweeView photoDraweeView;
    @BindView(R.id.iv_mark)
    ImageView ivMark;
    @BindView(R.id.iv_sample)
    ImageView ivSample;
    @BindView(R.id.tv_warn_tip)
    TextView tvTip;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The path extra is required: a missing one gives a null String, and new File(null) throws
        // NullPointerException.
        photoDraweeView.setPhotoUri(Uri.fromFile(new File(getIntent().getStringExtra(EXTRA_FILE_PATH))));
        // A missing type falls back to TYPE_FRONT; any other value matches no case and leaves the
        // marker, sample and hint as the layout defines them.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_FRONT);
        switch (type) {
            case TYPE_FRONT:
                ivMark.setImageResource(R.mipmap.ic_idcard_front);
                ivSample.setImageResource(R.mipmap.ic_pwd_man_man_big);
                tvTip.setText("请拍摄身份证人面像面");
                break;
            case TYPE_BACK:
                ivMark.setImageResource(R.mipmap.ic_idcard_back);
                ivSample.setImageResource(R.mipmap.ic_pwd_man_gh_big);
                tvTip.setText("请拍摄身份证国徽面");
                break;
        }

    }

    @Override
    public IdCardCropPresenter createPresenter() {
        return new IdCardCropPresenter();
    }

    @OnClick(R.id.iv_rotate)
    public void rotate() {
        Matrix m = photoDraweeView.getAttacher().getDrawMatrix();
        // Each tap turns the drawing matrix a further 90 degrees about the view's centre, found by
        // integer division (a width of 1081 gives 540); postInvalidate then requests a redraw.
        m.postRotate(90, photoDraweeView.getWidth() / 2, photoDraweeView.getHeight() / 2);
        photoDraweeView.postInvalidate();
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        // Passes the loaded drawable's bounds size to update; before an image has loaded
        // getDrawable is null and nothing happens.
        Drawable d = photoDraweeView.getDrawable();
        if (d != null) {
            Rect rect = d.getBounds();
            if (rect != null) {
                photoDraweeView.update(rect.width(), rect.height());
            }
        }
    }

    @OnClick(R.id.tv_complete)
    public void complete() {
        // Only onSuccess sets the result and finishes, so after a failed save the screen stays
        // open for another try.
        getP().save(photoDraweeView, new LoadingStatusCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, s));
                finish();
            }
        });

    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_idcard_crop;
    }

}
