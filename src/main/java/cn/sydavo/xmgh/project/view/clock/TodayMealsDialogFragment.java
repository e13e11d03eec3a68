/*
 * A dialog that reports today's clock-in time and lets the user register meals for one date.
 * loadMeals asks the presenter for meal data and switches the EasyView between loading, empty,
 * error and content states. setCurrentData takes the first entry, shows the offered meals,
 * pre-checks saved choices, and locks editing once the deadline has passed: the rule time on the
 * day before the meal date. The check handlers keep "none" exclusive of the three meals, and
 * onSubmit rechecks the deadline before sending four 0/1 flags.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.mvp.XDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.EasyView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TodayMealsDialogFragment extends XDialogFragment<TodayMealsPresenter> {

    public static final String TAG = "TodayMealsDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Centers the dialog and sizes it to its content. The window is used without a null check.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_food;
    }

    public EasyView easyView;

    //Success View:
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.cb_breakfast)
    public CheckBox ctvBreakfast;
    @BindView(R.id.cb_lunch)
    public CheckBox ctvLunch;
    @BindView(R.id.cb_dinner)
    public CheckBox ctvDinner;
    @BindView(R.id.cb_none)
    public CheckBox ctvNone;
    @BindView(R.id.cb_WeekSame)
    public CheckBox cbWeekSame;
    @BindView(R.id.tv_clock_result)
    public TextView tvClockResult;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;


    /**
     * Null until a load succeeds with data. A later load that fails or comes back empty leaves it
     * unchanged, and onSubmit just dismisses while it is null.
     */
    private CanteenMealDTO currentCanteenMealBean;


    @Override
    public void bindUI(View v) {
        // The four state views are set up before super.bindUI. Tapping the message in the error
        // view reloads.
        easyView = v.findViewById(R.id.easyview);
        easyView.setupEmptyView(R.layout.common_layout_empty);
        easyView.setupLoadingView(R.layout.common_layout_progress);
        easyView.setupErrorView(R.layout.common_layout_error);
        easyView.setupContentView(R.layout.layout_dialog_meal);
        easyView.getErrorView()
                .getView()
                .findViewById(R.id.tv_msg)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMeals();
                    }
                });
        super.bindUI(v);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        long timeMillis = TimeSyncUtil.currentTimeMillis();
        // The clock-in time shown is the synced time at the moment the dialog's data is
        // initialized, formatted as HH:mm.
        tvClockResult.setText("打卡成功，" + "今日打卡时间 " + FormHelper.format("HH:mm", timeMillis));
        loadMeals();
    }

    private void loadMeals() {
        getP().loadCanteenMeals(new SimpleStatusCallback<List<CanteenMealDTO>>() {
            @Override
            public void onStart() {
                easyView.getLoadingView()
                        .show();

                // Every check is cleared before a reload so that choices from an earlier load
                // cannot survive. Unchecking triggers the check handlers with false, which they
                // ignore.
                ctvBreakfast.setChecked(false);
                ctvLunch.setChecked(false);
                ctvDinner.setChecked(false);
                ctvNone.setChecked(false);
                cbWeekSame.setChecked(false);
            }

            @Override
            public void onSuccess(@Nullable List<CanteenMealDTO> mealDTOS) {
                if (mealDTOS == null || mealDTOS.isEmpty()) {
                    easyView.getEmptyView()
                            .show();
                    return;
                }


                easyView.getContentView()
                        .show();

                // Only the first entry is used, even when the list holds several.
                CanteenMealDTO mealDTO = mealDTOS.get(0);
                setCurrentData(mealDTO);
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                easyView.getErrorView()
                        .show();
            }
        });
    }

    public void setCurrentData(@NonNull CanteenMealDTO mealDTO) {

        currentCanteenMealBean = mealDTO;
        // Treated as the meal date in yyyy-MM-dd format. The title converts it to yyyy/MM/dd.
        String currentTime = mealDTO.lastValidRegistrationTime;

        tvTitle.setText(String.format("请选择%s就餐", FormHelper.formatConvert(currentTime, "yyyy-MM-dd", "yyyy/MM/dd")));

        CanteenBean canteenBean = mealDTO.canteenBean;
        List<CanteenMealBean> canteenMealBeans = mealDTO.canteenMealBeans;

        // show
        if (!TextUtils.isEmpty(canteenBean.dinnerSelect)) {
            // dinnerSelect is a comma-separated list of codes. For example, "0,2" shows breakfast
            // and dinner and hides lunch, while "none" is always shown. When dinnerSelect is
            // empty, visibilities keep their previous state. canteenBean is expected to be
            // non-null.
            List<String> mealSelf = Arrays.asList(canteenBean.dinnerSelect.split(","));
            ctvBreakfast.setVisibility(mealSelf.contains("0") ? View.VISIBLE : View.GONE);
            ctvLunch.setVisibility(mealSelf.contains("1") ? View.VISIBLE : View.GONE);
            ctvDinner.setVisibility(mealSelf.contains("2") ? View.VISIBLE : View.GONE);
            ctvNone.setVisibility(View.VISIBLE);
        }

        // checked
        for (CanteenMealBean bean : canteenMealBeans) {
            // Codes 0 to 3 map to breakfast, lunch, dinner and none, and any other code is
            // ignored. Each check fires the handlers below, so order matters: saved types [0,3]
            // end with none checked and breakfast unchecked.
            String dinnerType = bean.dinnerType;
            switch (dinnerType) {
                case "0":
                    ctvBreakfast.setChecked(true);
                    break;
                case "1":
                    ctvLunch.setChecked(true);
                    break;
                case "2":
                    ctvDinner.setChecked(true);
                    break;
                case "3":
                    ctvNone.setChecked(true);
                    break;
            }

            // Set once per saved entry, so the last entry's autoFillFlag decides the final state.
            cbWeekSame.setChecked(TextUtils.equals(bean.autoFillFlag, "1"));
        }

        // default button message
        // status "1" --> already filled in
        tvSubmit.setText(TextUtils.equals(mealDTO.status, "1") ? "修改" : "确定");

        // time
        // the first comma separated entry of canteenRule is the deadline time
        if (!TextUtils.isEmpty(canteenBean.canteenRule)) {
            // yyyy-MM-dd
            String day = currentTime;
            // The meal date is parsed, moved back one day (calendar.add crosses month boundaries),
            // and reformatted as "yyyy/MM/dd " plus the first rule entry, then parsed again as
            // yyyy/MM/dd HH:mm. With rule "16:00", the deadline is 16:00 on the day before the
            // meal. The rule entry must therefore be in HH:mm form.
            Calendar calendar = TimeSyncUtil.getCalendar(FormHelper.parse("yyyy-MM-dd", day));
            // day -1
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            long startTime = FormHelper.parse("yyyy/MM/dd HH:mm",
                    FormHelper.format("yyyy/MM/dd ", calendar.getTimeInMillis()) + canteenBean.canteenRule.split(",")[0]);

            // Once the deadline has passed, submit and the weekly option are hidden and the boxes
            // stop reacting to taps, leaving the saved choices read-only.
            boolean isExpired = TimeSyncUtil.currentTimeMillis() > startTime;

            tvSubmit.setVisibility(isExpired ? View.GONE : View.VISIBLE);
            cbWeekSame.setVisibility(isExpired ? View.GONE : View.VISIBLE);

            ctvBreakfast.setClickable(!isExpired);
            ctvLunch.setClickable(!isExpired);
            ctvDinner.setClickable(!isExpired);
            ctvNone.setClickable(!isExpired);
        } else {
            // Without a rule no deadline can be computed, so the dialog is shown read-only.
            tvSubmit.setVisibility(View.GONE);
            cbWeekSame.setVisibility(View.GONE);

            ctvBreakfast.setClickable(false);
            ctvLunch.setClickable(false);
            ctvDinner.setClickable(false);
            ctvNone.setClickable(false);
        }

    }

    /**
     * Set while one handler clears the other boxes, so the handlers fired by those changes return
     * at once.
     */
    private boolean interceptFlag = false;

    @OnCheckedChanged({R.id.cb_breakfast, R.id.cb_lunch, R.id.cb_dinner})
    public void onCheckOne(CompoundButton compoundButton, boolean checked) {
        // Checking any meal clears "none". Unchecking a meal changes nothing else.
        if (interceptFlag) return;
        if (checked) {
            interceptFlag = true;
            ctvNone.setChecked(false);
            interceptFlag = false;
        }
    }

    @OnCheckedChanged(R.id.cb_none)
    public void onCheckNone(CompoundButton compoundButton, boolean checked) {
        // Checking "none" clears all three meals.
        if (interceptFlag) return;
        if (checked) {
            interceptFlag = true;
            ctvBreakfast.setChecked(false);
            ctvLunch.setChecked(false);
            ctvDinner.setChecked(false);
            interceptFlag = false;
        }
    }

    @Override
    protected TodayMealsPresenter createPresenter() {
        return new TodayMealsPresenter();
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        if (currentCanteenMealBean == null) {
            dismiss();
            return;
        }

        // At least one of the four boxes must be checked before submitting.
        if (!ctvBreakfast.isChecked() && !ctvLunch.isChecked() && !ctvDinner.isChecked() && !ctvNone.isChecked()) {
            ToastUtil.showToast("请选择报餐内容");
            return;
        }
        // Flags are sent in the order breakfast, lunch, dinner, none, each as 1 for checked and 0
        // otherwise.
        int breakfast = ctvBreakfast.isChecked() ? 1 : 0;
        int lunch = ctvLunch.isChecked() ? 1 : 0;
        int dinner = ctvDinner.isChecked() ? 1 : 0;
        int none = ctvNone.isChecked() ? 1 : 0;

        boolean weekSame = cbWeekSame.isChecked();
        CanteenBean canteenBean = currentCanteenMealBean.canteenBean;

        // The deadline is recomputed at submit time because the dialog can stay open past it.
        // canteenRule is not tested for emptiness here, but the submit view is hidden whenever the
        // rule is empty.
        String currentTime = currentCanteenMealBean.lastValidRegistrationTime;
        // deadline: the day before the meal date, at the time taken from the canteen rule
        Calendar calendar = TimeSyncUtil.getCalendar(FormHelper.parse("yyyy-MM-dd", currentTime));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long canteenRuleTime = FormHelper.parse("yyyy/MM/dd HH:mm",
                FormHelper.format("yyyy/MM/dd ", calendar.getTimeInMillis()) + canteenBean.canteenRule.split(",")[0]);

        // This compares the current time with the deadline. With rule "16:00", a meal date of
        // tomorrow proceeds until today 16:00 and is rejected after it.
        if (TimeSyncUtil.currentTimeMillis() > canteenRuleTime) {
            ToastUtil.showToast("已过报餐时间~");
            return;
        }

        // On success the user sees a toast and the dialog closes. The callback is built with the
        // fragment's context.
        getP().submit(currentTime, canteenBean.id, weekSame, new int[]{breakfast, lunch, dinner, none}, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("订餐成功");
                dismiss();
            }
        });
    }
}
