/*
 * Single-line form item backed by an EditText whose keyboard and validation depend on an integer
 * type read from XML attributes. During content setup the layout is inflated, a throttled
 * after-text-change subscription is started, and initInputType sets the matching input type and,
 * for most types, adds a verifier to the inherited list. Typing reaches listeners only through
 * that subscription, which calls notifyItemChange at most once per second. Programmatic values go
 * through onSetItem, which pauses the subscription so the inherited setItem sends the only
 * notification. The subscription is dropped on detach and restored on attach, and getItem reports
 * the raw text as both value and display.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.RegexUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ItemEditView extends ItemClassicView {
    /**
     * Values of the type attribute, read at index 0 of the ItemEditView styleable; any other
     * number falls to the default branch and gets no input type or verifier.
     */
    public static final int TYPE_NAME = 1;//姓名
    public static final int TYPE_MOBILE = 2;//手机号
    public static final int TYPE_EMAIL = 3;//邮箱
    public static final int TYPE_IDCARD = 4;//身份证
    public static final int TYPE_NUMBER = 5;//数字
    public static final int TYPE_PASSWORD = 6;//密码
    public static final int TYPE_TEXT = 7;//文字
    public static final int TYPE_REGULAR = 8;//正则验证
    public static final int TYPE_TITLE = 9;//标题

    private EditText etContent;

    public ItemEditView(Context context) {
        super(context);
    }

    public ItemEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initContent(Context context, AttributeSet attrs, ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_edit, parent);
        etContent = findViewById(R.id.et_content);
        // Needs etContent, so it must follow findViewById; it subscribes with skipInitialValue, so
        // text already in the field is not reported.
        registerAfterTextChangeEvent();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemEditView);
        // A missing type attribute means plain text; the regex at index 1 may be null and is read
        // only by TYPE_REGULAR.
        int type = ta.getInt(0, TYPE_TEXT);
        String regex = ta.getString(1);
        initInputType(type, regex);
        ta.recycle();
    }

    /**
     * Each case sets the keyboard class and, for validating types, adds a verifier. Every verifier
     * here passes an empty value, so emptiness is judged only by the required verifier that
     * ItemView places in front.
     */
    private void initInputType(int type, String regex) {
        switch (type) {
            case TYPE_NAME:
                etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                addVerifier(new Verifier() {
                    @Override
                    public VerifyResult verify(ItemView itemView, Item itemValue) {
                        String value = itemValue.value;
                        String display = itemValue.display;


                        if (!TextUtils.isEmpty(value)) {
                            // Accepts one or more CJK ideographs, optionally followed by further
                            // ideograph runs joined by the middle dot; Latin letters or spaces
                            // fail.
                            boolean result = RegexUtil.isMatch("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", value);
                            return new VerifyResult(result, !result ? "姓名格式有误" : "");
                        } else {
                            return new VerifyResult(true, "");
                        }
                    }
                });
                break;
            case TYPE_MOBILE:
                etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                addVerifier(new Verifier() {
                    @Override
                    public VerifyResult verify(ItemView itemView, Item itemValue) {
                        String value = itemValue.value;
                        String display = itemValue.display;

                        if (!TextUtils.isEmpty(value)) {
                            // Exactly 11 digits with the first being 1; a 10-digit or 12-digit
                            // entry fails.
                            boolean result = RegexUtil.isMatch("^[1]\\d{10}$", value);
                            return new VerifyResult(result, !result ? "手机号码格式有误" : "");
                        } else {
                            return new VerifyResult(true, "");
                        }
                    }
                });
                break;
            case TYPE_IDCARD:
                etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                addVerifier(new Verifier() {
                    @Override
                    public VerifyResult verify(ItemView itemView, Item itemValue) {
                        String value = itemValue.value;
                        String display = itemValue.display;

                        if (!TextUtils.isEmpty(value)) {
                            // Two accepted shapes: a 15-character form of 8 digits, a two-digit
                            // month, a two-digit day and 3 digits, and an 18-character form whose
                            // last character may also be X or x.
                            boolean result = RegexUtil.isMatch("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", value)
                                    || RegexUtil.isMatch("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$", value);
                            return new VerifyResult(result, !result ? "身份证格式有误" : "");
                        } else {
                            return new VerifyResult(true, "");
                        }
                    }
                });
                break;
            case TYPE_EMAIL:
                etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                addVerifier(new Verifier() {
                    @Override
                    public VerifyResult verify(ItemView itemView, Item itemValue) {
                        String value = itemValue.value;
                        String display = itemValue.display;

                        if (!TextUtils.isEmpty(value)) {
                            // Requires word characters, an @, a domain, and at least one dot
                            // followed by a suffix; -, + and . are allowed only between word
                            // characters.
                            boolean result = RegexUtil.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", value);
                            return new VerifyResult(result, !result ? "请输入正确的邮箱地址" : "");
                        } else {
                            return new VerifyResult(true, "");
                        }
                    }
                });
                break;
            case TYPE_NUMBER:
                // The decimal flag lets the soft keyboard offer a point, so an entry such as 3.5
                // can be typed.
                etContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                addVerifier(new Verifier() {
                    @Override
                    public VerifyResult verify(ItemView itemView, Item itemValue) {
                        String value = itemValue.value;
                        String display = itemValue.display;

                        if (!TextUtils.isEmpty(value)) {
                            boolean result = RegexUtil.isMatch("([0-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])", value);
                            return new VerifyResult(result, !result ? "格式有误" : "");
                        } else {
                            return new VerifyResult(true, "");
                        }
                    }
                });
                break;
            case TYPE_PASSWORD:
                // Starts masked with the hide icon; the right-image click listener below flips
                // icon and masking together.
                this.setRightImageRes(R.mipmap.ic_et_pwd_hide);
                etContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                setRightImageClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compared by identity with the shared singleton set above, so any other
                        // transformation method counts as shown and the click masks the text
                        // again.
                        if (PasswordTransformationMethod.getInstance() == etContent.getTransformationMethod()) {
                            setRightImageRes(R.mipmap.ic_et_pwd_show);
                            etContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            setRightImageRes(R.mipmap.ic_et_pwd_hide);
                            etContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    }
                });

                addVerifier(new Verifier() {
                    @Override
                    public VerifyResult verify(ItemView itemView, Item itemValue) {
                        String value = itemValue.value;
                        String display = itemValue.display;

                        if (!TextUtils.isEmpty(value)) {
                            // 8 to 16 letters or digits, not all digits and not all letters:
                            // abc12345 passes, while 12345678 and abcdefgh fail.
                            boolean result = RegexUtil.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$", value);
                            return new VerifyResult(result, !result ? "密码格式有误" : "");
                        } else {
                            return new VerifyResult(true, "");
                        }
                    }
                });
                break;
            // Plain text with no verifier, which is also what a missing type attribute gives.
            case TYPE_TEXT:
                etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TYPE_REGULAR:
                etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                addVerifier((itemView, itemValue) -> {
                    String value = itemValue.value;
                    String display = itemValue.display;

                    // With no regex attribute the check is skipped and every value passes.
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(regex)) {
                        boolean result = RegexUtil.isMatch(regex, value);
                        return new VerifyResult(result, !result ? "格式有误" : "");
                    } else {
                        return new VerifyResult(true, "");
                    }
                });
                break;
            case TYPE_TITLE:
                // Same as text but aligned to the start of the text.
                etContent.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            default:
                break;
        }
    }

    @Override
    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    @Override
    public void onSetItem(String value, String display) {
        // Stopping the subscription first keeps the setText below from producing a second, delayed
        // notifyItemChange; setItem notifies by itself right after this returns, and setItemSilent
        // then stays silent.
        unregisterAfterTextChangeEvent();
        this.etContent.setText(value);
        // Re-subscribing skips the initial value, so the new text is not emitted. This also
        // subscribes when called while detached, and onAttachedToWindow then sees a non-null
        // disposable and does not subscribe twice.
        registerAfterTextChangeEvent();
    }

    @Override
    public Item getItem() {
        String content = this.etContent.getText().toString();
        // Value and display are both the typed text, so verifiers see exactly what is in the
        // field.
        return Item.create(content, content, getExtraObject());
    }

    /**
     * Live text-change subscription, or null when none; it has no initializer, so a value assigned
     * while the superclass constructor runs is not reset afterwards.
     */
    Disposable disposable;

    private void registerAfterTextChangeEvent() {
        // Skipped in the layout editor preview, which leaves disposable null.
        if (isInEditMode()) {
            return;
        }
        // throttleLast emits only the last event in each one-second window, so typing five
        // characters within one second yields a single notifyItemChange, which also runs
        // verify(false).
        disposable = RxTextView.afterTextChangeEvents(etContent)
                .skipInitialValue()
                .throttleLast(1, TimeUnit.SECONDS)
                .compose(RxUtil.applyIoAndMain())
                .subscribe(v -> {
                    notifyItemChange();
                });
    }

    private void unregisterAfterTextChangeEvent() {
        // disposable ends up null either way, which is what onAttachedToWindow checks before
        // registering again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only after a detach or a skipped registration, so two subscriptions never run
        // side by side.
        if (disposable == null) {
            registerAfterTextChangeEvent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the subscription before leaving the window stops pending throttled events from
        // notifying a detached item.
        unregisterAfterTextChangeEvent();
        super.onDetachedFromWindow();
    }

    @Override
    public void onEditableChange(boolean editable) {
        // Focus is switched both ways together, so a read-only field cannot take focus for editing
        // by key or by touch.
        if (editable) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
        } else {
            etContent.setFocusable(false);
            etContent.setFocusableInTouchMode(false);
        }
    }

    /**
     * Exposes the inner field directly; text changed through it still passes through the throttled
     * subscription.
     */
    public EditText getEditText() {
        return etContent;
    }
}
