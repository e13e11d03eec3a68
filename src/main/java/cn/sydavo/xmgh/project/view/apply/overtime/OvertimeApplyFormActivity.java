/*
 * Edits, saves and submits an overtime application form. The screen is opened with a myId and wiId
 * in its intent extras, which createPresenter reads to build the presenter. When data arrives,
 * fillFormView shows it and onNotifyDataChange fetches the overtime rule that decides how day
 * counts are validated and recalculated. Save and submit read the fields back through
 * loadFromFormView into a string map. After a submit, the submit-flow screen reports back through
 * onActivityResult, which deletes the draft before closing.
 */
package cn.sydavo.xmgh.project.view.apply.overtime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OverTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.overtime.OvertimeRuleBean;
import cn.sydavo.xmgh.project.utils.RegexUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.record.OvertimeApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

import java.util.HashMap;
import java.util.Map;

public class OvertimeApplyFormActivity extends ApplyFormActivity<OvertimeApplyFormPresenter, OverTimeBean> {
	public static final String EXTRA_MY_ID = "myid";
	public static final String EXTRA_WIID = "wiid";
	/**
	 * Request code for the submit-flow screen; onActivityResult matches it to run the draft
	 * cleanup.
	 */
	private static final int REQUEST_SUBMIT = 0x95;

	@BindView(R.id.iv_formId)
	ItemView ivFormId;
	@BindView(R.id.iv_wiId)
	ItemView ivWiId;
	@BindView(R.id.iv_userId)
	ItemView ivUserId;
	@BindView(R.id.iv_userName)
	ItemView ivUserName;
	@BindView(R.id.iv_createTime)
	ItemView ivCreateTime;
	@BindView(R.id.iv_applyTime)
	ItemView ivApplyTime;
	@BindView(R.id.iev_org)
	ItemEditView ievOrg;
	@BindView(R.id.iev_time_length)
	ItemEditView ievTimeLength;
	@BindView(R.id.iev_days)
	ItemEditView ievDays;
	@BindView(R.id.iav_reason)
	ItemAreaView iavReason;
	@BindView(R.id.iv_myId)
	ItemView ivMyId;
	@BindView(R.id.iov_begin)
	ItemOptionView iovBegin;
	@BindView(R.id.iov_end)
	ItemOptionView iovEnd;
	@BindView(R.id.iv_orgId)
	ItemView ivOrgId;
	@BindView(R.id.iv_overtimeData)
	ItemView ivOvertimeData;

	//region 入口
	public static void start(Context context, String myId, String wiId) {
		context.startActivity(startIntent(context, myId, wiId));
	}

	public static Intent startIntent(Context context, String myId, String wiId) {
		Intent intent = new Intent(context, OvertimeApplyFormActivity.class);
		// The ids travel as string extras under EXTRA_MY_ID and EXTRA_WIID; createPresenter reads
		// them back under the same keys.
		intent.putExtra(EXTRA_MY_ID, myId);
		intent.putExtra(EXTRA_WIID, wiId);
		return intent;
	}

	/**
	 * Copies a caller-built bundle as extras, so it must use the EXTRA_ keys for createPresenter
	 * to find the ids.
	 */
	public static void start(Context context, Bundle intentBundle) {
		Intent intent = new Intent(context, OvertimeApplyFormActivity.class);
		intent.putExtras(intentBundle);
		context.startActivity(intent);
	}
	//endregion

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		canUploadAttr(false);
		// The begin time passes when empty. Otherwise it must be strictly later than the synced
		// current time and, once an end is chosen, not later than the end. Example: begin 09:00
		// with end 08:00 on the same day fails, while a begin equal to the end passes.
		iovBegin.addVerifier(new ItemView.Verifier() {
			@NonNull
			@Override
			public VerifyResult verify(ItemView view, Item item) {
				Item endItem = iovEnd.getItem();
				if (item.isEmpty()) return VerifyResult.success();
				long begin = FormHelper.parse("yyyy-MM-dd HH:mm:ss", item.value);
				if (begin <= TimeSyncUtil.currentTimeMillis())
					return VerifyResult.failure("申请加班的时间不应早于当前时间");

				if (endItem.isEmpty()) return VerifyResult.success();

				long end = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endItem.value);
				if (begin > end)
					return VerifyResult.failure("开始时间不应晚于结束时间");
				return VerifyResult.success();
			}
		});
		// The end check only compares against begin and is skipped until both are set; the
		// not-in-the-past rule lives only in the begin verifier.
		iovEnd.addVerifier(new ItemView.Verifier() {
			@NonNull
			@Override
			public VerifyResult verify(ItemView view, Item item) {
				Item beginItem = iovBegin.getItem();
				if (beginItem.isEmpty() || item.isEmpty())
					return VerifyResult.success();

				long begin = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginItem.value);
				long end = FormHelper.parse("yyyy-MM-dd HH:mm:ss", item.value);
				if (begin > end)
					return VerifyResult.failure("结束时间不应早于开始时间");
				return VerifyResult.success();
			}
		});
	}

	@Override
	public View getFormView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.activity_extrawork_apply, getViewContainer(), false);
	}

	/**
	 * 删除草稿
	 */
	@Override
	public void doDeleteForm() {
		// Deletion is confirmed in a dialog first. The request uses the formId and wiId items, and
		// RESULT_OK is set and the screen closed only in onSuccess.
		new CustomDialog.Builder(getContext())
				.setTitle("提示")
				.setMessage("确定要删除草稿吗?")
				.setNegativeButton("取消", null)
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String formId = ivFormId.getItem().value;
						String wiId = ivWiId.getItem().value;
						getP().delete(formId, wiId, new LoadingStatusCallback<String>(getContext()) {
							@Override
							public void onSuccess(String data) {
								setResult(RESULT_OK);
								ToastUtil.showToast("删除草稿成功");
								finish();
							}
						});
					}
				}).show();
	}

	@Override
	public void toRecordPage() {
		OvertimeApplyRecordsActivity.start(getContext());
	}

	@Override
	public void toWorkflowChartPage() {
		String wiId = ivWiId.getItem().value;
		// Uses the wiId held in the form, which save or submit may have replaced with the value
		// the server returned.
		WorkFlowUtil.toFlowChatPage(getContext(), "加班申请", wiId);
	}

	@Override
	public void onNotifyDataChange(OverTimeBean data) {
		super.onNotifyDataChange(data);
		// The overtime rule is fetched on each data change. A failure shows a non-cancelable
		// dialog whose only button closes the screen, so the form is not left open without the
		// rule.
		getP().checkValid(new SimpleStatusCallback<OvertimeRuleBean>() {
			@Override
			public void onSuccess(OvertimeRuleBean data) {
				// With no rule returned, neither the day verifier nor the automatic calculation is
				// installed.
				if (data == null) return;
				// isMinOvertimeUnit equal to "1" enables half-day validation here; the same flag
				// is also passed to the day calculation below.
				if (TextUtils.equals("1", data.isMinOvertimeUnit)) {
					ievDays.addVerifier(new ItemView.Verifier() {
						@NonNull
						@Override
						public VerifyResult verify(ItemView view, Item item) {
							if (item.isEmpty()) return VerifyResult.success();
							// Accepts whole numbers without a leading zero and values ending in .0
							// or .5, such as "2", "2.5" or "0.5"; "1.3" is rejected.
							boolean valid = RegexUtil.isMatch("^[1-9]\\d*\\.[05]$|0\\.[5]$|^[1-9]\\d*$", item.value);
							if (!valid) return VerifyResult.failure("天数最小单位为0.5天~");
							return VerifyResult.success();
						}
					});
				}

				// One listener serves both pickers. When either picker changes and both are set,
				// the days and hours fields are recomputed from the two parsed times and
				// overwritten, replacing any hand-typed values.
				ItemView.OnItemChangeListener listener = new ItemView.OnItemChangeListener() {
					@Override
					public void onItemChange(ItemView view, Item item) {
						Item beginItem = iovBegin.getItem();
						Item endItem = iovEnd.getItem();
						if (beginItem.isEmpty() || endItem.isEmpty()) return;
						long begin = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginItem.value);
						long end = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endItem.value);

						String day = FormHelper.calcDayDiffHour(begin, end, TextUtils.equals("1", data.isMinOvertimeUnit));
						ievDays.setItemSilent(day, "");

						String hour = FormHelper.calcHourDiff(begin, end);
						ievTimeLength.setItemSilent(hour, "");
					}
				};
				iovBegin.addOnItemChangeListener(listener);
				iovEnd.addOnItemChangeListener(listener);
			}

			@Override
			public void onFail(CharSequence msg, Throwable err) {
				new CustomDialog.Builder(getContext())
						.setTitle("提示")
						.setMessage(String.valueOf(msg))
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();
			}
		});
	}

	@Override
	public void fillFormView(OverTimeBean data) {
		// Loading an existing record hides the delete menu; a successful submit turns it back on.
		setDeleteMenuVisibleFlag(false);
		ievOrg.setItemSilent(data.orgName, "");
		iavReason.setItemSilent(data.reason, "");
		ievTimeLength.setItemSilent(data.timeLength, "");
		ievDays.setItemSilent(data.dayLength, "");
		// The two pickers get the time as both arguments, while every other item gets an empty
		// second argument.
		iovBegin.setItemSilent(data.startTime, data.startTime);
		iovEnd.setItemSilent(data.overTime, data.overTime);
		ivApplyTime.setItemSilent(data.applyTime, "");
		ivCreateTime.setItemSilent(data.createTime, "");
		ivMyId.setItemSilent(data.myId, "");
		ivOrgId.setItemSilent(data.orgId, "");
		ivOvertimeData.setItemSilent(data.overtimeData, "");
		ivFormId.setItemSilent(data.formId, "");
		ivUserId.setItemSilent(data.userId, "");
		ivUserName.setItemSilent(data.userName, "");
		ivWiId.setItemSilent(data.wiId, "");

	}

	@Override
	public Map<String, String> loadFromFormView() {
		// Keys are named after the OverTimeBean fields that fillFormView reads; for example, the
		// end picker is stored as overTime and the begin picker as startTime.
		Map<String, String> map = new HashMap<>();
		map.put("applyTime", ivApplyTime.getItem().value);
		map.put("createTime", ivCreateTime.getItem().value);
		map.put("dayLength", ievDays.getItem().value);
		map.put("myId", ivMyId.getItem().value);
		map.put("orgId", ivOrgId.getItem().value);
		map.put("orgName", ievOrg.getItem().value);
		map.put("overTime", iovEnd.getItem().value);
		map.put("overtimeData", ivOvertimeData.getItem().value);
		map.put("reason", iavReason.getItem().value);
		map.put("startTime", iovBegin.getItem().value);
		map.put("timeLength", ievTimeLength.getItem().value);
		map.put("userId", ivUserId.getItem().value);
		map.put("userName", ivUserName.getItem().value);
		map.put("wiId", ivWiId.getItem().value);
		return map;
	}

	@Override
	public void submit() {
		getP().submit(loadFromFormView(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
			@Override
			public void onSuccess(LeaveSaveBean data) {
				// On success, the submit-flow screen opens for the returned ids. The returned wiId
				// and myId are also written into the form items, so later chart, delete or save
				// calls address the stored record.
				Intent intent = FormSubmitFlowActivity.startIntent(getContext(), OvertimeApplySubmitFlowActivity.class, data.myId, data.wiId, false);
				startActivityForResult(intent, REQUEST_SUBMIT);
				setResult(RESULT_OK);
				ivWiId.setItemSilent(data.wiId, "");
				ivMyId.setItemSilent(data.myId, "");
				setDeleteMenuVisibleFlag(true);
				resetEditFlag();
			}
		});
	}

	@Override
	public void save() {
		getP().save(loadFromFormView(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
			@Override
			public void onSuccess(LeaveSaveBean data) {
				// Stores the returned ids, then closes the screen with RESULT_OK.
				ivWiId.setItemSilent(data.wiId, "");
				ivMyId.setItemSilent(data.myId, "");
				resetEditFlag();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		switch (requestCode) {
			case REQUEST_SUBMIT:
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					// The draft is removed only when the submit flow reports RESULT_OK. This
					// screen closes after the deletion succeeds, and any other result leaves it
					// open.
					getP().deleteDraft(new SimpleStatusCallback() {
						@Override
						public void onSuccess(Object data) {
							OvertimeApplyFormActivity.this.finish();
						}
					});
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public OvertimeApplyFormPresenter createPresenter() {
		// getStringExtra returns null for any extra the screen was started without.
		String myId = getIntent().getStringExtra(EXTRA_MY_ID);
		String wiId = getIntent().getStringExtra(EXTRA_WIID);
		return new OvertimeApplyFormPresenter(myId, wiId);
	}
}
