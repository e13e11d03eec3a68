/*
 * Connects MineWorkFilterActivityNew to its layout. The constructor looks up the six input views
 * by id and assigns them to the activity's fields, then attaches debounced click listeners that
 * call reset and submit. unbind undoes this by nulling those fields and detaching both listeners,
 * and it may run only once per binding.
 */
package cn.sydavo.xmgh.project.view.apply;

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

public class MineWorkFilterActivityNew_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here marks the binding as already cleared.
     */
    private MineWorkFilterActivityNew target;

    /**
     * Kept so that unbind can remove the click listeners from the reset and submit views.
     */
    private View view7f090a74;
    private View view7f090ac7;

    @UiThread
    public MineWorkFilterActivityNew_ViewBinding(MineWorkFilterActivityNew target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineWorkFilterActivityNew_ViewBinding(final MineWorkFilterActivityNew target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // contain all of these views.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.ofvStatus = Utils.findRequiredViewAsType(source, R.id.ofv_status, "field 'ofvStatus'", OptionFilterView.class);
        target.tfvApplyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply_time, "field 'tfvApplyTime'", TimeFilterView.class);
        target.etNowLink = Utils.findRequiredViewAsType(source, R.id.et_now_link, "field 'etNowLink'", EditText.class);
        target.etNoOperator = Utils.findRequiredViewAsType(source, R.id.et_no_operator, "field 'etNoOperator'", EditText.class);
        target.etFlowCategory = Utils.findRequiredViewAsType(source, R.id.et_flow_category, "field 'etFlowCategory'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
        view7f090a74 = view;
        // Debounced, so a second tap arriving right after the first is dropped instead of running
        // reset twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        view7f090ac7 = view;
        // The same debouncing keeps a quick double tap from calling submit, and with it setResult
        // and finish, twice.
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
        MineWorkFilterActivityNew target = this.target;
        // A second call to unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTitle = null;
        target.ofvStatus = null;
        target.tfvApplyTime = null;
        target.etNowLink = null;
        target.etNoOperator = null;
        target.etFlowCategory = null;

        // Removing the listeners drops their captured reference to the activity, so the views stop
        // holding it.
        view7f090a74.setOnClickListener(null);
        view7f090a74 = null;
        view7f090ac7.setOnClickListener(null);
        view7f090ac7 = null;
    }
}
