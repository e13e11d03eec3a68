/*
 * Shows the signed-in user's finished workflow items as a paged list, with a filter screen and a
 * search screen that share one Bundle of filter values. The filter screen returns its choices to
 * onActivityResult. That method stores them in fields, so the filter screen can be reopened
 * prefilled. It also writes them into args under the request field keys and then reloads. The
 * search menu item passes the same args to SearchProxyActivity together with ListFragment.
 * ListFragment's ListPresenter turns those values and the typed keyword into request parameters
 * and loads pages on demand. Tapping a row opens a detail page, and an OK result from that page
 * triggers a reload.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyDoneListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyTodoListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.workflow.MyDoneFilterActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.flyco.roundview.RoundTextView;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Toolbar list screen whose rows are MyDoneListResponse.ItemsBean. The args Bundle is handed to
 * MineDonePresenter when the presenter is created.
 */
public class MineDoneActivity extends RvToolbarActivity<MineDonePresenter, List<MyDoneListResponse.ItemsBean>> {

    // 必须和后台接口字段一致

    /**
     * 工作流标题
     */
    public static String WORKFLOW_TITLE = "workflowTitle";
    /**
     * 申请人
     */
    public static String CREATOR_REAL_NAME = "creatorRealName";
    /**
     * 状态
     */
    public static String STATUS = "status";
    /**
     * 开始时间
     */
    public static String START_TIME = "startTime";
    /**
     * Pairs with START_TIME. After a filter result, both hold a yyyy-MM-dd date, or an empty
     * string when no time range was chosen.
     */
    public static String END_TIME = "endTime";
    /**
     * 当前环节
     */
    public static String TODO_ACTIVITY_NAME = "todoActivityName";
    /**
     * 当前办理人
     */
    public static String TODO_REAL_NAME = "todoRealName";
    /**
     * 事项类型
     */
    public static String APP_CATEGORY_ID = "appCategoryId";
    /**
     * One Bundle instance lives for the whole activity. It is passed to the presenter and to the
     * search screen, and it is overwritten key by key on each filter result.
     */
    private Bundle args = new Bundle();

    /**
     * The two request codes are distinct, so onActivityResult can tell a returning detail page
     * from a returning filter page.
     */
    private static final int REQUEST_DETAIL = 0x110;
    private static final int REQUEST_FILTER = 0x241;
    /**
     * These fields keep the last filter selections, so the filter screen reopens with them. They
     * stay null until the first filter result arrives.
     */
    String title;
    CommonOption statusOption;
    String applicant;
    TimeOption applyTimeOption;
    String nowLink;
    String noOperator;
    String flowCategory;


    public static void start(Context context) {
        context.startActivity(new Intent(context, MineDoneActivity.class));
    }

    /**
     * Sets up the list before the first load: a vertical divider, then a click handler on the row
     * view R.id.ll_apply_record, and only then the initial refresh.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat
                                       .getDrawable(getContext(),
                                                    R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(decoration);
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record).setOnItemClickListener(
            new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    // Records "NO" under the "Apply" key each time a row is tapped, before the
                    // detail intent is built.
                    SharedPreferencesUtil2.putData("Apply", "NO");
                    MyDoneListResponse.ItemsBean data = ((CommonRecyclerAdapter<MyDoneListResponse.ItemsBean>) getAdapter()).getItem(
                            position);
                    // The row's status, appId and wiid select the detail page. The empty string
                    // and the "DoneWorkItem" tag are passed as they stand.
                    Intent intent = WorkFlowUtil.workflowDetailPage(getContext(), data.status, data.appId, data.wiid, "",
                                                                      data.statusText,"DoneWorkItem");
                    // workflowDetailPage can return null, and in that case the tap does nothing.
                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_DETAIL);
                    }
                }
            });
        // Loads the first page as soon as the view is ready.
        doRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_DETAIL:
                if (resultCode == Activity.RESULT_OK) {
                    doRefresh();
                }
                break;
            case REQUEST_FILTER:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    title = data.getStringExtra("title");
                    // Every filter key is rewritten on each result. A selection cleared in the
                    // filter screen therefore replaces the old value instead of leaving it behind.
                    args.putString(WORKFLOW_TITLE, title);
                    statusOption =(CommonOption) data.getSerializableExtra("status");
                    // The request gets the option's value, not its label. When no status was
                    // picked, the value is null.
                    args.putString(STATUS, statusOption != null ? statusOption.value : null);
                    applicant = data.getStringExtra("applicant");
                    args.putString(CREATOR_REAL_NAME, applicant);
                    applyTimeOption = (TimeOption) data.getSerializableExtra("apply_time");
                    // Formats the millisecond bounds with the pattern yyyy-MM-dd. Without a
                    // TimeOption, both START_TIME and END_TIME become "" rather than null.
                    args.putString(START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
                    args.putString(END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");
                    nowLink = data.getStringExtra("now_link");
                    args.putString(TODO_ACTIVITY_NAME, nowLink);
                    noOperator = data.getStringExtra("no_operator");
                    args.putString(TODO_REAL_NAME, noOperator);
                    flowCategory = data.getStringExtra("flow_category");
                    args.putString(APP_CATEGORY_ID, flowCategory);
                    // The reload runs only after all keys are updated, so the new request sees the
                    // complete filter.
                    doRefresh();
                }
                break;
            default:
                // Request codes other than the two above go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<MyDoneListResponse.ItemsBean>(getContext(),
                                                                         R.layout.layout_apply_record_item) {
            @Override
            protected void convert(ViewHolder holder, MyDoneListResponse.ItemsBean data, int position) {
                holder.delegate().setText(R.id.tv_title, data.workflowTitle);
                holder.delegate().setText(R.id.tv_time,data.startedTime);
                holder.delegate().setText(R.id.tv_now_link,data.todoActivityName);
                RoundTextView textView = (RoundTextView) holder.getView(R.id.rtv_status);
                String statusText = data.statusText;
                textView.setText(statusText);
                int colorRes = WorkFlowUtil.getStateColor(statusText);
                textView.setTextColor(MineDoneActivity.this.getResources().getColor(colorRes));
                textView.getDelegate().setStrokeColor(MineDoneActivity.this.getResources().getColor(colorRes));
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isReplace, List<MyDoneListResponse.ItemsBean> data) {
        if (isReplace) {
            ((CommonRecyclerAdapter<MyDoneListResponse.ItemsBean>) getAdapter()).setData(data);
        } else {
            ((CommonRecyclerAdapter<MyDoneListResponse.ItemsBean>) getAdapter())
                    .appendDataNotifyInsert(data);
        }
    }


    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_filter) {
            startActivityForResult(MyDoneFilterActivity.startIntent(getContext(), title, statusOption, applicant, applyTimeOption, nowLink, noOperator, flowCategory), REQUEST_FILTER);
            return true;
        } else if (itemId == R.id.action_search) {
            SearchProxyActivity.start(getContext(), ListFragment.class,"", args);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public MineDonePresenter createPresenter() {
        return new MineDonePresenter(args);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.mine_apply;
    }

    /**
     * Loads search results for ListFragment. It reads filter values from the Bundle it was built
     * with and the keyword from its view.
     */
    private static class ListPresenter extends RvPresenter<ListFragment, List<MyDoneListResponse.ItemsBean>> {
        /**
         * Number of the last page that arrived. It starts at 1.
         */
        private int page = 1;
        private Bundle args;

        public ListPresenter(Bundle args) {
            this.args = args;
        }

        @Override
        protected Maybe<List<MyDoneListResponse.ItemsBean>> provider(boolean pullToRefresh) {
            // A refresh always asks for page 1; load-more asks for the page after the last one
            // received. Example: with page at 2, load-more requests 3, and a refresh requests 1.
            int nextPage = pullToRefresh ? 1 : page + 1;
            Map<String, Object> params = new HashMap<>();
            params.put("pageIndex", nextPage);
            // The keyword is whatever ListFragment.search last stored; it is null before any
            // search.
            params.put("search", getV().keyWord);
            params.put(WORKFLOW_TITLE,args.getString(WORKFLOW_TITLE));
            params.put(CREATOR_REAL_NAME,args.getString(CREATOR_REAL_NAME));
            params.put(STATUS,args.getString(STATUS));
            params.put(START_TIME,args.getString(START_TIME));
            params.put(END_TIME,args.getString(END_TIME));
            params.put(TODO_ACTIVITY_NAME,args.getString(TODO_ACTIVITY_NAME));
            params.put(TODO_REAL_NAME,args.getString(TODO_REAL_NAME));
            params.put(APP_CATEGORY_ID,args.getString(APP_CATEGORY_ID));
            // Runs after every key is in the map, so it sees the complete parameter set.
            HttpHelper.trimNulls(params);
            // The response stream passes through the service filter, the thread switch and the
            // view's lifecycle binding in that order. The final map keeps only the items list.
            return Api.getWorkflowService().getMyDoneList(params)
                    .compose(RxUtil.<MyDoneListResponse>filterService())
                    .compose(RxUtil.<MyDoneListResponse>applyIoAndMain())
                    .compose(getV().<MyDoneListResponse>bindToLifecycle())
                    .map(new Function<MyDoneListResponse, List<MyDoneListResponse.ItemsBean>>() {
                        @Override
                        public List<MyDoneListResponse.ItemsBean> apply(@io.reactivex.annotations.NonNull MyDoneListResponse response) throws Exception {
                            return response.items;
                        }
                    });
        }

        @Override
        protected List<MyDoneListResponse.ItemsBean> onObtainData(boolean pullToRefresh, List<MyDoneListResponse.ItemsBean> data) {
            // page advances only once a page has arrived
            page = pullToRefresh ? 1 : page + 1;
            if (data != null) {
                // More pages are offered only when exactly ten items arrived. Example: seven items
                // end load-more. A null list leaves the flag as it was.
                setHasMore(data.size() == 10);
            }
            return data;
        }
    }

    /**
     * Hosted by the search screen. It shows the same row layout as the main list, and a
     * search(keyWord) call reloads it.
     */
    public static class ListFragment extends RvLazyFragment<ListPresenter, List<MyTodoListResponse.ItemsBean>> implements Searchable {
        /**
         * Written by search and read by ListPresenter when it builds the request.
         */
        public String keyWord;

        public static ListFragment newInstance() {
            return new ListFragment();
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            // Pull-to-refresh is off here; reloads come from search calls. Retry and load-more
            // stay on.
            return super.getConfig().newBuilder()
                    .setManualRefreshAble(false)
                    .setRetryAble(true)
                    .setLoadMoreAble(true)
                    .build();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat
                    .getDrawable(getContext(),
                            R.drawable.divider_line_vertical));
            getRecyclerView().addItemDecoration(decoration);
            // The empty view is hidden at start-up, so no empty-state message shows before a
            // search has run.
            getEasyRecyclerView().getEmptyView().hide();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            // Row binding matches the activity's adapter: title, time, current step, and a status
            // label coloured by WorkFlowUtil.getStateColor.
            return new CommonRecyclerAdapter<MyDoneListResponse.ItemsBean>(getContext(),
                    R.layout.layout_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, MyDoneListResponse.ItemsBean data, int position) {
                    holder.delegate().setText(R.id.tv_title, data.workflowTitle);
                    holder.delegate().setText(R.id.tv_time,data.startedTime);
                    holder.delegate().setText(R.id.tv_now_link,data.todoActivityName);
                    RoundTextView textView = (RoundTextView) holder.getView(R.id.rtv_status);
                    String statusText = data.statusText;
                    textView.setText(statusText);
                    int colorRes = WorkFlowUtil.getStateColor(statusText);
                    textView.setTextColor(ListFragment.this.getResources().getColor(colorRes));
                    textView.getDelegate().setStrokeColor(ListFragment.this.getResources().getColor(colorRes));
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean isReplace, List<MyTodoListResponse.ItemsBean> data) {
            if (isReplace) {
                ((CommonRecyclerAdapter) getAdapter()).setData(data);
            } else {
                ((CommonRecyclerAdapter) getAdapter())
                        .appendDataNotifyInsert(data);
            }
        }

        @Override
        public ListPresenter createPresenter() {
            // The presenter reads filter values from the fragment's argument Bundle.
            return new ListPresenter(getArguments());
        }

        @Override
        public void search(CharSequence keyWord) {
            // The keyword is stored before doRefresh, so the provider builds a page-1 request with
            // the new text.
            this.keyWord = keyWord.toString();
            doRefresh();
        }

        @Override
        public void onBind(SearchView searchView) {

        }
    }
}
