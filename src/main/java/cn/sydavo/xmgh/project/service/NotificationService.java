/*
 * Runs for as long as it is started. onCreate creates the message channel, moves the service to
 * the foreground with an ongoing notification, and then registers it with
 * QDMessageCallBackManager; onDestroy undoes this in reverse order. Person and group message
 * callbacks both go through notify, which filters each message, builds a PendingIntent for the
 * matching chat screen keyed by the chat id, and posts it. The remaining callbacks post nothing.
 */
package cn.sydavo.xmgh.project.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.im.GroupChatActivity;
import cn.sydavo.xmgh.project.view.im.PersonChatActivity;

import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.manager.listener.QDMessageCallBackManager;
import com.qd.eldanix.application.QDApplication;
import com.qd.eldanix.widget.QDChatSmiley;

import java.util.List;

/**
 * Foreground service started after the IM login. It keeps the app's IM connection in the
 * foreground and, while no screen of the app is visible, posts a notification for each incoming
 * message that opens its chat.
 */
public class NotificationService extends Service implements QDMessageCallBack {

    /**
     * Both the ongoing notification and the message notifications use this channel.
     */
    private static final String CHANNEL_ID = "im_message";
    /**
     * Notification id passed to startForeground for the ongoing notification.
     */
    private static final int FOREGROUND_ID = 1;

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. On older versions NotificationCompat
        // ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "即时通讯消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("即时通讯已连接")
                .build();
        // From API 29 the three-argument startForeground declares the foreground service type,
        // here data sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(FOREGROUND_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(FOREGROUND_ID, notification);
        }
        // Registered after startForeground, so message callbacks reach this service only once it
        // is in the foreground.
        QDMessageCallBackManager.getInstance().addCallBack(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then registers the callback again.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is used only in started form.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering before teardown stops callbacks from reaching notify on a destroyed
        // service.
        QDMessageCallBackManager.getInstance().removeCallBack(this);
        // true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    private void notify(QDMessage message, boolean isGroup) {
        // Returns without posting when QDApplication's ref count is above zero or the message
        // direction is 0.
        if (QDApplication.get().getRefCount() > 0 || message.getDirection() == 0) {
            return;
        }
        // A group chat is keyed by group id and a person chat by sender id, so all messages of one
        // chat share one key.
        String chatId = isGroup ? message.getGroupId() : message.getSenderId();
        Intent intent = new Intent(this, isGroup ? GroupChatActivity.class : PersonChatActivity.class);
        intent.putExtra("chatId", chatId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // chatId.hashCode() is both the request code and the notification id, which gives one
        // PendingIntent and one notification per chat. A second message from the same chat
        // replaces the first, and FLAG_UPDATE_CURRENT refreshes the extras. A null chatId falls
        // back to 0. FLAG_IMMUTABLE is required for PendingIntents from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, chatId == null ? 0 : chatId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.getSenderName())
                .setContentText(QDChatSmiley.getInstance(this).strToSmileyInfo(message.getSubject()))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        notificationManager.notify(chatId == null ? 0 : chatId.hashCode(), notification);
    }

    @Override
    public void onReceive(List<QDMessage> messages) {
        // Each message in the batch is posted in turn, so for one chat only the last one stays
        // visible.
        for (QDMessage message : messages) {
            notify(message, false);
        }
    }

    @Override
    public void onReceiveGMsg(String gId, List<QDMessage> gMsgs) {
        // The gId parameter is not used; notify reads the group id from each message.
        for (QDMessage message : gMsgs) {
            notify(message, true);
        }
    }

    @Override
    public void onUserMute(String gId) {
    }

    @Override
    public void onDeleteMessage(String uId, String mIds) {
    }

    @Override
    public void onMsgReaded(String tMsgId) {
    }

    @Override
    public void onRevokeMessage(String uId, String mIds) {
    }
}
