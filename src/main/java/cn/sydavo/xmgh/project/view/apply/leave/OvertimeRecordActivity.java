/*
 * Lets the user pick overtime records for a chosen month and return the picks to the caller. The
 * caller opens it through startIntent with earlier picks, and initData copies them into
 * selectedList. initData also sets the month selector and reloads the list through the presenter,
 * which reads getMonth, whenever the month changes. Tapping a row toggles that record in
 * selectedList by myId and redraws every row so the check marks match. The submit menu action
 * returns selectedList and closes the screen.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OvertimeRecordBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 加班记录
 */

public class OvertimeRecordActivity extends RvToolbarActivity<OvertimeRecordPresenter, List<OvertimeRecordBean>> {
    /**
     * Intent key for the records already picked when the screen opens.
     */
    public static final String EXTRA_SELECT = "select";
    /**
     * Result key under which the picked records are returned.
     */
    public static final String RESULT_DATA = "data";

    @BindView(R.id.iov_month)
    ItemOptionView iovMonth;

    /**
     * Membership is tested by myId, not object identity. A record picked earlier still shows as
     * picked when a reload brings the same record back as a new object.
     */
    private ArrayList<OvertimeRecordBean> selectedList = new ArrayList<>();

    /**
     * lastList may be null; initData then starts with an empty selection.
     */
    public static Intent startIntent(Context context, ArrayList<OvertimeRecordBean> lastList) {
        Intent intent = new Intent(context, OvertimeRecordActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SELECT, lastList);
        return intent;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Pull-to-refresh and load-more are off and retry is on, so loading starts only from
        // doRefresh calls.
        return super.getConfig()
                .newBuilder()
                .setManualRefreshAble(false)
                .setRetryAble(true)
                .setLoadMoreAble(false)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_overtime_record;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.common_submit;
    }

    @Override
    public void initData(Bundle state) {
        // Null when the screen is opened without the extra.
        ArrayList<OvertimeRecordBean> lastList = getIntent().getParcelableArrayListExtra(EXTRA_SELECT);
        if (lastList != null) {
            selectedList.addAll(lastList);
        }

        // Label and value are the same formatted string. getMonth returns the value, and the
        // presenter sends it as the search date.
        final String currentYearAndMonth = FormHelper.format("yyyy-MM");
        iovMonth.setItem(currentYearAndMonth, currentYearAndMonth);

        iovMonth.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item item) {
                // A month change reloads the list for the new month, but keeps the selection,
                // which may include records from other months.
                doRefresh();
            }
        });

        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(
                            RecyclerView recyclerView, View itemView,
                            int position
                    ) {
                        // Looks up the tapped record through the adapter so the toggle uses the
                        // currently shown data.
                        CommonRecyclerAdapter<OvertimeRecordBean> adapter
                                = (CommonRecyclerAdapter) getAdapter();
                        OvertimeRecordBean bean = adapter.getItem(position);
                        if (OvertimeRecordActivity.this.contains(bean)) {
                            OvertimeRecordActivity.this.remove(bean);
                        } else {
                            OvertimeRecordActivity.this.add(bean);
                        }
                        // Every row is redrawn because each row's check state is computed in
                        // convert from selectedList, not stored per row.
                        adapter.notifyDataSetChanged();
                    }
                });

        // The first load runs after the month is set, so getMonth already has a value.
        doRefresh();
    }

    /**
     * Linear scan over the selection. TextUtils.equals treats two null ids as equal, so a record
     * with a null myId matches any other record with a null myId.
     */
    private boolean contains(OvertimeRecordBean bean) {
        for (OvertimeRecordBean item : selectedList) {
            if (TextUtils.equals(item.myId, bean.myId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * No duplicate check is done here; the click handler calls this only after contains returned
     * false.
     */
    private void add(OvertimeRecordBean bean) {
        selectedList.add(bean);
    }

    /**
     * Removes only the first record with a matching myId and reports whether one was found.
     */
    private boolean remove(OvertimeRecordBean bean) {
        Iterator<OvertimeRecordBean> iterator = selectedList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().myId, bean.myId)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<OvertimeRecordBean>(this, R.layout.layout_overtime_record_item) {

            @Override
            protected void convert(
                    ViewHolder holder, OvertimeRecordBean itemData,
                    int position
            ) {
                // Falls back to the signed-in user's name when the record has no creator name.
                String name = !TextUtils.isEmpty(itemData.createName)
                        ? itemData.createName
                        : AccountProvider.getNameByImmediate();

                // The check mark is recomputed from selectedList on every bind.
                holder.delegate().setChecked(R.id.ctv_status, OvertimeRecordActivity.this.contains(itemData));
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.iv_head), name, "");
                holder.delegate().setText(R.id.tv_title, String.format("%s的加班", name));

                // Server timestamps use yyyy-MM-dd HH:mm:ss. The expiry shows the date only, while
                // the span below also shows hours and minutes.
                String overDate = FormHelper.formatConvert(itemData.overtimeExpirationTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
                holder.delegate().setText(R.id.tv_over_date, String.format("失效时间：%s", overDate));
                holder.delegate().setText(R.id.tv_overtime_hours, itemData.timeLength);
                holder.delegate().setText(R.id.tv_rest_hours, itemData.overtimeRemainRrestPeriod);

                String beginTime = FormHelper.formatConvert(itemData.startTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");
                String endTime = FormHelper.formatConvert(itemData.overTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");
                holder.delegate().setText(R.id.tv_overtime_duration, String.format("%s ~ %s", beginTime, endTime));

            }
        };
    }

    @Override
    public void onNotifyDataChange(
            boolean isRefresh,
            List<OvertimeRecordBean> data
    ) {
        CommonRecyclerAdapter<OvertimeRecordBean> adapter
                = (CommonRecyclerAdapter<OvertimeRecordBean>) getAdapter();
        // A refresh replaces the rows; otherwise the new data is appended.
        if (isRefresh) {
            adapter.clear();
        }
        adapter.appendData(data);
    }

    @Override
    public OvertimeRecordPresenter createPresenter() {
        return new OvertimeRecordPresenter();
    }

    /**
     * Called by the presenter on every load to choose which month to fetch.
     */
    public String getMonth() {
        return iovMonth.getItem().value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sure) {
            // Returns the whole selection, including records picked in other months or passed in
            // at start, not just the rows now shown.
            setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_DATA, selectedList));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
