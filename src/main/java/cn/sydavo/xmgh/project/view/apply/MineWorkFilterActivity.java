/*
 * Screen where the user edits the filter for a work list: a title, a status choice, an
 * application-date range and three free-text fields. A caller builds the launch Intent with
 * startIntent. initData copies those extras into the views. submit reads the views back into a
 * result Intent under the same keys, then closes the screen. reset only clears the views and
 * returns nothing to the caller.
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

/**
 * 业务筛选
 */
public class MineWorkFilterActivity extends StyleToolbarActivity {


    /**
     * These extra keys are shared by the launch Intent and the result Intent, so a caller can pass
     * a returned result straight back in the next time it opens this screen.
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
     * The status and date options go in as object extras and initData reads them back with
     * getSerializableExtra, so CommonOption and TimeOption have to stay Serializable for the round
     * trip to work.
     */
    public static Intent startIntent(Context context, String title, CommonOption status, TimeOption applyTime, String nowLink, String no_operator, String flow_category) {

        Intent intent = new Intent(context, MineWorkFilterActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_APPLY_TIME, applyTime);
        intent.putExtra(EXTRA_NOW_LINK, nowLink);
        intent.putExtra(EXTRA_NO_OPERATOR, no_operator);
        intent.putExtra(EXTRA_FLOW_CATEGORY, flow_category);

        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // A missing extra yields null, and that null is handed on to the filter view as the
        // initial selection.
        initStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
        initApplyTime((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));
        etNowLink.setText(getIntent().getStringExtra(EXTRA_NOW_LINK));
        etNoOperator.setText(getIntent().getStringExtra(EXTRA_NO_OPERATOR));
        etFlowCategory.setText(getIntent().getStringExtra(EXTRA_FLOW_CATEGORY));
    }

    private void initStatus(CommonOption status) {
        ofvStatus.setTitle("业务状态");

        // Each option takes an id, a label and a comma-joined string of status codes. The first
        // entry's string covers every code listed below it plus 16, 31, 45 and 99, which no single
        // entry offers.
        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", "1,2,3,5,10,15,16,20,30,31,35,45,55,60,99"));
        options.add(new CommonOption(1, "草稿", "1"));
        options.add(new CommonOption(2, "已提交", "5"));
        options.add(new CommonOption(3, "预审中", "10"));
        options.add(new CommonOption(4, "预审通过", "15"));
        options.add(new CommonOption(5, "退回申请人", "2"));
        options.add(new CommonOption(6, "已递交", "30"));
        options.add(new CommonOption(7, "确认中", "35"));
        options.add(new CommonOption(8, "补件告知", "20"));
        options.add(new CommonOption(9, "预审不通过", "3"));
        options.add(new CommonOption(10, "中途办结", "60"));
        options.add(new CommonOption(11, "已办结", "55"));

        ofvStatus.setOptions(options);
        ofvStatus.setSelectedTimeOption(status);
    }

    private void initApplyTime(TimeOption applyTime) {
        tfvApplyTime.setTitle("申请日期");
        tfvApplyTime.setSelectedTimeOption(applyTime);
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        etTitle.setText("");
        ofvStatus.reset();
        tfvApplyTime.reset();
        etNoOperator.setText("");
        etFlowCategory.setText("");
        etNowLink.setText("");
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // getText().toString() gives an empty string for a blank field, so cleared fields come
        // back to the caller as empty strings rather than null extras.
        String title = etTitle.getText().toString();
        TimeOption applyTime = tfvApplyTime.getSelectOption();
        CommonOption status = ofvStatus.getSelectOption();
        String nowLink = etNowLink.getText().toString();
        String no_operator = etNoOperator.getText().toString();
        String flow_category = etFlowCategory.getText().toString();

        Intent data = new Intent()
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_APPLY_TIME, applyTime)
                .putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_NOW_LINK, nowLink)
                .putExtra(EXTRA_NO_OPERATOR, no_operator)
                .putExtra(EXTRA_FLOW_CATEGORY, flow_category);

        // RESULT_OK is set before finish so that the launching screen receives this Intent in its
        // activity-result callback.
        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id looked up by the binding class, or binding fails
        // when the screen opens.
        return R.layout.activity_my_work_filter;
    }
}
