/*
 * Statistics tab that shows per-canteen meal counts over a selectable day, week or month, plus a
 * bar chart of recent weekly totals. initData sets up the period tabs and the chart, then calls
 * doRefresh. The canteen list arrives in onNotifyDataChange, which builds the canteen popup once,
 * selects the first canteen and starts both loads. canteenBean and dateCalculateHelper hold the
 * shared state. Changing the period or pressing the arrows moves the helper and reloads only the
 * counts, while choosing another canteen reloads both. Each count view keeps its meal's people
 * list in its tag, so tapping a meal row opens MealNumbersActivity with that list.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumDetailBean;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.widget.chart.BarVerticalChart;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.openxu.cview.chart.bean.BarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：就餐统计tab
 */

public class MealStatisticsFragment extends EvLazyFragment<DiningStatisticsPresenter, List<CanteenBean>> {


    @BindView(R.id.ctv_canteen)
    CheckedTextView ctvCanteen;

    @BindView(R.id.tv_breakfast)
    TextView tvBreakfast;
    @BindView(R.id.tv_lunch)
    TextView tvLunch;
    @BindView(R.id.tv_dinner)
    TextView tvDinner;

    @BindView(R.id.segment)
    SegmentTabLayout segmentTabLayout;

    @BindView(R.id.chart1)
    BarVerticalChart mChart;

    @BindView(R.id.tv_time_desc)
    TextView tvTimeDesc;

    @BindView(R.id.iv_time_pre)
    View vTimePre;

    @BindView(R.id.iv_time_next)
    View vTimeNext;

    /**
     * Created on the first canteen list and reused after that. It stays null until the list
     * arrives.
     */
    CanteenPopupWindow canteenChoicePopupWindow;

    /**
     * The selected canteen, read by both loads. It is null until the first non-empty list.
     */
    CanteenBean canteenBean;

    /**
     * Holds the current mode (day, week or month) and the period that the arrows move through.
     */
    DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Turns on retry and sets the tab's layout.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setContentView(R.layout.layout_dining_statistics_tab_1)
                .build();
    }


    public static MealStatisticsFragment newInstance() {
        Bundle args = new Bundle();
        MealStatisticsFragment fragment = new MealStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The period mode must be set before doRefresh, because loadSum reads the helper once the
        // canteens arrive.
        initTimeRange();

        initChart();

        doRefresh();
    }


    private void initTimeRange() {

        // Tab positions 0, 1 and 2 map to day, week and month in setTimeType.
        segmentTabLayout.setTabData(new String[]{"日", "周", "月"});
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // The mode is switched before loadSum, so the request uses the new period's
                // bounds.
                setTimeType(position);
                loadSum();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Applies the initially selected tab without loading, because no canteen is chosen yet.
        int tabType = segmentTabLayout.getCurrentTab();
        setTimeType(tabType);
    }

    /**
     * Each case sets the helper's mode, updates the period label, and replaces both arrow
     * listeners, so arrows never keep a previous mode's label format. A position outside 0 to 2
     * changes nothing.
     */
    private void setTimeType(int tabType) {
        switch (tabType) {
            case 0: {

                // 按日
                dateCalculateHelper.setMode(DateCalculateHelper.DAY);
                {
                    // Day mode labels only the period's start, while week and month show the whole
                    // range.
                    tvTimeDesc.setText(dateCalculateHelper.timeBegin());
                }
                //下一时间
                {
                    vTimeNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The helper is moved first, so both the label and the reload use the
                            // new period.
                            dateCalculateHelper.increase();
                            tvTimeDesc.setText(dateCalculateHelper.timeBegin());

                            loadSum();
                        }
                    });
                }
                //上一时间
                {
                    vTimePre.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dateCalculateHelper.decrease();
                            tvTimeDesc.setText(dateCalculateHelper.timeBegin());

                            loadSum();
                        }
                    });
                }


                break;
            }
            case 1: {

                // 按周
                dateCalculateHelper.setMode(DateCalculateHelper.WEEK);

                {
                    // Week mode labels the whole range rather than a single start.
                    tvTimeDesc.setText(dateCalculateHelper.timeRange());
                }

                //下一时间
                {
                    vTimeNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dateCalculateHelper.increase();
                            tvTimeDesc.setText(dateCalculateHelper.timeRange());

                            loadSum();
                        }
                    });
                }
                //上一时间
                {
                    vTimePre.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dateCalculateHelper.decrease();
                            tvTimeDesc.setText(dateCalculateHelper.timeRange());

                            loadSum();
                        }
                    });
                }

                break;
            }
            case 2: {

                // 按月
                dateCalculateHelper.setMode(DateCalculateHelper.MONTH);

                {
                    // Month mode, like week, shows the range.
                    tvTimeDesc.setText(dateCalculateHelper.timeRange());
                }

                //下一时间
                {
                    vTimeNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dateCalculateHelper.increase();
                            tvTimeDesc.setText(dateCalculateHelper.timeRange());

                            loadSum();
                        }
                    });
                }
                //上一时间
                {
                    vTimePre.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dateCalculateHelper.decrease();
                            tvTimeDesc.setText(dateCalculateHelper.timeRange());

                            loadSum();
                        }
                    });
                }

                break;
            }
        }

    }

    @Override
    public void onNotifyDataChange(List<CanteenBean> canteenBeans) {
        // The popup and its listeners are built only once; later lists just replace its contents.
        if (canteenChoicePopupWindow == null) {
            canteenChoicePopupWindow = new CanteenPopupWindow(getContext());
            // Anchored to the canteen text's parent, so the dropdown opens below that whole row.
            canteenChoicePopupWindow.setAnchorView((View) ctvCanteen.getParent());
            canteenChoicePopupWindow.setDropDownGravity(Gravity.BOTTOM);
            canteenChoicePopupWindow.setListener(new CanteenPopupWindow.OnCanteenSelectedListener<CanteenBean>() {
                @Override
                public void onCanteenSelected(int pos, CanteenBean item) {
                    // Choosing the canteen that is already selected (the same object) triggers no
                    // reload.
                    if (item == canteenBean) {
                        return;
                    }
                    setBeanView(item);

                    loadSum();
                    loadLast4WeekSum();

                }

            });
            canteenChoicePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Unchecks the canteen text when the popup closes, undoing the check set when
                    // it was opened.
                    ctvCanteen.setChecked(false);
                }
            });
        }
        canteenChoicePopupWindow.setCanteenBeans(canteenBeans);

        // With no canteens the empty state shows and nothing loads. canteenBean keeps whatever it
        // held before.
        if (canteenBeans == null || canteenBeans.isEmpty()) {
            showEmpty();
        } else {

            // The first canteen is selected by default, in both the popup and the label, before
            // loading.
            canteenChoicePopupWindow.setSelectedPosition(0);
            setBeanView(canteenBeans.get(0));

            loadSum();

            loadLast4WeekSum();

        }
    }

    /**
     * Each returned pair becomes one chart group of three bars (breakfast, lunch, supper) labelled
     * with the pair's first value. For example, two pairs give two groups and six bars.
     */
    private void loadLast4WeekSum() {
        getP().loadLast4WeekSum(canteenBean, new SimpleStatusCallback<List<Pair<String, DinnerSumBean>>>() {
            @Override
            public void onSuccess(List<Pair<String, DinnerSumBean>> pairs) {

                List<String> labels = new ArrayList<>();
                List<List<BarBean>> items = new ArrayList<>();


                for (Pair<String, DinnerSumBean> pair : pairs) {


                    DinnerSumBean bean = pair.second;

                    List<BarBean> barBeans = new ArrayList<BarBean>();
                    barBeans.add(new BarBean(bean.breakfastCount, "早餐"));
                    barBeans.add(new BarBean(bean.lunchCount, "午餐"));
                    barBeans.add(new BarBean(bean.supperCount, "晚餐"));
                    items.add(barBeans);

                    String dayDesc = pair.first;
                    labels.add(dayDesc);
                }

                mChart.setData(items, labels);
            }
        });
    }

    /**
     * Must run before loadSum or loadLast4WeekSum, because both read canteenBean.
     */
    private void setBeanView(CanteenBean bean) {
        canteenBean = bean;
        ctvCanteen.setText(bean.canteenName);
    }


    private void loadSum() {

        // Begin and end come from the helper's current mode and position, so they change with the
        // tabs and arrows.
        long begin = dateCalculateHelper.getBeginTimeMills();
        long end = dateCalculateHelper.getEndTimeMills();
        getP().getDinnerSumByCanteen(begin, end, canteenBean,
                new SimpleStatusCallback<DinnerSumDetailBean>() {
                    @Override
                    public void onSuccess(DinnerSumDetailBean bean) {

                        // The count shows as "(n人)", and the people list is kept in the tag for
                        // onTongji.
                        tvBreakfast.setText(String.format("(%d人)", bean.breakfastCount));
                        //早餐
                        tvBreakfast.setTag(bean.breakPeopleMapList);

                        tvLunch.setText(String.format("(%d人)", bean.lunchCount));
                        //午餐
                        tvLunch.setTag(bean.lunchPeopleMapList);


                        tvDinner.setText(String.format("(%d人)", bean.supperCount));
                        //晚餐
                        tvDinner.setTag(bean.supperPeopleMapList);

                    }

                    @Override
                    public void onFail(CharSequence msg, Throwable e) {
                        // On failure the counts show "(-人)" and the tags are cleared, so taps no
                        // longer pass the previous period's lists.
                        ToastUtil.showToast(msg);

                        tvBreakfast.setText("(-人)");
                        tvBreakfast.setTag(null);

                        tvLunch.setText("(-人)");
                        tvLunch.setTag(null);

                        tvDinner.setText("(-人)");
                        tvDinner.setTag(null);
                    }
                });
    }


    private void initChart() {
        // 设置Bar之间的间隔
        mChart.setBarSpace(Kits.Dimens.dpToPxInt(getContext(), 10));

        // 设置Item之间的边距
        mChart.setBarItemSpace(Kits.Dimens.dpToPxInt(getContext(), 55));

        // 控制是否打印辅助线
        mChart.setDebug(false);

        // 设置条形图的宽度
        mChart.setBarWidth(Kits.Dimens.dpToPxInt(getContext(), 10));

        // 设置每个Item里面Bar的数量
        mChart.setBarNum(3);

        // Colours apply in the order the bars are added: breakfast, lunch, supper.
        mChart.setBarColor(new int[]{Color.parseColor("#1384FF"), Color.parseColor("#FAAB1D"), Color.parseColor("#ED7466")});

        mChart.setShowLable(false);

        mChart.setLoading(false);
    }

    @OnClick(R.id.ctv_canteen)
    public void showChoiceCanteenDialog() {
        // 食堂列表未加载前弹窗尚未创建
        if (canteenChoicePopupWindow != null && !canteenChoicePopupWindow.isShowing()) {
            // Checked while open. The dismiss listener set in onNotifyDataChange clears it again.
            ctvCanteen.setChecked(true);
            canteenChoicePopupWindow.show();
        }
    }


    @Override
    public DiningStatisticsPresenter createPresenter() {
        return new DiningStatisticsPresenter();
    }


    @Override
    public void onDestroyViewLazy() {

        // A popup that is still showing is dismissed before the fragment's view goes away.
        if (canteenChoicePopupWindow != null && canteenChoicePopupWindow.isShowing()) {
            canteenChoicePopupWindow.dismiss();
        }

        super.onDestroyViewLazy();
    }

    /**
     * Each meal row opens the detail list stored in its count view's tag. The tag is null before a
     * successful load or after a failure.
     */
    @OnClick({R.id.ly_zao, R.id.ly_wu, R.id.ly_wan})
    public void onTongji(View view) {
        switch (view.getId()) {
            case R.id.ly_zao:
                MealNumbersActivity.start(this.getActivity(), "早餐明细", (List) tvBreakfast.getTag());
                break;
            case R.id.ly_wu:
                MealNumbersActivity.start(this.getActivity(), "午餐明细", (List) tvLunch.getTag());
                break;
            case R.id.ly_wan:
                MealNumbersActivity.start(this.getActivity(), "晚餐明细", (List) tvDinner.getTag());
                break;
        }
    }
}
