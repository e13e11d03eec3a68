/*
 * Binds the iv_new view of DiaryDailyRecordsActivity on top of the bindings that
 * TabToolbarActivity_ViewBinding makes. The view is stored in the activity's vNew field, and a
 * debouncing click listener calls newDiaryDaily. unbind clears this class's references first and
 * then delegates to the parent, so the inherited bindings are released as well.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity_ViewBinding;

public class DiaryDailyRecordsActivity_ViewBinding extends TabToolbarActivity_ViewBinding {
    private DiaryDailyRecordsActivity target;

    /**
     * Holds the same view as target.vNew, so unbind can still detach the listener after the
     * activity field has been nulled.
     */
    private View viewNew;

    @UiThread
    public DiaryDailyRecordsActivity_ViewBinding(DiaryDailyRecordsActivity target) {
        // Uses the window's decor view as the root, so R.id.iv_new is searched for across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiaryDailyRecordsActivity_ViewBinding(final DiaryDailyRecordsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_new, "field 'vNew' and method 'newDiaryDaily'");
        target.vNew = view;
        viewNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newDiaryDaily();
            }
        });
    }

    @Override
    public void unbind() {
        DiaryDailyRecordsActivity target = this.target;
        // A second unbind call throws rather than dereferencing the already nulled view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vNew = null;

        viewNew.setOnClickListener(null);
        viewNew = null;

        super.unbind();
    }
}
