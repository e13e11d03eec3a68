/*
 * Lists the user's leaving reports in four tabs, one per audit state, each tab a ListFragment
 * whose presenter queries with the parameters in its arguments bundle. Tapping a draft opens the
 * editable form; any other state opens the workflow detail screen, and an OK result from either
 * reloads the list. The filter screen returns time ranges, a status and a reason, which are turned
 * into query parameters before the list is flushed. The last chosen options are kept in fields so
 * the filter screen reopens with them.
 */
package cn.sydavo.xmgh.project.view.apply.report.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveAmoyBean;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsFragment;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.report.LeavingReportDetailActivity;
import cn.sydavo.xmgh.project.view.apply.report.LeavingReportFormActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class LeavingReportRecordsActivity extends ApplyRecordsActivity {
    /**
     * Keys shared by the tab arguments bundle and the presenter's query parameters;
     * createPresenter and the filter result both write through these names.
     */
    public static final String APPLY_START_TIME = "APPLY_START_TIME";
    public static final String APPLY_END_TIME = "APPLY_END_TIME";
    public static final String DEPT_ID = "org_id";
    public static final String STATUS = "STATUS";
    public static final String REASON = "REASON";
    public static final String OVER_START_TIME = "OVER_START_TIME";
    public static final String OVER_END_TIME = "OVER_END_TIME";
    /**
     * AUDIT_STATE values, one per tab, in tab order 0 to 3.
     */
    public static final String TYPE_ALL = "";
    public static final String TYPE_UNAUDITED = "1";
    public static final String TYPE_AUDIT = "2";
    public static final String TYPE_AUDITED = "3";
    public static final String AUDIT_STATE = "auditState";
    public static final String KEYWORD = "keyWord";
    /**
     * Request code for the filter screen, handled by this activity's onActivityResult.
     */
    public static final int REQUEST_FILTER = 0x250;
    /**
     * The last values returned by the filter screen, passed back into it by showFilterDialog; they
     * are null until a filter has been applied.
     */
    TimeOption applyTime;
    TimeOption leavingTime;
    CommonOption status;
    String reason;

    public static class ListFragment extends ApplyRecordsFragment<LeaveAmoyBean> {

        public static ListFragment newInstance(Bundle bundle) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
            // The cast holds because createAdapter returns a CommonRecyclerAdapter of this type.
            final LeaveAmoyBean item = ((CommonRecyclerAdapter<LeaveAmoyBean>) getAdapter())
                    .getItem(position);
            Intent intent = null;
            // A draft reopens the form for editing by its ids; every other audit state goes to the
            // workflow detail screen for leaving reports.
            if (WorkFlowUtil.isDraftAuditStatus(item.procInstState)) {
                intent = LeavingReportFormActivity.startIntent(getContext(), item.myId, item.wiId);
            } else {
                intent = WorkFlowDetailActivity.startIntent(getContext(),
                        LeavingReportDetailActivity.class, item.myId, item.wiId);
            }
            if (intent != null) startActivityForResult(intent, REQUEST_DETAIL);
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            // Each row shows the apply time, unit, department, day and time lengths, the
            // start-to-over period, the reason, and an audit status badge set from procInstState.
            return new CommonRecyclerAdapter<LeaveAmoyBean>(getContext(),
                    R.layout.layout_leaving_report_record_item) {
                @Override
                protected void convert(ViewHolder holder, LeaveAmoyBean item, int position) {
                    holder.delegate().setText(R.id.tv_apply_time, item.applyTime);
                    holder.delegate().setText(R.id.tv_unit, item.unitName);
                    holder.delegate().setText(R.id.tv_dept, item.org);
                    holder.delegate().setText(R.id.tv_days, item.dayLength);
                    holder.delegate().setText(R.id.tv_time_lenght, item.timeLength);
                    holder.delegate().setText(R.id.tv_duration, String.format("%s 至 %s",
                            item.startTime, item.overTime));
                    holder.delegate().setText(R.id.tv_reason, item.reason);

                    WorkFlowUtil.setAuditStatusView((RoundTextView) holder.getView(R.id
                                    .rtv_status),
                            item.procInstState);
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean isReset, List<LeaveAmoyBean> data) {
            // A reset replaces the rows; otherwise the new page is appended after the rows already
            // shown.
            super.onNotifyDataChange(isReset, data);
            CommonRecyclerAdapter<LeaveAmoyBean> adapter = (CommonRecyclerAdapter<LeaveAmoyBean>)
                    getAdapter();
            if (isReset) adapter.clear();
            adapter.appendData(data);
        }

        @Override
        public ApplyRecordsPresenter<LeaveAmoyBean> createPresenter(Bundle param) {
            // Every key is copied from the fragment's arguments, and a key missing from the bundle
            // is passed on as null.
            LeavingReportRecordsPresenter presenter = new LeavingReportRecordsPresenter();
            presenter.put(AUDIT_STATE, param.getString(AUDIT_STATE));
            presenter.put(APPLY_END_TIME, param.getString(APPLY_END_TIME));
            presenter.put(APPLY_START_TIME, param.getString(APPLY_START_TIME));
            presenter.put(KEYWORD, param.getString(KEYWORD));
            presenter.put(DEPT_ID, param.getString(DEPT_ID));
            presenter.put(OVER_END_TIME, param.getString(OVER_END_TIME));
            presenter.put(OVER_START_TIME, param.getString(OVER_START_TIME));
            presenter.put(REASON, param.getString(REASON));
            presenter.put(STATUS, param.getString(STATUS));
            return presenter;
        }

        @Override
        public void search(CharSequence keyword) {
            // The keyword replaces any earlier one, then the list reloads from the start.
            getP().put(KEYWORD, keyword.toString());
            doRefresh();
        }

        public static final int REQUEST_DETAIL = 0x120;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    if (resultCode == Activity.RESULT_OK) {
                        // A form or detail screen that returns OK may have saved, submitted or
                        // deleted a report, so the list is reloaded. A cancelled return leaves the
                        // list as it is.
                        doRefresh();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LeavingReportRecordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getTabCount() {
        // Must match the cases in getTabTitle and getTabFragment, which throw for any position
        // from 4 up.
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
    public ApplyRecordsFragment getTabFragment(int position, Bundle params) {
        switch (position) {
            case 0:
                params.putString(AUDIT_STATE, TYPE_ALL);
                break;
            case 1:
                params.putString(AUDIT_STATE, TYPE_UNAUDITED);
                break;
            case 2:
                params.putString(AUDIT_STATE, TYPE_AUDIT);
                break;
            case 3:
                params.putString(AUDIT_STATE, TYPE_AUDITED);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return ListFragment.newInstance(params);
    }

    @Override
    public void toSearchPage() {
        // The search page receives ListFragment with an inner bundle under "params" holding
        // TYPE_ALL, so searching covers all audit states.
        Bundle params = new Bundle();
        Bundle tabParams = new Bundle();
        tabParams.putString(AUDIT_STATE, TYPE_ALL);
        params.putBundle("params", tabParams);
        SearchProxyActivity.start(getContext(), ListFragment.class, "", params);
    }

    @Override
    public void showFilterDialog() {
        Intent intent = LeavingReportRecordsFilterActivity.startIntent(getContext(), applyTime,
                leavingTime, status, reason);
        startActivityForResult(intent, REQUEST_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_FILTER:
                // A cancelled or empty result leaves the current filter untouched.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    applyTime = (TimeOption) data.getSerializableExtra("apply_time");
                    // Each chosen time range is sent as two yyyy-MM-dd strings. A null option
                    // writes "" for both of its keys, so clearing a range in the filter also
                    // clears it from the query.
                    putParam(APPLY_START_TIME, applyTime != null ? FormHelper.format
                            ("yyyy-MM-dd", applyTime.beginTimeMills) : "");
                    putParam(APPLY_END_TIME, applyTime != null ? FormHelper.format
                            ("yyyy-MM-dd", applyTime.endTimeMills) : "");
                    leavingTime = (TimeOption) data.getSerializableExtra("leaving_time");
                    putParam(OVER_START_TIME, leavingTime != null ? FormHelper.format
                            ("yyyy-MM-dd", leavingTime.beginTimeMills) : "");
                    putParam(OVER_END_TIME, leavingTime != null ? FormHelper.format
                            ("yyyy-MM-dd", leavingTime.endTimeMills) : "");
                    reason = data.getStringExtra("reason");
                    // The reason is passed on as returned, with no null check.
                    putParam(REASON, reason);
                    status = (CommonOption) data.getSerializableExtra("status");
                    putParam(STATUS, status != null ? status.value : "");
                    // Called once, after every parameter is set, so the list reloads with the
                    // complete new filter.
                    flushAdapter();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
