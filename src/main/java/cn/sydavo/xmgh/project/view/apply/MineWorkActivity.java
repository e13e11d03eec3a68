package cn.sydavo.xmgh.project.view.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab titles arrive as a List<String> through the adapter's setBean. The fields below keep the
 * last filter choices so the filter screen can reopen with them.
 */
public class MineWorkActivity extends TabToolbarActivity<MineWorkPresenter, List<String>> {

    TimeOption applyTimeOption;
    String nowLink;
    String noOperator;
    String flowCategory;
    CommonOption statusOption;
    String title;
    /**
     * Request code that onActivityResult matches to recognise the filter screen's result.
     */
    private static final int REQUEST_FILTER = 577;
    public static final String TYPE_TODO = "todo";
    public static final String TYPE_NO_PASS = "noPass";
    public static final String TYPE_RUNNING = "Running";
    public static final String TYPE_DONE = "Done";
    public static final String TYPE_ALL= "all";
    /**
     * ARG_STATUS holds one of the TYPE_ values and ARG_INDEX the tab position. ListPresenter joins
     * STATUS with that index to find the tab's own status filter.
     */
    public static final String ARG_STATUS = "dealStatus";
    public static final String ARG_INDEX = "argIndex";
    /**
     * Keys used both in the args Bundle and in the presenter. STATUS is used with the tab index
     * appended, so tab 1 uses "status1".
     */
    public static String WORKFLOW_TITLE = "workflowTitle";
    public static String STATUS = "status";
    public static String TODO_ACTIVITY_NAME = "TODO_ACTIVITY_NAME";
    public static String TODO_REAL_NAME = "todoRealName";
    public static String APP_CATEGORY_ID = "appCategoryId";
    public static String START_TIME = "startTime";
    public static String END_TIME = "endTime";

    @Override
    public int getOptionsMenuId() {
        return R.menu.mine_apply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    public TabAdapter<List<String>> createAdapter() {
        return new TabAdapter<List<String>>() {
            // Tab titles; their count sets the number of pages.
            List<String> strings = new ArrayList<>();
            FragmentStatePagerAdapterEx adapterEx = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // The shared args Bundle is changed in place and then copied, so each fragment
                    // gets its own snapshot of the current filters plus its status and index. A
                    // position above 4 keeps whatever status was written last.
                    switch(position) {
                        case 0:
                            args.putString(ARG_STATUS, TYPE_TODO);
                            break;
                        case 1:
                            args.putString(ARG_STATUS, TYPE_RUNNING);
                            break;
                        case 2:
                            args.putString(ARG_STATUS, TYPE_DONE);
                            break;
                        case 3:
                            args.putString(ARG_STATUS, TYPE_NO_PASS);
                            break;
                        case 4:
                            args.putString(ARG_STATUS, TYPE_ALL);
                            break;
                    }
                    args.putInt(ARG_INDEX, position);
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
            public void setBean(List<String> string) {
                // The titles are replaced, not appended, so a repeated load does not duplicate
                // tabs.
                strings.clear();
                strings.addAll(string);
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapterEx;
            }
        };
    }

    /**
     * Shared argument Bundle that getItem copies for each new fragment. Values written here later
     * reach only fragments created afterwards, because existing fragments hold their own copies.
     */
    private Bundle args = new Bundle();
    /**
     * Last status option per tab, keyed by the tab index as a string, so reopening the filter
     * shows that tab's own choice.
     */
    Map<String, CommonOption> commonOptionMap = new HashMap<>();

    @Override


    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a filter result with data is applied here; every result, including this one, still
        // goes to super at the end.
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK && data != null) {
            title = data.getStringExtra("title");
            args.putString(WORKFLOW_TITLE, title);
            // Each value goes both into args for future fragments and into the activity presenter.
            getP().put(WORKFLOW_TITLE, title);

            statusOption = (CommonOption) data.getSerializableExtra("status");
            // The status choice is kept per tab. For tab 2 it is stored under "2" in
            // commonOptionMap and under "status2" in args, the key ListPresenter builds from
            // ARG_INDEX.
            commonOptionMap.put(viewPager.getCurrentItem() + "", statusOption);
            args.putString(STATUS + viewPager.getCurrentItem(), statusOption == null ? "" : statusOption.value);
            getP().put(STATUS + viewPager.getCurrentItem(), statusOption == null ? "" : statusOption.value);
            applyTimeOption = (TimeOption) data.getSerializableExtra("apply_time");
            // A cleared time option is stored as an empty string, which ListPresenter treats as no
            // date limit. Set times are formatted as yyyy-MM-dd.
            args.putString(START_TIME, applyTimeOption == null ? "" : FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills));
            args.putString(END_TIME, applyTimeOption == null ? "" : FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills));
            getP().put(START_TIME, applyTimeOption == null ? "" : FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills));
            getP().put(END_TIME, applyTimeOption == null ? "" : FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills));
            nowLink = data.getStringExtra("now_link");
            args.putString(TODO_ACTIVITY_NAME, nowLink);
            getP().put(TODO_ACTIVITY_NAME, nowLink);

            noOperator = data.getStringExtra("no_operator");
            args.putString(TODO_REAL_NAME, noOperator);
            getP().put(TODO_REAL_NAME, noOperator);
            flowCategory = data.getStringExtra("flow_category");
            args.putString(APP_CATEGORY_ID, flowCategory);
            getP().put(APP_CATEGORY_ID, flowCategory);

            // The reload runs only after every filter value is stored, so the new request sees all
            // of them.
            doRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void start(final Context context) {
        context.startActivity(new Intent(context, MineWorkActivity.class));
    }


    @Override
    public MineWorkPresenter createPresenter() {
        return new MineWorkPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // Opens the filter screen prefilled with the last choices, using the status option
                // of the current tab only.
                startActivityForResult(MineWorkFilterActivityNew.startIntent(getContext(),title, commonOptionMap.get(viewPager.getCurrentItem()+""), applyTimeOption, nowLink,noOperator, flowCategory, viewPager.getCurrentItem()), REQUEST_FILTER);
                return true;
            case R.id.action_search:
                // Search covers all statuses. getItem overwrites this ARG_STATUS for positions 0
                // to 4 in any case, and args, with the current filters, is passed on together with
                // ListFragment as the class to host.
                args.putString(ARG_STATUS, "all");
                SearchProxyActivity.start(getContext(), ListFragment.class, "", args);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }






    /**
     * One tab's list, also used to show search results. A bound SearchView marks search mode.
     */
    public static class ListFragment extends RvLazyFragment<ListPresenter, MyWorkResponse> implements Searchable {
        private static final int REQUEST_DETAIL = 272;



        public static ListFragment newInstance(Bundle args) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(args);
            return fragment;
        }
        private SearchView searchView;
        @Override
        public ListPresenter createPresenter() {
            // The presenter keeps this same argument Bundle and rereads it on every request.
            return new ListPresenter(getArguments());
        }

        @Override
        public void onNotifyDataChange(boolean clear, MyWorkResponse listBean) {
            // A refresh replaces the rows, while a load-more adds the new page after them.
            if (clear) {
                ((CommonRecyclerAdapter) getAdapter()).setData(listBean.getResponseResult());
            } else {
                ((CommonRecyclerAdapter) getAdapter()).appendDataNotifyInsert(listBean.getResponseResult());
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
        public void onBind(SearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        public void search(CharSequence content) {
            // The keyword is sent as commonCondition on every later request.
            getP().setKeyWord(content.toString());
            doRefresh();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // A normal tab loads at once. In search mode nothing loads until search is called, and
            // the empty view is hidden so no empty message shows before a query.
            if (searchView == null) {
                doRefresh();
            } else {
                getEasyRecyclerView().getEmptyView().hide();
            }

            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
            getRecyclerView().addItemDecoration(decoration);
            // Clicks are taken on the row's ll_apply_record view. AppUtil turns the row's bean,
            // this tab's status and the "MineWork" source into a detail URL, and the detail page
            // opens with the bean's status and task id.
            ItemClickSupport.addTo(getRecyclerView(), R.id.ll_apply_record).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {


                    MyWorkResponse.ResponseResultBean bean = ((CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>) getAdapter()).getItem(position);
                    AppUtil.getUrlMineLawWorkDetailUrl(bean, new AppUtil.MineWorkDetailUrlCallBack() {
                        @Override
                        public void onUrlCallBack(String url) {
                            H5Web4MyWorkDetailActivity.start(getContext() ,url, bean.getApplyStatus(), bean.getTaskId());
                        }
                    }, getArguments().getString(ARG_STATUS), "MineWork");

                }
            });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // A detail result with RESULT_OK reloads the list; other request codes go to the
            // parent.
            switch(requestCode) {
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
            // Each row shows the project name, time and current step, plus a status badge whose
            // text and stroke share the color WorkFlowUtil picks from the status name.
            return new CommonRecyclerAdapter<MyWorkResponse.ResponseResultBean>(getContext(), R.layout.layout_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, MyWorkResponse.ResponseResultBean resultBean, int position) {
                    holder.delegate().setText(R.id.tv_title, resultBean.getProjectName());
                    holder.delegate().setText(R.id.tv_time, resultBean.getShowTime());
                    holder.delegate().setText(R.id.tv_now_link, resultBean.getTodoThing());
                    RoundTextView view = holder.getView(R.id.rtv_status);

                    view.setText(resultBean.getApplyStatusName());
                    int colorId = WorkFlowUtil.getStateColor(resultBean.getApplyStatusName());
                    view.setTextColor(getResources().getColor(colorId));
                    view.getDelegate().setStrokeColor(getResources().getColor(colorId));
                }
            };
        }
    }

    /**
     * Builds the request for one ListFragment from that tab's status, filters and search keyword,
     * and keeps its page counter in step with results through onObtainData.
     */
    private static class ListPresenter extends RvPresenter<ListFragment, MyWorkResponse> {

        private String keyWord;

        public ListPresenter(Bundle args){
            this.args = args;
        }
        public Bundle args;

        private int page = 1;

        @Override
        protected Maybe<MyWorkResponse> provider(final boolean refresh) {
            // Refresh asks for page 1; otherwise it asks for the page after the last one loaded.
            int nextPage = refresh ? 1 : page + 1;
            Map<String, Object> params = new HashMap<>();
            String status = args.getString(ARG_STATUS);
            // Per-tab status override: ARG_INDEX 3 reads "status3", and a missing index defaults
            // to 0.
            String statusOther = args.getString(STATUS + args.getInt(ARG_INDEX, 0));
            String statusAll = "";

            if (status.equals("todo")) {
                statusAll = "1,2,15,20,45";

            } else if (status.equals("noPass")) {
                statusAll = "3,60";
            } else if (status.equals("Running")) {
                statusAll = "5,10,30,31,35";

            } else if (status.equals("Done")) {
                statusAll = "55";
            } else if (status.equals("all")) {
                statusAll = "1,2,3,5,10,15,20,30,31,35,45,55,60,99";
            }
            // A non-empty per-tab filter replaces the preset list instead of being joined to it.
            // The empty string stored for a cleared option falls back to the preset.
            params.put("applyStatus", TextUtils.isEmpty(statusOther) ? statusAll : statusOther);
            params.put("currentPage", nextPage);
            params.put("pageSize", 60);
            // This stays null until search sets a keyword.
            params.put("commonCondition", keyWord);

            // Dates are added only when set, widened to the start and end of their days.
            if (!TextUtils.isEmpty(args.getString(START_TIME))) {
                params.put("applyStartTime", args.getString(START_TIME) + " 00:00:00");
            }
            if (!TextUtils.isEmpty(args.getString(END_TIME))) {
                params.put("applyEndTime", args.getString(END_TIME) + " 23:59:59");
            }
            if (!TextUtils.isEmpty(args.getString(WORKFLOW_TITLE))) {
                params.put("projectName", args.getString(WORKFLOW_TITLE));
            }
            if (!TextUtils.isEmpty(args.getString(TODO_ACTIVITY_NAME))) {
                params.put("todoThing", args.getString(TODO_ACTIVITY_NAME));
            }


            HttpHelper.trimNulls(params);
            if (status.equals(TYPE_TODO)) {
                return Api
                        .getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                        .getListMyApplyExample(params)
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());
            } else {
                return Api
                        .getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                        .getListApplyExample(params)
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle());

            }
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        @Override
        protected MyWorkResponse onObtainData(boolean refresh, MyWorkResponse data) {
            // page advances only once a page has arrived
            page = refresh ? 1 : page + 1;
            if (data != null) {
                // A full page of 60 keeps load-more on, a shorter page ends it, and a null
                // response leaves the flag unchanged.
                setHasMore(data.getResponseResult().size() == 60);
            }
            return data;
        }
    }
}
