/*
 * Displays one stored friend invitation, looked up through QDFriendInviteHelper by the "userId"
 * extra, and lets the user accept or refuse it. The invite's reply code drives the view: 0 shows
 * both buttons, while any other value hides them and shows the accepted or refused text. onClick
 * sends the reply through QDClient. On success it writes the reply to the local invite store,
 * reloads the invite and redraws it with showReply.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDFriendInvite;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDFriendInviteHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.qd.eldanix.R;
import com.qd.eldanix.holder.QDCardInfoHolder;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDUtil;

/**
 * One friend request ("userId"): who asks and the greeting; accept or refuse it.
 */
public class QDFriendInviteHandleActivity extends QDBaseActivity {

    View viewTitle;
    View viewInfo;
    TextView tvInfo;
    TextView tvDesc;
    Button btnAgree;
    Button btnRefuse;

    String strAgree;
    String strOperationError;
    String strRefuse;
    String strTag;

    /**
     * Reloaded after a successful reply. If the reload returns null, the screen keeps its previous
     * state.
     */
    private QDFriendInvite invite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_friend_invite_handle);
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        invite = QDFriendInviteHelper.getInviteById(getIntent().getStringExtra("userId"));
        if (invite == null) {
            finish();
            return;
        }
        QDCardInfoHolder holder = new QDCardInfoHolder(viewInfo);
        if (holder.itemName != null) {
            holder.itemName.setText(invite.getUserName());
        }
        // The invite carries no picture, so an empty one is passed and createAvatar has only the
        // id and name to work from.
        QDBitmapUtil.getInstance().createAvatar(context, invite.getUserId(), invite.getUserName(), "", holder.itemIcon);
        tvInfo.setText(strTag);
        tvDesc.setText(invite.getDesc());
        showReply();
    }

    /**
     * For example, reply 0 leaves the buttons visible and tvInfo showing strTag. Reply 2 hides the
     * buttons and shows strRefuse. Any nonzero code other than 1 is shown as refused.
     */
    private void showReply() {
        boolean open = invite.getReply() == 0;
        btnAgree.setVisibility(open ? View.VISIBLE : View.GONE);
        btnRefuse.setVisibility(open ? View.VISIBLE : View.GONE);
        if (!open) {
            tvInfo.setText(invite.getReply() == 1 ? strAgree : strRefuse);
        }
    }

    public void onClick(View v) {
        // Any view other than the agree button, including the refuse button, maps to reply 2.
        final int reply = v.getId() == R.id.btn_fh_agree ? 1 : 2;
        // replyInvite takes a QDUser, so when the inviter is not in the local user table, a
        // minimal user is built from the invite's id and name.
        QDUser user = QDUserHelper.getUserById(invite.getUserId());
        if (user == null) {
            user = new QDUser();
            user.setId(invite.getUserId());
            user.setName(invite.getUserName());
        }
        getWarningDailog().show();
        QDClient.getInstance().replyInvite(user, reply, new QDResultCallBack() {
            @Override
            public void onError(String msg) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strOperationError);
            }

            @Override
            public void onSuccess(Object obj) {
                // The store update and redraw are posted to the UI thread. The error path
                // dismisses the dialog directly without posting.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getWarningDailog().dismiss();
                        QDFriendInviteHelper.setInviteReply(invite.getUserId(), reply);
                        invite = QDFriendInviteHelper.getInviteById(invite.getUserId());
                        if (invite != null) {
                            showReply();
                        }
                    }
                });
            }
        });
    }
}
