/*
 * Form screen for creating or editing a monthly overtime missed-meal summary. When the loaded bean
 * has no myId, it fetches per-person rows for the chosen month, totals three counts into the
 * summary fields and lists the rows. When the bean has a myId, it rebuilds the rows and totals
 * from the bean. loadFromFormView flattens the header items and rows into one parameter map for
 * both save and submit. Submit saves, then opens the submission flow screen, and when that screen
 * returns OK, the presenter deletes the draft and this screen closes.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumLoadResponse;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.meal.record.MissMealSumRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemPlaceHolderView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissMealSumFormActivity extends ApplyFormActivity<MissMealSumPresenter, MissMealSumBean> {
    
    /**
     * Intent extra keys, read back in createPresenter to build the presenter.
     */
    public static final String EXTRA_WIID = "wiid";
    public static final String EXTRA_MY_ID = "myid";
    
    /**
     * Request code for the submission flow screen, matched in onActivityResult.
     */
    public static final int REQUEST_SUBMIT = 50;
    
    @BindView(R.id.recycler_detail)
    RecyclerView recyclerDetail;
    @BindView(R.id.iov_apply_time)
    ItemOptionView iovApplyTime;
    @BindView(R.id.iev_transactor)
    ItemEditView ievTransactor;
    @BindView(R.id.iev_department)
    ItemEditView ievDepartment;
    /**
     * These placeholder items are set with setItemSilent and read back by loadFromFormView, so
     * their values travel with every save and submit.
     */
    @BindView(R.id.iv_myId)
    ItemPlaceHolderView ivMyId;
    @BindView(R.id.iv_wiId)
    ItemPlaceHolderView ivWiId;
    @BindView(R.id.iv_userId)
    ItemPlaceHolderView ivUserId;
    @BindView(R.id.iv_userName)
    ItemPlaceHolderView ivUserName;
    @BindView(R.id.iv_org_id)
    ItemPlaceHolderView ivOrgId;
    @BindView(R.id.iv_org_name)
    ItemPlaceHolderView ivOrgName;
    @BindView(R.id.iv_applyTime)
    ItemPlaceHolderView ivApplyTime;
    @BindView(R.id.iv_createTime)
    ItemPlaceHolderView ivCreateTime;
    @BindView(R.id.iev_comp_sum)
    ItemEditView ievCompSum;
    @BindView(R.id.iev_miss_dinner_sum)
    ItemEditView ievMissDinnerSum;
    @BindView(R.id.iev_miss_count)
    ItemEditView ievMissCount;
    @BindView(R.id.ll_summary)
    LinearLayout llSummary;
    
    private CommonRecyclerAdapter<MissMealSumLoadResponse> adapter;
    /**
     * Per-person rows behind the list. The field is null until a load or fillFormView sets it.
     * submit needs at least one row, and loadFromFormView writes one indexed group per row.
     */
    private List<MissMealSumLoadResponse> loadResponses;
    /**
     * Running totals filled in loadMissMealSumDetail: missMealDay sums MISSEDDAYS, compDay sums
     * MAKEUPDAYS and countDay sums PLANEDMISSEDDAYS.
     */
    private int missMealDay = 0; // 总次数
    private int compDay = 0;
    private int countDay = 0;
    
    public static void start(Context context, String myId, String wiId) {
        context.startActivity(startIntent(context, myId, wiId));
    }
    
    public static Intent startIntent(Context context, String myId, String wiId) {
        Intent intent = new Intent(context, MissMealSumFormActivity.class);
        intent.putExtra(EXTRA_MY_ID, myId);
        intent.putExtra(EXTRA_WIID, wiId);
        return intent;
    }
    
    /**
     * Callers using a Bundle must store the ids under EXTRA_MY_ID and EXTRA_WIID. Otherwise
     * createPresenter gets null for them.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MissMealSumFormActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    private void initApplyTime() {
        // Each month change goes through onTvLoadSum, which checks that the month is not empty
        // before reloading the rows.
        iovApplyTime.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView v, Item item) {
                onTvLoadSum();
            }
        });
    }
    
    private void initRecycler() {
        // Scrolling is turned off in both directions, so the list does not scroll on its own
        // inside the form.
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
        adapter = new CommonRecyclerAdapter<MissMealSumLoadResponse>(getContext(), R.layout.layout_miss_meal_summary_detail_item) {
            @Override
            protected void convert(ViewHolder holder, MissMealSumLoadResponse bean, int position) {
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar), bean.NAME, "");
                holder.delegate().setText(R.id.tv_name, String.valueOf(bean.NAME));
                // The row shows PLANEDMISSEDDAYS, the same per-person value that is summed into
                // the missed-count field.
                holder.delegate().setText(R.id.tv_times, String.valueOf(bean.PLANEDMISSEDDAYS));
            }
        };
        recyclerDetail.setAdapter(adapter);
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and month listener are created before super.initData, so they already exist
        // if the base class fills the form during that call.
        canUploadAttr(false);
        initRecycler();
        initApplyTime();
        super.initData(savedInstanceState);
    }
    
    @Override
    public MissMealSumPresenter createPresenter() {
        return new MissMealSumPresenter(getIntent().getStringExtra(EXTRA_MY_ID), getIntent().getStringExtra(EXTRA_WIID));
    }
    
    @Override
    public View getFormView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_miss_meal_summary_apply, getViewContainer(), false);
    }
    
    @Override
    public void doDeleteForm() {
        new CustomDialog.Builder(getContext()).setTitle("提示").setMessage("确定要删除草稿吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The draft id is read from the hidden myId item when the button is
                        // tapped, so it reflects any id stored by an earlier save.
                        final String myid = MissMealSumFormActivity.this.ivMyId.getItem().value;
                        getP().delete(myid, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String msg) {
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
        MissMealSumRecordsActivity.start(this);
    }
    
    @Override
    public void toWorkflowChartPage() {
        WorkFlowUtil.toFlowChatPage(this, "加班误餐汇总", ivWiId.getItem().value);
    }
    
    @Override
    public void fillFormView(MissMealSumBean bean) {
        iovApplyTime.setItemSilent(bean.applyMonth, bean.applyMonth);
        ievTransactor.setItem(bean.gatherPerson, bean.gatherPerson);
        ievDepartment.setItem(bean.orgName, bean.orgName);
        
        // The hidden items take the server values with an empty second argument, and
        // loadFromFormView later sends those values back unchanged.
        ivApplyTime.setItemSilent(bean.gatherData, "");
        ivCreateTime.setItemSilent(bean.createTime, "");
        ivUserName.setItemSilent(bean.gatherPerson, "");
        ivUserId.setItemSilent(bean.userId, "");
        ivOrgName.setItemSilent(bean.orgName, "");
        ivOrgId.setItemSilent(bean.orgId, "");
        
        // 草稿可删除
        setDeleteMenuVisibleFlag(!TextUtils.isEmpty(bean.myId));
        // The summary block starts visible only for a saved draft. For a new form it stays hidden
        // until loadMissMealSumDetail returns rows.
        llSummary.setVisibility(TextUtils.isEmpty(bean.myId) ? View.GONE : View.VISIBLE);
        // A new form fetches this month's rows from the server. A saved draft rebuilds them from
        // the bean instead of recomputing them.
        if (TextUtils.isEmpty(bean.myId)) {
            loadMissMealSumDetail();
        } else {
            setMissMealDetail(bean);
        }
    }
    
    @Override
    public Map<String, String> loadFromFormView() {
        // Example with two rows: the map gets keys detailList[0].name through
        // detailList[1].missedDays, and each row repeats the header myId and wiId. missDinnerNum
        // comes from the MISSEDDAYS total field, missDinnerCount from the PLANEDMISSEDDAYS total
        // field and restNum from the MAKEUPDAYS total field.
        Map<String, String> map = new HashMap<>();
        map.put("applyMonth", iovApplyTime.getItem().value);
        map.put("myId", ivMyId.getItem().value);
        map.put("wiId", ivWiId.getItem().value);
        map.put("userId", ivUserId.getItem().value);
        map.put("orgName", ivOrgName.getItem().value);
        map.put("orgId", ivOrgId.getItem().value);
        map.put("gatherPerson", ivUserName.getItem().value);
        map.put("gatherData", ivApplyTime.getItem().value);
        map.put("createTime", ivCreateTime.getItem().value);
        map.put("missDinnerNum", ievMissDinnerSum.getItem().value);
        map.put("missDinnerCount", ievMissCount.getItem().value);
        map.put("restNum", ievCompSum.getItem().value);
        
        // 尚未汇总时没有明细
        if (loadResponses != null) {
            for (int i = 0; i < loadResponses.size(); i++) {
                MissMealSumLoadResponse load = loadResponses.get(i);
                map.put("detailList[" + i + "].myId", ivMyId.getItem().value);
                map.put("detailList[" + i + "].wiId", ivWiId.getItem().value);
                map.put("detailList[" + i + "].name", load.NAME);
                map.put("detailList[" + i + "].userId", load.USERID);
                map.put("detailList[" + i + "].makeupDays", String.valueOf(load.MAKEUPDAYS));
                map.put("detailList[" + i + "].planedMissedDays", String.valueOf(load.PLANEDMISSEDDAYS));
                map.put("detailList[" + i + "].missedDays", String.valueOf(load.MISSEDDAYS));
            }
        }
        return map;
    }
    
    @Override
    public void submit() {
        // With no rows, submit returns without a message and nothing is sent.
        if (loadResponses == null || loadResponses.size() == 0 ) {
            return;
        }
        final Map<String, String> params = loadFromFormView();
        HttpHelper.trimNulls(params);
        getP().save(params, new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(final LeaveSaveBean data) {
                // The submission screen gets the ids returned by the save, and the month is added
                // as an extra. Its result arrives in onActivityResult under REQUEST_SUBMIT.
                final Intent intent = FormSubmitFlowActivity.startIntent(getContext(), MissMealSumApplySubmitActivity.class,
                        data.myId, data.wiId, false);
                intent.putExtra("applyMonth", iovApplyTime.getItem().value);
                startActivityForResult(intent, REQUEST_SUBMIT);
                setResult(RESULT_OK);
                // local
                ivWiId.setItemSilent(data.wiId, "");
                ivMyId.setItemSilent(data.myId, "");
                setDeleteMenuVisibleFlag(true);
                // flag
                resetEditFlag();
                setResult(RESULT_OK);
            }
        });
    }
    
    /**
     * Both the load button and a month change end here. Without a month, the user sees a prompt
     * and no request is made.
     */
    @OnClick(R.id.btn_miss_meal_load_sum)
    public void onTvLoadSum() {
        if (TextUtils.isEmpty(iovApplyTime.getItem().value)) {
            ToastUtil.showToast("请先选择申请月份");
            return;
        }
        loadMissMealSumDetail();
    }
    
    public void loadMissMealSumDetail() {
        // The selected month's value is the only parameter. Only the success path is handled here.
        getP().loadMissDinnerSum(iovApplyTime.getItem().value, new SimpleStatusCallback<List<MissMealSumLoadResponse>>() {
            @Override
            public void onSuccess(List<MissMealSumLoadResponse> data) {
                
                // A null or empty result hides the summary, clears the edit flag and shows a
                // toast. In that case loadResponses keeps its previous value.
                if (data != null && data.size() > 0) {
                    loadResponses = data;
                    // The totals are reset before summing so repeated loads do not add up.
                    // Example: MAKEUPDAYS 1 and 2, MISSEDDAYS 3 and 0, PLANEDMISSEDDAYS 2 and 4
                    // give compDay 3, missMealDay 3 and countDay 6.
                    compDay = 0;
                    missMealDay = 0;
                    countDay = 0;
                    llSummary.setVisibility(View.VISIBLE);
                    MissMealSumLoadResponse detail = data.get(0);
                    for (MissMealSumLoadResponse response : data ) {
                        compDay = compDay + response.MAKEUPDAYS;
                        missMealDay = missMealDay + response.MISSEDDAYS;
                        countDay = countDay + response.PLANEDMISSEDDAYS;
    
                    }
                    ievCompSum.setItem(String.valueOf(compDay),String.valueOf(compDay));
                    ievMissCount.setItem(String.valueOf(countDay),String.valueOf(countDay));
                    ievMissDinnerSum.setItem(String.valueOf(missMealDay),String.valueOf(missMealDay));
                    adapter.setData(data);
                } else {
                    llSummary.setVisibility(View.GONE);
                    resetEditFlag();
                    ToastUtil.showToast("该部门本月没有申请加班误餐申请!");
                }
            }
        });
    }
    
    
    /**
     * The saved detail rows are converted back into list rows. A count string that is empty
     * becomes 0, while a non-numeric string makes Integer.parseInt throw NumberFormatException.
     * The summary fields take the bean's stored totals rather than recomputing them, and the three
     * int fields are left unchanged.
     */
    public void setMissMealDetail(MissMealSumBean data) {
        ivWiId.setItemSilent(data.wiId, "");
        ivMyId.setItemSilent(data.myId, "");
        List<MissMealSumLoadResponse> detailList = new ArrayList<>();
        if (data.detailList != null && data.detailList.size() > 0) {
            for (MissMealSumBean.DetailListBean detail : data.detailList ) {
                MissMealSumLoadResponse loadResponse = new MissMealSumLoadResponse();
                loadResponse.NAME = detail.name;
                loadResponse.USERID = detail.userId;
                loadResponse.MAKEUPDAYS = TextUtils.isEmpty(detail.makeupDays)? 0: Integer.parseInt(detail.makeupDays);
                loadResponse.MISSEDDAYS = TextUtils.isEmpty(detail.missedDays)? 0: Integer.parseInt(detail.missedDays);
                loadResponse.PLANEDMISSEDDAYS = TextUtils.isEmpty(detail.planedMissedDays)?0:Integer.parseInt(detail.planedMissedDays);
                detailList.add(loadResponse);
            }
        }
        // When the bean has no details this is an empty list, not null, so submit returns early.
        loadResponses = detailList;
        ievMissCount.setItem(String.valueOf(data.missDinnerCount),String.valueOf(data.missDinnerCount));
        ievCompSum.setItem(String.valueOf(data.restNum),String.valueOf(data.restNum));
        ievMissDinnerSum.setItem(String.valueOf(data.missDinnerNum),String.valueOf(data.missDinnerNum));
        adapter.setData(detailList);
    }
    
    @Override
    public void save() {
        // Unlike submit, save does not require any rows. On success it stores the ids, clears the
        // edit flag and closes the screen.
        getP().save(loadFromFormView(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(LeaveSaveBean data) {
                // local
                ivWiId.setItemSilent(data.wiId, "");
                ivMyId.setItemSilent(data.myId, "");
                // flag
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
                // Only an OK result from the submission screen deletes the draft, and the screen
                // closes after the delete succeeds. Any other result leaves the form open.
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
}
