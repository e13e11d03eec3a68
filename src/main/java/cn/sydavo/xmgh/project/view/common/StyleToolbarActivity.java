/*
 * Styles the toolbar activity: it inflates the toolbar from a layout, wires its navigation button
 * to back, and shows the title in its own text view instead of the Toolbar title. Opening an
 * options menu panel puts a translucent foreground over the content children, and closing the
 * panel removes it. Menu items are also set to show icons with their text.
 */
package cn.sydavo.xmgh.project.view.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.MenuUtil;

/**
 * 通过工具栏设计抽象类
 */

public abstract class StyleToolbarActivity<P extends IPresent> extends ToolbarActivity<P> {

    @Override
    protected void setupViewContainer() {
        // super runs first because it builds the container and toolbar; the toolbar may still be
        // null if createToolBar returned null.
        super.setupViewContainer();
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener((v)->onNavigationBack());
        }
    }

    /**
     * Default navigation goes back; subclasses can override this method to change it.
     */
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    protected Toolbar createToolBar(ViewGroup container) {
        // Not attached here (attachToRoot false), because ToolbarActivity adds the toolbar itself
        // with its own layout params.
        return (Toolbar) LayoutInflater.from(this).inflate(R.layout.common_layout_toolbar, container, false);
    }

    //dispatch title
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        Toolbar toolbar = getToolbar();
        TextView textView = getTitleView(toolbar);
        // The title goes into tv_toolbar_title, and the Toolbar's own title is set to an empty
        // string so it is not drawn twice.
        if (textView != null) {
            textView.setText(title);
        }

        if (toolbar != null) {
            //使用id形式
            toolbar.setTitle("");
        }
    }

    public TextView getTitleView(Toolbar toolbar) {
        // Null when there is no toolbar; findViewById may also give null if the layout lacks
        // tv_toolbar_title.
        return toolbar != null ? (TextView) toolbar.findViewById(R.id.tv_toolbar_title) : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean b = super.onCreateOptionsMenu(menu);
        // Runs after super has filled the menu, then returns super's result unchanged.
        MenuUtil.showIconWithText(menu);
        return b;
    }


    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Dims the content while the menu is open; onPanelClosed undoes this.
        contentMarkVisible(true);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, @NonNull Menu menu) {
        contentMarkVisible(false);
        super.onPanelClosed(featureId, menu);
    }

    private void contentMarkVisible(boolean visible) {
        ViewGroup rootView = getViewContainer();
        // Walks the container's direct children and skips the toolbar, so only content is covered.
        // View.setForeground needs API 23, so older devices get no dimming.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view != getToolbar()) {
                if (Build.VERSION.SDK_INT >= 23) {
                    view.setForeground(visible ? new ColorDrawable(Color.parseColor("#33333333")) : null);
                }
            }
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }
}
