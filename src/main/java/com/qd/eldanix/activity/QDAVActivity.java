package com.qd.eldanix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.model.QDAVCmd;
import com.qd.eldanix.application.QDApplication;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDBitmapUtil;

import java.util.UUID;

/**
 * Voice or video call screen. It carries the call signalling of the IM client (call, answer,
 * refuse, hang up); the app has no media engine, so no sound or picture is exchanged. Outgoing:
 * "avIsOut", "userId", "isAudio"; incoming: "userId", "avCmd", "isAudio".
 */
public class QDAVActivity extends QDBaseActivity {

    private QDUser user;
    private boolean isVideo;
    private String sessionId;
    private QDAVCmd avCmd;
    private TextView tvState;
    private LinearLayout buttons;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra("userId");
        boolean isOut = getIntent().getBooleanExtra("avIsOut", false);
        isVideo = !getIntent().getBooleanExtra("isAudio", false);
        avCmd = getIntent().getParcelableExtra("avCmd");
        user = QDUserHelper.getUserById(userId);
        if (user == null) {
            user = new QDUser();
            user.setId(userId);
            user.setName(userId);
        }
        QDApplication.get().setInCalling(true);
        setContentView(createView());
        if (isOut) {
            sessionId = UUID.randomUUID().toString();
            QDClient.getInstance().doAVCall(user, isVideo, sessionId, QDLanderInfo.getInstance().getId());
            tvState.setText(isVideo ? "正在发起视频通话..." : "正在发起语音通话...");
            addButton("挂断", Color.RED, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QDClient.getInstance().doAVHangUp(sessionId, user, isVideo, QDLanderInfo.getInstance().getId());
                    finish();
                }
            });
        } else {
            tvState.setText(isVideo ? "邀请你视频通话" : "邀请你语音通话");
            addButton("拒绝", Color.RED, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply(QDAVCmd.CMD_REPLY_REFUSE);
                    finish();
                }
            });
            addButton("接听", Color.rgb(0x43, 0xA0, 0x47), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply(QDAVCmd.CMD_REPLY_AGREE);
                    tvState.setText("通话中");
                    buttons.removeAllViews();
                    addButton("挂断", Color.RED, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QDClient.getInstance().doAVHangUp(avCmd == null ? "" : avCmd.getGuid(), user, isVideo, QDLanderInfo.getInstance().getId());
                            finish();
                        }
                    });
                }
            });
        }
    }

    private void reply(int result) {
        if (avCmd != null) {
            QDClient.getInstance().replyAVCall(avCmd, user, isVideo, QDLanderInfo.getInstance().getId(), result);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View createView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        layout.setPadding(dp(24), dp(80), dp(24), dp(24));
        ImageView ivAvatar = new ImageView(this);
        QDBitmapUtil.getInstance().createAvatar(this, user.getId(), user.getName(), user.getPic(), ivAvatar);
        layout.addView(ivAvatar, new LinearLayout.LayoutParams(dp(80), dp(80)));
        TextView tvName = new TextView(this);
        tvName.setText(user.getName());
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvName.setPadding(0, dp(16), 0, dp(8));
        layout.addView(tvName);
        tvState = new TextView(this);
        tvState.setTextColor(Color.LTGRAY);
        layout.addView(tvState);
        buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        layout.addView(new View(this), params);
        layout.addView(buttons);
        return layout;
    }

    private void addButton(String text, int color, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(48), 1);
        params.setMargins(dp(12), 0, dp(12), 0);
        buttons.addView(button, params);
    }

    @Override
    protected void onDestroy() {
        QDApplication.get().setInCalling(false);
        super.onDestroy();
    }
}
