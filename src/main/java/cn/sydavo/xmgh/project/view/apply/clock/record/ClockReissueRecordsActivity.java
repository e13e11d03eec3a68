/*
 * Shows the current user's attendance card-reissue applications in four tabs, each a ListFragment
 * whose arguments carry one audit-state value. createPresenter copies those argument keys into a
 * ClockReissueRecordsPresenter, which turns them into the query for each page request. The filter
 * screen opened by showFilterDialog reports back through onActivityResult, where its choices are
 * kept in fields, passed to putParam under the shared key constants, and followed by flushAdapter.
 * Tapping a row opens either the editable form or the workflow detail page for a result, and an OK
 * result reloads that tab's list. The key constants at the bottom are shared by the activity, the
 * fragment arguments and the presenter, so changing one value changes what all three read and
 * write.
 */
package cn.sydavo.xmgh.project.view.apply.clock.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.ClockReissueBean;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsFragment;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.List;

/**
 * 应用 > 考勤补卡
 * 我的申请类别
 *
 */

public class ClockReissueRecordsActivity extends ApplyRecordsActivity {


    /**
     * Fills the caller's arguments bundle in place with the tab's audit state: 0 gives TYPE_ALL
     * (an empty string), 1 gives "1", 2 gives "2" and 3 gives "3". Any other position throws, so
     * the cases here must stay in step with getTabCount and getTabTitle.
     */
    @Override
    public ApplyRecordsFragment getTabFragment(int tabPosition, Bundle arguments) {
        switch (tabPosition) {
            case 0:
                arguments.putString(ClockReissueRecordsActivity.AUDIT_STATE, ClockReissueRecordsActivity.TYPE_ALL);
                break;
            case 1:
                arguments.putString(ClockReissueRecordsActivity.AUDIT_STATE, ClockReissueRecordsActivity.TYPE_UNAUDITED);
                break;
            case 2:
                arguments.putString(ClockReissueRecordsActivity.AUDIT_STATE, ClockReissueRecordsActivity.TYPE_AUDIT);
                break;
            case 3:
                arguments.putString(ClockReissueRecordsActivity.AUDIT_STATE, ClockReissueRecordsActivity.TYPE_AUDITED);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return ListFragment.newInstance(arguments);
    }

    /**
     * Must equal the number of cases handled in getTabFragment and getTabTitle, or the unmatched
     * positions throw IllegalArgumentException.
     */
    @Override
    public int getTabCount() {
        return 4;
    }

    @Override
    public CharSequence getTabTitle(int tabPosition) {
        switch (tabPosition) {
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

    /**
     * The search page hosts a ListFragment whose audit state is TYPE_ALL, so a search covers every
     * state. That state goes into an inner bundle stored under the "params" key, and an empty
     * string is passed as the third argument.
     */
    @Override
    public void toSearchPage() {
        Bundle params = new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString(AUDIT_STATE, TYPE_ALL);
        params.putBundle("params", bundle);
        SearchProxyActivity.start(getContext(), ListFragment.class, "", params);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClockReissueRecordsActivity.class));
    }

    /**
     * Passes the last confirmed filter values so the filter screen reopens showing them. All three
     * are null before the first confirmed filter.
     */
    @Override
    public void showFilterDialog() {
        Intent intent = ClockReissueRecordsFilterActivity.startIntent(getContext(), applyTimeOption, statusOption, reason);
        startActivityForResult(intent, REQUEST_FILTER);
    }

    /**
     * Last values returned by the filter screen, kept so the next showFilterDialog can prefill
     * them. They are overwritten only on a RESULT_OK reply.
     */
    TimeOption applyTimeOption;
    String reason;
    CommonOption statusOption;

    private static final int REQUEST_FILTER = 0x241;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_FILTER: {
                // A cancelled screen or a missing reply intent leaves both the stored filters and
                // the list untouched.
                if (data != null && resultCode == RESULT_OK) {
                    applyTimeOption = (TimeOption) data.getSerializableExtra(ClockReissueRecordsFilterActivity.EXTRA_APPLY_TIME);
                    // Both bounds are formatted as yyyy-MM-dd from the option's millisecond
                    // values. A null option, meaning no date range was chosen, sends an empty
                    // string for both start and end.
                    putParam(APPLY_START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
                    putParam(APPLY_END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");

                    // The filter screen always sends the EditText text, so this is an empty string
                    // rather than null when the field was left blank.
                    reason = data.getStringExtra(ClockReissueRecordsFilterActivity.EXTRA_REASON);
                    putParam(REASON, reason);

                    statusOption = (CommonOption) data.getSerializableExtra(ClockReissueRecordsFilterActivity.EXTRA_STATUS);
                    // Sends the option's value rather than its label, for example "99" for 审核不通过.
                    // The 全部 option carries "", the same as having no status.
                    putParam(STATUS, statusOption != null ? statusOption.value : "");

                    // Runs only after all three parameter groups are set, so the reload uses the
                    // complete new filter.
                    flushAdapter();
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One list per tab or search page. Its adapter holds the rows, and its presenter holds the
     * query values.
     */
    public static class ListFragment extends ApplyRecordsFragment<ClockReissueBean> {

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<ClockReissueBean>(getContext(), R.layout.layout_clock_reissue_apply_record_item) {
                // Each server time is parsed as yyyy-MM-dd HH:mm:ss and shown in a shorter form:
                // the apply time keeps only the date, while the card and shift times keep hours
                // and minutes.
                @Override
                protected void convert(ViewHolder holder, ClockReissueBean bean, int position) {
                    //申请时间
                    holder.delegate().setText(R.id.tv_apply_time, FormHelper.formatConvert(bean.applyTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd")
                    );
                    //补卡时间
                    holder.delegate().setText(R.id.tv_shift_time, FormHelper.formatConvert(bean.cardPlaceTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm")
                    );

                    holder.delegate().setText(R.id.tv_reason, bean.reason);

                    String shiftTime = FormHelper.formatConvert(bean.shiftTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");

                    // A null recordType is mapped to "" so the string switch cannot throw. Types
                    // "1" and "2" both add the attendance-group label before the shift time, and
                    // every other value shows the time alone.
                    switch (bean.recordType == null ? "" : bean.recordType) {
                        case "1": {
                            holder.delegate().setText(R.id.tv_shift, String.format("考勤组 %s", shiftTime));
                        }
                        break;
                        case "2": {
                            holder.delegate().setText(R.id.tv_shift, String.format("考勤组 %s", shiftTime));
                        }
                        break;
                        default:
                            holder.delegate().setText(R.id.tv_shift, shiftTime);
                    }
                    // The status badge is styled from the row's workflow instance state.
                    WorkFlowUtil.setAuditStatusView((RoundTextView) holder.getView(R.id.rtv_status), bean.procInstState);
                }
            };
        }

        /**
         * Stores the key in the presenter under KEYWORD, the same key createPresenter fills from
         * the arguments, and then reloads so the new keyword applies.
         */
        @Override
        public void search(CharSequence key) {
            getP().put(KEYWORD, key);
            doRefresh();
        }

        /**
         * A draft reopens in the editable form, and any other state opens the read-only workflow
         * detail. Both are started for REQUEST_DETAIL so that a change can trigger a refresh.
         */
        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
           final ClockReissueBean
                    item = (ClockReissueBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
            Intent intent = null;
            if (WorkFlowUtil.isDraftAuditStatus(item.procInstState)) {
                intent = ClockReissueApplyFormActivity.startIntent(getContext(), item.myId, item.wiId);
            } else {
                intent = WorkFlowDetailActivity.startIntent(getContext(), ClockReissueApplyDetailActivity.class, item.myId, item.wiId);
            }
            if (intent != null) {
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        }

        /**
         * Request code matched in this fragment's onActivityResult.
         */
        public static final int REQUEST_DETAIL = 0x120;

        public static ListFragment newInstance(Bundle arguments) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * When clear is true, as on a refresh, the old rows are dropped before the new page is
         * added. Otherwise the page is appended after the rows already shown.
         */
        @Override
        public void onNotifyDataChange(boolean clear, List<ClockReissueBean> newData) {
            super.onNotifyDataChange(clear, newData);
            final CommonRecyclerAdapter
                    adapter = (CommonRecyclerAdapter) getAdapter();
            if (clear) {
                adapter.clear();
            }
            adapter.appendData(newData);
        }

        /**
         * Copies every filter key from the fragment arguments. A key that the arguments lack, such
         * as DEPT_ID when no tab sets it, is stored as null.
         */
        @Override
        public ApplyRecordsPresenter<ClockReissueBean> createPresenter(Bundle bundle) {
            ClockReissueRecordsPresenter presenter = new ClockReissueRecordsPresenter();
            presenter.put(AUDIT_STATE, bundle.getString(AUDIT_STATE));
            presenter.put(KEYWORD, bundle.getString(KEYWORD));
            presenter.put(DEPT_ID, bundle.getString(DEPT_ID));
            presenter.put(APPLY_START_TIME, bundle.getString(APPLY_START_TIME));
            presenter.put(APPLY_END_TIME, bundle.getString(APPLY_END_TIME));
            presenter.put(REASON, bundle.getString(REASON));
            presenter.put(STATUS, bundle.getString(STATUS));
            return presenter;
        }

        /**
         * Reloads only when the opened page reports RESULT_OK, and leaves the list as it is on a
         * cancel.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            switch (requestCode) {
                case REQUEST_DETAIL: {
                    if (resultCode == RESULT_OK) {
                        doRefresh();
                    }
                }
                break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //未审核
    public final static String TYPE_UNAUDITED = "1";

    //审核中
    public final static String TYPE_AUDIT = "2";


    //已审核
    public final static String TYPE_AUDITED = "3";

    //搜索 - 全部
    public final static String TYPE_ALL = "";


    /**
     * Key names shared by the fragment arguments, the presenter map and putParam. The presenter
     * sends DEPT_ID's entry to the server as deptId.
     */
    public static String AUDIT_STATE = "auditState";
    public static String KEYWORD = "keyWord";
    public static String DEPT_ID = "org_id";

    public static String APPLY_START_TIME = "applyStartTime";
    public static String APPLY_END_TIME = "applyEndTime";
    public static String REASON = "reason";
    public static String STATUS = "status";
}
