/*
 * Contract for list screens backed by a RecyclerView, where requests split into refresh and
 * load-more. P exposes hasMore, loadMore and refresh, each reporting through a StatusCallback. V
 * receives results through onNotifyDataChange with a flag telling whether they replace or extend
 * the list, and M serves both cases through getData(isRefresh). V.Config mirrors EvContract's
 * Config, with a recycler view in place of the easy-view container and an extra mLoadMoreAble
 * flag. It is built through Builder or copied with newBuilder.
 */
package cn.sydavo.xmgh.project.contract;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.mvp.contract.IDataSource;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.mvp.contract.LifecycleView;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;

import com.chen.easy_view.LoadMoreListener;
import com.chen.easy_view.RefreshListener;
import com.chen.easy_view.view.IEasyRecyclerView;
import com.chen.easy_view.view.IEmptyView;
import com.chen.easy_view.view.IErrorView;
import com.chen.easy_view.view.ILoadingView;

import io.reactivex.Maybe;

/**
 * desc :recycler view ，针对View、present、model的使用业务
 */

public interface RvContract {

    /**
     * Presenter 的业务请求以 refresh 和 loadMore 来区分
     */
    interface P<View extends V, DATA> extends IPresent<View> {

        /**
         * 如果返回false，说明已经不在进行加载更多
         *
         * @return 是否还有更多的数据
         */
        boolean hasMore();

        /**
         * 只处理返回状态值
         *
         * @param callback
         */
        void loadMore(StatusCallback<DATA> callback);

        /**
         * Reports through the same StatusCallback shape as loadMore; the view tells the two apart
         * by the isRefresh flag of onNotifyDataChange.
         */
        void refresh(StatusCallback<DATA> callback);
    }

    /**
     * 刷新以及加载更多的视图契约
     */

    interface V<Presenter extends P, DATA> extends LifecycleView, RefreshListener,LoadMoreListener {

        @NonNull
        Config getConfig();

        /**
         * T is inferred at each call site, so asking for the wrong adapter type compiles and then
         * fails at run time with ClassCastException.
         */
        @NonNull
        <T extends RecyclerView.Adapter> T getAdapter();

        void showTip(CharSequence text);

        void showError();

        void showProgress();

        void showContent();

        void showEmpty();

        /**
         * 是否还有更多的数据加载
         *
         * @return boolean
         */
        boolean hasMore();

        /**
         * data is nullable, so implementations must handle null with either isRefresh value.
         */
        void onNotifyDataChange(boolean isRefresh, @Nullable DATA data);

        void doRefresh();

        /**
         * recyclerView 相关的视图配置
         */
        class Config implements Cloneable {
            /**
             * Shared instance with all three flags false and no recycler view or state views.
             * newBuilder on it gives an independent copy to change.
             */
            public static final Config DEFAULT = new Config.Builder().build();

            boolean mRetryAble;
            boolean mManualRefreshAble;
            /**
             * Load-more switch, which stays off unless setLoadMoreAble(true) is called.
             */
            boolean mLoadMoreAble;

            /**
             * A ready IEasyRecyclerView and an id live in separate fields, so both can be set at
             * once.
             */
            IEasyRecyclerView mEasyRecyclerView;
            @IdRes
            int mRecyclerViewRes;

            /**
             * 状态变化切换布局控制
             */
            IEmptyView emptyView;
            View emptyLayoutView;
            @LayoutRes
            int emptyLayoutRes;

            IErrorView errorView;
            View errorLayoutView;
            @LayoutRes
            int errorLayoutRes;

            ILoadingView loadingView;
            View loadingLayoutView;
            @LayoutRes
            int LoadingLayoutRes;



            /**
             * Private, so instances come only from Builder.
             */
            private Config() {
            }

            public Config.Builder newBuilder() {
                return new Config.Builder(this);
            }

            public static class Builder {
                /**
                 * build hands out this same object, so setter calls after build alter the Config
                 * already returned. Start a new Builder or use newBuilder for another variant.
                 */
                private Config mConfig = new Config();

                public Builder() {
                    mConfig.mRetryAble = false;
                    mConfig.mLoadMoreAble = false;
                    mConfig.mManualRefreshAble = false;
                }

                /**
                 * Copies all fields into a fresh Config, including the IEasyRecyclerView and the
                 * state views, which are shared by reference.
                 */
                public Builder(Config config) {
                    mConfig.mRetryAble = config.mRetryAble;
                    mConfig.mLoadMoreAble = config.mLoadMoreAble;
                    mConfig.mManualRefreshAble = config.mManualRefreshAble;

                    mConfig.mEasyRecyclerView = config.mEasyRecyclerView;
                    mConfig.mRecyclerViewRes = config.mRecyclerViewRes;

                    mConfig.emptyLayoutView = config.emptyLayoutView;
                    mConfig.emptyView = config.emptyView;
                    mConfig.emptyLayoutRes = config.emptyLayoutRes;

                    mConfig.errorLayoutView = config.errorLayoutView;
                    mConfig.errorView = config.errorView;
                    mConfig.errorLayoutRes = config.errorLayoutRes;

                    mConfig.loadingView = config.loadingView;
                    mConfig.loadingLayoutView = config.loadingLayoutView;
                    mConfig.LoadingLayoutRes = config.LoadingLayoutRes;
                }

                public Builder setRetryAble(boolean retryAble) {
                    mConfig.mRetryAble = retryAble;
                    return this;
                }

                public Builder setManualRefreshAble(boolean manualRefreshAble) {
                    mConfig.mManualRefreshAble = manualRefreshAble;
                    return this;
                }

                public Builder setLoadMoreAble(boolean loadMoreAble) {
                    mConfig.mLoadMoreAble = loadMoreAble;
                    return this;
                }

                public Builder setRecyclerViewRes(@IdRes int recyclerViewRes) {
                    mConfig.mRecyclerViewRes = recyclerViewRes;
                    return this;
                }

                /**
                 * This overload takes the view itself and fills mEasyRecyclerView, leaving
                 * mRecyclerViewRes untouched.
                 */
                public Builder setRecyclerViewRes(IEasyRecyclerView recyclerView) {
                    mConfig.mEasyRecyclerView = recyclerView;
                    return this;
                }

                public Builder setEmptyView(IEmptyView emptyView) {
                    mConfig.emptyView = emptyView;
                    return this;
                }

                /**
                 * The overloads fill separate fields and do not clear each other, so an
                 * IEmptyView, a View and a layout res can all be set together.
                 */
                public Builder setEmptyView(View emptyLayoutView) {
                    mConfig.emptyLayoutView = emptyLayoutView;
                    return this;
                }

                public Builder setEmptyView(int emptyLayoutRes) {
                    mConfig.emptyLayoutRes = emptyLayoutRes;
                    return this;
                }

                public Builder setLoadingView(ILoadingView loadingView) {
                    mConfig.loadingView = loadingView;
                    return this;
                }

                public Builder setLoadingView(View loadingLayoutView) {
                    mConfig.loadingLayoutView = loadingLayoutView;
                    return this;
                }

                /**
                 * Stores into LoadingLayoutRes, the same field the copy constructor carries over.
                 */
                public Builder setLoadingView(int loadingLayoutRes) {
                    mConfig.LoadingLayoutRes = loadingLayoutRes;
                    return this;
                }

                public Builder setErrorView(IErrorView errorView) {
                    mConfig.errorView = errorView;
                    return this;
                }

                public Builder setErrorView(View errorLayoutView) {
                    mConfig.errorLayoutView = errorLayoutView;
                    return this;
                }

                public Builder setErrorView(int errorLayoutRes) {
                    mConfig.errorLayoutRes = errorLayoutRes;
                    return this;
                }

                public Config build() {
                    return mConfig;
                }
            }
        }

    }

    /**
     * 数据模型contract
     * @param <DATA>
     */
    interface M<DATA> extends IDataSource {

        /**
         * @param isRefresh  标记是刷新，还是loadMore。
         * @return Maybe<DATA> 请求返回数据
         */
        Maybe<DATA> getData(boolean isRefresh);
    }

}
