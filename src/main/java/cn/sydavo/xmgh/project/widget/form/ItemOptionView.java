/*
 * Form item that shows a picked option as read-only text next to a clear icon, built on
 * ItemComponentView. The item's display string is what appears, while the value is handed to the
 * superclass. A text watcher recomputes the icon's visibility after every change, so the icon
 * shows only when it is enabled by attribute, the item is editable and the text is non-empty.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;

public class ItemOptionView extends ItemComponentView {

    private TextView tvContent;
    private ImageView ivClean;

    public ItemOptionView(Context context) {
        super(context);
    }

    public ItemOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    protected void initContent(Context context, AttributeSet attrs, ViewGroup parent) {
        super.initContent(context, attrs, parent);
        LayoutInflater.from(context).inflate(R.layout.layout_item_option, parent);
        tvContent = findViewById(R.id.tv_content);
        ivClean = findViewById(R.id.iv_clean);
        // What clearing does is left to the inherited clear().
        ivClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is recomputed only here, on text changes.
                checkCleanViewStatus();
            }
        });

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemOptionView);
        // Index 0, default true, can turn the clear icon off for good, since checkCleanViewStatus
        // requires it to be enabled.
        ivClean.setEnabled(ta.getBoolean(0, true));
        // Set after the watcher is added, so the initial text from index 3 also triggers a
        // visibility check.
        tvContent.setText(ta.getText(3));
        ta.recycle();
    }

    @Override
    public void setHint(String hint) {
        tvContent.setHint(hint);
    }

    @Override
    public void onSetItem(String value, String display) {
        super.onSetItem(value, display);
        // Shows display rather than value, so value 3 with display Done shows Done.
        this.tvContent.setText(display);
    }

    private void checkCleanViewStatus() {
        ivClean.setVisibility(
                ivClean.isEnabled()
                && this.editable() && !TextUtils.isEmpty(tvContent.getText())
                        ? View.VISIBLE
                        : View.GONE
        );
    }
}
