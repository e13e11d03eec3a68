/*
 * Reports this device to the platform service after every account login and checks its
 * registration on demand. init stores the context and registers the login listener. It must run
 * before reportDevice, which reads the context's content resolver. Both calls identify the device
 * by DeviceUtil.getUUID.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.DeviceBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.DeviceUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;

public class DeviceProvider {

    public static DeviceProvider get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static DeviceProvider INSTANCE = new DeviceProvider();
    }

    private Context context;

    public void init(Context context) {
        this.context = context;

        AccountProvider.get().addListener(new AccountProvider.OnAccountChangeListener() {
            @Override
            public void onAccountLogin() {
                reportDevice();
            }

            @Override
            public void onAccountLogout() {
            }

            @Override
            public void onLegalPersonAccountLogout() {

            }
        });
    }

    public void reportDevice() {
        ContentResolver resolver = context.getContentResolver();
        // Reads the user-visible Bluetooth name from secure settings. Android returns null when
        // the setting is absent.
        String btName = Settings.Secure.getString(resolver, "bluetooth_name");
        // Brand and model are joined by a single space.
        String model = String.format("%s %s", Build.BRAND, Build.MODEL);
        String uuid = DeviceUtil.getUUID();

        // The returned Disposable is not kept, so nothing can cancel the report once it has
        // started.
        RxUtil.subscribe(
                Api.getPlatformService()
                        .reportDevice(uuid, btName, model)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain()),
                new SimpleStatusCallback(),
                "上报设备失败");
    }

    public Single<DeviceBean> checkDevice() {

        String uuid = DeviceUtil.getUUID();

        // Unlike reportDevice, no schedulers are applied here, so the subscriber decides which
        // threads are used.
        return Api.getPlatformService().checkDevice(uuid).compose(RxUtil.filterService());
    }
}
