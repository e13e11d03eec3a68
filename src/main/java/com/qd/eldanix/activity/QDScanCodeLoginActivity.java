package com.qd.eldanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDUser;
import com.google.gson.JsonObject;
import com.qd.eldanix.R;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;

/**
 * Confirms the log-in of the desktop client that showed the scanned code: the session "guid",
 * the domain "scname" and the encrypted "password" go to this account's own desktop client as a
 * message to self.
 */
public class QDScanCodeLoginActivity extends QDBaseActivity {

    View viewTitle;
    Button btnLogin;
    TextView tvCancel;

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

    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel_login) {
            finish();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", "scan_login");
        body.addProperty("guid", getIntent().getStringExtra("guid"));
        body.addProperty("scname", getIntent().getStringExtra("scname"));
        body.addProperty("password", getIntent().getStringExtra("password"));
        QDUser self = new QDUser();
        self.setId(QDLanderInfo.getInstance().getId());
        self.setName(QDLanderInfo.getInstance().getName());
        getWarningDailog().show();
        QDClient.getInstance().sendPersonMessage(self, body.toString(), new QDResultCallBack() {
            @Override
            public void onError(String msg) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strLoginError);
            }

            @Override
            public void onSuccess(Object obj) {
                getWarningDailog().dismiss();
                finish();
            }
        });
    }
}
