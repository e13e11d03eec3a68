/*
 * A screen where the user chooses schedule filter criteria: a label, a content text, a status,
 * "only my calendar" and an importance level. It returns those choices as an activity result.
 * Callers build the launch Intent with startIntent. initData triggers a refresh that loads the
 * label list through ScheduleFilterPresenter. When the list arrives, onNotifyDataChange builds
 * every option list and restores the previous choices from the launch extras. submit writes the
 * current choices back under the same keys and finishes, while reset clears every control.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleLabelBean;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFilterActivity extends EvToolbarActivity<ScheduleFilterPresenter, List<ScheduleLabelBean>> {
    /**
     * These keys are used both for the launch extras and for the result extras.
     */
    public final static String EXTRA_LABEL = "label";
    public final static String EXTRA_CONTENT = "content";
    public final static String EXTRA_STATUS = "status";
    public final static String EXTRA_MY_LABEL = "my_label";
    public final static String EXTRA_IMPORTANT = "important";

    @BindView(R.id.ofv_label)
    OptionFilterView ofvLabel;
    @BindView(R.id.ofv_mylabel)
    OptionFilterView ofvMyLabel;
    @BindView(R.id.ofv_important)
    OptionFilterView ofvImportant;
    @BindView(R.id.ofv_status)
    OptionFilterView ofvStatus;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * The options are stored as extras and read back with getSerializableExtra, so CommonOption
     * must be Serializable.
     */
    public static Intent startIntent(Context context,
                                     CommonOption label,
                                     String content,
                                     CommonOption status,
                                     CommonOption myLabel,
                                     CommonOption important) {
        Intent intent = new Intent(context, ScheduleFilterActivity.class);
        intent.putExtra(EXTRA_LABEL, label);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_MY_LABEL, myLabel);
        intent.putExtra(EXTRA_IMPORTANT, important);
        return intent;
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.activity_schedule_filter)
                .setRetryAble(true)
                .build();
    }

    @Override
    protected ScheduleFilterPresenter createPresenter() {
        return new ScheduleFilterPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // The views are not filled here. They are populated in onNotifyDataChange once the label
        // list has loaded.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(List<ScheduleLabelBean> data) {
        // Every call rebuilds all option lists and re-applies the launch extras. A later data
        // notification therefore replaces any choices the user made in the meantime.
        initLabel((CommonOption) getIntent().getSerializableExtra(EXTRA_LABEL), data);//标签
        etContent.setText(getIntent().getStringExtra(EXTRA_CONTENT));//日程内容
        initMyLabel((CommonOption) getIntent().getSerializableExtra(EXTRA_MY_LABEL));//我的标签
        initImportant((CommonOption) getIntent().getSerializableExtra(EXTRA_IMPORTANT));//重要性
        initStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));//状态
    }

    /**
     * Importance options: index 0 is "all" with an empty value, index 1 is "normal" with value
     * "0", and index 2 is "important" with value "1".
     */
    private void initImportant(CommonOption option) {
        ofvImportant.setTitle("重要性");
        List<CommonOption> data = new ArrayList<>();
        data.add(new CommonOption(0, "全部", ""));
        data.add(new CommonOption(1, "一般", "0"));
        data.add(new CommonOption(2, "重要", "1"));
        ofvImportant.setOptions(data);
        ofvImportant.setSelectedTimeOption(option);
    }

    /**
     * Status options: "all" has an empty value, then "incomplete" is "0", "complete" is "1" and
     * "overdue" is "2".
     */
    private void initStatus(CommonOption option) {
        ofvStatus.setTitle("状态");
        List<CommonOption> data = new ArrayList<>();
        data.add(new CommonOption(0, "全部", ""));
        data.add(new CommonOption(1, "未完成", "0"));
        data.add(new CommonOption(2, "完成", "1"));
        data.add(new CommonOption(3, "超期", "2"));
        ofvStatus.setOptions(data);
        ofvStatus.setSelectedTimeOption(option);
    }

    /**
     * Unlike the other lists, "only my calendar" has no "all" entry. It offers just "yes" with
     * value "true" and "no" with value "false".
     */
    private void initMyLabel(CommonOption option) {
        ofvMyLabel.setTitle("只看我的日历");
        List<CommonOption> data = new ArrayList<>();
        data.add(new CommonOption(0, "是", "true"));
        data.add(new CommonOption(1, "否", "false"));
        ofvMyLabel.setOptions(data);
        ofvMyLabel.setSelectedTimeOption(option);
    }

    /**
     * The fixed "all" entry takes index 0 with value "all", and each loaded label follows at i + 1
     * with its name and id. For example, two labels A and B give options 0 "all", 1 A and 2 B. An
     * empty list leaves only "all".
     */
    private void initLabel(CommonOption option, List<ScheduleLabelBean> labelLIst) {
        ofvLabel.setTitle("日程标签");
        List<CommonOption> data = new ArrayList<>();
        data.add(new CommonOption(0, "全部", "all"));
        for (int i = 0; i < labelLIst.size(); i++) {
            ScheduleLabelBean labelBean = labelLIst.get(i);
            data.add(new CommonOption(i + 1, labelBean.labelName, labelBean.id));
        }
        ofvLabel.setOptions(data);
        ofvLabel.setSelectedTimeOption(option);
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        ofvLabel.reset();
        // The content box is cleared directly, while each option view clears its own selection.
        etContent.setText("");
        ofvStatus.reset();
        ofvMyLabel.reset();
        ofvImportant.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        CommonOption label = ofvLabel.getSelectOption();//日程标签
        // This can be an empty string when nothing was typed.
        String content = etContent.getText().toString();//内容
        CommonOption status = ofvStatus.getSelectOption();//状态
        CommonOption myLabel = ofvMyLabel.getSelectOption();//我的日历
        CommonOption important = ofvImportant.getSelectOption();//重要性
        // The extra keys match startIntent, so the caller can read them back the same way.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_LABEL, label)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_MY_LABEL, myLabel)
                .putExtra(EXTRA_IMPORTANT, important)
        );
        // setResult is called before finishing so that the caller receives the choices.
        finish();
    }
}
