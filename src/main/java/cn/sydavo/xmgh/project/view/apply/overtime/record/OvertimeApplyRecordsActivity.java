/*
 * Shows the user's overtime applications in four tabs split by audit state. Each tab is a
 * ListFragment whose presenter loads pages of results from the server. The tab index decides the
 * AUDIT_STATE value put into the fragment's argument bundle, and createPresenter copies every
 * filter key from that bundle into an OvertimeApplyRecordsPresenter. The filter button opens
 * OvertimeApplyRecordsFilterActivity prefilled with the last chosen options. Its result is kept in
 * the activity fields, turned into string parameters through putParam and applied with
 * flushAdapter. Tapping a row opens either the draft form or the workflow detail page, and a
 * successful return reloads the list.
 */
package cn.sydavo.xmgh.project.view.apply.overtime.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OverTimeBean;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsFragment;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.List;

/**
 * 加班申请记录
 */
public class OvertimeApplyRecordsActivity extends ApplyRecordsActivity {

    /**
     * Audit-state codes sent as AUDIT_STATE, one for each tab. TYPE_ALL is the empty string, which
     * by the AUDIT_STATE comment fetches every record.
     */
    public static final String TYPE_UNAUDITED = "1";// 未审核的
    public static final String TYPE_AUDIT = "2";// 审核中的
    public static final String TYPE_AUDITED = "3";// 已审核的
    public static final String TYPE_ALL = "";// 所有

    /**
     * Request code for the filter page. onActivityResult here handles only this code and passes
     * any other code to the superclass. Its value differs from ListFragment.REQUEST_DETAIL.
     */
    public static final int REQUEST_FILTER = 0x250;

    // 参数列表
    public static final String APPLY_END_TIME = "APPLY_END_TIME"; // 申请结束时间
    /**
     * These keys serve both as argument-bundle names and as presenter keys.
     * OvertimeApplyRecordsPresenter reads them back by the same literal strings, so changing a
     * value here needs the matching change there.
     */
    public static final String APPLY_START_TIME = "APPLY_START_TIME"; // 申请开始时间
    public static final String AUDIT_STATE = "AUDIT_STATE"; // 审核状态 (1:未审核，2：审核中，3：已审核)，为空获取全部
    /**
     * The key value is "org_id", not the constant's name. The presenter reads "org_id" and sends
     * it as deptId.
     */
    public static final String DEPT_ID = "org_id"; // 申请人部门编码
    public static final String KEYWORD = "KEYWORD"; // 关键字
    public static final String OVER_END_TIME = "OVER_END_TIME"; // 加班结束时间
    public static final String OVER_START_TIME = "OVER_START_TIME"; // 加班开始时间
    public static final String REASON = "REASON"; // 原因

    /**
     * Filled from the filter page's status choice, while AUDIT_STATE comes from the tab. Both are
     * sent together in the same request.
     */
    public static final String STATUS = "STATUS"; // 状态，空 ：全部，‘1’:草稿,‘2’:审核中,‘3’:已审核,‘4’:挂起，’5’:退回申请人，‘99’：审核不通过

    /**
     * Last options returned by the filter page, null until one is submitted. They prefill the
     * filter page the next time it opens.
     */
    TimeOption applyTime;
    TimeOption overTime;
    CommonOption status;
    String reason;

    public static void start(Context context) {
        Intent starter = new Intent(context, OvertimeApplyRecordsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getTabCount() {
        // Must match the cases handled in getTabFragment and getTabTitle. Pages 0 to 3 are valid,
        // and any other index throws IllegalArgumentException.
        return 4;
    }

    @Override
    public ApplyRecordsFragment getTabFragment(int page, Bundle bundle) {
        // Writes the tab's audit state into the caller's bundle before handing it to the fragment,
        // so any other keys already in that bundle go along with it. For example, page 2 stores
        // "2" under AUDIT_STATE.
        switch (page) {
            case 0:
                bundle.putString(AUDIT_STATE, TYPE_ALL); // 所有
                break;
            case 1:
                bundle.putString(AUDIT_STATE, TYPE_UNAUDITED); // 未审核
                break;
            case 2:
                bundle.putString(AUDIT_STATE, TYPE_AUDIT); // 审核中
                break;
            case 3:
                bundle.putString(AUDIT_STATE, TYPE_AUDITED); // 已审核
                break;
            default:
                throw new IllegalArgumentException();
        }

        return ListFragment.newInstance(bundle);
    }

    @Override
    public CharSequence getTabTitle(int page) {
        switch (page) {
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
        // The search page gets its own ListFragment, whose arguments sit under "params" with
        // AUDIT_STATE set to all. Search therefore covers every audit state whatever the current
        // tab, and the filter fields are not copied into it.
        Bundle bundle = new Bundle();

        Bundle params = new Bundle();
        params.putString(AUDIT_STATE, TYPE_ALL); // 所有

        bundle.putBundle("params", params);
        SearchProxyActivity.start(getContext(), ListFragment.class, "", bundle);
    }

    @Override
    public void showFilterDialog() {
        // 跳转到筛选页面
        startActivityForResult(OvertimeApplyRecordsFilterActivity.startIntent(getContext(), applyTime, overTime, status, reason), REQUEST_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_FILTER) {
            // A cancelled filter page, or one closed without data, leaves both the fields and the
            // query unchanged.
            if (data != null && resultCode == RESULT_OK) {

                applyTime = (TimeOption) data.getSerializableExtra(OvertimeApplyRecordsFilterActivity.EXTRA_APPLY_TIME);
                // A cleared time range becomes empty strings rather than keeping its old value, so
                // each submit replaces all four dates. A set range is sent as day-only yyyy-MM-dd
                // text built from the option's millisecond bounds.
                putParam(APPLY_START_TIME, applyTime != null ? FormHelper.format("yyyy-MM-dd", applyTime.beginTimeMills) : "");
                putParam(APPLY_END_TIME, applyTime != null ? FormHelper.format("yyyy-MM-dd", applyTime.endTimeMills) : "");

                overTime = (TimeOption) data.getSerializableExtra(OvertimeApplyRecordsFilterActivity.EXTRA_OVER_TIME);
                putParam(OVER_START_TIME, overTime != null ? FormHelper.format("yyyy-MM-dd", overTime.beginTimeMills) : "");
                putParam(OVER_END_TIME, overTime != null ? FormHelper.format("yyyy-MM-dd", overTime.endTimeMills) : "");

                reason = data.getStringExtra(OvertimeApplyRecordsFilterActivity.EXTRA_REASON);
                // The reason is put as returned. The filter page always sends the text box's
                // contents, so an empty box gives an empty string.
                putParam(REASON, reason);

                status = (CommonOption) data.getSerializableExtra(OvertimeApplyRecordsFilterActivity.EXTRA_STATUS);
                // The option's value is the server status code, for example "99" for the
                // failed-audit choice. No selection sends an empty string.
                putParam(STATUS, status != null ? status.value : "");

                flushAdapter();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds one tab's list. It renders OverTimeBean rows, builds its presenter from its argument
     * bundle, and reloads after a detail or form page returns RESULT_OK.
     */
    public static class ListFragment extends ApplyRecordsFragment<OverTimeBean> {

        public static final int REQUEST_DETAIL = 0x120;

        public static ListFragment newInstance(Bundle bundle) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<OverTimeBean>(getContext(), R.layout.layout_overtime_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, OverTimeBean item, int position) {
                    holder.delegate().setText(R.id.tv_apply_time, item.applyTime);
                    holder.delegate().setText(R.id.tv_unit, item.unitName);
                    holder.delegate().setText(R.id.tv_dept, item.orgName);
                    holder.delegate().setText(R.id.tv_time_lenght, item.timeLength);
                    holder.delegate().setText(R.id.tv_reason, item.reason);
                    // Shows the overtime span as "start 至 end", built from startTime and overTime.
                    holder.delegate().setText(R.id.tv_overtime_duration, String.format("%s 至 %s", item.startTime, item.overTime));

                    WorkFlowUtil.setAuditStatusView((RoundTextView) holder.getView(R.id.rtv_status), item.procInstState);
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean refresh, List<OverTimeBean> list) {
            super.onNotifyDataChange(refresh, list);

            CommonRecyclerAdapter<OverTimeBean> adapter = (CommonRecyclerAdapter<OverTimeBean>) getAdapter();
            // A refresh replaces the rows. Otherwise the list is a further page and is appended
            // after the existing rows.
            if (refresh) {
                adapter.clear();
            }

            adapter.appendData(list);
        }

        @Override
        public void onItemClick(RecyclerView parent, View itemView, int position) {
            CommonRecyclerAdapter<OverTimeBean> adapter = (CommonRecyclerAdapter<OverTimeBean>) getAdapter();
            OverTimeBean item = adapter.getItem(position);

            Intent intent;
            // Drafts reopen in the application form with the record id and work-item id. Every
            // other state opens the workflow detail page hosting OvertimeApplyDetailActivity.
            if (WorkFlowUtil.isDraftAuditStatus(item.procInstState)) {
                // 草稿
                intent = OvertimeApplyFormActivity.startIntent(getContext(), item.myId, item.wiId);
            } else {
                intent = WorkFlowDetailActivity.startIntent(getContext(), OvertimeApplyDetailActivity.class, item.myId, item.wiId);
            }

            if (intent != null) {
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        }

        @Override
        public ApplyRecordsPresenter createPresenter(Bundle bundle) {
            OvertimeApplyRecordsPresenter presenter = new OvertimeApplyRecordsPresenter();

            // Every filter key is copied. Keys missing from the bundle are put as null values, and
            // the presenter later passes those through HttpHelper.trimNulls.
            presenter.put(APPLY_END_TIME, bundle.getString(APPLY_END_TIME));
            presenter.put(APPLY_START_TIME, bundle.getString(APPLY_START_TIME));
            presenter.put(AUDIT_STATE, bundle.getString(AUDIT_STATE));
            presenter.put(DEPT_ID, bundle.getString(DEPT_ID));
            presenter.put(KEYWORD, bundle.getString(KEYWORD));
            presenter.put(OVER_END_TIME, bundle.getString(OVER_END_TIME));
            presenter.put(OVER_START_TIME, bundle.getString(OVER_START_TIME));
            presenter.put(REASON, bundle.getString(REASON));
            presenter.put(STATUS, bundle.getString(STATUS));

            return presenter;
        }

        @Override
        public void search(CharSequence keyword) {
            // Replaces only the keyword and keeps the other filter values the fragment was created
            // with, then reloads.
            getP().put(KEYWORD, keyword.toString());
            doRefresh();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == REQUEST_DETAIL) {
                // Only a RESULT_OK reloads the list. Leaving the detail or form page any other way
                // keeps the current rows.
                if (resultCode == RESULT_OK) {
                    // 刷新列表
                    doRefresh();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
