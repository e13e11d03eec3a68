/*
 * Connects MemoActivity's annotated fields and click handlers to the views of its layout, and
 * later disconnects them. The one-argument constructor uses the window's decor view as the search
 * root and defers to the two-argument one. That constructor looks up each view by id, stores it in
 * the activity and attaches click listeners for the cancel, back and search controls. unbind may
 * succeed only once: it clears the activity fields, detaches the listeners and drops every
 * reference it kept.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.ClearEditText;

import com.flyco.roundview.RoundFrameLayout;

public class MemoActivity_ViewBinding implements Unbinder {
    private MemoActivity target;

    /**
     * Hold the three views that received click listeners, so unbind can detach them.
     */
    private View view7f090867;
    private View view7f09049a;
    private View view7f09054a;

    @UiThread
    public MemoActivity_ViewBinding(MemoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemoActivity_ViewBinding(final MemoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field in its description string, when the id is
        // missing from the layout or the view has another type. A layout change therefore fails at
        // binding time rather than later as a null field.
        target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
        target.etCondition = Utils.findRequiredViewAsType(source, R.id.et_condition, "field 'etCondition'", ClearEditText.class);
        target.rflCondition = Utils.findRequiredViewAsType(source, R.id.rfl_condition, "field 'rflCondition'", RoundFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view7f090867 = view;
        // The debouncing listener ignores repeat clicks arriving in quick succession, so a fast
        // double tap does not call onCancelClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onBackClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view7f09049a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onSearchClick'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        view7f09054a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.scrollViewMemo = Utils.findRequiredViewAsType(source, R.id.sv_memo, "field 'scrollViewMemo'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemoActivity target = this.target;
        // Clearing target before anything else makes a second call fail here instead of reaching
        // listeners already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMemo = null;
        target.etCondition = null;
        target.rflCondition = null;
        target.tvCancel = null;
        target.llBack = null;
        target.llSearch = null;
        target.tvTitle = null;
        target.scrollViewMemo = null;

        // Detaching the listeners removes the views' references to the anonymous listeners, which
        // hold the activity.
        view7f090867.setOnClickListener(null);
        view7f090867 = null;
        view7f09049a.setOnClickListener(null);
        view7f09049a = null;
        view7f09054a.setOnClickListener(null);
        view7f09054a = null;
    }
}
