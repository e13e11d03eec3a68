/*
 * Shows a three-page schedule screen (month, day and list pages) whose pages all take their
 * arguments from one set of filter fields held by the activity. The filter menu opens
 * ScheduleFilterActivity for a result. On return the fields are replaced and the pager adapter is
 * flushed, so getItem builds the pages again with the new arguments. Menu items and the
 * new-schedule button appear only when MenuProvider holds the matching protocol. The jump-date
 * picker passes the chosen day to the current page when that page implements ScheduleTabView.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;
import cn.sydavo.xmgh.project.view.contracts.MemoActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;

import java.util.Calendar;
import java.util.Date;

public class ScheduleManagerActivity extends TabToolbarActivity.SimpleTabToolbarActivity {
    /**
     * Used both as the intent extra and as the key in each page's argument bundle; the other KEY_
     * constants are shared with the fragments and the filter screen's result.
     */
    public static final String EXTRA_TO_DATE = "to_date";
    public static final String KEY_LABEL = "label";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_STATUS = "status";
    public static final String KEY_MY_LABEL = "myLabel";
    public static final String KEY_IMPORTANT = "important";

    /**
     * Request codes that onActivityResult uses to tell the filter result apart from the
     * new-schedule form result.
     */
    private static final int REQUEST_FILTER = 84;
    private static final int REQUEST_NEW_FORM = 85;

    /**
     * Filter state stays null until the first filter result arrives; getItem substitutes defaults
     * for null fields.
     */
    private CommonOption label;
    private String content;
    private CommonOption status;
    private CommonOption myLabel;
    private CommonOption important;
    /**
     * Assigned by the generated view binding and clicked through newPage.
     */
    @BindView(R.id.iv_new) View vNewSchedule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_manager;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_schedule_manager;
    }

    public static void start(Context context) {
        // An empty date reaches the pages as an empty string, which the monthly page treats as
        // today.
        context.startActivity(startIntent(context, ""));
    }

    public static void start(Context context, String toDate) {
        context.startActivity(startIntent(context, toDate));
    }

    public static Intent startIntent(Context context, String toDate) {
        Intent intent = new Intent(context, ScheduleManagerActivity.class);
        intent.putExtra(EXTRA_TO_DATE, toDate);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the new-schedule button unless the menu provider grants the new-schedule protocol.
        vNewSchedule.setVisibility(MenuProvider.get().containsProtocol("workbench/schedule/newSchedule") ? View.VISIBLE : View.GONE);
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // A fresh bundle is built on every call, so pages created after a flush read the
                // current filter fields. Null fields give the defaults: label "all", myLabel
                // "false", status and important null.
                Bundle bundle = new Bundle();
                bundle.putString(KEY_LABEL, label != null ? label.value : "all");
                bundle.putString(KEY_CONTENT, content);
                bundle.putString(KEY_STATUS, status != null ? status.value : null);
                bundle.putString(KEY_MY_LABEL, myLabel != null ? myLabel.value : "false");
                bundle.putString(KEY_IMPORTANT, important != null ? important.value : null);
                // The target date is read from the launching intent each time, so rebuilt pages
                // jump to it again as well.
                bundle.putString(EXTRA_TO_DATE, getIntent().getStringExtra(EXTRA_TO_DATE));
                switch (position) {
                    case 0:
                        return ScheduleMonthlyFragment.newInstance(bundle);
                    case 1:
                        return ScheduleDailyFragment.newInstance(bundle);
                    // Only position 2 reaches the default branch, since getCount limits positions
                    // to 0..2.
                    default:
                        return ScheduleListFragment.newInstance(bundle);
                }
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "月";
                    case 1:
                        return "日";
                    case 2:
                        return "列表";
                    default:
                        // Any position outside 0..2 throws.
                        throw new IllegalArgumentException();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility is set again each time the menu is prepared, so it follows the provider's
        // current protocols.
        MenuItem memo = menu.findItem(R.id.action_memorandum);
        memo.setVisible(MenuProvider.get().containsProtocol("workbench/memorandum"));
        MenuItem settings = menu.findItem(R.id.action_settings);
        settings.setVisible(MenuProvider.get().containsProtocol("workbench/schedule/settings"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // The current filter values are passed in so the filter screen opens pre-filled.
                startActivityForResult(ScheduleFilterActivity.startIntent(this, label, content, status, myLabel, important), REQUEST_FILTER);
                return true;

            case R.id.action_jump_calendar:
                showJumpDateDialog();
                return true;

            case R.id.action_memorandum:
                MemoActivity.start(this);
                return true;

            case R.id.action_search:
                // Search always starts from the fixed defaults (all labels, not only mine) and
                // ignores the active filter.
                Bundle bundle = new Bundle();
                bundle.putString(KEY_LABEL, "all");
                bundle.putString(KEY_MY_LABEL, "false");
                SearchProxyActivity.start(this, ScheduleListFragment.class, "", bundle);
                return true;

            case R.id.action_settings:
                ScheduleSettingsActivity.start(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_FILTER:
                if (resultCode == RESULT_OK && data != null) {
                    this.status = (CommonOption) data.getSerializableExtra(KEY_STATUS);
                    this.myLabel = (CommonOption) data.getSerializableExtra("my_label");
                    this.important = (CommonOption) data.getSerializableExtra(KEY_IMPORTANT);
                    this.label = (CommonOption) data.getSerializableExtra(KEY_LABEL);
                    this.content = data.getStringExtra(KEY_CONTENT);

                    // The cast relies on createPagerAdapter returning a
                    // FragmentStatePagerAdapterEx; flush makes the pages get rebuilt through
                    // getItem with the new fields.
                    FragmentStatePagerAdapterEx adapterEx = (FragmentStatePagerAdapterEx) getPagerAdapter();
                    adapterEx.flush();
                }
                break;

            case REQUEST_NEW_FORM:
                if (resultCode == RESULT_OK) {
                    // Only a saved form refreshes; cancelling the form leaves the pages as they
                    // are.
                    doRefresh();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void showJumpDateDialog() {
        OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                FragmentStatePagerAdapterEx adapterEx = (FragmentStatePagerAdapterEx) getPagerAdapter();
                Fragment currentFrg = adapterEx.getCurrent();
                // Pages that do not implement ScheduleTabView ignore the chosen date.
                if (currentFrg instanceof ScheduleTabView) {
                    Calendar calendar = TimeSyncUtil.getCalendar(date.getTime());
                    int year = calendar.get(java.util.Calendar.YEAR);
                    // Calendar.MONTH is zero-based while specifiedDate takes months 1..12, so
                    // March (2) is passed as 3.
                    int month = calendar.get(java.util.Calendar.MONTH) + 1;
                    int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                    ((ScheduleTabView) currentFrg).specifiedDate(year, month, day);
                }
            }
        };

        Calendar todayCal = TimeSyncUtil.getCalendar();
        // The type flags show only the year, month and day columns, and the picker opens on
        // today's date from TimeSyncUtil.
        new TimePickerBuilder(this, timeSelectListener)
                .setSubmitColor(Color.parseColor("#1384FF"))
                .setCancelColor(Color.parseColor("#1384FF"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(todayCal)
                .build()
                .show();
    }

    @OnClick(R.id.iv_new)
    public void newPage() {
        // The REQUEST_NEW_FORM code makes onActivityResult refresh the pages after a successful
        // save.
        startActivityForResult(ScheduleFormActivity.startIntent(this), REQUEST_NEW_FORM);
    }
}
