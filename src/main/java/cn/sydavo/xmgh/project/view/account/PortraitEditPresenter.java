/*
 * Crops the region rectF out of a rendered view, compresses it, wraps the bytes as a multipart
 * part named "photo0" and uploads it as the account photo, passing the server's string result to
 * the callback. The chain is wrapped in Single.defer, so no drawing or cropping happens until
 * RxUtil.subscribe subscribes. The applyIoAndMain step decides the threads, and failures are
 * reported to the callback with the fallback message.
 */
package cn.sydavo.xmgh.project.view.account;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import okhttp3.MultipartBody;

class PortraitEditPresenter extends LifecyclePresenter<AvatarEditActivity> {

    /**
     * Renders the whole view at its measured size into an ARGB_8888 bitmap, then cuts out rect.
     * The view must already be measured, because a zero measured width or height makes
     * createBitmap throw. A rect reaching past the view's bounds also throws.
     */
    private Bitmap clip(View view,Rect rect){
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        view.draw(canvas);
        return  Bitmap.createBitmap(bitmap,rect.left,rect.top,rect.width(),rect.height());
    }

    /**
     * 更新头像
     * @param image
     * @param rectF
     */
    public void updatePortrait(final View image, final RectF rectF, StatusCallback<String> callback) {
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<Bitmap>>() {
                    @Override
                    public SingleSource<Bitmap> call() throws Exception {
                        Rect rect = new Rect();
                        // The int casts truncate each float edge toward zero, so a left edge of
                        // 10.9 becomes 10.
                        rect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                        Bitmap bitmap = clip(image, rect);
                        if (bitmap != null) {
                            return Single.just(bitmap);
                        } else {
                            return Single.error(new MobileException("裁剪图片失败."));
                        }
                    }

                }).compose(HttpHelper.bitmapCompressTransformer())
                .flatMap(new Function<byte[], SingleSource<MultipartBody.Part>>() {
                    @Override
                    public SingleSource<MultipartBody.Part> apply(byte[] bytes) throws Exception {
                        // The file name is the synced current time in milliseconds followed by
                        // .png, so uploads in different milliseconds get different names.
                        return Single.just(HttpHelper.createFileRequestBody("photo0",
                                TimeSyncUtil.currentTimeMillis() + ".png", bytes));
                    }
                }).flatMap(new Function<MultipartBody.Part, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(MultipartBody.Part part) throws Exception {
                        return Api.getAccountService().changePhotoApp(part).compose(RxUtil.<String>filterService());
                    }
                }).compose(RxUtil.<String>applyIoAndMain()), callback, "修改头像失败~");

    }
}
