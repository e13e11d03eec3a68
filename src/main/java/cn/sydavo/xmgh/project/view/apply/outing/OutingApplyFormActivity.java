/*
 * Edits, saves, deletes and submits one outing application. fillFormView spreads an OutingBean
 * over the bound item views, adds a check that the end time is not before the start time, and
 * hooks both time pickers to recompute the day and hour fields. loadFromFormView gathers the items
 * back into a parameter map for save and submit. Submitting first calls checkDuty for the chosen
 * period and asks for confirmation if it returns entries. It then saves and opens the submit-flow
 * screen for a result; on success there, the draft is deleted and the form closes.
 */
package cn.sydavo.xmgh.project.view.apply.outing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.JudgeDutyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.outing.OutingBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.outing.record.OutingApplyRecordsActivity;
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
import java.util.List;
import java.util.Map;

public class OutingApplyFormActivity extends ApplyFormActivity<OutingApplyFormPresenter, OutingBean> {

	public static final String EXTRA_WI_ID = "wiid";
	public static final String EXTRA_MY_ID = "myid";
	/**
	 * None of the id-based starters set this key; the Bundle overload of start can carry it.
	 */
	public static final String EXTRA_BEGIN_TIME = "begin_time";
	/**
	 * Request code onActivityResult uses to recognise the return from the submit-flow screen.
	 */
	private static final int REQUEST_SUBMIT = 0x95;

	public static void start(Context context, String myId, String wiId) {
		context.startActivity(startIntent(context, myId, wiId));
	}

	/**
	 * These extras feed createPresenter; a missing extra reads back as null.
	 */
	public static Intent startIntent(Context context, String myId, String wiId) {
		Intent intent = new Intent(context, OutingApplyFormActivity.class);
		intent.putExtra(EXTRA_MY_ID, myId);
		intent.putExtra(EXTRA_WI_ID, wiId);
		return intent;
	}

	/**
	 * Copies every extra in the bundle, so callers can pass the id keys and EXTRA_BEGIN_TIME
	 * together.
	 */
	public static void start(Context context, Bundle bundle) {
		Intent intent = new Intent(context, OutingApplyFormActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@BindView(R.id.iv_my_id)
	ItemView ivMyId;
	@BindView(R.id.iv_wi_id)
	ItemView ivWiId;
	@BindView(R.id.iv_form_id)
	ItemView ivFormId;
	@BindView(R.id.iv_org_id)
	ItemView ivOrgId;
	@BindView(R.id.iev_org_name)
	ItemEditView ievOrgName;
	@BindView(R.id.iv_apply_time)
	ItemView ivApplyTime;
	@BindView(R.id.iv_create_time)
	ItemView ivCreateTime;
	@BindView(R.id.iv_user_id)
	ItemView ivUserId;
	@BindView(R.id.iv_user_name)
	ItemView ivUserName;
	@BindView(R.id.iev_days)
	ItemEditView ievDays;
	@BindView(R.id.iev_place)
	ItemEditView ievPlace;
	@BindView(R.id.iav_reason)
	ItemAreaView iavReason;
	@BindView(R.id.iev_time_length)
	ItemEditView ievTimeLength;
	@BindView(R.id.iov_begin)
	ItemOptionView iovBegin;
	@BindView(R.id.iov_end)
	ItemOptionView iovEnd;

	/**
	 * Kept outside the form views; it stays empty until fillFormView runs and is then sent under
	 * both the position and post keys.
	 */
	String myJob = "";

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Attachment upload is switched off after the base setup in super.initData has run.
		canUploadAttr(false);
	}

	@Override
	public View getFormView() {
		// attachToRoot is false, so the container only supplies layout parameters and the view is
		// returned unattached.
		return LayoutInflater.from(getContext()).inflate(R.layout.activity_outing_apply, getViewContainer(), false);
	}

	@Override
	public void doDeleteForm() {
		new CustomDialog.Builder(getContext())
				.setTitle("提示")
				.setMessage("确定要删除草稿吗?")
				.setNegativeButton("取消", null)
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ids are read when the user confirms, so they include any ids written
						// back by an earlier save or submit.
						String formId = ivFormId.getItem().value;
						String wiId = ivWiId.getItem().value;
						getP().delete(formId, wiId, new LoadingStatusCallback<String>(OutingApplyFormActivity.this.getContext()) {
							@Override
							public void onSuccess(String o) {
								OutingApplyFormActivity.this.setResult(Activity.RESULT_OK);
								ToastUtil.showToast("删除草稿成功");
								OutingApplyFormActivity.this.finish();
							}
						});
					}
				}).show();
	}

	@Override
	public void toRecordPage() {
		OutingApplyRecordsActivity.start(getContext());
	}

	@Override
	public void toWorkflowChartPage() {
		String wiId = ivWiId.getItem().value;
		WorkFlowUtil.toFlowChatPage(getContext(), "外出申请", wiId);
	}

	@Override
	public void fillFormView(OutingBean data) {
		myJob = data.post;
		// Delete is offered only when the bean already has a myId; TextUtils.isEmpty treats null
		// and an empty string alike.
		setDeleteMenuVisibleFlag(!TextUtils.isEmpty(data.myId));

		ivMyId.setItemSilent(data.myId, "");
		ivWiId.setItemSilent(data.wiId, "");
		ivFormId.setItemSilent(data.formId, "");
		ivOrgId.setItemSilent(data.orgId, "");
		ievOrgName.setItemSilent(data.orgName, "");
		ivApplyTime.setItemSilent(data.applyTime, "");
		ivCreateTime.setItemSilent(data.creatTime, "");
		ivUserId.setItemSilent(data.userId, "");
		ivUserName.setItemSilent(data.userName, "");
		ievDays.setItemSilent(data.dayLength, "");
		ievPlace.setItemSilent(data.goPlace, "");
		iavReason.setItemSilent(data.reason, "");
		// The time pickers get the time string as both arguments, while the other items get an
		// empty second argument.
		iovBegin.setItemSilent(data.startTime, data.startTime);
		iovEnd.setItemSilent(data.overTime, data.overTime);
		ievTimeLength.setItemSilent(data.timeLength, "");

		// Validates against the begin picker's current value. If either side is empty it passes,
		// and equal times pass because only begin later than end fails.
		iovEnd.addVerifier(new ItemView.Verifier() {
			@Override
			public VerifyResult verify(ItemView itemView, Item item) {
				Item beginItem = iovBegin.getItem();
				Item endItem = item;
				if (!beginItem.isEmpty() && !endItem.isEmpty()) {
					// Both values are parsed with the same yyyy-MM-dd HH:mm:ss pattern, and the
					// two long results are compared.
					long beginTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginItem.value);
					long endTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endItem.value);
					if (beginTime > endTime) {
						return VerifyResult.failure("结束时间不应早于开始时间");
					}
					return VerifyResult.success();
				}
				return VerifyResult.success();
			}
		});
		// One listener on both pickers, so changing either end recomputes days and hours.
		iovBegin.addOnItemChangeListener(timeLengthCalcListener);
		iovEnd.addOnItemChangeListener(timeLengthCalcListener);
	}

	public long getBeginTime() {
		// Returns -1 when the extra is absent.
		return getIntent().getLongExtra(EXTRA_BEGIN_TIME, -1);
	}

	@Override
	public Map<String, String> loadFromFormView() {
		// Keys mirror the OutingBean field names read in fillFormView, including creatTime and
		// overTime.
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("myId", ivMyId.getItem().value);
		paramMap.put("wiId", ivWiId.getItem().value);
		paramMap.put("formId", ivFormId.getItem().value);
		paramMap.put("orgId", ivOrgId.getItem().value);
		paramMap.put("orgName", ievOrgName.getItem().value);
		paramMap.put("applyTime", ivApplyTime.getItem().value);
		paramMap.put("creatTime", ivCreateTime.getItem().value);
		paramMap.put("userId", ivUserId.getItem().value);
		paramMap.put("userName", ivUserName.getItem().value);
		paramMap.put("dayLength", ievDays.getItem().value);
		paramMap.put("goPlace", ievPlace.getItem().value);
		paramMap.put("reason", iavReason.getItem().value);
		paramMap.put("startTime", iovBegin.getItem().value);
		paramMap.put("overTime", iovEnd.getItem().value);
		paramMap.put("timeLength", ievTimeLength.getItem().value);
		paramMap.put("position", myJob);
		paramMap.put("post", myJob);
		return paramMap;
	}

	@Override
	public void submit() {
		String beginTime = iovBegin.getItem().value;
		String endTime = iovEnd.getItem().value;

		// The begin and end strings are sent exactly as the pickers hold them, before anything is
		// saved.
		getP().checkDuty(beginTime, endTime, new LoadingStatusCallback<List<JudgeDutyBean>>(getContext()) {
			@Override
			public void onSuccess(List<JudgeDutyBean> data) {
				// A null or empty list submits at once, without a dialog.
				if(data == null || data.isEmpty()){
					doSubmit();
					return ;
				}

				StringBuilder builder = new StringBuilder();
				for(JudgeDutyBean bean : data){
					// Each entry gets a leading comma, and the first comma is removed afterwards.
					// Two entries become [zhbDate(banciTimeInfo)],[zhbDate(banciTimeInfo)].
					builder.append(",");
					builder.append(String.format("[%s(%s)]",bean.zhbDate,bean.banciTimeInfo));
				}

				if(!TextUtils.isEmpty(builder))
					builder.deleteCharAt(0);

				// Cancel leaves the form as it is; only the positive button proceeds to doSubmit.
				new CustomDialog.Builder(OutingApplyFormActivity.this.getContext())
						.setTitle("提示")
						.setMessage(String.format("您在%s需值班，是否确认保存吗？",builder.toString()))
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								doSubmit();
							}
						}).show();
			}
		});
	}

	private void doSubmit() {
		// On success, opens the submit-flow screen for the returned myId and wiId and waits for
		// its result.
		getP().submit(loadFromFormView(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
			@Override
			public void onSuccess(LeaveSaveBean data) {
				Intent intent = FormSubmitFlowActivity.startIntent(OutingApplyFormActivity.this.getContext(), OutingApplySubmitFlowActivity.class,data.myId,data.wiId,false);
				OutingApplyFormActivity.this.startActivityForResult(intent,REQUEST_SUBMIT);

				// These run right after launching the flow screen. If it returns without
				// RESULT_OK, the form stays open but already points at the saved record, with
				// delete available and edits marked clean.
				OutingApplyFormActivity.this.setResult(Activity.RESULT_OK);
				ivWiId.setItemSilent(data.wiId, "");
				ivMyId.setItemSilent(data.myId, "");
				setDeleteMenuVisibleFlag(true);
				resetEditFlag();
			}
		});
	}

	@Override
	public void save() {
		// Stores the returned ids, clears the edit flag, reports RESULT_OK and closes.
		getP().save(loadFromFormView(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
			@Override
			public void onSuccess(LeaveSaveBean data) {
				ivWiId.setItemSilent(data.wiId, "");
				ivMyId.setItemSilent(data.myId, "");
				resetEditFlag();
				OutingApplyFormActivity.this.setResult(Activity.RESULT_OK);
				OutingApplyFormActivity.this.finish();
			}
		});
	}

	@Override
	public OutingApplyFormPresenter createPresenter() {
		// Ids come from the launch extras and are null when the form was opened without them.
		return new OutingApplyFormPresenter(getIntent().getStringExtra(EXTRA_MY_ID), getIntent().getStringExtra(EXTRA_WI_ID));
	}

	ItemView.OnItemChangeListener timeLengthCalcListener = new ItemView.OnItemChangeListener() {
		@Override
		public void onItemChange(ItemView itemView, Item item) {
			Item beginItem = iovBegin.getItem();
			Item endItem = iovEnd.getItem();
			// Both fields are recomputed only when both pickers hold a value; clearing one leaves
			// the previous figures in place.
			if (!beginItem.isEmpty() && !endItem.isEmpty()) {
				long beginTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginItem.value);
				long endTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endItem.value);
				// The day and hour figures are computed from the two parsed times and written as
				// text.
				String tempDay = FormHelper.calcDayDiffHour(beginTime, endTime);
				ievDays.setItemSilent(tempDay, "");
				String tempTimeLength = FormHelper.calcHourDiff(beginTime, endTime);
				ievTimeLength.setItemSilent(tempTimeLength, "");
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		switch (requestCode) {
			case REQUEST_SUBMIT:
				// Only RESULT_OK deletes the draft, and the form finishes once that delete
				// succeeds; any other result leaves it open.
				if (resultCode == Activity.RESULT_OK) {
					setResult(Activity.RESULT_OK);
					getP().deleteDraft(new SimpleStatusCallback() {
						@Override
						public void onSuccess(Object o) {
							OutingApplyFormActivity.this.finish();
						}
					});
				}
				break;
			default:
				// Every other request code is handled by the base class.
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

}
