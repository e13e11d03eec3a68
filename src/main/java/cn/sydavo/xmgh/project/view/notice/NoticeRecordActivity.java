/*
 * Shows notice records in four swipeable tabs split by publish status, with toolbar actions to
 * publish, search, open notices, change settings, see statistics and filter. A shared Bundle holds
 * the current filter values, and each tab's NoticeRecordFragment is created from a copy of it plus
 * its own status. Choosing a filter writes the returned values into that Bundle and flushes the
 * pager adapter. Returning successfully from a publish started by the button refreshes the current
 * page.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.HackyViewPager;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoticeRecordActivity extends StyleToolbarActivity {

    @BindView(R.id.stl_record)
    SlidingTabLayout stlRecord;
    @BindView(R.id.vp_record)
    HackyViewPager vpRecord;
    private ArrayList<NoticeRecordFragment> recordFragments = new ArrayList<>();
    /**
     * Tab titles (all, unpublished, published, withdrawn). They pair by index with typeList, so
     * both must keep the same length and order.
     */
    private String[] mTitles = {"全部", "未发布", "已发布", "已撤回"};
    /**
     * Status value sent to each tab, by index: the first tab sends an empty status, and the
     * published tab at index 2 sends "1".
     */
    private List<String> typeList = Arrays.asList("", "0", "1", "2");
    /**
     * Filter values shared by all tabs: written by initData and onActivityResult, and copied by
     * getItem.
     */
    private Bundle args = new Bundle();

    public static final String EXTRA_TITLE_FORM_CHART = "titleFromChart";

    public static final String CLASSIFY = "classify";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String TYPE = "type";
    public static final String RECEIPT = "report";
    public static final String PUBLISH_PERSON = "publishName";
    public static final String PUBLISH_DEPT = "publishDept";
    public static final String PUBLISH_UNIT = "publishUnit";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";

    /**
     * Last chosen filter values, kept so they can be passed back to the filter screen when it is
     * opened again.
     */
    CommonOption receipt;
    CommonOption type;
    TimeOption publicTimeOption;
    String category, title, content, publishPerson, publishDept, publishUnit;

    /**
     * Request codes that tell the publish result apart from the filter result in onActivityResult.
     */
    private static final int REQUEST_PUBLISH = 119;
    private static final int REQUEST_FILTER = 136;

    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the list filtered by category; initData copies this extra into the CLASSIFY argument.
     */
    public static void start(Context context, String category) {
        Intent intent = new Intent(context, NoticeRecordActivity.class);
        intent.putExtra(EXTRA_TITLE_FORM_CHART, category);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A filter result replaces every filter value, turning an absent type or receipt option
        // into an empty string, then flushes the pager adapter. getItem reads args only when a
        // page is created, so new values reach only pages built after that.
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                category = data.getStringExtra("category");
                args.putString(CLASSIFY, category);
                title = data.getStringExtra("title");
                args.putString(TITLE, title);
                content = data.getStringExtra("content");
                args.putString(CONTENT, content);
                type = (CommonOption) data.getSerializableExtra("type");
                args.putString(TYPE, type != null ? type.value : "");
                receipt = (CommonOption) data.getSerializableExtra("receipt");
                args.putString(RECEIPT, receipt != null ? receipt.value : "");
                publishPerson = data.getStringExtra("publishPerson");
                args.putString(PUBLISH_PERSON, publishPerson);
                publishDept = data.getStringExtra("publishDept");
                args.putString(PUBLISH_DEPT, publishDept);
                publishUnit = data.getStringExtra("publishUnit");
                args.putString(PUBLISH_UNIT, publishUnit);
                publicTimeOption = (TimeOption) data.getSerializableExtra("public_time");
                // Without a time option both dates are cleared; with one, the begin and end millis
                // are formatted as yyyy-MM-dd.
                if (publicTimeOption != null) {
                    args.putString(START_TIME, publicTimeOption != null ? FormHelper.format("yyyy-MM-dd", publicTimeOption.beginTimeMills) : "");
                    args.putString(END_TIME, publicTimeOption != null ? FormHelper.format("yyyy-MM-dd", publicTimeOption.endTimeMills) : "");
                } else {
                    args.putString(START_TIME, "");
                    args.putString(END_TIME, "");
                }
                ((FragmentStatePagerAdapterEx) vpRecord.getAdapter()).flush();
            }
        } else if (requestCode == REQUEST_PUBLISH && resultCode == Activity.RESULT_OK) {
            // Only the floating publish button starts NoticePublicActivity for a result. On
            // success the current page is refreshed, and the cast needs that page to be a
            // NoticeFragment.
            NoticeFragment noticeFragment = (NoticeFragment) ((FragmentStatePagerAdapterEx) vpRecord.getAdapter()).getCurrent();
            noticeFragment.doRefresh();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // A category passed by start(Context, String) becomes the initial CLASSIFY filter; without
        // it the key is left unset.
        category = getIntent().getStringExtra(EXTRA_TITLE_FORM_CHART);
        if (category != null) {
            args.putString(CLASSIFY, category);
        }
        initUI();
    }

    @Nullable
    @Override
    protected IPresent createPresenter() {
        // The activity has no presenter of its own.
        return null;
    }

    private void initUI() {
        vpRecord.setAdapter(new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {

            @NonNull
            @Override
            public Fragment getItem(int i) {
                // Writes this tab's status into the shared Bundle and hands the fragment a copy,
                // so each fragment keeps its own status even though args is reused. Example: i = 3
                // gives status "2" for the withdrawn tab.
                args.putString("status", typeList.get(i));
                return NoticeRecordFragment.newInstance(new Bundle(args));
            }

            @Override
            public int getCount() {
                // The page count follows typeList, so mTitles must have as many entries.
                return typeList.size();
            }

        });
        stlRecord.setViewPager(vpRecord, mTitles);

    }

    @OnClick(R.id.iv_public_notice)
    public void onPublicNotice() {
        Intent intent = new Intent(this, NoticePublicActivity.class);
        startActivityForResult(intent, REQUEST_PUBLISH);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_record_notice;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_notice_record;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_statistics);
        // The statistics action is shown only when MenuProvider contains a button for the
        // workbench/notification/statistic protocol.
        item.setVisible(MenuProvider.get().containsButtonByProtocol("workbench/notification/statistic"));
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_notice: //公告
                NoticeActivity.start(NoticeRecordActivity.this);
                break;
            case R.id.action_new: //新建
                // Started without a request code, so unlike the button this path does not refresh
                // the list on return.
                NoticePublicActivity.start(this);
                break;
            case R.id.action_settings: //设置
                NoticeSettingActivity.start(getContext());
                break;
            case R.id.action_search: //搜索
                SearchProxyActivity.start(NoticeRecordActivity.this, NoticeRecordFragment.class);
                break;
            case R.id.action_statistics: //统计
                NoticeStatisticsActivity.start(NoticeRecordActivity.this);
                break;
            case R.id.action_filter_record:
                // Passes the current filter values to the filter screen; its result comes back
                // under REQUEST_FILTER.
                startActivityForResult(NoticeRecordListFilterActivity
                        .startIntent(getContext(), category, title, content, type, receipt, publishPerson, publishDept, publishUnit, publicTimeOption), REQUEST_FILTER);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
