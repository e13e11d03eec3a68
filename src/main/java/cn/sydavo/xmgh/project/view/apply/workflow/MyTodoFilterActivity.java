/*
 * Provides a filter form for the to-do task list. startIntent puts title, apply time, current
 * step, next operator and flow category into extras, and initData fills the form from them. reset
 * clears the form. submit sends the values back with RESULT_OK under the same keys and closes the
 * screen. Unlike the done-task filter, it has no applicant or status field.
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
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

/**
 * 待办任务列表过滤
 */

public class MyTodoFilterActivity extends StyleToolbarActivity {
    /**
     * Each key is read by initData and written by submit, so startIntent and the result share one
     * format.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_APPLY_TIME = "apply_time";
    public static final String EXTRA_NOW_LINK = "now_link";
    public static final String EXTRA_NO_OPERATOR = "no_operator";
    public static final String EXTRA_FLOW_CATEGORY = "flow_category";

    /**
     * Null arguments are allowed; the matching fields then start unset. applyTime travels as a
     * Serializable extra.
     */
    public static Intent startIntent(Context context, String title, TimeOption applyTime, String nowLink,
                                     String noOperator, String flowCategory) {
        Intent intent = new Intent(context, MyTodoFilterActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_APPLY_TIME, applyTime);
        intent.putExtra(EXTRA_NOW_LINK, nowLink);
        intent.putExtra(EXTRA_NO_OPERATOR, noOperator);
        intent.putExtra(EXTRA_FLOW_CATEGORY, flowCategory);
        return intent;
    }

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tfv_apply_time)
    TimeFilterView tfvApplyTime;
    @BindView(R.id.et_now_link)
    EditText etNowLink;
    @BindView(R.id.et_no_operator)
    EditText etNoOperator;
    @BindView(R.id.et_flow_category)
    EditText etFlowCategory;

    /**
     * Returns no presenter because the form loads no data.
     */
    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_todo_filter;
    }

    /**
     * Absent string extras come back as null, and the TimeOption is cast from the Serializable
     * extra.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 标题
        etTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // 申请时间
        TimeOption applyTime = (TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME);
        // A null applyTime is passed on unchanged as the preselection.
        initApplyTime(applyTime);
        // 当前环节
        etNowLink.setText(getIntent().getStringExtra(EXTRA_NOW_LINK));
        // 下一操作节点
        etNoOperator.setText(getIntent().getStringExtra(EXTRA_NO_OPERATOR));
        // 流程目录
        etFlowCategory.setText(getIntent().getStringExtra(EXTRA_FLOW_CATEGORY));
    }

    /**
     * 申请时间
     */
    private void initApplyTime(TimeOption select) {
        // Title first, then the preselected time option from the launching intent.
        tfvApplyTime.setTitle("申请日期");
        tfvApplyTime.setSelectedTimeOption(select);
    }

    /**
     * Only clears the inputs; nothing is returned until submit.
     */
    @OnClick(R.id.tv_reset)
    public void reset() {
        // 标题
        etTitle.setText("");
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
     * Empty text fields give "", never null. The time value is whatever the time view holds now.
     */
    @OnClick(R.id.tv_submit)
    public void submit() {
        String title = etTitle.getText().toString();  // 标题
        TimeOption applyTime = tfvApplyTime.getSelectOption();  // 申请时间
        String nowLink = etNowLink.getText().toString();  // 当前环节
        String noOperator = etNoOperator.getText().toString();  // 下一操作节点
        String flowCategory = etFlowCategory.getText().toString();  // 流程目录

        // Same keys as startIntent, so the caller can reuse these values to relaunch the form
        // prefilled.
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_APPLY_TIME, applyTime)
                .putExtra(EXTRA_NOW_LINK, nowLink)
                .putExtra(EXTRA_NO_OPERATOR, noOperator)
                .putExtra(EXTRA_FLOW_CATEGORY, flowCategory)
        );
        // finish after setResult so the result goes out with the closing screen.
        finish();
    }
}
