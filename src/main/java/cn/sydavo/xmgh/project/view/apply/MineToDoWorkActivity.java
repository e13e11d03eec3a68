/*
 * Lists workflow application records for one status tab chosen by the caller, loads them page by
 * page from the business service, and opens a record's detail screen when it is tapped. The
 * activity loads its own list through its presenter. When the filter screen returns, each choice
 * is copied into that presenter and into a Bundle that is later handed to the search screen. The
 * search screen hosts ListFragment, whose ListPresenter turns that Bundle plus the typed keyword
 * into a paged request; it picks status codes from the tab and lets a filter status override them.
 * Both lists share one row layout and one click flow: a record without a task id first refetches
 * its detail, then a detail URL is built for it and the detail screen is started.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkResponse.ResponseResultBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.CreditService;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.AppUtil;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.h5.H5Web4MyWorkDetailActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.flyco.roundview.RoundTextView;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

/**
 * The status tab is fixed at launch by the ARG_STATUS extra, and the toolbar menu offers search
 * and filter actions.
 */
public class MineToDoWorkActivity extends RvToolbarActivity<MineToDoWorkPresenter, MyWorkResponse> {


    /**
     * Extra and Bundle key for the tab status. Its value should be one of the TYPE_ constants,
     * because the request builder and the title match only those.
     */
    public static final String ARG_STATUS = "dealStatus";

    /**
     * Tab values. ListPresenter maps each one to a fixed comma-separated list of server status
     * codes. TYPE_ALL is set only by the search action and covers every code of the other four
     * tabs plus 99.
     */
    public static final String TYPE_TODO = "todo";//待办
    public static final String TYPE_RUNNING = "Running";//办理中
    public static final String TYPE_DONE = "Done";//已完成
    public static final String TYPE_NO_PASS = "noPass";//不通过
    public static final String TYPE_ALL = "all";//搜索所有

    /**
     * 加载数据的条数
     */
    public static final int pageSize = 60;
    public static String TODO_ACTIVITY_NAME = "TODO_ACTIVITY_NAME";
    public static String TODO_REAL_NAME = "todoRealName";
    public static String APP_CATEGORY_ID = "appCategoryId";

    public static String STATUS = "status";
    public static String START_TIME = "startTime";
    public static String END_TIME = "endTime";
    public static String WORKFLOW_TITLE = "workflowTitle";
    public static String PROJECT_NAME = "projectName";

    /**
     * Request code that links the filter screen's result back to onActivityResult.
     */
    private static final int REQUEST_FILTER = 577;

    /**
     * Opens the list for one tab. The status goes out as the ARG_STATUS extra and is read again in
     * initData and onTitleChanged.
     */
    public static void start(Context context, String status) {
        final Intent intent = new Intent(context, MineToDoWorkActivity.class);
        intent.putExtra(ARG_STATUS, status);
        context.startActivity(intent);
    }

    /**
     * Tab status and filter criteria gathered for the search screen. It is handed to
     * SearchProxyActivity together with ListFragment.class, so its keys must match what
     * ListPresenter reads.
     */
    private Bundle args = new Bundle();
    /**
     * Builds paged requests for ListFragment from its arguments Bundle and the current search
     * keyword. The page field holds the number of the last page loaded.
     */
    private static class ListPresenter extends RvPresenter<ListFragment, MyWorkResponse> {
        private int page = 1;
        public Bundle args;
        private String keyWord;

        /**
         * Keeps the Bundle by reference, so entries put into it later are seen by later requests.
         */
        public ListPresenter(Bundle args) {
            this.args = args;
        }

        @Override
        protected Maybe<MyWorkResponse> provider(boolean isRefresh) {
            // A refresh restarts at page 1, and each load-more asks for the page after the last
            // one loaded.
            int nextPage = isRefresh ? 1 : page + 1;

            Map<String, Object> map = new HashMap<>();


            // The tab status must be present, because it is dereferenced below. An unknown value
            // leaves applyStatusFlag empty.
            String applyStatus = args.getString(ARG_STATUS);
            //添加筛选的状态
            String status = args.getString(STATUS);
            String applyStatusFlag = "";
            // Maps the tab to the comma-separated server status codes it covers; for example,
            // TYPE_NO_PASS sends "3,60".
            if(applyStatus.equals(TYPE_TODO)) {
                applyStatusFlag = "1,2,15,20,45";
            }else if(applyStatus.equals(TYPE_NO_PASS)){
                applyStatusFlag = "3,60";
            }else if(applyStatus.equals(TYPE_RUNNING)) {
                applyStatusFlag = "5,10,30,31,35";
            }else if(applyStatus.equals(TYPE_DONE)) {
                applyStatusFlag = "55";
            }else if(applyStatus.equals(TYPE_ALL)){
                applyStatusFlag = "1,2,3,5,10,15,20,30,31,35,45,55,60,99";
            }

            // A filter status replaces the tab's codes, as on the list itself. For example, flag
            // "55" and filter "3" send "3". With no filter status the tab codes are sent.
            if(TextUtils.isEmpty(status)){
                status = applyStatusFlag;
            }

            map.put("applyStatus", status);
            // currentPage counts from 1. After pages 1 and 2 have loaded, page is 2, so the next
            // load-more asks for 3.
            map.put("currentPage", nextPage);
            map.put("pageSize", pageSize);
            map.put("commonCondition", keyWord);
            // The filter delivers days as yyyy-MM-dd. The start is widened to 00:00:00 of its day
            // and the end to 23:59:59 of its day, so both days fall inside the range. An empty or
            // missing value is passed on unchanged.
            String startTime = TextUtils.isEmpty(args.getString(START_TIME)) ? args.getString(START_TIME) : args.getString(START_TIME) + " 00:00:00";
            String endDate = TextUtils.isEmpty(args.getString(END_TIME)) ? args.getString(END_TIME) : args.getString(END_TIME) + " 23:59:59";
            map.put("applyStartTime", startTime);
            map.put("applyEndTime", endDate);

            // Empty title and current-step filters are left out of the map instead of being sent
            // as blanks.
            if (!TextUtils.isEmpty(args.getString(WORKFLOW_TITLE))){
                map.put("projectName", args.getString(WORKFLOW_TITLE));
            }
            if (!TextUtils.isEmpty(args.getString(TODO_ACTIVITY_NAME))){
                map.put("todoThing", args.getString(TODO_ACTIVITY_NAME));
            }

            HttpHelper.trimNulls(map);

            if(applyStatus.equals(TYPE_TODO)){//待办
                //待办用getListMyApplyExample
                return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                        .getListMyApplyExample(map)
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());
            }else{//获取其他信息
                return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                        .getListApplyExample(map)
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());
            }
        }

        /**
         * Set by search() just before a refresh. It is sent as commonCondition and stays in use
         * for later load-more requests until the next search.
         */
        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        @Override
        protected MyWorkResponse onObtainData(boolean isRefresh, MyWorkResponse data) {
            // page advances only once a page has arrived
            page = isRefresh ? 1 : page + 1;
            if (data != null) {
                // A full page means more may follow: 60 rows keep load-more on, 59 turn it off. A
                // null response leaves the flag as it was.
                setHasMore(data.getResponseResult().size() == pageSize);
            }
            return data;
        }
    }

    /**
     * List shown inside the search screen. It implements Searchable so that a bound SearchView can
     * feed queries into search().
     */
    public static class ListFragment extends RvLazyFragment<ListPresenter, MyWorkResponse> implements Searchable {


        /**
         * Request code whose RESULT_OK triggers a refresh in onActivityResult.
         */
        private static final int REQUEST_DETAIL = 272;


        public static ListFragment newInstance(Bundle args) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            // Turns on pull-to-refresh, retry and load-more on top of the base configuration.
            RvContract.V.Config config = super.getConfig();
            return config.newBuilder()
                    .setManualRefreshAble(true)
                    .setRetryAble(true)
                    .setLoadMoreAble(true)
                    .build();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // Without a bound search view the list loads at once. With one, the list stays blank
            // with its empty view hidden until search() supplies a keyword, so onBind must run
            // before this check.
            if (searchView == null) {
                doRefresh();
            } else {
                getEasyRecyclerView().getEmptyView().hide();
            }
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_line_vertical));
            getRecyclerView().addItemDecoration(dividerItemDecoration);
            // Clicks are taken on the R.id.ll_apply_record view inside each row.
            ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {

                    final ResponseResultBean bean = ((ResponseResultBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position));

                    // The detail is fetched by id. On success the fetched bean is used to build
                    // the URL; on failure the row's own bean is used instead, so a detail screen
                    // can still open.
                    if(TextUtils.isEmpty(bean.getTaskId())){//没有taskId,再次请求详情
                        Map<String,Object> map = new HashMap<>();
                        map.put("id",bean.getId());
                        map.put("taskId",bean.getTaskId());
                        HttpHelper.trimNulls(map);
                        RxUtil.subscribe(Api.getCreditService()
                                .getMyApplyExample(map)
                                .compose(RxUtil.filterService())
                                .compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<ResponseResultBean>() {
                            @Override
                            public void onSuccess(@Nullable ResponseResultBean responseResultBean) {
                                super.onSuccess(responseResultBean);

                                // An empty URL means the app cannot show this record, so a toast
                                // replaces the launch. An exception while starting the detail
                                // screen is only printed.
                                AppUtil.getUrlMineLawWorkDetailUrl(responseResultBean, new AppUtil.MineWorkDetailUrlCallBack() {
                                    @Override
                                    public void onUrlCallBack(String url) {
                                        try {
                                            if(!TextUtils.isEmpty(url)){
                                                H5Web4MyWorkDetailActivity.start(getContext(),url,responseResultBean.getApplyStatus(),responseResultBean.getTaskId());
                                            }else{
                                                ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },getArguments().getString(ARG_STATUS),"MineWork");
                            }

                            @Override
                            public void onFail(CharSequence message, Throwable throwable) {
                                super.onFail(message, throwable);
                                // Fallback path: builds the URL from the row's bean and starts the
                                // detail screen with whatever URL comes back.
                                AppUtil.getUrlMineLawWorkDetailUrl(bean, new AppUtil.MineWorkDetailUrlCallBack() {
                                    @Override
                                    public void onUrlCallBack(String url) {
                                        H5Web4MyWorkDetailActivity.start(getContext(),url,bean.getApplyStatus(),bean.getTaskId());
                                    }
                                },getArguments().getString(ARG_STATUS),"MineWork");
                            }
                        },"获取详情失败");

                    }else{
                        // With a task id, the row's bean is used directly to build the URL, with
                        // no extra request.
                        AppUtil.getUrlMineLawWorkDetailUrl(bean, new AppUtil.MineWorkDetailUrlCallBack() {
                            @Override
                            public void onUrlCallBack(String url) {
                                H5Web4MyWorkDetailActivity.start(getContext(),url,bean.getApplyStatus(),bean.getTaskId());
                            }
                        },getArguments().getString(ARG_STATUS),"MineWork");
                    }
                }
            });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Only REQUEST_DETAIL is handled here; every other request code goes to the base
            // class.
            switch (requestCode){
                case REQUEST_DETAIL:
                    if(resultCode == Activity.RESULT_OK){//刷新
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
            // Each row shows the project name, a time, the current step and a status badge. The
            // time is the prequalification time when present, otherwise the submit time.
            return new CommonRecyclerAdapter<ResponseResultBean>(getContext(), R.layout.layout_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, ResponseResultBean o, int position) {
                    holder.delegate().setText(R.id.tv_title, o.getProjectName());
                    String time = !TextUtils.isEmpty(o.getPrequalificationTime()) ? o.getPrequalificationTime() :
                            o.getSubmitTime();
                    holder.delegate().setText(R.id.tv_time, time);
                    holder.delegate().setText(R.id.tv_now_link, o.getTodoThing());
                    RoundTextView textView = (RoundTextView) holder.getView(R.id.rtv_status);
                    textView.setText(o.getApplyStatusName());
                    // Badge text and stroke share one color resource, which WorkFlowUtil picks
                    // from the status name.
                    int stateColor = WorkFlowUtil.getStateColor(o.getApplyStatusName());
                    textView.setTextColor(getResources().getColor(stateColor));
                    textView.getDelegate().setStrokeColor(getResources().getColor(stateColor));
                }

            };
        }

        @Override
        public void onNotifyDataChange(boolean isRefresh, MyWorkResponse data) {
            // A refresh replaces the rows and a load-more appends them. data is read without a
            // null check, so a delivered response is expected to carry its list.
            if (isRefresh) {
                ((CommonRecyclerAdapter) getAdapter()).setData(data.getResponseResult());
            } else {
                ((CommonRecyclerAdapter) getAdapter()).appendDataNotifyInsert(data.getResponseResult());
            }
        }

        @Override
        public ListPresenter createPresenter() {
            // The presenter reads the fragment's arguments, so they must be set, as newInstance
            // does, before the presenter is created.
            return new ListPresenter(getArguments());
        }

        private SearchView searchView;

        @Override
        public void onBind(SearchView searchView) {
            // initData reads this field to decide whether to load at once or wait for a query.
            this.searchView = searchView;
        }

        @Override
        public void search(CharSequence query) {
            // query must not be null. The keyword is kept for the following load-more pages.
            getP().setKeyWord(query.toString());
            doRefresh();
        }

    }

    //筛选项目名称
    String title;
    //筛选流程状态
    CommonOption statusOption;
    //申请时间
    TimeOption applyTimeOption;
    //现在环节
    String nowLink;
    //无操作人
    String noOperator;
    //流程归类
    String flowCategory;

    /**
     * The tab status goes into args for the search screen and into the activity's presenter, which
     * loads this list.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        String dealStatus = getIntent().getStringExtra(ARG_STATUS);
        args.putString(ARG_STATUS, dealStatus);
        getP().put(ARG_STATUS, dealStatus);


        // Same click flow as ListFragment, except that the tab status from the intent is passed to
        // the URL builder instead of one read from fragment arguments.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {

                final ResponseResultBean bean = ((ResponseResultBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position));

                if(TextUtils.isEmpty(bean.getTaskId())){//没有taskId,再次请求详情
                    Map<String,Object> map = new HashMap<>();
                    map.put("id",bean.getId());
                    map.put("taskId",bean.getTaskId());
                    HttpHelper.trimNulls(map);
                    RxUtil.subscribe(Api.getCreditService()
                            .getMyApplyExample(map)
                            .compose(RxUtil.filterService())
                            .compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<ResponseResultBean>() {
                        @Override
                        public void onSuccess(@Nullable ResponseResultBean responseResultBean) {
                            super.onSuccess(responseResultBean);

                            AppUtil.getUrlMineLawWorkDetailUrl(responseResultBean, new AppUtil.MineWorkDetailUrlCallBack() {
                                @Override
                                public void onUrlCallBack(String url) {
                                    try {
                                        if(!TextUtils.isEmpty(url)){
                                            H5Web4MyWorkDetailActivity.start(getContext(),url,responseResultBean.getApplyStatus(),responseResultBean.getTaskId());
                                        }else{
                                            ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },dealStatus,"MineWork");
                        }

                        @Override
                        public void onFail(CharSequence message, Throwable throwable) {
                            super.onFail(message, throwable);
                            AppUtil.getUrlMineLawWorkDetailUrl(bean, new AppUtil.MineWorkDetailUrlCallBack() {
                                @Override
                                public void onUrlCallBack(String url) {
                                    H5Web4MyWorkDetailActivity.start(getContext(),url,bean.getApplyStatus(),bean.getTaskId());
                                }
                            },dealStatus,"MineWork");
                        }
                    },"获取详情失败");

                }else{
                    AppUtil.getUrlMineLawWorkDetailUrl(bean, new AppUtil.MineWorkDetailUrlCallBack() {
                        @Override
                        public void onUrlCallBack(String url) {
                            H5Web4MyWorkDetailActivity.start(getContext(),url,bean.getApplyStatus(),bean.getTaskId());
                        }
                    },dealStatus,"MineWork");
                }
            }
        });

        // The first load comes after the status has been put into the presenter, because the
        // request depends on it.
        doRefresh();
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Turns on pull-to-refresh, retry and load-more, the same as ListFragment.
        RvContract.V.Config config = super.getConfig();
        return config.newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();

    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Same row layout as ListFragment, but the time comes from getShowTime.
        return new CommonRecyclerAdapter<ResponseResultBean>(getContext(), R.layout.layout_apply_record_item) {
            @Override
            protected void convert(ViewHolder holder, ResponseResultBean o, int position) {
                holder.delegate().setText(R.id.tv_title, o.getProjectName());
                holder.delegate().setText(R.id.tv_time, o.getShowTime());
                holder.delegate().setText(R.id.tv_now_link, o.getTodoThing());
                RoundTextView textView = (RoundTextView) holder.getView(R.id.rtv_status);
                textView.setText(o.getApplyStatusName());
                int stateColor = WorkFlowUtil.getStateColor(o.getApplyStatusName());
                textView.setTextColor(getResources().getColor(stateColor));
                textView.getDelegate().setStrokeColor(getResources().getColor(stateColor));
            }

        };
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);

        // Replaces the toolbar title with the tab's label. TYPE_ALL or an unknown status keeps the
        // title set by the base class.
        String status = getIntent().getStringExtra(ARG_STATUS);

        TextView textView = getTitleView(getToolbar());

        if (TYPE_TODO.equals(status)) {
            textView.setText("待办");
        } else if (TYPE_RUNNING.equals(status)) {
            textView.setText("办理中");
        } else if (TYPE_DONE.equals(status)) {
            textView.setText("已完成");
        } else if (TYPE_NO_PASS.equals(status)) {
            textView.setText("不通过");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each filter choice is kept in three places: in a field, so the filter screen reopens
        // with it; in args, for the search screen; and in the presenter, for this list.
        switch (requestCode) {
            case REQUEST_FILTER:
                if (resultCode == RESULT_OK && data != null){
                    title = data.getStringExtra("title");
                    args.putString(WORKFLOW_TITLE,title);
                    getP().put(WORKFLOW_TITLE,title);

                    statusOption = (CommonOption) data.getSerializableExtra("status");
                    // A missing status option is stored as an empty string, which ListPresenter
                    // treats as no status filter and so falls back to the tab's codes.
                    args.putString(STATUS,statusOption != null ? statusOption.value : "");
                    getP().put(STATUS, statusOption != null ? statusOption.value : "");

                    applyTimeOption = (TimeOption) data.getSerializableExtra("apply_time");
                    // Times are stored as yyyy-MM-dd days, or empty strings when no time option
                    // was chosen; ListPresenter adds the time of day.
                    args.putString(START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
                    args.putString(END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");
                    getP().put(START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
                    getP().put(END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");


                    nowLink = data.getStringExtra("now_link");
                    args.putString(TODO_ACTIVITY_NAME,nowLink);
                    getP().put(TODO_ACTIVITY_NAME,nowLink);

                    noOperator = data.getStringExtra("no_operator");
                    args.putString(TODO_REAL_NAME,noOperator);
                    getP().put(TODO_REAL_NAME,noOperator);


                    flowCategory = data.getStringExtra("flow_category");
                    args.putString(APP_CATEGORY_ID,flowCategory);
                    getP().put(APP_CATEGORY_ID,flowCategory);
                    // Reloads from page 1 with the new criteria.
                    doRefresh();
                }
                break;
        }

        // The base class receives every result, including the filter one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public MineToDoWorkPresenter createPresenter() {
        return new MineToDoWorkPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // A search always covers every status. args is switched to TYPE_ALL before it is handed
        // over, and it keeps that value afterwards.
        if (itemId == R.id.action_search) {
            String dealStatus = TYPE_ALL;
            args.putString(ARG_STATUS, dealStatus);
            SearchProxyActivity.start(getContext(), ListFragment.class, "", args);
            return true;
        } else if (itemId == R.id.action_filter) {
            // The current filter values are passed in so the filter screen opens showing them.
            startActivityForResult(MineWorkFilterActivity.startIntent(getContext(),title,statusOption,applyTimeOption,nowLink,noOperator,flowCategory),REQUEST_FILTER);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable MyWorkResponse data) {
        // A refresh replaces the rows and a load-more appends them; data is dereferenced without a
        // null check.
        if (isRefresh) {
            ((CommonRecyclerAdapter) getAdapter()).setData(data.getResponseResult());
        } else {
            ((CommonRecyclerAdapter) getAdapter()).appendDataNotifyInsert(data.getResponseResult());
        }
    }

    @Override
    public int getOptionsMenuId() {
        // Menu whose items are handled in onOptionsItemSelected.
        return R.menu.mine_apply;
    }
}
