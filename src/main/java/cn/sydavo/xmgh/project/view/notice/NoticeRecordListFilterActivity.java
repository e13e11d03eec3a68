/*
 * Edits a set of notice-record filters and returns them to the screen that opened it.
 * `startIntent` packs the current filters into extras. `initData` reads them back into the text
 * fields and the option and time pickers. `reset` clears the form, and `submit` returns every
 * value under the same extra keys with `RESULT_OK` and closes. Because both directions use the
 * same keys, the caller reads the result with the constants it used to open the screen.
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

public class NoticeRecordListFilterActivity extends StyleToolbarActivity {
    @BindView(R.id.et_category)
    EditText etCategory;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ofv_type)
    OptionFilterView ofvType;
    @BindView(R.id.ofv_receipt)
    OptionFilterView ofvReceipt;
    @BindView(R.id.et_publish_person)
    EditText etPublishPerson;
    @BindView(R.id.et_publish_unit)
    EditText etPublishUnit;
    @BindView(R.id.et_publish_dept)
    EditText etPublishDept;
    @BindView(R.id.tfv_public_time)
    TimeFilterView tfvPublicTime;

    /**
     * These keys are used both for the opening intent and for the result intent.
     */
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_RECEIPT = "receipt";
    public static final String EXTRA_PUBLISH_PERSON = "publishPerson";
    public static final String EXTRA_PUBLISH_UNIT = "publishUnit";
    public static final String EXTRA_PUBLISH_DEPT = "publishDept";
    public static final String EXTRA_PUBLIC_TIME = "public_time";

    /**
     * Note that `publishDept` comes before `publishUnit` in the parameters. Each is still stored
     * under its own key.
     */
    public static Intent startIntent(Context context, String category, String title, String content,
                                     CommonOption type, CommonOption receipt,
                                     String publishPerson, String publishDept, String publishUnit, TimeOption publicTime){
        Intent intent = new Intent(context, NoticeRecordListFilterActivity.class);
        intent.putExtra(EXTRA_CATEGORY,category);
        intent.putExtra(EXTRA_TITLE,title);
        intent.putExtra(EXTRA_CONTENT,content);
        // `type`, `receipt` and `publicTime` are read back with `getSerializableExtra` and cast,
        // so they travel as `Serializable` extras.
        intent.putExtra(EXTRA_TYPE,type);
        intent.putExtra(EXTRA_RECEIPT,receipt);
        intent.putExtra(EXTRA_PUBLISH_PERSON,publishPerson);
        intent.putExtra(EXTRA_PUBLISH_UNIT,publishUnit);
        intent.putExtra(EXTRA_PUBLISH_DEPT,publishDept);
        intent.putExtra(EXTRA_PUBLIC_TIME,publicTime);
        return intent;
    }



    @Override
    protected IPresent createPresenter() {
        // The screen has no presenter; it works only through its views and intents.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_record_filter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing string extra gives null, which `setText` shows as an empty field.
        etCategory.setText(getIntent().getStringExtra(EXTRA_CATEGORY));
        etTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        etContent.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        initType((CommonOption) getIntent().getSerializableExtra(EXTRA_TYPE));
        initReceipt((CommonOption) getIntent().getSerializableExtra(EXTRA_RECEIPT));
        etPublishPerson.setText(getIntent().getStringExtra(EXTRA_PUBLISH_PERSON));
        etPublishUnit.setText(getIntent().getStringExtra(EXTRA_PUBLISH_UNIT));
        etPublishDept.setText(getIntent().getStringExtra(EXTRA_PUBLISH_DEPT));
        initPublicTime((TimeOption) getIntent().getSerializableExtra(EXTRA_PUBLIC_TIME));
    }

    private void initPublicTime(TimeOption selectOption) {
        tfvPublicTime.setTitle("发布日期");
        // Restores the time option passed in by the opener.
        tfvPublicTime.setSelectedTimeOption(selectOption);
    }

    private void initReceipt(CommonOption selectOption) {
        ofvReceipt.setTitle("回执");
        // Option list for the receipt filter: all, yes and no, each with a position, a label and a
        // value. It is rebuilt on every `initData`.
        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "是", "0"));
        options.add(new CommonOption(2, "否", "1"));
        // The options are set before the incoming selection is applied.
        ofvReceipt.setOptions(options);
        ofvReceipt.setSelectedTimeOption(selectOption);
    }

    private void initType(CommonOption selectOption) {
        ofvType.setTitle("类型");
        // Type options: all, default, link and attachment. Note that the value strings do not
        // follow the position order.
        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "默认", "1"));
        options.add(new CommonOption(2, "链接", "3"));
        options.add(new CommonOption(3, "附件", "2"));
        ofvType.setOptions(options);
        ofvType.setSelectedTimeOption(selectOption);
    }


    @OnClick(R.id.tv_reset)
    public void reset(){
        etCategory.setText("");
        etTitle.setText("");
        etContent.setText("");
        ofvType.reset();
        ofvReceipt.reset();
        etPublishPerson.setText("");
        etPublishUnit.setText("");
        etPublishDept.setText("");
        tfvPublicTime.reset();
    }
    @OnClick(R.id.tv_submit)
    public void submit(){
        String title = etTitle.getText().toString();
        String category = etCategory.getText().toString();
        String content = etContent.getText().toString();
        CommonOption type = ofvType.getSelectOption();
        CommonOption receipt = ofvReceipt.getSelectOption();
        String publishPerson = etPublishPerson.getText().toString();
        String publishUnit = etPublishUnit.getText().toString();
        String publishDept = etPublishDept.getText().toString();
        TimeOption publicTime = tfvPublicTime.getSelectOption();
        Intent intent = new Intent().putExtra(EXTRA_CATEGORY,category)
                .putExtra(EXTRA_TITLE,title)
                .putExtra(EXTRA_CONTENT,content)
                .putExtra(EXTRA_TYPE,type)
                .putExtra(EXTRA_RECEIPT,receipt)
                .putExtra(EXTRA_PUBLISH_PERSON,publishPerson)
                .putExtra(EXTRA_PUBLISH_UNIT,publishUnit)
                .putExtra(EXTRA_PUBLISH_DEPT,publishDept)
                .putExtra(EXTRA_PUBLIC_TIME,publicTime);
        // The extras use the same keys as `startIntent`, so the opener can pass this result
        // straight back in on its next launch.
        setResult(RESULT_OK,intent);
        finish();
    }
}
