/*
 * Shows schedules as a scrolling list of month sections, where each row is one day with its
 * schedules, and pages through them a whole month at a time. The fragment builds
 * ScheduleListPresenter from its arguments and asks it to load the month around a chosen date,
 * then rebuilds the adapter with that one section. Further pages come back through
 * onNotifyDataChange and are inserted before the existing sections when toPrevious is set, or
 * appended otherwise. Opening a schedule records its day in viewDetailDate. When the detail page
 * returns RESULT_OK, that month is fetched again and swapped into the section with the same month
 * label.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.widget.LineConnectLayout;
import cn.sydavo.xmgh.project.widget.decoration.StickHeaderDecoration;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.recycler.SmoothScrollLayoutManager;

import com.chen.easy_view.EasyRecyclerView;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.core.section.Section;
import com.chen.easy_view.adapter.core.section.SectionHeaderViewDelegate;
import com.chen.easy_view.adapter.core.section.SectionItemViewDelegate;
import com.chen.easy_view.adapter.recycler.section.SectionRecyclerAdapter;
import com.chen.easy_view.view.loadmore.LoadMoreView;
import com.chen.easy_view.view.loadmore.SimpleLoadMoreView;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleListFragment extends RvLazyFragment<ScheduleListPresenter, List<Pair<String, List<ScheduleBean>>>>
    implements ScheduleTabView, Searchable {
  /**
   * Request code for the schedule detail page; onActivityResult handles only this code itself and
   * hands every other code to super.
   */
  private static final int REQUEST_VIEW_DETAIL = 103;

  public static ScheduleListFragment newInstance(Bundle bundle) {
    ScheduleListFragment fragment = new ScheduleListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Copies the filter strings from the arguments bundle into the presenter. getArguments() must be
   * non-null, so create the fragment through newInstance with a bundle. A missing key gives null,
   * which goes into the presenter as it is.
   */
  @Override protected ScheduleListPresenter createPresenter() {
    Bundle bundle = getArguments();
    ScheduleListPresenter presenter = new ScheduleListPresenter();
    presenter.setMyLabel(bundle.getString("myLabel"));
    presenter.setLabelCondition(bundle.getString("label"));
    presenter.setSearchContent(bundle.getString("content"));
    presenter.setSearchImportance(bundle.getString("important"));
    presenter.setSearchStatus(bundle.getString("status"));
    return presenter;
  }

  /**
   * Turns on manual refresh, retry and load-more on top of the base configuration.
   */
  @NonNull @Override public RvContract.V.Config getConfig() {
    return super.getConfig()
        .newBuilder().setManualRefreshAble(true).setRetryAble(true).setLoadMoreAble(true).build();
  }

  @Override public void initData(Bundle savedInstanceState) {
    EasyRecyclerView easyRecyclerView = (EasyRecyclerView) getEasyRecyclerView();
    getRecyclerView().setLayoutManager(new SmoothScrollLayoutManager(getContext()));
    // Replaces the refresh header with PageHeader, whose texts describe pulling down for the
    // previous page rather than a refresh.
    easyRecyclerView.getRefreshLayout().setRefreshHeader(new PageHeader(getContext()));
    // Footer messages follow the load-more state: loading, next page failed, no more data, or the
    // idle prompt to pull up.
    easyRecyclerView.setLoadMoreViewFactory(new LoadMoreView.Factory() {
      @Override public LoadMoreView create(Context context) {
        return new SimpleLoadMoreView(context) {
          @Override public void notifyState(int state) {
            super.notifyState(state);
            switch (state) {
              case STATE_LOADING:
                setMessage("加载中...");
                break;
              case STATE_ERROR:
                setMessage("加载下一页失败,请重试!");
                break;
              case STATE_NO_MORE:
                setMessage("没有更多数据.");
                break;
              case STATE_IDLE:
                setMessage("上拉加载下一页.");
                break;
            }
          }
        };
      }
    });
    // Pins the rows that Adapter.isStick reports, which are the section headers, at the top while
    // scrolling.
    getRecyclerView().addItemDecoration(new StickHeaderDecoration(getRecyclerView()));
    // When a SearchView was bound through onBind before this runs, the initial load is skipped and
    // results come from search instead.
    if (mSearchView != null)
      return;
    specifiedToday(getArguments().getString("to_date"));
  }

  /**
   * Loads the month containing the given yyyy-MM-dd date, or the current date from TimeSyncUtil
   * when the string is null or empty; search passes an empty string to jump back to today.
   */
  public void specifiedToday(String date) {
    Calendar calendar = TimeSyncUtil.getCalendar();
    if (!TextUtils.isEmpty(date)) {
      calendar.setTimeInMillis(FormHelper.parse("yyyy-MM-dd", date));
    }
    // Calendar.MONTH counts from 0, so 1 is added here and specifiedDate subtracts it again: a
    // MONTH of 0 goes out as 1 and is set back to 0.
    specifiedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH));
  }

  /**
   * Replaces all sections with the single month that contains the date, then scrolls to the chosen
   * day. Only year, month and day are set on TimeSyncUtil's calendar; the time of day stays as
   * that calendar had it.
   */
  @Override public void specifiedDate(final int year, final int month, final int day) {
    final Calendar calendar = TimeSyncUtil.getCalendar();
    calendar.set(year, month - 1, day);
    getP().specifiedDate(calendar.getTimeInMillis(),
        new SimpleStatusCallback<List<Pair<String, List<ScheduleBean>>>>() {
          @Override public void onStart() {
            showProgress();
          }

          @Override public void onSuccess(List<Pair<String, List<ScheduleBean>>> pairs) {
            Adapter adapter = (Adapter) getAdapter();
            // Clearing without a notify and notifying once after the new section is added makes
            // the list redraw a single time.
            adapter.clearSection(false);
            // The header label is the month of the first day key, converted from yyyy-MM-dd to the
            // year-month form; onActivityResult matches sections by this same label.
            final String date = FormHelper.formatConvert(pairs.get(0).first, "yyyy-MM-dd", "yyyy年MM月");
            final ScheduleSection section = new ScheduleSection(date, pairs);
            adapter.addSection(section, false);
            adapter.notifyDataSetChanged();
            // The day of the month is passed straight in as the adapter position, so day 5 scrolls
            // to position 5, counting the section header at position 0.
            smoothScrollToPosition(day);
            showContent();
          }

          @Override public void onFail(CharSequence msg, Throwable exception) {
            showError();
          }
        });
  }

  /**
   * Jumps to the position at once, then smooth-scrolls to it again after 300 ms, which gives the
   * list time to lay out the rows just added.
   */
  private void smoothScrollToPosition(final int toPosition) {
    getRecyclerView().scrollToPosition(toPosition);
    getRecyclerView().postDelayed(new Runnable() {
      @Override public void run() {
        getRecyclerView().smoothScrollToPosition(toPosition);
      }
    }, 300);
  }

  @Override protected RecyclerView.Adapter createAdapter() {
    return new Adapter(getContext());
  }

  /**
   * Receives a paged month from the presenter; a null list is ignored. With toPrevious the new
   * month section goes in at index 0, above the others; otherwise it is appended at the end.
   */
  @Override public void onNotifyDataChange(boolean toPrevious, List<Pair<String, List<ScheduleBean>>> list) {
    if (list == null) return;
    final String date = FormHelper.formatConvert(list.get(0).first, "yyyy-MM-dd", "yyyy年MM月");
    Adapter adapter = (Adapter) getAdapter();
    final ScheduleSection section = new ScheduleSection(date, list);
    if (toPrevious) {
      adapter.addSection(0, section, true);
    } else {
      adapter.addSection(section, true);
    }
  }

  @Override public void onBind(SearchView searchView) {
    mSearchView = searchView;
  }

  /**
   * Stores the query in the presenter and reloads the current month with it; the other filters set
   * from the arguments stay in effect.
   */
  @Override public void search(CharSequence s) {
    getP().setSearchContent(s.toString());
    specifiedToday("");
  }

  /**
   * Start of the day, in milliseconds, of the schedule last opened. The click listener in
   * createScheduleItemView sets it, and it is read when the detail page returns; 0 means no
   * schedule was opened yet.
   */
  long viewDetailDate;

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    switch (requestCode) {
      case REQUEST_VIEW_DETAIL:
        if (resultCode == Activity.RESULT_OK) {
          // No opened day is known, so there is nothing to reload.
          if (viewDetailDate <= 0)
            break;
          // This presenter call also resets its paging span to this month once the load succeeds.
          getP().specifiedDate(viewDetailDate,
              new SimpleStatusCallback<List<Pair<String, List<ScheduleBean>>>>() {
                @Override public void onStart() {
                  showProgress();
                }

                @Override public void onSuccess(List<Pair<String, List<ScheduleBean>>> pairs) {
                  final String date = FormHelper.formatConvert(pairs.get(0).first, "yyyy-MM-dd", "yyyy年MM月");
                  Adapter adapter = (Adapter) getAdapter();
                  final List<Section> sections = adapter.getImmediateSections();
                  // Only the section whose month label equals the reloaded month gets the new
                  // rows. If that month is not in the list, nothing changes beyond showing the
                  // content again.
                  for (Section raw : sections) {
                    if (raw instanceof ScheduleSection) {
                      ScheduleSection section = (ScheduleSection) raw;
                      if (TextUtils.equals(date, section.date)) {
                        section.datas = pairs;
                        adapter.notifyDataSetChanged();
                        break;
                      }
                    }
                  }
                  showContent();
                }

                @Override public void onFail(CharSequence msg, Throwable exception) {
                  showError();
                }
              });
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Renders each ScheduleSection as a month header row followed by one row per day. Schedule views
   * move between day rows through recycleBin, a pool shared by all rows of this adapter, instead
   * of being inflated anew on every bind.
   */
  private class Adapter extends SectionRecyclerAdapter implements StickHeaderDecoration.StickHeaderInterface {
    private List<View> recycleBin = new ArrayList<>();

    public Adapter(Context context) {
      super(context);
      addHeaderViewDelegate(new SectionHeaderViewDelegate(this) {
        @Override public void convert(ViewHolder holder, Section section) {
          holder.delegate().setText(R.id.tv_month, ((ScheduleSection) section).date);
        }

        @Override public boolean isForViewType(Section section) {
          return section instanceof ScheduleSection;
        }

        @Override public View getItemViewLayout(Context context, ViewGroup parent) {
          return LayoutInflater.from(context)
              .inflate(R.layout.layout_schedule_list_header, parent, false);
        }
      });

      addItemViewDelegate(new SectionItemViewDelegate(this) {
        @Override
        public void convert(ViewHolder holder, Section section, int position) {
          final Pair<String, List<ScheduleBean>> pair =
              ((ScheduleSection) section).getItem(position);

          holder.delegate()
              .setText(R.id.tv_day,
                  FormHelper.formatConvert(pair.first, "yyyy-MM-dd", "dd日"));
          holder.delegate().setText(R.id.tv_week, FormHelper.formatConvert(pair.first, "yyyy-MM-dd", "EEE"));
          final LineConnectLayout lineLayout =
              (LineConnectLayout) holder.getView(R.id.lineConnectLayout);
          // A recycled row still holds the views of its previous day. They go to the pool first so
          // the loop below can reuse them and no schedule is shown twice.
          removeChildToCacheBin(lineLayout);
          for (ScheduleBean schedule : pair.second) {
            lineLayout.addView(createScheduleItemView(lineLayout, pair.first, schedule));
          }
        }

        @Override public boolean isForViewType(Object item, Section section, int position) {
          return section instanceof ScheduleSection;
        }

        @Override public View getItemViewLayout(Context context, ViewGroup parent) {
          return LayoutInflater.from(context)
              .inflate(R.layout.layout_schedule_list_item, parent, false);
        }
      });
    }

    /**
     * Takes a pooled view if one exists and otherwise inflates a new one. It then rebinds every
     * field and the click listener, because a reused view still carries the previous schedule's
     * values.
     */
    public View createScheduleItemView(LineConnectLayout lineLayout, final String date, final ScheduleBean schedule) {
      View subItemView;
      if (!recycleBin.isEmpty()) {
        subItemView = recycleBin.remove(0);
      } else {
        subItemView = LayoutInflater.from(ScheduleListFragment.this.getContext())
            .inflate(R.layout.layout_schedule_list_item_sub, lineLayout, false);
      }

      // Start of the row's day, used for the whole-day check and stored in viewDetailDate on
      // click.
      final long dayMillis = FormHelper.parse("yyyy-MM-dd", date);

      subItemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          viewDetailDate = dayMillis;
          Intent intent = ScheduleHelper.viewScheduleDetailPage(ScheduleListFragment.this.getContext(), date, schedule);
          // When ScheduleHelper gives no intent, no page opens, although viewDetailDate has
          // already been updated.
          if (intent != null){
            startActivityForResult(intent, REQUEST_VIEW_DETAIL);
          }
        }
      });

      subItemView.findViewById(R.id.v_tag)
          .setBackgroundDrawable(ScheduleHelper.getTagDrawable(ScheduleListFragment.this.getContext(), schedule));
      ((TextView) subItemView.findViewById(R.id.tv_title)).setText(schedule.title);
      final TextView time = (TextView) subItemView.findViewById(R.id.tv_time);
      // Whole-day schedules show a fixed label. Others show start~end as hours and minutes when
      // both fall on the same day, e.g. 09:00~10:30, and with full dates when they span several
      // days.
      if (ScheduleHelper.isWholeDay(dayMillis, schedule)) {
        time.setText("全天");
      } else {
        long beginMills = ScheduleHelper.getStartTimeMills(schedule);
        long endMills = ScheduleHelper.getEndTimeMills(schedule);
        if (Kits.Date.isSameDay(beginMills, endMills))
          time.setText(String.format("%s~%s", FormHelper.format("HH:mm", beginMills),
              FormHelper.format("HH:mm", endMills)));
        else time.setText(String.format("%s~%s", FormHelper.format("yyyy/MM/dd HH:mm", beginMills),
            FormHelper.format("yyyy/MM/dd HH:mm", endMills)));
      }
      ((RoundTextView) subItemView.findViewById(R.id.tv_label)).setText(
          schedule.scheduleLabelName);

      return subItemView;
    }

    /**
     * Moves every child of the layout into the pool in order. It always takes index 0, so the
     * shrinking child list is walked without skipping; a null layout is ignored.
     */
    private void removeChildToCacheBin(LineConnectLayout lineLayout) {
      if (lineLayout == null) return;
      while (lineLayout.getChildCount() > 0) {
        recycleBin.add(lineLayout.getChildAt(0));
        lineLayout.removeViewAt(0);
      }
    }

    /**
     * Header rows stick, and the bounds check keeps positions past the end from being tested.
     */
    @Override public boolean isStick(int position) {
      return position < getItemCount() && isHeader(position);
    }
  }

  /**
   * Pull-down header with the last-update time hidden and texts that describe loading the previous
   * page.
   */
  private class PageHeader extends ClassicsHeader {

    public PageHeader(Context context) {
      super(context);
      setEnableLastTime(false);
      mTextPulling = "下拉加载上一页";
      mTextRefreshing = "正在加载...";
      mTextLoading = "正在加载...";
      mTextRelease = "释放加载上一页";
      mTextFinish = "加载完成";
      mTextFailed = "加载失败";
    }
  }

  /**
   * Set by onBind when the fragment is used for search; initData checks it to skip the initial
   * load.
   */
  SearchView mSearchView;

  /**
   * One month of day rows: date holds the header label and datas the (yyyy-MM-dd day, schedules)
   * pairs. The constructor adds the given pairs into its own list, and null yields an empty
   * section. onActivityResult replaces datas wholesale.
   */
  private class ScheduleSection extends Section<Pair<String, List<ScheduleBean>>> {
    String date;
    List<Pair<String, List<ScheduleBean>>> datas = new ArrayList<>();

    ScheduleSection(String date, List<Pair<String, List<ScheduleBean>>> data) {
      super(true, false);
      this.date = date;
      if (data != null) {
        datas.addAll(data);
      }
    }

    @Override public int getItemCount() {
      return datas.size();
    }

    @Override public Pair<String, List<ScheduleBean>> getItem(int position) {
      return datas.get(position);
    }
  }
}
