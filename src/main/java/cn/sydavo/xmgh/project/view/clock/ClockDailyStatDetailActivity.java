/*
 * Shows one department's attendance for a date and shift as two top tabs, checked in and not
 * checked in, each split into sub tabs with head counts, over a list of the people in the chosen
 * sub tab. The presenter loads the counts; onNotifyDataChange rebuilds the top tabs, setSubTabs
 * rebuilds the sub tabs and loadList fetches people for the current tab and subTab pair. The tab
 * and subTab fields are the shared state: the launch intent sets them first, and tab selections
 * change them afterward. Tapping a person opens that person's check-in calendar for the same date.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DeptDailyGeneralBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.FragmentProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 部门当日考勤概况: 已打卡/未打卡两页, 各按状态分类显示人数, 点分类列出人员
 */
public class ClockDailyStatDetailActivity extends EvToolbarActivity<ClockDailyStatDetailPresenter, DeptDailyGeneralBean> {

    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_SHIFT_DAILY = "shift_daily";
    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_SUB_TAB = "sub_tab";

    /**
     * Top tab positions; they also choose which name and type arrays the sub tabs use.
     */
    private static final int TAB_CHECK_DONE = 0;
    private static final int TAB_CHECK_UNDO = 1;

    /**
     * 分类的名称和请求时的type, 顺序即start(...)里的下标
     */
    private static final String[] DONE_NAMES = {"已打卡", "正常", "缺卡", "迟到", "早退", "外勤"};
    /**
     * Parallel to DONE_NAMES and to the counts order in counts(), so the same index gives a sub
     * tab's label, head count and request type.
     */
    private static final String[] DONE_TYPES = {"check", "normal", "lack", "late", "leaveEarly", "outWork"};
    private static final String[] UNDO_NAMES = {"未打卡", "旷工", "请假", "外出", "出差", "离厦"};
    private static final String[] UNDO_TYPES = {"uncheck", "absent", "leave", "goOut", "errand", "leaveXiaMen"};

    TabLayout tabLayout;
    TabLayout tabLayoutSub;
    RecyclerView recyclerView;

    private CommonRecyclerAdapter<DptDailyStatDetailBean.DailyItem> adapter;
    private DeptDailyGeneralBean general;
    private int tab;
    private int subTab;
    private Disposable listDisposable;

    /**
     * Opens on the checked-in tab with its first sub tab.
     */
    public static void start(Context context, Calendar date, DptDailyStatisticsBean.ShiftDaily shiftDaily) {
        start(context, date, shiftDaily, TAB_CHECK_DONE, 0);
    }

    /**
     * @param tab    0 已打卡, 1 未打卡
     * @param subTab 该页的分类下标
     */
    public static void start(Context context, Calendar date, DptDailyStatisticsBean.ShiftDaily shiftDaily, int tab, int subTab) {
        Intent intent = new Intent(context, ClockDailyStatDetailActivity.class);
        // The date is sent as a day-precision string, so the time part of the Calendar is dropped.
        intent.putExtra(EXTRA_DATE, FormHelper.format("yyyy-MM-dd", date.getTimeInMillis()));
        intent.putExtra(EXTRA_SHIFT_DAILY, shiftDaily);
        intent.putExtra(EXTRA_TAB, tab);
        intent.putExtra(EXTRA_SUB_TAB, subTab);
        context.startActivity(intent);
    }

    private String getDate() {
        return getIntent().getStringExtra(EXTRA_DATE);
    }

    private DptDailyStatisticsBean.ShiftDaily getShiftDaily() {
        return getIntent().getParcelableExtra(EXTRA_SHIFT_DAILY);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_clock_daily_stat_detail)
                .setRetryAble(true)
                .build();
    }

    @Override
    public ClockDailyStatDetailPresenter createPresenter() {
        // The presenter gets the same date and shift that this screen sends with its list
        // requests.
        return new ClockDailyStatDetailPresenter(getDate(), getShiftDaily());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DptDailyStatisticsBean.ShiftDaily shiftDaily = getShiftDaily();
        // Falls back to the bare date when there is no shift or the shift has no name.
        setTitle(shiftDaily != null && !TextUtils.isEmpty(shiftDaily.shiftName)
                ? getDate() + " " + shiftDaily.shiftName : getDate());
        tab = getIntent().getIntExtra(EXTRA_TAB, TAB_CHECK_DONE);
        subTab = getIntent().getIntExtra(EXTRA_SUB_TAB, 0);

        View content = getEasyView().getContentView().getView();
        tabLayout = content.findViewById(R.id.tabLayout);
        tabLayoutSub = content.findViewById(R.id.tabLayout_sub);
        recyclerView = content.findViewById(R.id.recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new CommonRecyclerAdapter<DptDailyStatDetailBean.DailyItem>(this, R.layout.layout_clock_day_detail_item) {
            @Override
            protected void convert(ViewHolder holder, DptDailyStatDetailBean.DailyItem item, int position) {
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.ic_head), item.userName, item.icon);
                holder.delegate().setText(R.id.tv_name, item.userName);
                holder.delegate().setText(R.id.tv_org, item.orgName);
                // Shows the item's status when it has one and its type otherwise.
                holder.delegate().setText(R.id.tv_status, !TextUtils.isEmpty(item.status) ? item.status : item.type);
            }
        };
        recyclerView.setAdapter(adapter);
        // 点人员打开其打卡月历
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, View view, int position) {
                DptDailyStatDetailBean.DailyItem item = adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The calendar fragment reads these keys from its arguments.
                bundle.putString("user_id", item.userId);
                bundle.putString("user_name", item.userName);
                bundle.putString("user_avatar", item.icon);
                bundle.putString("date", getDate());
                FragmentProxyActivity.start(getContext(), "打卡月历", ClockUserCalendarFragment.class, bundle);
            }
        });
        // Only the counts are loaded here; the person list loads once the tabs exist.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(DeptDailyGeneralBean data) {
        general = data;
        // Old listeners are removed before the tabs are rebuilt. The new listener is added after
        // the tabs, so the initial selection does not trigger it, and setSubTabs is called
        // directly instead.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        // A missing group falls back to a default-constructed one so the labels can still read its
        // counts.
        DeptDailyGeneralBean.CheckDone done = data.checkDone != null ? data.checkDone : new DeptDailyGeneralBean.CheckDone();
        DeptDailyGeneralBean.CheckUndo undo = data.checkUndo != null ? data.checkUndo : new DeptDailyGeneralBean.CheckUndo();
        // The label carries the count, e.g. check 12 gives "已打卡(12)"; the tab matching the current
        // tab field starts selected.
        tabLayout.addTab(tabLayout.newTab().setText(String.format("已打卡(%d)", done.check)), tab == TAB_CHECK_DONE);
        tabLayout.addTab(tabLayout.newTab().setText(String.format("未打卡(%d)", undo.uncheck)), tab == TAB_CHECK_UNDO);
        tabLayout.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                tab = selected.getPosition();
                // Switching the top tab resets to the first sub tab, whose count is the group
                // total.
                subTab = 0;
                setSubTabs();
            }
        });
        setSubTabs();
    }

    /**
     * 分类页签带人数, 选中后加载该分类人员
     */
    private void setSubTabs() {
        tabLayoutSub.clearOnTabSelectedListeners();
        tabLayoutSub.removeAllTabs();
        // A tab other than 1 is treated as the checked-in tab.
        String[] names = tab == TAB_CHECK_UNDO ? UNDO_NAMES : DONE_NAMES;
        int[] counts = counts();
        for (int i = 0; i < names.length; i++) {
            // Only the sub tab at the current subTab index starts selected, e.g. after a launch
            // with subTab 3 on the checked-in tab, the late sub tab is selected.
            tabLayoutSub.addTab(tabLayoutSub.newTab().setText(String.format("%s(%d)", names[i], counts[i])), i == subTab);
        }
        tabLayoutSub.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                subTab = selected.getPosition();
                loadList();
            }
        });
        // Loads the list for the selection just made, because the listener was added after it.
        loadList();
    }

    /**
     * Reads general, so it may run only after onNotifyDataChange has stored the counts.
     */
    private int[] counts() {
        if (tab == TAB_CHECK_UNDO) {
            DeptDailyGeneralBean.CheckUndo undo = general.checkUndo != null ? general.checkUndo : new DeptDailyGeneralBean.CheckUndo();
            return new int[]{undo.uncheck, undo.absent, undo.leave, undo.goOut, undo.errand, undo.leaveXiaMen};
        }
        DeptDailyGeneralBean.CheckDone done = general.checkDone != null ? general.checkDone : new DeptDailyGeneralBean.CheckDone();
        return new int[]{done.check, done.normal, done.lack, done.late, done.leaveEarly, done.outWork};
    }

    private void loadList() {
        // Drops any request still running, so a slow answer for the previous sub tab cannot
        // replace the list of the new one.
        if (listDisposable != null && !listDisposable.isDisposed()) {
            listDisposable.dispose();
        }
        DptDailyStatisticsBean.ShiftDaily shiftDaily = getShiftDaily();
        Map<String, String> params = new HashMap<>();
        params.put("date", getDate());
        // An empty shift time falls back to the whole day, from 00:00 to 23:59, and missing ids
        // are sent as empty strings.
        params.put("beginTime", !TextUtils.isEmpty(shiftDaily.beginTime) ? shiftDaily.beginTime : "00:00");
        params.put("endTime", !TextUtils.isEmpty(shiftDaily.endTime) ? shiftDaily.endTime : "23:59");
        params.put("groupId", shiftDaily.groupId != null ? shiftDaily.groupId : "");
        params.put("attachId", shiftDaily.attachId != null ? shiftDaily.attachId : "");
        params.put("shiftId", shiftDaily.shiftId != null ? shiftDaily.shiftId : "");
        params.put("type", (tab == TAB_CHECK_UNDO ? UNDO_TYPES : DONE_TYPES)[subTab]);
        // Cleared before the request, so the old sub tab's people are not shown while the new ones
        // load or after a failure.
        adapter.clear();
        listDisposable = RxUtil.subscribe(Api.getAttendanceService()
                .deptDailyDetail(params)
                .compose(RxUtil.<DptDailyStatDetailBean>filterService())
                .compose(RxUtil.<DptDailyStatDetailBean>applyIoAndMain())
                .compose(this.<DptDailyStatDetailBean>bindToLifecycle()), new SimpleStatusCallback<DptDailyStatDetailBean>() {
            @Override
            public void onSuccess(@Nullable DptDailyStatDetailBean result) {
                adapter.setData(result != null ? result.data : null);
            }

            @Override
            public void onFail(CharSequence msg, Throwable t) {
                ToastUtil.showToast(msg);
            }
        }, "获取人员列表失败");
    }

    /**
     * Gives empty unselected and reselected callbacks so each listener above supplies only
     * onTabSelected; reselecting a tab therefore reloads nothing.
     */
    private static abstract class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
