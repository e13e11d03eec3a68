/*
 * Binds ChooseFileActivity's bottom bar views and click handlers in the Butter Knife style. The
 * constructor looks up each required view under the root view, stores it in the activity's field,
 * and attaches a debouncing listener that calls the matching onClick method. The binder keeps its
 * own references to the clicked views, so unbind can detach the listeners after it has cleared the
 * activity's fields.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ChooseFileActivity_ViewBinding implements Unbinder {
    private ChooseFileActivity target;

    private View downloadClickView;
    private View shareClickView;
    private View moveClickView;
    private View deleteClickView;

    @UiThread
    public ChooseFileActivity_ViewBinding(ChooseFileActivity target) {
        // With no root view given, the window's decor view is used, so the ids are searched across
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseFileActivity_ViewBinding(final ChooseFileActivity target, View source) {
        this.target = target;

        // findRequiredView fails at once if an id is missing, and the description string names the
        // field and method in that error.
        target.llBottomEditView = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llBottomEditView'", LinearLayout.class);
        View downloadView = Utils.findRequiredView(source, R.id.rtv_download, "field 'vDownload' and method 'onClickDownload'");
        target.vDownload = downloadView;
        downloadClickView = downloadView;


        // DebouncingOnClickListener ignores quick repeat taps, so one burst of taps cannot start
        // the same action twice.
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDownload();
            }
        });
        View shareView = Utils.findRequiredView(source, R.id.rtv_share, "field 'vShare' and method 'onClickShare'");
        target.vShare = shareView;
        shareClickView = shareView;


        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        View moveView = Utils.findRequiredView(source, R.id.rtv_move, "field 'vMove' and method 'onClickMove'");
        target.vMove = moveView;
        moveClickView = moveView;


        moveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMove();
            }
        });
        View deleteView = Utils.findRequiredView(source, R.id.rtv_delete, "field 'vDelete' and method 'onClickDelete'");
        target.vDelete = deleteView;
        deleteClickView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseFileActivity target = this.target;
        // Clearing target first makes a second unbind fail at once instead of acting on views it
        // has already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBottomEditView = null;
        target.vDownload = null;
        target.vShare = null;
        target.vMove = null;
        target.vDelete = null;


        // Removing the listeners lets the views drop the handlers that point back at the activity.
        downloadClickView.setOnClickListener(null);
        downloadClickView = null;

        shareClickView.setOnClickListener(null);
        shareClickView = null;

        moveClickView.setOnClickListener(null);
        moveClickView = null;

        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
    }
}
