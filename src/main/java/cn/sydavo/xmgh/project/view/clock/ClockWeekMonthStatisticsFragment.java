/*
 * Shows week or month attendance statistics as a list of foldable categories, each a header with a
 * head count that opens to list the people in it, followed by one footer. initData sets the period
 * mode from the segment tab first, then sets up the list, then starts a load. Tab changes and the
 * previous/next arrows move the shared DateCalculateHelper and reload. Loaded data arrives in
 * onNotifyDataChange, which rebuilds the sections in a fixed category order and picks the footer
 * note from the current time. Tapping a header folds or unfolds it, and tapping a person opens
 * their clock calendar in a proxy activity.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.WeekMonthStatsBean;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.FragmentProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.core.section.Section;
import com.chen.easy_view.adapter.core.section.SectionFooterViewDelegate;
import com.chen.easy_view.adapter.core.section.SectionHeaderViewDelegate;
import com.chen.easy_view.adapter.core.section.SectionItemViewDelegate;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.section.OnSectionClickListener;
import com.chen.easy_view.adapter.recycler.section.SectionRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 统计
 */
public class ClockWeekMonthStatisticsFragment extends RvLazyFragment<WeekMonthStatisticsPresenter, WeekMonthStatsBean> {
  /**
   * Single holder of the selected mode and period; the arrows, the label, the footer note, the
   * calendar fallback date and getBeginTime/getEndTime all read it, so they agree with each other.
   */
  DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();

  /**
   * Takes no arguments, because the period is chosen inside the fragment rather than passed in by
   * the caller.
   */
  public static ClockWeekMonthStatisticsFragment newInstance() {
    Bundle args = new Bundle();
    ClockWeekMonthStatisticsFragment fragment = new ClockWeekMonthStatisticsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.tv_time_desc)
  TextView tvTimeDesc;
  @BindView(R.id.segment)
  SegmentTabLayout segmentTabLayout;
  @BindView(R.id.iv_time_pre)
  View vTimePre;
  @BindView(R.id.iv_time_next)
  View vTimeNext;

  @BindView(R.id.tv_count)
  TextView tvCount;

  @NonNull
  @Override
  public RvContract.V.Config getConfig() {
    // Keeps every other setting from the base config and only turns retry on.
    return super.getConfig().newBuilder().setRetryAble(true).build();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_week_month_statistics;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Order matters: the mode must be set before doRefresh so the first load uses the selected
    // tab's period, and initRecycler must run before any click can reach the section listeners.
    initTimeRange();
    initRecycler();
    doRefresh();
  }

  private void initTimeRange() {
    segmentTabLayout.setTabData(new String[]{"周", "月"});
    segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        setTimeType(position);
        doRefresh();
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
    // Applies the initially selected tab without waiting for a click, so the label is filled and
    // the arrows have listeners before the first load.
    setTimeType(segmentTabLayout.getCurrentTab());
  }

  /**
   * Position 0 selects week and 1 selects month; any other value leaves the mode, label and arrow
   * listeners unchanged. Each call replaces the arrow listeners, so only one pair is active at a
   * time.
   */
  private void setTimeType(int type) {
    switch (type) {
      case 0:
        // week mode
        dateCalculateHelper.setMode(DateCalculateHelper.WEEK);
        tvTimeDesc.setText(dateCalculateHelper.timeRange());
        vTimeNext.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Moves the helper's period with increase(), then updates the label before reloading,
            // so the range shown matches the one being fetched.
            dateCalculateHelper.increase();
            tvTimeDesc.setText(dateCalculateHelper.timeRange());
            doRefresh();
          }
        });

        vTimePre.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dateCalculateHelper.decrease();
            tvTimeDesc.setText(dateCalculateHelper.timeRange());
            doRefresh();
          }
        });
        break;
      case 1:
        // month mode
        dateCalculateHelper.setMode(DateCalculateHelper.MONTH);
        tvTimeDesc.setText(dateCalculateHelper.timeRange());
        vTimeNext.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dateCalculateHelper.increase();
            tvTimeDesc.setText(dateCalculateHelper.timeRange());
            doRefresh();
          }
        });

        vTimePre.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dateCalculateHelper.decrease();
            tvTimeDesc.setText(dateCalculateHelper.timeRange());
            doRefresh();
          }
        });
        break;
    }
  }

  private void initRecycler() {
    RecyclerView recyclerView = getRecyclerView();
    // Adds a vertical divider between rows; OnSectionClickListener splits clicks into the header
    // and item callbacks below.
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new OnSectionClickListener((SectionRecyclerAdapter) getAdapter()) {
      @Override
      public void onHeaderClicked(RecyclerView recyclerView, View headerItemView, Section section) {
        // Toggling flips the section between folded and unfolded and refreshes the whole list.
        DrawerSection drawerSection = (DrawerSection) section;
        drawerSection.toggle();
      }

      @Override
      public void onItemClicked(RecyclerView recyclerView, View itemView, Section section, int positionWithinSection) {
        DrawerSection drawerSection = (DrawerSection) section;
        // positionWithinSection indexes the section's items, which are listed only while the
        // section is unfolded.
        WeekMonthStatsBean.Item item = drawerSection.getItem(positionWithinSection);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", item.userId);
        bundle.putString("user_name", item.userName);
        bundle.putString("user_avatar", item.icon);
        // The calendar opens on the person's first listed attendance date. With no dates, it falls
        // back to the period's begin time formatted as yyyy-MM-dd, so a person with an empty date
        // list still gets a date inside the selected period.
        if (item.attendanceDates != null && !item.attendanceDates.isEmpty()) {
          bundle.putString("date", item.attendanceDates.get(0));
        } else {
          bundle.putString("date", FormHelper.format("yyyy-MM-dd", dateCalculateHelper.getBeginTimeMills()));
        }
        FragmentProxyActivity.start(ClockWeekMonthStatisticsFragment.this.getContext(), "打卡月历", ClockUserCalendarFragment.class, bundle);
      }
    });
  }

  /**
   * Expose the selected period's bounds in milliseconds, as kept by the shared helper.
   */
  public long getBeginTime() {
    return dateCalculateHelper.getBeginTimeMills();
  }

  public long getEndTime() {
    return dateCalculateHelper.getEndTimeMills();
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    // Three delegates: headers and items for DrawerSection, and footers for FooterSection; each
    // delegate claims its kind with instanceof in isForViewType.
    SectionRecyclerAdapter adapter = new SectionRecyclerAdapter<>(getContext());
    adapter.addHeaderViewDelegate(new SectionHeaderViewDelegate(adapter) {
      @Override
      public void convert(ViewHolder holder, Section section) {
        DrawerSection drawerSection = (DrawerSection) section;
        WeekMonthStatsBean.StatsBean bean = drawerSection.bean;
        holder.delegate().setText(R.id.tv_title, bean.type);
        // The count shows as e.g. "5人". The indicator shows the unfold arrow while the section is
        // folded and the fold arrow while it is open.
        holder.delegate().setText(R.id.tv_num, String.format("%s人", bean.count));
        holder.delegate().setImageResource(R.id.iv_indicator, !drawerSection.isUnfold ? R.mipmap.ic_arrow_unfold_gray : R.mipmap.ic_arrow_fold_gray);
      }

      @Override
      public boolean isForViewType(Section section) {
        return section instanceof DrawerSection;
      }

      @Override
      public View getItemViewLayout(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_statistics_week_month_item_header, parent, false);
      }
    });
    adapter.addItemViewDelegate(new SectionItemViewDelegate(adapter) {
      @Override
      public void convert(ViewHolder holder, Section section, int position) {
        DrawerSection drawerSection = (DrawerSection) section;
        WeekMonthStatsBean.Item item = drawerSection.getItem(position);
        PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.ic_head), item.userName, item.icon);
        holder.delegate().setText(R.id.tv_name, item.userName);
        holder.delegate().setText(R.id.tv_org, item.orgName);
        holder.delegate().setText(R.id.tv_times, item.count);

        // The count and length texts are set even when hidden. Each is shown only when it is
        // non-empty and the section allows it; for example, overtime rows never show a count,
        // because that section passes hasTimes false.
        holder.delegate().setVisible(R.id.tv_times, !TextUtils.isEmpty(item.count) && drawerSection.hasTimes);
        holder.delegate().setText(R.id.tv_length, item.timeLength);

        holder.delegate().setVisible(R.id.tv_length, drawerSection.hasTimeLength && !TextUtils.isEmpty(item.timeLength));
      }

      @Override
      public boolean isForViewType(Object o, Section section, int position) {
        return section instanceof DrawerSection;
      }

      @Override
      public View getItemViewLayout(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_statistics_week_month_item, parent, false);
      }
    });
    adapter.addFooterViewDelegate(new SectionFooterViewDelegate(adapter) {
      @Override
      public void convert(ViewHolder holder, Section section) {
        FooterSection footerSection = (FooterSection) section;
        holder.delegate().setText(R.id.tv_title, footerSection.title);
      }

      @Override
      public boolean isForViewType(Section section) {
        return section instanceof FooterSection;
      }

      @Override
      public View getItemViewLayout(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_clock_statistics_footer, parent, false);
      }
    });
    return adapter;
  }

  @Override
  public WeekMonthStatisticsPresenter createPresenter() {
    return new WeekMonthStatisticsPresenter();
  }

  @Override
  public void onNotifyDataChange(boolean isClear, WeekMonthStatsBean data) {
    SectionRecyclerAdapter recyclerAdapter = (SectionRecyclerAdapter) getAdapter();
    // With isClear the old sections are removed first; otherwise the ten drawers and the footer
    // are appended after the sections already there.
    if (isClear) {
      recyclerAdapter.clearSection(false);
    }
    // data.count is formatted as is, e.g. 12 gives "考勤人数：12人".
    tvCount.setText(String.format("考勤人数：%s人", data.count));

    // The order of these calls is the display order. The flags are hasTimeLength then hasTimes:
    // overtime hides counts, while lack, errand, outWork and duty hide lengths. Every new drawer
    // starts folded.
    recyclerAdapter.addSection(new DrawerSection(data.late, true, true), false);
    recyclerAdapter.addSection(new DrawerSection(data.leaveEarly, true, true), false);
    recyclerAdapter.addSection(new DrawerSection(data.lack, false, true), false);
    recyclerAdapter.addSection(new DrawerSection(data.absent, true, true), false);
    recyclerAdapter.addSection(new DrawerSection(data.errand, false, true), false);
    recyclerAdapter.addSection(new DrawerSection(data.overtime, true, false), false);
    recyclerAdapter.addSection(new DrawerSection(data.goOut, true, true), false);
    recyclerAdapter.addSection(new DrawerSection(data.outWork, false, true), false);
    recyclerAdapter.addSection(new DrawerSection(data.leave, true, true), false);
    recyclerAdapter.addSection(new DrawerSection(data.duty, false, true), false);

    long currentTime = TimeSyncUtil.currentTimeMillis();
    String footerText = "";
    // Begin is inclusive and end is exclusive. The note appears only while now lies inside the
    // period and the mode is WEEK or MONTH. Otherwise the footer is still added, with an empty
    // title.
    if (dateCalculateHelper.getBeginTimeMills() <= currentTime && dateCalculateHelper.getEndTimeMills() > currentTime) {
      switch (dateCalculateHelper.getMode()) {
        case DateCalculateHelper.WEEK:
          footerText = "本周考勤周期尚未结束";
          break;
        case DateCalculateHelper.MONTH:
          footerText = "本月考勤周期尚未结束";
          break;
      }
    }
    // The footer is always the last section, after every drawer.
    recyclerAdapter.addSection(new FooterSection(footerText), false);
    recyclerAdapter.notifyDataSetChanged();
  }


  /**
   * Holds no items; it exists only to render the footer title through the footer delegate.
   */
  private class FooterSection extends Section {
    public String title;

    public FooterSection(String title) {
      super(false, true);
      this.title = title;
    }

    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public int getItemCount() {
      return 0;
    }
  }

  /**
   * One attendance category: its header shows the type and head count, and its items are the
   * people in it, visible only while unfolded.
   */
  private class DrawerSection extends Section<WeekMonthStatsBean.Item> {
    /**
     * Starts folded, so a fresh load shows only the headers.
     */
    public boolean isUnfold = false;
    public boolean hasTimeLength = true;
    public boolean hasTimes = true;
    public WeekMonthStatsBean.StatsBean bean;

    public DrawerSection(WeekMonthStatsBean.StatsBean bean, boolean hasTimeLength, boolean hasTimes) {
      super(true, false);
      this.bean = bean;
      this.hasTimeLength = hasTimeLength;
      this.hasTimes = hasTimes;
    }

    @Override
    public int getItemCount() {
      // Zero while folded or when the category has no item list, so a folded drawer renders just
      // its header and a null list never gets indexed through the count.
      return isUnfold && bean.items != null ? bean.items.size() : 0;
    }

    @Override
    public WeekMonthStatsBean.Item getItem(int i) {
      // Has no bounds or null check of its own; callers are expected to pass only positions below
      // getItemCount.
      return bean.items.get(i);
    }

    public void toggle() {
      isUnfold = !isUnfold;
      // Refreshes the whole adapter rather than a range, since the section's row count changes by
      // the size of its whole item list.
      ClockWeekMonthStatisticsFragment.this.getAdapter().notifyDataSetChanged();
    }
  }
}
