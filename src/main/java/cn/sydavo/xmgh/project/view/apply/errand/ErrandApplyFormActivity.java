/*
 * Shows and edits a business-trip application form. fillFormView copies an ErrandBean into the
 * bound form items, and loadFromFormView reads them back into a parameter map that getP() sends
 * through save, submit, delete and duty-check calls. Submitting first runs the duty check over the
 * chosen time span and asks for confirmation when any duty days come back. It then sends the form
 * and opens a submit-flow screen for a result. A RESULT_OK from that screen deletes the draft and
 * finishes the activity. The wiId and myId items are rewritten after each successful save or
 * submit, so later deletes and flowchart views use the returned ids.
 */
package cn.sydavo.xmgh.project.view.apply.errand;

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
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.ErrandBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.JudgeDutyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.errand.record.ErrandApplyRecordsActivity;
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

/**
 * 表单设置
 * 出差申请表单视图
 */
public class ErrandApplyFormActivity extends ApplyFormActivity<ErrandApplyFormPresenter, ErrandBean> {
    /**
     * 流程myid对应的字段名, 约定
     */
    public static final String EXTRA_MY_ID = "myid";
    /**
     * 流程wiid对应的字段名, 约定
     */
    public static final String EXTRA_WIID = "wiid";
    /**
     * 开始时间对应的字段名, 约定
     */
    public static final String EXTRA_BEGIN_TIME = "begin_time";
    @BindView(R.id.iev_go_place)
    ItemEditView ievGoPlace;
    @BindView(R.id.iov_begin)
    ItemOptionView iovBegin;
    @BindView(R.id.iov_end)
    ItemOptionView iovEnd;
    @BindView(R.id.iev_days)
    ItemEditView ievDays;
    @BindView(R.id.iev_b_person)
    ItemEditView ievBPerson;
    @BindView(R.id.iav_reason)
    ItemAreaView iavReason;
    @BindView(R.id.iav_invitor)
    ItemAreaView iavInvitor;
    @BindView(R.id.iav_go_back_way)
    ItemAreaView iavGoBackWay;
    @BindView(R.id.iev_org_name)
    ItemEditView ievOrgName;
    @BindView(R.id.iv_applyTime)
    ItemView ivApplyTime;
    @BindView(R.id.iv_createTime)
    ItemView ivCreateTime;
    @BindView(R.id.iv_wiId)
    ItemView ivWiId;
    @BindView(R.id.iv_userName)
    ItemView ivUserName;
    @BindView(R.id.iv_userId)
    ItemView ivUserId;
    @BindView(R.id.iv_orgId)
    ItemView ivOrgId;
    @BindView(R.id.iv_myId)
    ItemView ivMyId;
    @BindView(R.id.iv_errandData)
    ItemView ivErrandData;
    @BindView(R.id.iv_creatorId)
    ItemView ivCreatorId;
    @BindView(R.id.iv_formId)
    ItemView ivFormId;
    @BindView(R.id.iv_post)
    ItemView ivPost;

    /**
     * 提交成功请求返回码
     */
    private static final int REQUEST_SUBMIT = 0x95;
    /**
     * Post taken from the loaded bean in fillFormView and sent by loadFromFormView under both
     * position and post; it stays null until fillFormView has run.
     */
    String myJob;

    /**
     * Both ids go through startIntent, so the extras keys match what createPresenter reads.
     */
    public static void start(Context context, String myid, String wiid) {
        context.startActivity(startIntent(context, myid, wiid));
    }

    public static Intent startIntent(Context context, String myid, String wiid) {
        Intent intent = new Intent(context, ErrandApplyFormActivity.class);
        intent.putExtra(EXTRA_MY_ID, myid);
        intent.putExtra(EXTRA_WIID, wiid);
        return intent;
    }

    /**
     * Copies the caller's bundle as-is, so it must already use EXTRA_MY_ID and EXTRA_WIID for
     * createPresenter. Only this overload can carry EXTRA_BEGIN_TIME for getBeginTime.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, ErrandApplyFormActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public View getFormView() {
        // The container is used for layout parameters only; with attachToRoot false the returned
        // view is not yet added to it.
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_business_travel_apply,
                getViewContainer(), false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after super.initData, so this setting replaces any value set there.
        canUploadAttr(false);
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
                        // The ids are read when the user confirms, so values stored by an earlier
                        // save or submit are used.
                        String formId = ivFormId.getItem().value;
                        String wiId = ivWiId.getItem().value;
                        getP().delete(formId, wiId, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String wiId) {
                                // RESULT_OK is set before finish so the launching screen receives
                                // it.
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
        ErrandApplyRecordsActivity.start(getContext());
    }

    @Override
    public void toWorkflowChartPage() {
        // Uses the wiId from the form item, which save and doSubmit overwrite with the server's
        // value.
        String wiid = ivWiId.getItem().value;
        WorkFlowUtil.toFlowChatPage(getContext(), "出差申请", wiid);
    }

    /**
     * Returns -1 when the launching intent has no EXTRA_BEGIN_TIME.
     */
    public long getBeginTime() {
        return getIntent().getLongExtra(EXTRA_BEGIN_TIME, -1);
    }

    @Override
    public void fillFormView(ErrandBean data) {
        myJob = data.post;
        // The delete menu is shown only when the bean already has a myId.
        setDeleteMenuVisibleFlag(!TextUtils.isEmpty(data.myId));
        // Text items get an empty second argument; the two time options pass the time string as
        // both arguments.
        ievGoPlace.setItemSilent(data.goPlace, "");
        iovBegin.setItemSilent(data.startTime, data.startTime);
        iovEnd.setItemSilent(data.overTime, data.overTime);
        ievDays.setItemSilent(data.dayLength, "");
        ievBPerson.setItemSilent(data.bPerson, "");
        iavReason.setItemSilent(data.reason, "");
        iavInvitor.setItemSilent(data.inviteCompany, "");
        iavGoBackWay.setItemSilent(data.goBackWay, "");
        ievOrgName.setItemSilent(data.orgName, "");
        ivApplyTime.setItemSilent(data.applyTime, "");
        ivCreateTime.setItemSilent(data.createTime, "");
        ivCreatorId.setItemSilent(data.creater, "");
        ivErrandData.setItemSilent(data.errandData, "");
        ivMyId.setItemSilent(data.myId, "");
        ivOrgId.setItemSilent(data.orgId, "");
        ivUserId.setItemSilent(data.userId, "");
        ivUserName.setItemSilent(data.userName, "");
        ivWiId.setItemSilent(data.wiId, "");
        ivFormId.setItemSilent(data.formId, "");
        ivPost.setItemSilent(data.post, "");
        // Rejects an end earlier than the start: begin 09:00 and end 08:00 on the same day fails.
        // Equal times pass because only begin > end fails. If either item is empty, the check is
        // skipped.
        iovEnd.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item item) {
                Item beginItem = iovBegin.getItem();
                if (!beginItem.isEmpty() && !item.isEmpty()) {
                    long begin = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginItem.value);
                    long end = FormHelper.parse("yyyy-MM-dd HH:mm:ss", item.value);
                    if (begin > end) {
                        return VerifyResult.failure("结束时间不应早于开始时间");
                    }
                }
                return VerifyResult.success();
            }
        });
        // Both time items share one listener, so changing either one recomputes the duration.
        iovBegin.addOnItemChangeListener(timeLengthCalcListener);
        iovEnd.addOnItemChangeListener(timeLengthCalcListener);
    }

    /**
     * 计算时长监听器
     */
    ItemView.OnItemChangeListener timeLengthCalcListener = new ItemView.OnItemChangeListener() {
        @Override
        public void onItemChange(ItemView itemView, Item newItem) {
            // Recomputes only when both times are set; otherwise ievDays keeps its previous value.
            Item beginItem = iovBegin.getItem();
            Item endItem = iovEnd.getItem();
            if (beginItem.isEmpty() || endItem.isEmpty()) {
                return;
            }
            long begin = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginItem.value);
            long end = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endItem.value);
            // The span in milliseconds is turned into text for ievDays, which loadFromFormView
            // sends as both dayLength and timeLength.
            String dayLength = FormHelper.calcDayDiffHour(begin, end);
            ievDays.setItemSilent(dayLength, "");
        }
    };

    @Override
    public Map<String, String> loadFromFormView() {
        // Maps each bound item's value to a server field name. ievDays feeds dayLength and
        // timeLength, and myJob feeds position and post. The ivFormId and ivPost values are not
        // put.
        Map<String, String> para = new HashMap<>();
        para.put("applyTime", ivApplyTime.getItem().value);
        para.put("bPerson", ievBPerson.getItem().value);
        para.put("createTime", ivCreateTime.getItem().value);
        para.put("creatorId", ivCreatorId.getItem().value);
        para.put("dayLength", ievDays.getItem().value);
        para.put("errandData", ivErrandData.getItem().value);
        para.put("goBackWay", iavGoBackWay.getItem().value);
        para.put("goPlace", ievGoPlace.getItem().value);
        para.put("inviteCompany", iavInvitor.getItem().value);
        para.put("myId", ivMyId.getItem().value);
        para.put("orgId", ivOrgId.getItem().value);
        para.put("orgName", ievOrgName.getItem().value);
        para.put("overTime", iovEnd.getItem().value);
        para.put("reason", iavReason.getItem().value);
        para.put("startTime", iovBegin.getItem().value);
        para.put("timeLength", ievDays.getItem().value);
        para.put("userId", ivUserId.getItem().value);
        para.put("userName", ivUserName.getItem().value);
        para.put("wiId", ivWiId.getItem().value);
        para.put("position", myJob);
        para.put("post", myJob);
        return para;
    }

    @Override
    public void submit() {
        // Both times are captured as strings before the asynchronous duty check starts.
        final String beginTime = iovBegin.getItem().value;
        final String endTime = iovEnd.getItem().value;
        final LoadingStatusCallback<List<JudgeDutyBean>> callback = new LoadingStatusCallback<List<JudgeDutyBean>>(getContext()) {
            @Override
            public void onSuccess(List<JudgeDutyBean> list) {
                // A null or empty list means no duty conflict, so the form is submitted
                // immediately.
                if (null == list || list.isEmpty()) {
                    doSubmit();
                } else {
                    StringBuilder builder = new StringBuilder();
                    for (JudgeDutyBean bean : list) {
                        // Each entry adds a leading comma; two beans give ",[d1(t1)],[d2(t2)]",
                        // and deleteCharAt(0) then drops the first comma.
                        builder.append(",").append(String.format("[%s(%s)]", bean.zhbDate, bean.banciTimeInfo));
                    }
                    if (!TextUtils.isEmpty(builder)) {
                        builder.deleteCharAt(0);
                    }
                    // Cancel only closes the dialog, leaving the form unsubmitted.
                    new CustomDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage(String.format("您在%s需值班，是否确认保存吗？", builder.toString()))
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    doSubmit();
                                }
                            }).show();
                }
            }
        };
        getP().checkDuty(beginTime, endTime, callback);
    }

    /**
     * 真正的提交申请
     */
    private void doSubmit() {
        final LoadingStatusCallback<LeaveSaveBean> callback = new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(LeaveSaveBean data) {
                // Opens the submit-flow screen with the ids returned by the server; its result
                // comes back to onActivityResult under REQUEST_SUBMIT.
                Intent intent = FormSubmitFlowActivity.startIntent(getContext(), ErrandApplySubmitFlowActivity.class, data.myId, data.wiId, false);
                startActivityForResult(intent, REQUEST_SUBMIT);
                // 向上一个界面返回出差申请成功
                setResult(RESULT_OK);
                // Storing the returned ids makes a later save, delete or flowchart view refer to
                // this record, so the delete menu is shown.
                ivWiId.setItemSilent(data.wiId, "");
                ivMyId.setItemSilent(data.myId, "");
                setDeleteMenuVisibleFlag(true);
                resetEditFlag();
            }
        };
        // The map is built only after the duty check has passed, so it reflects the form at that
        // moment.
        getP().submit(loadFromFormView(), callback);
    }

    @Override
    public void save() {
        final LoadingStatusCallback<LeaveSaveBean> callback = new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(LeaveSaveBean data) {
                // Unlike doSubmit, save stores the returned ids and then closes the form.
                ivWiId.setItemSilent(data.wiId, "");
                ivMyId.setItemSilent(data.myId, "");
                resetEditFlag();
                setResult(RESULT_OK);
                finish();
            }
        };
        getP().save(loadFromFormView(), callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the submit-flow request is handled here. Any other result code from it leaves the
        // form open, and other request codes go to the superclass.
        if (requestCode == REQUEST_SUBMIT) {
            if (resultCode == RESULT_OK) {
                // 出差申请成功, 向起始界面传递出差申请成功
                setResult(RESULT_OK);
                // 删除草稿条目
                getP().deleteDraft(new SimpleStatusCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // finish runs only from the draft deletion's onSuccess.
                        finish();
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected ErrandApplyFormPresenter createPresenter() {
        // Reads the same keys that startIntent writes; getStringExtra gives null for any that are
        // absent.
        return new ErrandApplyFormPresenter(
                getIntent().getStringExtra(EXTRA_MY_ID),
                getIntent().getStringExtra(EXTRA_WIID));
    }
}
