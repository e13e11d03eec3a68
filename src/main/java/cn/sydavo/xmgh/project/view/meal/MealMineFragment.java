/*
 * Shows the signed-in user's meal counts for a week or month period and opens a detail screen for
 * each meal. initData fills the name and avatar, builds the week/month tabs, then loads the
 * counts. Every tab change or arrow click first updates the shared dateCalculateHelper, then
 * refreshes the range label, and then calls loadSum, which reads the helper's begin and end times.
 * Each successful load stores the per-meal record lists as tags on the three count views. The row
 * click handler reads that tag back, so the detail screen reflects the last load, or gets null
 * after a failed one.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumDetailBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用餐统计（我的）
 *
 */
public class MealMineFragment extends XLazyFragment<MealMinePresenter> {

    /*===============================View start========================================*/
    @BindView(R.id.tv_time_desc)
    TextView                    tvTimeDesc;
    @BindView(R.id.segment)
    SegmentTabLayout            segmentTabLayout;
    @BindView(R.id.iv_time_pre)
    View                        vTimePre;
    @BindView(R.id.iv_time_next)
    View                        vTimeNext;
    @BindView(R.id.siv_avatar)
    SimpleDraweeView            sivAvatar;
    @BindView(R.id.tv_name)
    TextView                    tvName;
    @BindView(R.id.tv_dinner)
    TextView                    tvDinner;
    @BindView(R.id.tv_lunch)
    TextView                    tvLunch;
    @BindView(R.id.tv_breakfast)
    TextView                    tvBreakfast;
    /*===============================View end==========================================*/

    //时间辅助类
    DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();

    public static MealMineFragment newInstance() {
        Bundle bundle = new Bundle();
        MealMineFragment mealMyFragment = new MealMineFragment();
        mealMyFragment.setArguments(bundle);
        return mealMyFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dining_statistics_tab_2;
    }

    @Override
    public MealMinePresenter createPresenter() {
        return new MealMinePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String name     = AccountProvider.getNameByImmediate();
        String portrait = AccountProvider.getPortraitByImmediate();

        tvName.setText(name);
        // Header data comes first; then initTimeRange must run before loadSum, because setTimeType
        // sets the helper's mode and the first request uses the current tab's bounds.
        PictureHelper.loadPortrait(sivAvatar, name, portrait);

        //加载（周/月）的时间段管理
        initTimeRange();
        //加载用餐次数
        loadSum();
    }

    //加载（周/月）的时间段管理
    private void initTimeRange() {
        //设置时间范围
        String[] mTitles = {"周", "月"};
        // Tab index 0 is 周 (week) and index 1 is 月 (month), matching the two cases in setTimeType.
        segmentTabLayout.setTabData(mTitles);
        // Selecting a tab resets the helper's mode and the arrow listeners before fetching, so the
        // request uses the new period's bounds; reselecting the current tab does nothing.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTimeType(position);
                loadSum();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //更新时间
        setTimeType(segmentTabLayout.getCurrentTab());
    }

    //设置时间范围
    private void setTimeType(int position) {
        // Position 0 is the week tab and uses helper mode WEEK; position 1 is the month tab and uses
        // mode MONTH; any other position changes nothing. Each call replaces the previous arrow
        // listeners, so only one pair is ever active, and both pairs step the same helper.
        switch (position) {
            case 0: // 周
                dateCalculateHelper.setMode(DateCalculateHelper.WEEK);
                // timeRange() supplies the label text, so the label follows the new mode at once.
                tvTimeDesc.setText(dateCalculateHelper.timeRange());

                vTimeNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The helper is stepped before the label and the request read it, so both
                        // use the new period; reversing the order would show and fetch the old
                        // one.
                        dateCalculateHelper.increase();
                        tvTimeDesc.setText(dateCalculateHelper.timeRange());
                        loadSum();
                    }
                });
                vTimePre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateCalculateHelper.decrease();
                        tvTimeDesc.setText(dateCalculateHelper.timeRange());
                        loadSum();
                    }
                });
                break;
            case 1: // 月
                dateCalculateHelper.setMode(DateCalculateHelper.MONTH);
                tvTimeDesc.setText(dateCalculateHelper.timeRange());

                vTimeNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateCalculateHelper.increase();
                        tvTimeDesc.setText(dateCalculateHelper.timeRange());
                        loadSum();
                    }
                });
                vTimePre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateCalculateHelper.decrease();
                        tvTimeDesc.setText(dateCalculateHelper.timeRange());
                        loadSum();
                    }
                });
                break;
        }
    }


    /**
     * 加载用餐次数
     */
    private void loadSum() {
        // Both bounds come from the helper's current state. The presenter turns them into
        // yyyy-MM-dd day strings and disposes any request still running, so a quick run of arrow
        // clicks leaves only the last result on screen.
        long beginTimeMills = dateCalculateHelper.getBeginTimeMills();
        long endTimeMills   = dateCalculateHelper.getEndTimeMills();

        getP().getDinnerSumByUser(beginTimeMills, endTimeMills, new SimpleStatusCallback<DinnerSumBean>() {
            @Override
            public void onSuccess(DinnerSumBean data) {
                // Example: a breakfastCount of 3 gives the text (3次). The tag keeps the breakfast
                // record list for onTongji to read when the row is tapped.
                tvBreakfast.setText(String.format("(%d次)", data.breakfastCount));
                tvBreakfast.setTag(data.breakfastList);

                tvLunch.setText(String.format("(%d次)", data.lunchCount));
                tvLunch.setTag(data.lunchList);

                tvDinner.setText(String.format("(%d次)", data.supperCount));
                tvDinner.setTag(data.supperList);
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                // On failure the message is toasted and all three counts show (-次). The tags are
                // cleared so that a list from an earlier period is not opened as detail.
                ToastUtil.showToast(msg);

                tvBreakfast.setText("(-次)");
                tvBreakfast.setTag(null);

                tvLunch.setText("(-次)");
                tvLunch.setTag(null);

                tvDinner.setText("(-次)");
                tvDinner.setTag(null);
            }
        });
    }

    @OnClick(R.id.tv_calendar)
    public void onCalendar() {
        MealCalendarActivity.start(getActivity());
    }

    @OnClick({R.id.ly_zao, R.id.ly_wu, R.id.ly_wan})
    public void onTongji(View view) {
        // 明细
        switch (view.getId()) {
            // Each row wraps its meal list in a single PeopleMap with no person info. In
            // MealNumbersActivity that yields one DrawerSection that starts unfolded, so the
            // records show directly. The unchecked cast relies on loadSum having set the tag to a
            // List<DinnerBean> or to null.
            case R.id.ly_zao:
                List<DinnerSumDetailBean.PeopleMap> breakfastList = new ArrayList<>();
                DinnerSumDetailBean.PeopleMap people = new DinnerSumDetailBean.PeopleMap();
                people.DinnerListIndividual = (List<DinnerBean>) tvBreakfast.getTag();
                breakfastList.add(people);
                MealNumbersActivity.start(getActivity(), "早餐明细", breakfastList);
                break;
            // Same wrapping as breakfast, using the list stored on the lunch count view and the
            // lunch detail title.
            case R.id.ly_wu:
                List<DinnerSumDetailBean.PeopleMap> lunchList = new ArrayList<>();
                DinnerSumDetailBean.PeopleMap peopleL = new DinnerSumDetailBean.PeopleMap();
                peopleL.DinnerListIndividual = (List<DinnerBean>) tvLunch.getTag();
                lunchList.add(peopleL);
                MealNumbersActivity.start(getActivity(), "午餐明细", lunchList);
                break;
            // Same wrapping again, with the list loadSum stored on tvDinner from supperList.
            case R.id.ly_wan:
                List<DinnerSumDetailBean.PeopleMap> dinnerList = new ArrayList<>();
                DinnerSumDetailBean.PeopleMap peopleD = new DinnerSumDetailBean.PeopleMap();
                peopleD.DinnerListIndividual = (List<DinnerBean>) tvDinner.getTag();
                dinnerList.add(peopleD);
                MealNumbersActivity.start(getActivity(), "晚餐明细", dinnerList);
                break;
        }
    }
}
