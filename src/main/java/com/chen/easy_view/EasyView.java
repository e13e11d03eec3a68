/*
 * Frame layout that hosts up to four exclusive state components (content, loading, error and
 * empty) plus an optional tip view, and switches between them. Each component passed to a setup
 * method is wrapped in a delegate whose show calls hideAll first, so showing one state hides the
 * others; hide and isShown pass straight through. Setup detaches the previous wrapper, attaches
 * the new one to this view and hides it, and the constructor ends with hideAll. doRefresh shows
 * the loading state and then notifies the RefreshListener, while tips go to the tip view or, if
 * none is set, to a Toast.
 */
package com.chen.easy_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.chen.easy_view.view.ContentView;
import com.chen.easy_view.view.EmptyView;
import com.chen.easy_view.view.ErrorView;
import com.chen.easy_view.view.IComponentView;
import com.chen.easy_view.view.IContentView;
import com.chen.easy_view.view.IEasyView;
import com.chen.easy_view.view.IEmptyView;
import com.chen.easy_view.view.IErrorView;
import com.chen.easy_view.view.ILoadingView;
import com.chen.easy_view.view.ITipView;
import com.chen.easy_view.view.LoadingView;
import com.pelnetro.easy_view.R;

public class EasyView extends FrameLayout implements IEasyView {

    /**
     * These four fields hold the wrapper built by the matching internalSetup method, not the
     * object the caller passed in; the getters return the wrapper, so calling show on a returned
     * component also hides the others.
     */
    private IContentView contentView;
    private ILoadingView loadingView;
    private IErrorView errorView;
    private IEmptyView emptyView;
    /**
     * Not wrapped, so showing a tip leaves the current state component visible, and hideAll never
     * hides it.
     */
    private ITipView tipView;
    private RefreshListener refreshListener;

    public EasyView(Context context) {
        this(context, null);
    }

    public EasyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EasyView);
        try {
            // A resource id of 0 means the attribute is absent, so only positive ids install a
            // component. The setupContentView call dispatches to any subclass override while that
            // subclass's own fields are still unset.
            int contentViewId = typedArray.getResourceId(R.styleable.EasyView_layout_content, 0);
            if (contentViewId > 0) {
                setupContentView(contentViewId);
            }
            int loadingViewId = typedArray.getResourceId(R.styleable.EasyView_layout_progress, 0);
            if (loadingViewId > 0) {
                setupLoadingView(loadingViewId);
            }
            int errorViewId = typedArray.getResourceId(R.styleable.EasyView_layout_error, 0);
            if (errorViewId > 0) {
                setupErrorView(errorViewId);
            }
            int emptyViewId = typedArray.getResourceId(R.styleable.EasyView_layout_empty, 0);
            if (emptyViewId > 0) {
                setupEmptyView(emptyViewId);
            }
        } finally {
            typedArray.recycle();
        }
        // Leaves every installed state hidden after construction; components that were never set
        // up stay null and are skipped.
        hideAll();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void hideAll() {
        // The null checks let this run before any component is installed, and only components
        // reporting isShown are hidden. Calling hide on a wrapper reaches the inner component
        // directly, without re-entering hideAll.
        if (contentView != null && contentView.isShown()) {
            contentView.hide();
        }
        if (emptyView != null && emptyView.isShown()) {
            emptyView.hide();
        }
        if (errorView != null && errorView.isShown()) {
            errorView.hide();
        }
        if (loadingView != null && loadingView.isShown()) {
            loadingView.hide();
        }
    }

    @Override
    public void showTip(CharSequence tip) {
        // Without a tip view the text falls back to a long Toast, and hideTip then has nothing to
        // hide.
        if (tipView != null) {
            tipView.show(tip);
        } else {
            Toast.makeText(getContext(), tip, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void hideTip() {
        if (tipView != null) {
            tipView.hide();
        }
    }

    @Override
    public ITipView getTipView() {
        return tipView;
    }

    @Override
    public IComponentView getShownComponentView() {
        // Checks in the fixed order content, empty, error, loading and returns the first shown
        // component, or null when none is installed or shown. When states are shown through the
        // wrappers, at most one is visible.
        if (contentView != null && contentView.isShown()) {
            return contentView;
        }
        if (emptyView != null && emptyView.isShown()) {
            return emptyView;
        }
        if (errorView != null && errorView.isShown()) {
            return errorView;
        }
        if (loadingView != null && loadingView.isShown()) {
            return loadingView;
        }
        return null;
    }

    @Override
    public void doRefresh() {
        // The loading wrapper hides the other states before showing itself. With no loading view
        // only the listener is called, and with no listener only the loading state changes.
        if (loadingView != null) {
            loadingView.show();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void setupTipView(ITipView tipView) {
        // The old tip view is detached before replacement. The new one must be non-null, since
        // attach and hide are called on it directly, and it starts hidden.
        if (this.tipView != null) {
            this.tipView.detach(this);
        }
        this.tipView = tipView;
        this.tipView.attach(getContext(), this);
        this.tipView.hide();
    }

    @Override
    public void setupEmptyView(IEmptyView emptyView) {
        internalSetupEmptyView(emptyView);
    }

    /**
     * A raw view or layout resource is wrapped in the stock EmptyView and then takes the same path
     * as a custom IEmptyView; the loading, error and content overloads do the same with their
     * stock classes.
     */
    public void setupEmptyView(View emptyView) {
        setupEmptyView(new EmptyView(emptyView));
    }

    public void setupEmptyView(@LayoutRes int layoutRes) {
        setupEmptyView(new EmptyView(layoutRes));
    }

    @Override
    public void setupLoadingView(ILoadingView loadingView) {
        internalSetupLoadingView(loadingView);
    }

    public void setupLoadingView(View loadingView) {
        setupLoadingView(new LoadingView(loadingView));
    }

    public void setupLoadingView(@LayoutRes int layoutRes) {
        setupLoadingView(new LoadingView(layoutRes));
    }

    @Override
    public void setupErrorView(IErrorView errorView) {
        internalSetupErrorView(errorView);
    }

    public void setupErrorView(View errorView) {
        setupErrorView(new ErrorView(errorView));
    }

    public void setupErrorView(@LayoutRes int layoutRes) {
        setupErrorView(new ErrorView(layoutRes));
    }

    @Override
    public void setupContentView(IContentView contentView) {
        internalSetupContentView(contentView);
    }

    public void setupContentView(View contentView) {
        setupContentView(new ContentView(contentView));
    }

    public void setupContentView(@LayoutRes int layoutRes) {
        setupContentView(new ContentView(layoutRes));
    }

    private void internalSetupEmptyView(IEmptyView emptyView) {
        // Detaching the old wrapper forwards to the old inner component, so it receives
        // detach(this) before the new one is attached.
        if (this.emptyView != null) {
            this.emptyView.detach(this);
        }
        this.emptyView = new IEmptyView() {
            @Override
            public void show(CharSequence tip) {
                // hideAll runs before the inner show so the shown state is exclusive; it also
                // hides this wrapper, whose hide is a plain pass-through.
                hideAll();
                emptyView.show(tip);
            }

            // The click listener, attach, detach and getView pass through unchanged; only the two
            // show methods add behavior.
            @Override
            public void setOnEmptyClickListener(OnClickListener onEmptyClickListener) {
                emptyView.setOnEmptyClickListener(onEmptyClickListener);
            }

            @Override
            public void attach(Context context, IEasyView easyView) {
                emptyView.attach(context, easyView);
            }

            @Override
            public void detach(IEasyView easyView) {
                emptyView.detach(easyView);
            }

            @Override
            public void show() {
                hideAll();
                emptyView.show();
            }

            @Override
            public boolean isShown() {
                return emptyView.isShown();
            }

            // Hide must not call hideAll, because hideAll calls hide on every shown wrapper and
            // would recurse without end while the inner view still reports shown.
            @Override
            public void hide() {
                emptyView.hide();
            }

            @Override
            public View getView() {
                return emptyView.getView();
            }
        };
        // Attach receives this container and its context. The state is then hidden, whatever the
        // inner component's own initial visibility.
        this.emptyView.attach(getContext(), this);
        this.emptyView.hide();
    }

    private void internalSetupLoadingView(ILoadingView loadingView) {
        if (this.loadingView != null) {
            this.loadingView.detach(this);
        }
        // Wrapped the same way as the empty view, but without a click-listener hook; show, with or
        // without a tip, hides the other states first.
        this.loadingView = new ILoadingView() {
            @Override
            public void show(CharSequence tip) {
                hideAll();
                loadingView.show(tip);
            }

            @Override
            public void attach(Context context, IEasyView easyView) {
                loadingView.attach(context, easyView);
            }

            @Override
            public void detach(IEasyView easyView) {
                loadingView.detach(easyView);
            }

            @Override
            public void show() {
                hideAll();
                loadingView.show();
            }

            @Override
            public boolean isShown() {
                return loadingView.isShown();
            }

            @Override
            public void hide() {
                loadingView.hide();
            }

            @Override
            public View getView() {
                return loadingView.getView();
            }
        };
        this.loadingView.attach(getContext(), this);
        this.loadingView.hide();
    }

    protected void internalSetupErrorView(IErrorView errorView) {
        if (this.errorView != null) {
            this.errorView.detach(this);
        }
        this.errorView = new IErrorView() {
            @Override
            public void show(CharSequence tip) {
                hideAll();
                errorView.show(tip);
            }

            @Override
            public void setOnErrorClickListener(OnClickListener onErrorClickListener) {
                errorView.setOnErrorClickListener(onErrorClickListener);
            }

            @Override
            public void attach(Context context, IEasyView easyView) {
                errorView.attach(context, easyView);
            }

            @Override
            public void detach(IEasyView easyView) {
                errorView.detach(easyView);
            }

            @Override
            public void show() {
                hideAll();
                errorView.show();
            }

            @Override
            public boolean isShown() {
                return errorView.isShown();
            }

            @Override
            public void hide() {
                errorView.hide();
            }

            @Override
            public View getView() {
                return errorView.getView();
            }
        };
        this.errorView.attach(getContext(), this);
        this.errorView.hide();
    }

    /**
     * The content wrapper has no tip variant of show but otherwise follows the same detach, wrap,
     * attach and hide order. A subclass calling it replaces whatever layout_content installed.
     */
    protected void internalSetupContentView(IContentView contentView) {
        if (this.contentView != null) {
            this.contentView.detach(this);
        }
        this.contentView = new IContentView() {
            @Override
            public void attach(Context context, IEasyView easyView) {
                contentView.attach(context, easyView);
            }

            @Override
            public void detach(IEasyView easyView) {
                contentView.detach(easyView);
            }

            @Override
            public void show() {
                hideAll();
                contentView.show();
            }

            @Override
            public boolean isShown() {
                return contentView.isShown();
            }

            @Override
            public void hide() {
                contentView.hide();
            }

            @Override
            public View getView() {
                return contentView.getView();
            }
        };
        this.contentView.attach(getContext(), this);
        this.contentView.hide();
    }


    @Override
    public IErrorView getErrorView() {
        return errorView;
    }

    @Override
    public ILoadingView getLoadingView() {
        return loadingView;
    }

    @Override
    public IContentView getContentView() {
        return contentView;
    }

    @Override
    public IEmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    @Override
    public View getView() {
        // The container itself is the root view handed to callers of IEasyView.
        return this;
    }
}
