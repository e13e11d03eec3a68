/*
 * Shows a minus button, the current count and a plus button in a row, keeping the count between 0
 * and a maximum. Both buttons and both setters go through setValue, which clamps the number, and
 * refresh then updates the text and disables whichever button cannot move further.
 */
package cn.sydavo.xmgh.project.widget.office;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择：减号、数量、加号，数量限制在 0 到最大值之间
 */
public class ShopCountView extends LinearLayout {
    private final TextView tvMinus;
    private final TextView tvValue;
    private final TextView tvPlus;
    private int value;
    /**
     * Effectively unbounded until setMaxValue is called.
     */
    private int maxValue = Integer.MAX_VALUE;

    public ShopCountView(Context context) {
        this(context, null);
    }

    public ShopCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvMinus = createText(context, "-");
        tvValue = createText(context, "0");
        tvPlus = createText(context, "+");
        tvValue.setMinWidth((int) (32 * getResources().getDisplayMetrics().density));
        addView(tvMinus);
        addView(tvValue);
        addView(tvPlus);
        tvMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value - 1);
            }
        });
        tvPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value + 1);
            }
        });
        // Runs once so minus starts disabled at 0.
        refresh();
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    public void setMaxValue(int maxValue) {
        // Negative limits become 0 and the current value is clamped again; value 5 with
        // setMaxValue(3) becomes 3 and disables plus.
        this.maxValue = Math.max(0, maxValue);
        setValue(value);
    }

    public void setValue(int value) {
        // Example: with max 10, setValue(-2) gives 0 and setValue(12) gives 10.
        this.value = Math.max(0, Math.min(maxValue, value));
        refresh();
    }

    public int getValue() {
        return value;
    }

    private void refresh() {
        tvValue.setText(String.valueOf(value));
        tvMinus.setEnabled(value > 0);
        tvPlus.setEnabled(value < maxValue);
    }
}
