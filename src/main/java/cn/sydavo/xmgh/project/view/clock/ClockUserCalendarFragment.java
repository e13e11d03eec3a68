/*
 * Shows one user's attendance on a month calendar and, for a selected day, lists that day's
 * leave-type applications and each shift's punch records. The arguments built by newInstance
 * choose the user, the starting date and whether the screen runs in shift-choice mode; when user
 * fields are missing, the logged-in account is used instead. Month changes go to
 * loadMonthStatistics, which marks each day on the calendar as normal or abnormal. Day selection
 * goes to the rule view and to loadDetailByDate, which fills the leave list first and then
 * rebuilds the record views from a reuse pool. In choice mode, tapping a record or its apply
 * action returns the shift's time, attach id, record id and type code to the host activity as its
 * result and finishes that activity.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.StatisticsCalendarBean;
import cn.sydavo.xmgh.project.model.bean.StatisticsCalendarDayBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.leave.detail.LeaveDetailActivity;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.report.LeavingReportDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.widget.clock.ClockRecordView;
import cn.sydavo.xmgh.project.widget.clock.ClockView;
import cn.sydavo.xmgh.project.widget.clock.RuleView;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 用户考勤统计日历界面。显示用户的考勤、请假、出差的分布情况。
 * 可根据日期查看详细的考勤信息。
 */
public class ClockUserCalendarFragment extends XLazyFragment<ClockMineStatisticsPresenter> {
    /**
     * Argument keys written by newInstance. When the user keys are absent, the getters fall back
     * to the logged-in account, and when the date key is absent, getInitDay uses today.
     */
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String EXTRA_USER_AVATAR = "user_avatar";
    public static final String EXTRA_DATE = "date";
    /**
     * Read when a record or its apply action is clicked: true returns the tapped shift to the
     * caller instead of opening the apply dialog.
     */
    public static final String EXTRA_IS_CHOICE_MODEL = "choice_model";
    /**
     * 获取选择的班次的时间（毫秒）的键
     */
    public static final String RESULT_SHIFT_TIME = "shift_time";
    /**
     * 获取选择班次的shiftAttachId
     */
    public static final String RESULT_SHIFT_ATTACH_ID = "shiftAttachId";
    /**
     * 获取选择班次的打卡id
     */
    public static final String RESULT_RECORD_ID = "recordId";
    /**
     * 获取选择班次的打卡类型。
     * <p>1：WORK；2：DUTY；3：OVERTIME；其他为空字符串</p>
     */
    public static final String RESULT_RECORD_TYPE = "recordType";

    /**
     * 获取当前登录用户的日历与考勤信息
     */
    public static ClockUserCalendarFragment newInstance() {
        // Passes all nulls and false, so no user or date keys are stored and every getter resolves
        // to the logged-in account and today's date; choice mode is off.
        return newInstance(null, null, null, null, false);
    }

    /**
     * 获取指定用户的日历与考勤信息
     *
     * @param userId       用户的id
     * @param userName     用户的姓名
     * @param userAvatar   用户的头像
     * @param date         初始日期
     * @param isChoiceMode 是否在选择班次的模式
     */
    public static ClockUserCalendarFragment newInstance(String userId, String userName,
                                                        String userAvatar, String date,
                                                        boolean isChoiceMode) {
        // Empty strings are left out, just like nulls, so an empty userId still falls back to the
        // current account instead of being sent as "".
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(userId)) {
            args.putString(EXTRA_USER_ID, userId);
        }
        if (!TextUtils.isEmpty(userName)) {
            args.putString(EXTRA_USER_NAME, userName);
        }
        if (!TextUtils.isEmpty(userAvatar)) {
            args.putString(EXTRA_USER_AVATAR, userAvatar);
        }
        if (!TextUtils.isEmpty(date)) {
            args.putString(EXTRA_DATE, date);
        }
        // The choice flag is always written, so it is present even for the no-argument factory.
        args.putBoolean(EXTRA_IS_CHOICE_MODEL, isChoiceMode);
        // Arguments are always set here, and the getters call getArguments() without a null check,
        // so instances need to be created through newInstance.
        ClockUserCalendarFragment fragment = new ClockUserCalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_statistics;
    }

    @BindView(R.id.ctv_drawer_switcher)
    CheckedTextView ctvDrawerSwitcher;
    @BindView(R.id.ic_head)
    SimpleDraweeView sivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.rule_view)
    RuleView ruleView;

    @BindView(R.id.calendar)
    CalendarView calendarView;

    /**
     * 请假记录（包括加班、出差、外出、补卡等）
     */
    @BindView(R.id.recycler_leave)
    RecyclerView recyclerLeave;
    /**
     * Assigned inside initLeaveRecycler. Its current items are also read by bindRecordView to tag
     * missing punches, so it has to hold the day's leave list before the record views are built.
     */
    CommonRecyclerAdapter<StatisticsCalendarDayBean.Leave> leaveAdapter;

    /**
     * 打卡次数
     */
    @BindView(R.id.tv_clock_times)
    TextView tvClockTime;

    @BindView(R.id.ll_clock_record)
    LinearLayout llClockRecord;

    /**
     * Holds the day most recently requested by loadDetailByDate, set before the request finishes.
     * It is separate from the library calendar of the same name declared locally in initCalendar.
     */
    Calendar selectedCalendar = TimeSyncUtil.getCalendar();

    /**
     * The yyyy-MM-dd day whose detail last loaded successfully. It is only set in onSuccess, so a
     * day whose load failed can be requested again by selecting it.
     */
    private String currentDay;
    /**
     * Pool of ClockView rows removed from llClockRecord. getClockView takes rows from here before
     * inflating new ones.
     */
    private List<ClockView> recycleBin = new ArrayList<>();

    @Override
    public ClockMineStatisticsPresenter createPresenter() {
        return new ClockMineStatisticsPresenter();
    }

    /**
     * Fills the header with the resolved name and avatar, links the rule view to the drawer
     * switcher, and then sets up the leave list and the calendar. initCalendar comes last because
     * its initial month request and later day selections use the adapter created in
     * initLeaveRecycler.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        String userName = getUserName();
        String userAvatar = getUserAvatar();
        tvName.setText(userName);
        PictureHelper.loadPortrait(sivAvatar, userName, userAvatar);

        ruleView.correlateSwitcher(ctvDrawerSwitcher);

        initLeaveRecycler();

        initCalendar();
    }

    /**
     * 从启动信息中获取用户ID，若没有则获取当前登录用户的id
     */
    public String getUserId() {
        // The default is computed from AccountProvider on every call, even when the argument is
        // present, and it is used only when the key is missing.
        return getArguments().getString(EXTRA_USER_ID, AccountProvider.getUserIdByImmediate());
    }

    public String getUserName() {
        return getArguments().getString(EXTRA_USER_NAME, AccountProvider.getNameByImmediate());
    }

    public String getUserAvatar() {
        return getArguments().getString(EXTRA_USER_AVATAR, AccountProvider.getPortraitByImmediate());
    }

    /**
     * Without a date argument, today's synced time is formatted as yyyy-MM-dd and then parsed
     * back, so both branches go through the same parse of a day-only string.
     */
    public Calendar getInitDay() {
        String argDate = getArguments().getString(EXTRA_DATE);
        String date = TextUtils.isEmpty(argDate) ? FormHelper.format("yyyy-MM-dd", TimeSyncUtil.currentTimeMillis())
                : argDate;
        long timeMillis = FormHelper.parse("yyyy-MM-dd", date);
        return TimeSyncUtil.getCalendar(timeMillis);
    }

    /**
     * Clicks open the matching workflow detail screen. The adapter is assigned further down, but
     * the click listener only reads leaveAdapter when a click happens, so the order is fine.
     */
    private void initLeaveRecycler() {
        ItemClickSupport.addTo(recyclerLeave).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, View itemView, int position) {
                StatisticsCalendarDayBean.Leave item = leaveAdapter.getItem(position);
                // An item with neither myId nor wiid has nothing to open, so the click is ignored.
                if (TextUtils.isEmpty(item.myId) && TextUtils.isEmpty(item.wiid)) {
                    return;
                }

                // 0：加班；1：请假；2：出差；3：外出；4：离厦；5：补卡
                int leaveType;
                switch (item.type) {
                    case "OVERTIME":
                        leaveType = 0;
                        break;
                    case "LEAVE":
                        leaveType = 1;
                        break;
                    case "ERRAND":
                        leaveType = 2;
                        break;
                    case "GO_OUT":
                        leaveType = 3;
                        break;
                    case "CARD_REPLACE":
                        leaveType = 5;
                        break;
                    case "LEAVE_XIA_MEN":
                        leaveType = 4;
                        break;
                    default:
                        leaveType = -1;
                        break;
                }

                // Each known type opens WorkFlowDetailActivity with its own detail class; for
                // example, an item of type "CARD_REPLACE" maps to 5 and opens
                // ClockReissueApplyDetailActivity. Unknown types map to -1 and do nothing.
                switch (leaveType) {
                    case 0:
                        WorkFlowDetailActivity.start(getContext(), OvertimeApplyDetailActivity.class, item.myId, item.wiid);
                        break;
                    case 1:
                        WorkFlowDetailActivity.start(getContext(), LeaveDetailActivity.class, item.myId, item.wiid);
                        break;
                    case 2:
                        WorkFlowDetailActivity.start(getContext(), ErrandApplyDetailActivity.class, item.myId, item.wiid);
                        break;
                    case 3:
                        WorkFlowDetailActivity.start(getContext(), OutingApplyDetailActivity.class, item.myId, item.wiid);
                        break;
                    case 4:
                        WorkFlowDetailActivity.start(getContext(), LeavingReportDetailActivity.class, item.myId, item.wiid);
                        break;
                    case 5:
                        WorkFlowDetailActivity.start(getContext(), ClockReissueApplyDetailActivity.class, item.myId, item.wiid);
                        break;
                    default:
                        break;
                }
            }
        });
        // Both scroll directions are turned off so the list never scrolls by itself and is always
        // laid out in full.
        recyclerLeave.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerLeave.setAdapter(leaveAdapter =
                new CommonRecyclerAdapter<StatisticsCalendarDayBean.Leave>(getContext(), R.layout.layout_mine_statistics_leave_item) {
                    @Override
                    protected void convert(ViewHolder holder, StatisticsCalendarDayBean.Leave leave, int position) {
                        // Server times in yyyy-MM-dd HH:mm:ss are shown as yyyy/MM/dd HH:mm. The
                        // end time is computed even for card-replacement rows, which then display
                        // only the start.
                        String startTimeStr = FormHelper.formatConvert(leave.startTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");
                        String overTimeStr = FormHelper.formatConvert(leave.overTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");

                        // 0：加班；1：请假；2：出差；3：外出；4：离厦；5：补卡
                        int leaveType;
                        switch (leave.type) {
                            case "OVERTIME":
                                leaveType = 0;
                                break;
                            case "LEAVE":
                                leaveType = 1;
                                break;
                            case "ERRAND":
                                leaveType = 2;
                                break;
                            case "GO_OUT":
                                leaveType = 3;
                                break;
                            case "CARD_REPLACE":
                                leaveType = 5;
                                break;
                            case "LEAVE_XIA_MEN":
                                leaveType = 4;
                                break;
                            default:
                                leaveType = -1;
                                break;
                        }

                        // Every type except card replacement shows "start ~ end" followed by
                        // length and unit. For example, length "2" with unit "天" gives "… ~ … 2天".
                        // Unknown types set no text on the row.
                        switch (leaveType) {
                            case 0:
                                holder.delegate().setText(R.id.tv_leave_status, "加班");
                                holder.delegate()
                                        .setText(R.id.tv_desc, String.format("%s ~ %s %s%s",
                                                startTimeStr, overTimeStr, leave.length, leave.unitType));
                                break;
                            case 1:
                                holder.delegate().setText(R.id.tv_leave_status, "请假");
                                holder.delegate()
                                        .setText(R.id.tv_desc, String.format("%s ~ %s %s%s",
                                                startTimeStr, overTimeStr, leave.length, leave.unitType));
                                break;
                            case 2:
                                holder.delegate().setText(R.id.tv_leave_status, "出差");
                                holder.delegate()
                                        .setText(R.id.tv_desc, String.format("%s ~ %s %s%s",
                                                startTimeStr, overTimeStr, leave.length, leave.unitType));
                                break;
                            case 3:
                                holder.delegate().setText(R.id.tv_leave_status, "外出");
                                holder.delegate()
                                        .setText(R.id.tv_desc, String.format("%s ~ %s %s%s",
                                                startTimeStr, overTimeStr, leave.length, leave.unitType));
                                break;
                            case 4:
                                holder.delegate().setText(R.id.tv_leave_status, "离厦");
                                holder.delegate()
                                        .setText(R.id.tv_desc, String.format("%s ~ %s %s%s",
                                                startTimeStr, overTimeStr, leave.length, leave.unitType));
                                break;
                            case 5:
                                holder.delegate().setText(R.id.tv_leave_status, "补卡");
                                holder.delegate().setText(R.id.tv_desc, String.format("%s", startTimeStr));
                                break;
                            default:
                                break;

                        }
                    }
                });
    }

    /**
     * The month listener and the select listener are registered before the initial date is
     * applied, so that they are already in place when the calendar is positioned.
     */
    private void initCalendar() {
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The library reports months as 1 to 12, while java.util.Calendar uses 0 to 11, so
                // one is subtracted. The day is set to 1 so it cannot overflow: with the day left
                // at 31, choosing April would resolve to May 1 on a lenient calendar and load the
                // wrong month.
                Calendar currentDate = TimeSyncUtil.getCalendar();
                currentDate.set(Calendar.DAY_OF_MONTH, 1);
                currentDate.set(Calendar.YEAR, year);
                currentDate.set(Calendar.MONTH, month - 1);
                loadMonthStatistics(currentDate);
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Converts the library's selected day to a synced java Calendar. The rule view is
                // loaded for the same day string and user before the day's detail is requested.
                Calendar date = TimeSyncUtil.getCalendar();
                date.setTimeInMillis(calendar.getTimeInMillis());
                ruleView.loadRule(FormHelper.format("yyyy-MM-dd", calendar.getTimeInMillis()), getUserId());
                loadDetailByDate(date);
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }
        });

        // Month is converted to 1 to 12 for the library. The selected library calendar is changed
        // in place and update() is called before scrolling, so the initial day is the one
        // selected.
        Calendar currentDate = getInitDay();
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH) + 1;
        int day = currentDate.get(Calendar.DAY_OF_MONTH);
        com.haibin.calendarview.Calendar selectedCalendar = calendarView.getSelectedCalendar();
        selectedCalendar.setYear(year);
        selectedCalendar.setMonth(month);
        selectedCalendar.setDay(day);
        calendarView.update();

        calendarView.scrollToCalendar(year, month, day);

        // 加载初始日期所在月份的考勤统计
        loadMonthStatistics(currentDate);
    }

    /**
     * Repeatedly removes child 0 until the container is empty, moving each ClockView into the
     * pool. Returns without doing anything when the container field is null.
     */
    private void removeAndRecycleRecordViews() {
        if (llClockRecord == null) {
            return;
        }
        while (llClockRecord.getChildCount() > 0) {
            // The cast relies on llClockRecord holding only ClockView rows, which setupRecordViews
            // is the only code here to add.
            ClockView clockView = (ClockView) llClockRecord.getChildAt(0);
            recycleBin.add(clockView);
            llClockRecord.removeViewAt(0);
        }
    }

    /**
     * A null list adds no rows. Each row is taken from the pool or inflated, bound, given its
     * click listener and then added at full width, in list order.
     */
    private void setupRecordViews(List<StatisticsCalendarDayBean.Data> dataList) {
        if (dataList == null) {
            return;
        }
        for (StatisticsCalendarDayBean.Data data : dataList) {
            ClockView clockView = getClockView();
            bindRecordView(clockView, data);
            bindClickListener(clockView, data);
            llClockRecord.addView(clockView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Takes the oldest pooled row first. Inflation passes the container as parent with
     * attachToRoot false, so the layout params are resolved but the row is not added twice.
     */
    private ClockView getClockView() {
        if (!recycleBin.isEmpty()) {
            return recycleBin.remove(0);
        } else {
            return (ClockView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_mine_statistics_clock_item, llClockRecord, false);
        }
    }

    /**
     * The listener keeps the item it was bound with. A reused row gets a new listener every time
     * it is rebound, so it never reports an older item.
     */
    private void bindClickListener(ClockView clockView, StatisticsCalendarDayBean.Data item) {
        clockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = getArguments();
                // Clicks only act in choice mode and for records with a recordId. Otherwise the
                // tap does nothing.
                if (args.getBoolean(EXTRA_IS_CHOICE_MODEL, false)
                        && !TextUtils.isEmpty(item.recordId)) {
                    // The attendance time is parsed as yyyy-MM-dd HH:mm. Overtime records cannot
                    // be chosen and return early. WORK maps to "1", DUTY to "2", and anything
                    // else, including a null type, maps to "".
                    long timeInMills = FormHelper.parse("yyyy-MM-dd HH:mm", item.attendanceTimeR);
                    String type;
                    switch (item.recordType == null ? "" : item.recordType) {
                        case "OVERTIME":
                            return;
                        case "WORK":
                            type = "1";
                            break;
                        case "DUTY":
                            type = "2";
                            break;
                        default:
                            type = "";
                            break;
                    }

                    // The activity can be null once the fragment is detached, and in that case the
                    // result is dropped.
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.setResult(Activity.RESULT_OK, new Intent()
                            .putExtra(RESULT_SHIFT_TIME, timeInMills)
                            .putExtra(RESULT_SHIFT_ATTACH_ID, item.shiftAttachId)
                            .putExtra(RESULT_RECORD_ID, item.recordId)
                            .putExtra(RESULT_RECORD_TYPE, type));
                    activity.finish();

                }
            }
        });
    }

    /**
     * Rebinds every visible part of the row (title, badge, tags, record view) so a pooled row
     * shows none of its previous data.
     */
    private void bindRecordView(ClockView clockView, StatisticsCalendarDayBean.Data data) {
        // Null punchType becomes "" and is written back into data, because switching on a null
        // String throws.
        data.punchType = data.punchType != null ? data.punchType : "";
        String type = data.punchType;
        // "1" is a start punch with badge "上" and "2" is an end punch with badge "下". In both
        // cases an OVERTIME record uses the overtime start or end wording. Any other value shows
        // only the shift time with no badge text.
        switch (type) {
            case "1":
                if (TextUtils.equals(data.recordType, "OVERTIME")) {
                    clockView.setTitle(String.format("申请加班开始时间 %s", data.shiftTime));
                } else {
                    clockView.setTitle(String.format("上班时间 %s", data.shiftTime));
                }
                clockView.setActive(false, "上");
                break;
            case "2":
                if (TextUtils.equals(data.recordType, "OVERTIME")) {
                    clockView.setTitle(String.format("申请加班结束时间 %s", data.shiftTime));
                } else {
                    clockView.setTitle(String.format("下班时间 %s", data.shiftTime));
                }
                clockView.setActive(false, "下");
                break;
            default:
                clockView.setTitle(data.shiftTime);
                clockView.setActive(false, "");
                break;
        }

        // Tags are cleared first because rows are reused. Only DUTY and OVERTIME get a tag; other
        // record types get none.
        clockView.clearTags();
        if (!TextUtils.isEmpty(data.recordType)) {
            switch (data.recordType) {
                case "DUTY":
                    clockView.addTag("值班", Color.parseColor("#1384FF"));
                    break;
                case "OVERTIME":
                    clockView.addTag("加班", Color.parseColor("#FA6400"));
                    break;
            }
        }

        // A new record view is built on every bind, even for a reused row, and setupView attaches
        // it at the end.
        ClockRecordView view = new ClockRecordView(getContext());
        view.hideAll();
        if (!TextUtils.isEmpty(data.attendanceTime)) {
            view.setTitle(String.format("打卡时间 %s",
                    FormHelper.formatConvert(data.attendanceTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")));
        } else {
            view.setTitle("");
        }
        // The location text goes into exactly one field. If wifi is non-empty, the location is
        // shown as the wifi line and the location line is empty; otherwise it is shown as the
        // location line. For example, wifi "X" with location "Y" puts "Y" in the wifi field.
        view.setWifi(!TextUtils.isEmpty(data.wifi) ? data.location : "");
        view.setLocation(TextUtils.isEmpty(data.wifi) ? data.location : "");
        // A null status is treated as "" and adds no tag, and so does any status not listed here.
        switch (data.status == null ? "" : data.status) {
            case "LATE":// 迟到
                view.addTag("迟到", Color.parseColor("#FA6400"));
                break;
            case "NORMAL":// 正常
                view.addTag("正常", Color.parseColor("#1384FF"));
                break;
            case "FREE":// 免打
                view.addTag("免打", Color.parseColor("#1384FF"));
                break;
            case "LEAVE_EARLY":// 早退
                view.addTag("早退", Color.parseColor("#FA6400"));
                break;
            case "LACK":// 缺卡
                // A missing punch is explained by the day's leave items. A card replacement counts
                // when its recordId matches this record. Any other leave counts when its start to
                // end range contains the attendance time.
                List<String> tags = new ArrayList<>();
                if (!TextUtils.isEmpty(data.attendanceTimeR)) {
                    long attendTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", data.attendanceTimeR);
                    for (StatisticsCalendarDayBean.Leave leave : leaveAdapter.getDatas()) {
                        if (TextUtils.equals(leave.type, "CARD_REPLACE")) {
                            if (TextUtils.equals(leave.recordId, data.recordId)) {
                                // Removing a tag and then adding it again keeps each tag once and
                                // moves it to the end. For example, leaves LEAVE, OVERTIME, LEAVE
                                // that all cover the time give [请假], then [请假, 加班], then [加班, 请假].
                                tags.remove("补卡");
                                tags.add("补卡");
                            }
                            continue;
                        }

                        long start = FormHelper.parse("yyyy-MM-dd HH:mm:ss", leave.startTime);
                        long end = FormHelper.parse("yyyy-MM-dd HH:mm:ss", leave.overTime);
                        if (start <= attendTime && attendTime <= end) {
                            switch (leave.type) {
                                case "OVERTIME":
                                    tags.remove("加班");
                                    tags.add("加班");
                                    break;
                                case "LEAVE":
                                    tags.remove("请假");
                                    tags.add("请假");
                                    break;
                                case "ERRAND":
                                    tags.remove("出差");
                                    tags.add("出差");
                                    break;
                                case "GO_OUT":
                                    tags.remove("外出");
                                    tags.add("外出");
                                    break;
                                case "LEAVE_XIA_MEN":
                                    tags.remove("离厦");
                                    tags.add("离厦");
                                    break;
                            }
                        }
                    }
                }
                // The "缺卡" tag is shown only when no leave covers the missing punch.
                if (tags.isEmpty()) {
                    tags.add("缺卡");
                }
                for (String tag : tags) {
                    view.addTag(tag, Color.parseColor("#FA6400"));
                }
                // Only missing-punch records get the apply action. Unlike a row click, overtime is
                // allowed here and maps to "3", DUTY to "2" and WORK to "1".
                view.showApplyFor(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long timeInMills = FormHelper.parse("yyyy-MM-dd HH:mm", data.attendanceTimeR);
                        String shiftAttachId = data.shiftAttachId;
                        String recordId = data.recordId;
                        String recordType;
                        switch (data.recordType) {
                            case "OVERTIME":
                                recordType = "3";
                                break;
                            case "DUTY":
                                recordType = "2";
                                break;
                            case "WORK":
                                recordType = "1";
                                break;
                            default:
                                recordType = "";
                                break;
                        }
                        Bundle args = getArguments();
                        // Outside choice mode the apply dialog opens with the shift's time, attach
                        // id, record id and type code. In choice mode the same four values are
                        // returned to the calling activity under the RESULT keys, and that
                        // activity is finished.
                        if (!args.getBoolean(EXTRA_IS_CHOICE_MODEL, false)) {
                            ApplyLackDialogFragment.show(getChildFragmentManager(),
                                    timeInMills, shiftAttachId, recordId, recordType);
                        } else {
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.setResult(Activity.RESULT_OK, new Intent()
                                    .putExtra(RESULT_SHIFT_TIME, timeInMills)
                                    .putExtra(RESULT_SHIFT_ATTACH_ID, shiftAttachId)
                                    .putExtra(RESULT_RECORD_ID, recordId)
                                    .putExtra(RESULT_RECORD_TYPE, recordType));
                            activity.finish();
                        }
                    }
                });
                break;
            case "ABSENT":// 旷工
                view.addTag("旷工", Color.parseColor("#FA6400"));
                break;
            case "REST":// 休息
                view.addTag("休息", Color.parseColor("#1384FF"));
                break;
        }
        // The description is cleared. The outside-work tag is added after the status tags, so it
        // always appears last.
        view.setDesc("");
        if (TextUtils.equals(data.officeType, "OUTSIDE")) {
            view.addTag("外勤", Color.parseColor("#1AC289"));
        }
        clockView.setupView(view);
    }

    /**
     * Opens the summary page for the same user this screen shows, using the same argument
     * fallbacks to the logged-in account.
     */
    @OnClick(R.id.ll_clock_info)
    public void gotoSummaryPage() {
        Context context = getContext();
        String userId = getUserId();
        String userName = getUserName();
        String userAvatar = getUserAvatar();
        ClockUserSummaryActivity.start(context, userId, userName, userAvatar);
    }

    private void loadDetailByDate(Calendar day) {
        // Selecting the day that is already loaded does not send a new request.
        if (TextUtils.equals(currentDay, FormHelper.format("yyyy-MM-dd", day.getTimeInMillis()))) {
            return;
        }
        selectedCalendar.setTimeInMillis(day.getTimeInMillis());

        // onStart clears the leave list and pools the old rows before the request runs, so an
        // empty screen with "-" as the count is shown while loading.
        getP().loadClockDetailByDay(getUserId(), day, new LoadingStatusCallback<StatisticsCalendarDayBean>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                leaveAdapter.clear();
                removeAndRecycleRecordViews();
                tvClockTime.setText("今日打卡-次");
            }

            @Override
            public void onSuccess(StatisticsCalendarDayBean data) {
                // The leave list has to be set before the records are built, because
                // bindRecordView reads it to tag missing punches.
                leaveAdapter.setData(data.leaveList);
                setupRecordViews(data.dataList);
                // Only records with an attendance time count as punches. For example, four records
                // with three punched show "今日打卡3次".
                int clockCount = 0;
                if (data.dataList != null) {
                    for (StatisticsCalendarDayBean.Data item : data.dataList) {
                        if (!TextUtils.isEmpty(item.attendanceTime)) {
                            clockCount++;
                        }
                    }
                }
                tvClockTime.setText(String.format("今日打卡%d次", clockCount));
                // currentDay is recorded only after the views are filled, so the repeat-request
                // guard only skips days that loaded successfully.
                currentDay = FormHelper.format("yyyy-MM-dd", day.getTimeInMillis());
            }
        });
    }

    private void loadMonthStatistics(final Calendar day) {
        // Each returned statistic marks one day on the calendar. The day comes from parsing the
        // date string, with the month converted to 1 to 12 for the library.
        getP().loadClockStatistics(getUserId(), day, new SimpleStatusCallback<List<StatisticsCalendarBean.Statistics>>() {
            @Override
            public void onSuccess(List<StatisticsCalendarBean.Statistics> data) {
                for (StatisticsCalendarBean.Statistics statistics : data) {
                    Calendar date = TimeSyncUtil.getCalendar();
                    date.setTimeInMillis(FormHelper.parse("yyyy-MM-dd", statistics.date));
                    int year = date.get(Calendar.YEAR);
                    int month = date.get(Calendar.MONTH) + 1;
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    String status = statistics.status;
                    int type;
                    // Every status except NORMAL, including OTHER and unknown values that map to
                    // -1, gets the abnormal marker. For example, a LATE day maps to 3 and is
                    // marked "异常", while a NORMAL day is marked "正常".
                    switch (status) {
                        case "NORMAL":// 正常
                            type = 0;
                            break;
                        case "ABSENT":// 旷工
                            type = 1;
                            break;
                        case "LACK":// 缺卡
                            type = 2;
                            break;
                        case "LATE":// 迟到
                            type = 3;
                            break;
                        case "LEAVE_EARLY":// 早退
                            type = 4;
                            break;
                        case "REST":// 休息
                            type = 5;
                            break;
                        case "OTHER":
                            type = 6;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    // 除正常外都标记为异常
                    if (type != 0) {
                        addScheme(year, month, day, Color.parseColor("#FAAB1D"), "异常");
                        continue;
                    }
                    int color = Color.parseColor("#1384FF");
                    addScheme(year, month, day, color, "正常");
                }
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                super.onFail(msg, e);
            }
        });
    }

    /**
     * Month is 1 to 12, as the library uses. Each call adds one scheme for the given day and color
     * to the calendar view.
     */
    public void addScheme(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.addScheme(color, text);
        calendarView.addSchemeDate(calendar);
    }
}
