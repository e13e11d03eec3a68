/*
 * Shows the user's to-do workflow items in two sections, business and office, switched by a top
 * tab strip. Each section uses a tab adapter whose pages are ListFragments, and each fragment gets
 * a copy of the shared args bundle holding status, sub-status, type and filter values. Each
 * fragment's ListPresenter turns those arguments, the search keyword and its page counter into a
 * paged request to one of two workflow services. Filter results, search and tag picks write the
 * same argument keys and then trigger a refresh.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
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

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyTodoListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.WorkflowService;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.AppUtil;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.workflow.MyTodoFilterActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;
import cn.sydavo.xmgh.project.view.h5.H5Web4MyWorkDetailActivity;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;
import cn.sydavo.xmgh.project.widget.flow.OnTagSelectListener;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The BacklogDto type parameter is the bean passed to onNotifyDataChange; its businessTitles and
 * titles lists decide how many pages the business and office adapters have.
 */
public class MineBacklogActivity extends TabToolbarActivity<MineBacklogPresenter, BacklogDto> {

    /**
     * Request code checked in onActivityResult to pick out the answer of the filter screen opened
     * from the filter menu action.
     */
    private static final int REQUEST_FILTER = 577;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineBacklogActivity.class));
    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        // Keeps the inherited configuration and swaps only the content layout, which must contain
        // the tab strip and section views that initData looks up by id.
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.activity_mine_black_log_activitylayout)
                .build();
    }

    //顶部 TabLayout
    TabLayout tabLayoutTop;

    /**
     * Containers for the business and office sections; the top tabs toggle which is visible, and
     * the visible one decides the list type the search action uses.
     */
    LinearLayout llBusinessManager;
    LinearLayout llOfficeManager;
    /**
     * Tab strip and pager of the business section, filled by the adapter from createAdapter2 once
     * the first bean arrives.
     */
    TabLayout tabLayoutBusiness;
    ViewPager viewPagerBusiness;

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    //================filter=for==save=============================================================

    private Bundle args = new Bundle();
    /**
     * Keys shared by args, the fragment arguments and the request map; ListPresenter uses STATUS
     * and SUB_STATUS directly as request parameter names, so their text is part of the request.
     */
    public static final String STATUS = "status";
    public static final String SUB_STATUS = "subStatus";
    public static final String TASK_STATUS = "taskStatus";
    public static final String FLAG_ALL = "flag";
    /**
     * TYPE holds TYPE_BUSINESS or TYPE_OA; it picks the service in ListPresenter.provider and the
     * click handling in ListFragment.
     */
    public static final String TYPE = "type";
    public static final String TYPE_BUSINESS = "type_business";
    public static final String TYPE_OA = "type_oa";

    /**
     * Each filter key below also serves as a request parameter name in ListPresenter, and its
     * paired field keeps the last applied value so the filter screen reopens prefilled.
     */
    public static String WORKFLOW_TITLE = "workflowTitle";
    String title;

    public static String CREATOR_REAL_NAME = "creatorRealName";

    public static String START_TIME = "startTime";
    /**
     * Date range from the filter screen; null means no range, and then both date keys are stored
     * as empty strings.
     */
    TimeOption applyTimeOption;

    public static String END_TIME = "endTime";
    public static String TODO_ACTIVITY_NAME = "todoActivityName";
    String nowLink;

    public static String TODO_REAL_NAME = "todoRealName";
    String noOperator;

    public static String APP_CATEGORY_ID = "appCategoryId";
    String flowCategory;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed filter result that carries data is applied; a cancelled filter leaves
        // every stored value as it was.
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK && data != null) {
            title = data.getStringExtra("title");
            // Each value goes to three places: the field (to prefill the filter screen next time),
            // args (copied into fragments created from now on) and the activity presenter through
            // put.
            args.putString(WORKFLOW_TITLE, title);
            getP().put(WORKFLOW_TITLE, title);

            applyTimeOption = (TimeOption) data.getSerializableExtra("apply_time");
            // Both ends are formatted as yyyy-MM-dd from the option's millisecond timestamps; a
            // null option sets both keys to empty strings instead of removing them.
            args.putString(START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
            args.putString(END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");
            getP().put(START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
            getP().put(END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");

            nowLink = data.getStringExtra("now_link");
            args.putString(TODO_ACTIVITY_NAME, nowLink);
            getP().put(TODO_ACTIVITY_NAME, nowLink);

            noOperator = data.getStringExtra("no_operator");
            args.putString(TODO_REAL_NAME, noOperator);
            getP().put(TODO_REAL_NAME, noOperator);

            flowCategory = data.getStringExtra("flow_category");
            args.putString(APP_CATEGORY_ID, flowCategory);
            getP().put(APP_CATEGORY_ID, flowCategory);

            // The refresh comes after every key is written, so the reload starts with the whole
            // new filter in place.
            doRefresh();
        }
    }

    /**
     * Adapter of the business pager; null until the first non-null BacklogDto arrives, so
     * setTabVisible2 does nothing before then.
     */
    private TabAdapter tabAdapter1;

    /**
     * Fits the business tab strip to the page count: all pages are kept alive off-screen, tabs
     * scroll when there are more than four, and the strip hides with one page or none. For
     * example, 5 titles give a limit of 5 with scrollable, visible tabs; 1 title hides the strip.
     */
    protected void setTabVisible2() {
        if (tabAdapter1 == null) return;
        PagerAdapter adapterEx = tabAdapter1.getAdapter();
        // A missing pager adapter counts as zero pages.
        int count = adapterEx != null ? adapterEx.getCount() : 0;
        viewPagerBusiness.setOffscreenPageLimit(count);
        tabLayoutBusiness.setTabMode(count > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayoutBusiness.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNotifyDataChange(BacklogDto bean) {
        super.onNotifyDataChange(bean);

        // A null bean is ignored once the superclass has seen it.
        if (bean == null) {
            return;
        }
        // The first bean builds the business adapter, attaches it to the pager and links the tab
        // strip; later beans only replace its titles through setBean.
        if (tabAdapter1 == null) {
            tabAdapter1 = createAdapter2();
            PagerAdapter adapter = tabAdapter1.getAdapter();
            tabAdapter1.setBean(bean);
            viewPagerBusiness.setAdapter(adapter);
            tabLayoutBusiness.setupWithViewPager(viewPagerBusiness);
            // The observer reruns setTabVisible2 on each data-change notice, so tab mode and
            // visibility follow later title lists; the direct call below covers the current state,
            // since setBean ran before the observer was registered.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    setTabVisible2();
                }
            });
            setTabVisible2();
        } else {
            tabAdapter1.setBean(bean);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // These lookups rely on the layout set in getConfig containing each of these ids.
        tabLayoutTop = getEasyView().getContentView().getView().findViewById(R.id.tabLayout1);

        llBusinessManager = getEasyView().getContentView().getView().findViewById(R.id.ll_business_manager);
        llOfficeManager = getEasyView().getContentView().getView().findViewById(R.id.ll_office_manager);
        tabLayoutBusiness = getEasyView().getContentView().getView().findViewById(R.id.tabLayout_business);
        viewPagerBusiness = getEasyView().getContentView().getView().findViewById(R.id.viewPager_business);

        //业务管理、办公管理
        tabLayoutTop.addTab(tabLayoutTop.newTab().setText("业务管理"));
        tabLayoutTop.addTab(tabLayoutTop.newTab().setText("办公管理"));
        // The listener is added after both tabs, so TabLayout's automatic selection of the first
        // added tab does not reach it; which section shows at start comes from the layout.
        tabLayoutTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their text, so these literals must stay equal to the ones
                // passed to setText above.
                if (tab.getText().equals("业务管理")) {
                    llBusinessManager.setVisibility(View.VISIBLE);
                    llOfficeManager.setVisibility(View.GONE);
                } else if (tab.getText().equals("办公管理")) {
                    llOfficeManager.setVisibility(View.VISIBLE);
                    llBusinessManager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // The first load starts only after the views and the tab listener are set up.
        doRefresh();
    }

    /**
     * Builds the business section adapter: page titles come from bean.businessTitles, and each
     * page is a ListFragment of type TYPE_BUSINESS.
     */
    public TabAdapter<BacklogDto> createAdapter2() {
        return new TabAdapter<BacklogDto>() {

            List<String> titles = new ArrayList<>();

            FragmentStatePagerAdapterEx adapterEx = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Writes this page's status pair into the shared args: page 0 sends All/All
                    // with FLAG_ALL true, which turns on the sub-status tags; 1 sends ReturnDraft,
                    // 2 sub-status Referred, 3 Suspend. A position above 3 matches no case and
                    // keeps whatever status the bundle last held.
                    switch (position) {
                        case 0:
                            args.putString(STATUS, "All");
                            args.putString(SUB_STATUS, "All");
                            args.putBoolean(FLAG_ALL, true);
                            break;
                        case 1:
                            args.putString(STATUS, "ReturnDraft");
                            args.putString(SUB_STATUS, "All");
                            args.putBoolean(FLAG_ALL, false);
                            break;
                        case 2:
                            args.putString(STATUS, "All");
                            args.putString(SUB_STATUS, "Referred");
                            args.putBoolean(FLAG_ALL, false);
                            break;
                        case 3:
                            args.putString(STATUS, "Suspend");
                            args.putString(SUB_STATUS, "All");
                            args.putBoolean(FLAG_ALL, false);
                            break;
                    }
                    args.putString(TYPE, TYPE_BUSINESS);
                    // The fragment gets a copy because args keeps changing; later writes to args
                    // do not reach fragments already made.
                    return ListFragment.newInstance(new Bundle(args));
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
            public void setBean(BacklogDto bean) {
                // Clearing first means each bean replaces the titles instead of extending them;
                // flush is then called on the pager adapter.
                titles.clear();
                titles.addAll(bean.businessTitles);
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapterEx;
            }
        };
    }

    /**
     * Builds the office section adapter the same way as createAdapter2, but with titles from
     * bean.titles and TYPE_OA, so its pages query the default workflow service.
     */
    @Override
    public TabAdapter<BacklogDto> createAdapter() {

        return new TabAdapter<BacklogDto>() {

            List<String> titles = new ArrayList<>();

            FragmentStatePagerAdapterEx adapterEx = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    switch (position) {
                        case 0:
                            args.putString(STATUS, "All");
                            args.putString(SUB_STATUS, "All");
                            args.putBoolean(FLAG_ALL, true);
                            break;
                        case 1:
                            args.putString(STATUS, "ReturnDraft");
                            args.putString(SUB_STATUS, "All");
                            args.putBoolean(FLAG_ALL, false);
                            break;
                        case 2:
                            args.putString(STATUS, "All");
                            args.putString(SUB_STATUS, "Referred");
                            args.putBoolean(FLAG_ALL, false);
                            break;
                        case 3:
                            args.putString(STATUS, "Suspend");
                            args.putString(SUB_STATUS, "All");
                            args.putBoolean(FLAG_ALL, false);
                            break;
                    }
                    args.putString(TYPE, TYPE_OA);
                    return ListFragment.newInstance(new Bundle(args));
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
            public void setBean(BacklogDto bean) {
                titles.clear();
                titles.addAll(bean.titles);
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapterEx;
            }
        };
    }

    @Override
    public MineBacklogPresenter createPresenter() {
        return new MineBacklogPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the filter screen prefilled with the last applied values; its answer arrives
            // in onActivityResult under REQUEST_FILTER.
            case R.id.action_filter:
                startActivityForResult(MyTodoFilterActivity.startIntent(this.getContext(),
                        title, applyTimeOption, nowLink, noOperator, flowCategory), REQUEST_FILTER);
                return true;
            case R.id.action_search:
                // Search starts from status and sub-status All, and the type follows whichever
                // section container is visible; other keys, including the filters, carry over as
                // args last held them.
                args.putString(STATUS, "All");
                args.putString(SUB_STATUS, "All");
                args.putString(TYPE, llBusinessManager.getVisibility() == View.VISIBLE ? TYPE_BUSINESS : TYPE_OA);
                SearchProxyActivity.start(getContext(), ListFragment.class, "", new Bundle(args));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.mine_apply;
    }

    /**
     * 待办刷新列表实现视图和逻辑分离开
     */
    static public class ListFragment extends RvLazyFragment<ListPresenter, List<MyTodoListResponse.ItemsBean>> implements Searchable {

        /**
         * Request code for the detail screen; a RESULT_OK answer refreshes the list.
         */
        private static final int REQUEST_DETAIL = 272;

        /**
         * The bundle becomes the fragment arguments and is later handed unchanged to
         * ListPresenter, so writes through getArguments are seen by the presenter's next request.
         */
        public static ListFragment newInstance(Bundle args) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        @NonNull
        public RvContract.V.Config getConfig() {
            // Turns on pull-to-refresh, retry and load-more; whether more pages exist is decided
            // by the hasMore flag set in ListPresenter.onObtainData.
            return super.getConfig()
                    .newBuilder()
                    .setManualRefreshAble(true)
                    .setRetryAble(true)
                    .setLoadMoreAble(true)
                    .build();
        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_todo_list;
        }

        /**
         * Filled by the generated binding class from flow_todo and set back to null by its unbind.
         */
        @BindView(R.id.flow_todo)
        FlowTagLayout flowTodo;

        /**
         * Sub-status tags in display order; the selected tag's index picks the value sent as
         * subStatus, for example index 2 sends BeTimeOut.
         */
        List<SubTitleBean> subTitles = Arrays.asList(
                new SubTitleBean("待处理", "All"),
                new SubTitleBean("被催办", "Urge"),
                new SubTitleBean("将超时", "BeTimeOut"),
                new SubTitleBean("已超时", "Timeout"));

        @Override
        public void initData(Bundle savedInstanceState) {

            // Row divider uses the divider_line_vertical drawable instead of the default one.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical);
            dividerItemDecoration.setDrawable(dividerDrawable);
            getRecyclerView().addItemDecoration(dividerItemDecoration);

            ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView parent, View v, int position) {
                    final MyTodoListResponse.ItemsBean bean = ((CommonRecyclerAdapter<MyTodoListResponse.ItemsBean>) getAdapter()).getItem(position);
                    // Business items need a detail lookup before navigating; office items go
                    // straight to a workflow detail page built from the row's fields.
                    if (TextUtils.equals(getArguments().getString(TYPE), TYPE_BUSINESS)) {
                        Map<String, Object> params = new HashMap<>();
                        // The lookup sends the row's businessKey as id plus its taskId, with the
                        // map passed through trimNulls first.
                        params.put("id", bean.businessKey);
                        params.put("taskId", bean.taskId);
                        HttpHelper.trimNulls(params);
                        RxUtil.subscribe(Api.getCreditService()
                                        .getMyApplyExample(params)
                                        .compose(RxUtil.filterService())
                                        .compose(RxUtil.applyIoAndMain()),
                                new SimpleStatusCallback<MyWorkResponse.ResponseResultBean>() {

                                    @Override
                                    public void onSuccess(@Nullable MyWorkResponse.ResponseResultBean detail) {
                                        super.onSuccess(detail);
                                        // A null detail means the app cannot show this item, so
                                        // the user is told to open it on the PC side instead.
                                        if (detail == null) {
                                            ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
                                        } else {
                                            // The current step and status come from the list row
                                            // rather than the detail response and are set before
                                            // the detail URL is resolved.
                                            detail.setTodoActivityName(bean.todoActivityName);
                                            detail.setStatus(bean.status);
                                            AppUtil.getUrlMineLawWorkDetailUrl(detail, new AppUtil.MineWorkDetailUrlCallBack() {
                                                @Override
                                                public void onUrlCallBack(String detailUrl) {
                                                    // An empty URL gets the same message as a missing
                                                    // detail; otherwise the web detail page opens with
                                                    // the detail's apply status and task id.
                                                    if (TextUtils.isEmpty(detailUrl)) {
                                                        ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
                                                    } else {
                                                        H5Web4MyWorkDetailActivity.start(ListFragment.this.getContext(), detailUrl, detail.getApplyStatus(), detail.getTaskId());
                                                    }
                                                }
                                            }, "我的待办", "TodoWorkItem_Business");
                                        }
                                    }

                                    @Override
                                    public void onFail(CharSequence msg, Throwable e) {
                                        super.onFail(msg, e);
                                    }
                                }, "获取详情失败");
                    } else {
                        SharedPreferencesUtil2.putData("Apply", "NO");
                        Intent intent = WorkFlowUtil.workflowDetailPage(getContext(), bean.status, bean.appId, bean.wiid, bean.businessKey, bean.statusText, "TodoWorkItem");
                        // workflowDetailPage can return null, and then the click does nothing;
                        // otherwise the page opens for a result, so a RESULT_OK return refreshes
                        // this list.
                        if (intent != null) {
                            startActivityForResult(intent, REQUEST_DETAIL);
                        }
                    }
                }
            });

            initFlowTodo();

            // searchView is set only through onBind, so search mode is detected here only if
            // onBind ran before initData; in search mode nothing loads until search is called, and
            // the empty view stays hidden meanwhile.
            if (searchView == null) {
                doRefresh();
            } else {
                getEasyRecyclerView().getEmptyView().hide();
            }
        }

        private void initFlowTodo() {
            if (searchView == null) {
                // Tags appear only on the all-items page (FLAG_ALL true) outside search; on other
                // pages flowTodo keeps its layout visibility.
                if (getArguments().getBoolean(FLAG_ALL)) {
                    flowTodo.setVisibility(View.VISIBLE);
                    flowTodo.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);

                    flowTodo.setAdapter(new TagAdapter(getContext(), subTitles));

                    flowTodo.setOnTagSelectListener(new OnTagSelectListener() {
                        @Override
                        public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                            // An empty selection leaves the current sub-status and skips the
                            // refresh.
                            if (selectedList.size() > 0) {
                                int index = selectedList.get(0);
                                // Writing into getArguments updates the same bundle ListPresenter
                                // reads, so the next request sends the new subStatus; the value is
                                // also passed to getP().put.
                                getArguments().putString(SUB_STATUS, subTitles.get(index).subTitleValue);
                                getP().put(SUB_STATUS, subTitles.get(index).subTitleValue);
                                doRefresh();
                            }
                        }
                    });
                }
            }

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Only REQUEST_DETAIL is handled here; any other code goes to the superclass, and a
            // detail result other than RESULT_OK leaves the list as it is.
            switch (requestCode) {
                case REQUEST_DETAIL:
                    if (resultCode == Activity.RESULT_OK) {
                        doRefresh();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<MyTodoListResponse.ItemsBean>(getContext(), R.layout.layout_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, MyTodoListResponse.ItemsBean bean, int position) {
                    holder.delegate().setText(R.id.tv_title, bean.workflowTitle);
                    holder.delegate().setText(R.id.tv_time, bean.startedTime);
                    holder.delegate().setText(R.id.tv_now_link, bean.todoActivityName);

                    RoundTextView roundTextView = (RoundTextView) holder.getView(R.id.rtv_status);
                    roundTextView.setText(bean.statusText);
                    int color = WorkFlowUtil.getStateColor(bean.statusText);
                    roundTextView.setTextColor(ListFragment.this.getResources().getColor(color));
                    roundTextView.getDelegate().setStrokeColor(ListFragment.this.getResources().getColor(color));
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean isFirstPage, List<MyTodoListResponse.ItemsBean> value) {
            // The first page replaces the adapter data, and later pages are appended with insert
            // notices, so rows already shown keep their positions.
            if (isFirstPage) {
                ((CommonRecyclerAdapter<MyTodoListResponse.ItemsBean>) getAdapter()).setData(value);
            } else {
                ((CommonRecyclerAdapter<MyTodoListResponse.ItemsBean>) getAdapter()).appendDataNotifyInsert(value);
            }
        }

        @Override
        public ListPresenter createPresenter() {
            // The presenter holds the fragment's own argument bundle, not a copy.
            return new ListPresenter(getArguments());
        }

        /**
         * Non-null only after a search host binds this fragment; it switches off the automatic
         * first load and the tag row.
         */
        private SearchView searchView;

        @Override
        public void onBind(SearchView searchView) {
            this.searchView = searchView;
        }

        /**
         * Read by ListPresenter.provider as the search parameter; null until search is first
         * called.
         */
        public String keyword;

        @Override
        public void search(CharSequence keyword) {
            // The keyword is stored before the refresh, so the request that follows carries it.
            this.keyword = keyword.toString();
            doRefresh();
        }
    }

    /**
     * Loads one page of to-do items per call from the argument bundle, the fragment's keyword and
     * its own page counter, ten items per page.
     */
    private static class ListPresenter extends RvPresenter<ListFragment, List<MyTodoListResponse.ItemsBean>> {

        /**
         * Last page that loaded successfully; starts at 1 and changes only in commitPage.
         */
        private int page = 1;

        private Bundle args;

        private ListPresenter(Bundle args) {
            this.args = args;
        }

        @Override
        protected Maybe<List<MyTodoListResponse.ItemsBean>> provider(boolean refresh) {
            // A refresh asks for page 1; otherwise it asks for the page after the last committed
            // one, for example 3 once pages 1 and 2 have loaded.
            final int nextPage = refresh ? 1 : page + 1;

            Map<String, Object> params = new HashMap<>();
            params.put(STATUS, args.getString(STATUS));
            params.put(SUB_STATUS, args.getString(SUB_STATUS));
            params.put("pageIndex", nextPage);
            // Page size 10 must match the check in onObtainData that decides whether more pages
            // exist.
            params.put("pageSize", 10);

            // Filter values come from the bundle; keys never set there yield null and go through
            // trimNulls with the rest of the map.
            params.put("search", getV().keyword);
            params.put(WORKFLOW_TITLE, args.getString(WORKFLOW_TITLE));
            params.put(CREATOR_REAL_NAME, args.getString(CREATOR_REAL_NAME));
            params.put(START_TIME, args.getString(START_TIME));
            params.put(END_TIME, args.getString(END_TIME));
            params.put(TODO_ACTIVITY_NAME, args.getString(TODO_ACTIVITY_NAME));
            params.put(TODO_REAL_NAME, args.getString(TODO_REAL_NAME));
            params.put(APP_CATEGORY_ID, args.getString(APP_CATEGORY_ID));
            HttpHelper.trimNulls(params);
            // TYPE_OA uses the default workflow service; any other type, including a missing one,
            // uses the WorkflowService built against the business base URL.
            if (TextUtils.equals(args.getString(TYPE), TYPE_OA)) {
                // Both branches run the same chain: service filtering, IO and main-thread
                // scheduling, page commit, binding to the fragment's lifecycle, then unwrapping
                // items. commitPage runs only on success, so a failed load-more leaves page
                // unchanged and the retry asks for the same page.
                return Api.getWorkflowService()
                        .getMyTodoList(params)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .doOnSuccess(commitPage(nextPage))
                        .compose(getV().bindToLifecycle())
                        .map(new Function<MyTodoListResponse, List<MyTodoListResponse.ItemsBean>>() {
                            @Override
                            public List<MyTodoListResponse.ItemsBean> apply(MyTodoListResponse o) throws Exception {
                                return o.items;
                            }
                        });
            } else {
                return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), WorkflowService.class)
                        .getMyTodoList(params)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .doOnSuccess(commitPage(nextPage))
                        .compose(getV().bindToLifecycle())
                        .map(new Function<MyTodoListResponse, List<MyTodoListResponse.ItemsBean>>() {
                            @Override
                            public List<MyTodoListResponse.ItemsBean> apply(MyTodoListResponse o) throws Exception {
                                return o.items;
                            }
                        });
            }
        }

        /**
         * A new consumer is made per request, so each successful load commits exactly the page
         * number it asked for.
         */
        private Consumer<MyTodoListResponse> commitPage(final int nextPage) {
            return new Consumer<MyTodoListResponse>() {
                @Override
                public void accept(MyTodoListResponse o) throws Exception {
                    page = nextPage;
                }
            };
        }

        @Override
        protected List<MyTodoListResponse.ItemsBean> onObtainData(boolean isFirstPage, List<MyTodoListResponse.ItemsBean> value) {
            // A full page of 10 means more may follow, while a shorter one, such as 7 items, ends
            // load-more. A null list leaves the hasMore flag unchanged and is passed on as it is.
            if (value != null) {
                setHasMore(value.size() == 10);
            }
            return value;
        }
    }

    /**
     * Pairs a tag label with the subStatus value sent when that tag is chosen.
     */
    static class SubTitleBean {
        public String subTitle;
        public String subTitleValue;

        public SubTitleBean(String subTitle, String subTitleValue) {
            this.subTitle = subTitle;
            this.subTitleValue = subTitleValue;
        }
    }

}
