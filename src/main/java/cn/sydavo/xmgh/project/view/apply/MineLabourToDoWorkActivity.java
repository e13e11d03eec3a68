/*
 * Shows a paged list of the user's labour-union work items, narrowed by a status type taken from
 * the launching intent and fetched through MineLabourToDoWorkPresenter. Filter choices returned
 * from MineWorkFilterActivity are written to three places: fields that re-seed the filter screen,
 * the presenter's key-value store that drives this list, and the args Bundle handed to the search
 * screen. The search action opens SearchProxyActivity hosting the nested ListFragment, whose
 * ListPresenter reads the same keys from that Bundle and adds a keyword. Tapping a row in either
 * list resolves a detail URL through AppUtil and opens it in H5Web4MyWorkDetailActivity.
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

import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.flyco.roundview.RoundTextView;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

public class MineLabourToDoWorkActivity extends RvToolbarActivity<MineLabourToDoWorkPresenter, MyWorkResponse> {
    /**
     * Request code for the filter screen; onActivityResult reads a result only when it carries
     * this code.
     */
    private static final int REQUEST_FILTER = 577;
    /**
     * Intent extra, Bundle and presenter key for the list type, whose value is one of the TYPE_
     * constants below.
     */
    public static final String ARG_STATUS = "law_dealStatus";
    public static final String TYPE_TODO = "law_todo";
    public static final String TYPE_RUNNING = "law_Running";
    public static final String TYPE_DONE = "law_Done";
    public static final String TYPE_NO_PASS = "law_noPass";
    public static final String TYPE_ALL = "law_all";
    /**
     * These strings serve as keys in both the args Bundle and the presenter store, so both loaders
     * read filters under the same names; PROJECT_NAME is also sent directly as a request parameter
     * name.
     */
    public static String PROJECT_NAME = "projectName";
    public static String TODO_ACTIVITY_NAME = "TODO_ACTIVITY_NAME";
    public static String TODO_REAL_NAME = "todoRealName";
    public static String WORKFLOW_TITLE = "workflowTitle";
    public static String APP_CATEGORY_ID = "appCategoryId";
    public static String STATUS = "status";
    public static String START_TIME = "startTime";
    public static String END_TIME = "endTime";
    /**
     * Page size sent with every request; a page holding fewer than 60 items tells the loaders
     * there is nothing more to load.
     */
    public static final int pageSize = 60;

    /**
     * Callers pass one of the TYPE_ constants; it becomes the ARG_STATUS extra read by initData
     * and onTitleChanged.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, MineLabourToDoWorkActivity.class);
        starter.putExtra(ARG_STATUS, type);
        context.startActivity(starter);
    }

    /**
     * Last selections returned from the filter screen, kept so the next filter launch opens with
     * them already chosen.
     */
    String title;
    CommonOption statusOption;
    TimeOption applyTimeOption;
    String nowLink;
    String noOperator;
    String flowCategory;
    /**
     * Mirror of the type and filter values, passed to ListFragment as its arguments when search is
     * opened.
     */
    private Bundle args = new Bundle();

    /**
     * 重置标题 <br/>
     * 可通过setTitle 或者 设置 AndroidManifest.xml中的 label标签指定
     *
     * @param title 文字
     * @param color 文字颜色
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title is chosen from the intent type after super has applied its own; TYPE_ALL or
        // any unknown type leaves that title unchanged.
        String type = getIntent().getStringExtra(ARG_STATUS);
        TextView tv = getTitleView(getToolbar());
        if (TYPE_TODO.equals(type)) {
            tv.setText("待办");
        } else if (TYPE_RUNNING.equals(type)) {
            tv.setText("办理中");
        } else if (TYPE_DONE.equals(type)) {
            tv.setText("已完成");
        } else if (TYPE_NO_PASS.equals(type)) {
            tv.setText("不通过");
        }
    }

    @Override
    @NonNull
    public RvContract.V.Config getConfig() {
        // Turns on pull-to-refresh, retry after failure and load-more on top of the inherited list
        // configuration.
        return super.getConfig().newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // The type is stored in args and in the presenter before the first refresh, because the
        // presenter's provider reads it from its store to build the request.
        final String type = getIntent().getStringExtra(ARG_STATUS);
        args.putString(ARG_STATUS, type);
        getP().put(ARG_STATUS, type);
        // Clicks are caught on the R.id.ll_apply_record view inside each row.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                final MyWorkResponse.ResponseResultBean responseResultBean = (MyWorkResponse.ResponseResultBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                // The type is turned into a work index and then into a detail route; for example
                // TYPE_DONE gives 2, which shares the "myLabourUnion/work/workRunning" route with
                // TYPE_RUNNING, while any other type keeps -1 and an empty route.
                int workType = -1;
                switch (type) {
                    case TYPE_TODO:
                        workType = 0;
                        break;
                    case TYPE_RUNNING:
                        workType = 1;
                        break;
                    case TYPE_DONE:
                        workType = 2;
                        break;
                    case TYPE_NO_PASS:
                        workType = 3;
                        break;
                }
                String flowType = "";
                switch (workType) {
                    case 0:
                        flowType = "myLabourUnion/work/todo";
                        break;
                    case 1:
                    case 2:
                        flowType = "myLabourUnion/work/workRunning";
                        break;
                    case 3:
                        flowType = "myLabourUnion/work/referred";
                        break;
                    default:
                        break;
                }
                // The detail URL arrives through a callback, and only then is the detail page
                // opened with the item's apply status and task id.
                AppUtil.getUrlMineLawWorkDetailUrl(responseResultBean, new AppUtil.MineWorkDetailUrlCallBack() {
                    @Override
                    public void onUrlCallBack(String url) {
                        H5Web4MyWorkDetailActivity.start(getContext(),
                                url,
                                responseResultBean.getApplyStatus(), responseResultBean.getTaskId());
                    }
                }, type, flowType);
            }
        });
        // First load, run after the type has been placed in the presenter store.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Each row shows project name, time, current step, and a status badge whose text and
        // stroke share one color chosen from the status name.
        return new CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>(getContext(), R.layout.layout_apply_record_item) {
            @Override
            protected void convert(com.chen.easy_view.adapter.core.ViewHolder holder, MyWorkResponse.ResponseResultBean rb, int position) {
                holder.delegate().setText(R.id.tv_title, rb.getProjectName());
                holder.delegate().setText(R.id.tv_time, rb.getShowTime());
                holder.delegate().setText(R.id.tv_now_link, rb.getTodoThing());
                RoundTextView rtv = (RoundTextView) holder.getView(R.id.rtv_status);
                rtv.setText(rb.getApplyStatusName());
                int colorId = WorkFlowUtil.getStateColor(rb.getApplyStatusName());
                rtv.setTextColor(MineLabourToDoWorkActivity.this.getResources().getColor(colorId));
                rtv.getDelegate().setStrokeColor(MineLabourToDoWorkActivity.this.getResources().getColor(colorId));
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful filter result with data is handled here; every result, this one
        // included, is still passed to super at the end.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null) {
            title = data.getStringExtra("title");
            args.putString(WORKFLOW_TITLE, title);
            getP().put(WORKFLOW_TITLE, title);

            statusOption = (CommonOption) data.getSerializableExtra("status");
            // A missing status option becomes an empty string, which the provider treats as no
            // extra status codes.
            args.putString(STATUS, statusOption != null ? statusOption.value : "");
            getP().put(STATUS, statusOption != null ? statusOption.value : "");

            applyTimeOption = (TimeOption) data.getSerializableExtra("apply_time");
            // Both dates are formatted as yyyy-MM-dd from the option's millisecond values, or left
            // empty when no time range was chosen.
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

            // Reloads from page 1 so the list reflects the new filters.
            doRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public MineLabourToDoWorkPresenter createPresenter() {
        return new MineLabourToDoWorkPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // The search screen is told to cover all types; this changes only the Bundle, because
            // this activity's own list reads its type from the presenter store.
            args.putString(ARG_STATUS, TYPE_ALL);
            SearchProxyActivity.start(getContext(), ListFragment.class, "", args);
        } else if (id == R.id.action_filter) {
            // The current selections are passed in so the filter screen starts from them.
            startActivityForResult(MineWorkFilterActivity.startIntent(getContext(), title, statusOption, applyTimeOption, nowLink, noOperator, flowCategory), REQUEST_FILTER);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onNotifyDataChange(boolean refresh, @Nullable MyWorkResponse data) {
        // A refresh replaces the rows, while a load-more appends them with an insert notification.
        if (refresh) {
            ((CommonRecyclerAdapter) getAdapter()).setData(data.getResponseResult());
        } else {
            ((CommonRecyclerAdapter) getAdapter()).appendDataNotifyInsert(data.getResponseResult());
        }

    }

    @Override
    public int getOptionsMenuId() {
        // This menu supplies the action_search and action_filter items handled in
        // onOptionsItemSelected.
        return R.menu.mine_apply;
    }

    /**
     * Loads pages for ListFragment, reading type and filter values from its Bundle rather than a
     * presenter store, and adding the search keyword.
     */
    private static class ListPresenter extends RvPresenter<ListFragment, MyWorkResponse> {

        public ListPresenter(Bundle args) {
            this.args = args;
        }

        public Bundle args;

        /**
         * Number of the last page loaded; provider asks for the one after it on load-more.
         */
        private int page = 1;
        /**
         * Search text set by ListFragment.search and sent as commonCondition; it stays null until
         * a search runs.
         */
        private String keyWord;

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        @Override
        protected Maybe<MyWorkResponse> provider(boolean refresh) {
            // A refresh restarts at page 1, and each load-more asks for the page after the last
            // one loaded. For example, a refresh followed by two load-mores requests page 3.
            int nextPage = refresh ? 1 : page + 1;
            Map<String, Object> params = new HashMap<>();
            // In the search path this is TYPE_ALL, put there by onOptionsItemSelected, so no
            // status codes come from the type.
            String type = args.getString(ARG_STATUS);
            String statusType = "";
            String status = args.getString(STATUS);
            String arg;
            // TYPE_TODO and TYPE_ALL add no codes of their own, while the other types each add a
            // fixed comma-separated list.
            if (!type.equals(TYPE_TODO)) {
                if (type.equals(TYPE_NO_PASS)) {
                    //不通过
                    statusType = "3,60";
                } else if (type.equals(TYPE_RUNNING)) {
                    //办理中
                    statusType = "5,10,30,31,35";
                } else if (type.equals(TYPE_DONE)) {
                    //已完成
                    statusType = "55";
                } else if (type.equals(TYPE_ALL)) {
                    //全部
                    statusType = "";
                }
            }
            // Codes from the type and the filter's status are joined with a comma; for example
            // TYPE_DONE with filter status "3" sends "55,3", and with no filter status sends "55".
            if (!TextUtils.isEmpty(status)) {
                if (!TextUtils.isEmpty(statusType)) {
                    arg = statusType + "," + status;
                } else {
                    arg = status;
                }
            } else {
                arg = statusType;
            }

            params.put("applyStatus", arg);
            params.put("currentPage", nextPage);
            params.put("pageSize", pageSize);
            params.put("commonCondition", keyWord);//搜索关键词
            params.put("applyStartTime", args.getString(START_TIME));
            params.put("applyEndTime", args.getString(END_TIME));

            // The filter screen's title is sent under the projectName parameter.
            params.put(PROJECT_NAME, args.getString(WORKFLOW_TITLE));
            params.put("todoThing", args.getString(TODO_ACTIVITY_NAME));

            HttpHelper.trimNulls(params);

            // TYPE_TODO uses the "my" endpoint and every other type, TYPE_ALL included, the
            // general one; both run on the io scheduler, deliver on the main thread and are bound
            // to the view's lifecycle.
            if (type.equals(TYPE_TODO)) {
                return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class).getListMyLabourUnionApplyExample(params)
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());
            } else {
                return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class).getListLabourUnionApplyExample(params)
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());
            }

        }

        @Override
        protected MyWorkResponse onObtainData(boolean refresh, MyWorkResponse data) {
            // page advances only once a page has arrived
            page = refresh ? 1 : page + 1;
            if (data != null) {
                // A full page means more may follow; for example 60 items allow another load-more,
                // while 42 end the list.
                setHasMore(data.getResponseResult().size() == pageSize);
            }
            return data;
        }
    }

    /**
     * Search-result list hosted by SearchProxyActivity, which receives the activity's args Bundle
     * as this fragment's arguments.
     */
    public static class ListFragment extends RvLazyFragment<ListPresenter, MyWorkResponse> implements Searchable {
        private SearchView searchView;
        /**
         * Detail results with this request code trigger a reload when they come back as RESULT_OK.
         */
        private static final int REQUEST_DETAIL = 272;

        public static ListFragment newInstance(Bundle bd) {
            ListFragment f = new ListFragment();
            f.setArguments(bd);
            return f;
        }

        @Override
        @NonNull
        public RvContract.V.Config getConfig() {
            return super.getConfig().newBuilder()
                    .setManualRefreshAble(true)
                    .setRetryAble(true)
                    .setLoadMoreAble(true)
                    .build();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // With no SearchView bound, the list loads at once; when onBind has already supplied
            // one, it waits for a query and hides the empty view instead.
            if (searchView == null) {
                doRefresh();
            } else {
                getEasyRecyclerView().getEmptyView().hide();
            }
            // Each row is separated by a line drawn from R.drawable.divider_line_vertical.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
            getRecyclerView().addItemDecoration(dividerItemDecoration);
            ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    final MyWorkResponse.ResponseResultBean responseResultBean = (MyWorkResponse.ResponseResultBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                    int workType = -1;
                    // The type comes from the fragment's arguments; in the search path it is
                    // TYPE_ALL, so the work index stays -1 and the route stays empty.
                    final String type = getArguments().getString(ARG_STATUS);
                    switch (type) {
                        case TYPE_TODO:
                            workType = 0;
                            break;
                        case TYPE_RUNNING:
                            workType = 1;
                            break;
                        case TYPE_DONE:
                            workType = 2;
                            break;
                        case TYPE_NO_PASS:
                            workType = 3;
                            break;
                    }
                    String flowType = "";
                    switch (workType) {
                        case 0:
                            flowType = "myLabourUnion/work/todo";
                            break;
                        case 1:
                        case 2:
                            flowType = "myLabourUnion/work/workRunning";
                            break;
                        case 3:
                            flowType = "myLabourUnion/work/referred";
                            break;
                        default:
                            break;
                    }
                    AppUtil.getUrlMineLawWorkDetailUrl(responseResultBean, new AppUtil.MineWorkDetailUrlCallBack() {
                        @Override
                        public void onUrlCallBack(String url) {
                            H5Web4MyWorkDetailActivity.start(getContext(),
                                    url,
                                    responseResultBean.getApplyStatus(), responseResultBean.getTaskId());
                        }
                    }, getArguments().getString(ARG_STATUS), flowType);

                }
            });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Results with other request codes go to super; a detail result that is not RESULT_OK
            // is ignored.
            if (requestCode == REQUEST_DETAIL) {
                if (resultCode == Activity.RESULT_OK) {
                    //刷新数据
                    doRefresh();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            // Same row binding as the activity's adapter, with colors resolved through this
            // fragment's resources.
            return new CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>(getContext(), R.layout.layout_apply_record_item) {
                @Override
                protected void convert(com.chen.easy_view.adapter.core.ViewHolder holder, MyWorkResponse.ResponseResultBean rb, int position) {
                    holder.delegate().setText(R.id.tv_title, rb.getProjectName());
                    holder.delegate().setText(R.id.tv_time, rb.getShowTime());
                    holder.delegate().setText(R.id.tv_now_link, rb.getTodoThing());
                    RoundTextView rtv = (RoundTextView) holder.getView(R.id.rtv_status);
                    rtv.setText(rb.getApplyStatusName());

                    int colorId = WorkFlowUtil.getStateColor(rb.getApplyStatusName());
                    rtv.setTextColor(ListFragment.this.getResources().getColor(colorId));
                    rtv.getDelegate().setStrokeColor(ListFragment.this.getResources().getColor(colorId));
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean refresh, MyWorkResponse data) {
            if (refresh) {
                ((CommonRecyclerAdapter) getAdapter()).setData(data.getResponseResult());
            } else {
                ((CommonRecyclerAdapter) getAdapter()).appendDataNotifyInsert(data.getResponseResult());
            }
        }

        @Override
        public ListPresenter createPresenter() {
            // The presenter reads the fragment's arguments Bundle directly, so it sees the same
            // type and filter values the activity wrote.
            return new ListPresenter(getArguments());
        }

        @Override
        public void onBind(SearchView searchView) {
            // Storing the SearchView changes initData so that the list waits for a query instead
            // of loading at once.
            this.searchView = searchView;
        }


        @Override
        public void search(CharSequence query) {
            // The keyword is kept in the presenter and a refresh reloads from page 1 with it.
            getP().setKeyWord(query.toString());
            doRefresh();
        }

    }


}
