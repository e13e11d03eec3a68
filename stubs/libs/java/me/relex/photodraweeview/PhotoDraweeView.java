// Stand-in for PhotoDraweeView (me.relex.photodraweeview; no registry serves it): a Fresco
// SimpleDraweeView that draws its photo through its Attacher's matrix, so it can be zoomed, panned
// and rotated.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class PhotoDraweeView extends SimpleDraweeView {
    private final Attacher mAttacher = new Attacher(this);
    private boolean mEnableDraweeMatrix = true;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Attacher getAttacher() {
        return mAttacher;
    }

    /** Whether the photo is drawn through the matrix (and the gestures change it). */
    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        mEnableDraweeMatrix = enableDraweeMatrix;
        invalidate();
    }

    /** Shows the photo at uri, fitted anew once it is loaded. */
    public void setPhotoUri(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            update(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }
                })
                .build());
    }

    /** Fits a photo of imageWidth x imageHeight anew: any zoom, pan or rotation is dropped. */
    public void update(int imageWidth, int imageHeight) {
        mAttacher.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mEnableDraweeMatrix) {
            super.onDraw(canvas);
            return;
        }
        int saveCount = canvas.save();
        canvas.concat(mAttacher.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnableDraweeMatrix && mAttacher.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
