/*
 * Shows the attendance rules of a check-in group for one user. start puts the target user id into
 * the intent. initData fills the header with the name and portrait from AccountProvider and then
 * calls doRefresh. The RuleBean that ClockRulePresenter loads arrives in onNotifyDataChange, which
 * rewrites each text block and rebuilds the location and Wi-Fi lists from scratch. Each of the
 * three CheckedTextView switchers decides, by its checked state, whether its matching rule section
 * is visible or gone.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.RuleBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;

import com.facebook.drawee.view.SimpleDraweeView;

/*
 * 考勤规则
 *
 * */
public class ClockRuleActivity extends EvToolbarActivity<ClockRulePresenter, RuleBean> {

    /**
     * Read back by getTargetUserId and sent as the user id of the rule request.
     */
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_DATE = "date";

    /**
     * If userId is null, the extra is stored as null, getTargetUserId returns null and the
     * presenter sends null as the user id.
     */
    public static void start(Context context, String userId, String date) {
        Intent intent = new Intent(context, ClockRuleActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Holds one row inflated from layout_rule_wifi_item per Wi-Fi entry; emptied on every data
     * change.
     */
    @BindView(R.id.ll_wifi_container)
    LinearLayout llWifiContainer;

    /**
     * Holds one row inflated from layout_rule_location_item per address; emptied on every data
     * change.
     */
    @BindView(R.id.ll_location_container)
    LinearLayout llLocationContainer;

    /**
     * The three section containers below are switched between VISIBLE and GONE by onDisplayChange.
     */
    @BindView(R.id.ll_clock_friendly_rule)
    LinearLayout vsFriendlyRuleContent;
    @BindView(R.id.ll_clock_time_rule)
    LinearLayout vsTimeRuleContent;
    @BindView(R.id.ll_clock_scrope_rule)
    LinearLayout vsScopeRuleContent;

    @BindView(R.id.tv_working_hours)
    TextView tvWorkingHours;
    @BindView(R.id.tv_late_and_early)
    TextView tvLateAndEarly;
    @BindView(R.id.tv_humane_rule)
    TextView tvHumaneRule;

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;

    @BindView(R.id.ic_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Builds a copy of the base config with this screen's layout and retry turned on.
     */
    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.activity_clock_rule)
                .setRetryAble(true)
                .build();
    }

    /**
     * The header comes from AccountProvider and does not depend on EXTRA_USER_ID, so it is set
     * once here and never touched by onNotifyDataChange.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        String name = AccountProvider.getNameByImmediate();
        String logo = AccountProvider.getPortraitByImmediate();
        tvName.setText(name);
        PictureHelper.loadPortrait(ivHead, name, logo);
        doRefresh();
    }

    /**
     * Called by ClockRulePresenter.provider on each load, so the value is re-read from the intent
     * every time.
     */
    public String getTargetUserId() {
        return getIntent().getStringExtra(EXTRA_USER_ID);
    }

    @Override
    public void onNotifyDataChange(RuleBean bean) {
        tvGroupName.setText(bean.checkInGroupName);

        // The loops below only append, so both views are cleared first; without this a second
        // refresh would repeat every line. Two worktime entries a and b give the text "a\nb\n",
        // with a trailing newline.
        tvWorkingHours.setText("");
        tvLateAndEarly.setText("");
        // When attendanceTimes is null, both views stay empty.
        if (null != bean.attendanceTimes) {
            for (String rule : bean.attendanceTimes.worktime) {
                tvWorkingHours.append(rule);
                tvWorkingHours.append("\n");
            }

            for (String rule : bean.attendanceTimes.lateAndEarly) {
                tvLateAndEarly.append(rule);
                tvLateAndEarly.append("\n");
            }
        }

        // Cleared for the same reason; the three values are joined by two newlines with none at
        // the end, and a null humaneRules leaves the view empty.
        tvHumaneRule.setText("");
        if (bean.humaneRules != null) {
            tvHumaneRule.append(bean.humaneRules.allowMakeUp);
            tvHumaneRule.append("\n");
            tvHumaneRule.append(bean.humaneRules.allowMakeUpDaySpan);
            tvHumaneRule.append("\n");
            tvHumaneRule.append(bean.humaneRules.allowMakeUpTimes);
        }

        // Old rows are removed before inflating new ones, so refreshes do not duplicate entries.
        llWifiContainer.removeAllViews();
        llLocationContainer.removeAllViews();
        // A null range leaves both lists empty, and each array is checked for null on its own.
        if (bean.attendanceRange != null) {
            if (bean.attendanceRange.addressArray != null)
                for (String location : bean.attendanceRange.addressArray) {
                    // Inflating with attachToRoot false applies the container's layout params
                    // while returning the row itself, which is then added explicitly.
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_rule_location_item, llLocationContainer, false);
                    textView.setText(location);
                    llLocationContainer.addView(textView);
                }

            if (bean.attendanceRange.wifiArray != null)
                for (String wifi : bean.attendanceRange.wifiArray) {
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_rule_wifi_item, llWifiContainer, false);
                    textView.setText(wifi);
                    llWifiContainer.addView(textView);
                }
        }

        // Running the switcher through onDisplayChange flips its checked state and applies the
        // matching visibility to the time-rule section, so each data change toggles that section.
        onDisplayChange(findViewById(R.id.ctv_clock_time_rule_switcher));
    }

    @Override
    public ClockRulePresenter createPresenter() {
        return new ClockRulePresenter();
    }

    /**
     * Each click toggles the checked state first, then shows the matching section when checked and
     * hides it otherwise. The view must be a CheckedTextView, or the cast fails. Any other id
     * changes only the checked state.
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


            default:
                break;
        }
    }
}
