/*
 * Edits the four yearly-list filters: a year range, department text, name text and an only-mine
 * yes/no option. startIntent packs the caller's current values, initData places them into the
 * views, reset clears the views, and submit returns the views' values with RESULT_OK and closes.
 * Leaving the screen any other way returns no data, so the caller keeps its filters. No presenter
 * is used.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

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

@ContentLayout(R.layout.activity_diary_yearly_records_filter)
public class DiaryYearlyRecordsFilterActivity extends StyleToolbarActivity {

    /**
     * The list activity reads its result using these key strings.
     */
    public static final String EXTRA_DEPT = "dept";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ONLY_ME = "onlyMe";
    public static final String EXTRA_DIARY_YEAR = "diaryYear";

    public static Intent startIntent(Context context, TimeOption diaryYear, String dept, String name, CommonOption onlyMe) {
        Intent intent = new Intent(context, DiaryYearlyRecordsFilterActivity.class);
        intent.putExtra(EXTRA_DIARY_YEAR, diaryYear);
        intent.putExtra(EXTRA_DEPT, dept);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ONLY_ME, onlyMe);
        return intent;
    }

    @BindView(R.id.tfv_diary_year)
    TimeFilterView tfvDiaryYear;
    @BindView(R.id.et_dept)
    EditText etDept;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ofv_only_me)
    OptionFilterView ofvOnlyMe;

    @Override
    protected IPresent createPresenter() {
        // No presenter is needed because the screen only passes values between intents.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra arrives as null, and each view is then set with no selection and with
        // empty text.
        initDiaryMonthOption((TimeOption) getIntent().getSerializableExtra(EXTRA_DIARY_YEAR));
        etDept.setText(getIntent().getStringExtra(EXTRA_DEPT));
        etName.setText(getIntent().getStringExtra(EXTRA_NAME));
        initOnlyMeOption((CommonOption) getIntent().getSerializableExtra(EXTRA_ONLY_ME));
    }

    private void initDiaryMonthOption(TimeOption date) {
        tfvDiaryYear.setTitle("年报年份");
        tfvDiaryYear.setSelectedTimeOption(date);
    }

    private void initOnlyMeOption(CommonOption onlyMe) {
        ofvOnlyMe.setTitle("只看我的");
        List<CommonOption> values = new ArrayList<>();
        // The option values are the strings "1" and "0". The chosen one later becomes the
        // presenter's isMIne parameter.
        values.add(new CommonOption(0, "是", "1"));
        values.add(new CommonOption(1, "否", "0"));
        ofvOnlyMe.setOptions(values);
        // The incoming option is passed to the view so that it can show the caller's current
        // choice as selected.
        ofvOnlyMe.setSelectedTimeOption(onlyMe);
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        // Reset changes only the views. Nothing reaches the caller until submit.
        tfvDiaryYear.reset();
        etDept.setText("");
        etName.setText("");
        ofvOnlyMe.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        TimeOption diaryYear = tfvDiaryYear.getSelectOption();
        // The text fields return empty strings rather than null once cleared, so the list
        // presenter then receives empty department and name values.
        String dept = etDept.getText().toString();
        String name = etName.getText().toString();
        CommonOption onlyMe = ofvOnlyMe.getSelectOption();
        // Every value is returned, including null or empty ones, so a cleared filter also replaces
        // the caller's old value.
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_DIARY_YEAR, diaryYear)
                .putExtra(EXTRA_DEPT, dept)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_ONLY_ME, onlyMe));
        finish();
    }
}
