/*
 * Extends the jsbridge BridgeWebView to pass each change of vertical scroll position to one
 * optional listener; it can only be created with an AttributeSet.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ScrollWebView extends BridgeWebView {

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private IScrollListener mScrollListener;

    public void setOnScrollListener(IScrollListener l) {
        mScrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        if (null != mScrollListener) {
            // Only the new vertical offset is passed, though horizontal scrolling also triggers
            // the call.
            mScrollListener.onScrollChanged(t);
        }
    }

    public interface IScrollListener {
        void onScrollChanged(int scrollY);
    }
}
