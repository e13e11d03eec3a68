/*
 * Wires MyDoneFilterActivity's annotated fields and click methods to views in its layout, the
 * ButterKnife way. The constructor looks up seven views by id and stores them in the activity's
 * fields. It attaches debouncing click listeners that call reset and submit. unbind undoes all of
 * this once, nulling the fields and detaching the listeners.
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
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

public class MyDoneFilterActivity_ViewBinding implements Unbinder {
    private MyDoneFilterActivity target;

    /**
     * Keeps the two clickable views so unbind can remove their listeners later.
     */
    private View view2131298932;
    private View view2131299015;

    @UiThread
    public MyDoneFilterActivity_ViewBinding(MyDoneFilterActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDoneFilterActivity_ViewBinding(final MyDoneFilterActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or has another type; the quoted text names
        // the field in that error.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etApplicant = Utils.findRequiredViewAsType(source, R.id.et_applicant, "field 'etApplicant'", EditText.class);
        target.ofvStatus = Utils.findRequiredViewAsType(source, R.id.ofv_status, "field 'ofvStatus'", OptionFilterView.class);
        target.tfvApplyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply_time, "field 'tfvApplyTime'", TimeFilterView.class);
        target.etNowLink = Utils.findRequiredViewAsType(source, R.id.et_now_link, "field 'etNowLink'", EditText.class);
        target.etNoOperator = Utils.findRequiredViewAsType(source, R.id.et_no_operator, "field 'etNoOperator'", EditText.class);
        target.etFlowCategory = Utils.findRequiredViewAsType(source, R.id.et_flow_category, "field 'etFlowCategory'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
        view2131298932 = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap
        // runs reset or submit only once.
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
        MyDoneFilterActivity target = this.target;
        // A second unbind fails fast instead of silently touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so later calls hit the check above.
        this.target = null;

        target.etTitle = null;
        target.etApplicant = null;
        target.ofvStatus = null;
        target.tfvApplyTime = null;
        target.etNowLink = null;
        target.etNoOperator = null;
        target.etFlowCategory = null;

        // Detaching the listeners drops their references to the activity, whose methods they call.
        view2131298932.setOnClickListener(null);
        view2131298932 = null;
        view2131299015.setOnClickListener(null);
        view2131299015 = null;
    }
}
