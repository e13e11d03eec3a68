/*
 * Shows the user's feedback history in three tabs: all, replied and unreplied. Each tab is a
 * FeedbackListFragment created with the matching filter string. The search menu item opens the
 * same fragment through SearchProxyActivity. No presenter is used.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.google.android.material.tabs.TabLayout;

/**
 * createPresenter returns null, so code in this class must not depend on a presenter.
 */
public class FeedbackHistoryActivity extends StyleToolbarActivity<IPresent> {
    public static void start(Context context) {
        Intent i = new Intent(context, FeedbackHistoryActivity.class);
        context.startActivity(i);
    }


    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A limit of 3 with only 3 pages keeps every tab's fragment alive while switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 map to the filters "all", "reply" and "unreply"; getCount keeps
                // the pager inside that range, and any other position throws.
                switch (position) {
                    case 0:
                        return FeedbackListFragment.newInstance("all");
                    case 1:
                        return FeedbackListFragment.newInstance("reply");
                    case 2:
                        return FeedbackListFragment.newInstance("unreply");
                    default:
                        throw new IllegalArgumentException();
                }
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles must follow the same order as getItem, because the tabs take their labels
                // from here.
                switch (position) {
                    case 0:
                        return "全部";
                    case 1:
                        return "已回复";
                    case 2:
                        return "未回复";
                    default:
                        throw new IllegalArgumentException();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // Builds one tab for each adapter page, using getPageTitle as the label.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // Search always uses the "all" filter, whichever tab is selected, and passes a
                // hint string for the input box.
                Bundle bundle = new Bundle();
                bundle.putString("type", "all");
                SearchProxyActivity.start(getContext(), FeedbackListFragment.class, "请输入关键字", bundle);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getOptionsMenuId() {
        // This menu supplies the action_search item handled in onOptionsItemSelected.
        return R.menu.comom_search;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_history;
    }

    /**
     * Returning null matches the IPresent type parameter; this screen has no data loading of its
     * own.
     */
    @Override
    public IPresent createPresenter() {
        return null;
    }

}
