// Stand-in for the Weex SDK's com.taobao.weex.WXSDKInstance (no registry serves Weex, whose JS
// engine and renderer are native code): one page. renderByUrl fetches the page's bundle through
// the engine's IWXHttpAdapter (or plain HTTP access without one; file:// bundles from the app's
// assets or files) and hands the listener an empty root view, then success or the error; the
// bundle's script is not run, and the events for it are only logged. callModuleMethod is the page
// script's weex.requireModule(name).method(...): it runs the @JSMethod of the module registered
// under that name (on the main thread if uiThread); createComponent and updateComponentAttrs are the
// script's element of a registered component type and its change of the element's attributes.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final String TAG = "WXSDKInstance";
    private static final AtomicInteger sIds = new AtomicInteger();

    private final Context mContext;
    private final String mInstanceId = String.valueOf(sIds.incrementAndGet());
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IWXRenderListener mRenderListener;
    private FrameLayout mRootView;
    private boolean mDestroyed;
    private final Map<String, WXModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    /**
     * Loads the page at url; the listener hears of the root view, then of the success or the error.
     */
    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        mRootView = new FrameLayout(mContext);
        if (mRenderListener != null) {
            mRenderListener.onViewCreated(this, mRootView);
        }
        if (url == null || url.isEmpty()) {
            renderFailed("wx_render_error_url", "no page url");
            return;
        }
        WXRequest request = new WXRequest();
        request.url = url;
        IWXHttpAdapter.OnHttpListener listener = new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpFinish(final WXResponse response) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBundle(response);
                    }
                });
            }
        };
        InitConfig config = WXSDKEngine.getConfig();
        if (url.startsWith("file://")) {
            // a bundle of the app: file://assets/x is the asset x, else a file
            loadFile(url.substring("file://".length()), listener);
        } else if (config != null && config.getHttpAdapter() != null) {
            config.getHttpAdapter().sendRequest(request, listener);
        } else {
            fetch(request, listener);
        }
    }

    private void loadFile(final String path, final IWXHttpAdapter.OnHttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXResponse response = new WXResponse();
                String file = path.indexOf('?') < 0 ? path : path.substring(0, path.indexOf('?'));
                try {
                    InputStream in = file.startsWith("assets/")
                            ? mContext.getAssets().open(file.substring("assets/".length()))
                            : new java.io.FileInputStream(file);
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        response.originalData = out.toByteArray();
                        response.statusCode = "200";
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    response.statusCode = "-1";
                    response.errorMsg = "no bundle " + file + ": " + e.getMessage();
                }
                listener.onHttpFinish(response);
            }
        }, "weex-bundle").start();
    }

    private static void fetch(final WXRequest request, final IWXHttpAdapter.OnHttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXResponse response = new WXResponse();
                try {
                    URLConnection connection = new URL(request.url).openConnection();
                    connection.setConnectTimeout(request.timeoutMs);
                    connection.setReadTimeout(request.timeoutMs);
                    int status = connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 200;
                    response.statusCode = String.valueOf(status);
                    InputStream in = connection.getInputStream();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        response.originalData = out.toByteArray();
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    response.statusCode = response.statusCode == null ? "-1" : response.statusCode;
                    response.errorMsg = String.valueOf(e.getMessage());
                }
                listener.onHttpFinish(response);
            }
        }, "weex-bundle").start();
    }

    private void onBundle(WXResponse response) {
        if (mDestroyed) {
            return;
        }
        if (response == null || !"200".equals(response.statusCode) || response.originalData == null) {
            renderFailed("wx_network_error", response == null ? "no response" : response.statusCode + " " + response.errorMsg);
            return;
        }
        if (mRenderListener != null) {
            mRenderListener.onRenderSuccess(this, mRootView.getWidth(), mRootView.getHeight());
        }
    }

    private void renderFailed(String errCode, String msg) {
        Log.w(TAG, "render failed: " + errCode + " " + msg);
        if (mRenderListener != null && !mDestroyed) {
            mRenderListener.onException(this, errCode, msg);
        }
    }

    /**
     * A call of the page's script to a module method: the module registered under moduleName (one
     * object per page) runs its @JSMethod methodName with args (JSCallback arguments answer the page).
     */
    public void callModuleMethod(String moduleName, String methodName, final Object... args) {
        Class<? extends WXModule> moduleClass = WXSDKEngine.getModule(moduleName);
        if (moduleClass == null) {
            Log.w(TAG, "no module " + moduleName);
            return;
        }
        final WXModule module;
        try {
            WXModule known = mModules.get(moduleName);
            if (known == null) {
                known = moduleClass.newInstance();
                known.mWXSDKInstance = this;
                mModules.put(moduleName, known);
            }
            module = known;
        } catch (Exception e) {
            throw new IllegalStateException("can't make module " + moduleName, e);
        }
        for (final Method method : moduleClass.getMethods()) {
            JSMethod jsMethod = method.getAnnotation(JSMethod.class);
            if (jsMethod == null || !method.getName().equals(methodName) || method.getParameterTypes().length != args.length) {
                continue;
            }
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(module, args);
                    } catch (Exception e) {
                        throw new IllegalStateException("module method " + method + " failed", e);
                    }
                }
            };
            if (jsMethod.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                mMainHandler.post(call);
            } else {
                call.run();
            }
            return;
        }
        Log.w(TAG, "no method " + methodName + " in module " + moduleName);
    }

    /**
     * An element of the page's script of a registered component type: the component, with the
     * attributes, its view put in the page's root.
     */
    public WXComponent<?> createComponent(String ref, String type, Map<String, Object> attrs) {
        WXComponent<?> component = newComponent(ref, type, attrs);
        if (mRootView == null) {
            mRootView = new FrameLayout(mContext);
        }
        View view = component.getHostView();
        if (view != null) {
            mRootView.addView(view);
        }
        return component;
    }

    /** The page's script changes attributes of the element of component. */
    public void updateComponentAttrs(WXComponent<?> component, Map<String, Object> attrs) {
        BasicComponentData data = component.getBasicComponentData();
        component.updateAttrs(newComponent(data.mRef, data.mComponentType, attrs));
    }

    private WXComponent<?> newComponent(String ref, String type, Map<String, Object> attrs) {
        Class<? extends WXComponent> componentClass = WXSDKEngine.getComponent(type);
        if (componentClass == null) {
            throw new IllegalArgumentException("no component " + type);
        }
        BasicComponentData data = new BasicComponentData(ref, type, null);
        if (attrs != null) {
            data.getAttrs().putAll(attrs);
        }
        try {
            return componentClass.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(this, null, data);
        } catch (Exception e) {
            throw new IllegalStateException("can't make component " + type, e);
        }
    }

    /** An event of the component ref, for the page's script. */
    public void fireEvent(String ref, String type, Map<String, Object> params) {
        Log.d(TAG, "event " + type + " of " + ref + ": " + params);
    }

    /** A global event, for the page's script. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        Log.d(TAG, "global event " + eventName + ": " + params);
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        mDestroyed = true;
        mRenderListener = null;
    }
}
