/*
 * Frame layout whose tvMsg field is filled by StateView_ViewBinding once the layout's children
 * have been inflated.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 状态提示视图，tv_msg 显示提示文字（由布局提供）
 */
public class StateView extends FrameLayout {
    TextView tvMsg;

    public StateView(Context context) {
        super(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super, so the inflated children are already attached.
        new StateView_ViewBinding(this);
    }
}
