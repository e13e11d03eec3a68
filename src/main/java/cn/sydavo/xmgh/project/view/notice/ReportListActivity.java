/*
 * Shows the receipt list for one notice as two swipeable tabs. start() puts the notice id in the
 * intent. initData builds one ReportListFragment per receipt status and attaches both to the
 * pager, and the tab strip takes its labels from the pager. The search menu item forwards the same
 * notice id to a search screen hosting ReportSearchFragment.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ReportListActivity extends StyleToolbarActivity {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.vp_record)
    HackyViewPager vpRecord;

    public static final int TYPE_READ = 1; //已填写

    public static final int TYPE_NOT_READ = 0; //未填写

    public static final String EXTRA_NOTICE_ID = "noticeId";

    /**
     * Tab labels by pager position: index 0 pairs with the TYPE_READ fragment and index 1 with
     * TYPE_NOT_READ, so this order must match the order in which initData adds the fragments.
     */
    private String[] titles = {"已回执","未回执"};

    private ArrayList<ReportListFragment> reportListFragments = new ArrayList<>();

    public void updateTitle(boolean hasReport,int count) {
    }

    public static void start(Context context,String noticeId){
        Intent intent = new Intent(context, ReportListActivity.class);
        intent.putExtra(EXTRA_NOTICE_ID,noticeId);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than search fall through to the base toolbar handling.
        if (item.getItemId() != R.id.action_search) return super.onOptionsItemSelected(item);
        //进入搜索界面
        Bundle bundle = new Bundle();
        // The notice id goes under EXTRA_NOTICE_ID, the same key ReportSearchFragment reads from
        // its arguments.
        bundle.putString(EXTRA_NOTICE_ID,getIntent().getStringExtra(EXTRA_NOTICE_ID));
        SearchProxyActivity.start(getContext(), ReportSearchFragment.class, "请输入关键字",bundle);
        return true;
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }
    @Override
    public int getLayoutId() {
        // The layout must contain tabLayout and vp_record, which the generated binding looks up as
        // required views.
        return R.layout.activity_publish_range;
    }
    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_search_only;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        String noticeId = getIntent().getStringExtra(EXTRA_NOTICE_ID);

        // Both fragments share the notice id and differ only in status, which decides their
        // adapter, their click behaviour and the status sent in requests.
        reportListFragments.add(ReportListFragment.newInstance(TYPE_READ,noticeId));
        reportListFragments.add(ReportListFragment.newInstance(TYPE_NOT_READ,noticeId));
        vpRecord.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return reportListFragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return reportListFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // A limit of 4 exceeds the two pages, so neither fragment is torn down when switching tabs
        // and each keeps its loaded list.
        vpRecord.setOffscreenPageLimit(4);
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(vpRecord);
    }
}
