/*
 * Shows two bar charts of notice counts, published per NAME and received per CLASSIFY, over a date
 * range that the user picks with two labels. The presenter's provider loads the default range;
 * onNotifyDataChange sorts both lists by count, largest first, and rebuilds both charts. Picking a
 * date rewrites its label, and when begin is before end getCountList queries again with the two
 * label texts and sends the result through onNotifyDataChange. Tapping a bar opens the record
 * screen filtered by that name or the notice screen filtered by that classify, and the menu opens
 * the other notice screens.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CountListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.chart.BarVerticalChart;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.flyco.roundview.RoundTextView;
import com.openxu.cview.chart.bean.BarBean;
import com.openxu.utils.DensityUtil;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 消息统计
 */

public class NoticeStatisticsActivity extends EvToolbarActivity<NoticeStatisticsActivity.NoticeStatisticsPresenter, CountListResponse> {


    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeStatisticsActivity.class));
    }

    @BindView(R.id.chart_public) BarVerticalChart chartPublic;
    @BindView(R.id.chart_receive) BarVerticalChart chartReceive;
    @BindView(R.id.rtv_date_begin) RoundTextView rtvDateBegin;
    @BindView(R.id.rtv_date_end) RoundTextView rtvDateEnd;

    /**
     * Begin starts at the start of the current year and end at the current moment, matching the
     * labels. The pickers query only when begin is strictly before end.
     */
    private long endDataTime = TimeSyncUtil.currentTimeMillis();
    private long beginDataTime = Kits.Date.getLongTimeFromYMD(Kits.Date.getFirstOfYearYmd());

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known menu id opens its screen; the item is then always passed on to super and its
        // result returned.
        switch (item.getItemId()) {
        case R.id.action_notice:
            NoticeActivity.start(getContext());
            break;
        case R.id.action_new:
            NoticePublicActivity.start(getContext());
            break;
        case R.id.action_record:
            NoticeRecordActivity.start(getContext());
            break;
        case R.id.action_settings:
            NoticeSettingActivity.start(getContext());
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The labels get the same two date strings the provider queries with, so the first charts
        // match the range shown; later queries send the label text itself.
        rtvDateBegin.setText(Kits.Date.getFirstOfYearYmd());
        rtvDateEnd.setText(Kits.Date.getYmd());
        doRefresh();
    }


    /**
     * Builds one bar per entry in a single series; the labels are handed to the chart although
     * setShowLable(false) hides them.
     */
    private void initChartPublic(final List<CountListResponse.PublishListBean> publishList) {
        chartPublic.setBarItemSpace(DensityUtil.dip2px(this, 20));
        chartPublic.setDebug(false);
        chartPublic.setBarNum(1);
        chartPublic.setBarColor(new int[]{Color.parseColor("#5F93E7")});

        List<String> lables = new ArrayList<>();
        List<List<BarBean>> bars = new ArrayList<>();
        // Entries {A, 7} and {B, 3} give bars [[7], [3]] and labels [A, B], with bar index equal
        // to list index.
        for (int i = 0; i < publishList.size(); i++) {
            String name = publishList.get(i).NAME;
            List<BarBean> bar = new ArrayList<BarBean>();
            bar.add(new BarBean(publishList.get(i).NUM, "label"));
            bars.add(bar);

            // A missing name becomes "" so every bar still has a label at the same index.
            if (TextUtils.isEmpty(name)) name = "";
            lables.add(name);
        }

        chartPublic.setLoading(false);
        chartPublic.setShowLable(false);
        chartPublic.setShowEnd(false);//设置不显示x轴线
        chartPublic.setBarWidth(DensityUtil.dip2px(this, 25));
        chartPublic.setData(bars, lables);
        chartPublic.setOnChartItemListener(new BarVerticalChart.ChartItemListener() {
            @Override
            public void onChartItemSelected(int current) {
                // The list is the one sorted in onNotifyDataChange, so bar index current picks the
                // entry drawn there.
                String name = publishList.get(current).NAME;
                NoticeRecordActivity.start(NoticeStatisticsActivity.this, name);
            }
        });
    }


    /**
     * Same construction as the published chart, but the bars count notices received and each one
     * is linked to its CLASSIFY.
     */
    private void initChartReceive(final List<CountListResponse.ReceiveListBean> receiveList) {
        chartReceive.setBarItemSpace(DensityUtil.dip2px(this, 30));
        chartReceive.setDebug(false);
        chartReceive.setBarNum(1);
        chartReceive.setBarColor(new int[]{Color.parseColor("#5F93E7"), Color.parseColor("#F28D02")});


        List<String> lables = new ArrayList<>();
        List<List<BarBean>> bars = new ArrayList<>();
        for (int i = 0; i < receiveList.size(); i++) {
            String name = receiveList.get(i).NAME;
            int receiveTotalCount = receiveList.get(i).NUM;

            List<BarBean> bar = new ArrayList<BarBean>();
            bar.add(new BarBean(receiveTotalCount, "label"));
            bars.add(bar);

            if (TextUtils.isEmpty(name)) name = "";
            lables.add(name);
        }

        chartReceive.setLoading(false);
        chartReceive.setShowLable(false);
        chartReceive.setBarWidth(DensityUtil.dip2px(this, 25));
        chartReceive.setData(bars, lables);
        chartReceive.setShowEnd(false);//设置不显示x轴线
        chartReceive.setOnChartItemListener(new BarVerticalChart.ChartItemListener() {
            @Override
            public void onChartItemSelected(int current) {
                // The classify number is turned into a string and used as the type filter of the
                // notice screen.
                String type = String.valueOf(receiveList.get(current).CLASSIFY);
                NoticeActivity.start(NoticeStatisticsActivity.this, type);
            }
        });
    }

    @Override
    public void onNotifyDataChange(CountListResponse data) {
        // Sorts in place with o2 minus o1, so counts 3 and 7 end up as 7, 3; the charts and their
        // click listeners both use this order.
        Collections.sort(data.publishList, new Comparator<CountListResponse.PublishListBean>() {
            @Override
            public int compare(CountListResponse.PublishListBean o1, CountListResponse.PublishListBean o2) {
                return o2.NUM - o1.NUM;
            }
        });
        Collections.sort(data.receiveList, new Comparator<CountListResponse.ReceiveListBean>() {
            @Override
            public int compare(CountListResponse.ReceiveListBean o1, CountListResponse.ReceiveListBean o2) {
                return o2.NUM - o1.NUM;
            }
        });

        // The charts are built only after both lists are sorted, so bar positions and click
        // indexes agree.
        initChartPublic(data.publishList);
        initChartReceive(data.receiveList);
    }

    public void getCountList() {
        // The query uses the label text, not beginDataTime or endDataTime; a failure shows its
        // message as a toast and leaves the charts as they were.
        getP().getCountList(rtvDateBegin.getText().toString(), rtvDateEnd.getText().toString(), new SimpleStatusCallback<CountListResponse>() {
            @Override
            public void onSuccess(CountListResponse countListResponse) {
                NoticeStatisticsActivity.this.onNotifyDataChange(countListResponse);
            }

            @Override
            public void onFail(CharSequence msg, Throwable error) {
                ToastUtil.showToast(NoticeStatisticsActivity.this, msg);
            }
        });
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setContentView(R.layout.activity_statistics_notice).build();
    }

    @Override
    public NoticeStatisticsPresenter createPresenter() {
        return new NoticeStatisticsPresenter();
    }

    @OnClick({R.id.rtv_date_begin})
    public void selectDateBegin() {
        // The picker starts from the calendar given by TimeSyncUtil.
        FormHelper.showDayPick(this, TimeSyncUtil.getCalendar(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The label changes at once, but when begin is not before end no query is made and
                // the charts keep their old data.
                beginDataTime = date.getTime();
                rtvDateBegin.setText(FormHelper.format("yyyy/MM/dd", date.getTime()));
                if (beginDataTime < endDataTime) {
                    getCountList();
                }
            }
        });
    }

    @OnClick({R.id.rtv_date_end})
    public void selectDateEnd() {
        FormHelper.showDayPick(this, TimeSyncUtil.getCalendar(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Same rule as the begin picker: the label always changes, and a query runs only
                // when begin is before end.
                endDataTime = date.getTime();
                rtvDateEnd.setText(FormHelper.format("yyyy/MM/dd", date.getTime()));
                if (beginDataTime < endDataTime) {
                    getCountList();
                }
            }
        });
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_notice_statistics;
    }

    /**
     * Inner presenter that loads counts for the activity; each request is tied to the activity's
     * lifecycle through bindToLifecycle.
     */
    class NoticeStatisticsPresenter extends EvPresenter<NoticeStatisticsActivity, CountListResponse> {

        @Override
        protected Maybe<CountListResponse> provider() {
            // The default query always covers the first of the year up to today and does not read
            // the labels.
            return Api.getNoticeService()
                    .getCountList(Kits.Date.getFirstOfYearYmd(), Kits.Date.getYmd())
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().<CountListResponse>bindToLifecycle())
                    .cast(CountListResponse.class);
        }

        @Override
        protected CountListResponse onObtainData(CountListResponse data) {
            return data;
        }


        public void getCountList(String date1, String date2, SimpleStatusCallback<CountListResponse> callback) {
            // The two date strings go to the service unchanged; RxUtil.subscribe reports to the
            // callback, with "获取数据失败" as the failure text.
            RxUtil.subscribe(Api.getNoticeService()
                    .getCountList(date1, date2)
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().<CountListResponse>bindToLifecycle())
                    .cast(CountListResponse.class), callback, "获取数据失败");
        }
    }
}
