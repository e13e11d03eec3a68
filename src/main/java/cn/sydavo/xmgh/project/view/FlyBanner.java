package cn.sydavo.xmgh.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 办事大厅刷新时的飞入球容器, 布局里按id绑定
 */
public class FlyBanner extends RelativeLayout {

    public FlyBanner(Context context) {
        super(context);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
