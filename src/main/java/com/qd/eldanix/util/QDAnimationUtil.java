/*
 * Static factories build preconfigured view animations: a fade between two alpha values of any
 * length that keeps its end state, and a fixed one-second upward slide.
 */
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
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);// 执行时间
        // Keeps the final alpha after the end, so a fade to 0 leaves the view invisible instead of
        // snapping back.
        animation.setFillAfter(true);
        return animation;
    }

    public static TranslateAnimation createSlideUpAnimation() {
        // Starts 100 pixels below the view's place and moves up to it, with no sideways motion.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 100, 0);
        animation.setDuration(1000);
        return animation;
    }
}
