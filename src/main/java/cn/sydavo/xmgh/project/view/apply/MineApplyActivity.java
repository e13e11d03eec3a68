/*
 * Shows lists of applications in two groups, business and office, and a top tab row switches which
 * of two containers is visible. The activity's presenter delivers a TitleDTO of tab titles. Each
 * group turns its title list into a pager of ListFragment pages, and each page gets its own copy
 * of the shared args Bundle with the group type, deal status and filter values. Each page's
 * ListPresenter reads that Bundle on every request, loads ten items at a time and picks the
 * request host by group. Filter results and an EventBus message trigger doRefresh, and the search
 * action opens the same fragment inside a search host.
 */
package cn.sydavo.xmgh.project.view.apply;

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
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.MessageWrap;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyApplyListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.WorkflowService;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.AppUtil;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;
import cn.sydavo.xmgh.project.view.h5.H5Web4MyWorkDetailActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts both groups: the base TabToolbarActivity receives the office pager through the
 * createAdapter override, while the business pager in viewPagerBusiness is built and managed here.
 */
public class MineApplyActivity extends TabToolbarActivity<MineApplyPresenter, MineApplyActivity.TitleDTO> {


    /**
     * Tab titles for both groups as delivered to onNotifyDataChange; businessTabs feeds
     * createAdapter2 and oaTabs feeds createAdapter, and the size of each list sets its pager's
     * page count.
     */
    static class TitleDTO {
        public List<String> businessTabs;
        public List<String> oaTabs;
    }
    /**
     * Runs on the main thread because doRefresh leads to view updates; any other message text is
     * ignored. The activity is registered in initData and unregistered in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap msg){
        if(msg.message.equals("shuaxin")){
            doRefresh();
        }
    }

    /**
     * Argument key for the group; its value, TYPE_BUSINESS or TYPE_OA, makes ListPresenter choose
     * the request host and ListFragment choose how a clicked item opens.
     */
    public final static String TYPE = "type";
    public final static String TYPE_BUSINESS = "type_business";//区分业务管理
    public final static String TYPE_OA = "type_oa";//区分OA管理
    /**
     * Used both as a Bundle key and as the request parameter ListPresenter sends; getItem sets it
     * to All, Running or Done by page position.
     */
    public static final String ARG_STATUS = "dealStatus";
    private static final String TYPE_ALL = "All";
    private static final String TYPE_RUNNING = "Running";
    private static final String TYPE_DONE = "Done";

    /**
     * Each key serves both as a Bundle key in args and as a request parameter name, so
     * ListPresenter copies the value straight from its arguments into the query map.
     */
    public static String WORKFLOW_TITLE = "workflowTitle";//筛选
    public static String STATUS = "status";//筛选申请状态
    public static String START_TIME = "startTime";//筛选开始时间
    public static String END_TIME = "endTime";//筛选结束时间
    public static String TODO_ACTIVITY_NAME = "todoActivityName";//筛选当前环节
    public static String TODO_REAL_NAME = "todoRealName";//当前办理人
    public static String APP_CATEGORY_ID = "appCategoryId";//筛选workflowCategoty

    /**
     * Last filter choices, kept so the filter screen opens prefilled with them; they change only
     * when a filter result arrives in onActivityResult.
     */
    String title;//筛选参数
    CommonOption statusOption;//申请状态
    TimeOption applyTimeOption;
    String nowLink;
    String noOperator;
    String flowCategory;

    /**
     * Views looked up in initData; they are null until it runs.
     */
    TabLayout tabLayoutTop;
    LinearLayout llBusinessManager;
    LinearLayout llOfficeManager;
    TabLayout tabLayoutBusiness;
    ViewPager viewPagerBusiness;
    /**
     * Business pager adapter, created on the first non-null TitleDTO and reused afterwards so that
     * later deliveries only swap the titles.
     */
    private TabAdapter<TitleDTO> tabAdapter1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MineApplyActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.activity_mine_black_log_activitylayout)
                .build();
    }

    @Override
    public void onNotifyDataChange(TitleDTO o) {
        super.onNotifyDataChange(o);
        // After the base handling, a null TitleDTO changes nothing here.
        if (o == null) {
            return;
        } if (null == tabAdapter1) {
            tabAdapter1 = createAdapter2();
            PagerAdapter adapter = tabAdapter1.getAdapter();
            tabAdapter1.setBean(o);
            viewPagerBusiness.setAdapter(adapter);
            tabLayoutBusiness.setupWithViewPager(viewPagerBusiness);
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    setTabVisible2();
                }
            });
            setTabVisible2();
        }else {
            tabAdapter1.setBean(o);
        }
    }

    /**
     * Sizes the business tab row to the page count. Example: 3 titles give an offscreen limit of
     * 3, so every page stays alive, with fixed tabs and a visible row; 5 titles switch to
     * scrollable mode; 1 or 0 titles hide the row. ViewPager raises limits below 1 to 1.
     */
    protected void setTabVisible2() {
        if (tabAdapter1 == null) {
            return;
        }
        PagerAdapter adapter = tabAdapter1.getAdapter();
        int count=0;
        if(adapter!=null){
            count = adapter.getCount();
        }
        viewPagerBusiness.setOffscreenPageLimit(count);
        tabLayoutBusiness.setTabMode(count > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayoutBusiness.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads one page of a ListFragment's list. Every filter comes from the fragment's arguments
     * Bundle, and the search keyword comes from setKeyWord.
     */
    private static class ListPresenter extends RvPresenter<ListFragment, MyApplyListResponse> {
        /**
         * Last page delivered. provider only reads it and onObtainData is what changes it, so a
         * failed load-more asks for the same page number again.
         */
        private int page =1;
        private String keyWord;
        public Bundle args;

        public ListPresenter(Bundle arguments) {
            this.args = arguments;
        }

        @Override
        protected Maybe<MyApplyListResponse> provider(boolean refresh) {
            // Example: after pages 1 and 2 have loaded, page is 2 and a load-more requests 3; a
            // refresh always requests 1.
            int nextPage = refresh ? 1 : page + 1;
            Map<String, Object> map = new HashMap<>();
            map.put("dealStatus",  args.getString(ARG_STATUS));
            map.put("pageIndex", nextPage);
            map.put("pageSize", 10);
            map.put("search", keyWord);
            map.put(WORKFLOW_TITLE, args.getString(WORKFLOW_TITLE));
            map.put(STATUS, args.getString(STATUS));
            map.put(START_TIME, args.getString(START_TIME));
            map.put(END_TIME, args.getString(END_TIME));
            map.put(TODO_ACTIVITY_NAME, args.getString(TODO_ACTIVITY_NAME));
            map.put(TODO_REAL_NAME, args.getString(TODO_REAL_NAME));
            map.put(APP_CATEGORY_ID,args.getString(APP_CATEGORY_ID));
            // Bundle keys that are absent, and an unset keyword, leave null values in the map up
            // to this point.
            HttpHelper.trimNulls(map);
            // Office lists use the default workflow service. Business lists call the same
            // getMyApplyList interface on the business base URL. Both go through the same
            // transformer chain and are bound to the fragment's lifecycle.
            if (TextUtils.equals(args.getString(TYPE), TYPE_OA)) {
                return Api.getWorkflowService().getMyApplyList(map)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());
            } else {
                return Api.getService(Constants.Url.getBaseOatestBusinessUrl(),
                        WorkflowService.class)
                        .getMyApplyList(map)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());
            }
        }
        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        /**
         * Runs once data arrives. A full page of 10 items means more may exist: 10 items keep
         * load-more on, 7 turn it off. A null response still advances page and leaves hasMore as
         * it was.
         */
        @Override
        protected MyApplyListResponse onObtainData(boolean refresh, MyApplyListResponse myApplyListResponse) {
            // page advances only once a page has arrived
            page = refresh ? 1 : page + 1;
            if (myApplyListResponse != null) {
                setHasMore(myApplyListResponse.items.size() == 10);
            }

            return myApplyListResponse;
        }
    }

    /**
     * One list page, used both inside the pagers and inside SearchProxyActivity; when a search
     * host is bound, it waits for a query instead of loading at once.
     */
    public static class ListFragment extends RvLazyFragment<ListPresenter, MyApplyListResponse> implements Searchable {

        /**
         * Request code for detail screens opened from item clicks; a RESULT_OK reply reloads the
         * list.
         */
        private static final int REQUEST_DETAIL = 0x110;
        /**
         * Set through onBind only when the fragment is hosted for search; it stays null inside the
         * pagers.
         */
        private SearchView searchView;

        public static ListFragment newInstance(Bundle bundle) {
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            return listFragment;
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
        public void initData(Bundle state) {
            // Without a search host the first page loads right away. In search mode the empty view
            // is hidden, so the blank list shows no empty state until search runs.
            if (null == searchView) {
                doRefresh();
            } else {
                getEasyRecyclerView().getEmptyView().hide();
            }
            DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
            getRecyclerView().addItemDecoration(divider);
            ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record)
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, View view, int pos) {
                            MyApplyListResponse.ItemsBean itemsBean = ((CommonRecyclerAdapter<MyApplyListResponse.ItemsBean>) getAdapter()).getItem(pos);
                            // The group type from the fragment's arguments decides how the detail
                            // opens.
                            String type = getArguments().getString(TYPE);
                            //我的申请状态status
                            System.out.println("====我的申请状态status==="+new Gson().toJson(itemsBean.status));
                            System.out.println("====我的申请状态statusText==="+new Gson().toJson(itemsBean.statusText));
                            // A business item first fetches the apply record by businessKey and
                            // taskId, then lets AppUtil turn it into a detail URL. An empty URL
                            // shows a toast telling the user to open it on the PC, and any
                            // exception while starting the page is printed rather than thrown. The
                            // last argument is the failure message text.
                            if (TextUtils.equals(type, TYPE_BUSINESS)) {
                                System.out.println("====我的申请==="+new Gson().toJson(itemsBean));
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", itemsBean.businessKey);
                                map.put("taskId",itemsBean.taskId);
                                HttpHelper.trimNulls(map);
                                RxUtil.subscribe(Api.getCreditService().getApplyExample(map)
                                        .compose(RxUtil.filterService())
                                        .compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<MyWorkResponse.ResponseResultBean>() {
                                    @Override
                                    public void onSuccess(@Nullable MyWorkResponse.ResponseResultBean t) {
                                        super.onSuccess(t);
                                        AppUtil.getUrlMineLawWorkDetailUrl(t, new AppUtil.MineWorkDetailUrlCallBack() {
                                            @Override
                                            public void onUrlCallBack(String url) {
                                                try {
                                                    if (!TextUtils.isEmpty(url)) {
                                                        System.out.println("====我的申请111===");
                                                        H5Web4MyWorkDetailActivity.start(getContext(), url,
                                                                t.getApplyStatus(), t.getTaskId());
                                                    } else {
                                                        ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        }, "我的申请", "WorkFlow");
                                    }

                                    @Override
                                    public void onFail(CharSequence message, @Nullable Throwable throwable) {
                                        super.onFail(message, throwable);
                                    }
                                }, "获取详情失败");
                            } else {
                                // An office item stores the "Apply" flag before the intent is
                                // built from status, appId, wiid, businessKey and statusText; if
                                // WorkFlowUtil returns a null intent, the click does nothing.
                                SharedPreferencesUtil2.putData("Apply", "YES");
                                System.out.println("====我的申请2222===");
                                Intent intent = WorkFlowUtil.workflowDetailPage(getContext(), itemsBean.status,
                                        itemsBean.appId,
                                        itemsBean.wiid,
                                        itemsBean.businessKey,
                                        itemsBean.statusText, "WorkFlow");
                                if (intent != null) {
                                    startActivityForResult(intent, REQUEST_DETAIL);
                                }
                            }
                        }
                    });
        }

        /**
         * Only REQUEST_DETAIL is handled here; other request codes go to the base fragment.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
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

        /**
         * Each row shows the title, start time and current step, and colours the status badge's
         * text and stroke with the resource id that WorkFlowUtil.getStateColor returns for the
         * status text.
         */
        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<MyApplyListResponse.ItemsBean>(getContext(), R.layout.layout_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, MyApplyListResponse.ItemsBean itemsBean, int position) {
                    holder.delegate().setText(R.id.tv_title, itemsBean.workflowTitle)
                            .setText(R.id.tv_time, itemsBean.startedTime)
                            .setText(R.id.tv_now_link, itemsBean.todoActivityName);
                    RoundTextView roundTextView = holder.getView(R.id.rtv_status);
                    roundTextView.setText(itemsBean.statusText);
                    //文字颜色、描边色
                    int color = WorkFlowUtil.getStateColor(itemsBean.statusText);
                    roundTextView.setTextColor(getResources().getColor(color));
                    roundTextView.getDelegate().setStrokeColor(getResources().getColor(color));
                }
            };
        }

        /**
         * A refresh replaces the rows with the new items; a load-more appends them with insert
         * notifications so the rows already shown stay in place.
         */
        @Override
        public void onNotifyDataChange(boolean refresh, MyApplyListResponse myApplyListResponse) {
            if (refresh) {
                ((CommonRecyclerAdapter<MyApplyListResponse.ItemsBean>) getAdapter()).setData(myApplyListResponse.items);
            } else {
                ((CommonRecyclerAdapter<MyApplyListResponse.ItemsBean>) getAdapter()).appendDataNotifyInsert(myApplyListResponse.items);
            }
        }

        /**
         * The presenter keeps the fragment's arguments Bundle, so the requests it sends depend on
         * the Bundle the fragment was created with.
         */
        @Override
        public ListPresenter createPresenter() {
            return new ListPresenter(getArguments());
        }

        @Override
        public void onBind(SearchView maSearchView) {
            this.searchView = maSearchView;
        }

        /**
         * Stores the keyword and refreshes, so results restart from page 1 with the keyword added
         * to the query.
         */
        @Override
        public void search(CharSequence s) {
            getP().setKeyWord(s.toString());
            doRefresh();
        }
    }

    /**
     * Business pager: one page per title in businessTabs, each a ListFragment of type business.
     */
    public TabAdapter<TitleDTO> createAdapter2() {
        return new TabAdapter<TitleDTO>() {
            List<String> strings = new ArrayList<>();
            FragmentStatePagerAdapterEx adapterEx = new FragmentStatePagerAdapterEx(
                    getSupportFragmentManager()) {


                @Override
                public Fragment getItem(int position) {
                    // Positions 0, 1 and 2 map to All, Running and Done; a higher position keeps
                    // whatever status args last held. The Bundle is copied for each fragment, so
                    // later writes to args do not change the arguments of fragments already
                    // created.
                    switch (position) {
                        case 0:
                            args.putString(ARG_STATUS, TYPE_ALL);
                            break;
                        case 1:
                            args.putString(ARG_STATUS, TYPE_RUNNING);
                            break;
                        case 2:
                            args.putString(ARG_STATUS, TYPE_DONE);
                            break;
                    }
                    args.putString(TYPE, TYPE_BUSINESS);
                    return ListFragment.newInstance(new Bundle(args));
                }

                @Override
                public int getCount() {
                    return strings.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return strings.get(position);
                }
            };

            @Override
            public void setBean(TitleDTO bean) {
                // The list is cleared first, so repeated deliveries replace the titles and never
                // duplicate them.
                strings.clear();
                strings.addAll(bean.businessTabs);
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapterEx;
            }
        };
    }

    /**
     * Office pager supplied to the base TabToolbarActivity; it mirrors createAdapter2 but reads
     * oaTabs and marks each fragment TYPE_OA.
     */
    @Override
    public TabAdapter<TitleDTO> createAdapter() {
        return new TabAdapter<TitleDTO>() {
            List<String> strings = new ArrayList<>();
            FragmentStatePagerAdapterEx adapterEx = new FragmentStatePagerAdapterEx(
                    getSupportFragmentManager()) {


                @Override
                public Fragment getItem(int position) {
                    switch (position) {
                        case 0:
                            args.putString(ARG_STATUS, TYPE_ALL);
                            break;
                        case 1:
                            args.putString(ARG_STATUS, TYPE_RUNNING);
                            break;
                        case 2:
                            args.putString(ARG_STATUS, TYPE_DONE);
                            break;
                    }
                    args.putString(TYPE, TYPE_OA);
                    return ListFragment.newInstance(new Bundle(args));
                }

                @Override
                public int getCount() {
                    return strings.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return strings.get(position);
                }
            };

            @Override
            public void setBean(TitleDTO bean) {
                strings.clear();
                strings.addAll(bean.oaTabs);
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapterEx;
            }
        };
    }

    /**
     * Shared state for building list pages. Both pagers and the search action write status and
     * type here before copying it, and filter results add their values here so that pages built
     * later carry them.
     */
    private Bundle args = new Bundle();

    /**
     * Registers with EventBus first, then looks up the views, wires the top tabs and finally calls
     * doRefresh to load the data.
     */
    @Override
    public void initData(Bundle state) {
        EventBus.getDefault().register(this);
        tabLayoutTop = getEasyView().getContentView().getView().findViewById(R.id.tabLayout1);
        llBusinessManager = getEasyView().getContentView().getView().findViewById(R.id.ll_business_manager);
        llOfficeManager = getEasyView().getContentView().getView().findViewById(R.id.ll_office_manager);
        tabLayoutBusiness = getEasyView().getContentView().getView().findViewById(R.id.tabLayout_business);
        viewPagerBusiness = getEasyView().getContentView().getView().findViewById(R.id.viewPager_business);
        tabLayoutTop.addTab(tabLayoutTop.newTab().setText("业务管理"));
        tabLayoutTop.addTab(tabLayoutTop.newTab().setText("办公管理"));
        // Both tabs are added before this listener exists, so it never sees the automatic
        // selection of the first tab, and the starting visibility of the two containers comes from
        // the layout. After that, the tab text decides which container is shown.
        tabLayoutTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getText().equals("业务管理")){
                    llBusinessManager.setVisibility(View.VISIBLE);
                    llOfficeManager.setVisibility(View.GONE);
                }else if(tab.getText().equals("办公管理")){
                    llBusinessManager.setVisibility(View.GONE);
                    llOfficeManager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        doRefresh();
    }

    /**
     * Filter opens the filter screen prefilled with the last choices; search opens
     * SearchProxyActivity hosting a ListFragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                startActivityForResult(MineApplyFilterActivity.startIntent(getContext(),
                        title, statusOption, applyTimeOption, nowLink, noOperator, flowCategory),
                        REQUEST_FILTER);
                break;
            //点击我的申请右侧按钮,进行搜索
            case R.id.action_search:
                // Search always covers all statuses, and the group follows whichever container is
                // visible: business while the business container is shown, office otherwise.
                args.putString(ARG_STATUS,TYPE_ALL);
                args.putString(TYPE, llBusinessManager.getVisibility() == View.VISIBLE ? TYPE_BUSINESS : TYPE_OA);
                SearchProxyActivity.start(getContext(), ListFragment.class, "", args);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Request code that marks replies coming from MineApplyFilterActivity.
     */
    private static final int REQUEST_FILTER = 0x241;

    /**
     * Each returned value is written twice: into args, for list pages built later and for search,
     * and into the activity presenter through put. A missing status or time option becomes an
     * empty string, and times are formatted as yyyy-MM-dd from their millisecond values. The base
     * method runs in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful filter result that carries data is applied; a cancelled filter keeps
        // the previous choices.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null) {
            title = data.getStringExtra("title");
            args.putString(WORKFLOW_TITLE, title);
            getP().put(WORKFLOW_TITLE, title);
            statusOption = (CommonOption) data.getSerializableExtra("status");
            args.putString(STATUS, statusOption != null ? statusOption.value : "");
            getP().put(STATUS, statusOption != null ? statusOption.value : "");
            applyTimeOption = (TimeOption) data.getSerializableExtra("apply_time");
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
            doRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public MineApplyPresenter createPresenter() {
        return new MineApplyPresenter();
    }

    /**
     * Unregisters from EventBus, matching the register call in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Menu resource that supplies action_filter and action_search, the items handled in
     * onOptionsItemSelected.
     */
    @Override
    public int getOptionsMenuId() {
        return R.menu.mine_apply;
    }

}
