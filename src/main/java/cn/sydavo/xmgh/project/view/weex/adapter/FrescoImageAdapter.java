/*
 * Loads images for Weex image components through Fresco. A SimpleDraweeView gets the URI directly,
 * and a plain ImageView gets a decoded bitmap fetched from the pipeline.
 */
package cn.sydavo.xmgh.project.view.weex.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Weex 图片组件的加载: 通过 Fresco 加载 url 对应的图片
 */
public class FrescoImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, final ImageView view) {
        if (view == null) {
            return;
        }
        // A null or empty URL clears the view instead of loading anything.
        if (TextUtils.isEmpty(url)) {
            view.setImageBitmap(null);
            return;
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        // Drawee views run their own request, so the pipeline fetch below is only for plain
        // ImageViews.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(Uri.parse(url));
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(url), view.getContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // Fresco releases the bitmap once this callback returns, so a copy is kept for
                    // the view. CallerThreadExecutor runs this callback on the delivering thread,
                    // so setImageBitmap is posted to the view.
                    final Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                    view.post(() -> view.setImageBitmap(copy));
                }
            }

            // On failure the view keeps whatever it showed before.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }
}
