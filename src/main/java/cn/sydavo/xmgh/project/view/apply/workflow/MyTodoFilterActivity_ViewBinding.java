/*
 * Binds MyTodoFilterActivity's five view fields and its reset and submit click handlers to the
 * layout, the ButterKnife way. The constructor looks each view up by id and attaches debouncing
 * listeners to the two buttons. unbind may run once: it nulls the fields and removes the
 * listeners.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

public class MyTodoFilterActivity_ViewBinding implements Unbinder {
    private MyTodoFilterActivity target;

    /**
     * Held only so unbind can detach the button listeners.
     */
    private View view2131298932;
    private View view2131299015;

    @UiThread
    public MyTodoFilterActivity_ViewBinding(MyTodoFilterActivity target) {
        // Searches the activity's full window content for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTodoFilterActivity_ViewBinding(final MyTodoFilterActivity target, View source) {
        this.target = target;

        View view;
        // Throws when an id is absent or its view is of another class; the quoted string names the
        // field in the message.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tfvApplyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply_time, "field 'tfvApplyTime'", TimeFilterView.class);
        target.etNowLink = Utils.findRequiredViewAsType(source, R.id.et_now_link, "field 'etNowLink'", EditText.class);
        target.etNoOperator = Utils.findRequiredViewAsType(source, R.id.et_no_operator, "field 'etNoOperator'", EditText.class);
        target.etFlowCategory = Utils.findRequiredViewAsType(source, R.id.et_flow_category, "field 'etFlowCategory'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
        view2131298932 = view;
        // Debounced, so rapid repeated taps on reset trigger it once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        view2131299015 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTodoFilterActivity target = this.target;
        // A repeated unbind is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTitle = null;
        target.tfvApplyTime = null;
        target.etNowLink = null;
        target.etNoOperator = null;
        target.etFlowCategory = null;

        // Removes the listeners, which reference the activity, before the stored views are
        // dropped.
        view2131298932.setOnClickListener(null);
        view2131298932 = null;
        view2131299015.setOnClickListener(null);
        view2131299015 = null;
    }
}
