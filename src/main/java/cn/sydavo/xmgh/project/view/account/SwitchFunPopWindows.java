/*
 * Popup that offers two actions and a cancel item. Callers register click listeners through the
 * chained setters, and onViewCreated binds the layout's views and click handlers to this instance.
 * Each action passes the tapped view to its listener and then dismisses the popup; cancel only
 * dismisses it.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 切换功能popWindows
 */


public class SwitchFunPopWindows extends BasePopupWindow {

    @BindView(R.id.tv_switch_fun)
    View tvSwitchFun;
    @BindView(R.id.tv_switch_account)
    View tvSwitchAccount;

    private View.OnClickListener onSwitchFunListener;
    private View.OnClickListener onSwitchAccountListener;

    public SwitchFunPopWindows(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_switch_fun);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // Binding must happen here, once the content view exists, so that the annotated fields and
        // @OnClick methods get connected.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Returns this so setters can be chained; a null listener is allowed and makes that item only
     * dismiss the popup.
     */
    public SwitchFunPopWindows setSwitchFunListener(View.OnClickListener onSwitchFunListener) {
        this.onSwitchFunListener = onSwitchFunListener;
        return this;
    }

    public SwitchFunPopWindows setSwitchAccountListener(View.OnClickListener onSwitchAccountListener) {
        this.onSwitchAccountListener = onSwitchAccountListener;
        return this;
    }

    @OnClick(R.id.tv_switch_fun)
    public void switchFun() {
        if (onSwitchFunListener != null) {
            onSwitchFunListener.onClick(tvSwitchFun);
        }
        // Dismissal follows the listener call, whether or not a listener was set.
        dismiss();
    }

    @OnClick(R.id.tv_switch_account)
    public void switchAccount() {
        if (onSwitchAccountListener != null) {
            onSwitchAccountListener.onClick(tvSwitchAccount);
        }
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }
}
