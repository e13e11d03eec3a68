/*
 * Lazily loaded fragment base with the same switchable progress, content, empty, error and tip
 * states. Its controller lives from bindUI until onDestroyViewLazy, so it follows the fragment's
 * view rather than the fragment itself. Outside that window every forwarding method, and the
 * presenter refresh in onRefresh, does nothing.
 */
package cn.sydavo.xmgh.project.view.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.contract.EvViewController;

import com.chen.easy_view.view.EmptyView;
import com.chen.easy_view.view.IEasyView;

public abstract class EvLazyFragment<P extends EvContract.P, DATA> extends XLazyFragment<P> implements EvContract.V<P, DATA> {

    private EvViewController<DATA> mViewController;

    @Override
    public int getLayoutId() {
        int layoutId = super.getLayoutId();
        // When the parent reports 0, the shared common_easy_view layout is used.
        return layoutId != 0 ? layoutId : R.layout.common_easy_view;
    }

    @Override
    public void bindUI(View view) {
        // If bindUI runs again after the view was torn down, a new controller replaces the cleared
        // one.
        mViewController = new EvViewController<>(this);
        mViewController.init(this);
        super.bindUI(view);
    }

    @Override
    public void onDestroyViewLazy() {
        // Released together with the view and before the parent's teardown; getEasyView returns
        // null from here on.
        if (mViewController != null) {
            mViewController.destroy();
            mViewController = null;
        }
        super.onDestroyViewLazy();
    }

    @Override
    public void showTip(CharSequence tip) {
        if (mViewController != null) {
            mViewController.showTip(tip);
        }
    }

    @Override
    public void showError() {
        if (mViewController != null) {
            mViewController.showError();
        }
    }

    @Override
    public void showProgress() {
        if (mViewController != null) {
            mViewController.showProgress();
        }
    }

    @Override
    public void showContent() {
        if (mViewController != null) {
            mViewController.showContent();
        }
    }

    @Override
    public void showEmpty() {
        if (mViewController != null) {
            mViewController.showEmpty();
        }
    }

    @NonNull
    @Override
    public Config getConfig() {
        // Retry is enabled, and the empty state's show(text) puts the message into tv_msg of
        // common_layout_empty before showing it.
        return new Config.Builder()
                .setEasyViewRes(R.id.easy_view)
                .setEmptyView(new EmptyView(R.layout.common_layout_empty){
                    @Override
                    public void show(CharSequence text) {
                        ((TextView) getView().findViewById(R.id.tv_msg)).setText(text);
                        show();
                    }
                }).setErrorView(R.layout.common_layout_error)
                .setLoadingView(R.layout.common_layout_progress)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void doRefresh() {
        if (mViewController != null) {
            mViewController.doRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (mViewController != null) {
            // The presenter reports back through the controller's load callback, not through this
            // fragment.
            getP().refresh(mViewController.getLoadCallback());
        }
    }


    public IEasyView getEasyView() {
        return mViewController != null ? mViewController.getEasyView() : null;
    }

}
