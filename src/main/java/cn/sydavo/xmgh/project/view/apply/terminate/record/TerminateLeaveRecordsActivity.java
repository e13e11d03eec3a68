/*
 * Shows the leave-termination records as four tabbed lists, each of which holds a ListFragment
 * that pages TerminateLeaveBean rows through a TerminateLeaveRecordsPresenter. The tab position
 * picks the AUDIT_STATE argument. The filter screen returns its choices, which are turned into
 * query parameters with putParam before flushAdapter is called. Search reuses ListFragment with
 * the 全部 tab's audit state and sends typed text as KEYWORD. Tapping a row opens either the edit
 * form or the detail page, and a RESULT_OK from either one refreshes the list.
 */
package cn.sydavo.xmgh.project.view.apply.terminate.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsFragment;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.terminate.TerminateLeaveApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.terminate.TerminateLeaveApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

import java.util.List;

/**
 * 销假记录
 */
public class TerminateLeaveRecordsActivity extends ApplyRecordsActivity {
    /**
     * Audit-state value sent by the 全部 tab and by search; the tab values below follow the same tab
     * order as getTabTitle.
     */
    public static final String TYPE_ALL = "";
    public static final String AUDIT_STATE = "auditState";
    public static final String TYPE_UNAUDITED = "1";
    public static final String TYPE_AUDIT = "2";
    public static final String TYPE_AUDITED = "3";

    public static final String KEYWORD = "keyWord";

    /**
     * The key string differs from the constant name, and TerminateLeaveRecordsPresenter sends this
     * value to the server as "dept".
     */
    public static final String DEPT_ID = "org_id";
    public static final String BEFORE_START = "beforeStart";
    public static final String BEFORE_END = "beforeEnd";
    public static final String LEAVE_TYPE = "leaveType";
    public static final String STATE_IN_PROCESS = "stateInProcess";
    public static final String TERMINATE_LEAVE_STATUS = "terminateLeaveStatus";

    /**
     * Request code that onActivityResult uses to tell the filter screen's result apart from
     * others, which go to super.
     */
    public static final int REQUEST_FILTER = 0x250;

    /**
     * The last filter choices, kept so that showFilterDialog can pass them back and the filter
     * screen can reopen with them preselected; they stay null until the first filter result
     * arrives.
     */
    TimeOption leaveTime;
    CommonOption leaveType, stateInProcess, terminateStatus;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TerminateLeaveRecordsActivity.class));
    }

    /**
     * Copies every extra from the given bundle onto the launch intent, so extra must not be null.
     */
    public static void start(Context context, Bundle extra) {
        Intent intent = new Intent(context, TerminateLeaveRecordsActivity.class);
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    @Override
    public ApplyRecordsFragment getTabFragment(int position, Bundle params) {
        switch (position) {
            case 0:
                params.putString(AUDIT_STATE, TYPE_ALL);
                break;
            case 1:
                params.putString(AUDIT_STATE, TerminateLeaveRecordsActivity.TYPE_UNAUDITED);
                break;
            case 2:
                params.putString(AUDIT_STATE, TerminateLeaveRecordsActivity.TYPE_AUDIT);
                break;
            case 3:
                params.putString(AUDIT_STATE, TerminateLeaveRecordsActivity.TYPE_AUDITED);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return ListFragment.newInstance(params);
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
    public int getTabCount() {
        // Must stay equal to the number of cases handled in getTabFragment and getTabTitle.
        return 4;
    }

    @Override
    public void toSearchPage() {
        // The nested "params" bundle carries the 全部 tab's audit state, so search results use the
        // same query key as that tab; ListFragment.search later adds KEYWORD.
        Bundle extra = new Bundle();
        Bundle params = new Bundle();
        params.putString(AUDIT_STATE, TYPE_ALL);
        extra.putBundle("params", params);

        SearchProxyActivity.start(getContext(), ListFragment.class, "", extra);
    }

    @Override
    public void showFilterDialog() {
        // Passes the current selections, which may be null before any filtering, so the filter
        // screen can restore them.
        startActivityForResult(TerminateLeaveRecordsFilterActivity.startIntent(getContext(), leaveTime, leaveType, stateInProcess, terminateStatus), REQUEST_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The extra keys read here are literal strings and must stay equal to the EXTRA_ constants
        // in TerminateLeaveRecordsFilterActivity.
        switch (requestCode) {
            case REQUEST_FILTER:
                if (data == null || resultCode != RESULT_OK) {
                    return;
                }
                this.leaveTime = (TimeOption) data.getSerializableExtra("leave_time");
                // A null option is sent as an empty string and never left unset. For example, a
                // cleared leave type produces LEAVE_TYPE = "", and dates are formatted as
                // yyyy-MM-dd from the option's millisecond bounds.
                putParam(BEFORE_START, leaveTime != null ? FormHelper.format("yyyy-MM-dd", leaveTime.beginTimeMills) : "");
                putParam(BEFORE_END, leaveTime != null ? FormHelper.format("yyyy-MM-dd", leaveTime.endTimeMills) : "");

                this.leaveType = (CommonOption) data.getSerializableExtra("leave_type");
                putParam(LEAVE_TYPE, leaveType != null ? leaveType.value : "");

                this.stateInProcess = (CommonOption) data.getSerializableExtra("stateInProcess");
                putParam(STATE_IN_PROCESS, stateInProcess != null ? stateInProcess.value : "");

                this.terminateStatus = (CommonOption) data.getSerializableExtra("terminateLeaveStatus");
                putParam(TERMINATE_LEAVE_STATUS, terminateStatus != null ? terminateStatus.value : "");

                // Called only after all four parameters are stored, so the lists reload with the
                // whole new filter set.
                flushAdapter();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One page of records for a single tab or for search. The fragment arguments seed the
     * presenter's query, and rows are drawn by the adapter built in createAdapter.
     */
    public static class ListFragment extends ApplyRecordsFragment<TerminateLeaveBean> {


        /**
         * Request code for both the form and the detail screen, so a RESULT_OK from either one
         * triggers doRefresh.
         */
        public static final int REQUEST_DETAIL = 0x120;

        public static ListFragment newInstance(Bundle params) {
            ListFragment inst = new ListFragment();
            inst.setArguments(params);
            return inst;
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
            TerminateLeaveBean bean = ((CommonRecyclerAdapter<TerminateLeaveBean>) getAdapter()).getItem(position);
            Intent intent;
            // Status "0" is the same code that the adapter shows as 未销假.
            if (TextUtils.equals(bean.terminateLeaveStatus, "0")
                    && (TextUtils.isEmpty(bean.procInstState) || WorkFlowUtil.isDraftAuditStatus(bean.procInstState))) {
                //当销假状态为未销假且审核状态为空或为草稿时，可进入申请表单修改
                intent = TerminateLeaveApplyFormActivity.startIntent(context, bean.myId, bean.wiId);
            } else {
                //否则进入详情
                intent = WorkFlowDetailActivity.startIntent(getContext(), TerminateLeaveApplyDetailActivity.class, bean.myId, bean.wiId);
            }
            // A null intent from either factory simply opens nothing.
            if (intent != null) {
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<TerminateLeaveBean>(getContext(), R.layout.layout_resumption_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, TerminateLeaveBean bean, int position) {
                    // The portrait is loaded by createName, the same value shown as the name.
                    PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.ic_head), bean.createName, "");
                    holder.delegate().setText(R.id.tv_name, bean.createName);
                    holder.delegate().setText(R.id.tv_create_time, bean.terminateLeaveDate);
                    holder.delegate().setText(R.id.tv_unit, bean.orgName);
                    holder.delegate().setText(R.id.tv_leave_type, bean.leaveType);
                    // Renders the original leave period as "start 至 end" from startDateBefore and
                    // endDateBefore.
                    holder.delegate().setText(R.id.tv_leave_time, String.format("%s 至 %s", bean.startDateBefore, bean.endDateBefore));
                    holder.delegate().setText(R.id.tv_days, bean.daySum);
                    holder.delegate().setText(R.id.tv_b_gang, bean.bperson);
                    holder.delegate().setText(R.id.tv_reason, bean.terminateLeaveReason);
                    //流程状态
                    WorkFlowUtil.setAuditStatusView((RoundTextView) holder.getView(R.id.rtv_status), bean.procInstState);
                    //销假状态
                    RoundTextView rtvStatus = (RoundTextView) holder.getView(R.id.rtv_terminate_status);
                    // A null status is switched on as "" because a switch on a null String throws
                    // a NullPointerException; codes other than 0, 1 and 2 set no text.
                    switch (bean.terminateLeaveStatus == null ? "" : bean.terminateLeaveStatus) {
                        case "0":
                            rtvStatus.setText("未销假");
                            break;
                        case "1":
                            rtvStatus.setText("销假中");
                            break;
                        case "2":
                            rtvStatus.setText("已销假");
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean isRefresh, List<TerminateLeaveBean> data) {
            // The base class is told first, then the adapter: a refresh replaces the rows, and any
            // later page is appended to them.
            super.onNotifyDataChange(isRefresh, data);
            CommonRecyclerAdapter<TerminateLeaveBean> adapter = (CommonRecyclerAdapter<TerminateLeaveBean>) getAdapter();
            if (isRefresh) {
                adapter.clear();
            }
            adapter.appendData(data);
        }

        @Override
        public ApplyRecordsPresenter<TerminateLeaveBean> createPresenter(Bundle bundle) {
            TerminateLeaveRecordsPresenter presenter = new TerminateLeaveRecordsPresenter();
            // Bundle.getString gives null for keys the arguments lack, so unset filters reach the
            // presenter as null.
            presenter.put(AUDIT_STATE, bundle.getString(AUDIT_STATE));
            presenter.put(BEFORE_END, bundle.getString(BEFORE_END));
            presenter.put(BEFORE_START, bundle.getString(BEFORE_START));
            presenter.put(KEYWORD, bundle.getString(KEYWORD));
            presenter.put(DEPT_ID, bundle.getString(DEPT_ID));
            presenter.put(LEAVE_TYPE, bundle.getString(LEAVE_TYPE));
            presenter.put(STATE_IN_PROCESS, bundle.getString(STATE_IN_PROCESS));
            presenter.put(TERMINATE_LEAVE_STATUS, bundle.getString(TERMINATE_LEAVE_STATUS));
            return presenter;
        }

        @Override
        public void search(CharSequence input) {
            // Stores the keyword on the existing presenter and reloads from the first refresh;
            // input must not be null.
            getP().put(KEYWORD, input.toString());
            doRefresh();
        }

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
            }
        }
    }
}
