/*
 * Base presenter that holds its view through a WeakReference, so hasV becomes false once the view
 * is detached or garbage-collected, and getV throws from then on.
 */
package cn.sydavo.xmgh.mvp;

import cn.sydavo.xmgh.mvp.contract.IPresent;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有 V，避免 Presenter 延长页面的生命
 */
public class XPresent<V> implements IPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<>(view);
    }

    @Override
    public void detachV() {
        // A second detach finds v null and does nothing.
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    @Override
    public boolean hasV() {
        return v != null && v.get() != null;
    }

    /**
     * 未绑定或已解绑时抛出异常
     */
    protected V getV() {
        if (v == null || v.get() == null) {
            throw new IllegalStateException("v can not be null");
        }
        return v.get();
    }
}
