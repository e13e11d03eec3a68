/*
 * Shows one day's department attendance statistics as tabs of groups, each listing its shifts with
 * check-in progress and counts. initData builds the list, sets the day, registers the tab listener
 * and then refreshes. ClockDailyStatisticsPresenter reads mCurrentCalendar to fetch that day.
 * onNotifyDataChange rebuilds the tabs, and selecting a tab swaps that group's shifts into the
 * adapter. Picking a date in ChoiceDayDialogFragment rewrites mCurrentCalendar and refreshes
 * again. Taps on a shift's cells open detail or list screens with the same calendar and shift.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.widget.drawable.CircleProgressDrawable;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.List;

public class ClockDailyStatisticsFragment extends EvLazyFragment<ClockDailyStatisticsPresenter, DptDailyStatisticsBean> implements TabLayout.OnTabSelectedListener {

    public static ClockDailyStatisticsFragment newInstance() {
        Bundle bundle = new Bundle();
        ClockDailyStatisticsFragment fragment = new ClockDailyStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.iv_tab_more_indicator)
    ImageView ivTabMoreIndicator;

    CommonRecyclerAdapter<DptDailyStatisticsBean.ShiftDaily> adapter;

    /**
     * Shared day state: the presenter, the day dialog and every click handler read this one
     * instance, so it is updated in place rather than replaced.
     */
    Calendar mCurrentCalendar = TimeSyncUtil.getCalendar();

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Takes the base config and only swaps in the content layout and turns on retry.
        return super.getConfig().newBuilder()
            .setContentView(R.layout.fragment_day_statistics)
            .setRetryAble(true)
            .build();
    }

    @Override
    public void initData(Bundle bundle) {
        initRecycler();
        setDay(mCurrentCalendar);
        // The listener is registered before doRefresh, so the first tab selected in
        // onNotifyDataChange already fills the adapter.
        tabLayout.addOnTabSelectedListener(this);
        doRefresh();
    }

    private void initRecycler() {
        // Both scroll directions are disabled, so the list never scrolls by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new CommonRecyclerAdapter<DptDailyStatisticsBean.ShiftDaily>(getContext(), R.layout.layout_clock_dept_daily_item) {
            @Override
            protected void convert(ViewHolder holder, final DptDailyStatisticsBean.ShiftDaily shiftDaily, int layoutPos) {
                // The ring's maximum is totalNum and its progress is checkNum, drawn clockwise
                // from the top with a 5dp stroke; for 8 of 10 checked it fills four fifths and the
                // label reads "8/10".
                CircleProgressDrawable drawable = new CircleProgressDrawable(shiftDaily.totalNum, Kits.Dimens.dpToPxInt(ClockDailyStatisticsFragment.this.getContext(), 5), Color.parseColor("#1384FF"), Color.parseColor("#EFEFEF"), CircleProgressDrawable.START_ANGLE_TOP);
                drawable.setOrientation(CircleProgressDrawable.PROGRESS_ORITATION_CLOCKWISE);
                drawable.setCurProgress(shiftDaily.checkNum);
                holder.delegate().setBackground(R.id.ll_percent, drawable);
                holder.delegate().setText(R.id.tv_percent, String.format("%d/%d", shiftDaily.checkNum, shiftDaily.totalNum));
                holder.delegate().setText(R.id.tv_lack, shiftDaily.absent);
                holder.delegate().setText(R.id.tv_late, shiftDaily.late);
                holder.delegate().setText(R.id.tv_earl_leave, shiftDaily.leaveEarly);
                holder.delegate().setText(R.id.tv_outwork, shiftDaily.outWork);
                holder.delegate().setText(R.id.tv_outside, String.format("外出(%s)", shiftDaily.goOut));
                holder.delegate().setText(R.id.tv_errand, String.format("出差(%s)", shiftDaily.errand));
                holder.delegate().setText(R.id.tv_leave, String.format("请假(%s)", shiftDaily.leave));
                holder.delegate().setText(R.id.tv_rest, String.format("休息(%s)", shiftDaily.restNum));
                holder.delegate().setText(R.id.tv_time_range, String.format("%s ~ %s", shiftDaily.beginTime, shiftDaily.endTime));
                // The time range row is shown only when both groupId and shiftId are non-empty.
                holder.delegate().setVisible(R.id.ll_time_bucket, !TextUtils.isEmpty(shiftDaily.groupId) && !TextUtils.isEmpty(shiftDaily.shiftId));
                holder.delegate().setOnClickListener(R.id.tv_clock_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail link opens the detail screen without extra arguments. The
                        // status cells below open the same screen, each passing its own fixed pair
                        // of numbers.
                        ClockDailyStatDetailActivity.start(ClockDailyStatisticsFragment.this.getContext(), mCurrentCalendar, shiftDaily);
                    }
                });
                holder.delegate().setOnClickListener(R.id.ll_un_clcok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockDailyStatDetailActivity.start(ClockDailyStatisticsFragment.this.getContext(), mCurrentCalendar, shiftDaily, 1, 0);
                    }
                });
                holder.delegate().setOnClickListener(R.id.ll_late, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockDailyStatDetailActivity.start(ClockDailyStatisticsFragment.this.getContext(), mCurrentCalendar, shiftDaily, 0, 3);
                    }
                });
                holder.delegate().setOnClickListener(R.id.ll_early_leave, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockDailyStatDetailActivity.start(ClockDailyStatisticsFragment.this.getContext(), mCurrentCalendar, shiftDaily, 0, 4);
                    }
                });
                holder.delegate().setOnClickListener(R.id.ll_outside, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockDailyStatDetailActivity.start(ClockDailyStatisticsFragment.this.getContext(), mCurrentCalendar, shiftDaily, 0, 5);
                    }
                });
                holder.delegate().setOnClickListener(R.id.tv_outside, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outing, trip and leave labels open the same particular-list screen,
                        // told apart only by the key string passed first.
                        ClockParticularListActivity.start(ClockDailyStatisticsFragment.this.getContext(),"outing", mCurrentCalendar, shiftDaily);
                    }
                });
                holder.delegate().setOnClickListener(R.id.tv_errand, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockParticularListActivity.start(ClockDailyStatisticsFragment.this.getContext(),"trip", mCurrentCalendar, shiftDaily);
                    }
                });
                holder.delegate().setOnClickListener(R.id.tv_leave, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockParticularListActivity.start(ClockDailyStatisticsFragment.this.getContext(),"leave", mCurrentCalendar, shiftDaily);
                    }
                });
                holder.delegate().setOnClickListener(R.id.tv_rest, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockRestListActivity.start(ClockDailyStatisticsFragment.this.getContext(), mCurrentCalendar, shiftDaily);
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onNotifyDataChange(DptDailyStatisticsBean dStatistics) {
        // The tabs are rebuilt from scratch on each load, so a day change never leaves old groups
        // behind.
        tabLayout.removeAllTabs();
        DptDailyStatisticsBean.GroupDaily orgDaily = dStatistics.orgDaily;
        if (orgDaily != null) {
            // The org-wide tab is added already selected, which fires onTabSelected and loads its
            // shifts straight away.
            tabLayout.addTab(tabLayout.newTab().setText("全部").setTag(orgDaily), true);
        }
        List<DptDailyStatisticsBean.GroupDaily> groupDaily = dStatistics.groupDaily;
        if (groupDaily != null && !groupDaily.isEmpty()) {
            for (DptDailyStatisticsBean.GroupDaily daily : groupDaily) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(daily.groupName).setTag(daily);
                tabLayout.addTab(tab);
            }
            // Three or more tabs scroll, and fewer share the width. For example, the org tab plus
            // two groups gives 3 tabs, so the row scrolls and stays visible. The row is hidden
            // when there is only one tab.
            tabLayout.setTabMode(tabLayout.getTabCount() >= 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            tabLayout.setVisibility(tabLayout.getTabCount() <= 1 ? View.GONE : View.VISIBLE);
        } else {
            // With no groups the empty state is shown even if orgDaily exists, and tab mode and
            // visibility keep their previous values.
            showEmpty();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every tab's tag is set to a GroupDaily in onNotifyDataChange, so the cast holds for tabs
        // made there.
        DptDailyStatisticsBean.GroupDaily tag = (DptDailyStatisticsBean.GroupDaily) tab.getTag();
        setCurrentDaily(tag);
    }

    private void setCurrentDaily(DptDailyStatisticsBean.GroupDaily daily) {
        // Replaces the adapter's whole list with the selected group's shifts.
        adapter.setData(daily.shiftDaily);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick(R.id.tv_day)
    public void onSelectDay() {
        // Shown with the child fragment manager so that the dialog's getParentFragment() returns
        // this fragment.
        new ChoiceDayDialogFragment().show(getChildFragmentManager(), "ChoiceDayDialogFragment");
    }

    @Override
    public ClockDailyStatisticsPresenter createPresenter() {
        return new ClockDailyStatisticsPresenter();
    }

    private void setDay(Calendar calendar) {
        // Copies the time into the shared calendar instead of keeping the argument, so holders of
        // mCurrentCalendar see the new day.
        mCurrentCalendar.setTimeInMillis(calendar.getTimeInMillis());
        tvDay.setText(Kits.Date.getYmd(calendar.getTimeInMillis()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clock_dept_daily_statistics;
    }

    /**
     * Date picker for the statistics day. It reads and writes the parent fragment's calendar, and
     * the cast works only when shown from onSelectDay.
     */
    public static class ChoiceDayDialogFragment extends CalendarDialogFragment {
        public final static String TAG = "ChoiceDayDialogFragment";

        @Override
        public Calendar getSelectedCalendar() {
            return getDayStatisticsFragment().mCurrentCalendar;
        }

        @Override
        public void onSelectedCalendar(Calendar calendar) {
            // The day must be set before doRefresh, because the presenter formats mCurrentCalendar
            // when it builds the request.
            getDayStatisticsFragment().setDay(calendar);
            getDayStatisticsFragment().doRefresh();
        }

        private ClockDailyStatisticsFragment getDayStatisticsFragment() {
            return (ClockDailyStatisticsFragment) getParentFragment();
        }
    }
}
