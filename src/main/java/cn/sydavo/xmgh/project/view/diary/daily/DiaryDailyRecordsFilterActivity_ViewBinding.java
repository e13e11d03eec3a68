/*
 * Binds the filter activity's views by id: six required views are looked up, cast and stored in
 * the activity's fields. The tv_reset and tv_submit views get debouncing click listeners that call
 * reset and submit. Only those two clickable views are kept here, so unbind can remove their
 * listeners after clearing the activity fields. Unlike the records binding, this class implements
 * Unbinder directly and has no parent binding to release.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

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

public class DiaryDailyRecordsFilterActivity_ViewBinding implements Unbinder {
    private DiaryDailyRecordsFilterActivity target;

    private View viewReset;
    private View viewSubmit;

    @UiThread
    public DiaryDailyRecordsFilterActivity_ViewBinding(DiaryDailyRecordsFilterActivity target) {
        // Uses the decor view as the lookup root, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiaryDailyRecordsFilterActivity_ViewBinding(final DiaryDailyRecordsFilterActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not the requested class; the quoted field name
        // only labels that error.
        target.tfvDiaryTime = Utils.findRequiredViewAsType(source, R.id.tfv_diary_time, "field 'tfvDiaryTime'", TimeFilterView.class);
        target.etDept = Utils.findRequiredViewAsType(source, R.id.et_dept, "field 'etDept'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.ofvShowRestDay = Utils.findRequiredViewAsType(source, R.id.ofv_rest_day, "field 'ofvShowRestDay'", OptionFilterView.class);
        target.ofvOnlyMe = Utils.findRequiredViewAsType(source, R.id.ofv_only_me, "field 'ofvOnlyMe'", OptionFilterView.class);
        // The reset and submit views are stored only here, not in activity fields, because the
        // activity needs only their clicks.
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryDailyRecordsFilterActivity target = this.target;
        // Guards against a second call, after which the view fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tfvDiaryTime = null;
        target.etDept = null;
        target.etName = null;
        target.etContent = null;
        target.ofvShowRestDay = null;
        target.ofvOnlyMe = null;

        // Removes each listener before dropping the reference, so the views stop holding callbacks
        // into the activity.
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
