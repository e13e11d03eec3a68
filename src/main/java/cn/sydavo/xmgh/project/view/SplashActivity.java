package cn.sydavo.xmgh.project.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.kit.ActivityUtil;
import cn.sydavo.xmgh.mvp.XActivity;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.AdvBean;
import cn.sydavo.xmgh.project.model.datasource.PushProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * Splash screen shown at most once per day. It may play a one-shot animation, then shows an ad if
 * one loaded, then opens MainActivity.
 */
@ContentLayout(R.layout.activity_splash)
public class SplashActivity extends XActivity<SplashPresenter> {

    @BindView(R.id.gif)
    SimpleDraweeView gif;
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.fl_adv_container)
    FrameLayout flAdvContainer;

    private AdvDto advDto;
    /**
     * The next step requires both flags: the ad load has ended and the animation has ended.
     * tryTriggerNextAction clears them after acting, so it acts only once.
     */
    private boolean advResourceCompleteFlag = false;
    private boolean animatePlayCompleteFlag = false;
    private long launchTime;
    /**
     * Grace period given to the ad load after the animation ends.
     */
    private static final long DALEY_INTERVAL = 300;

    @Override
    public void initData(Bundle savedInstanceState) {
        // If MainActivity is already running, or the app has already launched today, the splash is
        // skipped.
        if (ActivityUtil.contains(MainActivity.class) || !getP().isFirstLaunchByToday()) {
            MainActivity.start(getContext());
            finish();
            return;
        }
        // The day is saved first, so a second launch on the same day skips the splash.
        getP().saveLaunchDay();
        launchTime = System.currentTimeMillis();
        // The flow continues whether or not the permissions were granted, because the result is
        // not checked.
        getRxPermissions().request(permissions)
                .compose(RxUtil.applyIoAndMain())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The animation plays only when SettingProvider reports a first launch.
                        // Otherwise the animation counts as finished, and only the ad load gates
                        // the next step.
                        if (SettingProvider.isFirstLaunch()) {
                            initAnimation();
                        } else {
                            SettingProvider.setFirstLaunch(false);
                            animatePlayCompleteFlag = true;
                        }
                        // 加载广告
                        loadAdv();
                        //连接华为推送
                        PushProvider.get().tryConnectHuaWei();
                    }
                });
    }

    private static final String[] permissions = new String[]{
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.SYSTEM_ALERT_WINDOW,
            android.Manifest.permission.ACCESS_WIFI_STATE,
    };

    /**
     * 加载广告
     */
    private void loadAdv() {
        getP().loadAdv(getContext(), new SimpleStatusCallback<AdvDto>() {
            @Override
            public void onSuccess(AdvDto advDto) {
                SplashActivity.this.advDto = advDto;
            }

            @Override
            public void onComplete() {
                // Ignores the result once the activity is closing, so nothing is shown or started
                // afterwards.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                advResourceCompleteFlag = true;
                tryTriggerNextAction();
            }
        });
    }

    private void initAnimation() {
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setUri("asset://android_asset/splash.gif")
                .setAutoPlayAnimations(false);
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                if (anim != null && !anim.isRunning() && anim instanceof AnimatedDrawable2) {
                    // 开始动画
                    AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) anim;
                    AnimationBackend animationBackend = animatedDrawable2.getAnimationBackend();
                    animatedDrawable2.setAnimationBackend(new AnimationBackendDelegate(animationBackend) {
                        @Override
                        public int getLoopCount() {
                            // A single loop, so onAnimationStop fires once and the GIF does not
                            // repeat.
                            return 1;
                        }
                    });
                    animatedDrawable2.setAnimationListener(new BaseAnimationListener() {
                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            // If the ad is not ready yet, it gets one extra DALEY_INTERVAL. If it
                            // still has not finished after that, tryTriggerNextAction goes to main
                            // without an ad.
                            if (advResourceCompleteFlag) {
                                animatePlayCompleteFlag = true;
                                tryTriggerNextAction();
                            } else {
                                // 尝试触发
                                Completable.timer(DALEY_INTERVAL, TimeUnit.MILLISECONDS)
                                        .subscribe(new Action() {
                                            @Override
                                            public void run() throws Exception {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        animatePlayCompleteFlag = true;
                                                        tryTriggerNextAction();
                                                    }
                                                });
                                            }
                                        });
                            }

                        }
                    });
                    anim.start();
                }
            }
        });
        gif.setController(controller.build());
    }

    public void tryTriggerNextAction() {

        if (!animatePlayCompleteFlag && !advResourceCompleteFlag) {
            return;
        }
        // Nothing happens until the animation has ended. The ad is shown only when its load ended
        // with a DTO; otherwise the screen goes straight to main.
        if (!animatePlayCompleteFlag) {
            return;
        }
        if (advResourceCompleteFlag && advDto != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayAdvView(advDto.advBean, advDto.bitmap);
                }
            });
        } else {
            jumpToMain();
        }
        // Clearing both flags turns later calls into no-ops, for example an ad load that ends
        // after the jump has started.
        advResourceCompleteFlag = false;
        animatePlayCompleteFlag = false;
    }

    private void jumpToMain() {
        // Keeps the splash up for at least 1600 ms from launchTime. For example, 1000 ms elapsed
        // gives a 600 ms wait, and 2000 ms elapsed gives -400, clamped to 0.
        long remainderTime = 1600 - (System.currentTimeMillis() - launchTime);
        Completable.timer(Math.max(0, remainderTime), TimeUnit.MILLISECONDS)
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        MainActivity.start(getContext());
                        finish();
                    }
                });
    }

    /**
     * 显示广告视图
     */
    private void displayAdvView(AdvBean advBean, Bitmap bitmap) {
        flAdvContainer.setVisibility(View.VISIBLE);
        // A recycled bitmap is not set, but the container and its handlers are still shown.
        if (!bitmap.isRecycled()) {
            ivAdv.setImageBitmap(bitmap);
        }
        ivAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(getContext());
                // MainActivity is started before routing, so closing the linked page leads back to
                // main.
                RouterHelper.router(getContext(), advBean.urlLink);
                finish();
            }
        });
        // 是否可以跳过广告
        boolean canClose = TextUtils.equals(advBean.canClose, "1");
        // 按钮点击事件
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClose) {
                    jumpToMain();
                }
            }
        });
        // 启动倒计时
        int parseInt = Integer.parseInt(advBean.timeSec);
        if (parseInt > 100) {
            parseInt = 3;
        }
        final int timeSecFinal = parseInt;
        // This emits 1..n, the first value immediately and then one per second, so the text counts
        // n-1 down to 0. With n = 5, it shows 4, 3, 2, 1, 0 and then completes, which jumps to
        // main.
        Observable<Long> observable = Observable.intervalRange(1, timeSecFinal,
                0, 1, TimeUnit.SECONDS);
        // The countdown disposable is added to the presenter so it can be released with it.
        getP().addDisposable(RxUtil.subscribe(observable.compose(RxUtil.applyComputationAndMain())
                , new SimpleStatusCallback<Long>() {

                    @Override
                    public void onStart() {
                        setCountDownText(canClose, timeSecFinal);
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        int remainder = (int) (timeSecFinal - aLong);
                        setCountDownText(canClose, remainder);
                    }

                    @Override
                    public void onComplete() {
                        jumpToMain();
                    }
                }, ""));
    }

    private void setCountDownText(boolean canClose, int remainder) {
        String remainderStr = String.valueOf(remainder);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#CB976F"));
        // When skipping is allowed the text reads "跳过 5"; otherwise it reads "5 s".
        String content = String.format(canClose ? "跳过 %s" : "%s s", remainderStr);
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(content);
        // Only the number is colored. It is the only digit run in either format, so indexOf finds
        // it.
        int index = content.indexOf(remainderStr);
        spannableStr.setSpan(colorSpan,
                index,
                index + remainderStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSkip.setText(spannableStr);
    }


    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    /**
     * 屏蔽返回键按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed so the user cannot leave the splash this way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
