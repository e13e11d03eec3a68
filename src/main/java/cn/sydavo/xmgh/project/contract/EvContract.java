/*
 * Contract for a single-data screen: V is the view, M supplies one DATA item as a Maybe, and P
 * refreshes while reporting through a StatusCallback. V.Config says which easy-view container to
 * use and which content, empty, loading and error views to install. EvViewController in this
 * package reads those package-private fields directly in init. Configs are made with Builder, and
 * newBuilder copies an existing Config so a variant can be derived without touching the source,
 * e.g. Config.DEFAULT.newBuilder().setRetryAble(true).build().
 */
package cn.sydavo.xmgh.project.contract;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sydavo.xmgh.mvp.contract.IDataSource;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.mvp.contract.LifecycleView;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;

import com.chen.easy_view.RefreshListener;
import com.chen.easy_view.view.IEasyView;
import com.chen.easy_view.view.IEmptyView;
import com.chen.easy_view.view.IErrorView;
import com.chen.easy_view.view.ILoadingView;

import io.reactivex.Maybe;

/**
 * desc : 数据驱动和事件绑定示例契约管理
 */
public interface EvContract {
    /**
     * 视图的契约
     */
    interface V<Presenter extends P, DATA> extends LifecycleView, RefreshListener {
        /**
         * EvViewController reads this once in its constructor and keeps the reference, so it must
         * not be null.
         */
        @NonNull
        Config getConfig();

        /**
         * 提示
         */
        void showTip(CharSequence text);

        void showError();

        void showProgress();

        void showContent();

        void showEmpty();

        /**
         * EvViewController's load callback calls this only on success and only with non-null data.
         */
        void onNotifyDataChange(@Nullable DATA data);

        void doRefresh();

        class Config implements Cloneable {
            /**
             * Shared instance with both flags false and no views set. Passed unchanged to
             * EvViewController, it makes init throw, because neither mEasyView nor mEasyViewRes is
             * set.
             */
            public static final Config DEFAULT = new Builder().build();

            /**
             * 是否添加重试操作，默认 false
             */
            boolean mRetryAble;

            /**
             * 外层容器的控制
             */
            boolean mManualRefreshAble;
            /**
             * When set, this instance takes precedence over mEasyViewRes. The id is looked up only
             * when this is null and the id is above zero.
             */
            IEasyView mEasyView;
            @IdRes
            int mEasyViewRes;

            /**
             * 内容显示间的控制
             */
            View contentLayoutView;
            /**
             * contentLayoutView wins over contentLayoutRes, and the res is inflated only when it
             * is non-zero.
             */
            @LayoutRes
            int contentLayoutRes;

            /**
             * For each of empty, loading and error, EvViewController installs the interface
             * instance first, else wraps the View, else uses the layout res if it is above zero.
             * With none of the three set, no view of that kind is installed.
             */
            IEmptyView emptyView;
            View emptyLayoutView;
            @LayoutRes
            int emptyLayoutRes;

            ILoadingView loadingView;
            View loadingLayoutView;
            @LayoutRes
            int loadingLayoutRes;

            IErrorView errorView;
            View errorLayoutView;
            @LayoutRes
            int errorLayoutRes;

            /**
             * Private, so a Config can only be obtained through Builder.
             */
            private Config() {

            }

            public Builder newBuilder() {
                return new Builder(this);
            }

            public static final class Builder {
                /**
                 * build returns this same instance rather than a copy, so setters called after
                 * build still change the Config already handed out.
                 */
                private Config mConfig = new Config();

                public Builder() {
                    mConfig.mRetryAble = false;
                    mConfig.mManualRefreshAble = false;
                }

                /**
                 * Copies every field of config into a fresh Config. Objects such as views are
                 * shared by reference, not duplicated.
                 */
                public Builder(Config config) {
                    mConfig.mRetryAble = config.mRetryAble;
                    mConfig.mEasyViewRes = config.mEasyViewRes;
                    mConfig.mManualRefreshAble = config.mManualRefreshAble;
                    mConfig.mEasyView = config.mEasyView;
                    mConfig.contentLayoutView = config.contentLayoutView;
                    mConfig.contentLayoutRes = config.contentLayoutRes;
                    mConfig.emptyView = config.emptyView;
                    mConfig.emptyLayoutView = config.emptyLayoutView;
                    mConfig.emptyLayoutRes = config.emptyLayoutRes;
                    mConfig.loadingView = config.loadingView;
                    mConfig.loadingLayoutView = config.loadingLayoutView;
                    mConfig.loadingLayoutRes = config.loadingLayoutRes;
                    mConfig.errorView = config.errorView;
                    mConfig.errorLayoutView = config.errorLayoutView;
                    mConfig.errorLayoutRes = config.errorLayoutRes;
                }

                public Builder setRetryAble(boolean retryAble) {
                    mConfig.mRetryAble = retryAble;
                    return this;
                }

                public Builder setManualRefreshAble(boolean manualRefreshAble) {
                    mConfig.mManualRefreshAble = manualRefreshAble;
                    return this;
                }

                public Builder setEasyView(IEasyView easyView) {
                    mConfig.mEasyView = easyView;
                    return this;
                }

                public Builder setEasyViewRes(@IdRes int easyViewRes) {
                    mConfig.mEasyViewRes = easyViewRes;
                    return this;
                }


                /**
                 * The overloads fill separate fields and do not clear each other. For example,
                 * setLoadingView(view) followed by setLoadingView(someLayoutRes) keeps both, and
                 * the View wins in EvViewController.
                 */
                public Builder setLoadingView(ILoadingView loadingView) {
                    mConfig.loadingView = loadingView;
                    return this;
                }

                public Builder setLoadingView(View loadingLayoutView) {
                    mConfig.loadingLayoutView = loadingLayoutView;
                    return this;
                }

                public Builder setLoadingView(int loadingLayoutRes) {
                    mConfig.loadingLayoutRes = loadingLayoutRes;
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

                /**
                 * Calling setContentView(0) leaves only a View choice, since EvViewController
                 * skips a zero res.
                 */
                public Builder setContentView(View contentLayoutView) {
                    mConfig.contentLayoutView = contentLayoutView;
                    return this;
                }

                public Builder setContentView(int contentLayoutRes) {
                    mConfig.contentLayoutRes = contentLayoutRes;
                    return this;
                }

                public Builder setEmptyView(IEmptyView emptyView) {
                    mConfig.emptyView = emptyView;
                    return this;
                }

                public Builder setEmptyView(View emptyLayoutView) {
                    mConfig.emptyLayoutView = emptyLayoutView;
                    return this;
                }

                public Builder setEmptyView(int emptyLayoutRes) {
                    mConfig.emptyLayoutRes = emptyLayoutRes;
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
     *
     * @param <DATA> 主要是作为最外层数据的data存在
     */
    interface M<DATA> extends IDataSource {

        /**
         * Maybe lets the source either emit one DATA item or complete empty without a value.
         */
        Maybe<DATA> getData();
    }

    /**
     * 示例presenter contract
     */
    interface P<View extends V, DATA> extends IPresent<View> {
        /**
         * The StatusCallback from EvViewController.getLoadCallback fits here; it switches the
         * state views on start, success, failure and cancel.
         */
        void refresh(StatusCallback<DATA> callback);
    }
}
