/*
 * Lets the user register which meals (breakfast, lunch, dinner or none) they will take at a chosen
 * canteen on a chosen day. The presenter delivers the canteen list to onNotifyDataChange. That
 * method fills a drop-down popup, selects the first canteen and sets the day, then loads that
 * day's existing registration. Each later change of canteen or day calls loadDinnerSituation
 * again, which resets the check boxes from the server record. The calendar field holds the chosen
 * day and canteenBean the chosen canteen; submit, the time picker and loadDinnerSituation all read
 * them, so canteenBean must be set by onNotifyDataChange first.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.bean.CanteenBeanExt;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chen.easy_view.EasyView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MealRegistrationActivity extends EvToolbarActivity<MealRegistrationPresenter, List<CanteenBeanExt>> {

    @BindView(R.id.ctv_week_same)
    CheckedTextView ctvWeekSame;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ctv_canteen)
    CheckedTextView ctvCanteen;
    /**
     * Created once, on the first onNotifyDataChange, and reused for every later canteen list.
     */
    CanteenPopupWindow<CanteenBeanExt> canteenChoicePopupWindow;
    @BindView(R.id.cb_breakfast)
    CheckBox cbBreakfast;
    @BindView(R.id.cb_lunch)
    CheckBox cbLunch;
    @BindView(R.id.cb_dinner)
    CheckBox cbDinner;
    @BindView(R.id.cb_none)
    CheckBox cbNone;

    /**
     * The chosen day. It is passed as-is to the presenter's submit and getDinnerSituation calls,
     * so its value at call time decides which day is read or written.
     */
    Calendar calendar = TimeSyncUtil.getCalendar();
    /**
     * Starts false, so the statistics menu item stays hidden until the presenter's hasStatButton
     * answer arrives.
     */
    private boolean hasStatMenuFlag = false;

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_dining;
    }

    private CanteenBeanExt canteenBean;
    /**
     * Optional long extra in epoch milliseconds; when it is absent, getLongExtra yields -1 and the
     * canteen's default day is kept.
     */
    public static final String EXTRA_DATETIME = "datetime";
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MealRegistrationActivity.class));
    }

    public static void start(Context context, long datetime) {
        context.startActivity(startIntent(context, datetime));
    }

    /**
     * Builds the intent without starting it, for callers that need the intent itself rather than
     * an immediate launch.
     */
    public static Intent startIntent(Context context, long datetime) {
        Intent intent = new Intent(context, MealRegistrationActivity.class);
        intent.putExtra(EXTRA_DATETIME, datetime);
        return intent;
    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        // Extends the base config with this screen's layout, retry on failure, and the layout that
        // showEmpty displays when there are no canteens.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_dining_regist)
                .setRetryAble(true)
                .setEmptyView(R.layout.layout_dining_regist_empty)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The menu query and the content refresh run independently; when the menu answer arrives,
        // supportInvalidateOptionsMenu makes onPrepareOptionsMenu run again, whichever request
        // finishes first.
        loadButtonMenu();
        doRefresh();
    }

    private void loadButtonMenu() {
        getP().hasStatButton(new SimpleStatusCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                hasStatMenuFlag = o;
                supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onNotifyDataChange(List<CanteenBeanExt> data) {
        // The popup is anchored to the canteen text's parent row. Its dismiss listener unchecks
        // ctvCanteen, undoing the checked state that toggleChoiceCanteen sets before showing it.
        if (canteenChoicePopupWindow == null) {
            canteenChoicePopupWindow = new CanteenPopupWindow<CanteenBeanExt>(this);
            canteenChoicePopupWindow.setAnchorView(
                    (View) ctvCanteen.getParent());
            canteenChoicePopupWindow.setDropDownGravity(Gravity.BOTTOM);
            canteenChoicePopupWindow.setListener(new CanteenPopupWindow.OnCanteenSelectedListener<CanteenBeanExt>() {
                @Override
                public void onCanteenSelected(int pos, CanteenBeanExt ext) {
                    setBeanView(ext);
                    loadDinnerSituation();
                }
            });
            canteenChoicePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ctvCanteen.setChecked(false);
                }
            });
        }

        // The list is handed over on every refresh, so the popup entries always match the latest
        // data.
        canteenChoicePopupWindow.setCanteenBeans(data);

        if (data != null && !data.isEmpty()) {
            canteenChoicePopupWindow.setSelectedPosition(0);

            setBeanView(data.get(0));

            // Applied after setBeanView so it overrides the default day chosen there; because the
            // test is >= 0, even an extra of 0 (the epoch) is applied.
            long datetime = getIntent().getLongExtra(EXTRA_DATETIME, -1);
            if (datetime >= 0) {
                setTime(datetime);
            }

            loadDinnerSituation();
        } else {
            // With a null or empty list no meals are loaded, and canteenBean keeps whatever it
            // held before.
            showEmpty();
        }
    }

    /**
     * When the canteen has a last valid registration day, the calendar moves to it; otherwise the
     * calendar keeps its current day. Either way setTime truncates the day and shows it in the
     * label.
     */
    private void setBeanView(CanteenBeanExt bean) {
        if (!TextUtils.isEmpty(bean.lastValidRegistrationTime)) {
            calendar.setTimeInMillis(
                    FormHelper.parse("yyyy-MM-dd", bean.lastValidRegistrationTime));
        }
        setTime(calendar.getTimeInMillis());

        this.canteenBean = bean;
        this.ctvCanteen.setText(bean.canteenName);
    }

    /**
     * Clears the hour, seconds and milliseconds in the calendar so the deadline arithmetic in
     * submit and loadDinnerSituation works from the date. The label is formatted from the time
     * passed in.
     */
    private void setTime(long time) {
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        tvTime.setText(FormHelper.format("yyyy-MM-dd", time));
    }


    /**
     * Guards against re-entry: while one handler unchecks the other boxes, their own listeners
     * fire and return at once instead of cascading.
     */
    private boolean interceptFlag = false;

    /**
     * Checking any meal unchecks "none", while unchecking a meal changes nothing else; together
     * with onCheckNone this keeps "none" exclusive of the three meals.
     */
    @OnCheckedChanged({R.id.cb_breakfast, R.id.cb_lunch, R.id.cb_dinner})
    public void onCheckOne(CompoundButton buttonView, boolean isChecked) {
        if (interceptFlag) {
            return;
        }

        if (isChecked) {
            interceptFlag = true;
            cbNone.setChecked(false);
            interceptFlag = false;
        }
    }

    @OnCheckedChanged(R.id.cb_none)
    public void onCheckNone(CompoundButton buttonView, boolean isChecked) {
        if (interceptFlag) {
            return;
        }
        if (isChecked) {
            interceptFlag = true;
            cbBreakfast.setChecked(false);
            cbLunch.setChecked(false);
            cbDinner.setChecked(false);
            interceptFlag = false;
        }

    }

    @OnClick(R.id.ctv_canteen)
    public void toggleChoiceCanteen() {
        // Only opens the popup when it is hidden; closing it is left to the popup's own dismissal,
        // which fires the dismiss listener.
        if (!canteenChoicePopupWindow.isShowing()) {
            ctvCanteen.setChecked(true);
            canteenChoicePopupWindow.show();
        }
    }

    @OnClick(R.id.ctv_week_same)
    public void onSameWeek() {
        ctvWeekSame.setChecked(!ctvWeekSame.isChecked());
    }

    @OnClick(R.id.tv_time)
    public void onTimePicker() {
        TimeSyncUtil.getCalendar().set(Calendar.YEAR, 1990);

        if (!TextUtils.isEmpty(canteenBean.lastValidRegistrationTime)) {
            TimeSyncUtil.getCalendar().setTimeInMillis(
                    FormHelper.parse("yyyy-MM-dd", canteenBean.lastValidRegistrationTime));
        }

        // The picker opens on the shared calendar. A pick is rejected when the canteen has no last
        // valid registration day, or when the picked day is after it. The check compares
        // zero-padded yyyy-MM-dd strings, which sort in date order: day 05 sorts before day 10 of
        // the same month, so day 05 is accepted when day 10 is the limit.
        FormHelper.showDayPick(this, calendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                if (TextUtils.isEmpty(canteenBean.lastValidRegistrationTime)) {
                    ToastUtil.showToast("没有可报餐的日期");
                    return;
                }
                String timeDate = FormHelper.format("yyyy-MM-dd", date.getTime());
                if (timeDate.compareToIgnoreCase(canteenBean.lastValidRegistrationTime) > 0) {
                    ToastUtil.showToast(String.format(
                            "%s未开放报餐",
                            FormHelper.format("MM月dd日", date.getTime())));
                    return;
                }
                setTime(date.getTime());
                loadDinnerSituation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A popup still showing is dismissed before destruction so its window does not outlive the
        // activity.
        if (canteenChoicePopupWindow != null) {
            if (canteenChoicePopupWindow.isShowing()) {
                canteenChoicePopupWindow.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public MealRegistrationPresenter createPresenter() {
        return new MealRegistrationPresenter();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // At least one box must be checked; an empty selection only shows a toast.
        if (!cbBreakfast.isChecked() && !cbLunch.isChecked() && !cbDinner.isChecked() && !cbNone.isChecked()) {
            ToastUtil.showToast("请选择报餐内容");
            return;
        }
        // Returns silently when no canteen has been chosen yet.
        final CanteenBean bean = canteenBean;
        if (bean == null) return;

        // Each box becomes 1 or 0, passed on in the fixed order breakfast, lunch, dinner, none.
        int bk = cbBreakfast.isChecked() ? 1 : 0;
        int lunch = cbLunch.isChecked() ? 1 : 0;
        int dinner = cbDinner.isChecked() ? 1 : 0;
        int none = cbNone.isChecked() ? 1 : 0;

        boolean weekSame = ctvWeekSame.isChecked();

        // The first comma-separated field of canteenRule is an "HH:mm" time appended to the date
        // before the chosen day: a rule starting "17:00" closes the day at 17:00 the day before.
        Calendar beforeDayCalendar = TimeSyncUtil.getCalendar(calendar.getTimeInMillis());
        beforeDayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        long rt = FormHelper.parse("yyyy/MM/dd HH:mm",
                FormHelper.format("yyyy/MM/dd ", beforeDayCalendar.getTimeInMillis()) + bean.canteenRule.split(",")[0]);
        // The deadline is compared against the synced clock, not the device clock; once it has
        // passed, nothing is sent.
        if (TimeSyncUtil.currentTimeMillis() > rt) {
            ToastUtil.showToast("已过报餐时间~");
            return;
        }

        // On success the day is reloaded, so the boxes and button show the state the server now
        // holds.
        getP().submit(calendar, bean.id, weekSame, new int[]{bk, lunch, dinner, none}, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showToast(s);
                loadDinnerSituation();
            }
        });
    }

    @BindView(R.id.easy_view_content)
    EasyView easyViewContent;

    /**
     * Requires canteenBean to be set. onStart shows the loading view and wires the error view's
     * retry to call this method again with the current calendar and canteen.
     */
    private void loadDinnerSituation() {
        getP().getDinnerSituation(calendar,
                canteenBean.id,
                new SimpleStatusCallback<CanteenMealDTO>() {
                    @Override
                    public void onStart() {
                        easyViewContent.getLoadingView().show();
                        easyViewContent.getErrorView().setOnErrorClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadDinnerSituation();
                            }
                        });
                    }

                    @Override
                    public void onFail(CharSequence message, Throwable e) {
                        easyViewContent.getErrorView().show(message);
                    }

                    @Override
                    public void onCancel() {
                        easyViewContent.hideAll();
                    }

                    @Override
                    public void onSuccess(CanteenMealDTO dto) {
                        easyViewContent.getContentView().show();

                        // All boxes are cleared first. Unchecking triggers no side effects in
                        // onCheckOne or onCheckNone, so the server record alone decides the final
                        // state.
                        cbBreakfast.setChecked(false);
                        cbLunch.setChecked(false);
                        cbDinner.setChecked(false);
                        cbNone.setChecked(false);

                        // dinnerSelect lists the meal codes the canteen offers ("0" breakfast, "1"
                        // lunch, "2" dinner), and "none" is always shown. When dinnerSelect is
                        // empty, the visibilities set by an earlier load stay as they were.
                        if (!TextUtils.isEmpty(canteenBean.dinnerSelect)) {
                            List<String> dinnerSelects = Arrays.asList(canteenBean.dinnerSelect.split(","));
                            cbBreakfast.setVisibility(dinnerSelects.contains("0") ? View.VISIBLE : View.GONE);
                            cbLunch.setVisibility(dinnerSelects.contains("1") ? View.VISIBLE : View.GONE);
                            cbDinner.setVisibility(dinnerSelects.contains("2") ? View.VISIBLE : View.GONE);
                            cbNone.setVisibility(View.VISIBLE);
                        }

                        // Each record checks its box, with "3" meaning none, and these calls fire
                        // the check listeners. For example, records "0" then "3" end with only
                        // "none" checked, because onCheckNone clears breakfast. The week toggle
                        // takes the autoFillFlag of the last record; an empty list leaves it
                        // unchanged.
                        for (CanteenMealBean bean : dto.mealBeans) {
                            switch (bean.dinnerType) {
                                case "0":
                                    cbBreakfast.setChecked(true);
                                    break;
                                case "1":
                                    cbLunch.setChecked(true);
                                    break;
                                case "2":
                                    cbDinner.setChecked(true);
                                    break;
                                case "3":
                                    cbNone.setChecked(true);
                                    break;
                            }
                            ctvWeekSame.setChecked(TextUtils.equals(bean.autoFillFlag, "1"));
                        }
                        // A status of "1" means a registration already exists, so the button
                        // offers to change it instead of confirming a new one.
                        tvSubmit.setText(TextUtils.equals(dto.status, "1") ? "修改" : "确定");
                        if (!TextUtils.isEmpty(canteenBean.canteenRule)) {
                            // registration for a day closes on the previous day at the rule's time
                            Calendar beforeDayCalendar = TimeSyncUtil.getCalendar(calendar.getTimeInMillis());
                            beforeDayCalendar.add(Calendar.DAY_OF_MONTH, -1);
                            long rt = FormHelper.parse("yyyy/MM/dd HH:mm",
                                    FormHelper.format("yyyy/MM/dd ", beforeDayCalendar.getTimeInMillis()) + canteenBean.canteenRule.split(",")[0]);
                            // Past the deadline the screen becomes read-only: submit and the week
                            // toggle are hidden and the boxes stop responding to taps.
                            boolean gt = TimeSyncUtil.currentTimeMillis() > rt;
                            tvSubmit.setVisibility(gt ? View.GONE : View.VISIBLE);
                            ctvWeekSame.setVisibility(gt ? View.GONE : View.VISIBLE);
                            cbBreakfast.setClickable(!gt);
                            cbLunch.setClickable(!gt);
                            cbDinner.setClickable(!gt);
                            cbNone.setClickable(!gt);
                        } else {
                            tvSubmit.setVisibility(View.GONE);
                            ctvWeekSame.setVisibility(View.GONE);
                            cbBreakfast.setClickable(false);
                            cbLunch.setClickable(false);
                            cbDinner.setClickable(false);
                            cbNone.setClickable(false);
                        }
                    }
                });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-evaluated each time the menu is prepared, so the visibility follows the latest
        // hasStatMenuFlag.
        menu.findItem(R.id.action_statistics).setVisible(hasStatMenuFlag);
        return super.onPrepareOptionsMenu(menu);
    }

    //Statistics
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the statistics item is handled here; every other item goes to the superclass.
        if (item.getItemId() != R.id.action_statistics) {
            return super.onOptionsItemSelected(item);
        }
        MealStatisticsActivity.start(this);
        return true;
    }
}
