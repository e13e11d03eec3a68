/*
 * Lists the user's leave applications in four tabs split by audit state and lets the user narrow
 * them with LeaveRecordListFilterActivity. Each tab is a ListFragment whose arguments bundle holds
 * the filter values, and its createPresenter turns them into a LeaveRecordsPresenter that pages
 * through the leave list. Filter selections come back through onActivityResult and are kept in the
 * option fields so the next filter screen reopens with them. They are also turned into string
 * parameters under the same keys the fragment reads. Tapping a record opens the draft form or the
 * detail screen, and an OK result from either refreshes the list.
 */
package cn.sydavo.xmgh.project.view.apply.leave.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsFragment;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.leave.LeaveHelper;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.detail.LeaveDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class LeaveRecordsActivity extends ApplyRecordsActivity {

    /**
     * Audit state values for the tabs; TYPE_ALL is empty and is also used by the search page.
     */
    public static final String TYPE_ALL = "";

    public static final String TYPE_UNAUDITED = "1";

    public static final String TYPE_AUDIT = "2";

    public static final String TYPE_AUDITED = "3";

    /**
     * Differs from ListFragment.REQUEST_DETAIL, so each onActivityResult picks out only its own
     * request.
     */
    private static final int REQUEST_FILTER = 0x241;

    /**
     * Parameter keys shared by onActivityResult and ListFragment.createPresenter, so changing one
     * side alone leaves that filter unread. All of them except DEPT_ID end in a semicolon, and
     * both sides must use the exact same string.
     */
    public static String APPLY_END_TIME = "applyendtime;";

    public static String APPLY_START_TIME = "applystarttime;";

    public static String AUDIT_STATE = "auditstate;";

    public static String DEPT_ID = "org_id";

    public static String KEYWORD = "keyword;";
    public static String LEAVE_END_TIME = "leaveendtime;";
    public static String LEAVE_START_TIME = "leavestarttime;";
    public static String LEAVE_TYPE = "leavetype;";
    public static String REASON = "reason;";
    public static String STATUS = "status;";
    /**
     * The last submitted filter selections. They stay null until the filter screen first returns
     * OK, and they are passed back into it so it reopens with them.
     */
    TimeOption applyTimeOption;
    TimeOption leaveTimeOption;
    String reason;
    CommonOption leaveTypeOption;
    CommonOption statusOption;

    public static void start(Context context) {
        Intent intent = new Intent(context, LeaveRecordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle icicle) {
        super.initData(icicle);
    }

    @Override
    public int getTabCount() {
        // Must agree with the cases in getTabFragment and getTabTitle, which throw for any
        // position outside 0 to 3.
        return 4;
    }

    @Override
    public ApplyRecordsFragment getTabFragment(int position, Bundle bundle) {
        // The base class supplies the bundle, and each tab adds its own audit state; for example,
        // position 2 stores TYPE_AUDIT "2" under AUDIT_STATE.
        switch (position) {
            case 0:
                bundle.putString(AUDIT_STATE, TYPE_ALL);
                break;
            case 1:
                bundle.putString(AUDIT_STATE, TYPE_UNAUDITED);
                break;
            case 2:
                bundle.putString(AUDIT_STATE, TYPE_AUDIT);
                break;
            case 3:
                bundle.putString(AUDIT_STATE, TYPE_AUDITED);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return ListFragment.newInstance(bundle);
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
    public void showFilterDialog() {
        // Sends the stored selections so the filter screen starts from the current filter.
        startActivityForResult(LeaveRecordListFilterActivity.startIntent(getContext(),
                applyTimeOption, leaveTimeOption, leaveTypeOption, statusOption, reason),
                REQUEST_FILTER);
    }

    @Override
    public void toSearchPage() {
        // The search page gets ListFragment with TYPE_ALL as its audit state, the same value as
        // the first tab, nested under "params".
        Bundle params = new Bundle();
        Bundle conditions = new Bundle();
        conditions.putString(AUDIT_STATE, TYPE_ALL);
        params.putBundle("params", conditions);
        SearchProxyActivity.start(getContext(), ListFragment.class, "", params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_FILTER:
                // A cancelled filter screen or missing data keeps the previous filter untouched.
                if (data == null || resultCode != RESULT_OK) {
                    return;
                }

                applyTimeOption = (TimeOption) data.getSerializableExtra(
                        LeaveRecordListFilterActivity.EXTRA_APPLY_TIME);

                // A missing range becomes empty strings for both ends; otherwise each end's
                // milliseconds are formatted as a yyyy-MM-dd day.
                putParam(APPLY_START_TIME,
                        applyTimeOption == null ? "" : FormHelper.format("yyyy-MM-dd",
                                applyTimeOption.beginTimeMills));
                putParam(APPLY_END_TIME, applyTimeOption == null ? "" :
                        FormHelper.format("yyyy-MM-dd",
                                applyTimeOption.endTimeMills));


                leaveTimeOption = (TimeOption) data.getSerializableExtra(
                        LeaveRecordListFilterActivity.EXTRA_LEAVE_TIME);

                putParam(LEAVE_START_TIME,
                        leaveTimeOption == null ? "" : FormHelper.format("yyyy-MM-dd",
                                leaveTimeOption.beginTimeMills));
                putParam(LEAVE_END_TIME, leaveTimeOption == null ? "" :
                        FormHelper.format("yyyy-MM-dd",
                                leaveTimeOption.endTimeMills));

                // The reason is passed on as given; it comes from the filter screen's text field,
                // so it is text, possibly empty.
                reason = data.getStringExtra(LeaveRecordListFilterActivity.EXTRA_REASON);
                putParam(REASON, reason);

                leaveTypeOption = (CommonOption) data.getSerializableExtra(
                        LeaveRecordListFilterActivity.EXTRA_LEAVE_TYPE);
                // A chosen option sends its value, not its label or id; for leave type that value
                // is the leaveCategory, and for status it is the code set up in
                // LeaveRecordListFilterActivity.
                putParam(LEAVE_TYPE, leaveTypeOption == null ? "" : leaveTypeOption.value);

                statusOption = (CommonOption) data.getSerializableExtra(
                        LeaveRecordListFilterActivity.EXTRA_STATUS);
                putParam(STATUS, statusOption == null ? "" : statusOption.value);

                // Runs only after all five filters are stored, once per submitted filter.
                flushAdapter();

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public static class ListFragment
            extends ApplyRecordsFragment<LeaveBean> {

        /**
         * Also used as the request code for the draft edit form, so both screens share one refresh
         * path.
         */
        public static final int REQUEST_DETAIL = 0x120;

        public static ListFragment newInstance(Bundle bundle) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
            // The cast relies on createAdapter returning a CommonRecyclerAdapter.
            LeaveBean item = ((CommonRecyclerAdapter<LeaveBean>) getAdapter()).getItem(position);
            Intent intent = null;
            // Drafts open in the edit form for their leave type, chosen by LeaveHelper; any other
            // state opens the workflow detail screen with LeaveDetailActivity.
            if (WorkFlowUtil.isDraftAuditStatus(item.procInstState)) {
                intent = LeaveFormActivity.editFormIntent(getContext(),
                        LeaveHelper.getLeaveFormActivity(item.leaveType), item.myId,
                        item.wiid);
            } else {
                intent = WorkFlowDetailActivity.startIntent(getContext(),
                        LeaveDetailActivity.class, item.myId,
                        item.wiid);
            }
            if (intent != null) {
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        }

        @Override
        public ApplyRecordsPresenter<LeaveBean> createPresenter(Bundle bundle) {
            // Every filter is read from the arguments bundle, and keys that were never put come
            // back null.
            LeaveRecordsPresenter presenter = new LeaveRecordsPresenter(
                    bundle.getString(LEAVE_TYPE));
            presenter.setApplyTime(bundle.getString(APPLY_START_TIME),
                    bundle.getString(APPLY_END_TIME));
            presenter.setLeaveTime(bundle.getString(LEAVE_START_TIME),
                    bundle.getString(LEAVE_END_TIME));
            presenter.setAuditState(bundle.getString(AUDIT_STATE));
            presenter.setDeptId(bundle.getString(DEPT_ID));
            presenter.setReason(bundle.getString(REASON));
            presenter.setKeyWord(bundle.getString(KEYWORD));
            presenter.setStatus(bundle.getString(STATUS));
            return presenter;
        }

        /**
         * Stores the keyword on the presenter so later pages keep it, then reloads; the cast
         * relies on createPresenter returning a LeaveRecordsPresenter.
         */
        @Override
        public void search(CharSequence keyWord) {
            ((LeaveRecordsPresenter) getP()).setKeyWord(keyWord.toString());
            doRefresh();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<LeaveBean>(getContext(),
                    R.layout.layout_leave_record_item_annual) {
                @Override
                protected void convert(ViewHolder delegate, LeaveBean item, int position) {
                    WorkFlowUtil.setAuditStatusView((RoundTextView) delegate.getView(R.id.rtv_status),
                            item.procInstState);
                    // applyDate includes a time of day, and only the date part is shown.
                    delegate.delegate().setText(R.id.tv_apply_time, FormHelper.formatConvert(
                            item.applyDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                    delegate.delegate().setText(R.id.tv_unit, item.unitName);
                    delegate.delegate().setText(R.id.tv_department, item.orgName);
                    delegate.delegate().setText(R.id.tv_leave_type, item.leaveType);
                    delegate.delegate().setText(R.id.tv_days, item.days);
                    delegate.delegate().setText(R.id.tv_b_plan, item.bgang);
                    delegate.delegate().setText(R.id.tv_reason, item.reason);
                    // Shows the leave period as the begin time and end time joined by 至.
                    delegate.delegate().setText(R.id.tv_leave_duration,
                            String.format("%s至%s", item.beginTime, item.endTime));
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean isRefresh, List<LeaveBean> data) {
            super.onNotifyDataChange(isRefresh, data);
            CommonRecyclerAdapter<LeaveBean> adapter = (CommonRecyclerAdapter<LeaveBean>) getAdapter();
            // A refresh replaces the list, while later pages are appended after the rows already
            // shown.
            if (isRefresh) {
                adapter.clear();
            }
            adapter.appendData(data);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    // Any other result, such as backing out, keeps the list as it is.
                    if (resultCode == RESULT_OK) {
                        doRefresh();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

    }
}
