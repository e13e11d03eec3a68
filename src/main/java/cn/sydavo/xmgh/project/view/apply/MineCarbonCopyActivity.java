/*
 * Shows the user's carbon-copied workflow items under two top tabs, business and office, each
 * paged into all, unread and read lists. The activity holds one filter set: the filter screen's
 * result is written both to the args bundle, which each new list page copies, and to the
 * presenter, and then the activity refreshes. When a new bean arrives, its title lists rebuild the
 * pagers, and each page is a ListFragment whose ListPresenter picks the service from the type
 * argument and pages through results ten at a time. The search menu opens a ListFragment inside a
 * search proxy with a copy of the same filters.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyCopyListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.WorkflowService;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.workflow.MyCopyFilterActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的抄送: 业务管理、办公管理两块, 各分全部/未读/已读三页, 可筛选和搜索
 */
public class MineCarbonCopyActivity extends TabToolbarActivity<MineCarbonCopyPresenter, MineCarBonCopyDto> {

    /**
     * Request code for the filter screen, matched in onActivityResult.
     */
    private static final int REQUEST_FILTER = 579;

    public static final String WORKFLOW_TITLE = "workflowTitle";
    public static final String WI_CREATOR = "wiCreator";
    public static final String STATUS = "status";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String TODO_ACTIVITY_NAME = "todoActivityName";
    public static final String TODO_REAL_NAME = "todoRealName";
    public static final String APP_CATEGORY_ID = "appCategoryId";

    /**
     * 传阅状态: 全部、未读(未传阅)、已读(已传阅), 与标题顺序一致
     */
    public static final String CIRCULATED_STATUS = "circulatedStatus";
    /**
     * The pager position indexes this array, so position 0 lists all items, 1 unread and 2 read;
     * the title lists must come in this order.
     */
    private static final String[] CIRCULATED_VALUES = {"All", "UnCirculated", "Circulated"};

    public static final String TYPE = "type";
    public static final String TYPE_BUSINESS = "type_business";
    public static final String TYPE_OA = "type_oa";

    /**
     * Needs no extras: filters start empty and are set later through the filter menu.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MineCarbonCopyActivity.class));
    }

    TabLayout tabLayoutTop;
    LinearLayout llBusinessManager;
    LinearLayout llOfficeManager;
    TabLayout tabLayoutBusiness;
    ViewPager viewPagerBusiness;

    /**
     * 筛选条件, 新建的列表页复制一份
     */
    private Bundle args = new Bundle();
    /**
     * Created lazily on the first non-null bean, because its titles come from the bean; the office
     * pager is built through the no-argument createAdapter instead.
     */
    private TabAdapter<MineCarBonCopyDto> businessAdapter;

    /**
     * The last values returned by the filter screen, kept so the next filter request opens
     * pre-filled with them.
     */
    String title, applicant, nowLink, noOperator, flowCategory;
    TimeOption applyTimeOption;
    CommonOption statusOption;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.activity_mine_carbon_copy)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views come from the content view of the easy-view wrapper, which the base class builds
        // from the layout in getConfig.
        View content = getEasyView().getContentView().getView();
        tabLayoutTop = content.findViewById(R.id.tabLayout1);
        llBusinessManager = content.findViewById(R.id.ll_business_manager);
        llOfficeManager = content.findViewById(R.id.ll_office_manager);
        tabLayoutBusiness = content.findViewById(R.id.tabLayout_business);
        viewPagerBusiness = content.findViewById(R.id.viewPager_business);

        // Tab 0 is business and tab 1 is office; the selection listener and the search menu both
        // rely on this order.
        tabLayoutTop.addTab(tabLayoutTop.newTab().setText("业务管理"));
        tabLayoutTop.addTab(tabLayoutTop.newTab().setText("办公管理"));
        tabLayoutTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only visibility switches, so both pagers keep their pages and scroll state while
                // hidden.
                boolean business = tab.getPosition() == 0;
                llBusinessManager.setVisibility(business ? View.VISIBLE : View.GONE);
                llOfficeManager.setVisibility(business ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Fetches the counts and titles; the business pager is built only when that data arrives
        // in onNotifyDataChange.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(MineCarBonCopyDto bean) {
        super.onNotifyDataChange(bean);
        // A null bean leaves the pagers as they are after the base class has handled it.
        if (bean == null) {
            return;
        }
        if (businessAdapter == null) {
            businessAdapter = createAdapter(TYPE_BUSINESS);
            final PagerAdapter adapter = businessAdapter.getAdapter();
            businessAdapter.setBean(bean);
            viewPagerBusiness.setAdapter(adapter);
            tabLayoutBusiness.setupWithViewPager(viewPagerBusiness);
            // Keeps all three status pages alive, so switching between them does not reload their
            // lists.
            viewPagerBusiness.setOffscreenPageLimit(CIRCULATED_VALUES.length);
            // On each change notification the business tab strip shows only with two or more
            // pages; with one page or none it is hidden.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    tabLayoutBusiness.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // Later beans only swap the titles; the adapter, observer and tab setup from the first
            // bean stay in place.
            businessAdapter.setBean(bean);
        }
    }

    @Override
    public TabAdapter<MineCarBonCopyDto> createAdapter() {
        // Builds the office-side adapter; the business one comes from the same factory with
        // TYPE_BUSINESS.
        return createAdapter(TYPE_OA);
    }

    /**
     * 业务管理的标题取自businessTitles, 办公管理取自titles
     */
    private TabAdapter<MineCarBonCopyDto> createAdapter(final String type) {
        return new TabAdapter<MineCarBonCopyDto>() {
            // Filled from the bean in setBean; its size is the page count of this pager.
            List<String> titles = new ArrayList<>();

            FragmentStatePagerAdapterEx adapterEx = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Copies the current filters, so a page keeps the conditions it was created
                    // with even after args changes.
                    Bundle bundle = new Bundle(args);
                    // Position picks the status, e.g. position 2 gives "Circulated", the read
                    // list.
                    bundle.putString(CIRCULATED_STATUS, CIRCULATED_VALUES[position]);
                    bundle.putString(TYPE, type);
                    return ListFragment.newInstance(bundle);
                }

                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles.get(position);
                }
            };

            @Override
            public void setBean(MineCarBonCopyDto bean) {
                // The business adapter reads businessTitles and every other type reads titles; a
                // null list leaves the pager with no pages.
                List<String> data = TextUtils.equals(type, TYPE_BUSINESS) ? bean.businessTitles : bean.titles;
                titles.clear();
                if (data != null) {
                    titles.addAll(data);
                }
                // flush on the library adapter is called after every title change so the pager
                // picks up the new page list.
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapterEx;
            }
        };
    }

    @Override
    public MineCarbonCopyPresenter createPresenter() {
        return new MineCarbonCopyPresenter();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.mine_apply;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // Passes the current filter values so the filter screen opens with them already
                // chosen.
                startActivityForResult(MyCopyFilterActivity.startIntent(getContext(),
                        title, statusOption, applicant, applyTimeOption, nowLink, noOperator, flowCategory), REQUEST_FILTER);
                return true;
            case R.id.action_search:
                // The search page copies the filters but always searches all statuses, and its
                // type follows whichever top tab is selected.
                Bundle bundle = new Bundle(args);
                bundle.putString(CIRCULATED_STATUS, CIRCULATED_VALUES[0]);
                bundle.putString(TYPE, tabLayoutTop.getSelectedTabPosition() == 0 ? TYPE_BUSINESS : TYPE_OA);
                SearchProxyActivity.start(getContext(), ListFragment.class, "", bundle);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or a missing intent leave every filter as it was.
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK && data != null) {
            title = data.getStringExtra(MyCopyFilterActivity.EXTRA_TITLE);
            statusOption = (CommonOption) data.getSerializableExtra(MyCopyFilterActivity.EXTRA_STATUS);
            applicant = data.getStringExtra(MyCopyFilterActivity.EXTRA_APPLICANT);
            applyTimeOption = (TimeOption) data.getSerializableExtra(MyCopyFilterActivity.EXTRA_APPLY_TIME);
            nowLink = data.getStringExtra(MyCopyFilterActivity.EXTRA_NOW_LINK);
            noOperator = data.getStringExtra(MyCopyFilterActivity.EXTRA_NO_OPERATOR);
            flowCategory = data.getStringExtra(MyCopyFilterActivity.EXTRA_FLOW_CATEGORY);

            putFilter(WORKFLOW_TITLE, title);
            // A missing status or applicant is stored as null, while a missing time range stores
            // empty strings for both dates.
            putFilter(STATUS, statusOption != null ? statusOption.value : null);
            putFilter(WI_CREATOR, applicant);
            // Both bounds are formatted to day precision in year-month-day form, so the time of
            // day in the chosen millis is dropped.
            putFilter(START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
            putFilter(END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");
            putFilter(TODO_ACTIVITY_NAME, nowLink);
            putFilter(TODO_REAL_NAME, noOperator);
            putFilter(APP_CATEGORY_ID, flowCategory);
            // 重新统计数量, 标题刷新时列表页按新条件重建
            doRefresh();
        }
    }

    /**
     * 统计(presenter)和列表(args)用同一组条件
     */
    private void putFilter(String key, String value) {
        // Writing to both places keeps the list pages, which copy args, and the presenter's counts
        // on the same conditions.
        args.putString(key, value);
        getP().put(key, value);
    }

    /**
     * 抄送列表, 参数决定查询的服务和传阅状态
     */
    public static class ListFragment extends RvLazyFragment<ListPresenter, List<MyCopyListResponse.ItemsBean>> implements Searchable {
        /**
         * Request code for the workflow detail page, matched in onActivityResult.
         */
        private static final int REQUEST_DETAIL = 273;

        public String keyword;
        private SearchView searchView;

        public static ListFragment newInstance(Bundle args) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            return super.getConfig()
                    .newBuilder()
                    .setManualRefreshAble(true)
                    .setRetryAble(true)
                    .setLoadMoreAble(true)
                    .build();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
            getRecyclerView().addItemDecoration(divider);
            ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    MyCopyListResponse.ItemsBean bean = ((CommonRecyclerAdapter<MyCopyListResponse.ItemsBean>) getAdapter()).getItem(position);
                    Intent intent = WorkFlowUtil.workflowDetailPage(getContext(), bean.status, bean.appId, bean.wiid,
                            bean.businessKey, bean.statusText, "CirculatedWorkItem");
                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_DETAIL);
                    }
                }
            });
            // When hosted by the search proxy, a SearchView is bound through onBind before this
            // runs, so the list waits for a keyword and hides the empty view instead of loading
            // everything.
            if (searchView == null) {
                doRefresh();
            } else {
                getEasyRecyclerView().getEmptyView().hide();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Any return from the detail page reloads the first page whatever the result code,
            // since opening an item can change its read state.
            if (requestCode == REQUEST_DETAIL) {
                // 看过的抄送变为已读
                doRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<MyCopyListResponse.ItemsBean>(getContext(), R.layout.layout_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, MyCopyListResponse.ItemsBean bean, int position) {
                    holder.delegate().setText(R.id.tv_title, bean.workflowTitle);
                    holder.delegate().setText(R.id.tv_time, bean.startedTime);
                    holder.delegate().setText(R.id.tv_now_link, bean.todoActivityName);
                    RoundTextView rtvStatus = (RoundTextView) holder.getView(R.id.rtv_status);
                    rtvStatus.setText(bean.statusText);
                    int color = WorkFlowUtil.getStateColor(bean.statusText);
                    rtvStatus.setTextColor(ListFragment.this.getResources().getColor(color));
                    rtvStatus.getDelegate().setStrokeColor(ListFragment.this.getResources().getColor(color));
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean isFirstPage, List<MyCopyListResponse.ItemsBean> value) {
            // The first page replaces the list and later pages append to it with an insert
            // notification.
            if (isFirstPage) {
                ((CommonRecyclerAdapter<MyCopyListResponse.ItemsBean>) getAdapter()).setData(value);
            } else {
                ((CommonRecyclerAdapter<MyCopyListResponse.ItemsBean>) getAdapter()).appendDataNotifyInsert(value);
            }
        }

        @Override
        public ListPresenter createPresenter() {
            // The presenter reads the service type, status and filters from these arguments when
            // it builds each request.
            return new ListPresenter(getArguments());
        }

        @Override
        public void onBind(SearchView searchView) {
            // Kept only to tell initData that this page runs inside a search host.
            this.searchView = searchView;
        }

        @Override
        public void search(CharSequence keyword) {
            // keyword is read by ListPresenter on the refresh that follows; before any search it
            // is null.
            this.keyword = keyword.toString();
            doRefresh();
        }
    }

    private static class ListPresenter extends RvPresenter<ListFragment, List<MyCopyListResponse.ItemsBean>> {
        private static final int PAGE_SIZE = 10;
        private int page = 1;
        private Bundle args;

        private ListPresenter(Bundle args) {
            this.args = args;
        }

        @Override
        protected Maybe<List<MyCopyListResponse.ItemsBean>> provider(boolean refresh) {
            // A refresh always asks for page 1, and loading more asks for the page after the last
            // one that succeeded.
            final int requestPage = refresh ? 1 : page + 1;
            Map<String, Object> params = new HashMap<>();
            params.put("pageIndex", requestPage);
            params.put("pageSize", PAGE_SIZE);
            params.put("search", getV().keyword);
            params.put(CIRCULATED_STATUS, args.getString(CIRCULATED_STATUS));
            params.put(WORKFLOW_TITLE, args.getString(WORKFLOW_TITLE));
            params.put(WI_CREATOR, args.getString(WI_CREATOR));
            params.put(STATUS, args.getString(STATUS));
            params.put(START_TIME, args.getString(START_TIME));
            params.put(END_TIME, args.getString(END_TIME));
            params.put(TODO_ACTIVITY_NAME, args.getString(TODO_ACTIVITY_NAME));
            params.put(TODO_REAL_NAME, args.getString(TODO_REAL_NAME));
            params.put(APP_CATEGORY_ID, args.getString(APP_CATEGORY_ID));
            HttpHelper.trimNulls(params);
            // 办公管理走默认流程服务, 业务管理走业务地址
            WorkflowService service = TextUtils.equals(args.getString(TYPE), TYPE_OA)
                    ? Api.getWorkflowService()
                    : Api.getService(Constants.Url.getBaseOatestBusinessUrl(), WorkflowService.class);
            // Responses pass the service filter, switch to the main thread and stop with the
            // fragment's lifecycle before being mapped to their items.
            return service.getMyCopyList(params)
                    .compose(RxUtil.<MyCopyListResponse>filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle())
                    .map(new Function<MyCopyListResponse, List<MyCopyListResponse.ItemsBean>>() {
                        @Override
                        public List<MyCopyListResponse.ItemsBean> apply(MyCopyListResponse response) throws Exception {
                            // page moves only when a response arrives, so a failed load-more
                            // retries the same page; e.g. with page 2 loaded, a failed request for
                            // 3 leaves page at 2.
                            page = requestPage;
                            return response.items;
                        }
                    });
        }

        @Override
        protected List<MyCopyListResponse.ItemsBean> onObtainData(boolean isFirstPage, List<MyCopyListResponse.ItemsBean> value) {
            if (value != null) {
                // A full page of 10 means there may be more, e.g. 10 items keeps loading on and 7
                // stops it; a null list leaves the flag unchanged.
                setHasMore(value.size() == PAGE_SIZE);
            }
            return value;
        }
    }
}
