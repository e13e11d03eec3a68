/*
 * Lists missed-meal applications in four tabs, one per audit state, and lets the user narrow them
 * through a separate filter screen or a keyword search. Each tab is a ListFragment whose arguments
 * carry the audit state plus any filter values. createPresenter copies those arguments into a
 * MissMealRecordsPresenter, which turns them into request parameters. Filter choices come back
 * through onActivityResult and are kept in fields, so the filter screen reopens with them
 * selected; they are also pushed as parameters before flushAdapter is called. Returning from an
 * opened item with RESULT_OK reloads that tab's list.
 */
package cn.sydavo.xmgh.project.view.apply.meal.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealBean;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsFragment;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class MissMealRecordsActivity extends ApplyRecordsActivity {
    /**
     * Audit-state codes sent as the auditState parameter. Tab 0 uses TYPE_ALL, and tabs 1 to 3 use
     * UNAUDITED, AUDIT and AUDITED in that order.
     */
    public static final String TYPE_ALL = "4";//全部
    public static final String TYPE_UNAUDITED = "1";//未审核
    public static final String TYPE_AUDIT = "2";//审核中
    public static final String TYPE_AUDITED = "3";//已审核
    /**
     * These key constants are shared by the bundle arguments, ListFragment.createPresenter and the
     * string literals read in MissMealRecordsPresenter.provider. Changing one value means changing
     * the matching literal there too.
     */
    public static final String AUDIT_STATE = "auditState";
    public static final String APPLY_START_TIME = "APPLY_START_TIME";
    public static final String APPLY_END_TIME = "APPLY_END_TIME";
    public static final String STATUS = "STATUS";     //审核状态
    public static final String APPLY_MONTH = "APPLY_MONTH";     //申请月份
    public static final String KEYWORD = "KEYWORD";     //关键字搜索
    public static final String REASON = "REASON";     //申请事由
    public static final String DEPT_ID = "org_id";

    public static void start(Context context) {
        Intent intent = new Intent(context, MissMealRecordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public int getTabCount() {
        // Must agree with the cases handled in getTabFragment and getTabTitle, which both throw
        // for any position outside 0 to 3.
        return 4;
    }

    @Override
    public ApplyRecordsFragment getTabFragment(int position, Bundle bundle) {
        // The bundle passed in is filled in place with this tab's audit state before it becomes
        // the fragment's arguments. For example, position 2 stores "2" (TYPE_AUDIT) under
        // auditState.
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
    public void toSearchPage() {
        Bundle bundle = new Bundle();
        // Only auditState, set to TYPE_ALL, goes into the nested "params" bundle. None of the
        // filter fields held by this activity are added.
        Bundle crtBundle = new Bundle();
        crtBundle.putString(AUDIT_STATE, TYPE_ALL);
        bundle.putBundle("params", crtBundle);
        SearchProxyActivity.start(getContext(), ListFragment.class, "", bundle);
    }

    /**
     * Last choices returned by the filter screen. They are null until the first submit, and
     * showFilterDialog hands them back so the screen opens with them selected.
     */
    TimeOption applyTimeOption;
    CommonOption statusOption;
    CommonOption applyMonthOption;
    String reason;

    @Override
    public void showFilterDialog() {
        startActivityForResult(MissMealRecordsFilterActivity.startIntent(getContext(), applyTimeOption, statusOption, applyMonthOption, reason), REQUEST_FILTER);
    }

    /**
     * Request code that lets onActivityResult pick out the filter result; any other code goes to
     * the superclass.
     */
    public static final int REQUEST_FILTER = 592;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_FILTER) {
            // A cancelled or empty result leaves the stored options and parameters unchanged.
            if (data == null || resultCode != Activity.RESULT_OK) {
                return;
            }
            applyTimeOption = (TimeOption) data.getSerializableExtra(MissMealRecordsFilterActivity.EXTRA_APPLY_TIME);
            // Dates are sent as yyyy-MM-dd strings. With no time option, both bounds become empty
            // strings instead of keeping an older value.
            putParam(APPLY_START_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.beginTimeMills) : "");
            putParam(APPLY_END_TIME, applyTimeOption != null ? FormHelper.format("yyyy-MM-dd", applyTimeOption.endTimeMills) : "");
            reason = data.getStringExtra(MissMealRecordsFilterActivity.EXTRA_REASON);
            // Unlike the other three values, reason is put exactly as returned, with no
            // empty-string fallback.
            putParam(REASON, reason);
            statusOption = (CommonOption) data.getSerializableExtra(MissMealRecordsFilterActivity.EXTRA_STATUS);
            putParam(STATUS, statusOption != null ? statusOption.value : "");
            applyMonthOption = (CommonOption) data.getSerializableExtra(MissMealRecordsFilterActivity.EXTRA_APPLY_MONTH);
            putParam(APPLY_MONTH, applyMonthOption != null ? applyMonthOption.value : "");
            // Comes only after all four parameters have been put.
            flushAdapter();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One tab's list of MissMealBean rows. Its presenter, adapter and keyword belong to this
     * fragment instance.
     */
    public static class ListFragment extends ApplyRecordsFragment<MissMealBean> {
        /**
         * Request code for the form or detail screen opened from a row; handled in
         * onActivityResult below.
         */
        public static final int REQUEST_DETAIL = 288;

        public static ListFragment newInstance(Bundle bundle) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
            CommonRecyclerAdapter<MissMealBean> adapter = (CommonRecyclerAdapter<MissMealBean>) getAdapter();
            MissMealBean bean = adapter.getItem(position);
            Intent intent;
            // Drafts open the apply form; every other state opens the workflow detail screen. Both
            // are keyed by myId and wiId.
            if (WorkFlowUtil.isDraftAuditStatus(bean.procInstState)) {//草稿
                intent = MissMealApplyFormActivity.startIntent(getContext(), bean.myId, bean.wiId);
            } else {
                intent = WorkFlowDetailActivity.startIntent(getContext(), MissMealDetailActivity.class, bean.myId, bean.wiId);
            }
            // If the start helper returns no intent, nothing is opened.
            if (intent != null) {
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<MissMealBean>(getContext(), R.layout.layout_miss_meal_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, MissMealBean data, int position) {
                    // Badge styling depends on the same procInstState that decides the draft
                    // branch in onItemClick.
                    WorkFlowUtil.setAuditStatusView((RoundTextView) holder.getView(R.id.rtv_status), data.procInstState);
                    holder.delegate().setText(R.id.tv_name, data.userName);
                    holder.delegate().setText(R.id.tv_unit, data.unitName);
                    holder.delegate().setText(R.id.tv_dept, data.orgName);
                    holder.delegate().setText(R.id.tv_apply_month, data.applyMonth);
                    holder.delegate().setText(R.id.tv_overtime_time, data.overTime);
                    // The reason text is cleared first because rows are recycled and appendText
                    // adds to existing text. Two entries give 【t1】【r1】、【t2】【r2】, with the
                    // separator only between items.
                    holder.delegate().setText(R.id.tv_overtime_reason, "");
                    if (data.attachList != null) {
                        for (int i = 0; i < data.attachList.size(); i++) {
                            MissMealBean.OverTimeInfo overTimeInfo = data.attachList.get(i);
                            if (i != 0) {
                                holder.delegate().appendText(R.id.tv_overtime_reason, "、");
                            }
                            holder.delegate().appendText(R.id.tv_overtime_reason, String.format("【%s】【%s】", overTimeInfo.overTime, overTimeInfo.reason));
                        }
                    }
                    holder.delegate().setText(R.id.tv_miss_number, data.missDinnerNumber);
                    holder.delegate().setText(R.id.tv_compensated_number, data.compensatedLeaveNumber);
                    holder.delegate().setText(R.id.tv_count_miss_dinner, data.countMissDinner);
                }
            };
        }

        @Override
        public void onNotifyDataChange(boolean isRefresh, List<MissMealBean> data) {
            super.onNotifyDataChange(isRefresh, data);
            CommonRecyclerAdapter<MissMealBean> adapter = (CommonRecyclerAdapter<MissMealBean>) getAdapter();
            // A refresh replaces the rows; otherwise the new page is appended after the existing
            // ones.
            if (isRefresh) {
                adapter.clear();
            }
            adapter.appendData(data);
        }

        @Override
        public ApplyRecordsPresenter<MissMealBean> createPresenter(Bundle arguments) {
            MissMealRecordsPresenter presenter = new MissMealRecordsPresenter();
            presenter.put(AUDIT_STATE, arguments.getString(AUDIT_STATE));
            presenter.put(APPLY_END_TIME, arguments.getString(APPLY_END_TIME));
            presenter.put(APPLY_MONTH, arguments.getString(APPLY_MONTH));
            presenter.put(APPLY_START_TIME, arguments.getString(APPLY_START_TIME));
            presenter.put(DEPT_ID, arguments.getString(DEPT_ID));
            presenter.put(STATUS, arguments.getString(STATUS));
            presenter.put(REASON, arguments.getString(REASON));
            presenter.put(KEYWORD, arguments.getString(KEYWORD));
            return presenter;
        }

        @Override
        public void search(CharSequence query) {
            // The keyword is set only on this fragment's presenter, and doRefresh then reloads
            // with it.
            getP().put(KEYWORD, query.toString());
            doRefresh();
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // REQUEST_DETAIL results are consumed here even when not RESULT_OK, but only RESULT_OK
            // triggers a reload.
            if (requestCode == REQUEST_DETAIL) {
                if (resultCode == Activity.RESULT_OK) {
                    doRefresh();
                }
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
