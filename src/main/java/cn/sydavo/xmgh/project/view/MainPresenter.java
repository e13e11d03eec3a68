/*
 * Runs the main screen's background requests as reactive pipelines. Most calls build a Single from
 * a platform service or provider, switch threads with applyIoAndMain, bind the stream to the
 * presenter lifecycle and hand it to RxUtil.subscribe with a callback and an error message. Most
 * of these streams end at the DESTROY event, while loadAppIndex uses bindToLifecycle instead.
 * downloadApk runs a DownloadHelper rather than a stream, and loadVpnForceExit passes the
 * disposable returned by VpnManager to addDisposable.
 */
package cn.sydavo.xmgh.project.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleDownloadListener;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.AdvBean;
import cn.sydavo.xmgh.project.model.bean.DeviceBean;
import cn.sydavo.xmgh.project.model.bean.VersionDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.AppIndexBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.DeviceProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.DownloadHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.utils.VpnManager;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.File;

class MainPresenter extends LifecyclePresenter<MainActivity> {
    String strToken = "";

    /**
     * Requests a new auth token, then fetches the user info with that token and pairs both results
     * in a UseDTO for the callback; a failure at either step reports the login-failure message.
     */
    @SuppressLint("CheckResult")
    public void refreshToken(final StatusCallback<UseDTO> callback) {
        System.out.println("====跳转8888===");
        RxUtil.subscribe(Api.getAccountService()
            .getNewAuthTokenApp()
            .compose(RxUtil.<LoginBean>filterService())
            .flatMap(new Function<LoginBean, SingleSource<UseDTO>>() {
                @Override
                public SingleSource<UseDTO> apply(final LoginBean loginBean) throws Exception {
                    System.out.println("====跳转9999===");
                    // The token is written only when the stored value is empty, so a token that is
                    // already saved is never replaced here.
                    if (SharedPreferencesUtil2.getData("getToken", "").equals("")) {
                        SharedPreferencesUtil2.putData("getToken", loginBean.authToken);
                    }


                    // The user-info request starts only after the token response arrives, and the
                    // captured loginBean travels with the user info into the DTO.
                    return AccountProvider.requestUserInfo(loginBean.authToken).map(new Function<UserBean, UseDTO>() {
                        @Override
                        public UseDTO apply(UserBean userBean) throws Exception {
                            System.out.println("====跳转0000===");
                            UseDTO dto = new UseDTO();
                            dto.userBean = userBean;
                            dto.loginBean = loginBean;
                            return dto;
                        }
                    });
                }
            })
            .compose(RxUtil.<UseDTO>applyIoAndMain())
            .compose(this.<UseDTO>bindUntilEvent(PresenterEvent.DESTROY)), callback, "登录失败~");
    }


    /**
     * 获取初始页索引
     */
    public void loadAppIndex(StatusCallback<AppIndexBean> callback) {
        // Bound with bindToLifecycle rather than the explicit DESTROY event the other streams use.
        RxUtil.subscribe(Api.getPlatformService()
            .getAppIndex()
            .compose(RxUtil.<AppIndexBean>filterService())
            .compose(RxUtil.<AppIndexBean>applyIoAndMain())
            .compose(this.<AppIndexBean>bindToLifecycle()), callback, "获取初始页索引失败~");
    }

    /**
     * 获取广告页配置，并加载广告图片
     */
    public void loadAdvPic(final Context context) {
        // The result goes to a SimpleStatusCallback, so the bitmap is not used here and the
        // download only fetches the ad picture ahead of display.
        RxUtil.subscribe(Api.getPlatformService()
            .geAdSetting()
            .compose(RxUtil.<AdvBean>filterService())
            .flatMap(new Function<AdvBean, SingleSource<Bitmap>>() {
                @Override
                public SingleSource<Bitmap> apply(AdvBean bean) throws Exception {
                    // The ad's fileSavingPath is parsed as a URI and downloaded inside the
                    // flatMap, so the picture request waits for the ad setting.
                    return PictureHelper.downloadPicSingle(context, Uri.parse(bean.fileSavingPath));
                }
            })
            .compose(RxUtil.<Bitmap>applyIoAndMain())
            .compose(this.<Bitmap>bindUntilEvent(PresenterEvent.DESTROY)), new SimpleStatusCallback(), "预加载广告失败");
    }

    /**
     * 校验设备
     */
    public void checkDevice(StatusCallback<DeviceBean> callback) {
        // Unlike the platform-service calls, the DeviceProvider result is not passed through
        // filterService.
        RxUtil.subscribe(DeviceProvider.get()
                .checkDevice()
                .compose(RxUtil.<DeviceBean>applyIoAndMain())
                .compose(this.<DeviceBean>bindUntilEvent(PresenterEvent.DESTROY)),
            callback, "校验设备失败");
    }


    /**
     * 版本检测
     */
    public void versionChecker(StatusCallback<VersionDetailBean> callback) {
        // Requests version details with the fixed argument "0"; here the lifecycle binding comes
        // before the thread switch, and failures carry an empty message.
        RxUtil.subscribe(Api.getPlatformService()
            .getNewestVersionDetail("0")
            .compose(RxUtil.<VersionDetailBean>filterService())
            .compose(this.<VersionDetailBean>bindUntilEvent(PresenterEvent.DESTROY))
            .compose(RxUtil.<VersionDetailBean>applyIoAndMain()), callback, "");
    }

    /**
     * 下载apk
     */
    public void downloadApk(VersionDetailBean bean) {


        String name = getContext().getString(R.string.app_name);
        // With app name "App" and versionNo "1.2.3", the target becomes OTHER_DIR/App_1_2_3.apk,
        // since dots in the version are replaced by underscores.
        File apkFile = new File(Constants.Dir.OTHER_DIR, String.format("%s_%s.apk", name, bean.versionNo.replace(".", "_")));
        DownloadHelper helper = new DownloadHelper(getContext(), apkFile.getAbsolutePath(), bean.instalUrl);
        // Only success is overridden: the finished file is opened with FileExtUtl, and every other
        // listener event keeps SimpleDownloadListener's behaviour.
        helper.setListener(new SimpleDownloadListener<File>() {
            @Override
            public void onSuccess(File file) {
                FileExtUtl.openFile(getContext(), file.getAbsolutePath());
            }
        });
        helper.download();
    }

    /**
     * 加载Vpn强制退出标识
     */
    public void loadVpnForceExit(StatusCallback<Boolean> callback) {
        // The disposable is registered with the presenter so it is held alongside the presenter's
        // other subscriptions.
        addDisposable(VpnManager.get().loadVpnForceExit(callback));
    }
}
