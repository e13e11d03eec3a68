/*
 * Loads a splash advertisement and records whether the app was already started today. The
 * context-only loadAdv fetches the ad setting, downloads the picture at its path and packs the
 * bitmap and the bean into an AdvDto. The callback overload races that chain against a
 * three-second timer that ends in an error, and ties the result to the view's destroy event.
 * isFirstLaunchByToday reads the date that saveLaunchDay writes under the same preference key, so
 * it only turns false after saveLaunchDay has run today.
 */
package cn.sydavo.xmgh.project.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.AdvBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.ImageUtils;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class SplashPresenter extends LifecyclePresenter<SplashActivity> {
    public Single<AdvDto> loadAdv(final Context context) {
        return Api.getPlatformService()
                .geAdSetting()
                .compose(RxUtil.filterService())
                .flatMap(new Function<AdvBean, SingleSource<AdvDto>>() {
                    @Override
                    public SingleSource<AdvDto> apply(final AdvBean advBean) throws Exception {
                        // A null bean ends the stream with a MobileException, so no download is
                        // attempted.
                        if (advBean == null) {
                            return Single.error(new MobileException());
                        } else {
                            Uri uri = Uri.parse(advBean.fileSavingPath);
                            if (uri == null) {
                                return Single.error(new MobileException());
                            } else {
                                return PictureHelper.downloadPicSingle(context, uri)
                                        .flatMap(new Function<Bitmap, SingleSource<AdvDto>>() {
                                            @Override
                                            public SingleSource<AdvDto> apply(Bitmap bitmap) throws Exception {
                                                AdvDto dto = new AdvDto();
                                                // Scaling by 1.0 on both axes keeps the downloaded
                                                // bitmap's width and height.
                                                dto.bitmap = ImageUtils.compressByScale(bitmap, 1.0F, 1.0F, true);
                                                dto.advBean = advBean;
                                                return Single.just(dto);
                                            }
                                        });
                            }
                        }
                    }
                });
    }


    public void loadAdv(Context context, StatusCallback<AdvDto> callback) {
        // The timer fires once after three seconds and is turned into an error, which caps how
        // long the splash waits for the ad.
        Single<AdvDto> timeout = Single.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Function<Long, SingleSource<AdvDto>>() {
                    @Override
                    public SingleSource<AdvDto> apply(Long o) throws Exception {
                        return Single.error(new MobileException("超时"));
                    }
                });

        // ambArray subscribes to both sources and passes on only the first to emit a value or an
        // error, disposing the other; for example, a download that finishes in one second cancels
        // the timer, while one still running at three seconds loses to the timeout error. Binding
        // to DESTROY keeps results from reaching a destroyed activity.
        Single<AdvDto> advOrTimeout = Single.ambArray(
                loadAdv(context).subscribeOn(Schedulers.newThread()),
                timeout)
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY));

        RxUtil.subscribe(advOrTimeout, callback, "加载广告失败");

    }

    /**
     * 判断是否今天第一次使用app
     */
    public boolean isFirstLaunchByToday() {
        // The empty default means no launch was ever saved, which counts as the first launch
        // today.
        String lastLaunchDate = SharedPref.getInstance().getString("last_launch_date", "");
        if (Kits.Empty.check(lastLaunchDate)) {
            return true;
        } else {
            // The stored text is parsed with the same yyyy-MM-dd pattern that saveLaunchDay writes
            // and compared with the synced clock; a date saved yesterday gives true, one saved
            // today gives false.
            return !Kits.Date.isSameDay(FormHelper.parse("yyyy-MM-dd", lastLaunchDate), TimeSyncUtil.currentTimeMillis());
        }
    }

    /**
     * 保存app启动日期
     */
    public void saveLaunchDay() {
        // This pattern must stay the same as the one isFirstLaunchByToday parses, or the stored
        // date cannot be read back.
        SharedPref.getInstance().putString("last_launch_date", FormHelper.format("yyyy-MM-dd"));
    }
}
