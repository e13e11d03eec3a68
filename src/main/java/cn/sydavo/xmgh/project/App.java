/*
 * Application class that sets up app-wide services when the process starts. onCreate stores the
 * static instance, then runs its setup steps in a fixed sequence. These initialise preferences,
 * add a Logger adapter that never prints, start the data providers and register the network
 * provider used by XApi. They also install a delegate factory for every BaseActivity, start the
 * foreground/background and quick-clock helpers, boot Weex with image loading and custom modules,
 * set the exception handler and send stray RxJava errors to a log. Fresco is set up in each
 * activity's onCreate instead, by which point the XApi provider is already registered.
 */
package cn.sydavo.xmgh.project;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.mvp.BaseActivity;
import cn.sydavo.xmgh.net.NetProvider;
import cn.sydavo.xmgh.net.RequestHandler;
import cn.sydavo.xmgh.net.XApi;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.datasource.ClockRecordProvider;
import cn.sydavo.xmgh.project.model.datasource.DeviceProvider;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.model.datasource.net.interceptor.FormatInterceptor;
import cn.sydavo.xmgh.project.utils.AppDisplayHelper;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.QuickClockHelper;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.utils.TextSizeChangeHelper;
import cn.sydavo.xmgh.project.utils.overlays.LogPrintManager;
import cn.sydavo.xmgh.project.view.settings.TextSizeActivity;
import cn.sydavo.xmgh.project.view.weex.adapter.BingoWXHttpAdapter2;
import cn.sydavo.xmgh.project.view.weex.adapter.FrescoImageAdapter;
import cn.sydavo.xmgh.project.view.weex.component.AppWebViewModule;
import cn.sydavo.xmgh.project.view.weex.component.SignatureModule;
import cn.sydavo.xmgh.project.view.weex.module.AppTool;
import cn.sydavo.xmgh.project.view.weex.module.MyModule;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.pelnetro.image.FrescoUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class App extends BaseApplication {
    /**
     * Set in onCreate, so getInstantce returns null before the application has been created.
     */
    private static App instantce;

    /**
     * Shared mutable list that the getter hands out as-is; the setter replaces the whole
     * reference.
     */
    private List<Activity> activityList = new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        instantce = this;
        SharedPreferencesUtil2.getInstance(this);
        // isLoggable always returns false, so this adapter prints nothing, including the RxJava
        // handler's message below.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });
        initAccount();
        initXApi();
        initCommonSetting();
        initVisibleListener();
        initQuickClock();
        initWeex();
        initException();
        // Without a global handler, RxJava 2 rethrows errors it cannot deliver, for example from
        // an already disposed stream, which can crash the app; here they are only logged.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.d("rxJava 处理异常："+throwable.toString());
            }
        });
    }

    public static App getInstantce(){
        return instantce;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Activity> activityList) {
        this.activityList = activityList;
    }

    /**
     * 初始化帐号体系
     */
    private void initAccount() {
        // Each provider singleton is given the application context.
        MenuProvider.get().init(this);
        IMProvider.get().init(this);
        ClockRecordProvider.get().init(this);
        DeviceProvider.get().init(this);
    }


    private void initWeex() {
        // Defaults for every image display: disk cache only, the launcher icon while loading and
        // on failure, and RGB_565. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a
        // 480x800 bitmap drops from 1,536,000 to 768,000 bytes.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        //图片加载库的初始化
        String cacheFilePath = this.getCacheDir() + "/" + "xmgh";
        File cacheDir = new File(cacheFilePath);
        // Three loader threads run at priority NORM_PRIORITY - 2 = 3 over a 2 MiB (2,097,152
        // bytes) frequency-limited memory cache. Files get MD5 names in the xmgh cache folder,
        // LIFO order loads the newest request first, and downloads use a 5 s connect and a 30 s
        // read timeout.
        ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(500 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(
                        new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .writeDebugLogs() // Remove for release app
                .build();
        ImageLoader.getInstance().init(imageConfig);
        InitConfig config =
                new InitConfig.Builder()
                        .setImgAdapter(new FrescoImageAdapter())
                        .setHttpAdapter(new BingoWXHttpAdapter2())
                        .build();
        // Weex is started with the Fresco image adapter and the custom HTTP adapter before any
        // module or component is registered.
        WXSDKEngine.initialize(this, config);
        //注册自定义module需要
        try {
            // All four registrations share one try, so a WXException from one skips those after
            // it; the boolean results are only logged.
            boolean myModuleRegistered= WXSDKEngine.registerModule("myModule", MyModule.class);
            boolean appToolRegistered=WXSDKEngine.registerModule("AppTool", AppTool.class);
            boolean webViewRegistered=WXSDKEngine.registerComponent("AppWebViewModule", AppWebViewModule.class);
            boolean signatureRegistered=WXSDKEngine.registerComponent("SignatureModule", SignatureModule.class);
            LogUtil.e("注册成功",myModuleRegistered+"");
            LogUtil.e("注册成功2",appToolRegistered+"");
            LogUtil.e("注册成功3",webViewRegistered+"");
            LogUtil.e("注册成功4",signatureRegistered+"");
        } catch (WXException e) {
            LogUtil.e("注册失败");
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        try {
            // Kept in its own try, so a BindingX failure is logged without affecting the
            // registrations above.
            BindingX.register();
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    private void initQuickClock(){
        QuickClockHelper.getInstance().init();
    }

    /**
     * 启用前后台监听
     */
    private void initVisibleListener(){
        AppDisplayHelper.getInstance().init(this);
    }

    /**
     * 通用作业
     */
    private void initCommonSetting(){
        // Called for each BaseActivity. It builds a composite delegate that gives every activity
        // the IM broadcast on resume, Fresco setup on create and the portrait lock. Every activity
        // except TextSizeActivity also gets live text-size handling.
        BaseActivity.setDelegateFactory(new BaseActivity.Delegate.Factory() {
            @Override
            public BaseActivity.Delegate create(Activity activity) {
                BaseActivity.ComponentDelegate delegate = new BaseActivity.ComponentDelegate();
                delegate.addDelegate(new ImDelegate());
                delegate.addDelegate(new FrescoDelegate());
                delegate.addDelegate(new SettingDelegate(activity));
                // TextSizeActivity gets no text-size delegate, so the scale broadcast doesn't
                // recreate it and its font scale is not forced from settings.
                if (!(activity instanceof TextSizeActivity)) {
                    delegate.addDelegate(new TextSizeChangeDelegate(activity));
                }
                return delegate;
            }

            class SettingDelegate extends BaseActivity.SimpleDelegate {
                private Activity activity;
                public SettingDelegate(Activity activity) {
                    this.activity = activity;
                }

                @Override
                public void onCreate(Bundle savedInstanceState) {
                    //设置竖屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            class FrescoDelegate extends BaseActivity.SimpleDelegate {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    // Runs on every activity creation, not once per process.
                    initFresco();
                }
            }

            class ImDelegate extends BaseActivity.SimpleDelegate {
                @Override
                public void onResume() {
                    // Sent on every resume of every activity, not only the first.
                    Intent intent = new Intent();
                    intent.setAction("com.qd.eldanix.notify");
                    sendBroadcast(intent);
                }
            }

            class TextSizeChangeDelegate extends BaseActivity.SimpleDelegate {
                private Activity activity;

                public TextSizeChangeDelegate(Activity activity) {
                    this.activity = activity;
                }

                private BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (TextUtils.equals(intent.getAction(), "xmgh_text_scale")) {
                            // A finishing or destroyed activity is left alone; only live ones are
                            // recreated, so they redraw with the new scale.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                activity.recreate();
                            }
                        }
                    }
                };

                @Override
                public void onCreate(Bundle savedInstanceState) {
                    // Registered in onCreate and unregistered in onDestroy, so the receiver never
                    // outlives its activity.
                    TextSizeChangeHelper.registerTextSizeScaleChange(activity, receiver);
                }

                @Override
                public void onDestroy() {
                    TextSizeChangeHelper.unregisterTextSizeScaleChange(activity, receiver);
                }

                @Override
                public Resources getResources(Resources resources) {
                    // Applies only when a scale has been saved. With system fontScale 1.0 and a
                    // saved 1.3, the configuration is updated to 1.3, so sp-sized text grows by
                    // 30%; an equal value skips the update.
                    if (SettingProvider.hasSettingTextSizeScale()) {
                        Configuration newConfig = resources.getConfiguration();
                        float textSizeScale = SettingProvider.getSettingsTextScale();
                        if (newConfig.fontScale != textSizeScale) {
                            newConfig.fontScale = textSizeScale;
                            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
                        }
                    }
                    return resources;
                }
            }

        });
    }


    /**
     * 自定义异常初始化
     */
    private void initException() {
        AppException.getInstance().init(this);
    }

    private void initFresco(){
        // Images are stored under Constants.Dir.PIC_DIR with the cache name "cache". The client
        // factory returns the OkHttpClient behind XApi's Retrofit for the base URL, so the cast
        // requires that call factory to be an OkHttpClient.
        FrescoUtil.init(this, new File(Constants.Dir.PIC_DIR), "cache", new FrescoUtil.ClientFactory() {
            @Override
            public OkHttpClient get() {
                return (OkHttpClient) XApi.getInstance().getRetrofit(Constants.Url.getBaseUrl()).callFactory();
            }

            @Override
            public Request onFetchWithRequest(Request request) {
                // Every image request gets the header green: true added on top of its existing
                // headers.
                return request.newBuilder().addHeader("green", String.valueOf(true)).build();
            }
        });
    }


    private void initXApi(){
        XApi.registerProvider(new NetProvider() {

            @Override
            public Interceptor[] configInterceptors() {

                // Log lines are URL-decoded for readability; when decoding throws, for instance on
                // a malformed percent sequence, the raw line is logged instead.
                HttpLoggingInterceptor.Logger logger = message -> {
                    try {
                        LogPrintManager.getInstance().appendLog(URLDecoder.decode(message));
                    } catch (Throwable throwable) {
                        LogPrintManager.getInstance().appendLog(message);
                    }
                };
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
                // Debuggable builds, and builds whose log float window is switched on in the
                // environment settings, log full request and response bodies as well as headers at
                // BODY level; other builds log nothing.
                boolean debuggable = (App.this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                boolean logBody = debuggable || SettingProvider.enableLogPrintFloatWindow();
                loggingInterceptor.setLevel(logBody ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
                // FormatInterceptor gets the application context from BaseApplication and is
                // listed before the logging interceptor.
                return new Interceptor[]{new FormatInterceptor(BaseApplication.getContext()), loggingInterceptor};
            }

            @Override
            public boolean dispatchProgressEnable() {
                // This hook and those below return false or null, or leave the builder untouched;
                // only configInterceptors supplies anything.
                return false;
            }

            @Override
            public boolean configLogEnable() {
                return false;
            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }
        });
    }

}
