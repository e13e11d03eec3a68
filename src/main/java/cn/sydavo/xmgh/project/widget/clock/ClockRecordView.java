/*
 * Shows one clock-in record as a vertical stack of optional rows: coloured tag chips, location,
 * title, Wi-Fi, description, and links for re-clocking, remarks and applying. Most text setters
 * hide their row when given null or empty text. hideAll sets every row to GONE, so a caller can
 * reuse the view and turn on only the rows a record needs. Tags are inflated from a shared chip
 * layout into llTagContainer, which is made visible as soon as one chip is added.
 */
package cn.sydavo.xmgh.project.widget.clock;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

import java.util.Arrays;
import java.util.List;

public class ClockRecordView extends LinearLayout {

    public LinearLayout llTagContainer;
    public TextView tvLocation;
    public TextView tvTitle;
    public TextView tvWifi;
    public TextView tvReclock;
    public TextView tvRemark;
    public TextView tvDesc;
    public TextView tvApplyFor;

    public ClockRecordView(Context context) {
        super(context);
        init(context, null);
    }

    public ClockRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClockRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClockRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_clock_record, this);

        llTagContainer = findViewById(R.id.ll_tag_container);
        tvLocation = findViewById(R.id.tv_location);
        tvTitle = findViewById(R.id.tv_title);
        tvWifi = findViewById(R.id.tv_wifi);
        tvReclock = findViewById(R.id.tv_reclock);
        tvRemark = findViewById(R.id.tv_remark);
        tvDesc = findViewById(R.id.tv_desc);
        tvApplyFor = findViewById(R.id.tv_apply_for);
    }

    /**
     * Sets all eight rows to GONE in one call; the setters below each turn their own row back on.
     */
    public void hideAll() {
        llTagContainer.setVisibility(GONE);
        tvLocation.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
        tvWifi.setVisibility(GONE);
        tvReclock.setVisibility(GONE);
        tvRemark.setVisibility(GONE);
        tvDesc.setVisibility(GONE);
        tvApplyFor.setVisibility(GONE);
    }

    /**
     * Old chips are removed first, so a call replaces the tags rather than adding to them. colors
     * must have at least tags.size() entries, matched by index. An empty list empties the
     * container but leaves its visibility as it was.
     */
    public void setTags(List<String> tags, @ColorInt List<Integer> colors) {
        llTagContainer.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), colors.get(i));
        }
    }

    public void addTag(String title, @ColorInt int color) {
        addTag(title, color, null);
    }

    /**
     * The chip is inflated with attachToRoot false, so it takes layout parameters from
     * llTagContainer without being added twice. Its text and stroke share one colour. With a null
     * listener, a tap on the chip does nothing.
     */
    public void addTag(String title, @ColorInt int color, OnClickListener l) {
        llTagContainer.setVisibility(VISIBLE);
        View tag = LayoutInflater.from(getContext()).inflate(R.layout.layout_tag, llTagContainer, false);
        RoundTextView tvTag = tag.findViewById(R.id.tv_title);
        tvTag.setText(title);
        tvTag.setTextColor(color);
        tvTag.getDelegate().setStrokeColor(color);
        tag.setOnClickListener(l);
        llTagContainer.addView(tag);
    }

    /**
     * Arrays.asList wraps both arrays as lists for the list overload, so the same length rule
     * applies.
     */
    public void setTags(String[] tags, @ColorInt Integer[] colors) {
        setTags(Arrays.asList(tags), Arrays.asList(colors));
    }

    public void setTitle(String title) {
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tvTitle.setText(title);
    }

    public void setWifi(String wifi) {
        tvWifi.setVisibility(TextUtils.isEmpty(wifi) ? GONE : VISIBLE);
        tvWifi.setText(wifi);
    }

    public void setLocation(String location) {
        tvLocation.setVisibility(TextUtils.isEmpty(location) ? GONE : VISIBLE);
        tvLocation.setText(location);
    }

    /**
     * The listener is attached whether or not the link is shown.
     */
    public void setReClockAble(boolean able, OnClickListener l) {
        tvReclock.setVisibility(able ? VISIBLE : GONE);
        tvReclock.setOnClickListener(l);
    }

    public void setRemark(List remarks, String remark, OnClickListener l) {
        // The row shows if the list has at least one entry or the string is non-empty. Neither
        // value is written into the row's text.
        boolean show = (remarks != null && !remarks.isEmpty()) || !TextUtils.isEmpty(remark);
        tvRemark.setVisibility(show ? VISIBLE : GONE);
        tvRemark.setOnClickListener(l);
    }

    /**
     * As with re-clock, the listener is set even when the link is hidden.
     */
    public void showApplyFor(boolean show, OnClickListener l) {
        tvApplyFor.setVisibility(show ? VISIBLE : GONE);
        tvApplyFor.setOnClickListener(l);
    }

    public void setDesc(String text) {
        tvDesc.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tvDesc.setText(text);
    }
}
