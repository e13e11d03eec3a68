/*
 * Shows a clock-in card whose time label ticks every second from TimeSyncUtil's synced clock. The
 * card also has a title, an optional tag icon, a description with a leading icon and an optional
 * action link. The tick is posted on attach and removed on detach, so it runs only while the view
 * is in a window. Taps on the card are filtered so that a tap within 600 ms of the last accepted
 * one is dropped.
 */
package cn.sydavo.xmgh.project.widget.clock;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundLinearLayout;

public class ClockActionView extends LinearLayout {
    private static final int INTERVAL_MILLIS = 1000;
    /**
     * Writes the text Kits.Date.getHms gives for the current synced time into tvTime, then reposts
     * itself 1000 ms later; only removeCallbacks in onDetachedFromWindow ends the loop.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            tvTime.setText(Kits.Date.getHms(TimeSyncUtil.currentTimeMillis()));
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public RoundLinearLayout rllContent;

    public TextView tvTitle;
    public TextView tvTime;
    public ImageView ivTag;
    public TextView tvDesc;
    public TextView tvAction;

    public ClockActionView(Context context) {
        super(context);
        init(context, null);
    }

    public ClockActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClockActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClockActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * All four constructors end here. The layout is inflated into this view itself, so the
     * findViewById lookups must come after the inflate call.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_clock_action, this);

        rllContent = findViewById(R.id.rll_content);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        ivTag = findViewById(R.id.iv_tag);
        tvDesc = findViewById(R.id.tv_desc);
        tvAction = findViewById(R.id.tv_action);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }


    public void setDesc(CharSequence text, @DrawableRes int resId) {
        tvDesc.setText(text);
        // The icon goes on the start side (left in left-to-right layouts); a resId of 0 shows no
        // icon.
        tvDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setShadowColor(@ColorInt int color) {
        rllContent.getDelegate().setBackgroundColor(color);
    }

    public void setDoClock(OnClickListener l) {
        rllContent.setOnClickListener(new OnClickListener() {
            // Time of the last accepted tap; starting at 0 lets the first tap through.
            long timeMills = 0;

            @Override
            public void onClick(View v) {
                // With Math.abs a tap also passes if the synced clock has jumped back by more than
                // 600 ms. Example: after an accepted tap at 10000, a tap at 10400 (gap 400) is
                // dropped and one at 10700 (gap 700) is accepted.
                if (Math.abs(TimeSyncUtil.currentTimeMillis() - timeMills) > 600) {
                    timeMills = TimeSyncUtil.currentTimeMillis();
                    l.onClick(v);
                }
            }
        });
    }

    public void setTag(boolean show) {
        ivTag.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDescAction(CharSequence action, OnClickListener l) {
        tvAction.setText(action);
        // A null or empty label hides the link, but the listener is set either way.
        tvAction.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
        tvAction.setOnClickListener(l);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback before super stops the tick from reposting once the view has left
        // the window.
        removeCallbacks(timeRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach posts one tick, and detach removes it, so repeated attach and detach cycles
        // never stack loops.
        post(timeRunnable);
    }
}
