/*
 * Hosts the attendance statistics pager, whose tabs depend on buttons found through MenuProvider.
 * initData calls doRefresh, ClockStatisticsPresenter builds a ClockStatisticsDTO of three flags,
 * and the TabAdapter from createAdapter turns those flags into an ordered list of titled fragment
 * creators for one FragmentStatePagerCreator. The options menu adds an apply action that opens
 * ApplyLackDialogFragment.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.Creator;
import cn.sydavo.xmgh.project.view.common.adapter.FragmentStatePagerCreator;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 统计
 * */
public class ClockStatisticsActivity extends TabToolbarActivity<ClockStatisticsPresenter, ClockStatisticsDTO> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClockStatisticsActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }



    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_clock_statistics;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The apply action is handled here and reported as consumed; every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.action_apply_for) {
            ApplyLackDialogFragment.show(getSupportFragmentManager());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public TabAdapter<ClockStatisticsDTO> createAdapter() {
        return new TabAdapter<ClockStatisticsDTO>() {
            // One pager adapter per TabAdapter, built on the activity's fragment manager; setBean
            // refills it and getAdapter returns this same object.
            FragmentStatePagerCreator adapter = new FragmentStatePagerCreator(getSupportFragmentManager());

            @Override
            public void setBean(ClockStatisticsDTO bean) {
                // Tabs are added in a fixed order (daily, week/month, mine), skipping any whose
                // flag is false. For example, hasDailyTab false with the others true gives two
                // tabs, week/month then mine; all flags false gives an empty list.
                List<Pair<String, Creator<Fragment>>> creators = new ArrayList<>();

                if (bean.hasDailyTab) {
                    // The creator defers building the fragment; each create call returns a fresh
                    // instance.
                    creators.add(Pair.create("日统计", new Creator<Fragment>() {
                        @Override
                        public Fragment create() {
                            return ClockDailyStatisticsFragment.newInstance();
                        }
                    }));
                }

                if (bean.hasWeekAndMonthTab) {
                    creators.add(Pair.create("周月统计", new Creator<Fragment>() {
                        @Override
                        public Fragment create() {
                            return ClockWeekMonthStatisticsFragment.newInstance();
                        }
                    }));
                }

                if (bean.hasMineTab) {
                    creators.add(Pair.create("我的", new Creator<Fragment>() {
                        @Override
                        public Fragment create() {
                            return ClockUserCalendarFragment.newInstance();
                        }
                    }));
                }
                // Replaces the whole creator list on each setBean call.
                adapter.setCreators(creators);
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapter;
            }
        };
    }

    @Override
    protected ClockStatisticsPresenter createPresenter() {
        return new ClockStatisticsPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
