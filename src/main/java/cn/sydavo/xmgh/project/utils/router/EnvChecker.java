/*
 * Probes whether two services answer, the one at the OA base URL (inside) and the one at the main
 * base URL (outside), and caches the combined result. checkEnv is the entry point. It reuses the
 * cached result while it is fresh and fully connected; otherwise it runs both probes in parallel
 * through checkEnvEager and zips their booleans into an EnvCheckResult. The result is saved in
 * lastEnvCheckResult before the caller's callback sees it, and the instance is shared as a lazily
 * created singleton.
 */
package cn.sydavo.xmgh.project.utils.router;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 用来判断网络环境的类
 */
public class EnvChecker {
    public static EnvChecker get() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, that is on the first get()
     * call, and class initialisation makes that creation happen once.
     */
    private static class Holder {
        private static EnvChecker INSTANCE = new EnvChecker();
    }

    public static class EnvCheckResult {
        /*缓存时间*/
        public static final long EXPIRE_DURATION_MILLS = 90 * 1000;

        /*检测时口时间*/
        public long requestMills;
        /*服务是否能够连接*/
        public boolean insideServiceConnected;
        public boolean outsideServiceConnected;

        /**
         * Uses a strict greater-than: with requestMills = 1000, the result is still valid at 91000
         * and expires at 91001.
         */
        public boolean isExpire() {
            return TimeSyncUtil.currentTimeMillis() - requestMills > EXPIRE_DURATION_MILLS;
        }
    }

    /**
     * Written only in checkEnv's success callback; null until the first check succeeds.
     */
    private EnvCheckResult lastEnvCheckResult;

    public EnvCheckResult getLastEnvCheckResult() {
        return lastEnvCheckResult;
    }

    /**
     * 检测网络环境情况
     */
    public Disposable checkEnv(StatusCallback<EnvCheckResult> statusCallback) {
        // defer runs the cache test at subscribe time rather than when checkEnv builds the chain,
        // so each subscription sees the latest lastEnvCheckResult.
        Single<EnvCheckResult> single = Single.defer(new Callable<SingleSource<EnvCheckResult>>() {
            @Override
            public SingleSource<EnvCheckResult> call() throws Exception {
                // The cached result is reused only when it is unexpired and both services were
                // reachable; a fresh result with either side down is probed again, so a recovered
                // service is found without waiting 90 seconds.
                if (lastEnvCheckResult != null && !lastEnvCheckResult.isExpire()) {
                    //缓存仍有效
                    if (lastEnvCheckResult.outsideServiceConnected &&
                            lastEnvCheckResult.insideServiceConnected) {
                        //内外都有联通,直接继续流程
                        return Single.just(lastEnvCheckResult);
                    }
                }
                return checkEnvEager();
            }
        });

        return RxUtil.subscribe(single.compose(RxUtil.applyIoAndMain()),
                new StatusCallbackWrapper<EnvCheckResult>(statusCallback) {
                    @Override
                    public void onSuccess(EnvCheckResult data) {
                        // The cache is updated before the wrapped callback runs, so code in that
                        // callback that calls getLastEnvCheckResult already gets this result.
                        lastEnvCheckResult = data;
                        super.onSuccess(data);
                    }
                }, "检查网络环境失败了");

    }

    private Single<EnvCheckResult> checkEnvEager() {
        // Each probe gets its own subscribeOn(Schedulers.io()), so the two HEAD requests run at
        // the same time and the check takes about as long as the slower one, at most the 5-second
        // timeout.
        return Single.zip(checkInsideConnected().subscribeOn(Schedulers.io()),
                checkOutsideConnected().subscribeOn(Schedulers.io()),
                new BiFunction<Boolean, Boolean, EnvCheckResult>() {
                    @Override
                    public EnvCheckResult apply(Boolean inside, Boolean outside) throws Exception {
                        EnvCheckResult result = new EnvCheckResult();
                        result.insideServiceConnected = inside;
                        result.outsideServiceConnected = outside;
                        result.requestMills = TimeSyncUtil.currentTimeMillis();
                        return result;
                    }
                });
    }

    /**
     * 外网是否联通
     */
    private Single<Boolean> checkOutsideConnected() {
        return checkServiceConnected(Constants.Url.getBaseUrl());
    }

    /**
     * 内网是否联通
     */
    private Single<Boolean> checkInsideConnected() {
        return checkServiceConnected(Constants.Url.getBaseOaUrl());
    }

    /**
     * 检测url对应的服务是否能够联通
     */
    private Single<Boolean> checkServiceConnected(final String url) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                // A HEAD request asks only for headers. The new client allows 5 seconds for the
                // whole call, including connecting and reading.
                Request request = new Request.Builder().head().url(url).build();
                Call call = new OkHttpClient.Builder()
                        .callTimeout(5, TimeUnit.SECONDS)
                        .build()
                        .newCall(request);
                // execute returns normally for any HTTP response, including error status codes, so
                // any answer counts as connected. Failures such as timeouts, unknown hosts or a
                // malformed URL emit false instead of an error, so the zip in checkEnvEager always
                // gets two values.
                try {
                    //如果超时会抛出异常,这里直接发射onSuccess
                    call.execute();
                    emitter.onSuccess(true);
                } catch (Throwable e) {
                    emitter.onSuccess(false);
                }
            }
        });
    }
}
