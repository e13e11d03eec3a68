/*
 * Stays hidden and holds the value and display text passed to onSetItem, returning them from
 * getItem; required and editable changes are ignored.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不显示的表单项，只保存随表单提交的值（如记录 id）
 */
public class ItemPlaceHolderView extends ItemView {
    private String value;
    private String display;

    public ItemPlaceHolderView(Context context) {
        super(context);
    }

    public ItemPlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        // This only hides the view; ItemView's own init is not called.
        setVisibility(GONE);
    }

    @Override
    protected void onRequiredChange(boolean required) {
    }

    @Override
    public void onEditableChange(boolean editable) {
    }

    @Override
    public void onSetItem(String value, String display) {
        this.value = value;
        this.display = display;
    }

    @Override
    public Item getItem() {
        // Both strings are null until onSetItem runs.
        return Item.create(display, value, getExtraObject());
    }
}
