/*
 * Builds a spinner dialog with a tip line once, in the constructor; show and dismiss toggle that
 * same dialog and ignore calls that match its current state.
 */
package com.qd.eldanix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：转圈加一行提示，不可点外部取消。
 */
public class QDWaitingDialog {

    private Dialog dialog;
    private TextView tvTip;

    public QDWaitingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        tvTip = new TextView(context);
        tvTip.setText("请稍候...");
        tvTip.setGravity(Gravity.CENTER);
        layout.addView(tvTip);
        dialog.setContentView(layout);
        // Neither the back key nor an outside touch closes it; only dismiss does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 提示换成给定的文字。
     */
    public QDWaitingDialog setTip(String tip) {
        // Returns this so a caller can set the tip and show in one chain; the text also changes
        // while the dialog is visible.
        tvTip.setText(tip);
        return this;
    }

    public void show() {
        // Skipped when already showing, so repeated calls don't stack windows.
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (RuntimeException e) {
                // 界面已关闭时不再显示
            }
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // 界面已关闭
            }
        }
    }
}
