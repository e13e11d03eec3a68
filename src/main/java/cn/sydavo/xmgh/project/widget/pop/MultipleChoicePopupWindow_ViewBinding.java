/*
 * Connects the cancel and complete views in a MultipleChoicePopupWindow's content to its onCancel
 * and onComplete methods through ButterKnife's debouncing click listener. unbind detaches both
 * listeners and drops the references, and a binding can be cleared only once.
 */
package cn.sydavo.xmgh.project.widget.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class MultipleChoicePopupWindow_ViewBinding implements Unbinder {

    private MultipleChoicePopupWindow target;
    private View view7f090867;
    private View view7f0908b4;

    @UiThread
    public MultipleChoicePopupWindow_ViewBinding(final MultipleChoicePopupWindow target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails if the id is missing from source; the string names the method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        view7f090867 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap runs onCancel
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onComplete'");
        view7f0908b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target also works as a bound flag: a second unbind throws instead of touching views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        view7f090867.setOnClickListener(null);
        view7f090867 = null;
        view7f0908b4.setOnClickListener(null);
        view7f0908b4 = null;
    }
}
