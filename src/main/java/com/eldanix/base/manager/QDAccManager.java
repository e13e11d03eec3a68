/*
 * Fetches a service account's bottom menus from the web API. getInstance lazily creates the single
 * manager and, on QDHttpUtil's Retrofit, a QDAccService proxy, initialising Retrofit first when it
 * is missing. getAccMenus runs the call on the io scheduler and answers on the main thread.
 * service is static, so reset must come before getInstance for a rebuilt Retrofit to be used.
 */
package com.eldanix.base.manager;

import com.google.gson.reflect.TypeToken;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.http.QDAccService;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.model.QDBaseEntity;
import com.eldanix.base.http.model.QDBaseObserver;
import com.eldanix.base.model.gd.QDAccMenuModel;
import com.eldanix.base.util.QDGson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Service accounts: requests go through QDAccService and answer on the main thread.
 */
public class QDAccManager {
    private static QDAccManager manager;
    private static QDAccService service;

    public static QDAccManager getInstance() {
        if (manager == null)
            manager = new QDAccManager();
        // Must run before create below, which needs a Retrofit; init is only called when none
        // exists yet.
        if (QDHttpUtil.getInstance().getRetrofit() == null)
            QDHttpUtil.getInstance().init();
        if (service == null)
            service = QDHttpUtil.getInstance().getRetrofit().create(QDAccService.class);
        return manager;
    }

    /**
     * Drops the manager and its service; the next getInstance builds them on the current Retrofit.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    /**
     * The bottom menus of the service account.
     */
    public void getAccMenus(String accId, final QDResultCallBack<List<QDAccMenuModel>> callBack) {
        // The callback is answered with onSuccess and the parsed list, or with onError and either
        // the server msg or the failure's text.
        service.getAccMenus(accId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity entity) {
                if (entity.getStatus() != 1) {
                    callBack.onError(entity.getMsg());
                } else {
                    // A TypeToken keeps the List element type that erasure would lose, so Gson
                    // builds QDAccMenuModel items instead of generic maps.
                    List<QDAccMenuModel> menus = QDGson.getGson().fromJson(entity.getData(), new TypeToken<List<QDAccMenuModel>>() {
                    }.getType());
                    callBack.onSuccess(menus);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }
}
