/*
 * Drives the state views of an IEasyView for an EvContract.V. The controller reads the view's
 * Config at construction, and init installs a RefreshContentView plus the configured empty,
 * loading and error views and wires refresh and retry clicks. getLoadCallback returns one cached
 * StatusCallback that a presenter reports into. That callback uses the pull-to-refresh indicator
 * when content is already shown, and the full loading, content or error views otherwise. init must
 * run before the callback or any show method, since they all read mEasyView and
 * mRefreshContentView.
 */
package cn.sydavo.xmgh.project.contract;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import cn.sydavo.xmgh.mvp.BaseFragment;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;

import com.chen.easy_view.view.EmptyView;
import com.chen.easy_view.view.ErrorView;
import com.chen.easy_view.view.IComponentView;
import com.chen.easy_view.view.IContentView;
import com.chen.easy_view.view.IEasyView;
import com.chen.easy_view.view.IEmptyView;
import com.chen.easy_view.view.IErrorView;
import com.chen.easy_view.view.ILoadingView;
import com.chen.easy_view.view.LoadingView;
import com.chen.easy_view.view.RefreshContentView;

/**
 * 主要是实现下拉刷新与加载部分的状态视图控制
 */
public class EvViewController<T> {

    protected EvContract.V.Config mConfig;
    protected IEasyView mEasyView;
    protected EvContract.V mEvView;
    protected RefreshContentView mRefreshContentView;
    
    /**
     * The Config is taken once here. Changes made later through its Builder still reach the same
     * object, so init sees them.
     */
    public EvViewController(@NonNull EvContract.V evView) {
        this.mEvView = evView;
        this.mConfig = evView.getConfig();
    }

    /**
     * 未直接配置 IEasyView 时，从根视图中按 id 查找
     *
     * @param root View
     */
    public void init(View root) {
        // A configured instance wins; otherwise the id is looked up under root only when it is
        // above zero. A found view that is not an IEasyView fails the cast with
        // ClassCastException, and a missing one reaches the null check in init(IEasyView).
        IEasyView easyView = mConfig.mEasyView;
        init((IEasyView) (easyView == null && mConfig.mEasyViewRes > 0 ?
                root.findViewById(mConfig.mEasyViewRes) : easyView));
    }

    /**
     * Same lookup rule as the View overload, searching through the fragment.
     */
    public void init(BaseFragment fragment) {
        IEasyView easyView = mConfig.mEasyView;
        init((IEasyView) (easyView == null && mConfig.mEasyViewRes > 0 ?
                fragment.findViewById(mConfig.mEasyViewRes) : easyView));
    }

    /**
     * Same lookup rule again, searching the activity's window.
     */
    public void init(Activity activity) {
        IEasyView easyView = mConfig.mEasyView;
        init((IEasyView) (easyView == null && mConfig.mEasyViewRes > 0 ?
                activity.findViewById(mConfig.mEasyViewRes) : easyView));
    }

    /**
     * 这里项目选取 {@link RefreshContentView}
     *
     * @param easyView IEasyView
     */
    public void init(IEasyView easyView) {
        // A null value, whether from the config or from a failed lookup, stops init with a
        // RuntimeException before anything is wired.
        mEasyView = easyView;
        if (mEasyView == null) {
            throw new RuntimeException("mEasyView can't null !");
        }
        /**
         * 注入刷新回调监听
         */
        mEasyView.setRefreshListener(mEvView);
        /**
         * 创建刷新的内容视图封装
         */
        mEasyView.setupContentView(mRefreshContentView = new RefreshContentView());
        // Applies mManualRefreshAble to the RefreshContentView installed just before; that view's
        // refresh gesture reports to mEvView, which is the RefreshListener.
        mRefreshContentView.setManualRefreshEnable(mConfig.mManualRefreshAble); // 是否可以下拉刷新
        if (mConfig.contentLayoutView != null) {
            mRefreshContentView.setContentView(mConfig.contentLayoutView);
        } else if (mConfig.contentLayoutRes != 0) {
            // The layout is inflated with a null parent, so layout params declared on its root tag
            // are not applied.
            View view = LayoutInflater.from(mEvView.getContext()).inflate(mConfig.contentLayoutRes, null);
            mRefreshContentView.setContentView(view);
        }

        /**
         * 初始化常用groundView
         */
        if (mConfig.emptyView != null) {
            // For example, with emptyView null, emptyLayoutView null and emptyLayoutRes 0, no
            // empty view is installed and showEmpty later does nothing.
            mEasyView.setupEmptyView(mConfig.emptyView);
        } else if (mConfig.emptyLayoutView != null) {
            mEasyView.setupEmptyView(new EmptyView(mConfig.emptyLayoutView));
        } else if (mConfig.emptyLayoutRes > 0) {
            mEasyView.setupEmptyView(new EmptyView(mConfig.emptyLayoutRes));
        }

        if (mConfig.loadingView != null) {
            mEasyView.setupLoadingView(mConfig.loadingView);
        } else if (mConfig.loadingLayoutView != null) {
            mEasyView.setupLoadingView(new LoadingView(mConfig.loadingLayoutView));
        } else if (mConfig.loadingLayoutRes > 0) {
            mEasyView.setupLoadingView(new LoadingView(mConfig.loadingLayoutRes));
        }

        if (mConfig.errorView != null) {
            mEasyView.setupErrorView(mConfig.errorView);
        } else if (mConfig.errorLayoutView != null) {
            mEasyView.setupErrorView(new ErrorView(mConfig.errorLayoutView));
        } else if (mConfig.errorLayoutRes > 0) {
            mEasyView.setupErrorView(new ErrorView(mConfig.errorLayoutRes));
        }

        // The views are read back from the IEasyView after installation, so the retry clicks apply
        // to whichever view was chosen. Both the error view and the empty view restart loading
        // through doRefresh.
        IErrorView errorView = mEasyView.getErrorView();
        if (errorView != null && mConfig.mRetryAble) {
            errorView.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRefresh();
                }
            });
        }
        IEmptyView emptyView = mEasyView.getEmptyView();
        if (emptyView != null && mConfig.mRetryAble) {
            emptyView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRefresh();
                }
            });
        }
    }

    StatusCallback<T> callback;

    /**
     * 根据加载状态切换显示的视图，成功时把数据交给视图
     *
     * @return 处理加载状态的回调
     */
    public StatusCallback<T> getLoadCallback() {
        // The callback is built lazily and cached, so every call returns the same instance across
        // refreshes.
        if (callback == null) {
            callback = new StatusCallback<T>() {

                @Override
                public void onStart() {
                    // When content is already showing, this is a reload: only the refresh
                    // indicator goes busy and the data stays visible. Otherwise the full loading
                    // view is shown.
                    if (mEasyView.getShownComponentView() instanceof IContentView) {
                        mRefreshContentView.setRefreshBusy();
                    } else {
                        ILoadingView loadingView = mEasyView.getLoadingView();
                        if (loadingView != null) {
                            loadingView.show();
                        }
                    }
                }

                @Override
                public void onSuccess(T data) {
                    if (mEasyView.getShownComponentView() instanceof IContentView) {
                        mRefreshContentView.setRefreshIdle();
                    } else {
                        IContentView contentView = mEasyView.getContentView();
                        if (contentView != null) {
                            contentView.show();
                        }
                    }
                    // Null data still switches the views but skips onNotifyDataChange, for example
                    // when a Maybe completes empty.
                    if (data != null) {
                        mEvView.onNotifyDataChange(data);
                    }
                }

                @Override
                public void onFail(CharSequence msg, Throwable error) {
                    // A failure while content is shown keeps the old content and only stops the
                    // indicator. The message is still shown as a tip.
                    if (mEasyView.getShownComponentView() instanceof IContentView) {
                        mRefreshContentView.setRefreshIdle();
                    } else {
                        IErrorView errorView = mEasyView.getErrorView();
                        if (errorView != null) {
                            errorView.show();
                        }
                    }
                    showTip(msg);
                }

                @Override
                public void onCancel() {
                    // Cancel leaves content visible but hides any other shown state view; with
                    // nothing shown, it does nothing.
                    IComponentView componentView = mEasyView.getShownComponentView();
                    if (componentView instanceof IContentView) {
                        mRefreshContentView.setRefreshIdle();
                    } else if (componentView != null) {
                        componentView.hide();
                    }
                }

                @Override
                public void onComplete() {

                }
            };
        }
        return callback;
    }

    @MainThread
    public void showTip(CharSequence msg) {
        // Null or empty messages, such as the "" that ExceptionHelper gives for a
        // JsonSyntaxException, show no tip.
        if (!TextUtils.isEmpty(msg)) {
            mEasyView.showTip(msg);
        }
    }

    @MainThread
    public void showError() {
        IErrorView errorView = mEasyView.getErrorView();
        if (errorView != null) {
            errorView.show();
        }
    }

    @MainThread
    public void showProgress() {
        ILoadingView loadingView = mEasyView.getLoadingView();
        if (loadingView != null) {
            loadingView.show();
        }
    }

    @MainThread
    public void showContent() {
        IContentView contentView = mEasyView.getContentView();
        if (contentView != null) {
            contentView.show();
        }
    }

    @MainThread
    public void showEmpty() {
        IEmptyView emptyView = mEasyView.getEmptyView();
        if (emptyView != null) {
            emptyView.show();
        }
    }

    /**
     * Forwards to the IEasyView; the retry clicks wired in init also land here.
     */
    @MainThread
    public void doRefresh() {
        mEasyView.doRefresh();
    }

    public IEasyView getEasyView() {
        return mEasyView;
    }

    public void destroy() {

    }
}
