/*
 * Shows the target user's card and sends a friend invitation with an editable greeting. onCreate
 * reads the parcelable "user" extra and closes at once when it is absent. Otherwise it fills the
 * card and prefills the greeting with the prefix string plus the logged-in name from QDLanderInfo.
 * onClick shows the shared waiting dialog and sends the invite through QDClient. The callback
 * dismisses the dialog, shows a toast for the result and closes the screen on success.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDUser;
import com.qd.eldanix.R;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.holder.QDCardInfoHolder;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDUtil;

/**
 * Sends a friend request to "user" with a greeting ("I am ..." by default).
 */
public class QDAddFriendActivity extends QDBaseActivity {

    View viewTitle;
    View viewInfo;
    EditText etEdit;

    String strAddFriend;
    String strIAm;
    String strInviteError;
    String strInviteSuccess;

    /**
     * Set once in onCreate. onClick reads it without a null check, so it relies on onCreate having
     * finished the activity when the extra was missing.
     */
    private QDUser user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_add_friend);
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        if (tvTitleName != null) {
            tvTitleName.setText(strAddFriend);
        }
        user = getIntent().getParcelableExtra("user");
        if (user == null) {
            finish();
            return;
        }
        QDCardInfoHolder holder = new QDCardInfoHolder(viewInfo);
        if (holder.itemName != null) {
            holder.itemName.setText(user.getName());
        }
        QDBitmapUtil.getInstance().createAvatar(context, user.getId(), user.getName(), user.getPic(), holder.itemIcon);
        etEdit.setText(strIAm + QDLanderInfo.getInstance().getName());
        // Puts the cursor after the prefilled text so typing adds to the greeting.
        etEdit.setSelection(etEdit.length());
    }

    /**
     * Sends the greeting exactly as typed, including an empty one. Unlike the invite reply screen,
     * the callback changes views without runOnUiThread.
     */
    public void onClick(View v) {
        getWarningDailog().show();
        QDClient.getInstance().inviteFriend(QDLanderInfo.getInstance().getId(), user.getId(), etEdit.getText().toString(), new QDResultCallBack() {
            @Override
            public void onError(String msg) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strInviteError);
            }

            @Override
            public void onSuccess(Object obj) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strInviteSuccess);
                finish();
            }
        });
    }
}
