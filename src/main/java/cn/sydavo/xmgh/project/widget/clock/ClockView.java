/*
 * Frames one clock-in item. A round indicator is blue when active and grey otherwise and can carry
 * a one-character label. Below it are a title, a row of coloured tag chips and a slot that holds a
 * single view supplied by the caller. setupView replaces whatever the slot held. clearTags empties
 * the chip row and hides it.
 */
package cn.sydavo.xmgh.project.widget.clock;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;

public class ClockView extends LinearLayout {
    public LinearLayout llTagContainer;
    private TextView tvTitle;
    private FrameLayout flContainer;
    private RoundFrameLayout vIndicator;
    private TextView tvIndicator;

    public ClockView(Context context) {
        super(context);
        init(context, null);
    }

    public ClockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_clock_item, this);

        llTagContainer = findViewById(R.id.ll_tag_container);
        tvTitle = findViewById(R.id.tv_title);
        flContainer = findViewById(R.id.fl_container);

        vIndicator = findViewById(R.id.rfl_indicator);
        tvIndicator = findViewById(R.id.tv_indicator);
    }

    /**
     * The old child is removed first, so the slot holds only the latest view. child must not
     * already have a parent, or addView throws.
     */
    public void setupView(View child) {
        flContainer.removeAllViews();
        flContainer.addView(child);
    }

    public void setActive(boolean active) {
        // An empty label hides the indicator text and leaves only the colour.
        setActive(active, "");
    }

    public void setActive(boolean active, String text) {
        vIndicator.getDelegate().setBackgroundColor(Color.parseColor(active ? "#1384ff" : "#B2B2B2"));
        // Only the first character is shown: "Late" gives "L", and "" gives "" because min(0, 1)
        // is 0. text must not be null.
        tvIndicator.setText(text.substring(0, Math.min(text.length(), 1)));
        tvIndicator.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * colors must be at least as long as tags. Unlike clearTags, an empty array empties the row
     * without hiding it.
     */
    public void setTags(String[] tags, @ColorInt int[] colors) {
        llTagContainer.removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            addTag(tags[i], colors[i]);
        }
    }

    public void clearTags() {
        llTagContainer.removeAllViews();
        llTagContainer.setVisibility(GONE);
    }

    /**
     * Each call shows the row and appends one chip, inflated against the container for its layout
     * parameters; text and stroke share one colour.
     */
    public void addTag(String title, @ColorInt int color) {
        llTagContainer.setVisibility(VISIBLE);
        View tag = LayoutInflater.from(getContext()).inflate(R.layout.layout_tag, llTagContainer, false);
        RoundTextView tvTag = tag.findViewById(R.id.tv_title);
        tvTag.setText(title);
        tvTag.setTextColor(color);
        tvTag.getDelegate().setStrokeColor(color);
        llTagContainer.addView(tag);
    }
}
