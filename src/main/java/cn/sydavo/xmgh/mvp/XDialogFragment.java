/*
 * Dialog fragment base that inflates a required layout and binds its views through KnifeKit. Once
 * the activity is created, it builds a presenter, attaches this fragment as its view and calls
 * initData. The presenter is detached when the view is destroyed, before the base class tears it
 * down, so the presenter's attachment matches the fragment's view rather than the fragment.
 */
package cn.sydavo.xmgh.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sydavo.xmgh.kit.KnifeKit;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.mvp.contract.LifecycleView;

public abstract class XDialogFragment<P extends IPresent> extends BaseDialogFragment implements LifecycleView {
    private P presenter;
    private View content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // An id of 0 is rejected here with a RuntimeException, before any inflation.
        if (getLayoutId() == 0) {
            throw new RuntimeException("LayoutId 不能为空.");
        }

        // Inflated without attaching, because the framework adds the returned view itself.
        content = inflater.inflate(getLayoutId(), container, false);
        bindUI(content);

        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onCreateView has bound the views, so initData can rely on them.
        presenter = createPresenter();
        if (presenter != null && !presenter.hasV()) {
            presenter.attachV(this);
        }
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachV();
        }
        super.onDestroyView();
    }

    @Override
    public LifecycleOwner viewLifecycleOwner() {
        return getViewLifecycleOwner();
    }

    @Override
    public void bindUI(@Nullable View rootView) {
        KnifeKit.bind(this, rootView);
    }

    //********************************* Abstract ***********************************//

    public abstract int getLayoutId();

    /**
     * 返回的 Presenter 实例回自动绑定 V， 且在 Fragment 视图销毁时自动取消绑定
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
            // Thrown when createPresenter returned null, or before onActivityCreated has run.
            throw new IllegalArgumentException();
        }
        return presenter;
    }

}
