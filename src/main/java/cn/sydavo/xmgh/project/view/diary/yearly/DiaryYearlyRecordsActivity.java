/*
 * Shows a single-tab list of yearly reports, with toolbar actions for search, filter and
 * statistics, and a new-report button that appears only when the menu permissions contain its
 * protocol. The four filter values live in fields of the activity. The filter screen returns them,
 * and the pager adapter's getItem passes them into a new ListFragment, whose createPresenter
 * copies them into a fresh DiaryYearlyListPresenter. The inner ListFragment loads pages through
 * that presenter and renders each record with its status, author, year, and comment and praise
 * counts. It reloads after a detail or search result, and it waits for a keyword instead of
 * loading at once when a SearchView was bound first.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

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
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryYearlyBean;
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
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DiaryYearlyRecordsActivity extends TabToolbarActivity.SimpleTabToolbarActivity {

    @BindView(R.id.iv_new)
    View vNew;

    /**
     * The request codes tell the results apart in onActivityResult. Results of requests started by
     * the list fragment do not match them and fall through to the default branch.
     */
    private static final int REQUEST_FILTER = 577;
    private static final int REQUEST_NEW_FORM = 2049;
    private static final String EXTRA_USER_ID = "userId";

    /**
     * Without the extra, getUserIdExtra returns null, and the presenter then leaves userId out of
     * the request.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DiaryYearlyRecordsActivity.class));
    }

    /**
     * The userId extra is read back by getUserIdExtra and reaches the presenter. It is sent only when
     * non-empty.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, DiaryYearlyRecordsActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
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
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The new-report button is hidden unless MenuProvider lists the matching protocol, so
        // users without that permission never reach the form.
        vNew.setVisibility(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/annual/new")
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem reads the activity's current filter fields each time it builds a page. A
                // fragment built after a filter result therefore starts with the new values.
                return ListFragment.newInstance(getUserIdExtra(),diaryYearOption,dept,name,onlyMeOption);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return "日报";
            }

            @Override
            public int getCount() {
                // There is exactly one tab, so position is never used.
                return 1;
            }
        };
    }

    public String getUserIdExtra() {
        return getIntent().getStringExtra(EXTRA_USER_ID);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The stats action is shown only when its protocol is present in the menu permissions.
        // Otherwise it cannot be selected.
        menu.findItem(R.id.action_stats).setVisible(
                MenuProvider.get().containsButtonByProtocol("workbench/workDiary/annual/statistic"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search: {
                Bundle bundle = new Bundle();
                bundle.putString(ListFragment.EXTRA_USER_ID, getUserIdExtra());
                // The proxy hosts its own ListFragment. The bundle carries the user id but none of
                // the current filters.
                SearchProxyActivity.start(getContext(), ListFragment.class, "", bundle);
                return true;
            }

            case R.id.action_filter: {
                // The current filters go into the intent, so the filter screen opens with them
                // preselected.
                startActivityForResult(
                        DiaryYearlyRecordsFilterActivity.startIntent(getContext(),diaryYearOption,dept,name,onlyMeOption),
                        REQUEST_FILTER);
                return true;
            }

            case R.id.action_stats: {
                DiaryStatActivity.start(getContext(),"year");
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_FILTER: {
                // A cancelled filter screen, or one that returns no data, leaves the current
                // filters and list untouched.
                if (data != null && resultCode == RESULT_OK) {
                    // getItem reads these four fields when it builds a list fragment, so they are
                    // all assigned before the pager adapter is flushed. A filter the user cleared
                    // comes back as null, or as an empty string for the text fields.
                    diaryYearOption = (TimeOption) data.getSerializableExtra(DiaryYearlyRecordsFilterActivity.EXTRA_DIARY_YEAR);
                    dept = data.getStringExtra(DiaryYearlyRecordsFilterActivity.EXTRA_DEPT);
                    name = data.getStringExtra(DiaryYearlyRecordsFilterActivity.EXTRA_NAME);
                    onlyMeOption = (CommonOption) data.getSerializableExtra(DiaryYearlyRecordsFilterActivity.EXTRA_ONLY_ME);
                    ((FragmentStatePagerAdapterEx) getPagerAdapter()).flush();
                }
                break;
            }

            case REQUEST_NEW_FORM: {
                // A cancelled new-report form does not trigger a reload.
                if (resultCode == RESULT_OK) {
                    doRefresh();
                }
                break;
            }

            default: {
                // FragmentActivity forwards results that belong to fragments, such as the list
                // fragment's detail request, through this superclass call.
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * Filter state shared by createPagerAdapter, the filter action and onActivityResult. All four
     * are null until the first filter result arrives, and null means that filter is not applied.
     */
    private TimeOption diaryYearOption;
    private String dept;
    private String name;
    private CommonOption onlyMeOption;

    @OnClick(R.id.iv_new)
    public void newDiaryYearly() {
        // The result comes back under REQUEST_NEW_FORM, and only an OK result reloads the list.
        Intent intent = DiaryYearlyFormActivity.startIntent(getContext(),"");
        startActivityForResult(intent, REQUEST_NEW_FORM);
    }

    /**
     * Paged list of yearly reports. All of its filters come from its arguments bundle, and only
     * the search keyword can change after creation.
     */
    public static class ListFragment extends RvLazyFragment<DiaryYearlyListPresenter, List<DiaryYearlyBean>>
            implements Searchable {
        private static final int REQUEST_DETAIL = 0x24;
        /**
         * Same key string as the activity's EXTRA_USER_ID. The search action fills a bundle under
         * this key, so the fragment hosted by the search proxy gets the same user id.
         */
        public static final String EXTRA_USER_ID = "userId";
        public static final String EXTRA_DEPT = "dept";
        public static final String EXTRA_NAME = "name";
        public static final String EXTRA_ONLY_ME = "onlyMe";
        public static final String EXTRA_DATE = "date";

        private SearchView searchView;

        /**
         * The only-mine option is stored as its value string, not as the object, because the
         * presenter sends only that string. A null option is stored as null.
         */
        public static ListFragment newInstance(String userId, TimeOption date, String dept, String name, CommonOption onlyMe) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_USER_ID, userId);
            bundle.putSerializable(EXTRA_DATE, date);
            bundle.putString(EXTRA_DEPT, dept);
            bundle.putString(EXTRA_NAME, name);
            bundle.putString(EXTRA_ONLY_ME, onlyMe != null ? onlyMe.value : null);
            ListFragment fragment = new ListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            // Enables retry, pull-to-refresh and load-more on top of the base configuration.
            // Load-more is what makes the presenter request pages after the first.
            return super.getConfig().newBuilder()
                    .setRetryAble(true)
                    .setManualRefreshAble(true)
                    .setLoadMoreAble(true)
                    .build();
        }

        @Override
        public void initData(Bundle bundle) {
            // A tap opens the detail screen for the tapped record's id. An OK result from it
            // reloads the list in onActivityResult.
            ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    CommonRecyclerAdapter<DiaryYearlyBean> adapter = (CommonRecyclerAdapter<DiaryYearlyBean>) getAdapter();
                    DiaryYearlyBean data = adapter.getItem(position);
                    Intent intent = DiaryYearlyDetailActivity.startIntent(getContext(),data.id);
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            });
            // onBind runs before this only when the fragment is hosted with a SearchView. In that
            // case the list starts hidden and nothing loads until search is called.
            if (searchView == null) {
                doRefresh();
            } else {
                getEasyRecyclerView().hideAll();
            }
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<DiaryYearlyBean>(getContext(), R.layout.layout_diary_yearly_item) {
                @Override
                protected void convert(ViewHolder holder, DiaryYearlyBean item, int position) {
                    // The status label shows only for records whose iswritten is not "1". The
                    // value "0" gives "未填写", "2" gives "未提交", and any other value leaves the label
                    // visible with empty text.
                    holder.delegate().setVisible(R.id.rtv_status,!TextUtils.equals(item.iswritten,"1"));
                    holder.delegate().setText(R.id.rtv_status,TextUtils.equals(item.iswritten,"0")? "未填写":
                            TextUtils.equals(item.iswritten,"2")?"未提交":"");
                    // The portrait is looked up from the author's name, and the same name fills
                    // tv_name.
                    PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.ic_head), item.createName, "");
                    holder.delegate().setText(R.id.tv_name,item.createName);
                    holder.delegate().setText(R.id.tv_time, item.createTime);
                    holder.delegate().setVisible(R.id.tv_time, !TextUtils.isEmpty(item.createTime));
                    holder.delegate().setText(R.id.tv_year, item.reportYear);
                    // Comment and praise counters appear only for written reports, whose iswritten
                    // is "1".
                    holder.delegate().setVisible(R.id.tv_comment,TextUtils.equals(item.iswritten,"1"));
                    // DiaryHelper splits commentList into praise entries and comment entries. For
                    // example, three comments and two praises show "3条" with the comment counter
                    // checked, and "2人" with the praise counter checked only if the current user's
                    // id is among the praises.
                    List praise = DiaryHelper.filterPraise(item.commentList);
                    List comment = DiaryHelper.filterComment(item.commentList);
                    holder.delegate().setChecked(R.id.tv_comment,comment.size()>0);
                    holder.delegate().setText(R.id.tv_comment, comment.size() + "条");
                    holder.delegate().setChecked(R.id.tv_praise,DiaryHelper.isContainById(praise,AccountProvider.getUserIdByImmediate()));
                    holder.delegate().setText(R.id.tv_praise, praise.size() + "人");
                    holder.delegate().setVisible(R.id.tv_praise,TextUtils.equals(item.iswritten,"1"));
                }
            };
        }

        @Override
        protected DiaryYearlyListPresenter createPresenter() {
            // The arguments are used without a null check, so the fragment must be created with a
            // bundle, either by newInstance or with the search proxy's bundle. The search bundle
            // holds only the user id, so every other filter stays null there.
            Bundle arguments = getArguments();
            DiaryYearlyListPresenter presenter = new DiaryYearlyListPresenter();
            presenter.setUserId(arguments.getString(EXTRA_USER_ID));
            TimeOption date = (TimeOption) arguments.getSerializable(EXTRA_DATE);
            // A null date leaves the start and end dates unset. Otherwise both bounds are reduced
            // to their year with "yyyy".
            if (date != null) {
                presenter.setDate(FormHelper.format("yyyy", date.beginTimeMills),FormHelper.format("yyyy", date.endTimeMills));
            }
            presenter.setUsername(arguments.getString(EXTRA_NAME));
            presenter.setIsmine(arguments.getString(EXTRA_ONLY_ME));
            presenter.setDept(arguments.getString(EXTRA_DEPT));
            return presenter;
        }

        @Override
        public void onNotifyDataChange(boolean isRefresh, List<DiaryYearlyBean> data) {
            CommonRecyclerAdapter<DiaryYearlyBean> adapter = (CommonRecyclerAdapter<DiaryYearlyBean>) getAdapter();
            // A refresh clears the adapter before appending. A load-more page is appended after
            // the existing items.
            if (isRefresh) {
                adapter.clear();
            }
            adapter.appendData(data);
        }

        @Override
        public void onBind(SearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        public void search(CharSequence e) {
            // The new keyword replaces any earlier one, while the filters from the arguments stay.
            // The refresh then loads again from the first page.
            getP().setKeyword(e.toString());
            doRefresh();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            switch (requestCode) {
                case REQUEST_DETAIL: {
                    // Only an OK result from the detail screen reloads the list.
                    if (resultCode == RESULT_OK) {
                        doRefresh();
                    }
                    break;
                }
                default: {
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
        }
    }
}
