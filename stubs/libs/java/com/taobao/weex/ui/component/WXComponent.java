// Stand-in for the Weex SDK's com.taobao.weex.ui.component.WXComponent (no registry serves Weex):
// a native view of a page. Its attributes go to its @WXComponentProp setters; its events go to
// its instance.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final BasicComponentData mBasicComponentData;
    private T mHostView;

    /**
     * This stub drops parent, instanceId and isLazy and keeps only the instance and the component
     * data, whereas the Weex SDK's component also keeps its parent and its instance id for
     * getParent and getInstanceId.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        mInstance = instance;
        mBasicComponentData = basicComponentData;
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, instance == null ? null : instance.getInstanceId(), isLazy, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, false, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this(instance, parent, false, basicComponentData);
    }

    /** Makes the component's view. */
    protected T initComponentHostView(Context context) {
        return null;
    }

    /** The component's view, made on first use. */
    public T getHostView() {
        if (mHostView == null) {
            mHostView = initComponentHostView(getContext());
        }
        return mHostView;
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public BasicComponentData getBasicComponentData() {
        return mBasicComponentData;
    }

    public Object getAttrByKey(String key) {
        return mBasicComponentData == null ? null : mBasicComponentData.getAttrs().get(key);
    }

    /**
     * Takes the attributes of component: each is stored and handed to the @WXComponentProp setter
     * of its name, if there is one.
     */
    public void updateAttrs(WXComponent component) {
        if (component == null || component.mBasicComponentData == null || mBasicComponentData == null) {
            return;
        }
        for (Map.Entry<String, Object> attr : component.mBasicComponentData.getAttrs().entrySet()) {
            mBasicComponentData.getAttrs().put(attr.getKey(), attr.getValue());
            setProperty(attr.getKey(), attr.getValue());
        }
    }

    private void setProperty(String name, Object value) {
        for (Method method : getClass().getMethods()) {
            WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
            if (prop == null || !prop.name().equals(name) || method.getParameterTypes().length != 1) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            Object argument = value;
            if (type == String.class && value != null) {
                argument = value.toString();
            }
            try {
                method.invoke(this, argument);
            } catch (Exception e) {
                throw new IllegalStateException("can't set " + name + " on " + getClass().getName(), e);
            }
        }
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (mInstance != null) {
            mInstance.fireEvent(mBasicComponentData == null ? null : mBasicComponentData.mRef, type, params);
        }
    }
}
