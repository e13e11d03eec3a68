/*
 * Edits the filter criteria for daily diary records. The caller launches it with the intent from
 * startIntent, and initData reads the same extras back to prefill a date picker, three text fields
 * and two yes/no option views. reset clears those inputs, while submit packs their current values
 * into a result intent under the same EXTRA_ keys and finishes. The caller can therefore read both
 * directions with one set of constants.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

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

@ContentLayout(R.layout.activity_diary_daily_records_filter)
public class DiaryDailyRecordsFilterActivity extends StyleToolbarActivity {

    /**
     * Each key is written by startIntent, read by initData and written again by submit, so
     * renaming one changes both the launch and result contract.
     */
    public static final String EXTRA_DIARY_TIME = "diaryTime";
    public static final String EXTRA_DEPT = "dept";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_SHOW_REST_DAY = "restDay";
    public static final String EXTRA_ONLY_ME = "onlyMe";


    /**
     * initData reads the option arguments back with getSerializableExtra, so TimeOption and
     * CommonOption travel as Serializable extras; any argument may be null.
     */
    public static Intent startIntent(Context context, TimeOption diaryDate, String dept, String name, String content,
                                     CommonOption showRetDay, CommonOption onlyMe) {
        Intent intent = new Intent(context, DiaryDailyRecordsFilterActivity.class);
        intent.putExtra(EXTRA_DIARY_TIME, diaryDate);
        intent.putExtra(EXTRA_DEPT, dept);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_SHOW_REST_DAY, showRetDay);
        intent.putExtra(EXTRA_ONLY_ME, onlyMe);
        return intent;
    }

    @BindView(R.id.tfv_diary_time) TimeFilterView tfvDiaryTime;
    @BindView(R.id.et_dept) EditText etDept;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.ofv_rest_day) OptionFilterView ofvShowRestDay;
    @BindView(R.id.ofv_only_me) OptionFilterView ofvOnlyMe;


    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // An absent extra yields null, which is passed to the view unchanged; the text fields then
        // show no text.
        TimeOption diaryDate = (TimeOption) getIntent().getSerializableExtra(EXTRA_DIARY_TIME);
        initDiaryTimeOption(diaryDate);

        String dept = getIntent().getStringExtra(EXTRA_DEPT);
        etDept.setText(dept);

        String name = getIntent().getStringExtra(EXTRA_NAME);
        etName.setText(name);

        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        etContent.setText(content);

        CommonOption showRetDay = (CommonOption) getIntent().getSerializableExtra(EXTRA_SHOW_REST_DAY);
        initShowRestDayOption(showRetDay);

        CommonOption onlyMe = (CommonOption) getIntent().getSerializableExtra(EXTRA_ONLY_ME);
        initOnlyMeOption(onlyMe);
    }

    private void initDiaryTimeOption(TimeOption diaryTime) {
        tfvDiaryTime.setTitle("日报日期");
        tfvDiaryTime.setSelectedTimeOption(diaryTime);
    }

    /**
     * Builds a fixed two-item list, "是" with value "1" at index 0 and "否" with value "0" at index
     * 1, then applies the incoming selection.
     */
    private void initShowRestDayOption(CommonOption showRetDay) {
        ofvShowRestDay.setTitle("显示休息日");
        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "是", "1"));
        options.add(new CommonOption(1, "否", "0"));
        ofvShowRestDay.setOptions(options);
        ofvShowRestDay.setSelectedTimeOption(showRetDay);
    }

    /**
     * Same two-item yes/no list as the rest-day option, kept as a separate list instance for this
     * view.
     */
    private void initOnlyMeOption(CommonOption option) {
        ofvOnlyMe.setTitle("只看我的");
        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "是", "1"));
        options.add(new CommonOption(1, "否", "0"));
        ofvOnlyMe.setOptions(options);
        ofvOnlyMe.setSelectedTimeOption(option);
    }


    /**
     * Only clears the inputs; nothing is returned to the caller until submit is pressed, and
     * backing out leaves the caller's filter unchanged.
     */
    @OnClick(R.id.tv_reset)
    public void reset() {
        tfvDiaryTime.reset();
        // Cleared text fields yield "" rather than null on the next submit.
        etDept.setText("");
        etName.setText("");
        etContent.setText("");

        ofvShowRestDay.reset();
        ofvOnlyMe.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // Reads whatever the views hold now, so a reset followed by submit returns the views'
        // reset selections and empty strings.
        TimeOption date = tfvDiaryTime.getSelectOption();
        String dept = etDept.getText().toString();
        String name = etName.getText().toString();
        String content = etContent.getText().toString();
        CommonOption showRetDay = ofvShowRestDay.getSelectOption();
        CommonOption onlyMe = ofvOnlyMe.getSelectOption();

        // The result reuses the launch keys, so the caller can pass these values straight back
        // into startIntent the next time it opens the filter.
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_DIARY_TIME, date)
                .putExtra(EXTRA_DEPT, dept)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_SHOW_REST_DAY, showRetDay)
                .putExtra(EXTRA_ONLY_ME, onlyMe));

        // finish follows setResult so that the result is set before the activity closes and is
        // delivered to the caller.
        finish();
    }


}
