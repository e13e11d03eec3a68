package com.qd.eldanix.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

/**
 * file describe: anim util
 */
public class QDAnimationUtil {
    /**
     * alpha 动画
     *
     */
    public static AlphaAnimation setAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation go = new AlphaAnimation(fromAlpha, toAlpha);
        go.setDuration(duration);// 执行时间
        // Keeps the end alpha after the animation finishes instead of snapping back.
        go.setFillAfter(true);
        return go;
    }

    public static TranslateAnimation setTranslateAnimation() {
        // Slides up from 100 pixels below into place over one second.
        TranslateAnimation right = new TranslateAnimation(0, 0, 100, 0);
        right.setDuration(1000);
        return right;
    }
}
