/*
 * Shows the clock-in rule for one user and one day: the group name, working hours, late and early
 * rules, make-up rules, and the allowed locations and wifi entries. initData fills the header from
 * the logged-in account and then requests the data. The presenter reads getDate and
 * getTargetUserId back from this activity, and onNotifyDataChange rebuilds every section from the
 * RuleBean it receives. Three checked switchers expand or collapse the time, friendly and scope
 * sections through onDisplayChange.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.RuleBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 打卡规则页面
 */
public class DutyRuleActivity extends EvToolbarActivity<DutyRulePresenter, RuleBean> {

    /**
     * Keys for the two extras. start writes them, and getTargetUserId and getDate read them back,
     * falling back to defaults when an extra is missing or empty.
     */
    public final static String EXTRA_USER_ID = "user_id";
    public final static String EXTRA_DATE = "date";

    /**
     * 打开显示打卡规则的页面
     *
     * @param context 上下文
     * @param userId  用户Id
     * @param date    天
     */
    public static void start(Context context, String userId, String date) {
        // Either argument may be null or empty. The getters then use the logged-in user and
        // today's synced date instead.
        Intent intent = new Intent(context, DutyRuleActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Assigned by DutyRuleActivity_ViewBinding. The three fields named vs... are plain container
     * views whose visibility the switchers control.
     */
    @BindView(R.id.ll_wifi_container)
    LinearLayout llWifiContainer;
    @BindView(R.id.ll_location_container)
    LinearLayout llLocationContainer;
    @BindView(R.id.ll_clock_friendly_rule)
    View vsFriendlyRuleContent;
    @BindView(R.id.ll_clock_time_rule)
    View vsTimeRuleContent;
    @BindView(R.id.tv_working_hours)
    TextView tvWorkingHours;
    @BindView(R.id.tv_late_and_early)
    TextView tvLateAndEarly;
    @BindView(R.id.tv_humane_rule)
    TextView tvHumaneRule;
    @BindView(R.id.ll_clock_scrope_rule)
    View vsScopeRuleContent;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.ic_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Extends the parent config with this layout and enables retry.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_duty_rule)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The header always shows the logged-in account's name and portrait, even when
        // EXTRA_USER_ID names another user.
        String name = AccountProvider.getNameByImmediate();
        String portrait = AccountProvider.getPortraitByImmediate();
        tvName.setText(name);
        PictureHelper.loadPortrait(ivHead, name, portrait);
        // Requests the rule data after the header is filled.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(RuleBean data) {
        tvGroupName.setText(data.checkInGroupName);

        // Cleared first because the loops below only append, so a repeated notification would
        // otherwise stack duplicate lines. Each entry gets a trailing newline. For example,
        // worktime ["09:00-12:00","13:00-18:00"] shows as two lines followed by an empty one.
        tvWorkingHours.setText("");
        tvLateAndEarly.setText("");

        RuleBean.AttendanceTime attendanceTimes = data.attendanceTimes;
        // When attendanceTimes is null both texts stay empty. When it is present, worktime and
        // lateAndEarly are iterated directly, so both lists are expected to be non-null.
        if (attendanceTimes != null) {
            for (String worktime : attendanceTimes.worktime) {
                tvWorkingHours.append(worktime);
                tvWorkingHours.append("\n");
            }

            for (String earlyAndLate : attendanceTimes.lateAndEarly) {
                tvLateAndEarly.append(earlyAndLate);
                tvLateAndEarly.append("\n");
            }
        }

        tvHumaneRule.setText("");
        RuleBean.HumaneRule humaneRules = data.humaneRules;
        // The make-up rule is shown only when allowMakeUp is non-empty. The day span and the count
        // then follow it on their own lines.
        if (humaneRules != null && !TextUtils.isEmpty(humaneRules.allowMakeUp)) {
            tvHumaneRule.append(humaneRules.allowMakeUp);
            tvHumaneRule.append("\n");
            tvHumaneRule.append(humaneRules.allowMakeUpDaySpan);
            tvHumaneRule.append("\n");
            tvHumaneRule.append(humaneRules.allowMakeUpTimes);
        }

        // Emptied for the same reason as the texts above, so that repeated notifications do not
        // add the items twice.
        llWifiContainer.removeAllViews();
        llLocationContainer.removeAllViews();

        RuleBean.AttendanceRange attendanceRanges = data.attendanceRange;
        if (attendanceRanges != null) {

            List<String> locationArray = attendanceRanges.addressArray;
            if (locationArray != null) {
                for (String location : locationArray) {
                    // The item is inflated against the container with attachToRoot false, so it
                    // gets the container's layout params but is added explicitly. The item
                    // layout's root must be a TextView or the cast fails.
                    TextView item = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.layout_rule_location_item, llLocationContainer, false);
                    item.setText(location);
                    llLocationContainer.addView(item);
                }
            }

            List<String> wifiArray = attendanceRanges.wifiArray;
            if (wifiArray != null) {
                for (String wifi : wifiArray) {
                    TextView item = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.layout_rule_wifi_item, llWifiContainer, false);
                    item.setText(wifi);
                    llWifiContainer.addView(item);
                }
            }
        }
        // Acts as if the time switcher were clicked, so every notification flips the time section.
        // Starting unchecked, the first load checks the switcher and shows the section.
        onDisplayChange(findViewById(R.id.ctv_clock_time_rule_switcher));
    }

    @Override
    public DutyRulePresenter createPresenter() {
        return new DutyRulePresenter();
    }

    /**
     * Toggles first, and the new checked state then decides visibility: checked means VISIBLE,
     * unchecked means GONE. The view must be a CheckedTextView, and an unknown id is toggled but
     * changes no section.
     */
    @OnClick({R.id.ctv_clock_time_rule_switcher, R.id.ctv_clock_friendly_rule_switcher, R.id.ctv_clock_scrope_rule_switcher})
    public void onDisplayChange(View view) {
        CheckedTextView ctv = (CheckedTextView) view;
        ctv.toggle();
        switch (view.getId()) {
            case R.id.ctv_clock_time_rule_switcher:
                vsTimeRuleContent.setVisibility(ctv.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.ctv_clock_friendly_rule_switcher:
                vsFriendlyRuleContent.setVisibility(ctv.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.ctv_clock_scrope_rule_switcher:
                vsScopeRuleContent.setVisibility(ctv.isChecked() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Read by the presenter when it loads. It returns the extra unless that is null or empty, and
     * otherwise the logged-in user's id.
     */
    public String getTargetUserId() {
        String id = getIntent().getStringExtra(EXTRA_USER_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        return AccountProvider.getUserIdByImmediate();
    }

    public String getDate() {
        String date = getIntent().getStringExtra(EXTRA_DATE);
        if (!TextUtils.isEmpty(date)) {
            return date;
        }

        // Falls back to the synced clock rather than the device clock, formatted as yyyy-MM-dd to
        // match the extra's format.
        return FormHelper.format("yyyy-MM-dd", TimeSyncUtil.currentTimeMillis());
    }
}
