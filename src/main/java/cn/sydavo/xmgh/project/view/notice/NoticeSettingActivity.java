/*
 * Lets the user choose which notice channels are on and edit a list of reminder offsets, and
 * stores every change through NoticeProvider as soon as it is made. initData loads the four
 * channel flags into the check boxes and builds the reminder list, then refreshes so the presenter
 * supplies the stored reminders to onNotifyDataChange. Each edit or delete changes the adapter's
 * own list in place, passes the whole list to the presenter for saving, and redraws the rows once
 * the save succeeds. A null entry in that list stands for an empty row that has no reminder yet.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.ScheduleTimeBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.common.adapter.SwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

import com.chen.easy_view.adapter.core.ViewHolder;

import java.util.List;

/**
 * 消息提醒设置Activity
 */

public class NoticeSettingActivity extends EvToolbarActivity<NoticeSettingPresenter, List<ScheduleTimeBean>> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeSettingActivity.class));
    }

    @BindView(R.id.ctv_sysytem) CheckedTextView ctvSystem;
    @BindView(R.id.ctv_sms) CheckedTextView ctvSms;
    @BindView(R.id.ctv_email) CheckedTextView ctvEmail;
    @BindView(R.id.ctv_im) CheckedTextView ctvIm;
    @BindView(R.id.recycler_remind_time_before) RecyclerView recyclerRemindTimeBefore;

    SimpleSwipeRecyclerAdapter<ScheduleTimeBean> remindTimeBeforeAdapter;

    /**
     * The adapter is created in initRemindBeforeView, which initData runs before onRefresh, so it
     * exists before any data arrives.
     */
    @Override
    public void onNotifyDataChange(@Nullable List<ScheduleTimeBean> data) {
        remindTimeBeforeAdapter.setData(data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each box shows the flag already stored, so the screen opens in the saved state.
        ctvSystem.setChecked(NoticeProvider.getNoticeSetSysMsg());
        ctvSms.setChecked(NoticeProvider.getNoticeSetMobileMsg());
        ctvEmail.setChecked(NoticeProvider.getNoticeSetEmail());
        ctvIm.setChecked(NoticeProvider.getNoticeSetIm());
        initRemindBeforeView();
        onRefresh();
    }

    private void initRemindBeforeView() {
        // Rows never scroll inside this list; the layout manager refuses vertical scrolling.
        recyclerRemindTimeBefore.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerRemindTimeBefore.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The swipe adapter gets the row layout, a width of 60 dp converted to pixels, the
        // container id and the option view id.
        recyclerRemindTimeBefore.setAdapter(remindTimeBeforeAdapter = new SimpleSwipeRecyclerAdapter<ScheduleTimeBean>(this,
                R.layout.layout_notice_settings_after_option_item,
                Kits.Dimens.dpToPxInt(getContext(), 60), R.id.ll_container, R.id.iov_remind_time) {

            @Override
            protected void convert(ViewHolder holder, ScheduleTimeBean bean, int position) {
                ItemOptionView optionView = (ItemOptionView) holder.getView(R.id.iov_remind_time);
                // Row 0 is always titled "结束前" and every later row "添加提醒".
                optionView.setTitle(position == 0 ? "结束前":"添加提醒");
                // Rows are reused, so a listener left from an earlier binding, holding another
                // bean and position, is removed before this row's listener is added.
                optionView.clearOnItemChangeListener();
                // Each bracket pairs the text shown with a value in minutes; picking "[1小时:60]"
                // sets display "1小时" and value "60".
                optionView.setOptionAction(FormHelper.generateCustomOptionImpl(
                        "[5分钟:5],[10分钟:10],[15分钟:15],[30分钟:30],[1小时:60],[2小时:120],[1天前:1440],[2天前:2880]"));
                // A null bean shows an empty value and an empty display.
                optionView.setItemSilent(bean != null ? String.valueOf(bean.timeMinute) : "", bean != null ? bean.timeCn : "");
                optionView.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
                    @Override
                    public void onItemChange(ItemView view, Item item) {
                        // This check looks at the list before the set below. With a list of
                        // [null], the last entry is this same row, so nothing is appended and the
                        // list becomes [bean].
                        ScheduleTimeBean timeBean = bean;
                        // 添加一条
                        if ((timeBean == null || timeBean.timeMinute <= 0) && !item.isEmpty()
                                && getDatas().get(getDatas().size() - 1) != null) {
                            getDatas().add(null);
                        }
                        // 设置值
                        if (timeBean == null) {
                            getDatas().set(position, timeBean = new ScheduleTimeBean());
                        }
                        timeBean.timeCn = item.display;
                        // An empty value becomes 0 minutes; otherwise "30" becomes 30.
                        timeBean.timeMinute = !android.text.TextUtils.isEmpty(item.value) ? Integer.parseInt(item.value) :0;

                        // The whole list is saved, including any null rows, and the rows are
                        // redrawn only after the save succeeds.
                        getP().setRemindTimesForBefore(getDatas(), new SimpleStatusCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                notifyDataSetChanged();
                            }
                        });

                    }
                });

                // Row 0 can never be swiped away. Without swipe holders, the delete button shows
                // only on rows that are neither first nor last.
                if (holder instanceof SwipeRecyclerAdapter.SwipeViewHolder) {
                    ((SwipeRecyclerAdapter.SwipeViewHolder)holder).setEnable(position != 0);
                } else {
                    holder.delegate().setVisible(R.id.tv_item_delete, position != 0 && position < getItemCount() - 1);
                }

                // 删除该条提醒
                holder.delegate().setOnClickListener(R.id.tv_item_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is the one captured when the row was bound; the redraw
                        // after a successful save binds every row again with its current position.
                        getDatas().remove(position);
                        getP().setRemindTimesForBefore(getDatas(), new SimpleStatusCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Uses the base configuration with this screen's layout swapped in.
        return super.getConfig().newBuilder().setContentView(R.layout.activity_setting_notice).build();
    }

    @Override
    public NoticeSettingPresenter createPresenter() {
        return new NoticeSettingPresenter();
    }


    @OnClick({R.id.ctv_sysytem, R.id.ctv_sms, R.id.ctv_email, R.id.ctv_im})
    public void onCtvClick(View view) {
        ((CheckedTextView)view).toggle();
        switch (view.getId()) {
        case R.id.ctv_sysytem:
            NoticeProvider.setNoticeSetSysMsg(ctvSystem.isChecked());
            break;
        case R.id.ctv_sms:
            NoticeProvider.setNoticeSetMobileMsg(ctvSms.isChecked());
            break;
        case R.id.ctv_email:
            NoticeProvider.setNoticeSetEmail(ctvEmail.isChecked());
            break;
        case R.id.ctv_im:
            NoticeProvider.setNoticeSetIm(ctvIm.isChecked());
            break;
        default:
            break;
        }
    }
}
