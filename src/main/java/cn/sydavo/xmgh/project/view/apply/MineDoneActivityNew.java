/*
 * Shows the user's completed workflow items in two tabs that cannot be swiped between, each tab
 * holding its own paged list. MineDoneNewPresenter supplies the tab titles. The pager adapter
 * turns each tab position into a ListFragment, giving it a copy of the shared args bundle tagged
 * with that tab's CIRCULATED_STATUS. Each fragment's ListPresenter turns that bundle, plus the
 * search keyword, into page requests against one of two servers. Filter choices come back through
 * onActivityResult, are written into args, and trigger doRefresh. Tapping a row opens an H5 detail
 * page on the business tab and a workflow detail page on the other tab.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyDoneListResponse;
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
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.workflow.MyDoneFilterActivity;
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

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的已办列表页
 */
public class MineDoneActivityNew extends TabToolbarActivity<MineDoneNewPresenter, List<String>>{
    /**
     * These keys name entries in the args bundle, and ListPresenter reuses them as the form field
     * names of the list request.
     */
    public static String CREATOR_REAL_NAME = "creatorRealName";
    public static String WORKFLOW_TITLE = "workflowTitle";
    public static String STATUS = "status";
    public static String START_TIME = "startTime";
    public static String END_TIME = "endTime";
    public static String TODO_ACTIVITY_NAME = "todoActivityName";
    public static String TODO_REAL_NAME = "todoRealName";
    public static String APP_CATEGORY_ID = "appCategoryId";
    /**
     * REQUEST_DETAIL evaluates to 272 (572 - 300), so it differs from REQUEST_FILTER.
     */
    private static final int REQUEST_FILTER = 578;
    private static final int REQUEST_DETAIL = 572 - 300;

    public static void start(Context context){
        context.startActivity(new Intent(context, MineDoneActivityNew.class));
    }

    /**
     * Toolbar back goes through onBackPressed, which finishes the activity directly without
     * calling super.
     */
    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static final String CIRCULATED_STATUS = "circulatedStatus";
    /**
     * Shared filter state for all tabs. Filter results, getItem and the search menu all write into
     * it, and fragments receive copies of it.
     */
    private Bundle args = new Bundle();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_FILTER:
                // A cancelled filter screen or an empty result leaves the previous filter values
                // in place.
                if (resultCode == RESULT_OK && data != null){
                    // Each value is kept twice: in a field, so the next filter screen opens
                    // prefilled, and in args, so it is sent with the next request.
                    title = data.getStringExtra("title");
                    args.putString(WORKFLOW_TITLE, title);
                    statusOption = (CommonOption) data.getSerializableExtra("status");
                    // With no status option chosen, STATUS is stored as null.
                    args.putString(STATUS, statusOption != null ? statusOption.value : null);
                    applicant = data.getStringExtra("applicant");
                    args.putString(CREATOR_REAL_NAME, applicant);
                    applyTimeOption = (TimeOption) data.getSerializableExtra("apply_time");
                    // The applied time range is stored as yyyy-MM-dd strings from the option's
                    // millisecond bounds. With no time option, both dates become empty strings
                    // rather than null.
                    args.putString(START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
                    args.putString(END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");
                    nowLink = data.getStringExtra("now_link");
                    args.putString(TODO_ACTIVITY_NAME, nowLink);
                    noOperator = data.getStringExtra("no_operator");
                    args.putString(TODO_REAL_NAME, noOperator);
                    flowCategory = data.getStringExtra("flow_category");
                    args.putString(APP_CATEGORY_ID, flowCategory);
                    // Refresh runs only after every filter key is in args, so fragments built
                    // afterwards copy the complete filter.
                    doRefresh();
                }
                break;
            case REQUEST_DETAIL:
                if (resultCode == RESULT_OK) {
                    // 从详情回来,列表可能需要更新
                    doRefresh();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setRetryAble(true)
                .build();
    }

    public static final String TYPE_BUSINESS_MANAGER = "TYPE_BUSINESS_MANAGER";
    public static final String TYPE_OA_MANAGER = "TYPE_OA_MANAGER";

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SET_READ = 1;
    private static final int TYPE_SET_UNREAD = 2;
    public int readType = TYPE_NORMAL;

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager.setLocked(true); // 不可手势拖动
        // Loads the tab titles through MineDoneNewPresenter, and those titles feed setBean.
        doRefresh();
    }

    public static final String TYPE_ALL = "All";

    @Override
    public TabAdapter<List<String>> createAdapter() {
        return new TabAdapter<List<String>>() {
            // Tab titles. getCount follows this list's size, so the pager has no pages until
            // setBean fills it.
            List<String> strings = new ArrayList<>();
            FragmentStatePagerAdapterEx adapterEx = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Position 0 is the business tab and position 1 is the OA tab. Any other
                    // position keeps whatever CIRCULATED_STATUS args last held.
                    switch (position){
                        case 0:
                            args.putString(CIRCULATED_STATUS, TYPE_BUSINESS_MANAGER);
                            break;
                        case 1:
                            args.putString(CIRCULATED_STATUS, TYPE_OA_MANAGER);
                            break;
                        default:
                            break;
                    }
                    // The fragment gets a snapshot of args, so later edits to the shared bundle do
                    // not change the tab or filter of a fragment already built.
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
            public void setBean(List<String> strings) {
                // The titles are replaced, then flush makes the pager pick up the new count and
                // titles.
                this.strings.clear();
                this.strings.addAll(strings);
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapterEx;
            }
        };
    }

    @Override
    public MineDoneNewPresenter createPresenter() {
        return new MineDoneNewPresenter();
    }

    String title, applicant, nowLink, noOperator, flowCategory;
    TimeOption applyTimeOption;
    CommonOption statusOption;

    @Override
    public boolean onOptionsItemSelected(MenuItem itemId) {
        switch (itemId.getItemId()){
            case R.id.action_filter:
                // The current filter values are passed in so the filter screen starts from them.
                // Its result returns through REQUEST_FILTER.
                startActivityForResult(
                        MyDoneFilterActivity.startIntent(
                                getContext(), title, statusOption, applicant, applyTimeOption, nowLink, noOperator, flowCategory
                        ), REQUEST_FILTER);
                return true;
            case R.id.action_search:
                // Uses the same index-to-status mapping as getItem, so the search targets the
                // server of the visible tab.
                if (viewPager.getCurrentItem() == 0) {
                    args.putString(CIRCULATED_STATUS, TYPE_BUSINESS_MANAGER);
                } else {
                    args.putString(CIRCULATED_STATUS, TYPE_OA_MANAGER);
                }
                SearchProxyActivity.start(getContext(), ListFragment.class,"",args);
                return true;
        }
        return super.onOptionsItemSelected(itemId);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.mine_apply;
    }

    /**
     * Paged list of done items for one tab. Its arguments decide both the request sent by
     * ListPresenter and how a tapped row is opened.
     */
    public static class ListFragment extends RvLazyFragment<ListPresenter, List<MyTodoListResponse.ItemsBean>> implements Searchable{

        public String keyWord;
        Bundle bundle;

        /**
         * The bundle becomes the fragment arguments, which createPresenter and the click handler
         * read later.
         */
        public static ListFragment newInstance(Bundle bundle) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onBind(SearchView searchView) {
        }

        @Override
        public void search(CharSequence s) {
            // The keyword is sent as the "search" field by ListPresenter. Refreshing restarts
            // paging from page 1 with the new keyword.
            keyWord = s.toString();
            doRefresh();
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            // Enables pull-to-refresh, retry after errors, and load-more paging. ListPresenter
            // drives the load-more paging through setHasMore.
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
            // Hides the empty view before the first load.
            getEasyRecyclerView().getEmptyView().hide();
            doRefresh();
            // Clicks are taken on the R.id.ll_apply_record view inside each row.
            ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record).setOnItemClickListener((recyclerView, view, i) -> {
                // The tab is read from this fragment's own arguments, not from the activity, so it
                // stays fixed for the fragment's lifetime.
                String circulatedStatus = this.getArguments().getString(CIRCULATED_STATUS);
                MyDoneListResponse.ItemsBean item = (MyDoneListResponse.ItemsBean) ((CommonRecyclerAdapter) getAdapter()).getItem(i);
                if (TextUtils.equals(circulatedStatus, TYPE_BUSINESS_MANAGER)) {
                    getAdapterItem(i);
                    Map<String, Object> formData = new HashMap<>();
                    // The business detail is fetched by businessKey and taskId. The result is then
                    // turned into an H5 page URL by AppUtil.
                    formData.put("id", item.businessKey);
                    formData.put("taskId", item.taskId);
                    HttpHelper.trimNulls(formData);
                    RxUtil.subscribe(Api.getCreditService().getApplyExample(formData)
                            .compose(RxUtil.filterService())
                            .compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<MyWorkResponse.ResponseResultBean>() {
                        @Override
                        public void onSuccess(@Nullable MyWorkResponse.ResponseResultBean result) {
                            super.onSuccess(result);
                            AppUtil.getUrlMineLawWorkDetailUrl(result, new AppUtil.MineWorkDetailUrlCallBack() {
                                @Override
                                public void onUrlCallBack(String urlMineLawWorkDetailUrl) {
                                    if (!TextUtils.isEmpty(urlMineLawWorkDetailUrl)) {
                                        // Appends fixed query parameters to the URL returned by
                                        // AppUtil before opening the H5 detail activity.
                                        String targetUrl = urlMineLawWorkDetailUrl + "&interFaceStatus=2&isShowBtn=2";
                                        H5Web4MyWorkDetailActivity.start(ListFragment.this.getContext(), targetUrl, result.getApplyStatus(), result.getTaskId(), true);
                                    } else {
                                        // An empty URL means the app cannot show this item, and
                                        // the user is told to open it on the PC side.
                                        ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
                                    }
                                }
                            }, "我的已办", "DoneWorkItem_Business");
                        }

                        @Override
                        public void onFail(CharSequence charSequence, Throwable throwable) {
                            super.onFail(charSequence, throwable);
                        }
                    }, "获取详情失败");

                    // 跳转H5详情页
                } else {
                    SharedPreferencesUtil2.putData("Apply", "NO");
                    Intent workflowDetailPage = WorkFlowUtil.workflowDetailPage(getContext(), item.status, item.appId, item.wiid,
                            item.businessKey, item.statusText, "DoneWorkItem");
                    // When WorkFlowUtil gives no intent for this item's status and app, nothing is
                    // opened.
                    if (workflowDetailPage != null) {
                        startActivityForResult(workflowDetailPage, REQUEST_DETAIL);
                    }
                }
            });

        }
        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<MyDoneListResponse.ItemsBean>(getContext(), R.layout.layout_apply_record_item) {
                @Override
                protected void convert(ViewHolder viewHolder, MyDoneListResponse.ItemsBean itemsBean, int i) {
                    viewHolder.delegate().setText(R.id.tv_title, itemsBean.workflowTitle);
                    viewHolder.delegate().setText(R.id.tv_time, itemsBean.startedTime);
                    viewHolder.delegate().setText(R.id.tv_now_link, itemsBean.todoActivityName);
                    // The status pill uses the colour chosen by WorkFlowUtil from statusText for
                    // both its text and its stroke.
                    RoundTextView rtv_status = ((RoundTextView) viewHolder.getView(R.id.rtv_status));
                    rtv_status.setText(itemsBean.statusText);
                    int stateColor = WorkFlowUtil.getStateColor(itemsBean.statusText);
                    rtv_status.setTextColor(ListFragment.this.getResources().getColor(stateColor));
                    rtv_status.getDelegate().setStrokeColor(ListFragment.this.getResources().getColor(stateColor));
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean refresh, List<MyTodoListResponse.ItemsBean> itemsBeans) {
            // A refresh replaces the whole list, and a load-more appends the new page with insert
            // notifications.
            if (refresh) {
                ((CommonRecyclerAdapter) getAdapter()).setData(itemsBeans);
            } else {
                ((CommonRecyclerAdapter) getAdapter()).appendDataNotifyInsert(itemsBeans);
            }
        }

        @Override
        public ListPresenter createPresenter() {
            // The presenter holds the fragment's arguments, so its filter and tab are those copied
            // when the fragment was built.
            return new ListPresenter(getArguments());
        }
    }

    /**
     * Builds page requests for one tab from its args bundle and the fragment's keyword, and tracks
     * the last page received.
     */
    private static class ListPresenter extends RvPresenter<ListFragment, List<MyDoneListResponse.ItemsBean>> {
        /**
         * Holds the last page that arrived. It starts at 1.
         */
        private int page = 1;
        private Bundle args;

        public ListPresenter(Bundle bundle) {
            args = bundle;
        }

        @Override
        protected Maybe<List<MyDoneListResponse.ItemsBean>> provider(boolean isManualRefresh) {
            // Example: with page = 2, a load-more asks for pageIndex 3, and a manual refresh asks
            // for pageIndex 1. page itself changes only in onObtainData.
            int nextPage = isManualRefresh ? 1 : page + 1;
            Map<String, Object> formData = new HashMap<>();
            formData.put("pageIndex", nextPage);
            formData.put("search", getV().keyWord);
            formData.put(WORKFLOW_TITLE, args.getString(WORKFLOW_TITLE));
            formData.put(CREATOR_REAL_NAME, args.getString(CREATOR_REAL_NAME));
            formData.put(MineDoneActivityNew.STATUS, args.getString(MineDoneActivityNew.STATUS));
            formData.put(START_TIME, args.getString(START_TIME));
            formData.put(END_TIME, args.getString(END_TIME));
            formData.put(MineDoneActivityNew.TODO_ACTIVITY_NAME, args.getString(MineDoneActivityNew.TODO_ACTIVITY_NAME));
            formData.put(MineDoneActivityNew.TODO_REAL_NAME, args.getString(MineDoneActivityNew.TODO_REAL_NAME));
            formData.put(MineDoneActivityNew.APP_CATEGORY_ID, args.getString(MineDoneActivityNew.APP_CATEGORY_ID));
            HttpHelper.trimNulls(formData);
            // The OA tab uses the default workflow service. Every other tab uses the same service
            // interface against the business base URL.
            if (TextUtils.equals(args.getString(MineDoneActivityNew.CIRCULATED_STATUS), MineDoneActivityNew.TYPE_OA_MANAGER)) {
                return Api.getWorkflowService()
                        .getMyDoneList(formData)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle())
                        .map(new Function<MyDoneListResponse, List<MyDoneListResponse.ItemsBean>>() {
                            @Override
                            public List<MyDoneListResponse.ItemsBean> apply(MyDoneListResponse myDoneListResponse) throws Exception {
                                return myDoneListResponse.items;
                            }
                        });
            }else{

                return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), WorkflowService.class)
                        .getMyDoneList(formData)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle())
                        .map(new Function<MyDoneListResponse, List<MyDoneListResponse.ItemsBean>>() {
                            @Override
                            public List<MyDoneListResponse.ItemsBean> apply(MyDoneListResponse myDoneListResponse) throws Exception {
                                return myDoneListResponse.items;
                            }
                        });
            }
        }

        @Override
        protected List<MyDoneListResponse.ItemsBean> onObtainData(boolean isManualRefresh, List<MyDoneListResponse.ItemsBean> myDoneListResponse) {
            // page advances only once a page has arrived
            page = isManualRefresh ? 1 : page + 1;
            if (myDoneListResponse != null) {
                // Exactly 10 items counts as a full page and allows another load-more; any other
                // size stops paging. A null list leaves hasMore unchanged.
                setHasMore(myDoneListResponse.size() == 10);
            }
            return myDoneListResponse;
        }
    }
}
