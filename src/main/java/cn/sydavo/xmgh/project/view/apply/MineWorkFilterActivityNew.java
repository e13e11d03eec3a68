/*
 * Screen where the user edits a work-list filter, with the status choices limited to the tab the
 * screen was opened from. startIntent packs the filter values plus a tab index. initData reads the
 * index first and then fills the views. submit returns the edited values under the same keys and
 * closes the screen. The returned Intent carries no tab index, so the caller has to supply the
 * index again on the next launch.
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
public class MineWorkFilterActivityNew extends StyleToolbarActivity {


    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_APPLY_TIME = "apply_time";
    public static final String EXTRA_NOW_LINK = "now_link";
    public static final String EXTRA_NO_OPERATOR = "no_operator";
    public static final String EXTRA_FLOW_CATEGORY = "flow_category";
    /**
     * Key for the tab index. It is sent only on launch and is never put into the result Intent.
     */
    public static final String EXTRA_CURRENT_TAG = "extra_current_tag";

    /**
     * Tab index from the launch Intent; it is assigned only in initData and decides which status
     * options initStatus builds.
     */
    private int index;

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
     * The index picks the status set: values 0 to 4 each select a list in initStatus, and any
     * other value leaves the status list empty.
     */
    public static Intent startIntent(Context context, String title, CommonOption status, TimeOption applyTime, String nowLink, String no_operator, String flow_category, int index) {

        Intent intent = new Intent(context, MineWorkFilterActivityNew.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_APPLY_TIME, applyTime);
        intent.putExtra(EXTRA_NOW_LINK, nowLink);
        intent.putExtra(EXTRA_NO_OPERATOR, no_operator);
        intent.putExtra(EXTRA_FLOW_CATEGORY, flow_category);
        intent.putExtra(EXTRA_CURRENT_TAG, index);

        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This has to be read before initStatus runs, because initStatus branches on index. A
        // launch without the extra falls back to 0 and shows the first tab's statuses.
        index = getIntent().getIntExtra(EXTRA_CURRENT_TAG, 0);
        etTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        initStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
        initApplyTime((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));
        etNowLink.setText(getIntent().getStringExtra(EXTRA_NOW_LINK));
        etNoOperator.setText(getIntent().getStringExtra(EXTRA_NO_OPERATOR));
        etFlowCategory.setText(getIntent().getStringExtra(EXTRA_FLOW_CATEGORY));
    }

    private void initStatus(CommonOption status) {
        ofvStatus.setTitle("业务状态");

        List<CommonOption> options = new ArrayList<>();

        // The available statuses depend on the tab the filter was opened from
        if (index == 0) {
            // The first entry's code string joins the codes of the entries after it. For example,
            // index 0 gives 1,2,15,20,45 from its five single entries.
            options.add(new CommonOption(0, "全部", "1,2,15,20,45"));
            options.add(new CommonOption(1, "草稿", "1"));
            options.add(new CommonOption(2, "预审通过", "15"));
            options.add(new CommonOption(3, "退回申请人", "2"));
            options.add(new CommonOption(4, "补件告知", "20"));
            options.add(new CommonOption(5, "领取中", "45"));
        } else if (index == 1) {
            options.add(new CommonOption(0, "全部", "5,10,30,31,35"));
            // The ids in this branch are not consecutive (0, 2, 3, 6, 8, 7), so an option's id
            // cannot be used as its position in the list.
            options.add(new CommonOption(2, "已提交", "5"));
            options.add(new CommonOption(3, "预审中", "10"));
            options.add(new CommonOption(6, "已递交", "30"));
            options.add(new CommonOption(8, "补件提交", "31"));
            options.add(new CommonOption(7, "确认中", "35"));
        } else if (index == 2) {
            options.add(new CommonOption(0, "全部", "55"));
            // Both entries here carry id 0 and the same code 55, so either choice filters on that
            // one code.
            options.add(new CommonOption(0, "办结", "55"));
        } else if (index == 3) {
            options.add(new CommonOption(0, "全部", "3,60"));
            options.add(new CommonOption(9, "预审不通过", "3"));
            options.add(new CommonOption(10, "中途办结", "60"));
        } else if (index == 4) {
            // Index 4 lists every status. Its first entry also carries codes 16, 31, 45 and 99,
            // which no single entry in this branch offers.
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
        }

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
        // A blank field gives an empty string here, not null, so cleared fields reach the caller
        // as empty strings.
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

        // The launching screen reads this RESULT_OK Intent back once finish closes this one.
        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    protected IPresent createPresenter() {
        // Returns null, so no presenter is created for this screen.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_work_filter;
    }
}
