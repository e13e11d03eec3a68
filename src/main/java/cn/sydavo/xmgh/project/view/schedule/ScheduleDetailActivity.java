/*
 * Shows one schedule entry. The id and date from the launching intent go to the presenter, and
 * initData starts a load. Each loaded ScheduleDetailBean comes back through onNotifyDataChange,
 * which fills the text fields, shows or hides sections by repeat type, rebuilds the attachment
 * list and refreshes the options menu. The bean is kept in scheduleBean so onPrepareOptionsMenu
 * can decide which actions to show. Menu actions open ScheduleFormActivity for a result, or
 * confirm delete, end-of-loop and completion in dialogs that call the presenter; every successful
 * change sets RESULT_OK so the caller can refresh.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleDetailBean;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 日程表详情页面，日程表页面根据条件不同，部分内容进行隐藏
 */
public class ScheduleDetailActivity extends EvToolbarActivity<ScheduleDetailPresenter, ScheduleDetailBean> {
    /**
     * Intent extra keys. onActivityResult also reads EXTRA_ID from the form's result intent to
     * pick up a replaced id.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_DATE = "date";

    /**
     * Request codes for the two ways of opening ScheduleFormActivity; onActivityResult handles
     * both the same way.
     */
    private static final int REQUEST_FORM = 134;
    private static final int REQUEST_APPLY_LOOP_FORM = 135;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_important)
    TextView tvImportant;
    @BindView(R.id.tv_repeat_type)
    TextView tvRepeatType;
    @BindView(R.id.tv_is_whole_day)
    TextView tvIsWholeDay;
    @BindView(R.id.ll_whole_day_container)
    View llIsWholeDayContainer;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_remind_fun)
    TextView tvRemindFun;
    @BindView(R.id.tv_remind_time_before)
    TextView tvRemindTimeBefore;
    @BindView(R.id.tv_remind_time_after)
    TextView tvRemindTimeAfter;
    @BindView(R.id.tv_remind_time_expire)
    TextView tvRemindTimeExpire;

    @BindView(R.id.recycler_attr)
    RecyclerView attrRecycler;
    @BindView(R.id.tv_primary_operate)
    View vPrimaryOperate;
    @BindView(R.id.ll_repeat_tag_container)
    View llRepeatTagContainer;
    @BindView(R.id.tv_repeat_tag)
    TextView tvRepeatTag;
    @BindView(R.id.ll_duration_container)
    View llDurationContainer;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    /**
     * Last bean delivered by onNotifyDataChange. It is null until the first load, and while it is
     * null the options menu stays hidden.
     */
    ScheduleDetailBean scheduleBean;

    /**
     * Starts the page without asking for a result. A caller that must see RESULT_OK should use
     * startIntent with startActivityForResult.
     */
    public static void start(Context context, String id, String date) {
        context.startActivity(startIntent(context, id, date));
    }

    public static Intent startIntent(Context context, String id, String date) {
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_DATE, date);
        return intent;
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_schedule_detail)
                .setRetryAble(true)
                .build();
    }

    /**
     * The presenter is built from the intent extras, so the id and date must be in the intent
     * before it is created.
     */
    @Override
    protected ScheduleDetailPresenter createPresenter() {
        return new ScheduleDetailPresenter(getId(), getDate());
    }

    private String getId() {
        return getIntent().getStringExtra(EXTRA_ID);
    }

    /**
     * Updates both the intent extra and the presenter, so later getId calls, menu actions and
     * refreshes all use the new id. Changing only one would leave them out of step.
     */
    public void setId(String id) {
        getIntent().putExtra(EXTRA_ID, id);
        getP().setId(id);
    }
    private String getDate() {
        return getIntent().getStringExtra(EXTRA_DATE);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // First load; the result arrives through onNotifyDataChange.
        doRefresh();
    }



    @Override
    public void onNotifyDataChange(ScheduleDetailBean scheduleBean) {
        this.scheduleBean = scheduleBean;
        // Makes onPrepareOptionsMenu run again now that scheduleBean is set, so the menu reflects
        // the loaded entry.
        supportInvalidateOptionsMenu();

        ScheduleDetailBean.ScheduleInfo scheduleInfo = scheduleBean.scheduleInfo;

        tvContent.setText(scheduleInfo.scheduleContent);
        tvLabel.setText(scheduleInfo.scheduleLabelName);
        tvLocation.setText(scheduleInfo.address);
        tvNote.setText(scheduleInfo.note);
        // Only importance "1" shows 重要; any other value, null included, shows 一般.
        tvImportant.setText(TextUtils.equals(scheduleInfo.importantceType, "1")
                ? "重要" : "一般");
        tvRepeatType.setText(getRepeatType(scheduleInfo));

        // Dates arrive as yyyy-MM-dd and are shown as yyyy/MM/dd plus the weekday in brackets. An
        // empty date leaves the text view as it was.
        if (!TextUtils.isEmpty(scheduleInfo.startDate)) {
            tvBeginTime.setText(String.format("%s(%s)",
                    FormHelper.formatConvert(scheduleInfo.startDate, "yyyy-MM-dd", "yyyy/MM/dd"),
                    FormHelper.getDayOfWeek("yyyy-MM-dd", scheduleInfo.startDate)));
        }
        if (!TextUtils.isEmpty(scheduleInfo.endDate)) {
            tvEndTime.setText(String.format("%s(%s)",
                    FormHelper.formatConvert(scheduleInfo.endDate, "yyyy-MM-dd", "yyyy/MM/dd"),
                    FormHelper.getDayOfWeek("yyyy-MM-dd", scheduleInfo.endDate)));
        }
        // 单次可用
        boolean isOnce = TextUtils.equals(scheduleInfo.repeatType, "0");
        // A one-off entry hides the repeat-tag and duration rows and shows the whole-day row
        // instead.
        if (isOnce) {
            llRepeatTagContainer.setVisibility(View.GONE);
            llDurationContainer.setVisibility(View.GONE);

            llIsWholeDayContainer.setVisibility(View.VISIBLE);
            boolean isWholeDayYes = TextUtils.equals(scheduleInfo.isWholeDay, "1");
            tvIsWholeDay.setText(isWholeDayYes ? "是" : "否");

            // For an entry that is not whole-day, the time is appended after the date text set
            // above, so this step must run after those setText calls.
            if (!isWholeDayYes) {
                tvBeginTime.append(" " + scheduleInfo.startTime);
                tvEndTime.append(" " + scheduleInfo.endTime);
            }
        } else {
            llIsWholeDayContainer.setVisibility(View.GONE);
            llDurationContainer.setVisibility(View.VISIBLE);

            // Weekly "2" and monthly "3" build a tag from repeatLab. Daily "1" or any other value
            // hides the tag row and clears its text.
            boolean isWeek = TextUtils.equals(scheduleInfo.repeatType, "2");
            boolean isMonth = TextUtils.equals(scheduleInfo.repeatType, "3");
            if (isWeek || isMonth) {
                llRepeatTagContainer.setVisibility(View.VISIBLE);
                if (isWeek) tvRepeatTag.setText(ScheduleHelper.getWeekTag(scheduleInfo.repeatLab));
                if (isMonth) tvRepeatTag.setText(ScheduleHelper.getMonthTag(scheduleInfo.repeatLab));
            } else {
                llRepeatTagContainer.setVisibility(View.GONE);
                tvRepeatTag.setText("");
            }

            // Builds a start~end window from startTime plus the duration, in seconds. Example:
            // startTime 09:30:00 gives 34200; if getTimeMinutes yields 90, the end is 34200 + 5400
            // = 39600, shown as 09:30~11:00.
            int timeBegin = parseTimeSeconds(scheduleInfo.startTime);
            int timeEnd = timeBegin + ScheduleHelper.getTimeMinutes(scheduleInfo.unit, scheduleInfo.duration) * 60;

            String timeBeginStr = String.format("%02d:%02d",
                    (timeBegin / 3600),
                    (timeBegin % 3600) / 60
            );

            // Only the end hour wraps with % 24. Example: start 23:00 (82800) plus 120 minutes
            // gives 90000; hour 25 % 24 = 1, so the end shows as 01:00.
            String timeEndStr = String.format("%02d:%02d",
                    (timeEnd / 3600) % 24,
                    (timeEnd % 3600) / 60
            );


            String durationStr = ScheduleHelper.getTimeStr(scheduleInfo.unit, scheduleInfo.duration, "");

            tvDuration.setText(String.format("%s~%s(%s)",
                    timeBeginStr,
                    timeEndStr,
                    durationStr
            ));
        }

        tvRemindFun.setText(getRemindFunStr(scheduleInfo));
        // noticeBeforeStart and noticeBeforeEnd both use the 前 suffix, while noticeAfterEnd uses
        // 后.
        tvRemindTimeBefore.setText(getRemindTimes(scheduleBean.noticeBeforeStart, "前"));
        tvRemindTimeAfter.setText(getRemindTimes(scheduleBean.noticeBeforeEnd, "前"));
        tvRemindTimeExpire.setText(getRemindTimes(scheduleBean.noticeAfterEnd, "后"));
        setAttrRecycler(scheduleBean.attachList);

        // The complete button is shown only while status is "0".
        vPrimaryOperate.setVisibility(TextUtils.equals(scheduleInfo.status, "0") ? View.VISIBLE : View.GONE);

    }

    /**
     * @param time HH:MM:SS or HH
     * @return 把时间转成一维秒数
     */
    private static int parseTimeSeconds(String time) {
        // Missing parts count as zero, and any parse failure returns 0. Examples: "08:15" gives
        // 8*3600 + 15*60 = 29700, "8" gives 28800, and "8:xx" gives 0.
        if (TextUtils.isEmpty(time))
            return 0;
        String[] timeArr = time.split(":");
        // split returns an empty array for a string made only of colons, such as "::".
        if (timeArr.length <= 0)
            return 0;

        int h, m, s;
        try {
            h = timeArr.length >= 1 ? Integer.parseInt(timeArr[0]) : 0;
            m = timeArr.length >= 2 ? Integer.parseInt(timeArr[1]) : 0;
            s = timeArr.length >= 3 ? Integer.parseInt(timeArr[2]) : 0;
        } catch (Throwable e) {
            return 0;
        }

        return h * 60 * 60 + m * 60 + s;
    }

    /**
     * Called on every data change, so the click support, layout manager and adapter are all
     * assigned again each time, and the new adapter holds the latest list.
     */
    private void setAttrRecycler(List<ScheduleDetailBean.Attach> attachList) {
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, View view, int position) {
                //该附件列表只读，可直接取出适配器的集合直接操作
                ScheduleDetailBean.Attach item = ((CommonRecyclerAdapter<ScheduleDetailBean.Attach>)
                        attrRecycler.getAdapter()).getItem(position);
                // The item is read from the adapter currently attached, so the position matches
                // the list on screen.
                FileExtUtl.viewAttr(getContext(), item.name, item.fileSavingPath);
            }
        });
        // Turns off the list's own vertical scrolling.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        CommonRecyclerAdapter<ScheduleDetailBean.Attach> adapter =
                new CommonRecyclerAdapter<ScheduleDetailBean.Attach>(getContext(), R.layout.layout_apply_attr_detail_item) {
                    @Override
                    protected void convert(ViewHolder holder, ScheduleDetailBean.Attach item, int position) {
                        holder.delegate().setImageResource(R.id.iv_file_conver, FileExtUtl.getFileTypeCover(item.name));
                        holder.delegate().setText(R.id.tv_file_name, item.name);
                        // TextUtils.isEmpty("") is always true, so the file-size view is always
                        // hidden.
                        holder.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
                    }
                };
        adapter.setData(attachList);
        attrRecycler.setAdapter(adapter);
    }

    /**
     * Works on a copy, so removing unused entries leaves the bean's list intact. Example: entries
     * (10, unit "0", isUse "1"), (1, unit "1", isUse "1") and (5, unit "0", isUse "0") with suffix
     * 前 give "10分钟前,1小时前".
     */
    private String getRemindTimes(List<ScheduleDetailBean.NoticeTime> noticeTimes, String suffix) {
        ArrayList<ScheduleDetailBean.NoticeTime> copy = new ArrayList<>(noticeTimes);
        for (Iterator<ScheduleDetailBean.NoticeTime> iterator = copy.iterator(); iterator.hasNext(); ) {
            ScheduleDetailBean.NoticeTime noticeTime = iterator.next();
            if (!TextUtils.equals(noticeTime.isUse, "1"))
                iterator.remove();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < copy.size(); ++i) {
            ScheduleDetailBean.NoticeTime noticeTime = copy.get(i);
            if (i != 0)
                sb.append(",");

            sb.append(noticeTime.noticeSettingTime);
            // Unit "0" means minutes; any other unit is shown as hours.
            sb.append(TextUtils.equals(noticeTime.noticeSettingUnit, "0") ? "分钟" : "小时");
            sb.append(suffix);

        }
        return sb.toString();
    }

    /**
     * Null, empty and unknown codes all return an empty string.
     */
    private String getRepeatType(ScheduleDetailBean.ScheduleInfo scheduleInfo) {
        if (TextUtils.isEmpty(scheduleInfo.repeatType))
            return "";
        switch (scheduleInfo.repeatType) {
            case "0":
                return "一次性";
            case "1":
                return "每天";
            case "2":
                return "每周";
            case "3":
                return "每月";
            default:
                return "";
        }
    }

    private String getRemindFunStr(ScheduleDetailBean.ScheduleInfo scheduleInfo) {
        // noticeSendType is a comma-separated list of codes; "0,2" gives 系统消息,电子邮件. Only the whole
        // string is trimmed. A code that matches no case adds no label, but its comma separator
        // still appears.
        String remindFunStr = scheduleInfo.noticeSendType;
        if (TextUtils.isEmpty(remindFunStr)) return "";
        remindFunStr = remindFunStr.trim();
        String[] remindFuns = remindFunStr.split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < remindFuns.length; ++i) {
            if (i != 0) sb.append(",");
            switch (remindFuns[i]) {
                case "0":
                    sb.append("系统消息");
                    break;
                case "1":
                    sb.append("手机短信");
                    break;
                case "2":
                    sb.append("电子邮件");
                    break;
                case "3":
                    sb.append("即时通讯");
                    break;
            }
        }

        return sb.toString();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The period actions show for any repeat type other than "0"; modify is hidden when status
        // is "1".
        if (scheduleBean != null) {
            menu.findItem(R.id.action_apply_period_schedule).setVisible(!TextUtils.equals(scheduleBean.scheduleInfo.repeatType, "0"));
            menu.findItem(R.id.action_terminal_period_schedule).setVisible(!TextUtils.equals(scheduleBean.scheduleInfo.repeatType, "0"));
            menu.findItem(R.id.action_modify).setVisible(!TextUtils.equals(scheduleBean.scheduleInfo.status, "1"));
        }
        // Returning false before the first load keeps the menu hidden.
        return scheduleBean != null;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_schedule_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_terminal_period_schedule:
                showEndLoopScheduleDialog();
                return true;
            case R.id.action_apply_period_schedule:
                // Both form launches pass the current id and date; only this one passes the extra
                // true flag.
                ScheduleFormActivity.start(this, REQUEST_APPLY_LOOP_FORM, getId(), getDate(), true);
                return true;
            case R.id.action_modify:
                ScheduleFormActivity.start(this, REQUEST_FORM, getId(), getDate());
                return true;
            case R.id.action_delete:
                showDeleteDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_FORM:
            case REQUEST_APPLY_LOOP_FORM:
                // Only a successful result that carries data triggers a refresh. A non-empty id in
                // the result replaces the current one before the reload, so the page shows that
                // entry. RESULT_OK is then passed on to this page's caller.
                if (resultCode == RESULT_OK && data != null) {
                    String id = data.getStringExtra(EXTRA_ID);
                    if (!TextUtils.isEmpty(id))
                        setId(id);
                    doRefresh();
                    setResult(RESULT_OK);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @OnClick(R.id.tv_primary_operate)
    public void doComplete() {
        new CustomDialog.Builder(this)
                .setMessage("确定是否标记该日程完成?")
                .setNegativeButton("取消", null)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After completion the page stays open and reloads, so the complete
                        // button's visibility follows the new status.
                        getP().completeSchedule(new LoadingStatusCallback(getContext()) {
                            @Override
                            public void onSuccess(Object entity) {
                                doRefresh();
                                setResult(RESULT_OK); // 调用方需要刷新
                            }
                        });
                    }
                })
                .show();
    }

    private void showDeleteDialog() {
        new CustomDialog.Builder(this)
                .setMessage("确定要删除该日程?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After a delete the entry is gone, so the page finishes instead of
                        // refreshing.
                        getP().deleteSchedule(new LoadingStatusCallback(getContext()) {
                            @Override
                            public void onSuccess(Object entity) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                })
                .show();
    }

    private void showEndLoopScheduleDialog() {
        new CustomDialog.Builder(this)
                .setMessage("确定要结束周期日程?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ending the loop also closes the page rather than reloading it.
                        getP().endLoopSchedule(new LoadingStatusCallback(getContext()) {
                            @Override
                            public void onSuccess(Object entity) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                })
                .show();
    }
}
