/*
 * Shows five work-bench sections: approval to-dos, my applications, attendance statistics, today's
 * schedule and attendance reminders. Each section can be collapsed, and each can be marked as a
 * work-bench shortcut. initData wires the collapse checkboxes and the two list adapters, then
 * calls doRefresh. onNotifyDataChange gets a TransactionDTO. It shows or hides each section by its
 * flag, ticks the shortcut checkboxes from the codes "1" to "5" in myProcesses, asks the presenter
 * for live counts and fills both lists. When a shortcut checkbox changes, the handler rebuilds the
 * code list from the visible, ticked sections. It rejects a result with more than four or no codes
 * by reverting the box. Otherwise it saves through the presenter and marks the result RESULT_OK.
 * The passFlag field keeps that handler quiet while checkboxes are set by code.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRecordsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.MineStatsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApplyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TodoNumResponse;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.apply.MineApplyActivity;
import cn.sydavo.xmgh.project.view.apply.MineBacklogActivity;
import cn.sydavo.xmgh.project.view.clock.ClockStatisticsActivity;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class TransactionActivity extends EvToolbarActivity<TransactionPresenter, TransactionDTO> {

    /**
     * The *Show checkboxes below only collapse or expand a section body. The *Tag checkboxes
     * further down decide which sections are saved as shortcuts.
     */
    @BindView(R.id.cb_wait_show)
    CheckBox cbWaitShow;
    @BindView(R.id.cb_apply_show)
    CheckBox cbApplyShow;
    @BindView(R.id.cb_attence_show)
    CheckBox cbAttenceShow;
    @BindView(R.id.cb_today_show)
    CheckBox cbTodayShow;
    @BindView(R.id.cb_reminder_show)
    CheckBox cbReminderShow;
    @BindView(R.id.ll_my_wait)
    LinearLayout llMyWait;
    @BindView(R.id.ll_my_apply)
    LinearLayout llMyApply;
    @BindView(R.id.ll_clock_stat)
    LinearLayout llClockStat;
    @BindView(R.id.rv_today)
    RecyclerView rvTodaySchedule;
    @BindView(R.id.rv_reminder)
    RecyclerView rvClockReminder;
    @BindView(R.id.ll_workflow_todo_container)
    ViewGroup vWorkflowTodoContainer;// 审批待办容器
    @BindView(R.id.ll_workflow_apply_container)
    ViewGroup vWorkflowApplyContainer;// 审批申请容器
    @BindView(R.id.ll_attendance_stat_container)
    ViewGroup vAttendanceStatContainer;// 统计容器
    @BindView(R.id.ll_schedule_container)
    ViewGroup vScheduleContainer;// 日程容器
    @BindView(R.id.ll_attendance_remind_container)
    ViewGroup vAttendanceRemindContainer;// 提醒容器
    @BindView(R.id.cb_mine_todo)
    CheckBox cbMineTodoTag;// 我的待办
    @BindView(R.id.cb_mine_apply)
    CheckBox cbMineApplyTag;// 我的申请
    @BindView(R.id.cb_attendence_stat)
    CheckBox cbAttendenceStatTag;// 考勤统计
    @BindView(R.id.cb_today_schedule)
    CheckBox cbTodayScheduleTag;// 今日日程
    @BindView(R.id.cb_clock_remind)
    CheckBox cbClockRemindTag;// 考勤提醒
    @BindView(R.id.tv_my_wait)
    TextView tvMyWait;
    @BindView(R.id.tv_my_apply)
    TextView tvMyApply;
    @BindView(R.id.tv_msg1_wait)
    TextView tvMsg1Wait;
    @BindView(R.id.tv_msg1_apply)
    TextView tvMsg1Apply;
    @BindView(R.id.tv_msg2_wait)
    TextView tvMsg2Wait;
    @BindView(R.id.tv_msg2_apply)
    TextView tvMsg2Apply;
    @BindView(R.id.tv_msg3_wait)
    TextView tvMsg3Wait;
    @BindView(R.id.tv_msg3_apply)
    TextView tvMsg3Apply;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_reminder)
    TextView tvReminder;
    @BindView(R.id.tv_msg1_attendance)
    TextView tvMsg1Attendance;
    @BindView(R.id.tv_msg2_attendance)
    TextView tvMsg2Attendance;
    @BindView(R.id.tv_msg3_attendance)
    TextView tvMsg3Attendance;

    /**
     * While true, onCheckedChanged returns at once. It starts true, so the shortcut ticks set by
     * onNotifyDataChange from server data do not trigger a save. It is also raised briefly while
     * the handler reverts a rejected toggle.
     */
    private boolean passFlag = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, TransactionActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.activity_deal)
                .build();
    }

    /**
     * Both adapters are set here before doRefresh, so onNotifyDataChange finds them when it casts
     * getAdapter() and calls setData. The listeners are in place before the first data arrives.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initTodoView();
        initApplyView();
        initAttendanceView();
        initScheduleView();
        initClockRemindView();
        doRefresh();
    }

    /**
     * 初始化考勤提醒
     */
    private void initClockRemindView() {
        cbReminderShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rvClockReminder.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Scrolling is turned off in both directions, so this list never scrolls on its own inside
        // the page.
        rvClockReminder.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {//禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rvClockReminder.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        rvClockReminder.setAdapter(
                new CommonRecyclerAdapter<ClockRecordsBean.ClockRecord>(getContext(), R.layout.adapter_reminder_deal) {

                    @Override
                    protected void convert(ViewHolder holder, ClockRecordsBean.ClockRecord item, int position) {
                        holder.delegate().setText(R.id.tv_type, item.getRecordTypeStr());
                        holder.delegate().setText(R.id.tv_time, item.shiftTime);
                    }
                }
        );
        // Every row opens the same attendance menu found by its protocol string, whatever the
        // position. The clicked record is not passed on.
        ItemClickSupport.addTo(rvClockReminder).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View v, int position) {
                MenuBean menuBean = MenuProvider.get().findByProtocol("workbench/workAttendance/workAttendance");
                RouterHelper.router(getContext(), menuBean);
            }
        });

    }

    /**
     * 初始化日程
     */
    private void initScheduleView() {
        cbTodayShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rvTodaySchedule.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        rvTodaySchedule.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {//禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        ItemClickSupport.addTo(rvTodaySchedule).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View v, int position) {
                // The cast matches the ScheduleBean adapter set just below. position indexes that
                // adapter's data, which onNotifyDataChange replaces with data.schedules.
                ScheduleBean scheduleBean = ((CommonRecyclerAdapter<ScheduleBean>) rvTodaySchedule.getAdapter()).getItem(position);
                MenuBean menuBean = MenuProvider.get().findByProtocol("workbench/schedule");
                // If no menu matches the schedule protocol, the click does nothing. Otherwise the
                // bundle carries a date string formatted by FormHelper with the pattern
                // yyyy-MM-dd, plus the clicked schedule.
                if (menuBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("date", FormHelper.format("yyyy-MM-dd"));
                    bundle.putSerializable("bean", scheduleBean);
                    RouterHelper.router(getContext(), menuBean, bundle);
                }
            }
        });
        rvTodaySchedule.setAdapter(
                new CommonRecyclerAdapter<ScheduleBean>(getContext(), R.layout.adapter_today_deal) {

                    @Override
                    protected void convert(ViewHolder holder, ScheduleBean item, int position) {
                        holder.delegate().setText(R.id.tv_time_start, item.startTime);
                        holder.delegate().setText(R.id.tv_time_end, item.endTime);
                        holder.delegate().setText(R.id.tv_name_today, item.title);
                    }
                }
        );
    }

    /**
     * 初始化考勤数据
     */
    private void initAttendanceView() {
        cbAttenceShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llClockStat.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 初始化待办
     */
    private void initTodoView() {
        cbWaitShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llMyWait.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 初始化申请
     */
    private void initApplyView() {
        cbApplyShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llMyApply.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onNotifyDataChange(TransactionDTO data) {
        // A null DTO leaves every view as it was.
        if (data == null) {
            return;
        }
        vWorkflowTodoContainer.setVisibility(data.hasWorkflowTodo ? View.VISIBLE : View.GONE);
        // Each section's shortcut checkbox is ticked when its code is in myProcesses: "1" to-do,
        // "2" apply, "3" attendance statistics, "4" schedule, "5" reminder. onCheckedChanged
        // builds and saves the same codes.
        cbMineTodoTag.setChecked(data.myProcesses.contains("1"));
        if (data.hasWorkflowTodo) {
            // Counts are fetched on each refresh, and only for sections the DTO says are present.
            // A failed request leaves the previous text in place.
            getP().getTodoNum(new SimpleStatusCallback<TodoNumResponse>() {
                @Override
                public void onSuccess(TodoNumResponse todoBean) {
                    tvMyWait.setText("我的待办" + "[" + todoBean.allCount + "]");
                    // Counts above 99 are capped. 150 shows "99+", and 7 becomes the boxed Integer
                    // 7, which String.valueOf turns into "7". The tv_my_wait header shows allCount
                    // uncapped.
                    tvMsg1Wait.setText(String.valueOf(todoBean.todayTodoCount > 99 ? "99+" : todoBean.todayTodoCount));
                    tvMsg2Wait.setText(String.valueOf(todoBean.beTimeOutCount > 99 ? "99+" : todoBean.beTimeOutCount));
                    tvMsg3Wait.setText(String.valueOf(todoBean.weekTodoCount > 99 ? "99+" : todoBean.weekTodoCount));
                }
            });
        }

        vWorkflowApplyContainer.setVisibility(data.hasWorkflowApply ? View.VISIBLE : View.GONE);
        cbMineApplyTag.setChecked(data.myProcesses.contains("2"));
        if (data.hasWorkflowApply) {
            getP().getApplyNum(new SimpleStatusCallback<ApplyNumResponse>() {

                @Override
                public void onSuccess(ApplyNumResponse applyBean) {
                    tvMyApply.setText("我的申请" + "[" + applyBean.progressCount + "]");
                    tvMsg1Apply.setText(String.valueOf(applyBean.unSubmitCount > 99 ? "99+" : applyBean.unSubmitCount));
                    tvMsg2Apply.setText(String.valueOf(applyBean.returnCount > 99 ? "99+" : applyBean.returnCount));
                    tvMsg3Apply.setText(String.valueOf(applyBean.runningCount > 99 ? "99+" : applyBean.runningCount));
                }
            });
        }
        vAttendanceStatContainer.setVisibility(data.hasAttendanceStatMine ? View.VISIBLE : View.GONE);
        cbAttendenceStatTag.setChecked(data.myProcesses.contains("3"));
        if (data.hasAttendanceStatMine) {
            getP().getAttendanceNum(new SimpleStatusCallback<MineStatsBean>() {

                @Override
                public void onSuccess(MineStatsBean stat) {
                    // A null result leaves the attendance texts as they were.
                    if (stat == null) {
                        return;
                    }
                    // The header shows how many normal items there are. The three cells show the
                    // sizes of the late, leaveEarly and lack item lists.
                    tvAttendance.setText("考勤统计" + "[" + stat.normal.items.size() + "]");
                    tvMsg1Attendance.setText(String.valueOf(stat.late.items.size()));
                    tvMsg2Attendance.setText(String.valueOf(stat.leaveEarly.items.size()));
                    tvMsg3Attendance.setText(String.valueOf(stat.lack.items.size()));
                }
            });
        }
        vScheduleContainer.setVisibility(data.hasSchedule ? View.VISIBLE : View.GONE);
        cbTodayScheduleTag.setChecked(data.myProcesses.contains("4"));
        vAttendanceRemindContainer.setVisibility(data.hasAttendanceRemind ? View.VISIBLE : View.GONE);
        cbClockRemindTag.setChecked(data.myProcesses.contains("5"));

        // Cleared only after all five shortcut checkboxes are set from the data, so those
        // programmatic changes are ignored and only later user toggles reach the save logic.
        passFlag = false;
        // Both titles use the sizes of the DTO lists that the adapters receive just below, so a
        // null list here would throw.
        tvToday.setText("今日日程" + "[" + data.schedules.size() + "]");
        tvReminder.setText("考勤提醒" + "[" + data.clockRemind.size() + "]");

        ((CommonRecyclerAdapter<ClockRecordsBean.ClockRecord>) rvClockReminder.getAdapter()).setData(data.clockRemind);
        ((CommonRecyclerAdapter<ScheduleBean>) rvTodaySchedule.getAdapter()).setData(data.schedules);
    }

    @Override
    public TransactionPresenter createPresenter() {
        return new TransactionPresenter();
    }

    @OnCheckedChanged({R.id.cb_mine_todo, R.id.cb_mine_apply, R.id.cb_attendence_stat,
            R.id.cb_today_schedule, R.id.cb_clock_remind})
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Returns while checkboxes are set by code, during the first data load and during the
        // revert below.
        if (passFlag) {
            return;
        }
        List<String> list = new ArrayList<>();
        // isShown() is true only when the container and all its ancestors are visible. So a ticked
        // box in a section hidden by its has* flag is left out of the saved codes.
        if (vWorkflowTodoContainer.isShown() && cbMineTodoTag.isChecked()) {
            list.add("1");
        }
        if (vWorkflowApplyContainer.isShown() && cbMineApplyTag.isChecked()) {
            list.add("2");
        }
        if (vAttendanceStatContainer.isShown() && cbAttendenceStatTag.isChecked()) {
            list.add("3");
        }
        if (vScheduleContainer.isShown() && cbTodayScheduleTag.isChecked()) {
            list.add("4");
        }
        if (vAttendanceRemindContainer.isShown() && cbClockRemindTag.isChecked()) {
            list.add("5");
        }
        // With four codes already saved, ticking a fifth visible section yields five entries. The
        // box is set back with passFlag raised so the revert does not run this handler again, then
        // a toast explains the limit of four.
        if (list.size() > 4) {
            passFlag = true;
            compoundButton.setChecked(!isChecked);
            passFlag = false;
            ToastUtil.showToast("添加失败,最多只能添加4个");
            return;
        }

        // Unticking the last remaining shortcut leaves an empty list. The box is ticked again the
        // same way, since at least one shortcut must stay.
        if (list.size() <= 0) {
            passFlag = true;
            compoundButton.setChecked(!isChecked);
            passFlag = false;
            ToastUtil.showToast("移除失败,至少得保留一项");
            return;
        }

        // Sends the full code list, not just the changed one, so the server receives the whole
        // current selection. Nothing runs here on failure, so the checkbox keeps its new state.
        getP().saveShortcut(list, new SimpleStatusCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isChecked) {
                    ToastUtil.showToast("添加工作台成功");
                } else {
                    ToastUtil.showToast("移除工作台成功");
                }

                // RESULT_OK after a successful save tells the activity that opened this screen
                // that the shortcuts changed.
                setResult(Activity.RESULT_OK);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.tv_my_wait, R.id.tv_my_apply, R.id.tv_msg1_wait, R.id.tv_msg2_wait, R.id.tv_msg3_wait,
            R.id.tv_msg1_apply, R.id.tv_msg2_apply, R.id.tv_msg3_apply, R.id.tv_attendance,
            R.id.tv_msg1_attendance, R.id.tv_msg2_attendance, R.id.tv_msg3_attendance,
            R.id.ll_overtime_wait, R.id.ll_today_wait, R.id.ll_overtime7_wait,
            R.id.ll_bounced_apply, R.id.ll_not_apply, R.id.ll_checking_apply,
            R.id.l1_absent_attendance, R.id.ll_late_attendance, R.id.l1_leave_early_attendance})
    public void onViewClicked(View view) {
        // The clicked views fall into three groups by section. Any to-do view opens
        // MineBacklogActivity, any apply view opens MineApplyActivity, and any attendance view
        // opens ClockStatisticsActivity.
        switch (view.getId()) {
            case R.id.tv_my_wait:
            case R.id.tv_msg1_wait:
            case R.id.tv_msg2_wait:
            case R.id.tv_msg3_wait:
            case R.id.ll_overtime_wait:
            case R.id.ll_today_wait:
            case R.id.ll_overtime7_wait:
                MineBacklogActivity.start(this);
                break;
            case R.id.tv_my_apply:
            case R.id.tv_msg1_apply:
            case R.id.tv_msg2_apply:
            case R.id.tv_msg3_apply:
            case R.id.ll_bounced_apply:
            case R.id.ll_not_apply:
            case R.id.ll_checking_apply:
                MineApplyActivity.start(this);
                break;
            case R.id.tv_attendance:
            case R.id.tv_msg1_attendance:
            case R.id.tv_msg2_attendance:
            case R.id.tv_msg3_attendance:
            case R.id.l1_absent_attendance:
            case R.id.ll_late_attendance:
            case R.id.l1_leave_early_attendance:
                ClockStatisticsActivity.start(this);
                break;
        }
    }
}
