package com.pelnetro.image.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 双击缩放：未放大时放大到2倍，已放大时还原
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final float DOUBLE_TAP_SCALE = 2F;
    private final ZoomableDraweeViewSupport draweeView;

    public DoubleTapGestureListener(ZoomableDraweeViewSupport draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (draweeView.getScale() > 1F) {
            draweeView.reset();
        } else {
            draweeView.zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
        }
        return true;
    }
}
