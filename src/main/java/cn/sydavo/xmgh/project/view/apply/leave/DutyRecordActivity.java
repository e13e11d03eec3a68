/*
 * Lets the user pick duty records month by month and returns the picked records to the caller. The
 * caller builds the intent with startIntent, passing earlier picks, which seed selectedList. The
 * month picker starts at the current month, and each change reloads the list through the
 * presenter, which reads getMonth. Tapping a row toggles it in selectedList by ondutyRecordId and
 * redraws every row so the check marks follow. The submit menu item returns selectedList and
 * finishes. Picks survive month changes because selectedList is never cleared on reload.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.DutyRecordBean;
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

public class DutyRecordActivity extends RvToolbarActivity<DutyRecordPresenter, List<DutyRecordBean>> {

    /**
     * This is the key of the result extra that carries the selected records back to the caller.
     */
    public static final  String               RESULT_DATA   = "data";
    /**
     * This is the key under which startIntent passes the caller's earlier selection in.
     */
    public static final  String               EXTRA_SELECT  = "select";
    @BindView(R.id.iov_month) ItemOptionView iovMonth;
    /**
     * Holds picks across month reloads. contains and remove match entries by ondutyRecordId, not
     * by object identity.
     */
    private  ArrayList<DutyRecordBean> selectedList = new ArrayList<>();

    public static Intent startIntent(
            Context context, ArrayList<DutyRecordBean> data) {
        Intent intent = new Intent(context, DutyRecordActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SELECT, data);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_overtime_record;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.common_submit;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Pull-to-refresh and paging are off and only retry is allowed, so changing the month is
        // the user's way to reload the list.
        return super.getConfig().newBuilder()
                             .setManualRefreshAble(false)
                             .setRetryAble(true)
                             .setLoadMoreAble(false)
                             .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<DutyRecordBean> elements = getIntent()
                                                     .getParcelableArrayListExtra(EXTRA_SELECT);
        // A missing extra leaves the selection empty instead of failing.
        if (elements != null) {
            selectedList.addAll(elements);
        }
        String month = FormHelper.format("yyyy-MM");
        // The month is set before the change listener is attached, so this initial value does not
        // trigger a load. The doRefresh at the end of initData does the first load.
        iovMonth.setItem(month, month);

        iovMonth.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item item) {
                doRefresh();
            }
        });
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View itemView,
                            int position) {
                        // This cast holds because createAdapter returns a CommonRecyclerAdapter of
                        // DutyRecordBean.
                        CommonRecyclerAdapter<DutyRecordBean> adapter = (CommonRecyclerAdapter<DutyRecordBean>) getAdapter();
                        DutyRecordBean item = adapter.getItem(position);
                        // The toggle is decided by id. Records reloaded after a month change are
                        // new objects, but they must still match earlier picks.
                        if (contains(item)) {
                            remove(item);
                        } else {
                            add(item);
                        }
                        // Every row is redrawn, not just this one. The check state of each row is
                        // recomputed from selectedList in convert.
                        adapter.notifyDataSetChanged();
                    }
                });
        doRefresh();
    }

    /**
     * Compares ids with TextUtils.equals, so two records whose ids are both null count as the same
     * record.
     */
    private boolean contains(DutyRecordBean item) {
        for (DutyRecordBean bean :
                selectedList) {
            if (TextUtils.equals(bean.ondutyRecordId, item.ondutyRecordId)) {
                return true;
            }
        }
        return false;
    }

    private void add(DutyRecordBean item) {
        // The click handler only calls add after the id check has failed. This guard relies on the
        // bean's own equals as a second check.
        if (!selectedList.contains(item)) {
            selectedList.add(item);
        }
    }

    /**
     * Removes the first entry with the same ondutyRecordId and reports whether one was found. The
     * click handler ignores the result.
     */
    private boolean remove(DutyRecordBean item) {
        Iterator<DutyRecordBean> iterator = selectedList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().ondutyRecordId, item.ondutyRecordId)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<DutyRecordBean>(this,
                R.layout.layout_duty_record_item) {

            @Override
            protected void convert(ViewHolder holder, DutyRecordBean item, int position) {
                // The presenter already fills an empty createName with the account name. This
                // fallback covers any item that reaches the adapter without one, so the portrait
                // and title still get a name.
                String name;
                if (!TextUtils.isEmpty(item.createName)) {
                    name = item.createName;
                } else {
                    name = AccountProvider.getNameByImmediate();
                }
                // The check mark is derived from selectedList on every bind, so a recycled row
                // never keeps a stale state.
                holder.delegate().setChecked(R.id.ctv_status, DutyRecordActivity.this.contains(item));
                PictureHelper.
                        loadPortrait((SimpleDraweeView) holder.getView(R.id.iv_head),
                                name, "");
                holder.delegate().setText(R.id.tv_title, String.format("%s\u7684\u503c\u73ed", name));
                // Server timestamps arrive as yyyy-MM-dd HH:mm:ss. The expiry is shown as a date
                // only, while the start and end times keep hours and minutes.
                holder.delegate().setText(R.id.tv_over_date, String.format("\u5931\u6548\u65f6\u95f4\uff1a%s",
                        FormHelper.formatConvert(item.ondutyExpirationTime,
                                "yyyy-MM-dd HH:mm:ss",
                                "yyyy/MM/dd")));
                holder.delegate()
                        .setText(R.id.tv_total_hours, item.ondutyAdjustRestTime);
                holder.delegate()
                        .setText(R.id.tv_rest_hours, item.ondutyRemainingRestTime);
                holder.delegate().setText(R.id.tv_overtime_duration,
                        String.format("%s ~ %s", FormHelper
                                        .formatConvert(item.ondutyStartTime,
                                                "yyyy-MM-dd HH:mm:ss",
                                                "yyyy/MM/dd HH:mm"),
                                FormHelper
                                        .formatConvert(item.ondutyEndTime,
                                                "yyyy-MM-dd HH:mm:ss",
                                                "yyyy/MM/dd HH:mm")));
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<DutyRecordBean> data) {
        CommonRecyclerAdapter<DutyRecordBean> adapter = (CommonRecyclerAdapter<DutyRecordBean>) getAdapter();
        // On refresh the old rows are cleared before appending, so a month change does not mix
        // rows from two months.
        if (isRefresh) adapter.clear();
        adapter.appendData(data);
    }

    @Override
    public DutyRecordPresenter createPresenter() {
        return new DutyRecordPresenter();
    }

    /**
     * The presenter reads this on each load, so a query always uses the picker's current value.
     */
    public String getMonth() {
        return iovMonth.getItem().value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The returned list may include records from months other than the one currently shown,
        // since picks persist across reloads.
        if (id == R.id.action_sure) {
            setResult(RESULT_OK,
                    new Intent().putParcelableArrayListExtra(RESULT_DATA, selectedList));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
