/*
 * Boolean form item wrapping a CheckedTextView, with value and display both the string true or
 * false. A tap, setChecked and toggle all go through ItemView.setItem, so each change updates the
 * view and then notifies listeners and runs verification.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import cn.sydavo.xmgh.project.R;

public class ItemSwitcherView extends ItemClassicView implements Checkable {

    private CheckedTextView ctvSwitcher;

    public ItemSwitcherView(Context context) {
        super(context);
    }

    public ItemSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSwitcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initContent(Context context, AttributeSet attrs, ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_switcher, parent);
        ctvSwitcher = findViewById(R.id.ctv_switcher);
        ctvSwitcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the flipped state as a string, so a checked view sends false, and routes
                // it through setItem instead of toggling the view directly.
                setItem(!ctvSwitcher.isChecked() + "", "");
            }
        });
    }

    @Override
    public void setHint(String hint) {
    }

    @Override
    public void onSetItem(String value, String display) {
        // Null or empty reads as unchecked; parseBoolean accepts true in any letter case and
        // treats everything else, such as yes or 1, as false.
        boolean result = !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : false;
        this.ctvSwitcher.setChecked(result);
    }

    @Override
    public Item getItem() {
        // Read from the view state, so the display passed to setItem is ignored.
        String value = String.valueOf(ctvSwitcher.isChecked());
        return Item.create(value, value, getExtraObject());
    }

    @Override
    public void onEditableChange(boolean editable) {
        // Both calls change together, so a read-only switch neither takes taps nor shows as
        // enabled.
        if (editable) {
            ctvSwitcher.setClickable(true);
            ctvSwitcher.setEnabled(true);
        } else {
            ctvSwitcher.setClickable(false);
            ctvSwitcher.setEnabled(false);
        }
    }

    @Override
    public boolean isChecked() {
        return ctvSwitcher.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        // Goes through setItem, so even programmatic changes notify listeners and run
        // verify(false).
        setItem(String.valueOf(checked), String.valueOf(checked));
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
