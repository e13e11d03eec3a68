/*
 * Displays the user's current company, job and list of organisations, marking the current one.
 * JobInfoPresenter loads a UserBean, which arrives in onNotifyDataChange to fill the two
 * ItemEditViews and the adapter. Each row compares its orgId with the presenter's current org id
 * to decide whether its tv_info label shows. initData builds the list before calling doRefresh.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;

public class JobInfoActivity extends EvToolbarActivity<JobInfoPresenter, UserBean> {

	public static void start(Context activity) {
		activity.startActivity(new Intent(activity, JobInfoActivity.class));
	}

	@Override
	public void onNotifyDataChange(UserBean obtainData) {
		ievCpy.setItem(obtainData.currentBigOrgName, obtainData.currentBigOrgName);
		ievJob.setItem(obtainData.jobCode, obtainData.job);
		adapter.setData(obtainData.oaOrg);
	}

	@Override
	public JobInfoPresenter createPresenter() {
		return new JobInfoPresenter();
	}

	@NonNull
	@Override
	public EvContract.V.Config getConfig() {
		return super.getConfig().newBuilder()
			.setContentView(R.layout.activity_job_info)
			.build();
	}

	@BindView(R.id.iev_cpy)
	ItemEditView ievCpy;
	@BindView(R.id.iev_job)
	ItemEditView ievJob;
	@BindView(R.id.recycler)
	RecyclerView recyclerView;
	/**
	 * Created in initData and filled in onNotifyDataChange, so it has to exist before any data
	 * arrives.
	 */
	CommonRecyclerAdapter<UserBean.OrgBean> adapter;

	@Override
	public void initData(Bundle savedInstanceState) {
		// Vertical scrolling is turned off in the layout manager, so the list does not scroll by
		// itself.
		recyclerView.setLayoutManager(new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		recyclerView.setAdapter(adapter = new CommonRecyclerAdapter<UserBean.OrgBean>(this, R.layout.layout_mine_job_department_item) {
			@Override
			protected void convert(ViewHolder holder, UserBean.OrgBean item, int position) {
				holder.delegate().setText(R.id.tv_title, item.orgName);
				// Only the row whose orgId equals the presenter's current org id shows tv_info;
				// TextUtils.equals treats two nulls as equal, and before a user loads the current
				// id is "".
				holder.delegate().setVisible(R.id.tv_info, TextUtils.equals(item.orgId, getP().getCurrentOrgId()));
			}
		});

		// Called last, so the adapter assigned above exists by the time loaded data reaches
		// onNotifyDataChange.
		doRefresh();

	}
}
