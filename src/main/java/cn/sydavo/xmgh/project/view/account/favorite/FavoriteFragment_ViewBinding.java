/*
 * Connects a FavoriteFragment to its layout: the constructor stores the fragment, puts the
 * required edit container into its field and wires the unfavorite view to onUnFavoriteEvent
 * through a debouncing click listener. unbind undoes this and may run only once.
 */
package cn.sydavo.xmgh.project.view.account.favorite;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
    private FavoriteFragment target;

    private View viewUnfavorite;

    @UiThread
    public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
        this.target = target;

        target.flEditContainer = Utils.findRequiredViewAsType(source, R.id.fl_edit_container, "field 'flEditContainer'", FrameLayout.class);
        viewUnfavorite = Utils.findRequiredView(source, R.id.tv_unfavorite, "method 'onUnFavoriteEvent'");
        viewUnfavorite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnFavoriteEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoriteFragment target = this.target;
        // Because target is nulled here, a second unbind throws instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flEditContainer = null;

        // Removing the listener drops its reference to the fragment.
        viewUnfavorite.setOnClickListener(null);
        viewUnfavorite = null;
    }
}
