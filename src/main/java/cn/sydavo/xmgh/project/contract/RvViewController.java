/*
 * Connects a list widget (IEasyRecyclerView) to a view contract (RvContract.V) so that refresh and
 * load-more requests drive what the list shows. An init overload first finds the widget, either
 * from the config or by looking up a view id. It then routes the widget's refresh and load-more
 * events to the V, installs the empty, loading and error component views, and attaches the V's
 * adapter. After that, the two StatusCallbacks from getRefreshCallback and getLoadMoreCallback
 * turn each request's start, success, failure and cancel into widget states. They also pass
 * returned data back to the V. init must run before any other method, because all of them go
 * through mEasyRecyclerView.
 */
package cn.sydavo.xmgh.project.contract;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.mvp.BaseFragment;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;

import com.chen.easy_view.view.EmptyView;
import com.chen.easy_view.view.ErrorView;
import com.chen.easy_view.view.IComponentView;
import com.chen.easy_view.view.IContentView;
import com.chen.easy_view.view.IEasyRecyclerView;
import com.chen.easy_view.view.IEmptyView;
import com.chen.easy_view.view.IErrorView;
import com.chen.easy_view.view.ILoadingView;
import com.chen.easy_view.view.LoadingView;

/**
 * 功能： 列表 与 接口联动的部分 实现
 * <p>
 * 加载更多从接口
 * 刷新页面从接口
 */
public class RvViewController<T> {

    /**
     * Supplies the config and the adapter, receives refresh and load-more events, takes new data
     * through onNotifyDataChange and reports hasMore for the list footer.
     */
    protected RvContract.V mRvView;

    /**
     * Read from the V once, in the constructor; every init overload takes its widget, component
     * views and flags from this object.
     */
    protected RvContract.V.Config mConfig;

    /**
     * Null until init(IEasyRecyclerView) has run; every other method dereferences it, so each of
     * them needs init first.
     */
    protected IEasyRecyclerView mEasyRecyclerView;

    /**
     * Created on the first getRefreshCallback call and reused after that, so each call returns the
     * same instance.
     */
    protected StatusCallback mRefreshCallback;

    /**
     * Created on the first getLoadMoreCallback call and reused, the same way as mRefreshCallback.
     */
    protected StatusCallback mLoadMoreCallback;

    /**
     * 构造函数
     */
    public RvViewController(@NonNull RvContract.V rvView) {
        mRvView = rvView;
        // The config is fetched here rather than in init, so the lookups in the init overloads can
        // use it right away.
        mConfig = mRvView.getConfig();
    }

    /**
     * A widget placed directly in the config wins; only when that is null and mRecyclerViewRes is
     * a positive id is the id searched inside the given view. If neither produces a widget, the
     * final init throws; if the found view is not an IEasyRecyclerView, the cast throws
     * ClassCastException.
     */
    public void init(View view) {
        IEasyRecyclerView easyRecyclerView = mConfig.mEasyRecyclerView;
        if (easyRecyclerView == null && mConfig.mRecyclerViewRes > 0) {
            easyRecyclerView = (IEasyRecyclerView) view.findViewById(mConfig.mRecyclerViewRes);
        }
        init(easyRecyclerView);
    }

    /**
     * Same lookup order as init(View), but the id is searched through the fragment's findViewById.
     */
    public void init(BaseFragment baseFragment) {
        IEasyRecyclerView easyRecyclerView = mConfig.mEasyRecyclerView;
        if (easyRecyclerView == null && mConfig.mRecyclerViewRes > 0) {
            easyRecyclerView = (IEasyRecyclerView) baseFragment.findViewById(mConfig.mRecyclerViewRes);
        }
        init(easyRecyclerView);
    }

    /**
     * Same lookup order as init(View), but the id is searched in the activity's view hierarchy.
     */
    public void init(Activity activity) {
        IEasyRecyclerView easyRecyclerView = mConfig.mEasyRecyclerView;
        if (easyRecyclerView == null && mConfig.mRecyclerViewRes > 0) {
            easyRecyclerView = (IEasyRecyclerView) activity.findViewById(mConfig.mRecyclerViewRes);
        }
        init(easyRecyclerView);
    }

    /**
     * 初始化
     */
    public void init(IEasyRecyclerView easyRecyclerViewView) {

        mEasyRecyclerView = easyRecyclerViewView;
        // Fails fast here, so no later method has to handle a missing widget.
        if (mEasyRecyclerView == null) {
            throw new RuntimeException("EasyRecycleView can't null !");
        }

        // The V itself is registered as both listeners, so starting the actual requests is the V's
        // job.
        mEasyRecyclerView.setLoadMoreListener(mRvView);
        mEasyRecyclerView.setRefreshListener(mRvView);

        // Each state picks its component in the same priority: a ready component, then a layout
        // View wrapped in the default class, then a layout resource id above 0. If none is set,
        // this method installs nothing for that state.
        if (mConfig.emptyView != null) {
            mEasyRecyclerView.setupEmptyView(mConfig.emptyView);
        } else if (mConfig.emptyLayoutView != null) {
            mEasyRecyclerView.setupEmptyView(new EmptyView(mConfig.emptyLayoutView));
        } else if (mConfig.emptyLayoutRes > 0) {
            mEasyRecyclerView.setupEmptyView(new EmptyView(mConfig.emptyLayoutRes));
        }

        if (mConfig.loadingView != null) {
            mEasyRecyclerView.setupLoadingView(mConfig.loadingView);
        } else if (mConfig.loadingLayoutView != null) {
            mEasyRecyclerView.setupLoadingView(new LoadingView(mConfig.loadingLayoutView));
        } else if (mConfig.LoadingLayoutRes > 0) {
            mEasyRecyclerView.setupLoadingView(new LoadingView(mConfig.LoadingLayoutRes));
        }


        if (mConfig.errorView != null) {
            mEasyRecyclerView.setupErrorView(mConfig.errorView);
        } else if (mConfig.errorLayoutView != null) {
            mEasyRecyclerView.setupErrorView(new ErrorView(mConfig.errorLayoutView));
        } else if (mConfig.errorLayoutRes > 0) {
            mEasyRecyclerView.setupErrorView(new ErrorView(mConfig.errorLayoutRes));
        }

        // The view is read back from the widget, not from the config, so whichever error component
        // ended up installed gets the retry click. With mRetryAble false, or no error view, a tap
        // does nothing.
        IErrorView errorView = mEasyRecyclerView.getErrorView();
        if (errorView != null && mConfig.mRetryAble) {
            errorView.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRefresh();
                }
            });
        }

        IEmptyView emptyView = mEasyRecyclerView.getEmptyView();
        // Same rule for the empty view: a tap re-runs doRefresh, which shows the loading view and
        // refreshes again.
        if (emptyView != null && mConfig.mRetryAble) {
            emptyView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRefresh();
                }
            });
        }


        // 设置通用的参数
        mEasyRecyclerView.setManualRefreshEnable(mConfig.mManualRefreshAble);
        mEasyRecyclerView.setLoadMoreEnable(mConfig.mLoadMoreAble);

        // The adapter is attached last, after the listeners, components and flags are set.
        mEasyRecyclerView.setAdapter(mRvView.getAdapter());
    }

    public RecyclerView getRecyclerView() {
        // Only valid after init, because mEasyRecyclerView is null before it.
        return mEasyRecyclerView.getRecyclerView();
    }

    public IEasyRecyclerView getEasyRecyclerView() {
        return mEasyRecyclerView;
    }

    /// ////////////////////////////////////////////////////////////////////////////////////////////
    /// Action
    /// ////////////////////////////////////////////////////////////////////////////////////////////

    @MainThread
    public void doRefresh() {
        // 显示正在加载Loading
        ILoadingView loadingView = mEasyRecyclerView.getLoadingView();
        // The loading component is shown first, if there is one, and only then is the widget's
        // refresh started.
        if (loadingView != null) {
            loadingView.show();
        }
        mEasyRecyclerView.doRefresh();
    }

    @MainThread
    public void showTip(CharSequence message) {
        // Null or empty messages are dropped, so a failure with no text shows no tip.
        if (!TextUtils.isEmpty(message)) {
            mEasyRecyclerView.showTip((message));
        }
    }

    @MainThread
    public void showError() {
        // showError, showProgress, showContent and showEmpty each show one component and do
        // nothing when that component is absent.
        IErrorView errorView = mEasyRecyclerView.getErrorView();
        if (errorView != null) {
            errorView.show();
        }
    }

    @MainThread
    public void showProgress() {
        ILoadingView loadingView = mEasyRecyclerView.getLoadingView();
        if (loadingView != null) {
            loadingView.show();
        }

    }

    @MainThread
    public void showContent() {
        IContentView contentView = mEasyRecyclerView.getContentView();
        if (contentView != null) {
            contentView.show();
        }
    }

    @MainThread
    public void showEmpty() {
        IEmptyView emptyView = mEasyRecyclerView.getEmptyView();
        if (emptyView != null) {
            emptyView.show();
        }
    }

    public void destroy() {
    }

    /// ////////////////////////////////////////////////////////////////////////////////////////////
    /// Callback
    /// ////////////////////////////////////////////////////////////////////////////////////////////

    public StatusCallback<T> getLoadMoreCallback() {
        if (mLoadMoreCallback == null) {
            mLoadMoreCallback = new StatusCallback<T>() {
                @Override
                public void onStart() {
                    // Sets the footer to its loading state for as long as a next-page request
                    // runs.
                    mEasyRecyclerView.setLoadMoreLoading();
                }

                @Override
                public void onSuccess(T t) {
                    // A null page leaves the data untouched, but the footer below is still
                    // updated. false marks this as load-more; the refresh path passes true.
                    if (t != null)
                        mRvView.onNotifyDataChange(false, t);
                    // hasMore is read after onNotifyDataChange, so the V should update its paging
                    // state inside that call for the footer to be right.
                    if (mRvView.hasMore()) {
                        mEasyRecyclerView.setLoadMoreIdle();
                    } else {
                        mEasyRecyclerView.setLoadMoreNotMore();
                    }
                }

                @Override
                public void onFail(CharSequence error, Throwable e) {
                    // Only the footer shows the error; the items already loaded stay on screen,
                    // and a tip is shown when error has text.
                    mEasyRecyclerView.setLoadMoreError();
                    showTip(error);
                }

                // Empty on purpose: success, failure and cancel each already set the final footer
                // state.
                @Override
                public void onComplete() {
                }

                @Override
                public void onCancel() {
                    // A cancelled page request returns the footer to idle or no-more, based on
                    // what hasMore reports now.
                    if (mRvView.hasMore()) {
                        mEasyRecyclerView.setLoadMoreIdle();
                    } else {
                        mEasyRecyclerView.setLoadMoreNotMore();
                    }
                }
            };
        }
        return mLoadMoreCallback;
    }

    public StatusCallback<T> getRefreshCallback() {
        if (mRefreshCallback == null) {
            mRefreshCallback = new StatusCallback<T>() {
                @Override
                public void onStart() {
                    // If the content is already visible, only the widget's refresh indicator is
                    // used, so existing items stay on screen. Otherwise, for example on the first
                    // load when nothing or the empty view is shown, the full loading view appears.
                    if (mEasyRecyclerView.getShownComponentView() instanceof IContentView) {
                        mEasyRecyclerView.setRefreshBusy();
                    } else {
                        ILoadingView loadingView = mEasyRecyclerView.getLoadingView();
                        if (loadingView != null) {
                            loadingView.show();
                        }
                    }
                }

                @Override
                public void onSuccess(T t) {
                    IContentView contentView = mEasyRecyclerView.getContentView();
                    if (contentView != null) {
                        // Content is shown before the data is handed over, so the new items land
                        // in a visible list even if loading or error was on screen.
                        contentView.show();
                    }
                    if (t != null) {
                        mRvView.onNotifyDataChange(true, t);
                    }
                    // 第一页加载成功才能判断是否有更多
                    mEasyRecyclerView.setRefreshIdle();
                    if (mRvView.hasMore()) {
                        mEasyRecyclerView.setLoadMoreIdle();
                    } else {
                        mEasyRecyclerView.setLoadMoreNotMore();
                    }
                }

                @Override
                public void onFail(CharSequence error, Throwable e) {
                    // A failed refresh over visible content keeps the list and just resets the
                    // indicator and footer. With no content shown, the error view replaces it. In
                    // both cases the tip is shown.
                    if (mEasyRecyclerView.getShownComponentView() instanceof IContentView) {
                        mEasyRecyclerView.setRefreshIdle();
                        if (mRvView.hasMore()) {
                            mEasyRecyclerView.setLoadMoreIdle();
                        } else {
                            mEasyRecyclerView.setLoadMoreNotMore();
                        }
                    } else {
                        IErrorView errorView = mEasyRecyclerView.getErrorView();
                        if (errorView != null) {
                            errorView.show();
                        }
                    }
                    showTip(error);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onCancel() {
                    // A cancel over content just stops the refresh indicator. Otherwise the shown
                    // component, such as the loading view, is hidden; if nothing is shown, nothing
                    // changes.
                    IComponentView shownComponentView = mEasyRecyclerView.getShownComponentView();
                    if (shownComponentView instanceof IContentView) {
                        mEasyRecyclerView.setRefreshIdle();
                    } else {
                        if (shownComponentView != null) {
                            shownComponentView.hide();
                        }
                    }
                }
            };
        }
        return mRefreshCallback;
    }

}
