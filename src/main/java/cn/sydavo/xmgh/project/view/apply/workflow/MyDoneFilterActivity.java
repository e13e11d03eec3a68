/*
 * Provides a filter form for the done-task list. startIntent packs the current filter values into
 * extras, and initData copies them into the text fields and the two filter views. reset clears the
 * inputs. submit reads them back and returns them under the same keys with RESULT_OK. Because both
 * directions use the same keys, a caller can pass the returned values to startIntent to reopen the
 * form prefilled.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.app.Activity;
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

/**
 * 已办任务列表过滤
 */

public class MyDoneFilterActivity extends StyleToolbarActivity {
    /**
     * Extra keys used both by startIntent and initData on the way in and by submit on the way out,
     * so changing a key changes both directions at once.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_APPLICANT = "applicant";
    public static final String EXTRA_APPLY_TIME = "apply_time";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_NOW_LINK = "now_link";
    public static final String EXTRA_NO_OPERATOR = "no_operator";
    public static final String EXTRA_FLOW_CATEGORY = "flow_category";

    /**
     * Any argument may be null, and initData then reads null for that key. status and applyTime
     * travel as Serializable extras, and initData casts them back to their types.
     */
    public static Intent startIntent(Context context, String title, CommonOption status, String applicant,
                                     TimeOption applyTime, String nowLink,
                                     String noOperator, String flowCategory) {
        Intent intent = new Intent(context, MyDoneFilterActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_APPLICANT, applicant);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_APPLY_TIME, applyTime);
        intent.putExtra(EXTRA_NOW_LINK, nowLink);
        intent.putExtra(EXTRA_NO_OPERATOR, noOperator);
        intent.putExtra(EXTRA_FLOW_CATEGORY, flowCategory);
        return intent;
    }

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_applicant)
    EditText etApplicant;
    @BindView(R.id.ofv_status)
    OptionFilterView ofvStatus;
    @BindView(R.id.tfv_apply_time)
    TimeFilterView tfvApplyTime;
    @BindView(R.id.et_now_link)
    EditText etNowLink;
    @BindView(R.id.et_no_operator)
    EditText etNoOperator;
    @BindView(R.id.et_flow_category)
    EditText etFlowCategory;

    /**
     * No presenter: the screen only edits and returns values without loading anything.
     */
    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_done_filter;
    }

    /**
     * getStringExtra returns null for an absent key, so a launch without extras starts with every
     * field unset.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 标题
        etTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // 发起人
        etApplicant.setText(getIntent().getStringExtra(EXTRA_APPLICANT));
        // 审核状态
        CommonOption status = (CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS);
        // status can be null here; it is handed unchanged to the option view as the preselected
        // choice.
        initStatus(status);
        // 申请时间
        TimeOption applyTime = (TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME);
        initApplyTime(applyTime);
        // 当前环节
        etNowLink.setText(getIntent().getStringExtra(EXTRA_NOW_LINK));
        // 下一操作节点
        etNoOperator.setText(getIntent().getStringExtra(EXTRA_NO_OPERATOR));
        // 流程目录
        etFlowCategory.setText(getIntent().getStringExtra(EXTRA_FLOW_CATEGORY));
    }

    /**
     * 审核状态
     */
    private void initStatus(CommonOption select) {
        ofvStatus.setTitle("审核状态");

        // Seven fixed choices. The first field is the display order 0..6, and the third is the
        // code carried with the option; they differ (order 2 carries code "5"). "全部" carries an
        // empty code.
        ArrayList<CommonOption> list = new ArrayList<>();
        list.add(new CommonOption(0, "全部", ""));
        list.add(new CommonOption(1, "草稿", "1"));
        list.add(new CommonOption(2, "退回申请人", "5"));
        list.add(new CommonOption(3, "审核中", "2"));
        list.add(new CommonOption(4, "挂起中", "4"));
        list.add(new CommonOption(5, "已审核", "3"));
        list.add(new CommonOption(6, "审核不通过", "99"));

        ofvStatus.setOptions(list);
        // Runs after setOptions, so the choice list is already set when the preselection is
        // applied.
        ofvStatus.setSelectedTimeOption(select);
    }

    /**
     * 申请时间
     */
    private void initApplyTime(TimeOption select) {
        // applyTime may be null when the caller passed none; it is forwarded as-is.
        tfvApplyTime.setTitle("申请日期");
        tfvApplyTime.setSelectedTimeOption(select);
    }

    /**
     * Clears the form in place without returning anything; the caller sees the cleared values only
     * after submit.
     */
    @OnClick(R.id.tv_reset)
    public void reset() {
        // 标题
        etTitle.setText("");
        // 发起人
        etApplicant.setText("");
        // 审核状态
        ofvStatus.reset();
        // 申请日期
        tfvApplyTime.reset();
        // 当前环节
        etNowLink.setText("");
        // 下一操作节点
        etNoOperator.setText("");
        // 流程目录
        etFlowCategory.setText("");
    }

    /**
     * Text fields yield "" rather than null when empty. The status and time come from whatever
     * each filter view currently holds.
     */
    @OnClick(R.id.tv_submit)
    public void submit() {
        String title = etTitle.getText().toString();  // 标题
        String applicant = etApplicant.getText().toString();  // 发起人
        TimeOption applyTime = tfvApplyTime.getSelectOption();  // 申请时间
        CommonOption status = ofvStatus.getSelectOption();  // 审核状态
        String nowLink = etNowLink.getText().toString();  // 当前环节
        String noOperator = etNoOperator.getText().toString();  // 下一操作节点
        String flowCategory = etFlowCategory.getText().toString();  // 流程目录

        // Uses the same keys as startIntent, so the result can be fed straight back into it on the
        // next launch.
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_APPLICANT, applicant)
                .putExtra(EXTRA_APPLY_TIME, applyTime)
                .putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_NOW_LINK, nowLink)
                .putExtra(EXTRA_NO_OPERATOR, noOperator)
                .putExtra(EXTRA_FLOW_CATEGORY, flowCategory)
        );
        // setResult runs before finish so the result is attached when the screen closes.
        finish();
    }
}
