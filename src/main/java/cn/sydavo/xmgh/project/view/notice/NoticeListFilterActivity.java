/*
 * A filter screen for the notice list. startIntent packs the current filter values into an Intent,
 * and initData reads them back to fill three option pickers, five text fields and a time picker.
 * reset clears every field, and submit returns the chosen values under the same extra keys with
 * RESULT_OK before closing the screen.
 */
package cn.sydavo.xmgh.project.view.notice;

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
 * Filter state lives only in the bound views; the activity keeps no other fields, and it has no
 * presenter.
 */
public class NoticeListFilterActivity extends StyleToolbarActivity {
    @BindView(R.id.ofv_read_status)
    OptionFilterView ofvReadStatus;
    @BindView(R.id.et_category)
    EditText etCategory;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ofv_write_status)
    OptionFilterView ofvWriteStatus;
    @BindView(R.id.et_department)
    EditText etDepartment;
    @BindView(R.id.et_publisher)
    EditText etPublisher;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.tfv_public_time)
    TimeFilterView tfvPublicTime;
    @BindView(R.id.ofv_report)
    OptionFilterView ofvReport;
    /**
     * The same keys are used to open the screen and to return its result, so the caller reads the
     * result back with the keys it used to open it.
     */
    public static final String EXTRA_READ_STATUS = "read_status";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_WRITE_STATUS = "write_status";
    public static final String EXTRA_DEPARTMENT = "department";
    public static final String EXTRA_PUBLISHER = "publisher";
    public static final String EXTRA_UNIT = "unit";
    public static final String EXTRA_PUBLIC_TIME = "public_time";
    public static final String EXTRA_REPORT = "report";

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_filter;
    }

    /**
     * Option and time values are read back in initData with getSerializableExtra, so they are
     * expected to travel as Serializable extras.
     */
    public static Intent startIntent(Context context,
                                     CommonOption read_status,
                                     String category,
                                     String title,
                                     CommonOption write_status,
                                     String department,
                                     String unit,
                                     TimeOption public_time,
                                     CommonOption report,
                                     String publisher

    ) {
        Intent intent = new Intent(context, NoticeListFilterActivity.class);
        {//注册参数
            intent.putExtra(EXTRA_READ_STATUS, read_status);
            intent.putExtra(EXTRA_CATEGORY, category);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_WRITE_STATUS, write_status);
            intent.putExtra(EXTRA_DEPARTMENT, department);
            intent.putExtra(EXTRA_UNIT, unit);
            intent.putExtra(EXTRA_PUBLIC_TIME, public_time);
            intent.putExtra(EXTRA_REPORT, report);
            intent.putExtra(EXTRA_PUBLISHER,publisher);
        }
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each view is filled from the extra with the matching key; each picker gets its option
        // list first and then its preselected value.
        initReadStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_READ_STATUS));
        etCategory.setText(getIntent().getStringExtra(EXTRA_CATEGORY));
        etTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        initWriteStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_WRITE_STATUS));
        etDepartment.setText(getIntent().getStringExtra(EXTRA_DEPARTMENT));
        etPublisher.setText(getIntent().getStringExtra(EXTRA_PUBLISHER));
        etUnit.setText(getIntent().getStringExtra(EXTRA_UNIT));
        initPublicTime((TimeOption) getIntent().getSerializableExtra(EXTRA_PUBLIC_TIME));
        initReport((CommonOption) getIntent().getSerializableExtra(EXTRA_REPORT));
    }


    private void initPublicTime(TimeOption selectedTimeOption) {
        tfvPublicTime.setTitle("发布日期");
        tfvPublicTime.setSelectedTimeOption(selectedTimeOption);
    }

    /**
     * Each option is an index, a label and a value: All (全部) carries an empty value, Unread (未读)
     * "0" and Read (已读) "1".
     */
    private void initReadStatus(CommonOption selectedTimeOption) {
        ofvReadStatus.setTitle("阅读状态");

        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "未读", "0"));
        options.add(new CommonOption(2, "已读", "1"));
        ofvReadStatus.setOptions(options);
        ofvReadStatus.setSelectedTimeOption(selectedTimeOption);
    }

    /**
     * Not filled in (未填报) maps to "0" and filled in (已填报) maps to "1", with All empty.
     */
    private void initWriteStatus(CommonOption selectedTimeOption) {
        ofvWriteStatus.setTitle("填报状态");

        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "未填报", "0"));
        options.add(new CommonOption(2, "已填报", "1"));
        ofvWriteStatus.setOptions(options);
        ofvWriteStatus.setSelectedTimeOption(selectedTimeOption);
    }

    /**
     * Unlike the two status pickers, the second option here carries "1": Yes (是) is "1" and No (否)
     * is "0", so index 1 pairs with value "1" rather than "0".
     */
    private void initReport(CommonOption selectedTimeOption) {
        ofvReport.setTitle("回执");

        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "是", "1"));
        options.add(new CommonOption(2, "否", "0"));
        ofvReport.setOptions(options);
        ofvReport.setSelectedTimeOption(selectedTimeOption);
    }


    /**
     * Returns every field to its blank or default state without closing; nothing goes back to the
     * caller until submit.
     */
    @OnClick(R.id.tv_reset)
    public void reset() {
        ofvReadStatus.reset();
        etCategory.setText("");
        etTitle.setText("");
        ofvWriteStatus.reset();
        etDepartment.setText("");
        etPublisher.setText("");
        etUnit.setText("");
        tfvPublicTime.reset();
        ofvReport.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        CommonOption readStatus = ofvReadStatus.getSelectOption();
        // Text fields are read as typed, so an untouched field yields an empty string rather than
        // null.
        String category = etCategory.getText().toString();
        String title = etTitle.getText().toString();
        CommonOption writeStatus = ofvWriteStatus.getSelectOption();
        String department = etDepartment.getText().toString();
        String publiser = etPublisher.getText().toString();
        String unit = etUnit.getText().toString();
        TimeOption publicTime = tfvPublicTime.getSelectOption();
        CommonOption report = ofvReport.getSelectOption();
        // Packs the values under the same keys that startIntent used. setResult must run before
        // finish so that the caller receives the result.
        Intent intent = new Intent().putExtra(NoticeListFilterActivity.EXTRA_READ_STATUS,readStatus)
                .putExtra(NoticeListFilterActivity.EXTRA_CATEGORY, category)
                .putExtra(NoticeListFilterActivity.EXTRA_TITLE, title)
                .putExtra(NoticeListFilterActivity.EXTRA_WRITE_STATUS, writeStatus)
                .putExtra(NoticeListFilterActivity.EXTRA_DEPARTMENT, department)
                .putExtra(NoticeListFilterActivity.EXTRA_UNIT, unit)
                .putExtra(NoticeListFilterActivity.EXTRA_PUBLIC_TIME, publicTime)
                .putExtra(NoticeListFilterActivity.EXTRA_REPORT, report)
                .putExtra(NoticeListFilterActivity.EXTRA_PUBLISHER,publiser);
        setResult(RESULT_OK, intent);
        finish();
    }
}
