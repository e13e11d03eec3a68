/*
 * Multi-line text form item that inflates an EditText into the content frame supplied by
 * ItemClassicView, hides the title, and reports user edits through notifyItemChange. Edits are
 * observed through an RxBinding stream that skips the text present at subscription time and emits
 * at most once per second. The subscription is dropped around programmatic text changes, torn down
 * on detach and rebuilt on attach. The current text serves as both the value and the display of
 * the item.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ItemAreaView extends ItemClassicView {

    /**
     * Live text-change subscription. It is null whenever none is registered, and
     * onAttachedToWindow uses that to decide whether to subscribe.
     */
    Disposable disposable;
    private EditText etContent;

    public ItemAreaView(Context context) {
        super(context);
    }

    public ItemAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initContent(Context context, AttributeSet attrs, ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_area, parent);
        etContent = findViewById(R.id.et_content);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemAreaView);
        // Styleable indices 2, 1 and 0 are read as minimum lines, maximum lines and maximum
        // length. Lines are set only when given, but the length filter always applies, defaulting
        // to 1000 characters.
        if (typedArray.hasValue(2)) {
            etContent.setMinLines(typedArray.getInt(2, 5));
        }
        if (typedArray.hasValue(1)) {
            etContent.setMaxLines(typedArray.getInt(1, 10));
        }
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(typedArray.getInt(0, 1000))});
        // Subscribing here leaves disposable non-null, so the first onAttachedToWindow does not
        // subscribe a second time.
        registerAfterTextChangeEvent();
        typedArray.recycle();
        getTitle().setVisibility(GONE);
    }

    @Override
    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    @Override
    public void onSetItem(String value, String display) {
        // Unsubscribing before setText and resubscribing after keeps a programmatic fill from
        // calling notifyItemChange, because the new subscription skips the text already present
        // when it starts.
        unregisterAfterTextChangeEvent();
        etContent.setText(value);
        registerAfterTextChangeEvent();
    }

    @Override
    public Item getItem() {
        String content = etContent.getText().toString();
        // Empty text yields an item whose isEmpty is true.
        return Item.create(content, content, getExtraObject());
    }

    /**
     * throttleLast samples once per second, so several keystrokes within one second produce a
     * single notifyItemChange carrying the latest text. The result passes through the
     * RxUtil.applyIoAndMain transformer.
     */
    private void registerAfterTextChangeEvent() {
        // Skipped in the layout editor preview, which leaves disposable null.
        if (isInEditMode()) {
            // 编辑模式
            return;
        }
        //noinspection ConstantConditions
        disposable = RxTextView.afterTextChangeEvents(etContent)
                .skipInitialValue()
                .throttleLast(1, TimeUnit.SECONDS)
                .compose(RxUtil.applyIoAndMain())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        notifyItemChange();
                    }
                });
    }

    private void unregisterAfterTextChangeEvent() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Nulled even when already disposed, so the next attach subscribes again.
        disposable = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (disposable == null) {
            registerAfterTextChangeEvent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing before the super call stops change notifications from a view that is leaving
        // the window.
        unregisterAfterTextChangeEvent();
        super.onDetachedFromWindow();
    }

    @Override
    public void onEditableChange(boolean editable) {
        if (editable) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
        } else {
            // 表单不可编辑时，禁止获取焦点。
            etContent.setFocusable(false);
            etContent.setFocusableInTouchMode(false);
        }
    }

    public EditText getEditText() {
        return etContent;
    }
}
