/*
 * Abstract form item whose content area acts as a button. A tap first goes to an optional
 * OnItemViewClickListener, and only if that does not return true does it hide the soft keyboard
 * (when the context is an Activity) and hand the item to an OptionAction. The action comes from
 * the FormHelper factory during initContent or from setOptionAction, and its init and destroy
 * calls follow window attach and detach. Value and display are kept in fields set by onSetItem and
 * returned by getItem.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.KeyboardUtil;

/**
 * 组件表单项，点击内容区域后交由对应的OptionAction处理。
 *
 */
public abstract class ItemComponentView extends ItemClassicView {
    /**
     * 操作类：负责该ItemComponentView关联的事件处理。
     */
    public interface OptionAction {
        /**
         * @param view 该OptionAction所依赖的表单项。
         */
        void onOptionAction(ItemView view);

        /**
         * 在ItemComponentView添加界面的事件时调用。
         *
         * @param view 该OptionAction所依赖的表单项。
         */
        void init(ItemView view);

        /**
         * 在ItemComponentView移除界面的事件时调用。
         *
         * @param view 该OptionAction所依赖的表单项。
         */
        void destroy(ItemView view);
    }

    /**
     * 根据类型与名称创建OptionAction实例。
     */
    public interface ActionFactory {
        /**
         * @param type 操作类型
         * @param name 名称
         * @return 返回对象一定要实现了{@link OptionAction}。
         */
        OptionAction create(int type, String name);
    }

    /**
     * Last value and display passed to onSetItem, both null until an item is set.
     */
    private String value, display;
    private OnItemViewClickListener listener;
    private ItemComponentView.OptionAction optionActionImpl;

    public ItemComponentView(Context context) {
        super(context);
    }

    public ItemComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @CallSuper
    @Override
    protected void initContent(final Context context, AttributeSet attrs, ViewGroup parent) {
        getContentView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener that returns true consumes the tap, so keyboard hiding and the
                // OptionAction are both skipped.
                boolean intercept = listener != null && listener.onItemViewClick(ItemComponentView.this);

                if (!intercept) {
                    if (context instanceof Activity) {
                        KeyboardUtil.hideInputMethod((Activity) context);
                    }
                    if (optionActionImpl != null) {
                        optionActionImpl.onOptionAction(ItemComponentView.this);
                    }
                }
            }
        });
        setRightImageRes(R.mipmap.ic_arrow_right_40_d7d7d7);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemComponentView);
        // An action is created only when the type at index 1 is present. The name at index 0 may
        // be null, and nothing is created when FormHelper has no factory.
        if (typedArray.hasValue(1)) {
            String name = typedArray.getString(0);
            int type = typedArray.getInt(1, 4);
            ActionFactory actionFactory = FormHelper.getActionFactory();
            if (actionFactory != null) {
                optionActionImpl = actionFactory.create(type, name);
            }
        }
        typedArray.recycle();
    }

    @Override
    @CallSuper
    public void onSetItem(String value, String display) {
        this.display = display;
        this.value = value;
    }

    @Override
    public Item getItem() {
        // An item that was never set gives null display and value.
        return Item.create(display, value, getExtraObject());
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onEditableChange(boolean editable) {
        if (editable) {
            // Non-clickable content ignores taps, so neither the listener nor the action runs.
            getContentView().setClickable(true);
        } else {
            getContentView().setClickable(false);
        }
        setRightImageVisible(editable);
    }

    public void clear() {
        // Resets both value and display to empty strings through the inherited setItem.
        setItem("", "");
    }

    /**
     * 设置点击内容区域时的操作。
     *
     * @param action 点击内容区域时执行的操作。
     */
    public void setOptionAction(OptionAction action) {
        // When attached, the old action is destroyed and the new one initialized, keeping init and
        // destroy paired. When detached, only the reference changes, and onAttachedToWindow
        // initializes the new action later.
        if (this.optionActionImpl != null && isAttachedToWindow()) {
            this.optionActionImpl.destroy(this);
        }
        this.optionActionImpl = action;
        if (action != null && isAttachedToWindow()) {
            this.optionActionImpl.init(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (optionActionImpl != null) {
            // Each attach initializes the current action, matching the destroy on detach.
            optionActionImpl.init(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        // Destroy runs before the super call, while the view is still attached.
        if (optionActionImpl != null) {
            optionActionImpl.destroy(this);
        }

        super.onDetachedFromWindow();
    }

}
