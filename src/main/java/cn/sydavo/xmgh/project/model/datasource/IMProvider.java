/*
 * Connects the app's account lifecycle to a singleton IM SDK client and wraps its message and
 * share features. init stores the context, sets up the SDK and notifications, registers this
 * object for SDK login and logout callbacks, and hooks the account provider so that app login
 * starts a token login and app logout ends the IM session. The SDK then calls back here: a
 * successful login sets up storage and the notification service and tells registered
 * ImAccountListener objects, while the fetch callbacks chain further loads. The static helpers
 * build link, file and card messages and open the contact picker to forward them.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.ProgressListener;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryMonthlyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryYearlyBean;
import cn.sydavo.xmgh.project.service.NotificationService;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.im.ForceOutTipActivity;
import cn.sydavo.xmgh.project.view.im.SelectContactActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.google.gson.Gson;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.callback.QDLoginCallBack;
import com.eldanix.base.callback.QDLoginOutCallBack;
import com.eldanix.base.config.QDSDKConfig;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDCompanyHelper;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.manager.QDLoginManager;
import com.eldanix.base.manager.listener.QDLoginCallBackManager;
import com.eldanix.base.manager.listener.QDLoginOutCallBackManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDLoginParams;
import com.qd.eldanix.application.QDApplication;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the SDK's login and logout callback target as well as the app-facing entry point, so
 * one instance must exist for the whole process; obtain it through get().
 */
public class IMProvider implements QDLoginCallBack, QDLoginOutCallBack {

    /**
     * Set only by init; it stays null until then, and the login, toast and service calls below all
     * depend on it.
     */
    private Context context;

    /**
     * Receivers of IM login and logout events; registerListener keeps each listener at most once.
     */
    private List<ImAccountListener> imAccountListenerList = new ArrayList<>();

    /**
     * The nested holder class is loaded on the first call, so the instance is created lazily, and
     * JVM class initialisation guarantees only one is made.
     */
    public static IMProvider get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static IMProvider INSTANCE = new IMProvider();
    }

    /**
     * Call once before any login. The SDK callbacks and the account listener are wired up here,
     * and the server address used by later logins is saved here too.
     */
    public void init(final Context context) {
        this.context = context;

        // Whatever context is passed, the SDK gets the application context cast to Application.
        QDApplication.get().init((Application) context.getApplicationContext());

        // Applies the stored notification preference at start-up, so the SDK state matches the
        // setting before any login.
        if (SettingProvider.notificationReceive()) {
            receiveNotification();
        } else {
            refuseNotification();
        }

        // 注册登录回调监听
        QDLoginCallBackManager.getInstance().setLoginCallBack(this);
        // 注册登出回调监听
        QDLoginOutCallBackManager.getInstance().addCallBack(this);

        // App login starts an IM login with the account token and app logout ends the IM session;
        // the legal-person logout event is ignored.
        AccountProvider.get().addListener(new AccountProvider.OnAccountChangeListener() {
            @Override
            public void onAccountLogin() {
                loginImByToken(AccountProvider.get().getToken());
            }

            @Override
            public void onAccountLogout() {
                logoutIm();
            }

            @Override
            public void onLegalPersonAccountLogout() {

            }
        });

        // Both login methods read the address and port back from this saved store, so what is
        // written here is what a later login connects to; a non-numeric port constant makes
        // parseInt throw and aborts init.
        QDLanderInfo.getInstance().setAddress(Constants.IM.getDefaultAddress());
        QDLanderInfo.getInstance().setPort(Integer.parseInt(Constants.IM.getDefaultPort()));
        QDLanderInfo.getInstance().save();
    }

    /**
     * Detaches only the two SDK callbacks; the account-provider listener and the registered
     * ImAccountListener list are left as they are.
     */
    public void destroy() {
        QDLoginCallBackManager.getInstance().setLoginCallBack(null);
        QDLoginOutCallBackManager.getInstance().removeCallBack(this);
    }

    /**
     * 接受通知
     */
    public void receiveNotification() {
        QDApplication.get().turnOnNotification();
    }

    /**
     * 拒绝通知
     */
    public void refuseNotification() {
        QDApplication.get().turnOffNotification();
    }

    /**
     * Token login: the same token is passed as login name and as password, and the result arrives
     * later through onLoginSuccess or onLoginFailed.
     */
    public void loginImByToken(String token) {
        String address = QDLanderInfo.getInstance().getAddress();
        int port = QDLanderInfo.getInstance().getPort();
        int pushType = QDUtil.getSystem();
        QDLoginParams params = QDUtil.getLoginParams(context);
        params.setServerIP(address);
        params.setServerPort(port);
        params.setLogin(token);
        params.setPushType(pushType);
        params.setPassword(token, 2);
        params.setLoginFlag(32768); //快捷登录，不进行密码校验和自动切换到其他域的帐号

        // The push ID is chosen by the device push system reported by QDUtil.getSystem, and each
        // of the four handled values reads its own vendor token; any other value leaves the push
        // ID as getLoginParams filled it.
        if (pushType == 1) {
            params.setiPushID(QDApplication.get().getHuaweiToken());
        } else if (pushType == 2) {
            params.setiPushID(QDApplication.get().getXiaomiToken());
        } else if (pushType == 6) {
            params.setiPushID(QDApplication.get().getOppoToken());
        } else if (pushType == 5) {
            params.setiPushID(QDApplication.get().getVivoToken());
        }

        QDClient.getInstance().loginLC(params);
    }

    /**
     * IM登录
     *
     * @param account  IM账号
     * @param password IM密码
     */
    public void loginIm(String account, String password) {
        String address = QDLanderInfo.getInstance().getAddress();
        int port = QDLanderInfo.getInstance().getPort();
        int pushType = QDUtil.getSystem();
        QDLoginParams lparam = QDUtil.getLoginParams(context);
        lparam.setServerIP(address);
        lparam.setServerPort(port);
        lparam.setLogin(account);
        lparam.setPushType(pushType);
        lparam.setLoginFlag(0);
        lparam.setPassword(password, 2);

        if (pushType == 1) {
            lparam.setiPushID(QDApplication.get().getHuaweiToken());
        } else if (pushType == 2) {
            lparam.setiPushID(QDApplication.get().getXiaomiToken());
        } else if (pushType == 6) {
            lparam.setiPushID(QDApplication.get().getOppoToken());
        } else if (pushType == 5) {
            lparam.setiPushID(QDApplication.get().getVivoToken());
        }
        QDClient.getInstance().loginLC(lparam);
    }

    /**
     * IM登出
     */
    private void logoutIm() {
        // Logs out of the SDK only when the saved state says a session is active, and any error
        // thrown is only printed, so an app logout never fails here.
        try {
            if (QDLanderInfo.getInstance().isLogin()) {
                QDClient.getInstance().getLoginInfo().setLoginServer("baidu.com");
                QDClient.getInstance().loginOut();
                // 下线成功之后调用清除用户名密码和登录状态的标志
                QDLanderInfo.getInstance().loginOut();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs whether or not a session existed or the logout threw, so image state is always
        // reset.
        QDBitmapUtil.getInstance().logOut();
    }

    @Override
    public void onLoadingDept() {
    }

    @Override
    public void onLoadingUserInfo() {
    }

    /**
     * The store path is keyed by user ID and SSID and is set up before anything else, so later
     * resource and file work has a per-user location; listeners are told last, after the session
     * state is saved.
     */
    @Override
    public void onLoginSuccess(QDLoginInfo loginInfo) {
        // 初始化本地文件保存位置
        QDStorePath.getInstance().init(context, Constants.Dir.OTHER_DIR, loginInfo.getUserID(), loginInfo.getSSID());

        // 设置保存登录身份信息
        QDLanderInfo.getInstance().updateSp(loginInfo);
        // 获取用户资源
        QDClient.getInstance().getUserResource();
        // 设置登出状态为false
        QDClient.getInstance().setLogOut(false);

        // A failure to start the service is caught and printed, so the login listeners are still
        // notified.
        try {
            Intent intent = new Intent(context, NotificationService.class);
            // From Android O on, a service started while the app may be in the background must be
            // started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        notifyLoginListener();
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMsg) {
        // Only these three codes show a toast and may clear the saved login flag; any other code
        // goes straight to the user-count update.
        if (errorCode == 208 || errorCode == 931 || errorCode == 205) {
            // 208错误是密码错误
            if (errorCode == 208) {
                QDUtil.showToast(context, "密码错误，请重新登录");
            } else if (errorCode == QDLoginManager.ERROR_CONNECT) {
                QDUtil.showToast(context, "服务器连接不上，请重新登录");
            } else {
                QDUtil.showToast(context, QDUtil.getErrorMsg(context, errorCode));
            }
            // When the SDK reference count is 0 the method returns here, which keeps the saved
            // login flag and also skips the user-count update at the end; for example, code 208
            // with a count of 0 shows the password toast and returns.
            boolean isAppOnForeground = QDClient.getInstance().getRefCount() == 0;
            if (isAppOnForeground) {
                return;
            }

            // Clears the saved login flag and persists it, so the stored state no longer reports
            // an active session.
            QDLanderInfo.getInstance().setLogin(false);
            QDLanderInfo.getInstance().save();
        }
        QDCompanyHelper.statUserCount();
    }

    /**
     * Part of the post-login loading chain: a finished group fetch starts the friend fetch, and a
     * finished friend fetch starts the department fetch; each step runs whether or not the
     * previous one succeeded.
     */
    @Override
    public void onFetchGroup(boolean isSuccess, String errMsg) {

        QDClient.getInstance().fetchAllFriend();
    }

    @Override
    public void onFetchFriend(boolean isSuccess, String errMsg) {

        QDClient.getInstance().fetchDept();
    }

    @Override
    public void onFetchUserInfo(boolean isSuccess, String errMsg) {

        QDClient.getInstance().fetchDept();
    }

    /**
     * On success the web token and its validity are stored in the SDK config; on failure the error
     * text is shown. Either way the chain goes on to the department fetch.
     */
    @Override
    public void onGetToken(boolean isSuccess, String token, long validity, String errMsg) {
        if (isSuccess) {
            //设置Token
            QDSDKConfig.getInstance().setWebToken(token);
            //设置有效时间
            QDSDKConfig.getInstance().setWebValidity(validity);
        } else {
            QDUtil.showToast(context, errMsg);
        }

        QDClient.getInstance().fetchDept();
    }

    /**
     * Final step of the login sequence: user statistics are refreshed, then offline messages are
     * pulled.
     */
    @Override
    public void onComplete() {
        QDCompanyHelper.statUserCount();
        QDClient.getInstance().fetchOfflineMsg();
    }

    @Override
    public void onLostConnect() {
    }

    @Override
    public void onModifyPwd() {
    }

    /**
     * Logout listeners hear about an SDK logout only through this callback or through onForceOut.
     */
    @Override
    public void onLoginOut() {
        notifyLogoutListener();
    }

    @Override
    public void onLoginOutFailed(int errorCode, String errorMsg) {
    }

    /**
     * Every forced-out reason ends the same way: local IM logout, then the logout listeners are
     * notified. A login elsewhere (any reason but 12 and 13) also shows the tip that leads to login.
     */
    @Override
    public void onForceOut(int reason) {
        if (reason != 13 && reason != 12) {
            // The time in the tip is the local time, as HH:mm, at which the force-out callback
            // runs.
            ForceOutTipActivity.start(context, String.format("您的账号于%s在另一设备登录。如非本人操作，建议及时修改密码", FormHelper.format("HH:mm")));
        }
        logoutIm();

        notifyLogoutListener();
    }

    /**
     * Uses equals to keep out duplicates, so registering the same listener twice still gives one
     * callback per event.
     */
    public void registerListener(ImAccountListener imAccountListener) {
        if (!imAccountListenerList.contains(imAccountListener)) {
            imAccountListenerList.add(imAccountListener);
        }
    }

    /**
     * Unregistering a listener that was never registered does nothing.
     */
    public void unregisterListener(ImAccountListener imAccountListener) {
        if (imAccountListenerList.contains(imAccountListener)) {
            imAccountListenerList.remove(imAccountListener);
        }
    }

    /**
     * Iterating over a copy lets a listener register or unregister during its callback without a
     * ConcurrentModificationException.
     */
    private void notifyLoginListener() {
        for (ImAccountListener onAccountChangeListener : new ArrayList<>(imAccountListenerList)) {
            onAccountChangeListener.onLogin();
        }
    }

    private void notifyLogoutListener() {
        for (ImAccountListener onAccountChangeListener : new ArrayList<>(imAccountListenerList)) {
            onAccountChangeListener.onLogout();
        }
    }

    /**
     * The download starts only when RxUtil.subscribe subscribes to the Single, and the returned
     * Disposable belongs to the caller. Success emits a File for the given path, and failure emits
     * a MobileException carrying the SDK message.
     */
    public static Disposable downloadFile(final String path, final String url, final StatusCallback<File> callback) {
        Single<File> single = Single.create(new SingleOnSubscribe<File>() {
            @Override
            public void subscribe(final SingleEmitter<File> emitter) throws Exception {
                QDFileManager.getInstance().downloadFile(path, url,
                        new QDFileDownLoadCallBack() {
                            @Override
                            public void onDownLoading(int progress) {
                                // Progress is forwarded only if the callback also implements
                                // ProgressListener, and it is treated as a percentage; for example
                                // 45 becomes fraction 0.45, current 45 and total 100.
                                if (callback instanceof ProgressListener) {
                                    ((ProgressListener) callback).onProgress((float) (progress / (double) 100), progress, 100L);
                                }
                            }

                            @Override
                            public void onDownLoadSuccess() {
                                emitter.onSuccess(new File(path));
                            }

                            @Override
                            public void onDownLoadFailed(String errorMsg) {
                                emitter.onError(new MobileException(errorMsg));
                            }
                        });
            }
        });

        // The fixed text is passed to RxUtil as the failure message for this download.
        return RxUtil.subscribe(single, callback, "下载失败~");
    }

    /**
     * Creates a text message from the title, then changes its type to link with a JSON body.
     * Mobile clients follow url_mobile (targetPath), while url_pc and url both carry the web
     * address.
     */
    public static QDMessage createLinkMessage(String title, String desc, String targetPath, String targetUrl, String iconUrl) {
        QDMessage message = QDClient.getInstance().createTextMessage(title);
        message.setMsgType("link");
        message.setContentType("Text/Json");
        Map<String, String> obj = new HashMap<>();
        obj.put("title", title);
        obj.put("desc", desc);
        obj.put("icon", iconUrl);
        obj.put("url_mobile", targetPath);
        obj.put("url_pc", targetUrl);
        obj.put("url", targetUrl);
        obj.put("mobile_target_type", "1");
        obj.put("pc_target_type", "1");
        String content = new Gson().toJson(obj);
        message.setContent(content);
        return message;
    }

    /**
     * The file message is built with an empty recipient user and type "file"; the recipient is not
     * set here.
     */
    public static QDMessage createFileMessage(File file, String name) {
        QDUser to = new QDUser();
        return QDClient.getInstance().createFileMessage(file, to, name, "file");
    }

    /**
     * The card is created by the SDK from the given user, with the forward flag set to false.
     */
    public static QDMessage createCardMessage(QDUser user, QDUser recvUser) {
        QDUser from = user;
        QDUser to = user;
        boolean forward = false;
        return QDClient.getInstance().createCardMessage(from, to, forward);
    }

    /**
     * 分享通知公告
     *
     * @param noticeId 通知公告ID
     */
    public static void shareNotice(Context context, String noticeTitle, String noticeId) {
        String iconUrl = Constants.Url.getBaseOaUrl() + "css/common/images/notice.png";
        String desc = noticeTitle;
        String targetUrl = Constants.Url.getBaseOaUrl() + "share/noticeDetail.action?noticeId=" + noticeId;
        // The mobile route and the web link both carry the notice ID, so either client can open
        // the same notice.
        String targetPath = "workbench/notification?noticeId=" + noticeId;

        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("contactMode", 2);
        intent.putExtra("forward", true);
        intent.putExtra("message", IMProvider.createLinkMessage("通知公告消息", desc, targetPath, targetUrl, iconUrl));
        context.startActivity(intent);
    }

    /**
     * 分享文件
     *
     * @param file 文件
     */
    public static void shareFile(Context context, File file) {
        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("contactMode", 2);
        intent.putExtra("forward", true);
        intent.putExtra("message", IMProvider.createFileMessage(file, file.getName()));
        context.startActivity(intent);
    }

    /**
     * 分享多个文件
     *
     * @param fileList 文件列表
     */
    public static void shareFiles(Context context, List<File> fileList) {
        // Builds one file message per file and sends them all under messageList; an empty list
        // still opens the picker, with no messages in it.
        ArrayList<QDMessage> messages = new ArrayList<>();
        for (File file : fileList) {
            messages.add(IMProvider.createFileMessage(file, file.getName()));
        }

        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("contactMode", 2);
        intent.putExtra("forward", true);
        intent.putParcelableArrayListExtra("messageList", messages);
        context.startActivity(intent);
    }

    /**
     * 分享用户名片
     *
     * @param user 用户信息
     */
    public static void shareUserCard(Context context, QDUser user) {
        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("contactMode", 2);
        intent.putExtra("forward", true);
        // Leaves the shared user's own ID out of the picker, so the card cannot be forwarded to
        // the person it describes.
        intent.putStringArrayListExtra("excludedIdList", new ArrayList<>(Arrays.asList(user.getId())));
        intent.putExtra("message", IMProvider.createCardMessage(user, user));
        context.startActivity(intent);
    }

    /**
     * 分享日报
     */
    public static void shareDiaryDaily(Context context, DiaryDailyBean diaryDaily) {
        // Unpacks the bean's ID and report date and hands them to the string overload.
        shareDiaryDaily(context, diaryDaily.id, diaryDaily.dateReport);
    }

    /**
     * The description is the report date followed by the fixed daily-report suffix. The web link
     * and the mobile route both carry reportId, so both clients open the same report.
     */
    public static void shareDiaryDaily(Context context, String diaryDailyId, String dateReport) {
        String iconUrl = Constants.Url.getBaseOaUrl() + "css/common/images/dailyReportLogo.png";
        String desc = String.format("%s日报分享", dateReport);
        String targetUrl = Constants.Url.getBaseOaUrl() + "share/dailyReportDetail.action?reportId=" + diaryDailyId;
        String targetPath = "workbench/workDiary/daily?reportId=" + diaryDailyId;

        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("contactMode", 2);
        intent.putExtra("forward", true);
        intent.putExtra("message", createLinkMessage("日报分享", desc, targetPath, targetUrl, iconUrl));
        context.startActivity(intent);
    }

    /**
     * 分享月报
     */
    public static void shareDiaryMonthly(Context context, DiaryMonthlyBean diaryMonthly) {
        // Passes the bean's ID, year and month to the string overload.
        shareDiaryMonthly(context, diaryMonthly.id, diaryMonthly.reportYear, diaryMonthly.reportMonth);
    }

    /**
     * The year and month strings go into the description pattern unchanged, with no formatting or
     * padding applied.
     */
    public static void shareDiaryMonthly(Context context, String diaryMonthlyId, String year, String month) {
        String iconUrl = Constants.Url.getBaseOaUrl() + "css/common/images/monthReportLogo.png";
        String desc = String.format("%s年%s月月报分享", year, month);
        String targetUrl = Constants.Url.getBaseOaUrl() + "share/toMonthDetail.action?reportId=" + diaryMonthlyId;
        String targetPath = "workbench/workDiary/monthly?reportId=" + diaryMonthlyId;

        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("contactMode", 2);
        intent.putExtra("forward", true);
        intent.putExtra("message", createLinkMessage("月报分享", desc, targetPath, targetUrl, iconUrl));
        context.startActivity(intent);
    }

    /**
     * 分享年报
     */
    public static void shareDiaryYearly(Context context, DiaryYearlyBean diaryYearly) {
        // Passes the bean's ID and report year to the string overload.
        shareDiaryYearly(context, diaryYearly.id, diaryYearly.reportYear);
    }

    /**
     * Uses the same link-message layout as the daily and monthly shares, but with the annual icon,
     * detail action and mobile route.
     */
    public static void shareDiaryYearly(Context context, String diaryYearlyId, String reportYear) {
        String iconUrl = Constants.Url.getBaseOaUrl() + "css/common/images/yearReportLogo.png";
        String desc = String.format("%s年年报分享", reportYear);
        String targetUrl = Constants.Url.getBaseOaUrl() + "share/toYearDetail.action?reportId=" + diaryYearlyId;
        String targetPath = "workbench/workDiary/annual?reportId=" + diaryYearlyId;

        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("contactMode", 2);
        intent.putExtra("forward", true);
        intent.putExtra("message", createLinkMessage("年报分享", desc, targetPath, targetUrl, iconUrl));
        context.startActivity(intent);
    }

    /**
     * 分享云空间文件
     */
    public static void shareCloudFile(Context context, String fileType, String fileUrl, String fileName, String fileId) {
        // The icon file name is chosen from the file type by FileExtUtl and appended to the shared
        // images path.
        String iconUrl = Constants.Url.getBaseOaUrl() + "css/common/images/" + FileExtUtl.getIconByType(fileType);
        // fileName and fileUrl are URL-encoded into the query string. The mobile route uses
        // fileId instead.
        String targetUrl = Constants.Url.getBaseOaUrl() + "share/allDocumentConversionRemote.action?fileName=" + Uri.encode(fileName) + "&url=" + Uri.encode(fileUrl);
        String targetPath = "workbench/cloudSpace?id=" + fileId;

        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("contactMode", 2);
        intent.putExtra("forward", true);
        // The file name is the card description, while the fixed title marks it as a cloud-space
        // share.
        intent.putExtra("message", createLinkMessage("云空间分享", fileName, targetPath, targetUrl, iconUrl));
        context.startActivity(intent);
    }

    /**
     * onLogin fires after a successful IM login has been fully set up. onLogout fires on the SDK
     * logout callback and after a force-out.
     */
    public interface ImAccountListener {
        void onLogin();

        void onLogout();
    }
}
