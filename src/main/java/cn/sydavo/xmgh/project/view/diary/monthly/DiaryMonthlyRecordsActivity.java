/*
 * Shows a single-tab list of monthly reports, with entries for filter, search, statistics and a
 * new report, some of them gated by menu permissions. The activity holds the current filter
 * values. The filter screen returns new values through onActivityResult, and the pager adapter is
 * then flushed. getItem reads those fields each time, so a recreated ListFragment carries them in
 * its arguments into a new DiaryMonthlyListPresenter. The nested ListFragment loads pages through
 * that presenter, renders each report and opens its detail. When hosted for search, it waits for a
 * keyword before loading.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import android.app.Activity;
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
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryMonthlyBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;
import cn.sydavo.xmgh.project.view.diary.DiaryHelper;
import cn.sydavo.xmgh.project.view.diary.DiaryStatActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DiaryMonthlyRecordsActivity extends TabToolbarActivity.SimpleTabToolbarActivity {
    /**
     * Same key string as ListFragment.EXTRA_USER_ID, so the id read here can be passed straight on
     * to the fragment.
     */
    private static final String EXTRA_USER_ID = "userId";
    /**
     * Request codes that onActivityResult tells apart; they must differ from each other.
     */
    private static final int REQUEST_FILTER = 0x241;
    private static final int REQUEST_NEW_FORM = 0x801;
    @BindView(R.id.iv_new)
    View vNew;
    /**
     * Filter state is null until the filter screen first returns OK. It is sent both to the filter
     * screen, to preselect values, and to each new fragment.
     */
    private TimeOption diaryMonthOption;
    private String dept;
    private String name;
    private CommonOption onlyMeOption;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DiaryMonthlyRecordsActivity.class));
    }

    /**
     * The user id stays in the intent and is read through getUserIdExtra for the list page and for
     * search.
     */
    public static void start(Context context, String userId) {
        final Intent intent = new Intent(context, DiaryMonthlyRecordsActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new button uses GONE rather than INVISIBLE, so it takes no space when the permission
        // is missing.
        super.initData(savedInstanceState);
        // 仅权限满足时才显示
        vNew.setVisibility(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/monthly/new") ? View.VISIBLE : View.GONE);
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
        // Recomputed each time the menu is prepared, so the statistics item follows the current
        // permissions.
        menu.findItem(R.id.action_stats).setVisible(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/monthly/statistic"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // Current filters are passed in so the filter screen opens with them selected, and
                // its result comes back under REQUEST_FILTER.
                startActivityForResult(DiaryMonthlyRecordsFilterActivity
                        .startIntent(getContext(), diaryMonthOption, dept, name, onlyMeOption), REQUEST_FILTER);
                return true;
            case R.id.action_search:
                // Only the user id is passed to search. The search fragment reads missing date
                // extras as 0 and missing strings as null, so the filters set here do not apply to
                // searches.
                final Bundle bundle = new Bundle();
                bundle.putString(ListFragment.EXTRA_USER_ID, getUserIdExtra());
                SearchProxyActivity.start(getContext(), ListFragment.class, "", bundle);
                return true;
            case R.id.action_stats:
                DiaryStatActivity.start(getContext(), "month");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount returns 1, so only position 0 is built. The current filter fields are
                // read at that moment.
                return ListFragment.newInstance(getUserIdExtra(), diaryMonthOption, dept, name, onlyMeOption);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return "月报";
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
    }

    /**
     * Null when the activity was opened through start(Context).
     */
    public String getUserIdExtra() {
        return getIntent().getStringExtra(EXTRA_USER_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_FILTER:
                // Filters are replaced only on an OK result with data, so cancelling keeps the old
                // ones. The literal keys match the filter screen's EXTRA constants.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    diaryMonthOption = (TimeOption) data.getSerializableExtra("diaryMonth");
                    dept = data.getStringExtra("dept");
                    name = data.getStringExtra("name");
                    onlyMeOption = (CommonOption) data.getSerializableExtra("onlyMe");
                    ((FragmentStatePagerAdapterEx) getPagerAdapter()).flush();
                }
                return;
            case REQUEST_NEW_FORM:
                if (resultCode == Activity.RESULT_OK) {
                    doRefresh();
                }
                return;
        }
        // Request codes not handled above go to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_new)
    public void newDiaryMonthly() {
        // An OK result from the form triggers a refresh through REQUEST_NEW_FORM.
        startActivityForResult(DiaryMonthlyFormActivity.startIntent(getContext(), ""), REQUEST_NEW_FORM);
    }


    /**
     * One page of reports, created with newInstance for the tab or by the search host. Its
     * arguments are the only way filters reach the presenter.
     */
    public static class ListFragment extends RvLazyFragment<DiaryMonthlyListPresenter, List<DiaryMonthlyBean>>
            implements Searchable {
        public static final String EXTRA_USER_ID = "userId";
        public static final String EXTRA_DIARY_START_DATE = "diaryStartDate";
        public static final String EXTRA_DIARY_OVER_DATE = "diaryOverDate";
        public static final String EXTRA_DEPT = "dept";
        public static final String EXTRA_NAME = "name";
        public static final String EXTRA_ONLY_ME = "onlyMe";

        /**
         * Handled in the fragment's own onActivityResult.
         */
        private static final int REQUEST_DETAIL = 0x24;

        /**
         * Non-null only after onBind, which happens when a search host uses this fragment.
         * initData checks it to decide whether to load at once.
         */
        private SearchView searchView;

        public static ListFragment newInstance(String userId,
                                               TimeOption diaryMonthOption, String dept, String name,
                                               CommonOption onlyMeOption) {
            final Bundle args = new Bundle();
            args.putString(EXTRA_USER_ID, userId);
            // -1 stands for no month range; the presenter sends an empty date for any value of
            // zero or below.
            args.putLong(EXTRA_DIARY_START_DATE, diaryMonthOption != null ? diaryMonthOption.beginTimeMills : -1);
            args.putLong(EXTRA_DIARY_OVER_DATE, diaryMonthOption != null ? diaryMonthOption.endTimeMills : -1);
            args.putString(EXTRA_DEPT, dept);
            args.putString(EXTRA_NAME, name);
            // Stored as the option's value string, which is "1" or "0" from the filter screen, or
            // null when nothing is chosen.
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
                    .setRetryAble(true)
                    .setManualRefreshAble(true)
                    .setLoadMoreAble(true)
                    .build();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<DiaryMonthlyBean>(getContext(), R.layout.layout_diary_monthly_item) {
                @Override
                protected void convert(ViewHolder holder, DiaryMonthlyBean item, int position) {
                    /*"1" 不显示状态，"0" --“未填写”，"2" --“未提交”*/
                    holder.delegate().setVisible(R.id.rtv_status, !TextUtils.equals(item.iswritten, "1"));
                    // A value other than "0", "1" or "2" shows the status view with empty text.
                    holder.delegate().setText(R.id.rtv_status, TextUtils.equals(item.iswritten, "0") ? "未填写" :
                            (TextUtils.equals(item.iswritten, "2") ? "未提交" : ""));

                    PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.ic_head),
                            item.createName, "");
                    holder.delegate().setText(R.id.tv_name, item.createName);
                    holder.delegate().setText(R.id.tv_time, item.createTime);
                    // The time view is hidden when createTime is null or empty.
                    holder.delegate().setVisible(R.id.tv_time, !TextUtils.isEmpty(item.createTime));
                    holder.delegate().setText(R.id.tv_month, String.format("%s/%s", item.reportYear, item.reportMonth));
                    // Comment and praise counts show only for written reports, those with
                    // iswritten equal to "1".
                    holder.delegate().setVisible(R.id.tv_comment, TextUtils.equals(item.iswritten, "1"));

                    // commentList is split by DiaryHelper into praise entries and comments, and
                    // the two are counted separately.
                    final List likeUsers = DiaryHelper.filterPraise(item.commentList);
                    final List allComments = DiaryHelper.filterComment(item.commentList);

                    // Checked when there is at least one comment; three comments give the text
                    // "3条".
                    holder.delegate().setChecked(R.id.tv_comment, allComments.size() > 0);
                    holder.delegate().setText(R.id.tv_comment, allComments.size() + "条");
                    // The praise view is checked when the current user's id appears among the
                    // praise entries.
                    holder.delegate().setChecked(R.id.tv_praise, DiaryHelper.isContainById(likeUsers, AccountProvider.getUserIdByImmediate()));
                    holder.delegate().setText(R.id.tv_praise, likeUsers.size() + "人");
                    holder.delegate().setVisible(R.id.tv_praise, TextUtils.equals(item.iswritten, "1"));
                }
            };
        }

        @Override
        protected DiaryMonthlyListPresenter createPresenter() {
            // Arguments are assumed to be set; newInstance always sets them, and the search path
            // is given a bundle with the user id.
            final Bundle args = getArguments();
            final DiaryMonthlyListPresenter presenter = new DiaryMonthlyListPresenter();
            presenter.setDate(args.getLong(EXTRA_DIARY_START_DATE), args.getLong(EXTRA_DIARY_OVER_DATE));
            presenter.setDept(args.getString(EXTRA_DEPT));
            presenter.setUsername(args.getString(EXTRA_NAME));
            presenter.setIsmine(args.getString(EXTRA_ONLY_ME));
            presenter.setUserId(args.getString(EXTRA_USER_ID));
            return presenter;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // A click looks up the item by adapter position and opens its detail. The result comes
            // back under REQUEST_DETAIL.
            ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener((recyclerView, v, position) -> {
                final CommonRecyclerAdapter<DiaryMonthlyBean> adapter = (CommonRecyclerAdapter<DiaryMonthlyBean>) getAdapter();
                final DiaryMonthlyBean item = adapter.getItem(position);
                // 进入月报详情界面
                Intent i = DiaryMonthlyDetailActivity.startIntent(getContext(), item.id);
                startActivityForResult(i, REQUEST_DETAIL);
            });
            // A tab page loads at once. In a search host the list stays hidden until search
            // supplies a keyword, so onBind must run before initData.
            if (searchView == null) {
                doRefresh();
            } else {
                getEasyRecyclerView().hideAll();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    // Reloads only when the detail screen reports a change with RESULT_OK.
                    if (resultCode == Activity.RESULT_OK) {
                        doRefresh();
                    }
                    return;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onNotifyDataChange(boolean refresh, List<DiaryMonthlyBean> data) {
            final CommonRecyclerAdapter<DiaryMonthlyBean> adapter = (CommonRecyclerAdapter<DiaryMonthlyBean>) getAdapter();
            // A refresh replaces the list; a load-more result is appended to it.
            if (refresh) {
                adapter.clear();
            }
            adapter.appendData(data);
        }

        @Override
        public void onBind(SearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        public void search(CharSequence key) {
            // The keyword stays on the presenter, so later pages and refreshes keep using it. key
            // must be non-null.
            getP().setKeyword(key.toString());
            doRefresh();
        }

    }
}
