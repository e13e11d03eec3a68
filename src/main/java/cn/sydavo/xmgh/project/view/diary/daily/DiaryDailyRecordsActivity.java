/*
 * Shows the list of filled daily reports in a one-tab pager whose only page is ListFragment.
 * Filter choices come back from DiaryDailyRecordsFilterActivity and are stored in activity fields.
 * Flushing the pager adapter then rebuilds the fragment, which copies those fields into its
 * arguments and presenter. A saved new report, or a result from a report's detail screen, triggers
 * a refresh. Search opens ListFragment inside SearchProxyActivity, where it waits for a keyword.
 * The new button and the statistics menu item are shown only when MenuProvider grants their
 * protocols.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;
import cn.sydavo.xmgh.project.view.diary.DiaryHelper;
import cn.sydavo.xmgh.project.view.diary.DiaryStatActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 日志：日志填报-已填填报列表
 */
public class DiaryDailyRecordsActivity extends TabToolbarActivity.SimpleTabToolbarActivity {
    /**
     * The no-argument start() leaves this extra absent, so getUserIdExtra() returns null and the list
     * request omits userId.
     */
    private static final String EXTRA_USER_ID = "userId";
    /**
     * Opens the list with no user filter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DiaryDailyRecordsActivity.class));
    }
    /**
     * Opens the list for one user; the id flows through ListFragment's arguments into the
     * presenter's userId.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, DiaryDailyRecordsActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Request codes that let onActivityResult tell the new-form result from the filter result.
     */
    private static final int REQUEST_NEW_FORM = 0x801;
    private static final int REQUEST_FILTER = 0x241;
    @BindView(R.id.iv_new)
    View vNew;
    /**
     * Current filter state; everything is null until the first filter result, and newInstance
     * turns null options into null arguments.
     */
    private TimeOption diaryTimeOption;
    private String dept;
    private String name;
    private String content;
    private CommonOption showRestDayOption;
    private CommonOption onlyMeOption;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The new-report button is hidden unless the menu provider holds the daily "new" protocol.
        vNew.setVisibility(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/daily/new")
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Built from the current filter fields, so flushing the adapter after a filter
                // result produces a fragment with the new filter.
                return ListFragment.newInstance(getUserIdExtra(), diaryTimeOption, dept,
                        name, content, showRestDayOption, onlyMeOption);
            }

            @Override
            public int getCount() {
                // Only one page exists, titled 日报.
                return 1;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return "日报";
            }
        };
    }

    public String getUserIdExtra() {
        return getIntent().getStringExtra(EXTRA_USER_ID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diary_records;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.diary_records;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Recomputed each time the menu is prepared, so the statistics item follows the provider's
        // current protocol list.
        menu.findItem(R.id.action_stats).setVisible(
                MenuProvider.get().containsButtonByProtocol("workbench/workDiary/daily/statistic"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                Bundle extra = new Bundle();
                // Only the user id is passed to the search host, so searches ignore the activity's
                // current filter fields.
                extra.putString(ListFragment.EXTRA_USER_ID, getUserIdExtra());
                // Starts the search host with ListFragment and the user id only. In that host the
                // fragment has a SearchView and waits for search() instead of loading.
                SearchProxyActivity.start(getContext(), ListFragment.class, "", extra);
                return true;
            case R.id.action_filter:
                // The current filter is handed over so the filter screen opens showing it.
                startActivityForResult(DiaryDailyRecordsFilterActivity.startIntent(getContext(),
                        diaryTimeOption, dept,
                        name, content,
                        showRestDayOption, onlyMeOption), REQUEST_FILTER);
                return true;
            case R.id.action_stats:
                DiaryStatActivity.start(getContext(), "day");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_NEW_FORM:
                if (resultCode == RESULT_OK) {
                    doRefresh();
                }
                break;
            case REQUEST_FILTER:
                if (data != null && resultCode == RESULT_OK) {
                    // These extra keys must match the ones the filter activity puts into its
                    // result; any missing extra becomes null and clears that filter.
                    diaryTimeOption = (TimeOption) data.getSerializableExtra("diaryTime");
                    dept = data.getStringExtra("dept");
                    name = data.getStringExtra("name");
                    content = data.getStringExtra("content");
                    showRestDayOption = (CommonOption) data.getSerializableExtra("restDay");
                    onlyMeOption = (CommonOption) data.getSerializableExtra("onlyMe");
                    ((FragmentStatePagerAdapterEx) getPagerAdapter()).flush();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 新的日志填报
     */
    @OnClick(R.id.iv_new)
    public void newDiaryDaily() {
        // An empty id makes the form presenter skip the detail load and start a new report.
        Intent intent = DiaryDailyFormActivity.startIntent(getContext(), "");
        startActivityForResult(intent, REQUEST_NEW_FORM);
    }

    /**
     * 已填填报列表
     */
    public static class ListFragment extends RvLazyFragment<DiaryDailyListPresenter, List<DiaryDailyBean>> implements Searchable {
        /**
         * Argument keys shared by newInstance and createPresenter; both sides must use the same
         * constant.
         */
        public static final String EXTRA_START_TIME = "startTime";
        public static final String EXTRA_END_TIME = "endTime";
        public static final String EXTRA_DEPT = "dept";
        public static final String EXTRA_NAME = "name";
        public static final String EXTRA_CONTENT = "content";
        public static final String EXTRA_SHOW_REST_DAY = "showRestDay";
        public static final String EXTRA_ONLY_ME = "onlyMe";
        public static final String EXTRA_USER_ID = "userId";
        /**
         * Set when a row opens the detail screen; an OK result reloads the list.
         */
        private static final int REQUEST_DETAIL = 0x024;


        public static ListFragment newInstance(String userId,
                                               TimeOption diaryTime,
                                               String dept,
                                               String name, String content,
                                               CommonOption restDayOption, CommonOption onlyMeOption) {
            final Bundle args = new Bundle();
            args.putString(EXTRA_USER_ID, userId);
            // The time option becomes two yyyy-MM-dd strings from its begin and end milliseconds;
            // a null option leaves both null.
            args.putString(EXTRA_START_TIME, diaryTime != null ? FormHelper.format("yyyy-MM-dd", diaryTime.beginTimeMills) : null);
            args.putString(EXTRA_END_TIME, diaryTime != null ? FormHelper.format("yyyy-MM-dd", diaryTime.endTimeMills) : null);
            args.putString(EXTRA_DEPT, dept);
            args.putString(EXTRA_NAME, name);
            args.putString(EXTRA_CONTENT, content);
            // Only each option's value string is stored, not the option object.
            args.putString(EXTRA_SHOW_REST_DAY, restDayOption != null ? restDayOption.value : null);
            args.putString(EXTRA_ONLY_ME, onlyMeOption != null ? onlyMeOption.value : null);
            final ListFragment fragment = new ListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            // Turns on retry, pull-to-refresh and load-more on top of the base configuration.
            return super.getConfig().newBuilder()
                    .setRetryAble(true).setManualRefreshAble(true)
                    .setLoadMoreAble(true).build();
        }

        @Override
        public void initData(Bundle bundles) {
            // Tapping a row opens that report's detail by id, using the adapter's item at the
            // clicked position.
            ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    CommonRecyclerAdapter<DiaryDailyBean> adapter = (CommonRecyclerAdapter<DiaryDailyBean>) getAdapter();
                    Intent intent = DiaryDailyDetailActivity.startIntent(getContext(), adapter.getItem(position).id);
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            });
            // searchView is set only by onBind; when it is present, the list stays hidden and
            // loading waits for search() instead of starting now.
            if (searchView == null) {
                doRefresh();
            } else {
                getEasyRecyclerView().hideAll();
            }
        }

        /**
         * 创建适配器
         */
        @Override
        protected RecyclerView.Adapter createAdapter() {
            CommonRecyclerAdapter<DiaryDailyBean> adapter = new CommonRecyclerAdapter<DiaryDailyBean>(getContext(), R.layout.layout_diary_daily_item) {
                @Override
                protected void convert(ViewHolder holder, final DiaryDailyBean bean, int position) {
                    // The status badge is hidden for "1". For "0" or "2" it reads 未提交; any other
                    // value shows the badge with empty text.
                    holder.delegate().setVisible(R.id.rtv_status, !TextUtils.equals("1", bean.iswritten));
                    holder.delegate().setText(R.id.rtv_status, TextUtils.equals("0", bean.iswritten)
                            || TextUtils.equals("2", bean.iswritten) ? "未提交" : "");
                    PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.ic_head), bean.createName, "");
                    holder.delegate().setText(R.id.tv_name, bean.createName);
                    holder.delegate().setText(R.id.tv_time, bean.dateCommit);
                    holder.delegate().setVisible(R.id.tv_time, !TextUtils.isEmpty(bean.dateCommit));
                    holder.delegate().setText(R.id.tv_date, bean.dateReport);
                    holder.delegate().setText(R.id.tv_content, bean.content);
                    // Share, comment and praise controls appear only for submitted reports ("1").
                    holder.delegate().setVisible(R.id.tv_share, TextUtils.equals("1", bean.iswritten));
                    holder.delegate().setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IMProvider.shareDiaryDaily(getContext(), bean.id, bean.dateReport);
                        }
                    });
                    holder.delegate().setVisible(R.id.tv_comment, TextUtils.equals("1", bean.iswritten));
                    // The one commentList from the bean is split into praise entries and real
                    // comments, e.g. 3 praises and 2 comments show "2条" and "3人".
                    List praiseList = DiaryHelper.filterPraise(bean.commentList);
                    List commentList = DiaryHelper.filterComment(bean.commentList);
                    holder.delegate().setChecked(R.id.tv_comment, commentList.size() > 0);
                    holder.delegate().setText(R.id.tv_comment, commentList.size() + "条");
                    holder.delegate().setChecked(R.id.tv_praise,
                            DiaryHelper.isContainById(praiseList, AccountProvider.getUserIdByImmediate()));
                    holder.delegate().setText(R.id.tv_praise, praiseList.size() + "人");
                    holder.delegate().setVisible(R.id.tv_praise, TextUtils.equals("1", bean.iswritten));
                }
            };

            return adapter;
        }

        @Override
        protected DiaryDailyListPresenter createPresenter() {
            // Arguments must have been set by newInstance; a fragment made without them would fail
            // here on getString.
            final Bundle args = getArguments();
            DiaryDailyListPresenter presenter = new DiaryDailyListPresenter();
            presenter.setDiaryDate(args.getString(EXTRA_START_TIME), args.getString(EXTRA_END_TIME));
            presenter.setDept(args.getString(EXTRA_DEPT));
            presenter.setUsername(args.getString(EXTRA_NAME));
            presenter.setContent(args.getString(EXTRA_CONTENT));
            // The rest-day option value is sent to the presenter as its isWeek filter.
            presenter.setIsWeek(args.getString(EXTRA_SHOW_REST_DAY));
            presenter.setIsMine(args.getString(EXTRA_ONLY_ME));
            presenter.setUserId(args.getString(EXTRA_USER_ID));
            return presenter;
        }

        @Override
        public void onNotifyDataChange(boolean isReset, List<DiaryDailyBean> data) {
            CommonRecyclerAdapter<DiaryDailyBean> adapter = (CommonRecyclerAdapter<DiaryDailyBean>) getAdapter();
            // A reset load clears the old rows first; otherwise the page is appended, as for
            // load-more.
            if (isReset) {
                adapter.clear();
            }
            adapter.appendData(data);
        }

        //region 搜索

        private SearchView searchView;

        @Override
        public void onBind(SearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        public void search(CharSequence keyword) {
            // The keyword is stored on the presenter before refreshing, so every page request of
            // this search carries it.
            getP().setKeyWord(keyword.toString());
            doRefresh();
        }
        //endregion

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Only the detail request code is handled here; everything else goes to the base
            // class.
            switch (requestCode) {
                case REQUEST_DETAIL:
                    if (resultCode == RESULT_OK) {
                        doRefresh();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
