/*
 * Lists errand applications in four tabs, each a ListFragment whose bundle carries its own
 * audit_state value. The filter button opens ErrandApplyRecordsFilterActivity with the last
 * selections. Its result is written back through putParam and applied with flushAdapter. Search
 * opens a proxy page that reuses ListFragment. Tapping a row opens the editable form for drafts or
 * the detail page otherwise, and the list reloads when that page returns RESULT_OK.
 */
package cn.sydavo.xmgh.project.view.apply.errand.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.ErrandBean;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsFragment;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class ErrandApplyRecordsActivity extends ApplyRecordsActivity {
    /**
     * These are the audit_state values that getTabFragment puts in the bundles for tabs 0 to 3.
     */
    public static final String TYPE_ALL = "";
    public static final String TYPE_UNAUDITED = "1";
    public static final String TYPE_AUDIT = "2";
    public static final String TYPE_AUDITED = "3";



    /**
     * Only this request code is handled here; any other goes to super.onActivityResult.
     */
    public static final int REQUEST_FILTER = 0x250;

    /**
     * 请求参数,用于列表页面
     */
    public static final String DEPT_ID = "org_id";
    public static final String AUDIT_STATE = "audit_state";
    public static final String KEYWORD = "keyWord";
    public static final String STATUS = "status";
    public static final String REASON = "reason";
    public static final String OVER_START_TIME = "over_start_time";
    public static final String OVER_END_TIME = "over_end_time";
    public static final String APPLY_START_TIME = "apply_start_time";
    public static final String APPLY_END_TIME = "apply_end_time";

    /**
     * These fields hold the last filter result so showFilterDialog can reopen the filter screen
     * with the same selections.
     */
    CommonOption status;
    String reason;
    TimeOption applyTime;
    TimeOption overTime;

    public static void start(Context context) {
        Intent starter = new Intent(context, ErrandApplyRecordsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getTabCount() {
        // This count must match the cases in getTabTitle and getTabFragment. Both throw
        // IllegalArgumentException for any position outside 0 to 3.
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
                return  "审核中";
            case 3:
                return "已审核";
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public ApplyRecordsFragment getTabFragment(int position, Bundle bundle) {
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
        // The bundle arrives from the base class with whatever keys it already holds.
        // createPresenter later copies each known key out of it.
        return ListFragment.newInstance(bundle);
    }

    @Override
    public void toSearchPage() {
        Bundle bundle = new Bundle();
        // The search page gets the ListFragment class and a nested "params" bundle whose
        // audit_state is TYPE_ALL, the same value as the first tab.
        Bundle params = new Bundle();
        params.putString(AUDIT_STATE, TYPE_ALL);
        bundle.putBundle("params", params);
        SearchProxyActivity.start(getContext(), ListFragment.class,"", bundle);
    }

    @Override
    public void showFilterDialog() {
        // The current selections, which may be null on first use, go to the filter screen so it
        // can show them.
        startActivityForResult(ErrandApplyRecordsFilterActivity.startIntent(getContext(),applyTime,overTime,status,reason),REQUEST_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode==REQUEST_FILTER) {
            // A cancelled filter or a missing result leaves the fields and request params
            // untouched.
            if (data!=null&&resultCode==RESULT_OK) {
                applyTime = (TimeOption) data.getSerializableExtra(ErrandApplyRecordsFilterActivity.EXTRA_APPLY_TIME);
                // A null option clears both bounds to "". Otherwise each bound's millis are
                // formatted as yyyy-MM-dd, so both ends carry day precision only.
                putParam(APPLY_START_TIME, applyTime != null ? FormHelper.format("yyyy-MM-dd", applyTime.beginTimeMills) : "");
                putParam(APPLY_END_TIME, applyTime != null ? FormHelper.format("yyyy-MM-dd", applyTime.endTimeMills) : "");

                overTime = (TimeOption) data.getSerializableExtra(ErrandApplyRecordsFilterActivity.EXTRA_OVER_TIME);
                putParam(OVER_START_TIME, overTime != null ? FormHelper.format("yyyy-MM-dd", overTime.beginTimeMills) : "");
                putParam(OVER_END_TIME, overTime != null ? FormHelper.format("yyyy-MM-dd", overTime.endTimeMills) : "");



                reason = data.getStringExtra(ErrandApplyRecordsFilterActivity.EXTRA_REASON);
                // The reason is stored and sent as returned. The filter screen always returns a
                // string, possibly empty.
                putParam(REASON, reason);

                status = (CommonOption) data.getSerializableExtra(ErrandApplyRecordsFilterActivity.EXTRA_STATUS);
                putParam(STATUS, status!=null?status.value:"");

                // The list is reloaded only after all four filters are written, so it uses one
                // consistent set of params.
                flushAdapter();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class ListFragment extends ApplyRecordsFragment<ErrandBean> {
        public static final int REQUEST_DETAIL = 0x120;
        public static ListFragment newInstance(Bundle bundle) {
            ListFragment fragment = new ListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void search(CharSequence keyWord) {
            // The keyword replaces any earlier one in the presenter before the refresh. A null
            // keyWord would throw here.
            getP().put(KEYWORD, keyWord.toString());
            doRefresh();
        }

        @Override
        public ApplyRecordsPresenter<ErrandBean> createPresenter(Bundle bundle) {
            // Every parameter key is copied from the bundle. Bundle.getString gives null for any
            // key the bundle lacks, such as the filter keys on a plain tab.
            ErrandApplyRecordsPresenter errandApplyRecordsPresenter = new ErrandApplyRecordsPresenter();
            errandApplyRecordsPresenter.put(DEPT_ID, bundle.getString(DEPT_ID));
            errandApplyRecordsPresenter.put(AUDIT_STATE, bundle.getString(AUDIT_STATE));
            errandApplyRecordsPresenter.put(KEYWORD, bundle.getString(KEYWORD));
            errandApplyRecordsPresenter.put(STATUS, bundle.getString(STATUS));
            errandApplyRecordsPresenter.put(REASON, bundle.getString(REASON));
            errandApplyRecordsPresenter.put(OVER_START_TIME, bundle.getString(OVER_START_TIME));
            errandApplyRecordsPresenter.put(OVER_END_TIME, bundle.getString(OVER_END_TIME));
            errandApplyRecordsPresenter.put(APPLY_START_TIME, bundle.getString(APPLY_START_TIME));
            errandApplyRecordsPresenter.put(APPLY_END_TIME, bundle.getString(APPLY_END_TIME));
            return errandApplyRecordsPresenter;
        }

        @Override
        public void onNotifyDataChange(boolean clear, List<ErrandBean> list) {
            // When clear is true, the new page replaces the rows. Otherwise it is appended after
            // the existing ones.
            super.onNotifyDataChange(clear, list);
            CommonRecyclerAdapter<ErrandBean> adapter = (CommonRecyclerAdapter<ErrandBean>) getAdapter();
            if (clear) {
                adapter.clear();
            }
            adapter.appendData(list);
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<ErrandBean>(getContext(), R.layout.layout_travel_apply_record_item) {
                @Override
                protected void convert(ViewHolder holder, ErrandBean errandBean, int position) {
                    RoundTextView rtvStatus = (RoundTextView) holder.getView(R.id.rtv_status);
                    // The status badge is styled from procInstState by WorkFlowUtil.
                    WorkFlowUtil.setAuditStatusView(rtvStatus, errandBean.procInstState);

                    holder.delegate().setText(R.id.tv_apply_time, errandBean.applyTime);
                    holder.delegate().setText(R.id.tv_unit, errandBean.unitName);
                    holder.delegate().setText(R.id.tv_dept, errandBean.orgName);
                    holder.delegate().setText(R.id.tv_dest, errandBean.goPlace);
                    holder.delegate().setText(R.id.tv_days, errandBean.dayLength);
                    holder.delegate().setText(R.id.tv_b_gang, errandBean.bPerson);
                    holder.delegate().setText(R.id.tv_reason, errandBean.reason);
                    // The duration is shown as start and end joined by the literal "至", for
                    // example "a 至 b".
                    holder.delegate().setText(R.id.tv_errand_duration, String.format("%s 至 %s",errandBean.startTime,errandBean.overTime));
                }
            };
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View view, int position) {
            CommonRecyclerAdapter<ErrandBean> adapter = (CommonRecyclerAdapter<ErrandBean>) getAdapter();
            ErrandBean bean = adapter.getItem(position);

            Intent intent = null;
            // Drafts open the editable form so they can be finished; every other state opens the
            // read-only workflow detail.
            if (WorkFlowUtil.isDraftAuditStatus(bean.procInstState)) {
               intent= ErrandApplyFormActivity.startIntent(getContext(),bean.myId,bean.wiId);
            } else {
               intent= WorkFlowDetailActivity.startIntent(getContext(), ErrandApplyDetailActivity.class,bean.myId,bean.wiId);
            }

            if (intent!=null) {
                startActivityForResult(intent,REQUEST_DETAIL);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode==REQUEST_DETAIL) {
                // Only RESULT_OK reloads the list; any other result leaves it as it was.
                if (resultCode==RESULT_OK) {
                    doRefresh();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
