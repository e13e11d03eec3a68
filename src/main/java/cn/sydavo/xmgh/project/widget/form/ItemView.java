/*
 * Abstract base for form items: a FrameLayout holding an editable flag, a required flag, an extra
 * object, an ordered verifier list and change listeners. Subclasses render values in onSetItem and
 * read them back in getItem. setItem stores the extra object, calls onSetItem, then
 * notifyItemChange, which passes getItem to each listener and runs verify(false); setItemSilent
 * stops after onSetItem. Verification runs verifiers in list order and stops at the first failure.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目控件基类
 */
public abstract class ItemView extends FrameLayout {

    private boolean editable;
    private boolean required;

    /**
     * Replaced on every set call; the two-argument overloads reset it to null.
     */
    private Object extraObject;

    private List<OnItemChangeListener> onItemChangeListeners = new ArrayList<>();

    /**
     * Ordered list; when required is on, the required check sits at index 0.
     */
    private List<Verifier> verifiers = new ArrayList<>();
    private Verifier requiredVerifier = new Verifier() {
        @Override
        public VerifyResult verify(ItemView itemView, Item itemValue) {
            // Passes when the item is optional or its value is non-empty; the message is shown
            // only on failure.
            return new VerifyResult(
                    !itemView.required() || !TextUtils.isEmpty(itemValue.value),
                    "必填项不能为空~"
            );
        }

    };

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before the flags are applied, so verifiers it adds are already in the list
        // when setRequired puts the required check ahead of them.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        init(context, attrs);
        this.setEditable(ta.getBoolean(1, true));
        this.setRequired(ta.getBoolean(2, false));
        // Runs only when an initial value (index 3) is given, with index 0 as its display; because
        // this goes through setItem, verify(false) already runs during construction.
        if (ta.hasValue(3)) {
            String initial = ta.getString(3);
            this.setItem(initial, ta.getString(0));
        }
        ta.recycle();
    }


    /**
     * 初始化控件
     *
     * @param context
     * @param attrs
     */
    public abstract void init(Context context, AttributeSet attrs);

    public Object getExtraObject() {
        return extraObject;
    }


    public final boolean required() {
        return required;
    }

    /**
     * 设置是否必填项
     *
     * @param required
     */
    public final void setRequired(boolean required) {
        if (this.required != required) {
            this.required = required;
        }
        // Index 0 makes an empty required field report the required message rather than a format
        // error; the contains check avoids a duplicate on repeated calls.
        if (required) {
            if (!verifiers.contains(requiredVerifier)) {
                verifiers.add(0, requiredVerifier);
            }
        } else {
            if (verifiers.contains(requiredVerifier)) {
                verifiers.remove(requiredVerifier);
            }
        }
        setRequiredTagVisible(required);
    }

    public final boolean editable() {
        return editable;
    }

    /**
     * 设置是否可编辑，及是否可编辑数据
     *
     * @param editable
     */
    public final void setEditable(boolean editable) {
        // onEditableChange runs even when the flag is unchanged, so setEditable(false) at
        // construction still reaches subclasses although the field already defaults to false.
        if (this.editable != editable) {
            this.editable = editable;
        }
        onEditableChange(editable);
    }

    /**
     * 必填状态变化时回调，用于显示或隐藏必填（*）标识
     *
     * @param required
     */
    protected abstract void onRequiredChange(boolean required);

    public abstract void onEditableChange(boolean editable);

    /**
     * 依次执行所有校验器
     *
     * @param silent 为false时通过onVerifyResult通知校验结果
     * @return 是否全部校验通过
     */
    public final boolean verify(boolean silent) {
        Item itemValue = this.getItem();
        // An empty verifier list passes.
        for (Verifier verifier : verifiers) {
            VerifyResult verifyResult = verifier.verify(this, itemValue);
            if (!verifyResult.result) {
                // With silent true only the return value reports the outcome.
                if (!silent) {
                    onVerifyResult(false, verifyResult.msg);
                }
                return false;
            }
        }
        if (!silent) {
            onVerifyResult(true, "检验通过~");
        }
        return true;
    }

    protected void onVerifyResult(boolean result, String msg) {

    }

    public void addVerifier(Verifier verifier) {
        // Duplicates are detected with equals, so adding the same instance twice still runs it
        // once.
        if (!verifiers.contains(verifier)) {
            verifiers.add(verifier);
        }
    }

    public void removeVerifier(Verifier verifier) {
        if (verifiers.contains(verifier)) {
            verifiers.remove(verifier);
        }
    }

    public final void setItem(String value, String display) {
        this.setItem(value, display, null);
    }

    public final void setItem(String value, String display, Object extraObject) {
        this.internalSetItem(value, display, extraObject);
        this.notifyItemChange();
    }

    public final void internalSetItem(String value, String display, Object extraObject) {
        this.extraObject = extraObject;
        onSetItem(value, display);
    }

    public final void setItemSilent(String value, String display) {
        setItemSilent(value, display, null);
    }

    public final void setItemSilent(String value, String display, Object extraObject) {
        this.internalSetItem(value, display, extraObject);
    }

    protected final void notifyItemChange() {
        Item item = this.getItem();
        // Copying the list lets a listener add or remove listeners during its callback without a
        // ConcurrentModificationException.
        List<OnItemChangeListener> listeners = new ArrayList<>(onItemChangeListeners);
        for (OnItemChangeListener listener : listeners) {
            listener.onItemChange(this, item);
        }
        // Runs after the listeners, so they receive the item before any verification result is
        // reported.
        verify(false);
    }

    /**
     * 设置条目的值与显示内容
     *
     * @param value
     * @param display
     */
    public abstract void onSetItem(String value, String display);

    public abstract Item getItem();

    public void addOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        if (!onItemChangeListeners.contains(onItemChangeListener)) {
            onItemChangeListeners.add(onItemChangeListener);
        }
    }

    public void removeOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        if (onItemChangeListeners.contains(onItemChangeListener)) {
            onItemChangeListeners.remove(onItemChangeListener);
        }
    }

    /**
     * 设置是否显示必填项标识
     *
     * @param visible
     */
    public void setRequiredTagVisible(boolean visible) {
        // Only forwards to onRequiredChange; the required flag and verifier list stay as they are.
        onRequiredChange(visible);
    }

    public void clearOnItemChangeListener() {
        onItemChangeListeners.clear();
    }

    public interface Verifier {
        @NonNull
        VerifyResult verify(ItemView itemView, Item itemValue);
    }

    public interface OnItemChangeListener {
        void onItemChange(ItemView view, Item value);
    }

}
