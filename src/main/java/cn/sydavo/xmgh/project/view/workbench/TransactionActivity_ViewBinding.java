/*
 * Connects TransactionActivity to its laid-out views and later disconnects it. The constructor
 * finds each required view by id under a source view, casts it to the field's type and assigns it
 * into the activity. For clickable and checkable views it also keeps its own reference and
 * attaches a listener. Each listener forwards to the activity's single onViewClicked or
 * onCheckedChanged method. unbind reverses all of this: it clears the activity's view fields,
 * detaches each listener and drops the kept references, and it may run only once per binding.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

/**
 * An instance is tied to one activity and one view tree. There is no way to rebind it, so a new
 * view tree needs a fresh binding object.
 */
public class TransactionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats a null value here as proof that it
     * already ran.
     */
    private TransactionActivity target;

    /**
     * Each bound* field keeps a view that received a listener, so unbind can remove that listener.
     * This matters most where the activity has no matching field, as with the ll_ and l1_ click
     * areas.
     */
    private View boundTvMsg1Wait;
    private View boundTvMsg2Wait;
    private View boundTvMsg3Wait;
    private View boundTvMsg1Apply;
    private View boundTvMsg2Apply;
    private View boundTvMsg3Apply;
    private View boundTvMsg1Attendance;
    private View boundTvMsg2Attendance;
    private View boundTvMsg3Attendance;
    private View boundTvMyWait;
    private View boundTvMyApply;
    private View boundTvAttendance;
    private View boundCbMineTodo;
    private View boundCbMineApply;
    private View boundCbAttendenceStat;
    private View boundCbTodaySchedule;
    private View boundCbClockRemind;
    private View boundLlTodayWait;
    private View boundLlOvertimeWait;
    private View boundLlOvertime7Wait;
    private View boundLlBouncedApply;
    private View boundLlNotApply;
    private View boundLlCheckingApply;
    private View boundLlLateAttendance;
    private View boundL1LeaveEarlyAttendance;
    private View boundL1AbsentAttendance;

    /**
     * Searches the window's decor view, so the activity's content view must already be set.
     * Otherwise the first required lookup fails and this constructor throws.
     */
    @UiThread
    public TransactionActivity_ViewBinding(TransactionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root, so the same lookups can run on any view tree holding these
     * ids. Every lookup is required: a missing id or a view of the wrong type throws, and the
     * quoted description names the field or method in that error. Changing an id in the layout
     * without changing it here therefore breaks construction.
     */
    @UiThread
    public TransactionActivity_ViewBinding(final TransactionActivity target, View source) {
        this.target = target;

        View view;
        // Each click target follows the same steps: find the view, cast it and store it in the
        // activity, keep it in a bound* field, then attach the listener. The kept reference is
        // what lets unbind reach the listener later.
        view = Utils.findRequiredView(source, R.id.tv_msg1_wait, "field 'tvMsg1Wait' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, and the quoted field name appears
        // in that error.
        target.tvMsg1Wait = Utils.castView(view, R.id.tv_msg1_wait, "field 'tvMsg1Wait'", TextView.class);
        boundTvMsg1Wait = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the current one has
        // been handled, so taps delivered in quick succession collapse into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click listener in this constructor forwards to this same method, so
                // onViewClicked must tell its 21 clickable views apart by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg2_wait, "field 'tvMsg2Wait' and method 'onViewClicked'");
        target.tvMsg2Wait = Utils.castView(view, R.id.tv_msg2_wait, "field 'tvMsg2Wait'", TextView.class);
        boundTvMsg2Wait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg3_wait, "field 'tvMsg3Wait' and method 'onViewClicked'");
        target.tvMsg3Wait = Utils.castView(view, R.id.tv_msg3_wait, "field 'tvMsg3Wait'", TextView.class);
        boundTvMsg3Wait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg1_apply, "field 'tvMsg1Apply' and method 'onViewClicked'");
        target.tvMsg1Apply = Utils.castView(view, R.id.tv_msg1_apply, "field 'tvMsg1Apply'", TextView.class);
        boundTvMsg1Apply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg2_apply, "field 'tvMsg2Apply' and method 'onViewClicked'");
        target.tvMsg2Apply = Utils.castView(view, R.id.tv_msg2_apply, "field 'tvMsg2Apply'", TextView.class);
        boundTvMsg2Apply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg3_apply, "field 'tvMsg3Apply' and method 'onViewClicked'");
        target.tvMsg3Apply = Utils.castView(view, R.id.tv_msg3_apply, "field 'tvMsg3Apply'", TextView.class);
        boundTvMsg3Apply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg1_attendance, "field 'tvMsg1Attendance' and method 'onViewClicked'");
        target.tvMsg1Attendance = Utils.castView(view, R.id.tv_msg1_attendance, "field 'tvMsg1Attendance'", TextView.class);
        boundTvMsg1Attendance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg2_attendance, "field 'tvMsg2Attendance' and method 'onViewClicked'");
        target.tvMsg2Attendance = Utils.castView(view, R.id.tv_msg2_attendance, "field 'tvMsg2Attendance'", TextView.class);
        boundTvMsg2Attendance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg3_attendance, "field 'tvMsg3Attendance' and method 'onViewClicked'");
        target.tvMsg3Attendance = Utils.castView(view, R.id.tv_msg3_attendance, "field 'tvMsg3Attendance'", TextView.class);
        boundTvMsg3Attendance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_wait, "field 'tvMyWait' and method 'onViewClicked'");
        target.tvMyWait = Utils.castView(view, R.id.tv_my_wait, "field 'tvMyWait'", TextView.class);
        boundTvMyWait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_apply, "field 'tvMyApply' and method 'onViewClicked'");
        target.tvMyApply = Utils.castView(view, R.id.tv_my_apply, "field 'tvMyApply'", TextView.class);
        boundTvMyApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_attendance, "field 'tvAttendance' and method 'onViewClicked'");
        target.tvAttendance = Utils.castView(view, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
        boundTvAttendance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no handler need no bound* reference. findRequiredViewAsType does the lookup
        // and the cast in one call, and the result lives only in the activity's field.
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
        target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
        target.llMyWait = Utils.findRequiredViewAsType(source, R.id.ll_my_wait, "field 'llMyWait'", LinearLayout.class);
        target.llMyApply = Utils.findRequiredViewAsType(source, R.id.ll_my_apply, "field 'llMyApply'", LinearLayout.class);
        target.llClockStat = Utils.findRequiredViewAsType(source, R.id.ll_clock_stat, "field 'llClockStat'", LinearLayout.class);
        target.cbWaitShow = Utils.findRequiredViewAsType(source, R.id.cb_wait_show, "field 'cbWaitShow'", CheckBox.class);
        target.cbApplyShow = Utils.findRequiredViewAsType(source, R.id.cb_apply_show, "field 'cbApplyShow'", CheckBox.class);
        target.cbTodayShow = Utils.findRequiredViewAsType(source, R.id.cb_today_show, "field 'cbTodayShow'", CheckBox.class);
        target.cbAttenceShow = Utils.findRequiredViewAsType(source, R.id.cb_attence_show, "field 'cbAttenceShow'", CheckBox.class);
        target.cbReminderShow = Utils.findRequiredViewAsType(source, R.id.cb_reminder_show, "field 'cbReminderShow'", CheckBox.class);
        // The field names differ from the ids rv_today and rv_reminder, so a rename on either side
        // must update this pair.
        target.rvTodaySchedule = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvTodaySchedule'", RecyclerView.class);
        target.rvClockReminder = Utils.findRequiredViewAsType(source, R.id.rv_reminder, "field 'rvClockReminder'", RecyclerView.class);
        // The five check boxes get a change listener rather than a click listener, with no
        // debouncing. It fires whenever the checked state actually changes, including when code
        // calls setChecked, so the activity's handler also runs for updates the code makes itself.
        view = Utils.findRequiredView(source, R.id.cb_mine_todo, "field 'cbMineTodoTag' and method 'onCheckedChanged'");
        target.cbMineTodoTag = Utils.castView(view, R.id.cb_mine_todo, "field 'cbMineTodoTag'", CheckBox.class);
        boundCbMineTodo = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // All five check boxes share this handler, so onCheckedChanged must tell them
                // apart by buttonView; isChecked carries the new state.
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_mine_apply, "field 'cbMineApplyTag' and method 'onCheckedChanged'");
        target.cbMineApplyTag = Utils.castView(view, R.id.cb_mine_apply, "field 'cbMineApplyTag'", CheckBox.class);
        boundCbMineApply = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_attendence_stat, "field 'cbAttendenceStatTag' and method 'onCheckedChanged'");
        target.cbAttendenceStatTag = Utils.castView(view, R.id.cb_attendence_stat, "field 'cbAttendenceStatTag'", CheckBox.class);
        boundCbAttendenceStat = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_today_schedule, "field 'cbTodayScheduleTag' and method 'onCheckedChanged'");
        target.cbTodayScheduleTag = Utils.castView(view, R.id.cb_today_schedule, "field 'cbTodayScheduleTag'", CheckBox.class);
        boundCbTodaySchedule = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_clock_remind, "field 'cbClockRemindTag' and method 'onCheckedChanged'");
        target.cbClockRemindTag = Utils.castView(view, R.id.cb_clock_remind, "field 'cbClockRemindTag'", CheckBox.class);
        boundCbClockRemind = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        // These are typed only as ViewGroup, so any layout container with these ids satisfies the
        // cast.
        target.vWorkflowTodoContainer = Utils.findRequiredViewAsType(source, R.id.ll_workflow_todo_container, "field 'vWorkflowTodoContainer'", ViewGroup.class);
        target.vWorkflowApplyContainer = Utils.findRequiredViewAsType(source, R.id.ll_workflow_apply_container, "field 'vWorkflowApplyContainer'", ViewGroup.class);
        target.vAttendanceStatContainer = Utils.findRequiredViewAsType(source, R.id.ll_attendance_stat_container, "field 'vAttendanceStatContainer'", ViewGroup.class);
        target.vScheduleContainer = Utils.findRequiredViewAsType(source, R.id.ll_schedule_container, "field 'vScheduleContainer'", ViewGroup.class);
        target.vAttendanceRemindContainer = Utils.findRequiredViewAsType(source, R.id.ll_attendance_remind_container, "field 'vAttendanceRemindContainer'", ViewGroup.class);

        // These nine areas are bound only for clicks. The activity holds no field for them, so the
        // kept bound* reference is the only handle unbind has to detach their listeners.
        view = Utils.findRequiredView(source, R.id.ll_today_wait, "method 'onViewClicked'");
        boundLlTodayWait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_overtime_wait, "method 'onViewClicked'");
        boundLlOvertimeWait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_overtime7_wait, "method 'onViewClicked'");
        boundLlOvertime7Wait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bounced_apply, "method 'onViewClicked'");
        boundLlBouncedApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_not_apply, "method 'onViewClicked'");
        boundLlNotApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_checking_apply, "method 'onViewClicked'");
        boundLlCheckingApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_late_attendance, "method 'onViewClicked'");
        boundLlLateAttendance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These ids start with l1 rather than ll, and the layout must use exactly the same
        // spelling or the required lookup throws.
        view = Utils.findRequiredView(source, R.id.l1_leave_early_attendance, "method 'onViewClicked'");
        boundL1LeaveEarlyAttendance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.l1_absent_attendance, "method 'onViewClicked'");
        boundL1AbsentAttendance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionActivity target = this.target;
        // A second call finds target already null and throws here before touching any view. Double
        // unbinding therefore fails at once instead of failing later on null bound* fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the steps below, so the guard above still trips on a later call even if
        // one of those steps throws partway.
        this.target = null;

        // Nulls every view field the constructor assigned, so the activity stops holding the view
        // tree. Activity code that reads these fields after unbind sees null.
        target.tvMsg1Wait = null;
        target.tvMsg2Wait = null;
        target.tvMsg3Wait = null;
        target.tvMsg1Apply = null;
        target.tvMsg2Apply = null;
        target.tvMsg3Apply = null;
        target.tvMsg1Attendance = null;
        target.tvMsg2Attendance = null;
        target.tvMsg3Attendance = null;
        target.tvMyWait = null;
        target.tvMyApply = null;
        target.tvAttendance = null;
        target.tvToday = null;
        target.tvReminder = null;
        target.llMyWait = null;
        target.llMyApply = null;
        target.llClockStat = null;
        target.cbWaitShow = null;
        target.cbApplyShow = null;
        target.cbTodayShow = null;
        target.cbAttenceShow = null;
        target.cbReminderShow = null;
        target.rvTodaySchedule = null;
        target.rvClockReminder = null;
        target.cbMineTodoTag = null;
        target.cbMineApplyTag = null;
        target.cbAttendenceStatTag = null;
        target.cbTodayScheduleTag = null;
        target.cbClockRemindTag = null;
        target.vWorkflowTodoContainer = null;
        target.vWorkflowApplyContainer = null;
        target.vAttendanceStatContainer = null;
        target.vScheduleContainer = null;
        target.vAttendanceRemindContainer = null;

        // Detaches each stored listener, whose anonymous class captures the activity, and then
        // drops the reference. The check boxes are cast back to CompoundButton because the bound*
        // fields are typed View. Those casts cannot fail, since the constructor stored the same
        // objects after casting them.
        boundTvMsg1Wait.setOnClickListener(null);
        boundTvMsg1Wait = null;
        boundTvMsg2Wait.setOnClickListener(null);
        boundTvMsg2Wait = null;
        boundTvMsg3Wait.setOnClickListener(null);
        boundTvMsg3Wait = null;
        boundTvMsg1Apply.setOnClickListener(null);
        boundTvMsg1Apply = null;
        boundTvMsg2Apply.setOnClickListener(null);
        boundTvMsg2Apply = null;
        boundTvMsg3Apply.setOnClickListener(null);
        boundTvMsg3Apply = null;
        boundTvMsg1Attendance.setOnClickListener(null);
        boundTvMsg1Attendance = null;
        boundTvMsg2Attendance.setOnClickListener(null);
        boundTvMsg2Attendance = null;
        boundTvMsg3Attendance.setOnClickListener(null);
        boundTvMsg3Attendance = null;
        boundTvMyWait.setOnClickListener(null);
        boundTvMyWait = null;
        boundTvMyApply.setOnClickListener(null);
        boundTvMyApply = null;
        boundTvAttendance.setOnClickListener(null);
        boundTvAttendance = null;
        ((CompoundButton) boundCbMineTodo).setOnCheckedChangeListener(null);
        boundCbMineTodo = null;
        ((CompoundButton) boundCbMineApply).setOnCheckedChangeListener(null);
        boundCbMineApply = null;
        ((CompoundButton) boundCbAttendenceStat).setOnCheckedChangeListener(null);
        boundCbAttendenceStat = null;
        ((CompoundButton) boundCbTodaySchedule).setOnCheckedChangeListener(null);
        boundCbTodaySchedule = null;
        ((CompoundButton) boundCbClockRemind).setOnCheckedChangeListener(null);
        boundCbClockRemind = null;
        // The click-only areas need just their listener removed; there is no activity field to
        // clear for them.
        boundLlTodayWait.setOnClickListener(null);
        boundLlTodayWait = null;
        boundLlOvertimeWait.setOnClickListener(null);
        boundLlOvertimeWait = null;
        boundLlOvertime7Wait.setOnClickListener(null);
        boundLlOvertime7Wait = null;
        boundLlBouncedApply.setOnClickListener(null);
        boundLlBouncedApply = null;
        boundLlNotApply.setOnClickListener(null);
        boundLlNotApply = null;
        boundLlCheckingApply.setOnClickListener(null);
        boundLlCheckingApply = null;
        boundLlLateAttendance.setOnClickListener(null);
        boundLlLateAttendance = null;
        boundL1LeaveEarlyAttendance.setOnClickListener(null);
        boundL1LeaveEarlyAttendance = null;
        boundL1AbsentAttendance.setOnClickListener(null);
        boundL1AbsentAttendance = null;
    }
}
