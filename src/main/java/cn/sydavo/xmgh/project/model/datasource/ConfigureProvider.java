/*
 * Loads the system parameter configuration from the platform service and keeps it in memory.
 * loadConfigure returns the stored bean when there is one and otherwise requests it. Any
 * successful result is stored before the caller's callback receives it. loadConfigureSingle wraps
 * that callback API in a Single, and disposing that Single also disposes the underlying
 * subscription.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.content.Context;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.ConfigureBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

public class ConfigureProvider {

    /**
     * Set only in loadConfigure's success path. transient affects only Java serialization.
     */
    private transient ConfigureBean configureBean;

    public static ConfigureProvider get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static ConfigureProvider INSTANCE = new ConfigureProvider(BaseApplication.getContext());
    }

    public ConfigureProvider(Context context) {

    }

    private void setConfigure(ConfigureBean configure) {
        this.configureBean = configure;
    }

    public Disposable loadConfigure(StatusCallback<ConfigureBean> callback) {
        Single<ConfigureBean> infoSingle = Single.defer(new Callable<SingleSource<ConfigureBean>>() {
            @Override
            public SingleSource<ConfigureBean> call() throws Exception {
                // Read at subscription time, so each call sees the bean stored by the latest
                // success.
                ConfigureBean configure = ConfigureProvider.this.configureBean;
                if (configure != null) {
                    return Single.just(configure);
                }

                // requestConfigure already applies IO and main-thread scheduling, so infoSingle
                // needs no further compose.
                return requestConfigure();
            }
        });

        //1->请求结果缓存到内存
        return RxUtil.subscribe(infoSingle, new StatusCallbackWrapper<ConfigureBean>(callback) {
                    @Override
                    public void onSuccess(ConfigureBean configure) {
                        // Runs on cache hits too, which simply reassigns the same object.
                        setConfigure(configure);
                        super.onSuccess(configure);
                    }
                },
                "加载配置信息失败");
    }

    /**
     * 请求配置信息, 已缓存时直接返回
     *
     * @return Single<config> 失败时返回error
     */
    public Single<ConfigureBean> loadConfigureSingle() {
        return Single.create(new SingleOnSubscribe<ConfigureBean>() {
            @Override
            public void subscribe(final SingleEmitter<ConfigureBean> emitter) throws Exception {
                Disposable request = loadConfigure(new SimpleStatusCallback<ConfigureBean>() {
                    @Override
                    public void onSuccess(ConfigureBean configure) {
                        emitter.onSuccess(configure);
                    }

                    @Override
                    public void onFail(CharSequence message, Throwable e) {
                        // The failure becomes an error carrying the callback's throwable, and the
                        // message text is not passed on.
                        emitter.onError(e);
                    }
                });

                // Ties the inner request to the emitter, so disposing the outer subscriber cancels
                // the request.
                emitter.setDisposable(request);
            }
        });
    }

    private Single<ConfigureBean> requestConfigure() {

        return Api.getPlatformService().getSysParamsInfo()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }
}
