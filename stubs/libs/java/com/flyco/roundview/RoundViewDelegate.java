// Stand-in for FlycoRoundView's com.flyco.roundview.RoundViewDelegate (no registry serves it): the
// rounded, stroked background of a Round* view. Read from the layout attributes rv_backgroundColor,
// rv_cornerRadius, rv_strokeWidth, rv_strokeColor and rv_isRadiusHalfHeight, changed by the setters.
package com.flyco.roundview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final Context context;
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean isRadiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        boolean styled = false;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                styled |= name != null && name.startsWith("rv_");
                // This stub reads only these five attributes. FlycoRoundView also reads the
                // pressed colours, the per-corner radii and the ripple flag.
                if ("rv_backgroundColor".equals(name)) {
                    backgroundColor = color(value);
                } else if ("rv_cornerRadius".equals(name)) {
                    cornerRadius = dimension(value);
                } else if ("rv_strokeWidth".equals(name)) {
                    strokeWidth = dimension(value);
                } else if ("rv_strokeColor".equals(name)) {
                    strokeColor = color(value);
                } else if ("rv_isRadiusHalfHeight".equals(name)) {
                    isRadiusHalfHeight = Boolean.parseBoolean(value);
                }
            }
        }
        // a view without rv_ attributes keeps the background its layout gave it until a setter runs
        if (styled) {
            setBgSelector();
        }
    }

    private int color(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        if (value.startsWith("@")) {
            return context.getResources().getColor(Integer.parseInt(value.substring(1)), context.getTheme());
        }
        // A ?attr theme reference reaches Color.parseColor here and throws. The library reads
        // styled attributes, which resolve such a reference.
        return Color.parseColor(value);
    }

    private int dimension(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        if (value.startsWith("@")) {
            return context.getResources().getDimensionPixelSize(Integer.parseInt(value.substring(1)));
        }
        String number = value.replaceAll("[a-z]+$", "");
        String unit = value.substring(number.length());
        int type = "px".equals(unit) ? TypedValue.COMPLEX_UNIT_PX
                : "sp".equals(unit) ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        return (int) TypedValue.applyDimension(type, Float.parseFloat(number), context.getResources().getDisplayMetrics());
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    /** The stroke width, in dp. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = dp2px(strokeWidth);
        setBgSelector();
    }

    public void setIsRadiusHalfHeight(boolean isRadiusHalfHeight) {
        this.isRadiusHalfHeight = isRadiusHalfHeight;
        setBgSelector();
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    /** Puts the background, drawn from the current values, on the view. */
    public void setBgSelector() {
        // This stub draws one GradientDrawable with no pressed state or ripple. FlycoRoundView
        // builds a StateListDrawable that also shows the pressed colours.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
