/*
 * Shows a list of people who are out, on a trip or on leave for one day and shift. start packs the
 * type, date and shift into Intent extras, and createPresenter reads them back to build
 * ClockParticularListPresenter, which fetches the rows. onNotifyDataChange feeds each response
 * into the adapter made in createAdapter. initData sets the title from the type, wires row taps to
 * open a per-user clock calendar, then starts the first load.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatusDetailBean;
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

public class ClockParticularListActivity extends RvToolbarActivity<RvContract.P, DptDailyStatusDetailBean> {

    /**
     * Intent extra keys written by start and read back by type(), getDate and getShiftDaily; both
     * sides must use the same keys.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_SHIFT_DAILY = "shift_daily";

    /**
     * Accepted values for EXTRA_TYPE. The presenter switches on the same constants to choose
     * processType, so a new type needs a case in both switches.
     */
    public static final String TYPE_OUTING = "outing";
    public static final String TYPE_TRIP = "trip";
    public static final String TYPE_LEAVE = "leave";

    public static void start(Context context, String type, Calendar date, DptDailyStatisticsBean.ShiftDaily shiftDaily) {
        Intent intent = new Intent(context, ClockParticularListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // The Calendar is reduced to a yyyy-MM-dd string here, so the time of day is dropped and
        // the presenter and calendar screen only ever see the day.
        intent.putExtra(EXTRA_DATE, FormHelper.format("yyyy-MM-dd", date.getTimeInMillis()));
        // The shift travels as a Parcelable extra and must be non-null, since the presenter reads
        // its fields directly.
        intent.putExtra(EXTRA_SHIFT_DAILY, shiftDaily);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Keeps the base list configuration and only turns on retry.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The type must be non-null: a switch on a null String throws NullPointerException. An
        // unknown value leaves the title unchanged.
        switch (type()) {
            case TYPE_OUTING:
                setTitle("外出人员列表");
                break;
            case TYPE_TRIP:
                setTitle("出差人员列表");
                break;
            case TYPE_LEAVE:
                setTitle("请假人员列表");
                break;
        }

        // This is the adapter built in createAdapter, so its items are DailyItem objects.
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener((rv, v, pos) -> {
                    // The tapped position indexes the adapter's current data, so the cast holds
                    // only while the list contains DailyItem rows.
                    DptDailyStatusDetailBean.DailyItem dailyItem = (DptDailyStatusDetailBean.DailyItem) adapter.getItem(pos);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", dailyItem.userId);
                    bundle.putString("user_name", dailyItem.userName);
                    bundle.putString("user_avatar", dailyItem.icon);
                    // The calendar receives the same yyyy-MM-dd string this list was loaded for.
                    bundle.putString("date", getDate());
                    FragmentProxyActivity.start(getContext(), "打卡月历", ClockUserCalendarFragment.class, bundle);
                });

        // The first load runs after the click listener is attached.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<DptDailyStatusDetailBean.DailyItem>(getContext(), R.layout.layout_clock_day_detail_item) {
            @Override
            protected void convert(ViewHolder holder, DptDailyStatusDetailBean.DailyItem item, int position) {
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.ic_head), item.userName, item.icon);
                holder.delegate().setText(R.id.tv_name, item.userName);
                holder.delegate().setText(R.id.tv_org, item.orgName);
                // The status text is built in a fixed order: the field-work marker when officeType
                // is "OUTSIDE", then processType, then every status entry, then type, joined by
                // commas. For example, OUTSIDE, processType "A", status ["B","C"] and an empty
                // type give "外勤,A,B,C". With no parts the text is empty.
                List<String> items = new ArrayList<>();
                if (!TextUtils.isEmpty(item.officeType) && TextUtils.equals(item.officeType, "OUTSIDE")) {
                    items.add("外勤");
                }
                if (!TextUtils.isEmpty(item.processType)) {
                    items.add(item.processType);
                }
                // The status collection is skipped when Kits.Empty.check reports it empty.
                if (!Kits.Empty.check(item.status)) {
                    for (String string : item.status) {
                        items.add(string);
                    }
                }
                if (!TextUtils.isEmpty(item.type)) {
                    items.add(item.type);
                }
                holder.delegate().setText(R.id.tv_status, TextUtils.join(",", items));
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean refresh, DptDailyStatusDetailBean detail) {
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        // A refresh replaces the rows. Otherwise the response is appended after the existing ones.
        if (refresh) {
            adapter.clear();
        }
        adapter.appendData(detail.data);
    }

    @Override
    public RvContract.P createPresenter() {
        // The presenter captures the extras once, when it is created.
        return new ClockParticularListPresenter(type(), getDate(), getShiftDaily());
    }

    /**
     * Public, and also used by initData to choose the title.
     */
    public String type() {
        return getIntent().getStringExtra(EXTRA_TYPE);
    }

    private DptDailyStatisticsBean.ShiftDaily getShiftDaily() {
        return getIntent().getParcelableExtra(EXTRA_SHIFT_DAILY);
    }

    private String getDate() {
        return getIntent().getStringExtra(EXTRA_DATE);
    }
}
