/*
 * Screen that hosts the meal statistics pages as tabs under a toolbar. initData calls doRefresh.
 * The tab adapter's setBean takes a MealStatDTO and rebuilds the page list from its two flags,
 * then tells the pager adapter to flush. Each page is kept as a title paired with a creator, so a
 * fragment is only built when the pager asks for that position. The options menu offers a jump to
 * the meal registration screen.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.Creator;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;

import java.util.ArrayList;
import java.util.List;

public class MealStatisticsActivity extends TabToolbarActivity<MealStatisticsPresenter, MealStatDTO> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MealStatisticsActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    protected MealStatisticsPresenter createPresenter() {
        return new MealStatisticsPresenter();
    }

    @Override
    public TabAdapter<MealStatDTO> createAdapter() {
        return new TabAdapter<MealStatDTO>() {

            // Shared page list. Its order sets the tab positions, and all three pager methods read
            // from it.
            List<Pair<String, Creator<Fragment>>> fragmentCreators = new ArrayList<>();

            FragmentStatePagerAdapterEx adapterEx = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // A new fragment is created from the stored creator each time the pager asks
                    // for this position.
                    return fragmentCreators.get(position).second.create();
                }

                @Override
                public int getCount() {
                    return fragmentCreators.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return fragmentCreators.get(position).first;
                }
            };

            @Override
            public void setBean(MealStatDTO statBean) {
                // Clearing first means a repeated setBean replaces the tabs instead of adding them
                // twice.
                fragmentCreators.clear();

                // With only hasMineFlag set, the single "我的" page takes position 0. With neither
                // flag set, the pager has zero pages.
                if (statBean.hasStatFlag) {
                    fragmentCreators.add(Pair.create("统计", new Creator<Fragment>() {
                        @Override
                        public Fragment create() {
                            return MealStatisticsFragment.newInstance();
                        }
                    }));
                }

                if (statBean.hasMineFlag) {
                    fragmentCreators.add(Pair.create("我的", new Creator<Fragment>() {
                        @Override
                        public Fragment create() {
                            return MealMineFragment.newInstance();
                        }
                    }));
                }

                // The pager must be told after the list changes, or it keeps showing the old page
                // count.
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapterEx;
            }
        };
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the dining action goes to the default handling.
        if (item.getItemId() != R.id.action_dining) {
            return super.onOptionsItemSelected(item);
        }
        MealRegistrationActivity.start(getContext());
        return true;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.dining_statistics;
    }
}
