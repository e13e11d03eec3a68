/*
 * Base for toolbar screens whose content is a ViewPager with a TabLayout. Data arrives through
 * onNotifyDataChange. The first non-null value creates the subclass's TabAdapter, attaches its
 * PagerAdapter to the pager and tabs, and watches that adapter for changes. Later values only go
 * to setBean. setTabVisible sizes the offscreen limit, tab mode and tab visibility from the page
 * count. SimpleTabToolbarActivity fills these hooks with a fixed object and a subclass-built
 * PagerAdapter.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.FakeEvPresenter;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.chen.easy_view.adapter.viewpager.FragmentPagerAdapterEx;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.chen.easy_view.adapter.viewpager.PagerAdapterEx;
import com.google.android.material.tabs.TabLayout;

/**
 * viewPager
 */
public abstract class TabToolbarActivity<P extends EvPresenter, DATA> extends EvToolbarActivity<P, DATA> {
    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    /**
     * Created once on the first non-null data and kept for the life of the activity; null until
     * then.
     */
    private TabAdapter tabAdapter;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Keeps the parent config but replaces the content layout with the tab and pager layout
        // that holds the bound views.
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.layout_tab_viewpager)
                .build();
    }

    /**
     * 数据回调
     *
     * @param data 数据对象
     */
    @Override
    public void onNotifyDataChange(DATA data) {
        // Null data is ignored and never creates the adapter.
        if (data == null) {
            return;
        }

        if (tabAdapter == null) {
            // The field is assigned before setBean runs, so code reached from setBean can already
            // read it through getTabAdapter.
            tabAdapter = createAdapter();

            PagerAdapter adapter = tabAdapter.getAdapter();
            // The bean goes in before the adapter is attached to the pager, so the first pages are
            // built from this data.
            tabAdapter.setBean(data);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);

            /*
             * 动态设置tab
             */
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Each change to the page set recomputes the tab state.
                    setTabVisible();
                }
            });
            // Run once directly as well, because the observer fires only on later changes.
            setTabVisible();
        } else {
            // Later data only updates the existing adapter. Any change to the tabs then arrives
            // through the observer.
            tabAdapter.setBean(data);
        }
    }

    /**
     * 构建适配器
     *
     * @return 适配器
     */
    public abstract TabAdapter<DATA> createAdapter();

    /**
     * 设置tab显示状态
     */
    protected void setTabVisible() {
        if (tabAdapter == null) {
            return;
        }
        PagerAdapter adapter = tabAdapter.getAdapter();
        int count = 0;
        if (adapter != null) {
            count = adapter.getCount();
        }
        // Keeps every page alive offscreen; with 3 pages the limit is 3.
        viewPager.setOffscreenPageLimit(count);
        // 5 or more tabs scroll; 4 or fewer share the width evenly.
        tabLayout.setTabMode(count > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // A single page, or none, hides the tab strip completely.
        tabLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    public interface TabAdapter<DATA> {
        PagerAdapter getAdapter();

        void setBean(DATA bean);
    }

    public TabAdapter getTabAdapter() {
        return tabAdapter;
    }

    /**
     * 不需要网络的activity
     */
    public static abstract class SimpleTabToolbarActivity extends TabToolbarActivity<FakeEvPresenter<Object>, Object> {
        /**
         * A constant placeholder bean passed to the fake presenter; its content is never read.
         */
        private static final Object obj = new Object();

        @Override
        public final TabAdapter<Object> createAdapter() {
            // The PagerAdapter is created lazily on first request and then cached, so every later
            // getAdapter call returns the same instance.
            return new TabAdapter<Object>() {
                private PagerAdapter adapter;

                @Override
                public void setBean(Object o) {
                    SimpleTabToolbarActivity.this.setBean(o);
                }

                @Override
                public PagerAdapter getAdapter() {
                    if (adapter == null) {
                        adapter = createPagerAdapter();
                    }
                    return adapter;
                }
            };
        }

        public abstract PagerAdapter createPagerAdapter();

        /**
         * Unchecked cast to whatever type the caller expects. It throws if the adapter is of
         * another type or if the tab adapter is not yet created.
         */
        public final <T extends PagerAdapter> T getPagerAdapter() {
            return (T) getTabAdapter().getAdapter();
        }

        @Override
        public FakeEvPresenter<Object> createPresenter() {
            return new FakeEvPresenter<>(obj, 0L);
        }

        /**
         * The bean itself is ignored; each call only refreshes the pager adapter. The easy_view
         * adapter types use flush, and any other adapter uses notifyDataSetChanged.
         */
        public void setBean(Object o) {
            PagerAdapter adapter = getPagerAdapter();
            if (adapter instanceof FragmentStatePagerAdapterEx) {
                ((FragmentStatePagerAdapterEx) adapter).flush();
            } else if (adapter instanceof FragmentPagerAdapterEx) {
                ((FragmentPagerAdapterEx) adapter).flush();
            } else if (adapter instanceof PagerAdapterEx) {
                ((PagerAdapterEx) adapter).flush();
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // The first load goes through the fake presenter instead of fetching anything.
            doRefresh();
        }
    }
}
