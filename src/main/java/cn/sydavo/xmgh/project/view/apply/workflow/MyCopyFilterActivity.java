/*
 * Filter form for a copied-to-me list. It opens with the current filter values as intent extras
 * and shows them in its fields. On submit it returns the edited values under the same extra keys
 * with RESULT_OK and then closes. The caller reads the result with those keys, so startIntent,
 * initData and submit must keep using the same constants. Reset only clears the form and returns
 * nothing. The activity has no presenter.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的抄送 筛选activity
 */
public class MyCopyFilterActivity extends StyleToolbarActivity {

    /**
     * Each key is used both for the launch extras and for the result extras, so renaming one
     * changes both directions.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_APPLICANT = "applicant";
    public static final String EXTRA_NOW_LINK = "now_link";
    public static final String EXTRA_NO_OPERATOR = "no_operator";
    public static final String EXTRA_FLOW_CATEGORY = "flow_category";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_APPLY_TIME = "apply_time";

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ofv_status)
    OptionFilterView ofvStatus;
    @BindView(R.id.et_applicant)
    EditText etApplicant;
    @BindView(R.id.tfv_apply_time)
    TimeFilterView tfvApplyTime;
    @BindView(R.id.et_now_link)
    EditText etNowLink;
    @BindView(R.id.et_no_operator)
    EditText etNoOperator;
    @BindView(R.id.et_flow_category)
    EditText etFlowCategory;

    /**
     * Status and applyTime are put in as extras and read back with getSerializableExtra plus a
     * cast, so both option types must stay Serializable.
     */
    public static Intent startIntent(Context context,
                                     String title,
                                     CommonOption status,
                                     String applicant,
                                     TimeOption applyTime,
                                     String nowLink,
                                     String noOperator,
                                     String flowCategory) {
        Intent intent = new Intent(context, MyCopyFilterActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_APPLICANT, applicant);
        intent.putExtra(EXTRA_APPLY_TIME, applyTime);
        intent.putExtra(EXTRA_NOW_LINK, nowLink);
        intent.putExtra(EXTRA_NO_OPERATOR, noOperator);
        intent.putExtra(EXTRA_FLOW_CATEGORY, flowCategory);
        return intent;
    }

    @Override
    protected IPresent createPresenter() {
        // No presenter is used; the activity reads and writes every value itself.
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id bound to the fields above, or the required-view
        // lookups fail.
        return R.layout.activity_my_apply_filter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra reads as null, and setText with null shows an empty field.
        etTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));

        // A missing status extra gives null, which is handed straight to the option view as the
        // selection.
        initStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
        etApplicant.setText(getIntent().getStringExtra(EXTRA_APPLICANT));

        initApplyTime((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));
        etNowLink.setText(getIntent().getStringExtra(EXTRA_NOW_LINK));
        etNoOperator.setText(getIntent().getStringExtra(EXTRA_NO_OPERATOR));
        etFlowCategory.setText(getIntent().getStringExtra(EXTRA_FLOW_CATEGORY));
    }

    /**
     * The option list is rebuilt on each call, with ids 0 to 6, each paired with a display label
     * and a server value running from All to Canceled.
     */
    private void initStatus(CommonOption status) {
        ofvStatus.setTitle("审核状态");
        List<CommonOption> statusOptions = new ArrayList<>();
        statusOptions.add(new CommonOption(0, "全部", "All"));
        statusOptions.add(new CommonOption(1, "草稿", "Draft"));
        statusOptions.add(new CommonOption(2, "退回申请人", "ReturnDraft"));
        statusOptions.add(new CommonOption(3, "审核中", "Running"));
        statusOptions.add(new CommonOption(4, "挂起中", "Suspend"));
        statusOptions.add(new CommonOption(5, "已审核", "Completed"));
        statusOptions.add(new CommonOption(6, "审核不通过", "Canceled"));
        ofvStatus.setOptions(statusOptions);
        // Applied after setOptions, so the option list already exists when the saved status is
        // set.
        ofvStatus.setSelectedTimeOption(status);
    }

    private void initApplyTime(TimeOption applyTime) {
        tfvApplyTime.setTitle("申请日期");
        tfvApplyTime.setSelectedTimeOption(applyTime);
    }

    /**
     * Changes only the form; nothing is returned to the caller until submit runs.
     */
    @OnClick(R.id.tv_reset)
    public void reset() {
        etTitle.setText("");
        ofvStatus.reset();
        etApplicant.setText("");
        tfvApplyTime.reset();
        etNoOperator.setText("");
        etFlowCategory.setText("");
        etNowLink.setText("");
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // Text fields are always read as strings, so a cleared field comes back as "" rather than
        // null.
        String title = etTitle.getText().toString();
        CommonOption status = ofvStatus.getSelectOption();
        String applicant = etApplicant.getText().toString();
        TimeOption applyTime = tfvApplyTime.getSelectOption();
        String nowLink = etNowLink.getText().toString();
        String noOperator = etNoOperator.getText().toString();
        String flowCategory = etFlowCategory.getText().toString();

        // The result uses the same keys as the launch intent, so the caller can pass these values
        // back into startIntent next time.
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_APPLICANT, applicant)
                .putExtra(EXTRA_APPLY_TIME, applyTime)
                .putExtra(EXTRA_NOW_LINK, nowLink)
                .putExtra(EXTRA_NO_OPERATOR, noOperator)
                .putExtra(EXTRA_FLOW_CATEGORY, flowCategory)
        );
        // Closes right after setting the result, so the caller receives RESULT_OK together with
        // this data.
        finish();
    }
}
