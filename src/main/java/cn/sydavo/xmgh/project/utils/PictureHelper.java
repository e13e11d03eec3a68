/*
 * Static helpers that load images into views with Glide and Fresco: name-based avatar portraits,
 * menu icons on a colored rounded background, plain pictures, and pictures sized to fit a box. It
 * can also download a decoded Bitmap as a Single and build android.resource URIs. The IM portrait
 * methods turn relative paths into full URLs and pass them to the portrait loaders. Menu icons get
 * their color from MenuBean.note and their image from its big or small icon.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.widget.drawable.AvatarDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qd.eldanix.util.QDUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

@SuppressWarnings("all")
public class PictureHelper {
    private PictureHelper() {
        throw new IllegalAccessError();
    }

    public static void loadImPortrait(SimpleDraweeView draweeView, String name, String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = QDUtil.getWebFileServer() + url;
        }
        loadPortrait(draweeView, name, url);
    }

    /**
     * Uses the same URL rule as loadImPortrait, but shows the caller's drawable as placeholder
     * through the Fresco hierarchy overload.
     */
    public static void loadImPortrait4Group(SimpleDraweeView draweeView, Drawable drawable, String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = QDUtil.getWebFileServer() + url;
        }
        loadPortrait(draweeView, drawable, url);
    }

    /**
     * An empty name returns without touching the view, so it keeps its previous image. Otherwise
     * an AvatarDrawable built from the trimmed name is the placeholder while Glide loads url with
     * a circle crop.
     */
    public static void loadPortrait(SimpleDraweeView draweeView, String name, String url) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        AvatarDrawable drawable = new AvatarDrawable(!TextUtils.isEmpty(name) ? name.trim() : "");
        Glide.with(draweeView.getContext()).load(url).placeholder(drawable).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(draweeView);
    }

    /**
     * Works like loadPortrait for a plain ImageView. With an empty url, the avatar drawable itself
     * is loaded and circle-cropped, so the view shows the name avatar instead of a failed load.
     */
    public static void loadGlidePortrait(ImageView draweeView, String name, String url) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        AvatarDrawable drawable = new AvatarDrawable(!TextUtils.isEmpty(name) ? name.trim() : "");
        if (TextUtils.isEmpty(url)) {
            Glide.with(draweeView.getContext()).load(drawable).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(draweeView);
        } else {
            Glide.with(draweeView.getContext()).load(url).placeholder(drawable).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(draweeView);
        }
    }

    /**
     * The placeholder stays until the url image arrives; CENTER_CROP then fills the view and crops
     * whatever overflows.
     */
    public static void loadPortrait(SimpleDraweeView view, Drawable drawable, String url) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.setHierarchy(hierarchy);
        view.setImageURI(url);
    }

    public static void loadMenuIcon(SimpleDraweeView draweeView, MenuBean bean) {
        loadMenuIcon(draweeView, bean, GradientDrawable.RECTANGLE);
    }

    /**
     * bean must not be null. A note that is null or not a color string falls back to #1384FF.
     */
    public static void loadMenuIcon(SimpleDraweeView draweeView, MenuBean bean, int shape) {
        int color = parseColor(bean.note, Color.parseColor("#1384FF"));
        loadMenuIcon(draweeView, getMenuIcon(bean), color, shape);
    }

    public static void loadMenuIcon(SimpleDraweeView draweeView, String icon, @ColorInt int color, int shape) {
        Drawable background = draweeView.getBackground();
        // An existing GradientDrawable background is reused and only recolored, so the shape and
        // corner radius from the first call stay; a different shape passed later has no effect.
        if (background == null || !(background instanceof GradientDrawable)) {
            background = new GradientDrawable() {
                // getPadding reports 10.5 dp on every side; setBackground copies background
                // padding into the view, which insets the icon within the colored shape.
                final int paddingSize = Kits.Dimens.dpToPxInt(draweeView.getContext(), 10.5F);

                @Override
                public boolean getPadding(Rect padding) {
                    padding.set(paddingSize, paddingSize, paddingSize, paddingSize);
                    return true;
                }
            };
            ((GradientDrawable) background).setCornerRadius(Kits.Dimens.dpToPx(draweeView.getContext(), 5.0F));
            ((GradientDrawable) background).setShape(shape);
            draweeView.setBackground(background);
        }
        ((GradientDrawable) background).setColor(color);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(icon);
    }

    public static int parseColor(String s) {
        return parseColor(s, Color.parseColor("#1384FF"));
    }

    /**
     * The Throwable catch covers a null string and any format Color.parseColor rejects. For
     * example "#FF0000" parses, while "abc" returns defaultColor.
     */
    public static int parseColor(String s, int defaultColor) {
        try {
            return Color.parseColor(s);
        } catch (Throwable throwable) {
            return defaultColor;
        }
    }


    /**
     * bigIcon wins when non-empty; otherwise smallIcon is returned as is, even if null or empty. A
     * null bean gives "".
     */
    private static String getMenuIcon(final MenuBean bean) {
        if (bean == null) return "";
        if (!TextUtils.isEmpty(bean.bigIcon)) return bean.bigIcon;
        return bean.smallIcon;
    }

    public static void loadPic(SimpleDraweeView draweeView, String imgUrl) {
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(imgUrl);
    }

    /**
     * Subscribes downloadPicSingle through RxUtil with the callback and a failure message.
     */
    public static Disposable downloadPic(final Context context, Uri uri, StatusCallback<Bitmap> callback) {
        return RxUtil.subscribe(downloadPicSingle(context, uri), callback, "下载失败");
    }

    public static Single<Bitmap> downloadPicSingle(final Context context, final Uri uri) {
        return Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final SingleEmitter<Bitmap> emitter) throws Exception {
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // The subscriber runs on CallerThreadExecutor, so its callbacks run on whichever
                // thread the pipeline delivers the result.
                final DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
                dataSource.subscribe(new BaseBitmapDataSubscriber() {

                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        if (bitmap == null) {
                            emitter.onError(new MobileException("加载失败~"));
                            return;
                        }
                        // The pipeline's bitmap is valid only inside this callback and is released
                        // afterwards; the copy is an independent bitmap the subscriber may keep.
                        emitter.onSuccess(bitmap.copy(bitmap.getConfig(), false));
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        // The pipeline's own failure cause is forwarded unchanged.
                        emitter.onError(dataSource.getFailureCause());
                    }
                }, CallerThreadExecutor.getInstance());
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(Resources.getSystem())
                        .build();
                DraweeHolder holder = DraweeHolder.create(hierarchy, context);
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.getController())
                        .setImageRequest(request)
                        .build();
                controller.onClick();
                // Disposal closes the data source, which releases its result or cancels a fetch
                // still in progress; RxJava also disposes this after onSuccess or onError.
                emitter.setDisposable(new Disposable() {
                    @Override
                    public void dispose() {
                        dataSource.close();
                    }

                    @Override
                    public boolean isDisposed() {
                        return dataSource.isClosed();
                    }
                });
            }
        });
    }

    /**
     * Only the final image triggers a resize; intermediate progressive images do not.
     */
    public static void loadPicForAspect(final SimpleDraweeView draweeView, String imgUrl, final int maxWidth, final int maxHeight) {
        BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                adjustAspect(draweeView, imageInfo, maxWidth, maxHeight);
            }
        };

        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(listener).setUri(imgUrl).build();
        draweeView.setController(controller);
    }

    /**
     * A null imageInfo leaves the size untouched. An image within both limits keeps its own pixel
     * size; for example 200x100 in a 400x400 box stays 200x100.
     */
    public static void adjustAspect(SimpleDraweeView draweeView, ImageInfo imageInfo, int maxWidth, int maxHeight) {
        if (null == imageInfo) return;
        ViewGroup.LayoutParams layoutParam = draweeView.getLayoutParams();
        int width = imageInfo.getWidth();
        int height = imageInfo.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            layoutParam.width = width;
            layoutParam.height = height;
        } else {
            // The side furthest over its limit is set to the limit and the other follows the ratio, e.g.
            // 800x400 in 400x400 gives ratio 2.0 and 400x200; 300x900 gives height 400 and width
            // 133.
            double ratio = width * 1.0 / height;
            // Comparing the image ratio to the box ratio picks the limiting side; equal ratios
            // take the width branch, so 800x800 in a 400x400 box gives 400x400.
            if (ratio >= maxWidth * 1.0 / maxHeight) {
                layoutParam.width = maxWidth;
                layoutParam.height = (int) (maxWidth / ratio);
            } else {
                layoutParam.height = maxHeight;
                layoutParam.width = (int) (maxHeight * ratio);
            }
        }
        // The layout params were changed in place, so a new layout pass is needed for the size to
        // take effect.
        draweeView.requestLayout();
    }

    public static Uri parseResource(final Context context, @DrawableRes final int resId) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(resId)
                + '/' + resources.getResourceTypeName(resId)
                + '/' + resources.getResourceEntryName(resId));

    }
}
