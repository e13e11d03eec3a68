/*
 * Shows one user's attendance statistics for a selectable week or month, as collapsible sections
 * of records. The start method packs the user id, name and avatar into intent extras, and the
 * getters read them back on every call. initData fills the header, sets the time mode, wires
 * clicks and triggers the first load. Each load result arrives in onNotifyDataChange, which
 * rebuilds the sections; the adapter's delegates choose a row layout by section class. The shared
 * DateCalculateHelper holds the current period, which the arrow buttons move and
 * getBeginTime/getEndTime expose.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.math.BigDecimal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.MineStatsBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.leave.detail.LeaveDetailActivity;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.report.LeavingReportDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.FragmentProxyActivity;
import cn.sydavo.xmgh.project.widget.clock.RuleView;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.core.section.Section;
import com.chen.easy_view.adapter.core.section.SectionHeaderViewDelegate;
import com.chen.easy_view.adapter.core.section.SectionItemViewDelegate;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.section.OnSectionClickListener;
import com.chen.easy_view.adapter.recycler.section.SectionRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Loads MineStatsBean results through ClockMineSummaryPresenter and shows them in a sectioned
 * recycler list with a toolbar.
 */
public class ClockUserSummaryActivity extends RvToolbarActivity<ClockMineSummaryPresenter, MineStatsBean> {
    /**
     * These three keys serve both as intent extras here and as bundle keys when an attendance row
     * opens the calendar screen.
     */
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String EXTRA_USER_AVATAR = "user_avatar";
    @BindView(R.id.rule_view)
    RuleView ruleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ctv_drawer_switcher)
    CheckedTextView ctvDrawerSwitcher;
    @BindView(R.id.tv_time_desc)
    TextView tvTimeDesc;
    @BindView(R.id.siv_avatar)
    SimpleDraweeView sivAvatar;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.segment)
    SegmentTabLayout segmentTabLayout;
    @BindView(R.id.iv_time_next)
    View vTimeNext;
    @BindView(R.id.iv_time_pre)
    View vTimePre;
    /**
     * Holds the current mode (week or month) and period. Arrow clicks and tab changes update it,
     * then the label is redrawn and the data reloaded.
     */
    DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();

    /**
     * The extras set here are the only source for getTargetUserId, getUserName and getUserAvatar.
     */
    public static void start(Context context, String userId, String userName, String userAvatar) {
        Intent intent = new Intent(context, ClockUserSummaryActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_USER_AVATAR, userAvatar);
        context.startActivity(intent);
    }

    @Override
    public
    @NonNull
    RvContract.V.Config getConfig() {
        // Starts from the base configuration and only adds retry and manual refresh.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setManualRefreshAble(true)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_mine_summary;
    }

    /**
     * Order matters: initTimeRange sets the helper's mode before doRefresh loads data, so the
     * first request already uses the selected tab's period.
     */
    @Override
    public void initData(Bundle bundle) {
        String userName = getUserName();
        String userAvatar = getUserAvatar();
        tvName.setText(userName);
        PictureHelper.loadPortrait(sivAvatar, userName, userAvatar);
        // Read before initTimeRange runs, so this begin time reflects the helper's initial state,
        // not a mode chosen here. Despite the name, the value is a full "yyyy-MM-dd" date.
        String month = FormHelper.format("yyyy-MM-dd", dateCalculateHelper.getBeginTimeMills());
        ruleView.correlateSwitcher(ctvDrawerSwitcher);
        ruleView.loadRule(month, getTargetUserId());
        {
            // Set once, from the period's begin time with a weekday name. Later arrow clicks
            // change tvTimeDesc but not this label.
            tvCalendar.setText(FormHelper.format("yyyy/MM/dd (EEE)", dateCalculateHelper.getBeginTimeMills()));
        }
        initTimeRange();
        initRecycler();
        doRefresh();
    }

    public String getTargetUserId() {
        // Read fresh from the intent each time. Intent.getStringExtra returns null if the extra
        // was never put.
        return getIntent().getStringExtra(EXTRA_USER_ID);
    }

    public String getUserName() {
        return getIntent().getStringExtra(EXTRA_USER_NAME);
    }

    public String getUserAvatar() {
        return getIntent().getStringExtra(EXTRA_USER_AVATAR);
    }

    private void initRecycler() {
        // Casts the adapter to SectionRecyclerAdapter, matching what createAdapter builds.
        // OnSectionClickListener splits each click into a header click or a row click within a
        // section.
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new OnSectionClickListener((SectionRecyclerAdapter) getAdapter()) {
            @Override
            public void onHeaderClicked(RecyclerView parent, View view, Section section) {
                ((DrawerSection) section).toggle();
            }

            @Override
            public void onItemClicked(RecyclerView parent, View view, Section section, int position) {
                if (section instanceof LeaveSection) {
                    MineStatsBean.Leave item = ((LeaveSection) section).getItem(position);
                    // TextUtils.isEmpty is true for null too, so this also keeps a null type out
                    // of the string switch below, which would throw.
                    if (TextUtils.isEmpty(item.type)) {
                        return;
                    }
                    // Maps the type string to an index, then the index to a detail screen. For
                    // example, "OVERTIME" gives 1 and opens OvertimeApplyDetailActivity with myId
                    // and wiid. An unlisted type keeps -1 and the click does nothing.
                    int type = -1;
                    switch (item.type) {
                        case "LEAVE":// 请假申请
                            type = 0;
                            break;
                        case "OVERTIME":// 加班申请
                            type = 1;
                            break;
                        case "ERRAND":// 出差申请
                            type = 2;
                            break;
                        case "GO_OUT":// 外出申请
                            type = 3;
                            break;
                        case "LEAVE_XIA_MEN":
                            type = 4;
                            break;
                        case "CARD_REPLACE":// 补卡申请
                            type = 5;
                            break;
                    }
                    switch (type) {
                        case 0:
                            WorkFlowDetailActivity.start(getContext(), LeaveDetailActivity.class, item.myId, item.wiid);
                            break;
                        case 1:
                            WorkFlowDetailActivity.start(getContext(), OvertimeApplyDetailActivity.class, item.myId, item.wiid);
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
                    }
                } else if (section instanceof NormalAttendanceSection || section instanceof ExceptionAttendanceSection) {
                    MineStatsBean.Attendance item = (MineStatsBean.Attendance) section.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_USER_ID, getTargetUserId());
                    bundle.putString(EXTRA_USER_NAME, getUserName());
                    bundle.putString(EXTRA_USER_AVATAR, getUserAvatar());
                    bundle.putString("date", item.attendanceDate);
                    FragmentProxyActivity.start(getContext(), "打卡月历", ClockUserCalendarFragment.class, bundle);
                }
            }
        });
    }

    private void initTimeRange() {
        // Tab index 0 is week and index 1 is month, matching the cases in setTimeType.
        segmentTabLayout.setTabData(new String[]{"周", "月"});
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTimeType(position);
                // A tab switch changes the mode and refreshes at once. Reselecting the current tab
                // does nothing.
                doRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Applies the starting tab without loading; initData calls doRefresh afterwards.
        setTimeType(segmentTabLayout.getCurrentTab());
    }

    /**
     * Sets the helper's mode, redraws the range label and rebinds both arrow buttons.
     * setOnClickListener replaces any earlier listener, so only the last pair installed is active.
     * The two branches install the same listeners and differ only in mode. An index other than 0
     * or 1 changes nothing.
     */
    private void setTimeType(int type) {
        switch (type) {
            case 0:
                // week mode
                dateCalculateHelper.setMode(DateCalculateHelper.WEEK);
                tvTimeDesc.setText(dateCalculateHelper.timeRange());
                vTimeNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the period one step forward in the current mode, then updates the
                        // label and reloads. The previous-arrow listener below does the same with
                        // decrease.
                        dateCalculateHelper.increase();
                        tvTimeDesc.setText(dateCalculateHelper.timeRange());
                        doRefresh();
                    }
                });
                vTimePre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateCalculateHelper.decrease();
                        tvTimeDesc.setText(dateCalculateHelper.timeRange());
                        doRefresh();
                    }
                });
                break;
            case 1:
                // month mode
                dateCalculateHelper.setMode(DateCalculateHelper.MONTH);
                tvTimeDesc.setText(dateCalculateHelper.timeRange());
                vTimeNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateCalculateHelper.increase();
                        tvTimeDesc.setText(dateCalculateHelper.timeRange());
                        doRefresh();
                    }
                });
                vTimePre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateCalculateHelper.decrease();
                        tvTimeDesc.setText(dateCalculateHelper.timeRange());
                        doRefresh();
                    }
                });
                break;
        }
    }

    @Override
    public ClockMineSummaryPresenter createPresenter() {
        return new ClockMineSummaryPresenter();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // One header delegate serves every DrawerSection. Three row delegates each claim one
        // section class through isForViewType.
        SectionRecyclerAdapter adapter = new SectionRecyclerAdapter(getContext());
        adapter.addHeaderViewDelegate(new SectionHeaderViewDelegate(adapter) {
            @Override
            public boolean isForViewType(Section section) {
                return section instanceof DrawerSection;
            }

            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.layout_mine_summary_item_header, parent, false);
            }

            @Override
            public void convert(ViewHolder holder, Section section) {
                DrawerSection drawerSection = (DrawerSection) section;
                holder.delegate().setText(R.id.tv_title, drawerSection.title);
                MineStatsBean.StatisticItem item = drawerSection.item;
                // An empty or null summation shows as "0" followed by the unit. For example,
                // summation "3" with unitType u shows "3" then u.
                holder.delegate().setText(R.id.tv_num, String.format("%s%s", TextUtils.isEmpty(item.summation) ? "0" : item.summation, item.unitType));
                // Exception sections turn the count red when they have rows and dark grey when
                // empty. Any other section is always dark grey. The color is set on every bind
                // because header views are recycled.
                if (drawerSection instanceof ExceptionAttendanceSection) {
                    ExceptionAttendanceSection exSection = (ExceptionAttendanceSection) drawerSection;
                    if (exSection.item.items == null || exSection.item.items.isEmpty()) {
                        holder.delegate().setTextColor(R.id.tv_num, Color.parseColor("#333333"));
                    } else {
                        holder.delegate().setTextColor(R.id.tv_num, Color.parseColor("#FB4B4B"));
                    }
                    // For the "迟到" and "早退" sections, the sum of all rows' timeLength is appended
                    // after the count. The unit is taken from the last row. If any timeLength
                    // fails to parse, the exception is caught and nothing is appended, not even a
                    // partial sum.
                    if (TextUtils.equals(item.type, "迟到") || TextUtils.equals(item.type, "早退")) {
                        if (item.items != null && !item.items.isEmpty()) {
                            try {
                                BigDecimal totleTimeLength = BigDecimal.ZERO;
                                String unitType = "";
                                for (Object object : item.items) {
                                    if (object instanceof MineStatsBean.Attendance) {
                                        MineStatsBean.Attendance m = (MineStatsBean.Attendance) object;
                                        // The total is kept as a decimal, so fractional
                                        // durations such as 2.5 and 1.5 add up to 4.
                                        totleTimeLength = totleTimeLength.add(BigDecimal.valueOf(Double.parseDouble(m.timeLength)));
                                        unitType = m.unitType;
                                    }
                                }
                                // stripTrailingZeros drops a trailing ".0". toPlainString keeps a
                                // result such as 10, which stripping turns into 1E+1, printed as
                                // "10".
                                holder.delegate().appendText(R.id.tv_num, String.format("(共%s%s)", totleTimeLength.stripTrailingZeros().toPlainString(), unitType));
                            } catch (Throwable e) {

                            }
                        }
                    }

                } else {
                    holder.delegate().setTextColor(R.id.tv_num, Color.parseColor("#333333"));
                }
                // The arrow icon follows isUnfold, which toggle flips before redrawing the whole
                // list.
                holder.delegate().setImageResource(R.id.iv_indicator, drawerSection.isUnfold ? R.mipmap.ic_arrow_fold_gray : R.mipmap.ic_arrow_unfold_gray);
            }
        });
        // Rows of NormalAttendanceSection. The date is converted from "yyyy-MM-dd" to
        // "yyyy/MM/dd". The duration line shows only when timeLength is non-empty and the section
        // was built with hasDuration true.
        adapter.addItemViewDelegate(new SectionItemViewDelegate(adapter) {
            @Override
            public boolean isForViewType(Object o, Section section, int position) {
                return section instanceof NormalAttendanceSection;
            }

            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.layout_mine_summary_normal_item, parent, false);
            }

            @Override
            public void convert(ViewHolder holder, Section section, int position) {
                NormalAttendanceSection normalSection = (NormalAttendanceSection) section;
                MineStatsBean.Attendance item = normalSection.getItem(position);
                String formatDate = FormHelper.formatConvert(item.attendanceDate, "yyyy-MM-dd", "yyyy/MM/dd");
                holder.delegate().setText(R.id.tv_title, String.format("%s %s %s", formatDate, ClockHelper.toWeekCn(item.weekDay), item.shiftTime));
                holder.delegate().setText(R.id.tv_subtitle, String.format("%s%s", item.timeLength, item.unitType));
                holder.delegate().setVisible(R.id.tv_subtitle, !TextUtils.isEmpty(item.timeLength) && normalSection.hasDuration);
                holder.delegate().setText(R.id.tv_detail, item.location);
                holder.delegate().setVisible(R.id.tv_detail, !TextUtils.isEmpty(item.location));
            }
        });
        // Rows of ExceptionAttendanceSection. Unlike normal rows, the title uses attendanceDate
        // unconverted.
        adapter.addItemViewDelegate(new SectionItemViewDelegate(adapter) {
            @Override
            public boolean isForViewType(Object o, Section section, int position) {
                return section instanceof ExceptionAttendanceSection;
            }

            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.layout_mine_summary_exception_item, parent, false);
            }

            @Override
            public void convert(ViewHolder holder, Section section, int position) {
                ExceptionAttendanceSection exceptionSection = (ExceptionAttendanceSection) section;
                MineStatsBean.Attendance item = exceptionSection.getItem(position);
                holder.delegate().setText(R.id.tv_title, String.format("%s %s %s", item.attendanceDate, ClockHelper.toWeekCn(item.weekDay), item.shiftTime));
                // Built as timeLength plus unit, then prefixed by the section type. For example, a
                // "迟到" section row with timeLength "5" and unit u reads "上班迟到5" then u.
                String duration = String.format("%s%s", item.timeLength, item.unitType);
                if (TextUtils.equals(exceptionSection.item.type, "迟到")) {
                    duration = String.format("上班迟到%s", duration);
                }
                if (TextUtils.equals(exceptionSection.item.type, "早退")) {
                    duration = String.format("早退%s", duration);
                }
                {
                    // 没有时长时改为显示地点
                    if (TextUtils.isEmpty(item.timeLength)) {
                        if (!TextUtils.isEmpty(item.location)) {
                            duration = item.location;
                        } else {
                            duration = "";
                        }
                    }
                }
                holder.delegate().setText(R.id.tv_subtitle, duration);
                // Hidden when the text ended up empty or when the section was built with
                // hasSubTitle false (lack and absent in onNotifyDataChange).
                holder.delegate().setVisible(R.id.tv_subtitle, !TextUtils.isEmpty(duration) && exceptionSection.hasSubTitle);
                // The deal button appears only when the viewed user is the signed-in account,
                // compared against AccountProvider.getUserIdByImmediate.
                holder.delegate().setVisible(R.id.tv_deal, TextUtils.equals(getTargetUserId(), AccountProvider.getUserIdByImmediate()));
                holder.delegate().setOnClickListener(R.id.tv_deal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Combines the row's date and shift start into one "yyyy-MM-dd HH:mm"
                        // string and parses it to milliseconds.
                        long time = FormHelper.parse("yyyy-MM-dd HH:mm", String.format("%s %s", item.attendanceDate, item.shiftTime));
                        String _clockId = item.shiftAttachId;
                        String _recordId = item.recordId;
                        String _attendanceTypeCode = item.attendanceType;
                        String code = null;
                        // Maps attendance type to a code: "WORK" gives "1", "DUTY" gives "2",
                        // "OVERTIME" gives "3". Any other value passes "" to the dialog.
                        switch (_attendanceTypeCode) {
                            case "WORK":/*上班*/
                                code = "1";
                                break;
                            case "DUTY":
                                code = "2";
                                break;
                            case "OVERTIME":/*加班*/
                                code = "3";
                                break;
                        }
                        code = code == null ? "" : code;
                        ApplyLackDialogFragment.show(getSupportFragmentManager(), time, _clockId, _recordId, code);
                    }
                });
            }
        });
        // Rows of LeaveSection, which use the same type-string-to-index mapping as the click
        // handler.
        adapter.addItemViewDelegate(new SectionItemViewDelegate(adapter) {
            @Override
            public boolean isForViewType(Object o, Section section, int position) {
                return section instanceof LeaveSection;
            }

            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.layout_mine_summary_other_item, parent, false);
            }

            @Override
            public void convert(ViewHolder holder, Section section, int position) {
                MineStatsBean.Leave item = ((LeaveSection) section).getItem(position);
                // Rows with an empty type get cleared text, so a recycled view does not keep its
                // previous text.
                if (TextUtils.isEmpty(item.type)) {
                    holder.delegate().setText(R.id.tv_title, "");
                    holder.delegate().setText(R.id.tv_subtitle, "");
                    return;
                }
                int type = -1;
                switch (item.type) {
                    case "LEAVE":// 请假申请
                        type = 0;
                        break;
                    case "OVERTIME":// 加班申请
                        type = 1;
                        break;
                    case "ERRAND":// 出差申请
                        type = 2;
                        break;
                    case "GO_OUT":// 外出申请
                        type = 3;
                        break;
                    case "LEAVE_XIA_MEN":
                        type = 4;
                        break;
                    case "CARD_REPLACE":// 补卡申请
                        type = 5;
                        break;
                }
                // Only "LEAVE" rows show leaveType as the title and the time range plus duration
                // beneath it. Every other index, including -1 for unlisted types, shows the
                // duration as the title and the range as the subtitle.
                switch (type) {
                    case 0:
                        holder.delegate().setText(R.id.tv_title, item.leaveType);
                        holder.delegate().setText(R.id.tv_subtitle, String.format("%s ~ %s %s%s", item.startTime, item.overTime, item.timeLength, item.unitType));
                        break;
                    default:
                        holder.delegate().setText(R.id.tv_title, String.format("%s%s", item.timeLength, item.unitType));
                        holder.delegate().setText(R.id.tv_subtitle, String.format("%s ~ %s", item.startTime, item.overTime));
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * Public read-outs of the helper's current period in milliseconds, so they change whenever the
     * mode or period moves.
     */
    public long getBeginTime() {
        return dateCalculateHelper.getBeginTimeMills();
    }

    public long getEndTime() {
        return dateCalculateHelper.getEndTimeMills();
    }

    @Override
    public void onNotifyDataChange(boolean isClear, MineStatsBean data) {
        SectionRecyclerAdapter adapter = (SectionRecyclerAdapter) getAdapter();
        if (isClear)
            adapter.clearSection(false);
        // The boolean decides whether rows show their second line: true for normal, rest, late,
        // leave-early and duty; false for lack, absent and out-work.
        adapter.addSection(new NormalAttendanceSection(data.normal, true), false);
        adapter.addSection(new NormalAttendanceSection(data.rest, true), false);
        adapter.addSection(new ExceptionAttendanceSection(data.late, true), false);
        adapter.addSection(new ExceptionAttendanceSection(data.leaveEarly, true), false);//早退情况
        adapter.addSection(new ExceptionAttendanceSection(data.lack, false), false);// 上下班未刷次数(缺卡)
        adapter.addSection(new ExceptionAttendanceSection(data.absent, false), false);//旷工情况
        adapter.addSection(new NormalAttendanceSection(data.outWork, false), false);// 外勤次数
        adapter.addSection(new LeaveSection(data.overtime), false);
        adapter.addSection(new LeaveSection(data.leave), false);
        adapter.addSection(new LeaveSection(data.goOut), false);
        adapter.addSection(new LeaveSection(data.errand), false);
        adapter.addSection(new NormalAttendanceSection(data.duty, true), false);
        adapter.notifyDataSetChanged();
    }

    /**
     * A section whose header shows a title and total, and whose rows appear only while unfolded.
     * The title is the StatisticItem's type. getItemCount reports 0 while folded, so only the
     * header takes a list position. getItem indexes items directly; the adapter asks only for
     * positions below getItemCount, and that count is 0 when items is null.
     */
    private abstract class DrawerSection<T> extends Section<T> {
        public String title;
        public boolean isUnfold = false;
        public MineStatsBean.StatisticItem<T> item;

        public DrawerSection(String title, MineStatsBean.StatisticItem<T> item) {
            super(true, false);
            this.title = title;
            this.item = item;
        }

        @Override
        public int getItemCount() {
            return isUnfold ? getItemCountByUnflod() : 0;
        }

        /**
         * Counts rows whether folded or not; a null items list counts as 0.
         */
        public int getItemCountByUnflod() {
            return item.items == null ? 0 : item.items.size();
        }

        @Override
        public T getItem(int position) {
            return item.items.get(position);
        }

        /**
         * Flips the fold state and redraws the entire list rather than inserting or removing the
         * section's rows.
         */
        public void toggle() {
            isUnfold = !isUnfold;
            ClockUserSummaryActivity.this.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Attendance rows whose duration line visibility depends on hasDuration.
     */
    private class NormalAttendanceSection extends DrawerSection<MineStatsBean.Attendance> {
        private boolean hasDuration;

        public NormalAttendanceSection(MineStatsBean.StatisticItem<MineStatsBean.Attendance> item, boolean hasDuration) {
            super(item.type, item);
            this.hasDuration = hasDuration;
        }
    }

    private class ExceptionAttendanceSection extends DrawerSection<MineStatsBean.Attendance> {
        /**
         * The true default is always replaced by the constructor argument.
         */
        private boolean hasSubTitle = true;

        public ExceptionAttendanceSection(MineStatsBean.StatisticItem<MineStatsBean.Attendance> item, boolean hasSubTitle) {
            super(item.type, item);
            this.hasSubTitle = hasSubTitle;
        }
    }

    /**
     * Leave-style records. The section has no flag, so its row delegate always fills both text
     * lines.
     */
    private class LeaveSection extends DrawerSection<MineStatsBean.Leave> {
        public LeaveSection(MineStatsBean.StatisticItem<MineStatsBean.Leave> item) {
            super(item.type, item);
        }
    }
}
