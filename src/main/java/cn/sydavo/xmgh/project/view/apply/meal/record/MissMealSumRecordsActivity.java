/*
 * Lists miss-meal summary applications in four tabs, one per audit state, where each tab is a
 * ListFragment whose presenter takes its query parameters from the fragment arguments. The filter
 * button opens MissMealSumRecordsFilterActivity for a result. The chosen time range and status are
 * then written as list parameters through putParam, and the list is reloaded with flushAdapter.
 * Search opens SearchProxyActivity hosting a ListFragment that covers all audit states. Tapping a
 * row opens the editable form for drafts and the workflow detail otherwise, and a RESULT_OK return
 * from either reloads that tab.
 */
package cn.sydavo.xmgh.project.view.apply.meal.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumBean;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsFragment;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealSumDetailActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealSumFormActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class MissMealSumRecordsActivity extends ApplyRecordsActivity {

    /**
     * Audit-state codes sent as the auditState query value. getTabFragment maps tab positions onto
     * them, so tab 0 ("all") sends "4" rather than "1".
     */
    public static final String TYPE_UNAUDITED = "1";
    public static final String TYPE_AUDIT = "2";
    public static final String TYPE_AUDITED = "3";
    public static final String TYPE_ALL = "4";


    /**
     * Keys shared by fragment arguments, putParam and the presenter's parameter map.
     * MissMealSumRecordsPresenter reads them back by the same literal strings (for example
     * "org_id" and "KEYWORD"), so changing a value here breaks that lookup.
     */
    public static final String APPLY_MONTH = "applyMonth";
    public static final String DEPT_ID = "org_id";
    public static final String APPLY_END_TIME = "applyEndTime";
    public static final String APPLY_START_TIME = "applyStartTime";
    public static final String AUDIT_STATE = "auditState";
    public static final String STATUS = "STATUS";
    public static final String KEYWORD = "KEYWORD";
    /**
     * Marks the filter screen's result so onActivityResult can tell it apart from other results,
     * which go to the superclass.
     */
    public static final int REQUEST_FILTER = 592;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MissMealSumRecordsActivity.class));
    }

    /**
     * The last filter choices, handed back to the filter screen so it reopens with the same
     * selection. Both are null until a filter result arrives, and a filter result may also reset
     * them to null.
     */
    TimeOption applyTimeOption;
    CommonOption statusOption;

    @Override
    public ApplyRecordsFragment getTabFragment(int position, Bundle extra) {
        // Must agree with getTabTitle and getTabCount (4 tabs). For example, position 2 is titled
        // "审核中" (in review) and sends TYPE_AUDIT "2". Any position outside 0..3 throws.
        switch (position) {
            case 0:
                extra.putString(AUDIT_STATE, TYPE_ALL);
                break;
            case 1:
                extra.putString(AUDIT_STATE, TYPE_UNAUDITED);
                break;
            case 2:
                extra.putString(AUDIT_STATE, TYPE_AUDIT);
                break;
            case 3:
                extra.putString(AUDIT_STATE, TYPE_AUDITED);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return ListFragment.newInstance(extra);
    }

    @Override
    public int getTabCount() {
        return 4;
    }

    @Override
    public CharSequence getTabTitle(int position) {
        switch (position) {
            case 0:
                return "全部";
            case 1:
                return "未审核";
            case 2:
                return "审核中";
            case 3:
                return "已审核";
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void toSearchPage() {
        // The search screen always queries across all audit states ("4", the same as tab 0). The
        // parameters are nested under "params", and the typed keyword reaches the list later
        // through ListFragment.search.
        Bundle params = new Bundle();
        Bundle bundle = new Bundle();
        params.putString(AUDIT_STATE, "4");
        bundle.putBundle("params", params);
        SearchProxyActivity.start(getContext(), ListFragment.class, "", bundle);
    }

    @Override
    public void showFilterDialog() {
        startActivityForResult(MissMealSumRecordsFilterActivity.startIntent(getContext(), applyTimeOption, statusOption), REQUEST_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled filter or one without data leaves both the stored options and the list
        // parameters unchanged. A null option counts as "no filter" and is sent as an empty
        // string. A set range has its begin and end millis each formatted as a yyyy-MM-dd day
        // string.
        if (requestCode == REQUEST_FILTER) {
            if (data != null && resultCode == RESULT_OK) {
                applyTimeOption = (TimeOption) data.getSerializableExtra(MissMealSumRecordsFilterActivity.EXTRA_APPLY_TIME);
                putParam(APPLY_START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
                putParam(APPLY_END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");
                statusOption = (CommonOption) data.getSerializableExtra(MissMealSumRecordsFilterActivity.EXTRA_STATUS);
                putParam(STATUS, statusOption != null ? statusOption.value : "");
                // The reload comes after all three parameters are set, so a single request applies
                // the whole filter.
                flushAdapter();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One tab page, or the search result page. Its arguments Bundle carries the initial query
     * parameters that createPresenter copies.
     */
    public static class ListFragment extends ApplyRecordsFragment<MissMealSumBean> {

        public static ListFragment newInstance(Bundle extra) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(extra);
            return fragment;
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
            // The cast holds because createAdapter always returns a CommonRecyclerAdapter of
            // MissMealSumBean.
            CommonRecyclerAdapter<MissMealSumBean> adapter = (CommonRecyclerAdapter<MissMealSumBean>) getAdapter();
            MissMealSumBean bean = adapter.getItem(position);

            Intent intent;
            // Drafts reopen in the form so they can still be edited, while every other state opens
            // the workflow detail. Either screen is started for a result so that a change can
            // trigger a refresh.
            if (WorkFlowUtil.isDraftAuditStatus(bean.procInstState)) {
                intent = MissMealSumFormActivity.startIntent(getContext(), bean.myId, bean.wiId);
            } else {
                intent = WorkFlowDetailActivity.startIntent(getContext(), MissMealSumDetailActivity.class, bean.myId, bean.wiId);
            }
            // A null intent from either factory means nothing is opened.
            if (intent != null) {
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            // Binds one row. The status badge is styled from procInstState, and the two numeric
            // counts are turned into text with String.valueOf because setText takes a string here.
            return new CommonRecyclerAdapter<MissMealSumBean>(getContext(), R.layout.layout_miss_meal_summary_record_item) {
                @Override
                protected void convert(ViewHolder holder, MissMealSumBean data, int position) {
                    RoundTextView textView = (RoundTextView) holder.getView(R.id.rtv_status);
                    WorkFlowUtil.setAuditStatusView(textView, data.procInstState);
                    holder.delegate().setText(R.id.tv_name, data.gatherPerson);
                    holder.delegate().setText(R.id.tv_dept, data.unitName);
                    holder.delegate().setText(R.id.tv_org, data.orgName);
                    holder.delegate().setText(R.id.tv_apply_month, data.applyMonth);
                    holder.delegate().setText(R.id.tv_hj, String.valueOf(data.missDinnerCount));
                    holder.delegate().setText(R.id.tv_jf, String.valueOf(data.missDinnerNum));
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean clear, List<MissMealSumBean> data) {
            super.onNotifyDataChange(clear, data);
            CommonRecyclerAdapter<MissMealSumBean> templateAdapter = (CommonRecyclerAdapter<MissMealSumBean>) getAdapter();
            if (clear) {
                templateAdapter.clear();
            }
            templateAdapter.appendData(data);
        }

        @Override
        public ApplyRecordsPresenter<MissMealSumBean> createPresenter(Bundle arguments) {
            // Copies all seven keys from the arguments. Keys the caller never set arrive as null,
            // and provider strips the request map with HttpHelper.trimNulls before sending it.
            ApplyRecordsPresenter<MissMealSumBean> presenter = new MissMealSumRecordsPresenter();
            presenter.put(AUDIT_STATE, arguments.getString(AUDIT_STATE));
            presenter.put(APPLY_END_TIME, arguments.getString(APPLY_END_TIME));
            presenter.put(APPLY_MONTH, arguments.getString(APPLY_MONTH));
            presenter.put(APPLY_START_TIME, arguments.getString(APPLY_START_TIME));
            presenter.put(DEPT_ID, arguments.getString(DEPT_ID));
            presenter.put(STATUS, arguments.getString(STATUS));
            presenter.put(KEYWORD, arguments.getString(KEYWORD));
            return presenter;
        }

        @Override
        public void search(CharSequence key) {
            getP().put(KEYWORD, key.toString());
            doRefresh();
        }

        /**
         * Marks results from the form or detail screens opened in onItemClick.
         */
        public static final int REQUEST_DETAIL = 288;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // RESULT_OK means the record may have changed, so the list reloads. Any other result
            // code leaves the list as it is.
            if (requestCode == REQUEST_DETAIL) {
                if (resultCode == RESULT_OK) {
                    doRefresh();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
