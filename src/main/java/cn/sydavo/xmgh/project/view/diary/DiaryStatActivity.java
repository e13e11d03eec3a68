/*
 * Shows who has and has not filled in a day, month or year report for a selected period. The kind
 * of period comes from the intent extra set by start. initTimeRange turns it into a title, a
 * display format and a DateCalculateHelper mode, and the arrow buttons move the period and pass
 * its start to DiaryDailyStatPresenter before refreshing. Each loaded DiaryStatBean arrives in
 * onNotifyDataChange, which rebuilds the two-segment tab bar with counts and gives the bean to a
 * two-page pager listing filled and unfilled people.
 */
package cn.sydavo.xmgh.project.view.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryStatBean;
import cn.sydavo.xmgh.project.presenter.common.FakeRvPresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.diary.daily.DiaryDailyDetailActivity;
import cn.sydavo.xmgh.project.view.diary.monthly.DiaryMonthlyDetailActivity;
import cn.sydavo.xmgh.project.view.diary.yearly.DiaryYearlyDetailActivity;
import cn.sydavo.xmgh.project.widget.HackyViewPager;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 日志统计
 */
public class DiaryStatActivity extends EvToolbarActivity<DiaryDailyStatPresenter, DiaryStatBean> {

    public static final String EXTRA_TYPE = "type";

    @BindView(R.id.segment)
    SegmentTabLayout segmentTabLayout;

    @BindView(R.id.tv_time_desc)
    TextView tvTimeDesc;

    @BindView(R.id.iv_time_pre)
    View vTimePre;

    @BindView(R.id.iv_time_next)
    View vTimeNext;

    @BindView(R.id.viewPager)
    HackyViewPager viewPager;

    /**
     * Holds the current period. Its mode is set from the type in initTimeRange, and its begin time
     * is what both the presenter and the label use.
     */
    DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();
    /**
     * Display pattern for tvTimeDesc. This full timestamp pattern stays only if the type matches
     * none of the three cases in initTimeRange.
     */
    String timeFormat = "yyyy/MM/dd HH:mm:ss";

    /**
     * type should be one of the Type constants, because both initTimeRange and the presenter
     * switch on it.
     */
    public static void start(Context context, @Type String type) {
        Intent starter = new Intent(context, DiaryStatActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        context.startActivity(starter);
    }


    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Adds layout_viewpager as the content view and turns on retry, on top of the inherited
        // config.
        return super.getConfig().newBuilder().setContentView(R.layout.layout_viewpager).setRetryAble(true).build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The adapter must be set before setTabLayout, which casts viewPager.getAdapter() to
        // Adapter. Passing null data shows both tabs without counts and with empty pages until
        // data loads.
        initViewPager();
        setTabLayout(null, 0);

        // Sets the presenter's date before the first doRefresh.
        initTimeRange();

        doRefresh();
    }

    private void initViewPager() {

        // The locked pager is moved from the segment tabs through setCurrentItem in setTabLayout.
        viewPager.setLocked(true);

        Adapter adapter = new Adapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

    }

    public String type() {
        return getIntent().getStringExtra(EXTRA_TYPE);
    }

    private void initTimeRange() {
        // For "month", the title becomes 月报统计, the label shows the period start as yyyy/MM, and
        // the helper steps by months. A null type makes this switch throw NullPointerException.
        switch (type()) {
            case Type.DAY: {
                setTitle("日报统计");
                timeFormat = "yyyy/MM/dd";

                dateCalculateHelper.setMode(DateCalculateHelper.DAY);

                break;
            }
            case Type.MONTH: {
                setTitle("月报统计");
                timeFormat = "yyyy/MM";

                dateCalculateHelper.setMode(DateCalculateHelper.MONTH);
                break;
            }
            case Type.YEAR: {
                setTitle("年报统计");
                timeFormat = "yyyy";
                dateCalculateHelper.setMode(DateCalculateHelper.YEAR);
                break;
            }
        }
        // The label and the presenter both take getBeginTimeMills, so the period shown is the
        // period requested.
        tvTimeDesc.setText(FormHelper.format(timeFormat, dateCalculateHelper.getBeginTimeMills()));
        getP().setDate(dateCalculateHelper.getBeginTimeMills());
        // Each arrow moves the helper by one period, then repeats the label and presenter updates.
        // The presenter's date is updated before doRefresh is called.
        vTimeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateCalculateHelper.increase();
                tvTimeDesc.setText(FormHelper.format(timeFormat, dateCalculateHelper.getBeginTimeMills()));

                getP().setDate(dateCalculateHelper.getBeginTimeMills());
                doRefresh();
            }
        });
        vTimePre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateCalculateHelper.decrease();
                tvTimeDesc.setText(FormHelper.format(timeFormat, dateCalculateHelper.getBeginTimeMills()));

                getP().setDate(dateCalculateHelper.getBeginTimeMills());
                doRefresh();
            }
        });
    }


    @Override
    protected DiaryDailyStatPresenter createPresenter() {
        return new DiaryDailyStatPresenter();
    }

    @Override
    public void onNotifyDataChange(DiaryStatBean data) {
        // Passing the current tab keeps the user's selected segment while the counts and pages are
        // replaced.
        setTabLayout(data, segmentTabLayout.getCurrentTab());
    }

    /**
     * data may be null, as in the first call from initData. Both lists then count as empty.
     */
    private void setTabLayout(@NonNull DiaryStatBean data, int firstSelectIndex) {
        Adapter adapter = (Adapter) viewPager.getAdapter();

        // The adapter's getItem reads this bean, so the pages rebuilt after this call use the new
        // lists.
        adapter.setData(data);

        List<DiaryStatBean.AlreadyFillPeople> alreadyFillPeopleList = data != null ? data.alreadyFillPeopleList : Collections.<DiaryStatBean.AlreadyFillPeople>emptyList();
        List<DiaryStatBean.NoFillPeople> noFillPeopleList = data != null ? data.noFillPeopleList : Collections.<DiaryStatBean.NoFillPeople>emptyList();

        int alreadySize = alreadyFillPeopleList.size();
        int noFillSize = noFillPeopleList.size();
        // A count appears only when it is non-zero: 3 filled and 0 unfilled give the labels
        // "已填写(3)" and "未填写".
        segmentTabLayout.setTabData(new String[]{
                "已填写" + (alreadySize > 0 ? String.format("(%d)", alreadySize) : ""),
                "未填写" + (noFillSize > 0 ? String.format("(%d)", noFillSize) : ""),
        });

        // Tab position 0 maps to pager page 0 and position 1 to page 1. Any other position is
        // ignored.
        OnTabSelectListener listener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0: {
                        viewPager.setCurrentItem(0);
                        break;
                    }
                    case 1: {
                        viewPager.setCurrentItem(1);
                        break;
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
        segmentTabLayout.setOnTabSelectListener(listener);


        // onTabSelect is called directly so the pager follows the chosen tab whether or not
        // setCurrentTab notifies the listener.
        segmentTabLayout.setCurrentTab(firstSelectIndex);
        listener.onTabSelect(firstSelectIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diary_stat;
    }

    /**
     * Two-page pager adapter. getItem builds a new fragment from whatever bean is held at that
     * moment, and passes empty lists when no bean has been set.
     */
    private class Adapter extends FragmentStatePagerAdapterEx {

        DiaryStatBean bean;

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(DiaryStatBean data) {
            this.bean = data;
            flush();
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return AlreadyFillPeopleFragment.newInstance(bean != null ? bean.alreadyFillPeopleList : Collections.<DiaryStatBean.AlreadyFillPeople>emptyList());
                }
                case 1: {
                    return NoFillPeopleFragment.newInstance(bean != null ? bean.noFillPeopleList : Collections.<DiaryStatBean.NoFillPeople>emptyList());
                }
            }
            // Only positions 0 and 1 exist, which matches getCount.
            throw new IllegalArgumentException();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Annotation kept only in source, used to restrict String arguments. Its constants are the
     * values stored under EXTRA_TYPE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String DAY = "day";
        String MONTH = "month";
        String YEAR = "year";
    }

    /**
     * 已填写人员
     */
    public static class AlreadyFillPeopleFragment extends RvLazyFragment<RvPresenter, List<DiaryStatBean.AlreadyFillPeople>> {


        public static final String EXTRA_LIST = "list";

        /**
         * Copies the list into the argument bundle as Parcelables so the page can be recreated
         * from its arguments. The list must not be null, because the ArrayList copy constructor
         * throws on null.
         */
        public static AlreadyFillPeopleFragment newInstance(List<DiaryStatBean.AlreadyFillPeople> list) {
            Bundle params = new Bundle();
            params.putParcelableArrayList(EXTRA_LIST, new ArrayList<Parcelable>(list));

            AlreadyFillPeopleFragment fragment = new AlreadyFillPeopleFragment();
            fragment.setArguments(params);
            return fragment;
        }


        @Override
        public void initData(Bundle savedInstanceState) {

            // Clicking a row opens a detail screen chosen by reportType: "0" opens the daily one,
            // "1" the monthly one and "2" the yearly one. Any other value does nothing.
            ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {

                    // The item is read back from the adapter at the clicked position, so the
                    // adapter must be the CommonRecyclerAdapter built in createAdapter.
                    DiaryStatBean.AlreadyFillPeople item = (DiaryStatBean.AlreadyFillPeople) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                    switch (item.reportType) {
                        case "0": {
                            DiaryDailyDetailActivity.start(getContext(), item.reportId);
                            break;
                        }
                        case "1": {
                            DiaryMonthlyDetailActivity.start(getContext(), item.reportId);
                            break;
                        }
                        case "2": {
                            DiaryYearlyDetailActivity.start(getContext(), item.reportId);
                            break;
                        }
                    }


                }
            });
            doRefresh();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<DiaryStatBean.AlreadyFillPeople>(getContext(), R.layout.layout_diary_stat_item) {

                @Override
                protected void convert(ViewHolder viewHolder, DiaryStatBean.AlreadyFillPeople item, int position) {

                    PictureHelper.loadPortrait((SimpleDraweeView) viewHolder.getView(R.id.sdv_avatar), item.userName, item.avatar);

                    viewHolder.delegate().setText(R.id.tv_name, item.userName);
                    viewHolder.delegate().setText(R.id.tv_unit, item.deptName);
                    viewHolder.delegate().setText(R.id.tv_dept, item.bumName);

                }
            };
        }

        /**
         * Replaces the adapter's whole list on every call, without looking at isRefresh.
         */
        @Override
        public void onNotifyDataChange(boolean isRefresh, List<DiaryStatBean.AlreadyFillPeople> data) {
            ((CommonRecyclerAdapter) getAdapter()).setData(data);
        }

        @Override
        protected RvPresenter createPresenter() {
            // The presenter is built from the list that newInstance stored, so this page shows
            // what the activity passed in.
            return new FakeRvPresenter<>(getArguments().<DiaryStatBean.AlreadyFillPeople>getParcelableArrayList(EXTRA_LIST), 0L);
        }
    }

    /**
     * 未填写人员
     */
    public static class NoFillPeopleFragment extends RvLazyFragment<RvPresenter, List<DiaryStatBean.NoFillPeople>> {

        public static final String EXTRA_LIST = "list";

        /**
         * Bundles the list the same way as AlreadyFillPeopleFragment. Both use the key "list",
         * each in its own arguments.
         */
        public static NoFillPeopleFragment newInstance(List<DiaryStatBean.NoFillPeople> list) {
            Bundle params = new Bundle();
            params.putParcelableArrayList(EXTRA_LIST, new ArrayList<Parcelable>(list));

            NoFillPeopleFragment fragment = new NoFillPeopleFragment();
            fragment.setArguments(params);
            return fragment;
        }

        @Override
        public void initData(Bundle savedInstanceState) {

            doRefresh();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            // Uses the same row layout as the filled list, but takes photo, deptNames and
            // bumNames. These rows have no click handling.
            return new CommonRecyclerAdapter<DiaryStatBean.NoFillPeople>(getContext(), R.layout.layout_diary_stat_item) {

                @Override
                protected void convert(ViewHolder viewHolder, DiaryStatBean.NoFillPeople item, int position) {

                    PictureHelper.loadPortrait((SimpleDraweeView) viewHolder.getView(R.id.sdv_avatar), item.userName, item.photo);
                    viewHolder.delegate().setText(R.id.tv_name, item.userName);
                    viewHolder.delegate().setText(R.id.tv_unit, item.deptNames);
                    viewHolder.delegate().setText(R.id.tv_dept, item.bumNames);

                }
            };
        }

        /**
         * Replaces the whole list on each call, as in AlreadyFillPeopleFragment.
         */
        @Override
        public void onNotifyDataChange(boolean isRefresh, List<DiaryStatBean.NoFillPeople> data) {
            ((CommonRecyclerAdapter) getAdapter()).setData(data);
        }

        @Override
        protected RvPresenter createPresenter() {
            // Built from the list that newInstance stored in the arguments.
            return new FakeRvPresenter<>(getArguments().<DiaryStatBean.NoFillPeople>getParcelableArrayList(EXTRA_LIST), 0L);
        }


    }

}
