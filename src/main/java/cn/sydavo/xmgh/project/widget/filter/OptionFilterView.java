/*
 * Vertical titled block that shows a list of options as single-choice tags and reports which one
 * is picked. The constructor inflates the layout into the view, and ButterKnife binds the title
 * and tag views. setOptions then installs a TagAdapter on the tag layout, and
 * setSelectedTimeOption, getSelectOption and reset all act on that layout's selection. setOptions
 * must run before getSelectOption, which reads from the adapter that setOptions creates.
 */
package cn.sydavo.xmgh.project.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.Option;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;

import java.util.List;

public class OptionFilterView extends LinearLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.flow_tag_layout)
    FlowTagLayout flowTagLayoutOption;
    TagAdapter<CommonOption> tagAdapter;

    public OptionFilterView(Context context) {
        this(context, null);
    }

    public OptionFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        // The layout is attached to this view before binding, because ButterKnife looks up its two
        // ids among the children and fails when one is missing.
        LayoutInflater.from(context).inflate(R.layout.layout_filter_view_option, this);

        ButterKnife.bind(this);

    }

    public void setOptions(List<CommonOption> options) {
        flowTagLayoutOption.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        this.tagAdapter = new TagAdapter<>(getContext(), options);
        flowTagLayoutOption.setAdapter(tagAdapter);
    }

    public void setSelectedTimeOption(Option option) {
        if (option == null) {
            flowTagLayoutOption.clearAllOption();
            return;
        }
        // option.index is used as the tag position, so it must equal the option's place in the
        // list given to setOptions.
        flowTagLayoutOption.setSelect(option.index, true);
    }

    public CommonOption getSelectOption() {
        int position = flowTagLayoutOption.getSelectedPosition();
        // A negative position means no tag is selected, and the result is then null.
        return position >= 0 ? tagAdapter.getItem(position) : null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void reset() {
        flowTagLayoutOption.clearAllOption();
    }
}
