/*
 * Shows and edits reminder and quick-clock time settings for going on and off duty. A menu toggle
 * switches both tabs between regular work and overtime. The activity builds a two-tab pager whose
 * fragments each receive a type string and the option lists in their arguments. Each fragment
 * loads the current settings through its own presenter, fills two pairs of time pickers and three
 * switches, and sends every later user change back through the presenter as a flat string map.
 * isOvertimeTypeFlag decides which types the fragments are created with, so changing it requires
 * flushing the pager.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockSettingsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockSettingsOptionBean;
import cn.sydavo.xmgh.project.model.datasource.ClockSettingProvider;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加班提醒时段，打卡提醒时段
 */
public class ClockSettingsActivity extends TabToolbarActivity<ClockSettingsPresenter, ClockSettingsOptionBean> {
    /**
     * False makes the tabs use the regular work types; true makes them use the overtime types. It
     * is read by the pager adapter and the menu, and only toggleType flips it.
     */
    private boolean isOvertimeTypeFlag = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClockSettingsActivity.class));
    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
            .setRetryAble(true)
            .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    public TabAdapter<ClockSettingsOptionBean> createAdapter() {
        // Keeps the latest option bean and a single pager adapter created on first use. Every
        // fragment it creates receives that bean in its arguments.
        return new TabAdapter<ClockSettingsOptionBean>() {
            FragmentStatePagerAdapterEx adapterEx;
            ClockSettingsOptionBean bean;

            @Override
            public void setBean(ClockSettingsOptionBean bean) {
                this.bean = bean;
                // flush rebuilds the tabs so they pick up the new bean. It expects getAdapter to
                // have created adapterEx already.
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                // Created once and reused, so setBean and toggleType flush the same instance the
                // pager shows.
                if (adapterEx == null) {
                    adapterEx = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            // Example: with isOvertimeTypeFlag true, position 1 gives a
                            // TYPE_OVERTIME_OUT fragment titled "下班(加班)". With it false, position
                            // 0 gives TYPE_CLOCK_IN titled "上班".
                            switch (position) {
                                case 0:
                                    return SettingsFragment.newInstance(!isOvertimeTypeFlag
                                        ? SettingsFragment.TYPE_CLOCK_IN
                                        : SettingsFragment.TYPE_OVERTIME_IN, bean);
                                case 1:
                                    return SettingsFragment.newInstance(!isOvertimeTypeFlag
                                        ? SettingsFragment.TYPE_CLOCK_OUT
                                        : SettingsFragment.TYPE_OVERTIME_OUT, bean);
                            }
                            // getCount is 2, so only positions 0 and 1 are valid; any other
                            // position throws.
                            throw new IllegalArgumentException();
                        }

                        @Override
                        public int getCount() {
                            return 2;
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            switch (position) {
                                case 0:
                                    return !isOvertimeTypeFlag ? "上班" : "上班(加班)";
                                case 1:
                                    return !isOvertimeTypeFlag ? "下班" : "下班(加班)";
                            }
                            throw new IllegalArgumentException();
                        }
                    };
                }
                return adapterEx;
            }
        };
    }

    @Override
    protected ClockSettingsPresenter createPresenter() {
        return new ClockSettingsPresenter();
    }

    /**
     * The order matters. The flag is flipped first so the menu and the fragments see the new mode,
     * and the menu is invalidated so onPrepareOptionsMenu swaps the visible item. The pager then
     * jumps to the first tab without animation, and the flush recreates the fragments with the new
     * types.
     */
    private void toggleType() {
        isOvertimeTypeFlag = !isOvertimeTypeFlag;
        supportInvalidateOptionsMenu();
        viewPager.setCurrentItem(0, false);
        ((FragmentStatePagerAdapterEx) getTabAdapter().getAdapter()).flush();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items run the same toggle. onPrepareOptionsMenu keeps exactly one of them visible,
        // and that item shows which mode is current.
        switch (item.getItemId()) {
            case R.id.action_switcher_attend:
                toggleType();
                return true;
            case R.id.action_switcher_overtime:
                toggleType();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Regular mode shows only action_switcher_attend, and overtime shows only
        // action_switcher_overtime. toggleType triggers this method through
        // supportInvalidateOptionsMenu.
        if (!isOvertimeTypeFlag) {
            menu.findItem(R.id.action_switcher_attend).setVisible(true);
            menu.findItem(R.id.action_switcher_overtime).setVisible(false);
        } else {
            menu.findItem(R.id.action_switcher_attend).setVisible(false);
            menu.findItem(R.id.action_switcher_overtime).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_clock_settings;
    }

    /**
     * Loads one fragment's settings and sends its updates. The three submit methods each build a
     * flat string map and pass it to submit.
     */
    static class SettingsPresenter
        extends EvPresenter<SettingsFragment, ClockSettingsBean> {

        @Override
        protected Maybe<ClockSettingsBean> provider() {
            // The request is composed with RxUtil.applyIoAndMain and turned into a Maybe, which
            // the base presenter's provider expects.
            return ClockSettingProvider.get().requestClockSettingInfo()
                .compose(RxUtil.applyIoAndMain()).toMaybe();
        }

        @Override
        protected ClockSettingsBean onObtainData(ClockSettingsBean clockSettingsBean) {
            // The response reaches the fragment unchanged.
            return clockSettingsBean;
        }

        /**
         * Example: complete true gives status "Y", remindType "CLOCK_SUC_REMIND" and startTime and
         * endTime "0". The body carries no type, so the same setting is sent from every tab.
         */
        public void submitIntelligentCompleteActionSetting(boolean complete, StatusCallback<String> callback) {
            Map<String, String> body = new HashMap<>();
            body.put("status", complete ? "Y" : "N");
            body.put("remindType", "CLOCK_SUC_REMIND");
            body.put("startTime", "0");
            body.put("endTime", "0");
            submit(body, callback);
        }

        /**
         * 提交打卡提醒设置
         */
        public void submitRemindSetting(String type,
                                        boolean remind,
                                        String startTime,
                                        String endTime,
                                        StatusCallback<String> callback) {
            Map<String, String> body = new HashMap<>();
            body.put("startTime", startTime);
            body.put("endTime", endTime);
            // Example: type "overtime_out" with remind true gives remindType "END_OVERTIME" and
            // status "Y", plus both times. A type matching no constant leaves remindType out of
            // the body.
            switch (type) {
                case SettingsFragment.TYPE_CLOCK_IN:
                    body.put("remindType", "START_WORK");
                    break;
                case SettingsFragment.TYPE_CLOCK_OUT:
                    body.put("remindType", "END_WORK");
                    break;
                case SettingsFragment.TYPE_OVERTIME_IN:
                    body.put("remindType", "START_OVERTIME");
                    break;
                case SettingsFragment.TYPE_OVERTIME_OUT:
                    body.put("remindType", "END_OVERTIME");
                    break;
            }
            body.put("status", remind ? "Y" : "N");
            submit(body, callback);
        }

        public void submitQuickClockSetting(String type, boolean remind, String startTime, String endTime,
                                            StatusCallback<String> callback) {
            Map<String, String> body = new HashMap<>();
            body.put("startTime", startTime);
            body.put("endTime", endTime);
            // The same type mapping as submitRemindSetting, but with remindType values ending in
            // _CLOCK. This keeps the quick-clock setting of each type apart from its reminder.
            switch (type) {
                case SettingsFragment.TYPE_CLOCK_IN:
                    body.put("remindType", "START_WORK_CLOCK");
                    break;
                case SettingsFragment.TYPE_CLOCK_OUT:
                    body.put("remindType", "END_WORK_CLOCK");
                    break;
                case SettingsFragment.TYPE_OVERTIME_IN:
                    body.put("remindType", "START_OVERTIME_CLOCK");
                    break;
                case SettingsFragment.TYPE_OVERTIME_OUT:
                    body.put("remindType", "END_OVERTIME_CLOCK");
                    break;
            }
            body.put("status", remind ? "Y" : "N");
            submit(body, callback);
        }

        public void submit(Map<String, String> body, StatusCallback<String> callback) {
            // The update's disposable is registered through addDisposable, so the presenter holds
            // it along with its other requests.
            addDisposable(ClockSettingProvider.get().updateSettings(body, callback));
        }
    }

    /**
     * One tab of the pager. Its type argument chooses which two settings entries of the loaded
     * bean it shows, which option lists its pickers offer, and which remindType it sends.
     */
    public static class SettingsFragment
        extends EvLazyFragment<SettingsPresenter, ClockSettingsBean> {
        /**
         * Argument keys written by newInstance and read back by type() and getOptionBeans().
         */
        public static final String EXTRA_TYPE = "type";
        public static final String EXTRA_OPTION = "OPTION";
        /**
         * 上班
         */
        public static final String TYPE_CLOCK_IN = "clock_in";
        /**
         * 下班
         */
        public static final String TYPE_CLOCK_OUT = "clock_out";
        /**
         * 加班上班
         */
        public static final String TYPE_OVERTIME_IN = "overtime_in";
        /**
         * 加班下班
         */
        public static final String TYPE_OVERTIME_OUT = "overtime_out";

        /**
         * Reminder section: a start picker, an end picker and an on/off switch.
         */
        @BindView(R.id.iov_remind_begin)
        ItemOptionView iovRemindPre;
        @BindView(R.id.iov_remind_end)
        ItemOptionView iovRemindPost;
        @BindView(R.id.ctv_remind_alarm)
        CheckedTextView ctvRemindAlarmSwitcher;

        /**
         * Quick-clock section, built the same way as the reminder section and offered the same
         * option lists.
         */
        @BindView(R.id.iov_intelligent_begin)
        ItemOptionView iovQuickClockPre;
        @BindView(R.id.iov_intelligent_end)
        ItemOptionView iovQuickClockPost;
        @BindView(R.id.ctv_intelligent)
        CheckedTextView ctvQuickClockSwitcher;

        /**
         * Shared by all four types: it is read from bean.remind and sent without any type.
         */
        @BindView(R.id.ctv_intelligent_complete_action)
        CheckedTextView ctvIntelligentCompleteActionSwitcher;

        /**
         * The type and options go into the arguments bundle, so a recreated fragment can read them
         * back. The option bean is stored with putParcelable.
         */
        public static SettingsFragment newInstance(String type, ClockSettingsOptionBean option) {
            Bundle args = new Bundle();
            args.putString(EXTRA_TYPE, type);
            args.putParcelable(EXTRA_OPTION, option);
            SettingsFragment fragment = new SettingsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public EvContract.V.Config getConfig() {
            return super.getConfig().newBuilder()
                .setContentView(R.layout.fragment_clock_settings)
                .setRetryAble(true)
                .build();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // Read once here; the four click listeners capture these values.
            final String type = type();
            final ClockSettingsOptionBean options = getOptionBeans();
            // Both start pickers use the list chosen by onChoiceTimeOptionPre, and both end
            // pickers use the list chosen by onChoiceTimeOptionPost.
            iovRemindPre.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public boolean onItemViewClick(ItemView itemView) {
                    onChoiceTimeOptionPre(itemView, type, options);
                    return true;
                }
            });
            iovRemindPost.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public boolean onItemViewClick(ItemView itemView) {
                    onChoiceTimeOptionPost(itemView, type, options);
                    return true;
                }
            });

            iovQuickClockPre.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public boolean onItemViewClick(ItemView itemView) {
                    onChoiceTimeOptionPre(itemView, type, options);
                    return true;
                }
            });
            iovQuickClockPost.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public boolean onItemViewClick(ItemView itemView) {
                    onChoiceTimeOptionPost(itemView, type, options);
                    return true;
                }
            });
        }

        /**
         * Stays true until the first onNotifyDataChange call, including one with a null bean.
         */
        boolean isFirstFlag = true;
        /**
         * True while onNotifyDataChange writes server values into the pickers, so the change
         * listeners do not submit those writes back.
         */
        private boolean isFilling = false;
        /**
         * Keeps the change listeners from being added more than once, since onNotifyDataChange
         * runs on every refresh.
         */
        private boolean isListenerAdded = false;

        @Override
        public void onResumeLazy() {
            super.onResumeLazy();
            // The first resume loads through doRefresh. Later resumes refresh through the
            // presenter and pass the result straight to onNotifyDataChange.
            if (isFirstFlag) {
                doRefresh();
            } else {
                getP().refresh(new SimpleStatusCallback<ClockSettingsBean>() {
                    @Override
                    public void onSuccess(ClockSettingsBean data) {
                        onNotifyDataChange(data);
                    }
                });
            }
        }

        private void onChoiceTimeOptionPre(ItemView itemView, String type, ClockSettingsOptionBean bean) {
            List<ClockSettingsOptionBean.Option> options = null;
            // clock_in and overtime_in use preStartWork, while clock_out and overtime_out use
            // preEndWork. Any other type leaves options null, and the picker then opens with no
            // choices.
            if (TextUtils.equals(type, TYPE_CLOCK_IN) || TextUtils.equals(type, TYPE_OVERTIME_IN)) {
                options = bean.preStartWork;
            } else if (TextUtils.equals(type, TYPE_CLOCK_OUT) || TextUtils.equals(type, TYPE_OVERTIME_OUT)) {
                options = bean.preEndWork;
            }
            onShowChoiceTimeOption(itemView, options);
        }

        private void onChoiceTimeOptionPost(ItemView itemView, String type, ClockSettingsOptionBean bean) {
            List<ClockSettingsOptionBean.Option> options = null;
            // Same split as the pre case, but with the post lists.
            if (TextUtils.equals(type, TYPE_CLOCK_IN) || TextUtils.equals(type, TYPE_OVERTIME_IN)) {
                options = bean.postStartWork;
            } else if (TextUtils.equals(type, TYPE_CLOCK_OUT) || TextUtils.equals(type, TYPE_OVERTIME_OUT)) {
                options = bean.postEndWork;
            }
            onShowChoiceTimeOption(itemView, options);
        }

        private void onShowChoiceTimeOption(final ItemView itemView, List<ClockSettingsOptionBean.Option> options) {
            List<Pair<String, String>> pairs = new ArrayList<>();
            if (options != null) {
                for (ClockSettingsOptionBean.Option option : options) {
                    // Each pair holds the display text first and the stored time value second.
                    pairs.add(Pair.create(option.timeCN, option.time));
                }
            }

            Item item = itemView.getItem();
            // The current item is preselected unless it is empty; otherwise null is passed and
            // nothing is preselected.
            Pair<String, String> primitiveItem = !item.isEmpty() ? Pair.create(item.display, item.value) : null;
            FormHelper.showOptionPick(getContext(), pairs, primitiveItem,
                new FormHelper.OnItemSelectListener<Pair<String, String>>() {
                    @Override
                    public void onOptionSelect(Pair<String, String> selected, int position) {
                        // setItem takes the value first and the display second. The resulting item
                        // change fires the listener added in onNotifyDataChange, which submits the
                        // whole section.
                        itemView.setItem(selected.second, selected.first);
                    }
                });
        }

        private ClockSettingsOptionBean getOptionBeans() {
            return getArguments().getParcelable(EXTRA_OPTION);
        }

        private String type() {
            return getArguments().getString(EXTRA_TYPE);
        }

        @Override
        public void onNotifyDataChange(ClockSettingsBean bean) {
            // Cleared before the null check, so even an empty result makes later resumes use the
            // silent refresh path.
            isFirstFlag = false;
            if (bean == null) return;
            ClockSettingsOptionBean optionBeans = getOptionBeans();
            isFilling = true;

            // Checked only when bean.remind is exactly "1".
            ctvIntelligentCompleteActionSwitcher.setChecked(TextUtils.equals(bean.remind, "1"));

            // Each case reads the reminder Setting and the quick-clock Setting for its type. Start
            // types use the start lists and end types use the end lists, and overtime uses the
            // same lists as regular work.
            switch (type()) {
                case TYPE_CLOCK_IN: {
                    ClockSettingsBean.Setting setting = bean.startWork;
                    // The server time is stored as the value, and keyByValue looks up its display
                    // text in the matching option list.
                    iovRemindPre.setItem(setting.startTime, keyByValue(optionBeans.preStartWork, setting.startTime));
                    iovRemindPost.setItem(setting.endTime, keyByValue(optionBeans.postStartWork, setting.endTime));
                    // Checked only for status "Y"; any other value, including null, leaves the
                    // switch unchecked.
                    ctvRemindAlarmSwitcher.setChecked(TextUtils.equals(setting.status, "Y"));

                    setting = bean.startWorkClock;
                    iovQuickClockPre.setItem(setting.startTime,
                        keyByValue(optionBeans.preStartWork, setting.startTime));
                    iovQuickClockPost.setItem(setting.endTime,
                        keyByValue(optionBeans.postStartWork, setting.endTime));
                    ctvQuickClockSwitcher.setChecked(TextUtils.equals(setting.status, "Y"));
                    break;
                }
                case TYPE_CLOCK_OUT: {
                    ClockSettingsBean.Setting setting = bean.endWork;
                    {
                        iovRemindPre.setItem(setting.startTime, keyByValue(optionBeans.preEndWork, setting.startTime));
                        iovRemindPost.setItem(setting.endTime, keyByValue(optionBeans.postEndWork, setting.endTime));
                        ctvRemindAlarmSwitcher.setChecked(TextUtils.equals(setting.status, "Y"));
                    }
                    {
                        setting = bean.endWorkClock;
                        iovQuickClockPre.setItem(setting.startTime,
                            keyByValue(optionBeans.preEndWork, setting.startTime));
                        iovQuickClockPost.setItem(setting.endTime,
                            keyByValue(optionBeans.postEndWork, setting.endTime));
                        ctvQuickClockSwitcher.setChecked(TextUtils.equals(setting.status, "Y"));
                    }
                    break;
                }
                case TYPE_OVERTIME_IN: {
                    ClockSettingsBean.Setting setting = bean.startOvertime;
                    {
                        iovRemindPre.setItem(setting.startTime, keyByValue(optionBeans.preStartWork, setting.startTime));
                        iovRemindPost.setItem(setting.endTime, keyByValue(optionBeans.postStartWork, setting.endTime));
                        ctvRemindAlarmSwitcher.setChecked(TextUtils.equals(setting.status, "Y"));
                    }
                    {
                        setting = bean.startOvertimeClock;
                        iovQuickClockPre.setItem(setting.startTime,
                            keyByValue(optionBeans.preStartWork, setting.startTime));
                        iovQuickClockPost.setItem(setting.endTime,
                            keyByValue(optionBeans.postStartWork, setting.endTime));
                        ctvQuickClockSwitcher.setChecked(TextUtils.equals(setting.status, "Y"));
                    }
                    break;
                }
                case TYPE_OVERTIME_OUT: {
                    ClockSettingsBean.Setting setting = bean.endOvertime;
                    {
                        iovRemindPre.setItem(setting.startTime, keyByValue(optionBeans.preEndWork, setting.startTime));
                        iovRemindPost.setItem(setting.endTime, keyByValue(optionBeans.postEndWork, setting.endTime));
                        ctvRemindAlarmSwitcher.setChecked(TextUtils.equals(setting.status, "Y"));
                    }
                    {
                        setting = bean.endOvertimeClock;
                        iovQuickClockPre.setItem(setting.startTime,
                            keyByValue(optionBeans.preEndWork, setting.startTime));
                        iovQuickClockPost.setItem(setting.endTime,
                            keyByValue(optionBeans.postEndWork, setting.endTime));
                        ctvQuickClockSwitcher.setChecked(TextUtils.equals(setting.status, "Y"));
                    }
                    break;
                }
            }

            // Listeners are attached once, after the fields are first filled, and ignore changes
            // made while filling, so filling the pickers from the server response does not
            // trigger a submit back. Each picker change re-sends the
            // whole remind setting: switch state plus both times.
            isFilling = false;
            // On a later refresh the fields are refilled but no second set of listeners is added.
            if (isListenerAdded) return;
            isListenerAdded = true;
            iovRemindPre.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
                @Override
                public void onItemChange(ItemView itemView, Item item) {
                    if (!isFilling) updateRemindAlarm();
                }
            });
            iovRemindPost.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
                @Override
                public void onItemChange(ItemView itemView, Item item) {
                    if (!isFilling) updateRemindAlarm();
                }
            });

            iovQuickClockPre.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
                @Override
                public void onItemChange(ItemView itemView, Item item) {
                    if (!isFilling) updateQuickClock();
                }
            });
            iovQuickClockPost.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
                @Override
                public void onItemChange(ItemView itemView, Item item) {
                    if (!isFilling) updateQuickClock();
                }
            });
        }

        /**
         * Linear search that returns the timeCN of the first option whose time equals the given
         * value. If the server time matches no option, it returns null and the picker holds the
         * value with a null display.
         */
        private String keyByValue(List<ClockSettingsOptionBean.Option> options, String time) {
            for (ClockSettingsOptionBean.Option option : options) {
                if (TextUtils.equals(option.time, time)) {
                    return option.timeCN;
                }
            }
            return null;
        }

        @Override
        public SettingsPresenter createPresenter() {
            return new SettingsPresenter();
        }

        @OnClick(R.id.ctv_remind_alarm)
        public void onToggleRemindAlarm(View view) {
            // The check state is flipped here before updateRemindAlarm reads it, so the submitted
            // status reflects the new state.
            ctvRemindAlarmSwitcher.setChecked(!ctvRemindAlarmSwitcher.isChecked());
            updateRemindAlarm();
        }

        @OnClick(R.id.ctv_intelligent)
        public void onToggleIntelligent(View view) {
            ctvQuickClockSwitcher.setChecked(!ctvQuickClockSwitcher.isChecked());
            updateQuickClock();
        }

        @OnClick(R.id.ctv_intelligent_complete_action)
        public void onToggleIntelligentCompleteAction(View view) {
            ctvIntelligentCompleteActionSwitcher.setChecked(!ctvIntelligentCompleteActionSwitcher.isChecked());
            // Sends the new state at once, using a SimpleStatusCallback with no overrides.
            getP().submitIntelligentCompleteActionSetting(ctvIntelligentCompleteActionSwitcher.isChecked(),
                new SimpleStatusCallback<String>());
        }

        @OnClick(R.id.ll_mine_attendance_phone)
        public void toAttendancePhone() {
            // Opens the attendance phone screen; nothing on this tab changes.
            AttendancePhoneActivity.start(getContext());
        }

        /**
         * 上传提醒设置
         */
        private void updateRemindAlarm() {
            // The values, not the display texts, are read from both pickers, so the server
            // receives the time values from the option lists. The switch state is sent together
            // with both times, so toggling the switch also resubmits the current times.
            final Item timeOptionPre = iovRemindPre.getItem();
            String startTime = timeOptionPre.value;

            final Item timeOptionPost = iovRemindPost.getItem();
            String endTime = timeOptionPost.value;

            getP().submitRemindSetting(type(), ctvRemindAlarmSwitcher.isChecked(), startTime, endTime,
                new SimpleStatusCallback<String>());
        }

        /**
         * Same as updateRemindAlarm, but reads the quick-clock pickers and switch and submits
         * through submitQuickClockSetting.
         */
        private void updateQuickClock() {
            final Item timeOptionPre = iovQuickClockPre.getItem();
            String startTime = timeOptionPre.value;

            final Item timeOptionPost = iovQuickClockPost.getItem();
            String endTime = timeOptionPost.value;

            getP().submitQuickClockSetting(type(), ctvQuickClockSwitcher.isChecked(), startTime, endTime,
                new SimpleStatusCallback<String>());
        }
    }
}
