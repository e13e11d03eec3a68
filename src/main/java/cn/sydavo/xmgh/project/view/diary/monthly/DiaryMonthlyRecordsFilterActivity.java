/*
 * Edits the monthly report filters: month range, department, name and the only-mine flag.
 * startIntent carries the current values in. initData fills the widgets from them. submit returns
 * the widget values with RESULT_OK under the same keys and closes the screen. reset clears only
 * the widgets. Leaving any other way sends no OK result, so the caller keeps its previous filters.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.activity_diary_monthly_records_filter)
public class DiaryMonthlyRecordsFilterActivity extends StyleToolbarActivity {
    /**
     * These keys must match the literal strings DiaryMonthlyRecordsActivity reads in
     * onActivityResult.
     */
    public static final String EXTRA_DIARY_MONTH = "diaryMonth";
    public static final String EXTRA_DEPT = "dept";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ONLY_ME = "onlyMe";


    @BindView(R.id.tfv_diary_time)
    TimeFilterView tfvDiaryMonth;
    @BindView(R.id.et_dept)
    EditText etDept;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ofv_only_me)
    OptionFilterView ofvOnlyMe;

    public static Intent startIntent(Context context, TimeOption diaryMonthOption,
                                     String dept, String name, CommonOption onlyMeOption) {
        final Intent i = new Intent(context, DiaryMonthlyRecordsFilterActivity.class);
        i.putExtra(EXTRA_DIARY_MONTH, diaryMonthOption);
        i.putExtra(EXTRA_DEPT, dept);
        i.putExtra(EXTRA_NAME, name);
        i.putExtra(EXTRA_ONLY_ME, onlyMeOption);
        return i;
    }

    @Override
    protected IPresent createPresenter() {
        // No presenter is needed, since this screen loads no data.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras are null when no filter was chosen before, and they go to the widgets as they
        // are.
        initDiaryMonthOption((TimeOption) getIntent().getSerializableExtra(EXTRA_DIARY_MONTH));
        etDept.setText(getIntent().getStringExtra(EXTRA_DEPT));
        etName.setText(getIntent().getStringExtra(EXTRA_NAME));
        initOnlyMeOption((CommonOption) getIntent().getSerializableExtra(EXTRA_ONLY_ME));
    }

    private void initDiaryMonthOption(TimeOption diaryMonthOption) {
        tfvDiaryMonth.setTitle("月报月份");
        tfvDiaryMonth.setSelectedTimeOption(diaryMonthOption);
    }

    private void initOnlyMeOption(CommonOption onlyMeOption) {
        ofvOnlyMe.setTitle("只看我的");
        final List<CommonOption> options = new ArrayList<>();
        // Option values "1" and "0" travel through the list fragment's arguments to the
        // presenter's isMIne query parameter.
        options.add(new CommonOption(0, "是", "1"));
        options.add(new CommonOption(1, "否", "0"));
        ofvOnlyMe.setOptions(options);
        ofvOnlyMe.setSelectedTimeOption(onlyMeOption);
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        // Only the widgets are cleared; nothing is returned until submit.
        tfvDiaryMonth.reset();
        etDept.setText("");
        etName.setText("");
        ofvOnlyMe.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        TimeOption taskReceiveOption = tfvDiaryMonth.getSelectOption();
        // An empty text field returns "" rather than null, so an empty name or department is sent
        // that way.
        String dept = etDept.getText().toString();
        String name = etName.getText().toString();
        CommonOption ofvOnlyMeOption = ofvOnlyMe.getSelectOption();
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA_DIARY_MONTH, taskReceiveOption)
                .putExtra(EXTRA_DEPT, dept)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_ONLY_ME, ofvOnlyMeOption));
        // The result has to be set before finish so that it reaches the caller.
        finish();
    }
}
