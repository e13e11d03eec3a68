/*
 * Activity base that pairs BaseActivity with a presenter. After the base onCreate has set the
 * layout, it creates the presenter and attaches this activity as its view, unless one is already
 * attached. It then binds views through KnifeKit and calls initData. The presenter is detached
 * after the base onDestroy has run.
 */
package cn.sydavo.xmgh.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sydavo.xmgh.kit.KnifeKit;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.mvp.contract.LifecycleView;

public abstract class XActivity<P extends IPresent> extends BaseActivity implements LifecycleView {
    private P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null && !presenter.hasV()) {
            presenter.attachV(this);
        }
        // Runs after super.onCreate, so the layout set there is in place when views are bound.
        // rootView is not used for activities.
        bindUI(null);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachV();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public LifecycleOwner viewLifecycleOwner() {
        return this;
    }

    @Override
    public void bindUI(@Nullable View rootView) {
        KnifeKit.bind(this);
    }

    /**
     * 返回的 Presenter 实例回自动绑定 V， 且在 Activity 销毁时自动取消绑定
     *
     * @return BasePresenter实例或null
     */
    protected abstract P createPresenter();

    /**
     * 获取当前页面的 Presenter
     *
     * @return BasePresenter实例
     */
    protected P getP() {
        if (presenter == null) {
            // Thrown when createPresenter returned null.
            throw new IllegalArgumentException();
        }
        return presenter;
    }
}
