/*
 * Base for the IM screens. It stores the activity as a context for subclasses and wires a shared
 * title bar found inside a given view. It also keeps one waiting dialog per activity, created
 * lazily. Subclasses call initTitleView after setContentView and before using tvTitleName or
 * tvTitleRight, which stay null otherwise. A showing dialog is dismissed in onDestroy so it closes
 * with the window.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.activity.BaseActivity;

import com.qd.eldanix.R;
import com.qd.eldanix.view.QDWaitingDialog;

/**
 * 即时通讯界面的基类：标题栏（返回、标题、右侧按钮）和等待框。
 */
public class QDBaseActivity extends BaseActivity {

    /**
     * Set to this in onCreate, and null until super.onCreate has run.
     */
    protected Context context;

    protected TextView tvTitleBack;
    protected TextView tvTitleName;
    protected TextView tvTitleRight;

    private QDWaitingDialog waitingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * 绑定标题栏，返回键关闭当前界面。
     */
    protected void initTitleView(View titleView) {
        // A null title view leaves all three title fields null, which is why subclasses null-check
        // them.
        if (titleView == null) {
            return;
        }
        tvTitleBack = titleView.findViewById(R.id.tv_title_back);
        tvTitleName = titleView.findViewById(R.id.tv_title_name);
        tvTitleRight = titleView.findViewById(R.id.tv_title_right);
        if (tvTitleBack != null) {
            tvTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Created on the first call and then reused, so the show and dismiss calls from callbacks act
     * on the same dialog.
     */
    protected QDWaitingDialog getWarningDailog() {
        if (waitingDialog == null) {
            waitingDialog = new QDWaitingDialog(this);
        }
        return waitingDialog;
    }

    @Override
    protected void onDestroy() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        super.onDestroy();
    }
}
