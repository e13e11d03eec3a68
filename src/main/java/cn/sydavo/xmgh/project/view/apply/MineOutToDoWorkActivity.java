/*
 * Shows one status bucket of the user's workflow items as a paged list, with a filter screen and a
 * keyword search. The activity reads the status key from its launching Intent. It hands that key,
 * and each filter value that MineWorkFilterActivity returns, to its MineOutToDoWorkPresenter
 * through put, and mirrors them into the args Bundle. The search menu passes that Bundle, with the
 * status forced to "all", to SearchProxyActivity together with ListFragment, whose ListPresenter
 * reads the same keys from the Bundle plus the typed keyword. Both presenters turn the status key
 * into a list of status codes, request pages of 60 rows, and advance their page counter only after
 * data arrives.
 */
package cn.sydavo.xmgh.project.view.apply;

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
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.CreditService;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.AppUtil;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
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

public class MineOutToDoWorkActivity
        extends RvToolbarActivity<MineOutToDoWorkPresenter, MyWorkResponse> {


    /**
     * 打开我的事项列表
     *
     * @param context 上下文
     * @param dealStatus 类型
     */
    public static void start(Context context, String dealStatus) {
        // The status key travels as an Intent extra and is read back in both onTitleChanged and
        // initData. The presenters recognise only the TYPE_ constants, and any other value gets no
        // bucket codes.
        Intent intent = new Intent(context, MineOutToDoWorkActivity.class);
        intent.putExtra(ARG_STATUS, dealStatus);
        context.startActivity(intent);

    }


    /**
     * Status bucket keys: in both presenters' provider each one selects a fixed list of status
     * codes. TYPE_ALL is what the search list is given.
     */
    public static final String TYPE_TODO = "todo";//待办
    public static final String TYPE_RUNNING = "Running";//办理中
    public static final String TYPE_DONE = "Done";//已完成
    public static final String TYPE_NO_PASS = "noPass";//不通过
    public static final String TYPE_ALL = "all";//全部
    public static final String ARG_STATUS = "dealStatus";
    /**
     * Keys shared by the args Bundle and the presenter's put/get map, so a filter value written
     * here under one key is read back under that same key in both provider methods.
     */
    public static  String WORKFLOW_TITLE = "workflowTitle";//标题
    public static  String STATUS = "status";//状态
    public static  String START_TIME = "startTime";//起始时间
    public static  String END_TIME = "endTime";//结束时间
    public static  String PROJECT_NAME = "projectName";
    public static  String APP_CATEGORY_ID = "appCategoryId";//业务
    public static  String TODO_ACTIVITY_NAME = "TODO_ACTIVITY_NAME";//当前环节
    public static  String TODO_REAL_NAME = "todoRealName";//当前操作人


    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Only the four single-status keys replace the toolbar text. For TYPE_ALL or any other
        // value, the title set by super stays.
        String dealStatus = getIntent().getStringExtra(ARG_STATUS);
        TextView titleView = getTitleView(getToolbar());

        if (TYPE_TODO.equals(dealStatus)) {
            titleView.setText("待办");
        } else if (TYPE_RUNNING.equals(dealStatus)) {
            titleView.setText("办理中");
        } else if (TYPE_DONE.equals(dealStatus)) {
            titleView.setText("已完成");
        } else if (TYPE_NO_PASS.equals(dealStatus)) {
            titleView.setText("不通过");

        }

    }


    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The status goes into args, so a later search list receives it, and into the presenter,
        // which must hold it before doRefresh below calls provider.
        String dealStatus = getIntent().getStringExtra(ARG_STATUS);
        args.putString(ARG_STATUS, dealStatus);
        getP().put(ARG_STATUS, dealStatus);

        // A click on a row's ll_apply_record view asks AppUtil for that item's detail URL and, in
        // the callback, opens the H5 detail page with the item's apply status and task id.
        // dealStatus is passed along so the URL lookup knows which bucket the item came from.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View view, final int position) {
                        final MyWorkResponse.ResponseResultBean item = ((CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>) getAdapter()).getItem(position);
                        AppUtil.getUrlMineLawWorkDetailUrl(item, new AppUtil.MineWorkDetailUrlCallBack() {
                            @Override
                            public void onUrlCallBack(String url) {
                                H5Web4MyWorkDetailActivity.start(getContext(), url, item.getApplyStatus(), item.getTaskId());
                            }
                        }, dealStatus, "MineWork");

                    }
                });

        // First load. It runs after the status is stored, so the very first request already
        // carries the bucket's status codes.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {

        CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean> adapter = new CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>(getContext(), R.layout.layout_apply_record_item) {
            @Override
            protected void convert(ViewHolder viewHolder, final MyWorkResponse.ResponseResultBean item, final int position) {

                viewHolder.delegate().setText(R.id.tv_title, item.getProjectName());
                viewHolder.delegate().setText(R.id.tv_time, item.getShowTime());
                viewHolder.delegate().setText(R.id.tv_now_link, item.getTodoThing());
                RoundTextView view = viewHolder.getView(R.id.rtv_status);
                view.setText(item.getApplyStatusName());
                // The badge text colour and stroke colour come from the same lookup on the status
                // name, so the two always match.
                int colorId = WorkFlowUtil.getStateColor(item.getApplyStatusName());
                view.setTextColor(getResources().getColor(colorId));
                view.getDelegate().setStrokeColor(getResources().getColor(colorId));

            }

        };

        return adapter;
    }

    /**
     * @return 创建Presenter实例
     */
    @Override
    public MineOutToDoWorkPresenter createPresenter() {

        return new MineOutToDoWorkPresenter();
    }

    /**
     * Lets onActivityResult tell the filter screen's result apart from other results.
     */
    private static final int REQUEST_FILTER = 577;
    /**
     * Builds up the status and filter values alongside the presenter map. It is handed to the
     * search list as that fragment's arguments.
     */
    private Bundle args = new Bundle();

    /**
     * The last filter choices. They are passed back to the filter screen so it reopens showing the
     * current selection.
     */
    String title;
    CommonOption statusOption;//状态
    TimeOption applyTimeOption;//时间
    String nowLink;//当前环节
    String noOperator;//当前操作人
    String flowCategory;//业务

    /**
     * @return OptionsMenu的菜单资源
     */
    @Override
    public int getOptionsMenuId() {
        return R.menu.mine_apply;
    }

    /**
     * OptionsMenu被选中
     *
     * @param item 菜单Item对象
     * @return true:当前事件被消费, false:当前事件不被消费
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        Intent intent;
        if (itemId == R.id.action_filter) {
            // The filter screen receives every current choice, and its result comes back under
            // REQUEST_FILTER.
            intent = MineWorkFilterActivity.startIntent(getContext(), title,
                    statusOption, applyTimeOption, nowLink, noOperator,flowCategory);
            startActivityForResult(intent, REQUEST_FILTER);
            return true;
        } else if (itemId == R.id.action_search) {
            // Forces the search list to the "all" bucket. This overwrites the status kept in args,
            // so every later search from this screen also uses "all", while the presenter's own
            // status stays untouched.
            args.putString(ARG_STATUS, TYPE_ALL);
            SearchProxyActivity.start(getContext(), ListFragment.class, "", args);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 接收筛选界面返回的条件并刷新
     *
     * @param requestCode 请求码
     * @param resultCode
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only an OK result that carries data replaces the filters. A cancel keeps the previous
        // filters and does not reload.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null) {
            // Each filter is written to both args and the presenter. A field missing from data
            // becomes null, and a missing option or time range becomes an empty string, so either
            // way the earlier value is cleared.
            title = data.getStringExtra("title");
            args.putString(WORKFLOW_TITLE, title);
            getP().put(WORKFLOW_TITLE, title);
            statusOption = (CommonOption) data.getSerializableExtra("status");
            args.putString(STATUS, statusOption != null ? statusOption.value : "");
            getP().put(STATUS, statusOption != null ? statusOption.value : "");
            applyTimeOption = (TimeOption) data.getSerializableExtra("apply_time");
            // The begin and end millis are formatted as yyyy-MM-dd. With no time option, both
            // bounds are sent as empty strings.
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


            // Reloads from page 1 with the new conditions.
            doRefresh();

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 通知数据改变
     *
     * @param refresh true:刷新会加载数据, false:加载更多加载数据
     * @param data    刷新回来的数据
     */
    @Override
    public void onNotifyDataChange(boolean refresh, @Nullable MyWorkResponse data) {
        // A refresh replaces all rows, while a load-more appends the new page and notifies only
        // the inserted range.
        if (refresh) {
            ((CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>) getAdapter())
                    .setData(data.getResponseResult());//刷新加载数据
        } else {
            ((CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>) getAdapter())
                    .appendDataNotifyInsert(data.getResponseResult());//加载更多加载数据
        }
    }

    /**
     * 搜索结果列表
     */
    public static class ListFragment
            extends RvLazyFragment<ListPresenter, MyWorkResponse> implements Searchable {

        /**
         * An OK result under this code reloads the list. Results under any other code go to super.
         */
        private static final int REQUEST_DETAIL = 272;

        /**
         * The Bundle becomes the fragment arguments. createPresenter hands them to ListPresenter,
         * and the click handler reads the status from them.
         */
        public static ListFragment newInstance(Bundle arguments) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            // Turns on pull-to-refresh, retry and load-more for the search list.
            return super.getConfig()
                    .newBuilder()
                    .setManualRefreshAble(true)
                    .setRetryAble(true)
                    .setLoadMoreAble(true)
                    .build();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // With no SearchView bound by this point, the list loads at once. With one bound, it
            // hides the empty view and waits for the first search call.
            if (searchView == null) {
                doRefresh();
            } else {
                getEasyRecyclerView().getEmptyView().hide();
            }

            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
            getRecyclerView().addItemDecoration(decoration);


            ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record)
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, View view, final int position) {
                            final MyWorkResponse.ResponseResultBean item = ((CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>) getAdapter()).getItem(position);
                            // The status is read from the fragment arguments, which hold "all"
                            // when the fragment is opened from the activity's search menu.
                            String dealStatus = getArguments().getString(ARG_STATUS);
                            AppUtil.getUrlMineLawWorkDetailUrl(item, new AppUtil.MineWorkDetailUrlCallBack() {
                                @Override
                                public void onUrlCallBack(String url) {
                                    H5Web4MyWorkDetailActivity.start(getContext(), url, item.getApplyStatus(), item.getTaskId());
                                }
                            }, dealStatus, "MineWork");
                        }
                    });
        }

        /**
         * 详情页返回成功时刷新列表
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == REQUEST_DETAIL) {
                if (resultCode == RESULT_OK) {
                    doRefresh();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {

            CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean> adapter =
                    new CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>(getContext(), R.layout.layout_apply_record_item) {
                        @Override
                        protected void convert(ViewHolder viewHolder, MyWorkResponse.ResponseResultBean item, int position) {


                            viewHolder.delegate().setText(R.id.tv_title, item.getProjectName());
                            viewHolder.delegate().setText(R.id.tv_time, item.getShowTime());
                            viewHolder.delegate().setText(R.id.tv_now_link, item.getTodoThing());
                            RoundTextView view = viewHolder.getView(R.id.rtv_status);
                            view.setText(item.getApplyStatusName());
                            int colorId = WorkFlowUtil.getStateColor(item.getApplyStatusName());
                            view.setTextColor(getResources().getColor(colorId));
                            view.getDelegate().setStrokeColor(getResources().getColor(colorId));
                        }
                    };

            return adapter;
        }

        /**
         * 通知数据改变
         *
         * @param refresh true:刷新会加载数据, false:加载更多加载数据
         * @param data    刷新回来的数据
         */
        @Override
        public void onNotifyDataChange(boolean refresh, MyWorkResponse data) {
            // Same split as in the activity: a refresh replaces the rows and a load-more appends
            // them.
            if (refresh) {
                ((CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>) getAdapter())
                        .setData(data.getResponseResult());//刷新加载数据
            } else {
                ((CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>) getAdapter())
                        .appendDataNotifyInsert(data.getResponseResult());//加载更多加载数据
            }
        }

        /**
         * @return 创建Presenter实例
         */
        @Override
        public ListPresenter createPresenter() {
            return new ListPresenter(getArguments());
        }

        private SearchView searchView;

        /**
         * SearchView准备完毕的回调
         *
         * @param searchView SearchView对象
         */
        @Override
        public void onBind(SearchView searchView) {
            // Stored so initData can tell whether the list should wait for a query.
            this.searchView = searchView;
        }

        /**
         * 以新的文本作为关键词刷新列表
         *
         * @param newText 新的文本
         */
        @Override
        public void search(CharSequence newText) {
            // The keyword is stored before the refresh, so provider sends it as commonCondition
            // with the page 1 request.
            getP().setKeyWord(newText.toString());
            doRefresh();
        }
    }

    /**
     * Builds paged requests from the fragment's arguments Bundle plus the typed keyword.
     * MineOutToDoWorkPresenter instead reads its values through get.
     */
    private static class ListPresenter extends RvPresenter<ListFragment, MyWorkResponse> {

        private int page = 1;
        private String keyWord;
        public Bundle args;

        public ListPresenter(Bundle args) {
            this.args = args;
        }

        @Override
        protected Maybe<MyWorkResponse> provider(boolean isRefresh) {
            // page holds the page last loaded. A refresh asks for page 1, and a load-more for the
            // page after it, so the first load-more asks for page 2.
            int nextPage = isRefresh ? 1 : page + 1;
            Map<String, Object> map = new HashMap<>();

            // The status key must be present in args. When the fragment is opened from the
            // activity's search menu it is always "all".
            String dealStatus = args.getString(MineOutToDoWorkActivity.ARG_STATUS);
            String status = args.getString(MineOutToDoWorkActivity.STATUS);
            String applyStatus = "";
            // Each recognised key selects a fixed comma-separated list of status codes. An
            // unrecognised key leaves the list empty.
            if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_TODO)) {// 待办
                applyStatus = "1,2,15,20,45";
            } else if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_NO_PASS)) {// 不通过
                applyStatus = "3,60";
            } else if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_RUNNING)) {// 办理中
                applyStatus = "5,10,30,31,35";
            } else if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_DONE)) {// 已完成
                applyStatus = "55";
            } else if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_ALL)) {
                applyStatus = "1,2,3,5,10,15,20,30,31,35,45,55,60,99";
            }
            // A filter status is appended after the bucket codes: with dealStatus "Done" and
            // status "x" the request sends "55,x". With no filter status the bucket codes go
            // alone, and with no bucket codes the filter status goes alone.
            if (!TextUtils.isEmpty(status)) {
                if (!TextUtils.isEmpty(applyStatus)) {
                    status = applyStatus + "," + status;
                }
            } else {
                status = applyStatus;
            }
            map.put("applyStatus", status);
            map.put("currentPage", nextPage);
            // This page size is compared with 60 in onObtainData to decide whether more pages
            // exist, so the two values must stay equal.
            map.put("pageSize", 60);
            map.put("commonCondition", keyWord);
            map.put("applyStartTime", args.getString(MineOutToDoWorkActivity.START_TIME));
            map.put("applyEndTime", args.getString(MineOutToDoWorkActivity.END_TIME));
            map.put("projectName", args.getString(MineOutToDoWorkActivity.WORKFLOW_TITLE));
            map.put("todoThing", args.getString(MineOutToDoWorkActivity.TODO_ACTIVITY_NAME));
            // The map passes through HttpHelper.trimNulls before the request, since several
            // entries can be null when no filter or keyword is set.
            HttpHelper.trimNulls(map);
            if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_TODO)) {
                return Api
                        .getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                        .getListMyApplyExample(map)
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());
            } else {
                return Api
                        .getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                        .getListApplyExample(map)
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());
            }

        }


        /**
         * 设置搜索关键词
         *
         * @param keyWord 关键词
         */
        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        @Override
        protected MyWorkResponse onObtainData(boolean isRefresh, MyWorkResponse data) {
            // page advances only once a page has arrived
            page = isRefresh ? 1 : page + 1;
            if (data != null) {
                // A full page of 60 rows keeps load-more on, while a page of 37 rows turns it off.
                // A null result leaves the flag as it was.
                setHasMore(data.getResponseResult().size() == 60);
            }
            return data;
        }
    }

}
