/*
 * Lazily loaded fragment base for list screens whose presenter drives refresh and load-more. A
 * controller created in bindUI wraps the recycler view and forwards the state methods, and
 * onRefresh and onLoadMore pass the presenter separate callbacks from it. The subclass supplies
 * the adapter through createAdapter, which getAdapter calls once and caches. hasMore asks the
 * presenter whether more pages remain.
 */
package cn.sydavo.xmgh.project.view.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.contract.RvViewController;

import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;
import com.chen.easy_view.view.IEasyRecyclerView;

public abstract class RvLazyFragment<P extends RvContract.P, DATA> extends XLazyFragment<P> implements RvContract.V<P, DATA> {

    private RvViewController viewController;
    /**
     * Cached adapter. It is not reset in onDestroyViewLazy, so a rebuilt view reuses the same
     * instance.
     */
    private RecyclerView.Adapter adapter;

    @Override
    public int getLayoutId() {
        int layoutId = super.getLayoutId();
        // A 0 from the parent selects common_easy_recycler_view, which is expected to contain the
        // easy_recycler_view id used in getConfig.
        return layoutId != 0 ? layoutId : R.layout.common_easy_recycler_view;
    }

    @Override
    public void bindUI(View view) {
        // Created before super.bindUI so the state methods work during the parent's binding.
        viewController = new RvViewController<>(this);
        viewController.init(this);
        super.bindUI(view);
    }
    @Override
    public void onDestroyViewLazy() {
        // Drops the controller with the view; the adapter field is left as it is.
        if (viewController != null) {
            viewController.destroy();
            viewController = null;
        }
        super.onDestroyViewLazy();
    }

    @Override
    public void showTip(CharSequence tip) {
        if (viewController != null) {
            viewController.showTip(tip);
        }
    }

    @Override
    public void showError() {
        if (viewController != null) {
            viewController.showError();
        }
    }

    @Override
    public void showProgress() {
        if (viewController != null) {
            viewController.showProgress();
        }
    }

    @Override
    public void showContent() {
        if (viewController != null) {
            viewController.showContent();
        }
    }

    @Override
    public void showEmpty() {
        if (viewController != null) {
            viewController.showEmpty();
        }
    }
    @NonNull
    @Override
    public Config getConfig() {
        // Points the controller at easy_recycler_view with retry enabled. Unlike the single-view
        // bases, the empty state is a plain layout with no custom message text.
        return new Config.Builder()
                .setRecyclerViewRes(R.id.easy_recycler_view)
                .setEmptyView(R.layout.common_layout_empty)
                .setErrorView(R.layout.common_layout_error)
                .setLoadingView(R.layout.common_layout_progress)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void doRefresh() {
        if (viewController != null) {
            viewController.doRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (viewController != null) {
            // Refresh uses the controller's refresh callback.
            getP().refresh(viewController.getRefreshCallback());
        }
    }

    @Override
    public void onLoadMore() {
        if (viewController != null) {
            // Load-more gets its own callback, distinct from the one passed on refresh.
            getP().loadMore(viewController.getLoadMoreCallback());
        }
    }

    @NonNull
    @Override
    final public <T extends RecyclerView.Adapter> T getAdapter() {
        // createAdapter runs on the first call only; if it returns null, the next call tries
        // again.
        if (adapter == null) {
            adapter = createAdapter();
        }
        // Unchecked cast: T is chosen by the caller, so a wrong type fails with ClassCastException
        // where the result is used.
        return (T) adapter;
    }

    final public <T> T getAdapterItem(int position) {
        RecyclerView.Adapter adapter = getAdapter();
        // Lookup by position works only for a MultiTypeRecyclerAdapter; any other adapter ends in
        // IllegalStateException.
        if (adapter != null && (adapter instanceof MultiTypeRecyclerAdapter)) {
            MultiTypeRecyclerAdapter megaAdapter = (MultiTypeRecyclerAdapter) adapter;
            return (T) megaAdapter.getItem(position);
        }
        throw new IllegalStateException("adapter must instance of MultiTypeRecyclerAdapter");
    }

    @Override
    public boolean hasMore() {
        // Needs a presenter to be attached, since getP() is used directly.
        return getP().hasMore();
    }


    public IEasyRecyclerView getEasyRecyclerView() {
        // Only valid between bindUI and onDestroyViewLazy, because the controller is dereferenced
        // without a null check.
        return viewController.getEasyRecyclerView();
    }

    public RecyclerView getRecyclerView() {
        return viewController.getRecyclerView();
    }

    /**
     * 创建适配器
     */
    protected abstract RecyclerView.Adapter createAdapter();

}
