/*
 * Runs the edit screen for a miss-meal application, which can be saved as a draft or submitted.
 * Its widgets are filled from a MissMealBean through fillFormView. The count field is kept at
 * miss-dinner days minus compensated days, floored at zero. A list of overtime rows nudges the
 * miss-dinner day field by one on each add or delete. loadFromFormView flattens every field and
 * row into one parameter map, which both save and submit send through the presenter. Shared state
 * is myId (the earlier record to delete after a submit), orgMissMealDay (the per-organisation
 * limit) and the adapter's row list.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OrgParamBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.meal.record.MissMealRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemPlaceHolderView;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissMealApplyFormActivity extends ApplyFormActivity<MissMealApplyPresenter, MissMealBean> {
    /**
     * Intent extra key for the workflow instance id; createPresenter reads it back with
     * getStringExtra.
     */
    public static final String EXTRA_WIID = "wiid";
    public static final String EXTRA_MY_ID = "myid";
    /**
     * Request code for the submit-flow screen; onActivityResult reacts to it only.
     */
    public static final int REQUEST_SUBMIT = 37;
    @BindView(R.id.iov_apply_time)
    ItemOptionView iovApplyTime;
    @BindView(R.id.iev_comp_day)
    ItemEditView ievCompDay;
    @BindView(R.id.iev_miss_dinner_day)
    ItemEditView ievMissDinnerDay;
    @BindView(R.id.iev_miss_dinner_count)
    ItemEditView ievMissDinnerCount;
    @BindView(R.id.iev_overtime_person)
    ItemEditView ievOvertimePerson;
    @BindView(R.id.iev_department)
    ItemEditView ievDepartment;
    @BindView(R.id.iv_myId)
    ItemPlaceHolderView ivMyId;
    @BindView(R.id.iv_wiId)
    ItemPlaceHolderView ivWiId;
    @BindView(R.id.iv_userName)
    ItemPlaceHolderView ivUserName;
    @BindView(R.id.iv_userId)
    ItemPlaceHolderView ivUserId;
    @BindView(R.id.iv_org_name)
    ItemPlaceHolderView ivOrgName;
    @BindView(R.id.iv_org_id)
    ItemPlaceHolderView ivOrgId;
    @BindView(R.id.iv_applyTime)
    ItemPlaceHolderView ivApplyTime;
    @BindView(R.id.iv_createTime)
    ItemPlaceHolderView ivCreateTime;
    @BindView(R.id.recycler_detail)
    RecyclerView recyclerDetail;

    /**
     * Id of the record this form was opened on; after a successful submit that record is deleted
     * and this field takes the new id. An empty value means there is nothing to delete.
     */
    String myId="";

    /**
     * Its row list is both what the screen shows and what loadFromFormView serializes; row edits
     * are written straight back into the OverTimeInfo objects.
     */
    CommonRecyclerAdapter<MissMealBean.OverTimeInfo> adapter;

    public static void start(Context context, String myId, String wiId) {
        context.startActivity(startIntent(context, myId, wiId));
    }

    /**
     * Either id may be null for a new form; createPresenter passes both through unchanged.
     */
    public static Intent startIntent(Context context, String myId, String wiId) {
        Intent intent = new Intent(context, MissMealApplyFormActivity.class);
        intent.putExtra(EXTRA_MY_ID, myId);
        intent.putExtra(EXTRA_WIID, wiId);
        return intent;
    }

    /**
     * Copies every extra from the bundle, so callers must use the EXTRA_ keys for createPresenter
     * to find the ids.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MissMealApplyFormActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        canUploadAttr(false);

        // The department field gets the user's current org name, and loadFromFormView sends that
        // value as orgName.
        AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                ievDepartment.setItem(data.currentOrgName, data.currentOrgName);
            }
        });

        // The count is recomputed only when the compensated-day input is non-empty and passes
        // verify(true), so a half-typed value leaves the count as it was.
        ievCompDay.addOnItemChangeListener((view, data) -> {
            if (data.isEmpty() || !view.verify(true)) {
                return;
            }
            setCount();
        });

        // Here only emptiness is checked; getMissMealDay still verifies and falls back to 0.
        ievMissDinnerDay.addOnItemChangeListener((view, data) -> {
            if (TextUtils.isEmpty(data.value)){
                return;
            }
            setCount();
        });
        //单独输入小数点时清空
        ievCompDay.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (s.toString().length() ==1 && temp.equals(".")){
                    s.clear();
                }

            }
        });
        // The adapter must exist before fillFormView runs, because that method calls
        // adapter.setData.
        initRecycler();
        super.initData(savedInstanceState);
    }

    /**
     * Both inputs are truncated to int first. For example, 7 miss days and 2 compensated days give
     * 5, while 2 and 3 give -1, which is shown as 0.
     */
    private void setCount() {
        int compDay = getCompDay();
        int temp=getMissMealDay()-compDay;
        int day=Math.max(0, temp);
        ievMissDinnerCount.setItem(String.valueOf(day), String.valueOf(day));

    }

    @Override
    public void fillFormView(MissMealBean data) {
        // The delete menu is shown only when the bean carries a record id.
        setDeleteMenuVisibleFlag(!TextUtils.isEmpty(data.myId));
        ievOvertimePerson.setItem(AccountProvider.getNameByImmediate(), AccountProvider.getNameByImmediate());
        ivWiId.setItemSilent(data.wiId, "");
        // A blank new form, opened with neither id, keeps myId as "", so submit deletes nothing.
        if (!TextUtils.isEmpty(getP().myId) || !TextUtils.isEmpty(getP().wiId)) {
            myId=data.myId;
        }
        ivMyId.setItemSilent(data.myId, "");
        ivUserName.setItemSilent(data.userName, "");
        ivUserId.setItemSilent(data.userId, "");
        ivOrgName.setItemSilent(data.deptName, "");
        ivOrgId.setItemSilent(data.orgId, "");
        ivApplyTime.setItemSilent(data.applyTime, "");
        ivCreateTime.setItemSilent(data.createTime, "");
        iovApplyTime.setItemSilent(data.applyMonth, data.applyMonth);
        ievCompDay.setItemSilent(data.compensatedLeaveNumber, data.compensatedLeaveNumber);
        ievMissDinnerDay.setItem(data.missDinnerNumber, data.missDinnerNumber);

        //填充明细
        System.out.println("====误餐数据==="+data.attachList.size());
        adapter.setData(data.attachList);

        // This is set after ievMissDinnerDay so that the stored count stays, even if the setItem
        // call above triggers a recount.
        ievMissDinnerCount.setItemSilent(data.countMissDinner, "");
        // Runs after ivOrgId is filled, because it reads the org id from that field.
        checkDinnerCount();
    }

    @Override
    public Map<String, String> loadFromFormView() {
        Map<String, String> params = new HashMap<>();
        params.put("applyMonth", iovApplyTime.getItem().value);
        params.put("compensatedLeaveNumber", ievCompDay.getItem().value);
        params.put("missdinnerNumber", ievMissDinnerDay.getItem().value);
        params.put("countMissdinner", ievMissDinnerCount.getItem().value);
        params.put("orgName", ievDepartment.getItem().value);
        params.put("orgId", ivOrgId.getItem().value);
        params.put("userName", ivUserName.getItem().value);
        params.put("userid",ivUserId.getItem().value);
        params.put("applyTime", ivApplyTime.getItem().value);
        params.put("creattime", ivCreateTime.getItem().value);
        List<MissMealBean.OverTimeInfo> data = adapter.getDatas();
        params.put("overTimeMessageCount", String.valueOf(data.size()));
        for (int i = 0; i < data.size(); i++) {
            MissMealBean.OverTimeInfo info = data.get(i);
            params.put("attacheList[" + i + "].overtime", info.overTime);
            params.put("attacheList[" + i + "].reason", info.reason);
            params.put("attacheList[" + i + "].userId", ivUserId.getItem().value);
        }
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_SUBMIT:
                // When the submit flow reports success, the draft is deleted, and the screen
                // closes only once that delete succeeds.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    getP().deleteDraft(new SimpleStatusCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            finish();
                        }
                    });
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Returns 0 when verification fails; otherwise the value is parsed as a double and truncated
     * toward zero, so "1.9" gives 1.
     */
    private int getCompDay() {
        if (!ievCompDay.verify(true)) {
            return 0;
        }
        return (int)Double.parseDouble(ievCompDay.getItem().value);
    }

    private int getMissMealDay() {
        if (!ievMissDinnerDay.verify(true)) {
            return 0;
        }
        return (int)Double.parseDouble(ievMissDinnerDay.getItem().value);
    }

    @Override
    public void submit() {
        int compDay = getCompDay();
        int missMealDay = getMissMealDay() - compDay;

        if (missMealDay - orgMissMealDay > 0) {
            ToastUtil.showToast("计发误餐天数超过单位设置天数!");
            return;
        }
        if(missMealDay<0){
            ToastUtil.showToast("本月补休天数不能大于加班误餐天数!");
            return;
        }
        Map<String, String> params = loadFromFormView();
        params.put("isSubmit", "1");
        HttpHelper.trimNulls(params);
        getP().save(params, new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(LeaveSaveBean data) {
                // The submit-flow screen is opened with the ids just returned; its result comes
                // back through onActivityResult with REQUEST_SUBMIT.
                Intent intent = FormSubmitFlowActivity.startIntent(MissMealApplyFormActivity.this.getContext(), MissMealApplySubmitActivity.class, data.myId, data.wiId, true);
                startActivityForResult(intent, REQUEST_SUBMIT);
                setResult(RESULT_OK);

                ivWiId.setItemSilent(data.wiId, "");
                ivMyId.setItemSilent(data.myId, "");

                // Any earlier record this form held is deleted, with the result ignored, and then
                // myId switches to the newly saved record.
                if (!TextUtils.isEmpty(myId)){
                    getP().delete(myId, new LoadingStatusCallback<String>(MissMealApplyFormActivity.this.getContext()) {
                        @Override
                        public void onSuccess(String data) {

                        }
                    });
                }
                myId=data.myId;
                setDeleteMenuVisibleFlag(true);
                resetEditFlag();
            }
        });
    }

    private void checkDinnerCount(){
         String orgId = ivOrgId.getItem().value;
        System.out.println("orgId = " + orgId);
        // When the reply arrives, the org's missDinnerNum replaces orgMissMealDay. Until then,
        // submit checks against the initial value.
        getP().loadFormOrgParam(orgId, new SimpleStatusCallback<OrgParamBean>() {

            @Override
            public void onSuccess(OrgParamBean data) {
                orgMissMealDay = data.missDinnerNum;

            }
        });
    }


    /**
     * The upper limit on computed miss-meal days that submit checks; it holds 5 until
     * checkDinnerCount's reply overwrites it.
     */
    private int orgMissMealDay = 5;//从server端获取

    @Override
    public void save() {
        Map<String, String> params = loadFromFormView();
        params.put("isSubmit", "0");
        HttpHelper.trimNulls(params);
        getP().save(params, new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(LeaveSaveBean data) {
                ivWiId.setItemSilent(data.wiId, "");
                ivMyId.setItemSilent(data.myId, "");
                resetEditFlag();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Reads the raw edit text rather than the verified item, so text that does not parse,
     * including an empty field, counts as 0.
     */
    private int parseMissDinnerDayText() {
        String text = ievMissDinnerDay.getEditText().getText().toString().trim();
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void initRecycler() {
        // Scrolling is disabled in both directions, so the list does not scroll on its own.
        recyclerDetail.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        adapter = new CommonRecyclerAdapter<MissMealBean.OverTimeInfo>(getContext(), R.layout.layout_miss_meal_apply_detail_item) {
            @Override
            protected void convert(ViewHolder holder, MissMealBean.OverTimeInfo data, int position) {
                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                ItemOptionView iovTime = viewHolder.getView(R.id.iov_time);
                iovTime.setItemSilent(data.overTime, data.overTime);
                iovTime.addOnItemChangeListener((view, option) -> {
                    data.overTime = option.value;
                    setEditFlag();
                });

                ItemAreaView iavReason = viewHolder.getView(R.id.iav_reason);
                iavReason.setItemSilent(data.reason, data.reason);
                iavReason.addOnItemChangeListener((view, option) -> {
                    data.reason = option.value;
                    setEditFlag();
                });

                // The first row never shows a delete button, so it cannot be removed from the
                // list.
                holder.delegate().setVisibility(R.id.iv_delete, position == 0 ? View.GONE : View.VISIBLE);

                // Appends an empty row and raises the miss-dinner day text by one, for example
                // from 3 to 4. Setting the edit text is what keeps the day field in step with the
                // row count.
                holder.delegate().setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = viewHolder.getAdapterPosition();
                        MissMealBean.OverTimeInfo info = new MissMealBean.OverTimeInfo();
                        appendData(info);
                        notifyItemInserted(position + 1);
                        setEditFlag();

                        //计发误餐天数加1
                        int days = parseMissDinnerDayText()+1;
                        ievMissDinnerDay.getEditText().setText(days+"");
                    }
                });

                // Removes the row at its current adapter position and lowers the miss-dinner day
                // text by one, for example from 4 to 3.
                holder.delegate().setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = viewHolder.getAdapterPosition();
                        removeAt(position);
                        notifyItemRemoved(position);
                        setEditFlag();
                        //计发误餐天数减一
                        int days = parseMissDinnerDayText()-1;
                        ievMissDinnerDay.getEditText().setText(days+"");

                    }
                });
            }
        };
        recyclerDetail.setAdapter(adapter);
    }

    @Override
    public MissMealApplyPresenter createPresenter() {
        return new MissMealApplyPresenter(getIntent().getStringExtra(EXTRA_MY_ID), getIntent().getStringExtra(EXTRA_WIID)
        );
    }

    @Override
    public View getFormView() {
        // The layout is inflated with the container's layout params but is not attached to the
        // container here.
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_miss_meal_apply, getViewContainer(), false);
    }

    @Override
    public void doDeleteForm() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("提示").setMessage("确定要删除草稿吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    final String myId = ivMyId.getItem().value;
                    getP().delete(myId, new LoadingStatusCallback<String>(getContext()) {
                        @Override
                        public void onSuccess(String data) {
                            setResult(RESULT_OK);
                            ToastUtil.showToast("删除草稿成功");
                            finish();
                        }
                    });
                })
                .show();
    }

    @Override
    public void toRecordPage() {
        MissMealRecordsActivity.start(this);
    }

    @Override
    public void toWorkflowChartPage() {
        // Uses the workflow id shown in ivWiId, which save and submit refresh after each
        // successful call.
        String wiId = ivWiId.getItem().value;
        WorkFlowUtil.toFlowChatPage(this, "加班误餐", wiId);
    }
}
