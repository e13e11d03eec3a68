/*
 * Shows the people resting on one day and shift, with the same launch, list and tap flow as the
 * leave/trip list but without a type. start stores the date string and shift as extras, and
 * createPresenter builds ClockRestListPresenter from them. onNotifyDataChange loads the response
 * into the adapter from createAdapter. Tapping a row opens ClockUserCalendarFragment in
 * FragmentProxyActivity for that user and date.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyRestStatDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.FragmentProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClockRestListActivity extends RvToolbarActivity<ClockRestListPresenter, DptDailyRestStatDetailBean> {

    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_SHIFT_DAILY = "shift_daily";

    public static void start(Context context, Calendar date, DptDailyStatisticsBean.ShiftDaily shiftDaily) {
        Intent intent = new Intent(context, ClockRestListActivity.class);
        // The time of day is dropped. Only the yyyy-MM-dd day reaches the presenter and the
        // calendar screen.
        intent.putExtra(EXTRA_DATE, FormHelper.format("yyyy-MM-dd", date.getTimeInMillis()));
        // Must be non-null, since ClockRestListPresenter reads its fields directly.
        intent.putExtra(EXTRA_SHIFT_DAILY, shiftDaily);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Unlike the particular list, manual pull-to-refresh is enabled here as well as retry.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setManualRefreshAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter from createAdapter holds DailyItem rows, which the click handler relies on
        // when casting.
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener((rv, v, pos) -> {
                    DptDailyRestStatDetailBean.DailyItem dailyItem = (DptDailyRestStatDetailBean.DailyItem) adapter.getItem(pos);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", dailyItem.userId);
                    bundle.putString("user_name", dailyItem.userName);
                    bundle.putString("user_avatar", dailyItem.icon);
                    // The calendar opens on the same day string this list loaded.
                    bundle.putString("date", getDate());
                    FragmentProxyActivity.start(getContext(), "打卡月历", ClockUserCalendarFragment.class, bundle);
                });
        // The first load runs after the click listener is attached.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<DptDailyRestStatDetailBean.DailyItem>(getContext(), R.layout.layout_clock_day_detail_item) {
            @Override
            protected void convert(ViewHolder holder, DptDailyRestStatDetailBean.DailyItem item, int position) {
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.ic_head), item.userName, item.icon);
                holder.delegate().setText(R.id.tv_name, item.userName);
                holder.delegate().setText(R.id.tv_org, item.orgName);
                // Order is the field-work marker, all processType entries, all status entries,
                // then type. For example, processType ["X","Y"], null status and type "Z" give
                // "X,Y,Z". Here processType is a list, unlike the single string in the particular
                // list.
                List<String> items = new ArrayList<>();
                if (!TextUtils.isEmpty(item.officeType) && TextUtils.equals(item.officeType, "OUTSIDE")) {
                    items.add("外勤");
                }
                // A null or empty list adds nothing.
                if (item.processType != null && !item.processType.isEmpty()) {
                    items.addAll(item.processType);
                }
                if (item.status != null && !item.status.isEmpty()) {
                    items.addAll(item.status);
                }
                if (!TextUtils.isEmpty(item.type)) {
                    items.add(item.type);
                }
                holder.delegate().setText(R.id.tv_status, TextUtils.join(",", items));
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean refresh, DptDailyRestStatDetailBean detail) {
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        // A refresh replaces the rows. Otherwise new data is appended.
        if (refresh) {
            adapter.clear();
        }
        adapter.appendData(detail.data);
    }

    @Override
    public ClockRestListPresenter createPresenter() {
        // The date and shift are read from the Intent once, when the presenter is created.
        return new ClockRestListPresenter(getDate(), getShiftDaily());
    }

    private DptDailyStatisticsBean.ShiftDaily getShiftDaily() {
        return getIntent().getParcelableExtra(EXTRA_SHIFT_DAILY);
    }

    private String getDate() {
        return getIntent().getStringExtra(EXTRA_DATE);
    }
}
