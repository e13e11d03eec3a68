/*
 * Shows outing applications as a four-tab list, one tab per audit state, with a search page and a
 * filter screen. Each tab is a ListFragment whose arguments Bundle carries AUDIT_STATE, and
 * OutingApplyRecordsPresenter reads that Bundle to build each page request. Filter choices come
 * back from OutingApplyRecordsFilterActivity through onActivityResult. They are kept in fields so
 * the next filter screen opens pre-filled, and they are turned into request parameters before the
 * list is flushed. Tapping a row opens an editable form for drafts or a read-only detail page
 * otherwise, and a successful result refreshes the list.
 */
package cn.sydavo.xmgh.project.view.apply.outing.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.GoOutBean;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsFragment;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class OutingApplyRecordsActivity extends ApplyRecordsActivity {

	// 审核状态：""全部，1未审核，2审核中，3已审核
	public final static String TYPE_ALL = "";
	public final static String TYPE_UNAUDITED = "1";
	public final static String TYPE_AUDIT = "2";
	public final static String TYPE_AUDITED = "3";

	/**
	 * DEPT_ID maps to "org_id", unlike the other keys whose string equals the constant's name, so
	 * anything reading the department id must use this constant rather than the literal name.
	 */
	public static final String KEYWORD = "KEYWORD", AUDIT_STATE = "AUDIT_STATE", DEPT_ID = "org_id";

	public static final String APPLY_START_TIME = "APPLY_START_TIME", APPLY_END_TIME = "APPLY_END_TIME",
			    OVER_START_TIME = "OVER_START_TIME", OVER_END_TIME = "OVER_END_TIME", REASON = "REASON", STATUS = "STATUS";

	/**
	 * Needs no extras, because each tab supplies its own audit state through getTabFragment.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, OutingApplyRecordsActivity.class));
	}

	@Override
	public int getTabCount() {
		// Must match the cases handled in getTabTitle and getTabFragment (0 to 3); a larger count
		// makes both throw IllegalArgumentException.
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
	public ApplyRecordsFragment getTabFragment(int position, Bundle bundle) {
		// Position selects the audit state placed in the shared bundle, e.g. position 2 stores
		// TYPE_AUDIT ("2") under AUDIT_STATE before the fragment is built.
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
		// The bundle becomes the fragment's arguments, which createPresenter later passes to
		// OutingApplyRecordsPresenter.
		return ListFragment.newInstance(bundle);
	}

	/**
	 * Last filter choices; they survive between filter screens so showFilterDialog can send them
	 * back as the current selection.
	 */
	TimeOption applyTime, overTime;
	String reason;
	CommonOption status;

	@Override
	public void toSearchPage() {
		// The search page receives the fragment class plus a nested "params" bundle fixing
		// AUDIT_STATE to TYPE_ALL, so searches cover every audit state rather than the current
		// tab's.
		Bundle extra = new Bundle();
		Bundle params = new Bundle();
		params.putString(AUDIT_STATE, TYPE_ALL);
		extra.putBundle("params", params);
		SearchProxyActivity.start(getContext(), ListFragment.class, "", extra);
	}

	/**
	 * Request code that onActivityResult uses to tell a filter result from other results.
	 */
	public final static int REQUEST_FILTER = 0x250;

	@Override
	public void showFilterDialog() {
		// The current selections, any of which may be null, are passed so the filter screen opens
		// showing them.
		startActivityForResult(OutingApplyRecordsFilterActivity.startIntent(getContext(), applyTime, overTime, status, reason),
				REQUEST_FILTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		switch (requestCode) {
			case REQUEST_FILTER:
				// A cancelled screen or a missing Intent leaves both the stored filters and the
				// parameters unchanged.
				if (data != null && resultCode == Activity.RESULT_OK) {
					applyTime = (TimeOption)data.getSerializableExtra(OutingApplyRecordsFilterActivity.EXTRA_APPLY_TIME);
					// A null TimeOption clears both bounds to ""; otherwise the begin and end
					// millis become day strings in yyyy-MM-dd form, and the time of day is
					// dropped.
					putParam(APPLY_START_TIME, applyTime != null ? FormHelper.format("yyyy-MM-dd", applyTime.beginTimeMills) : "");
					putParam(APPLY_END_TIME, applyTime != null ? FormHelper.format("yyyy-MM-dd", applyTime.endTimeMills) : "");
					overTime = (TimeOption)data.getSerializableExtra(OutingApplyRecordsFilterActivity.EXTRA_OVER_TIME);
					putParam(OVER_START_TIME, overTime != null ? FormHelper.format("yyyy-MM-dd", overTime.beginTimeMills) : "");
					putParam(OVER_END_TIME, overTime != null ? FormHelper.format("yyyy-MM-dd", overTime.endTimeMills) : "");
					reason = data.getStringExtra(OutingApplyRecordsFilterActivity.EXTRA_REASON);
					// The reason text goes in as returned, and may be null if the extra is absent.
					putParam(REASON, reason);
					status = (CommonOption)data.getSerializableExtra(OutingApplyRecordsFilterActivity.EXTRA_STATUS);
					// The option's value string, not its label, becomes the STATUS parameter.
					putParam(STATUS, status != null ? status.value : "");
					// Runs only after every parameter has been set, so the reload uses the whole
					// new filter set.
					flushAdapter();
				}
				break;
			default:
				// Other request codes go to the base class untouched.
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * One tab's page, or the search page's list; it loads GoOutBean pages through the presenter
	 * and renders them with a CommonRecyclerAdapter.
	 */
	public static class ListFragment extends ApplyRecordsFragment<GoOutBean> {

		public static ListFragment newInstance(Bundle bundle) {
			ListFragment fragment = new ListFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public ApplyRecordsPresenter<GoOutBean> createPresenter(Bundle arguments) {
			// The presenter keeps this same arguments Bundle and reads its query keys on every
			// page load.
			return new OutingApplyRecordsPresenter(arguments);
		}

		@Override
		protected RecyclerView.Adapter createAdapter() {
			return new CommonRecyclerAdapter<GoOutBean>(getContext(), R.layout.layout_outing_apply_record_item) {
				@Override
				protected void convert(ViewHolder holder, GoOutBean data, int position) {
					holder.delegate().setText(R.id.tv_apply_time, data.applyTime);
					holder.delegate().setText(R.id.tv_unit, data.unitName);
					holder.delegate().setText(R.id.tv_dept, data.orgName);
					holder.delegate().setText(R.id.tv_time_lenght, data.timeLength);
					holder.delegate().setText(R.id.tv_reason, data.reason);
					// Start and end are joined with "至", e.g. startTime "A" and overTime "B" show
					// as "A 至 B".
					holder.delegate().setText(R.id.tv_out_duration, String.format("%s 至 %s", data.startTime, data.overTime));
					RoundTextView statusView = holder.getView(R.id.rtv_status);
					// The status chip's look is chosen by WorkFlowUtil from procInstState.
					WorkFlowUtil.setAuditStatusView(statusView, data.procInstState);
				}
			};
		}

		@Override
		public void onNotifyDataChange(boolean isRefresh, List<GoOutBean> pageData) {
			super.onNotifyDataChange(isRefresh, pageData);
			// The cast holds because createAdapter returns a CommonRecyclerAdapter<GoOutBean>.
			CommonRecyclerAdapter<GoOutBean> adapter = (CommonRecyclerAdapter<GoOutBean>)getAdapter();
			// When isRefresh is true the rows are replaced by pageData; otherwise pageData is added
			// after the existing rows.
			if (isRefresh) {
				adapter.clear();
			}
			adapter.appendData(pageData);
		}

		/**
		 * Request code for the form and detail pages opened from a row; a RESULT_OK from either
		 * reloads the list.
		 */
		public final static int REQUEST_DETAIL = 0x120;

		@Override
		public void onItemClick(RecyclerView parent, View itemView, int position) {
			GoOutBean item = ((CommonRecyclerAdapter<GoOutBean>)getAdapter()).getItem(position);
			Intent intent = null;
			// Draft items open the editable form; all other states open the workflow detail page,
			// both keyed by myId and wiId.
			if (WorkFlowUtil.isDraftAuditStatus(item.procInstState)) {
				intent = OutingApplyFormActivity.startIntent(getContext(), item.myId, item.wiId);
			} else {
				intent = WorkFlowDetailActivity.startIntent(getContext(), OutingApplyDetailActivity.class, item.myId, item.wiId);
			}
			if (intent != null) {
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		}

		@Override
		public void search(CharSequence text) {
			// The typed text is not read here; the list just reloads through the presenter.
			doRefresh();
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
			switch (requestCode) {
				case REQUEST_DETAIL:
					if (resultCode == Activity.RESULT_OK) {
						doRefresh();
					}
					break;
				default:
					super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
