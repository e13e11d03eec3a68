/*
 * Confirms a scanned desktop log-in. Tapping tv_cancel_login closes the screen; any other click
 * sends the starting intent's guid, scname and password extras to the login manager's scanLogin.
 * The dialog from getWarningDailog stays up until the callback answers. Success closes the screen,
 * and failure leaves it open with a toast. Both callback paths switch to the UI thread before they
 * touch the dialog.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.qd.eldanix.R;
import com.qd.eldanix.util.QDUtil;

/**
 * Confirms the log-in of the desktop client that showed the scanned code: the session "guid",
 * the domain "scname" and the encrypted "password" go to the IM server as its scan-login command.
 */
public class QDScanCodeLoginActivity extends QDBaseActivity {

    View viewTitle;
    Button btnLogin;
    TextView tvCancel;

    /**
     * Text of the failure toast. The message passed to onError is not shown.
     */
    String strLoginError;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_scan_code_login);
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        if (tvTitleName != null) {
            tvTitleName.setText("电脑登录确认");
        }
    }

    /**
     * Every view except tv_cancel_login counts as a confirm and starts the request.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel_login) {
            finish();
            return;
        }
        getWarningDailog().show();
        // An extra missing from the intent arrives as null, because getStringExtra supplies no
        // default.
        QDIMClient.getInstance().getLoginManager().scanLogin(getIntent().getStringExtra("guid"),
                getIntent().getStringExtra("scname"), getIntent().getStringExtra("password"), new QDResultCallBack() {
                    @Override
                    public void onError(String msg) {
                        // Dialogs and toasts must be handled on the main thread, so the work is
                        // posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getWarningDailog().dismiss();
                                QDUtil.showToast(context, strLoginError);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getWarningDailog().dismiss();
                                // Finishes without setResult, so a caller waiting for a result
                                // gets RESULT_CANCELED.
                                finish();
                            }
                        });
                    }
                });
    }
}
