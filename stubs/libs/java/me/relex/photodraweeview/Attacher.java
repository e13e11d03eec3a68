// Stand-in for PhotoDraweeView's me.relex.photodraweeview.Attacher (no registry serves it): the
// matrix the photo is drawn through, changed by pinching (zoom) and dragging (pan).
package me.relex.photodraweeview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class Attacher {
    /**
     * Zoom here is held between fixed bounds of 0.5 and 5, with no setters. The library's Attacher
     * defaults to 1 to 3 and can change them through setMinimumScale and setMaximumScale.
     */
    private static final float MAX_SCALE = 5f;
    private static final float MIN_SCALE = 0.5f;

    private final View mView;
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mScale = 1f;

    Attacher(View view) {
        mView = view;
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
                factor = target / mScale;
                mScale = target;
                mDrawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                mView.invalidate();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mDrawMatrix.postTranslate(-distanceX, -distanceY);
                mView.invalidate();
                return true;
            }
        });
    }

    /** The live matrix: a change to it shows on the next draw. */
    public Matrix getDrawMatrix() {
        return mDrawMatrix;
    }

    void reset() {
        mDrawMatrix.reset();
        mScale = 1f;
    }

    boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        return handled;
    }
}
