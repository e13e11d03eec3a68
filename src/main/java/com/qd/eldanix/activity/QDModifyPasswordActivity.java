/*
 * Changes the account password from three fields through QDClient.modifyPwd, started by the right
 * button of the title bar. modify checks the input in a fixed order and stops with a toast at the
 * first failure. The old, new and repeated passwords must be non-empty, the new one must contain
 * no character in the CJK range, and it must equal the repeated one. The server call runs behind
 * the waiting dialog. Any error is reported as a wrong old password, and success closes the
 * screen.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.qd.eldanix.R;
import com.qd.eldanix.util.QDUtil;

/**
 * Changes the IM password: old, new and repeated new password; the new one may not contain
 * Chinese characters.
 */
public class QDModifyPasswordActivity extends QDBaseActivity {

    View viewTile;
    EditText etOldPwd;
    EditText etNewPwd;
    EditText etConfirmPwd;

    String strEmptyConfirm;
    String strEmptyNew;
    String strEmptyOld;
    String strErrorOld;
    String strNotContainChinese;
    String strNotRight;
    String strSuccess;
    String strSure;
    String strTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_modify_password);
        ButterKnife.bind(this);
        initTitleView(viewTile);
        if (tvTitleName != null) {
            tvTitleName.setText(strTitle);
        }
        if (tvTitleRight != null) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(strSure);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modify();
                }
            });
        }
    }

    private void modify() {
        // Passwords are not trimmed, so a field holding only spaces passes the emptiness check and
        // spaces count in the match.
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String confirm = etConfirmPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            QDUtil.showToast(context, strEmptyOld);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            QDUtil.showToast(context, strEmptyNew);
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            QDUtil.showToast(context, strEmptyConfirm);
            return;
        }
        // matches needs the whole string to match, so the leading and trailing .* let one
        // ideograph anywhere reject the password. The old password is not checked this way.
        if (newPwd.matches(".*[\\u4e00-\\u9fa5].*")) {
            QDUtil.showToast(context, strNotContainChinese);
            return;
        }
        // This comparison comes after the character check, so a new password with such characters
        // gets that message even when the two fields differ.
        if (!newPwd.equals(confirm)) {
            QDUtil.showToast(context, strNotRight);
            return;
        }
        getWarningDailog().show();
        QDClient.getInstance().modifyPwd(oldPwd, newPwd, new QDResultCallBack() {
            @Override
            public void onError(String msg) {
                // The server message is ignored, so every failure shows the wrong-old-password
                // text.
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strErrorOld);
            }

            @Override
            public void onSuccess(Object obj) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strSuccess);
                finish();
            }
        });
    }
}
