/*
 * Binds the activity's new-schedule button: the constructor looks up iv_new, stores it in the
 * activity field and in its own field, and attaches a debouncing click listener that calls
 * newPage. unbind clears the activity field and the listener before the parent unbinds.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity_ViewBinding;

public class ScheduleManagerActivity_ViewBinding extends TabToolbarActivity_ViewBinding {
    private ScheduleManagerActivity target;
    private View vNewSchedule;

    @UiThread
    public ScheduleManagerActivity_ViewBinding(ScheduleManagerActivity target) {
        // Uses the window's decor view as the root for lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScheduleManagerActivity_ViewBinding(final ScheduleManagerActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.iv_new, "field 'vNewSchedule' and method 'newPage'");
        target.vNewSchedule = view;
        this.vNewSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newPage();
            }
        });
    }

    @Override
    public void unbind() {
        ScheduleManagerActivity target = this.target;
        if (target == null){
            // A second unbind fails here because target was set to null by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vNewSchedule = null;

        vNewSchedule.setOnClickListener(null);
        vNewSchedule = null;

        super.unbind();
    }
}
