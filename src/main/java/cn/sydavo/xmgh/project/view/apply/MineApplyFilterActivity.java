/*
 * Shows a filter form for the user's own applications, fills it from the launching Intent, and
 * hands the edited criteria back as an activity result. A caller builds the Intent with
 * startIntent. initData copies each extra into its view, and reset blanks every field in place.
 * submit reads the views back into a result Intent under the same EXTRA_* keys and then finishes.
 * Because input and output share these keys, a caller can read the result with the same constants
 * it used to launch the screen.
 */
package cn.sydavo.xmgh.project.view.apply;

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

public class MineApplyFilterActivity extends StyleToolbarActivity {

    /**
     * These keys name the extras in both the launch Intent and the result Intent, so renaming one
     * changes both sides at once.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_APPLY_TIME = "apply_time";
    public static final String EXTRA_NOW_LINK = "now_link";
    public static final String EXTRA_NO_OPERATOR = "no_operator";
    public static final String EXTRA_FLOW_CATEGORY = "flow_category";

    @BindView(R.id.et_title)
    EditText etTitle;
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
     * status and applyTime travel as Serializable extras. Any argument may be null, which leaves
     * that field or filter without a starting value.
     */
    public static Intent startIntent(Context context, String title, CommonOption status,
                                     TimeOption applyTime, String nowLink, String noOperator,
                                     String flowCategory) {
        Intent intent = new Intent(context, MineApplyFilterActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_APPLY_TIME, applyTime);
        intent.putExtra(EXTRA_NOW_LINK, nowLink);
        intent.putExtra(EXTRA_NO_OPERATOR, noOperator);
        intent.putExtra(EXTRA_FLOW_CATEGORY, flowCategory);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing string extra comes back as null, which an EditText shows as empty text.
        etTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // The casts depend on these extras having been stored as CommonOption and TimeOption, as
        // startIntent does. A missing extra passes null on to the filter view.
        initStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
        initApplyTime((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));
        etNowLink.setText(getIntent().getStringExtra(EXTRA_NOW_LINK));
        etNoOperator.setText(getIntent().getStringExtra(EXTRA_NO_OPERATOR));
        etFlowCategory.setText(getIntent().getStringExtra(EXTRA_FLOW_CATEGORY));
    }

    private void initStatus(CommonOption status) {
        ofvStatus.setTitle("审核状态");
        // The status list is rebuilt on each call, and each entry carries an index, a display
        // label and a code.
        final List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", "All"));
        options.add(new CommonOption(1, "草稿", "Draft"));
        options.add(new CommonOption(2, "退回申请人", "ReturnDraft"));
        options.add(new CommonOption(3, "审核中", "Running"));
        options.add(new CommonOption(4, "挂起中", "Suspend"));
        options.add(new CommonOption(5, "已审核", "Completed"));
        options.add(new CommonOption(6, "审核不通过", "Canceled"));
        ofvStatus.setOptions(options);
        // The selection from the launch extra is applied only after the option list has been set.
        ofvStatus.setSelectedTimeOption(status);
    }

    private void initApplyTime(TimeOption timeOption) {
        tfvApplyTime.setTitle("申请日期");
        tfvApplyTime.setSelectedTimeOption(timeOption);
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_apply_filter;
    }

    /**
     * Clears the form in place without closing the screen or sending a result, so the cleared
     * criteria reach the caller only through a later submit.
     */
    @OnClick(R.id.tv_reset)
    public void reset() {
        etTitle.setText("");
        ofvStatus.reset();
        tfvApplyTime.reset();
        etNoOperator.setText("");
        etFlowCategory.setText("");
        etNowLink.setText("");
    }

    /**
     * Returns RESULT_OK with every criterion. A blank text field yields an empty string rather
     * than null, so each text key has a value in the result.
     */
    @OnClick(R.id.tv_submit)
    public void submit() {
        String title = etTitle.getText().toString();
        TimeOption applyTime = tfvApplyTime.getSelectOption();
        CommonOption status = ofvStatus.getSelectOption();
        String etlink = etNowLink.getText().toString();
        String nooperator = etNoOperator.getText().toString();
        String category = etFlowCategory.getText().toString();
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_APPLY_TIME, applyTime)
                .putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_NOW_LINK, etlink)
                .putExtra(EXTRA_NO_OPERATOR, nooperator)
                .putExtra(EXTRA_FLOW_CATEGORY, category));
        finish();
    }
}
