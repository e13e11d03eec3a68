/*
 * Process-wide singleton that starts the app's helper libraries and its vendor push service, and
 * routes incoming call broadcasts. init must run first with the Application, because every other
 * method reads the stored context. It initialises the libraries, registers one broadcast receiver,
 * connects the push service chosen by QDUtil.getSystem(), and hooks the activity and memory
 * callbacks. Push tokens arrive later, through the receiver or through SDK callbacks, and are kept
 * in fields that the getters return. The count of started activities is copied into QDClient on
 * every change, and setInCalling decides whether a call request gets a busy reply or opens a call
 * screen.
 */
package com.qd.eldanix.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.model.QDAVCmd;
import com.eldanix.base.util.QDLog;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.util.QDWXShare;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class QDApplication {

    /**
     * Credentials passed to MiPushClient.registerPush; read only by connectXiaomiServer.
     */
    private static final String XM_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XM_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    private Application context;
    /**
     * Activities started but not yet stopped, so 0 means none are started; e.g. A started, B
     * started, A stopped leaves 1.
     */
    private int refCount = 0;
    /**
     * Guards the receiver so that registerPush and unregisterPush each take effect once per
     * pairing.
     */
    private boolean isRegister;
    /**
     * Written only through setInCalling; the receiver reads it to choose between a busy reply and
     * opening a call screen.
     */
    private boolean isInCall;
    /**
     * Huawei and Xiaomi tokens are set only by the receiver, the OPPO token only by its register
     * callback, and the vivo token by both the receiver and turnOnPush, so the last write wins.
     */
    private String huaweiToken;
    private String oppoToken;
    private String xiaomiToken;
    private String vivoToken;


    /**
     * Passed to QbSdk.initX5Environment; both callbacks only log.
     */
    private QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
            QDLog.i("QDApplication","QbSdk core init finished");
        }

        @Override
        public void onViewInitFinished(boolean isX5Core) {
            QDLog.i("QDApplication", "QbSdk init finished:" + isX5Core);
        }
    };

    /**
     * The JVM builds INSTANCE once, when get() first touches Holder, so the singleton is created
     * lazily without explicit locking.
     */
    private static class Holder{
        private static QDApplication INSTANCE = new QDApplication();
    }

    public static QDApplication get(){
        return Holder.INSTANCE;
    }

    private QDApplication() {
    }

    /**
     * context is assigned first because every later step reads it. The receiver is registered
     * before the push service is connected, so a token broadcast sent after connecting finds the
     * receiver already in place.
     */
    public void init(Application app){
        context = app;
        QDLanderInfo.getInstance().init(context);
        QDClient.getInstance().init(context);
        QDLog.init(context);
        QbSdk.initX5Environment(context, cb);
        QDWXShare.getInstance().init(context);
        QDWXShare.getInstance().register();
        registerPush();
        initNotification();
        context.registerActivityLifecycleCallbacks(callbacks);
        // Only onTrimMemory is forwarded; configuration changes and low-memory calls are ignored.
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                QDApplication.this.onTrimMemory(level);
            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {

            }

            @Override
            public void onLowMemory() {

            }
        });

        //腾讯的bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * The value from QDUtil.getSystem() picks one service: 1 Huawei, 2 Xiaomi, 5 vivo, 6 OPPO; any
     * other value connects nothing.
     */
    private void initNotification() {
        int systemType = QDUtil.getSystem();
        switch (systemType){
            case 1:
                connectHuaweiServer();
                break;
            case 2:
                connectXiaomiServer();
                break;
            case 5:
                connectVivoServer();
                break;
            case 6:
                connectOppoServer();
                break;
        }
    }

    public void turnOnNotification(){
        setNotificationStatus(true);
    }

    public void turnOffNotification(){
        setNotificationStatus(false);
    }

    /**
     * Uses the same value mapping as initNotification, so the switch reaches the service that was
     * connected; unmatched values change nothing.
     */
    private void setNotificationStatus(boolean status) {
        int systemType = QDUtil.getSystem();
        switch (systemType){
            case 1:
                setReceiveHuaweiNotification(status);
                break;
            case 2:
                setReceiveXiaomiNotification(status);
                break;
            case 5:
                setReceiveVivoNotification(status);
                break;
            case 6:
                setReceiveOppoNotification(status);
                break;
        }
    }

    /**
     * On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
     * from other apps are not delivered to it; older versions register without a flag.
     */
    private void registerPush(){
        if(isRegister) return;
        isRegister = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.eldanix.onGetHuaweiToken");
        filter.addAction("com.eldanix.onGetXiaoMiToken");
        filter.addAction("com.eldanix.onGetVIVOMiToken");
        filter.addAction("com.qd.eldanix.avcall");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * The isRegister check matters because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private void unregisterPush(){
        if(isRegister){
            context.unregisterReceiver(receiver);
            isRegister = false;
        }
    }

    /**
     * Registration runs only in the main process, but the MiPush logger is installed in every
     * process that calls this.
     */
    private void connectXiaomiServer(){

        if(shouldInit()) {
            MiPushClient.registerPush(context, XM_APP_ID, XM_APP_KEY);
        }

        Logger.setLogger(context, new LoggerInterface() {

            private String TAG = "com.xiaomi.mipushdemo";

            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        });
    }

    public void setReceiveXiaomiNotification(boolean isOpen){
        if(isOpen)
            MiPushClient.enablePush(context);
        else
            MiPushClient.disablePush(context);
    }

    private void disConnectXiaoMiServer(){
        MiPushClient.unregisterPush(context);
    }


    /**
     * Returns true only when the running-process list holds an entry with this pid whose name
     * equals the package name. For example, a secondary process named "pkg:push" has the right
     * pid, but its name fails the comparison, so the result is false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    private void connectHuaweiServer(){
        HMSAgent.init(context);
    }

    /**
     * The result code is only logged; no field changes.
     */
    private void setReceiveHuaweiNotification(boolean isOpen){
        HMSAgent.Push.enableReceiveNotifyMsg(isOpen, new EnableReceiveNotifyMsgHandler() {
            @Override
            public void onResult(int result) {
                QDLog.e("QDApplication","the hawei enableReceiveNotifyMsg: " + result);
            }
        });
    }



    /**
     * Only starts the vivo client; vivoToken is filled later by turnOnPush or by a broadcast.
     */
    private void connectVivoServer(){
        PushClient.getInstance(context).initialize();

    }

    /**
     * Only a state of 0 from turnOnPush reads the RegId into vivoToken; any other state is only
     * logged, and turnOffPush never clears the token.
     */
    private void setReceiveVivoNotification(boolean isOpen){
        if(isOpen){
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    QDLog.e("QDApplication","turn on push state: " + state);
                    if (state == 0) {
                        vivoToken = PushClient.getInstance(context).getRegId();
                        QDLog.e("QDApplication","the vivo token is: " + vivoToken);
                    }
                }
            });
        }else{
            PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    QDLog.e("QDApplication","turn off push state: " + state);
                }
            });
        }
    }

    /**
     * A code of 0 stores the token in oppoToken. Otherwise the second argument is logged as the
     * message, and oppoToken keeps its old value. All other callbacks are no-ops.
     */
    private void connectOppoServer(){
        PushManager.getInstance().register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushCallback() {
            @Override
            public void onRegister(int code, String token) {
                if (code == 0) {
                    QDLog.e("注册成功","registerId:" + token);
                    oppoToken = token;
                } else {
                    QDLog.e("注册失败","code=" + code + ",msg=" + token);
                }
            }
            @Override
            public void onUnRegister(int code) {}
            @Override
            public void onSetPushTime(int code, String pushTime) {}
            @Override
            public void onGetPushStatus(int code, int status) {}
            @Override
            public void onGetNotificationStatus(int code, int status) {}
            @Override
            public void onSetTags(int code, List<SubscribeResult> tags) {}
            @Override
            public void onGetTags(int code, List<SubscribeResult> tags) {}
            @Override
            public void onSetAliases(int code, List<SubscribeResult> aliases) {}
            @Override
            public void onGetAliases(int code, List<SubscribeResult> aliases) {}
            @Override
            public void onSetUserAccounts(int code, List<SubscribeResult> accounts) {}
            @Override
            public void onGetUserAccounts(int code, List<SubscribeResult> accounts) {}
            @Override
            public void onUnsetUserAccounts(int code, List<SubscribeResult> accounts) {}
            @Override
            public void onUnsetTags(int code, List<SubscribeResult> tags) {}
            @Override
            public void onUnsetAliases(int code, List<SubscribeResult> aliases) {}
        });
    }

    /**
     * Pauses or resumes delivery on the existing registration; it does not unregister.
     */
    private void setReceiveOppoNotification(boolean isOpen){
        if(isOpen)
            PushManager.getInstance().resumePush();
        else
            PushManager.getInstance().pausePush();
    }

    public String getHuaweiToken() {
        return huaweiToken;
    }

    public String getXiaomiToken() {
        return xiaomiToken;
    }

    public String getOppoToken() {
        return oppoToken;
    }

    /**
     * Teardown runs in reverse of init's registrations before System.exit(0) ends the process, so
     * nothing placed after the exit call would run.
     */
    public void onTerminate(){
        QDWXShare.getInstance().unregister();
        unregisterPush();
        context.unregisterActivityLifecycleCallbacks(callbacks);
        System.exit(0);
    }

    /**
     * Reached through the ComponentCallbacks2 registered in init; only TRIM_MEMORY_MODERATE ends
     * the process, and every other level is ignored.
     */
    public void onTrimMemory (int level){
        if(level == ComponentCallbacks2.TRIM_MEMORY_MODERATE){
            System.exit(0);
        }
    }

    /**
     * Only onActivityStarted and onActivityStopped change refCount, and each change is pushed to
     * QDClient.setRefCount so it holds the same count.
     */
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            refCount++;
            QDClient.getInstance().setRefCount(refCount);
            QDLog.e("QDApplicaiton","the count is:" + refCount);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            refCount--;
            QDClient.getInstance().setRefCount(refCount);
            QDLog.e("QDApplication","the count is:" + refCount);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public int getRefCount() {
        return refCount;
    }

    /**
     * Each token action overwrites its field with the named extra, which is null when that extra
     * is absent. The call action is matched case-insensitively, while the token actions must match
     * exactly.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.eldanix.onGetHuaweiToken".equals(action)){
                huaweiToken = intent.getStringExtra("huaweiToken");
            }else if("com.eldanix.onGetXiaoMiToken".equals(action)){
                xiaomiToken = intent.getStringExtra("xia0miToken");
            }else if("com.eldanix.onGetVIVOMiToken".equals(action)){
                vivoToken = intent.getStringExtra("VIVOToken");
            }else if("com.qd.eldanix.avcall".equalsIgnoreCase(action)){
                // The broadcast must carry the command under "AvCmd"; its sender ID and command
                // name drive both branches below.
                QDAVCmd avCmd = intent.getParcelableExtra("AvCmd");
                String cmd = avCmd.getCmdName();
                // While a call is active, every request gets a busy reply to the sender, with the
                // boolean argument true only for VideoReq.
                if(isInCall){
                    QDUser user = QDUserHelper.getUserById(avCmd.getSendID());
                    if(cmd.equalsIgnoreCase("VideoReq")) {
                        QDClient.getInstance().replyAVCall(avCmd,user,true,"对方忙", QDAVCmd.CMD_REPLY_BUSY);
                    }else{
                        QDClient.getInstance().replyAVCall(avCmd,user,false,"对方忙", QDAVCmd.CMD_REPLY_BUSY);
                    }
                }else{
                    // With no active call, VideoReq and AudioReq both open the
                    // "com.qd.eldanix.start" screen, and only audio adds isAudio=true; other
                    // command names are dropped. FLAG_ACTIVITY_NEW_TASK is required because the
                    // activity is started from a receiver context rather than an Activity.
                    if(cmd.equalsIgnoreCase("VideoReq")){
                        Intent video = new Intent("com.qd.eldanix.start");
                        video.putExtra("userId",avCmd.getSendID());
                        video.putExtra("avCmd",avCmd);
                        video.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(video);
                    }else if(cmd.equalsIgnoreCase("AudioReq")){
                        Intent audio = new Intent("com.qd.eldanix.start");
                        audio.putExtra("userId",avCmd.getSendID());
                        audio.putExtra("avCmd",avCmd);
                        audio.putExtra("isAudio",true);
                        audio.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(audio);
                    }
                }
            }
        }
    };

    /**
     * Until this is set back to false, every incoming call request gets a busy reply.
     */
    public void setInCalling(boolean inCall){
        this.isInCall = inCall;
    }

    /**
     * Returns whichever vivo token was written last, from the receiver or from turnOnPush.
     */
    public String getVivoToken(){
        return vivoToken;
    }
}
