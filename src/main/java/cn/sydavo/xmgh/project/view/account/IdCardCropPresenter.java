/*
 * Saves what a view shows as a PNG image and reports the file's absolute path. save chains three
 * steps in one Single: wrap the view, render it to a Bitmap, write the Bitmap into
 * Constants.Dir.PIC_DIR. It then hands the chain to RxUtil.subscribe with the caller's callback
 * and "保存失败" as its fallback message.
 */
package cn.sydavo.xmgh.project.view.account;

import android.graphics.Bitmap;
import android.view.View;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.ImageUtils;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.File;

class IdCardCropPresenter extends LifecyclePresenter<IdCardCropActivity> {

    /**
     * cb receives either the absolute path of the new file or the error from whichever step
     * failed.
     */
    public void save(View view, StatusCallback<String> cb) {
        RxUtil.subscribe(Single.just(view)
                        .flatMap(new Function<View, SingleSource<Bitmap>>() {
                            @Override
                            public SingleSource<Bitmap> apply(View view) throws Exception {
                                return Single.just(ImageUtils.view2Bitmap(view));
                            }
                        })
                        .flatMap(new Function<Bitmap, SingleSource<String>>() {
                            @Override
                            public SingleSource<String> apply(Bitmap bitmap) throws Exception {
                                // The file name is the synced current time in milliseconds plus
                                // ".png"; for example 12345 gives "12345.png".
                                File file = new File(Constants.Dir.PIC_DIR, TimeSyncUtil.currentTimeMillis() + ".png");
                                // A false result from ImageUtils.save becomes a MobileException
                                // error, so cb sees a failure instead of a path.
                                if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
                                    return Single.just(file.getAbsolutePath());
                                } else {
                                    return Single.error(new MobileException("保存文件失败~"));
                                }
                            }
                        }),
                cb, "保存失败"
        );
    }
}
