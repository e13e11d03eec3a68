/*
 * Creates meetings and reads meeting lists and details from the web API through a QDMeetingService
 * proxy built lazily on QDHttpUtil's Retrofit. Each public call hands its Observable and the
 * expected result type to request, which subscribes on the io scheduler and answers on the main
 * thread. service is static, so reset must come before getInstance for a new Retrofit to be used.
 */
package com.eldanix.base.manager;

import com.google.gson.reflect.TypeToken;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.QDMeetingService;
import com.eldanix.base.http.model.QDBaseEntity;
import com.eldanix.base.http.model.QDBaseObserver;
import com.eldanix.base.model.gd.QDMeetingDetailModel;
import com.eldanix.base.model.gd.QDMeetingModel;
import com.eldanix.base.util.QDGson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Meetings: each call sends one request through QDMeetingService and answers on the main thread.
 */
public class QDMeetingManager {
    private static QDMeetingManager manager;
    private static QDMeetingService service;

    public static QDMeetingManager getInstance() {
        if (manager == null)
            manager = new QDMeetingManager();
        // init runs only when QDHttpUtil has no Retrofit yet, because create below needs one.
        if (QDHttpUtil.getInstance().getRetrofit() == null)
            QDHttpUtil.getInstance().init();
        if (service == null)
            service = QDHttpUtil.getInstance().getRetrofit().create(QDMeetingService.class);
        return manager;
    }

    /**
     * Drops the manager and its service; the next getInstance builds them on the current Retrofit.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    public void createMeeting(Map<String, String> params, QDResultCallBack<List<QDMeetingModel>> callBack) {
        // A creation is answered with a list of meetings, read through a TypeToken so that Gson
        // keeps the element type.
        request(service.createMeeting(params), new TypeToken<List<QDMeetingModel>>() {
        }.getType(), callBack);
    }

    /**
     * The logged-in user's meetings of the status.
     */
    public void getMeetingList(int status, QDResultCallBack<List<QDMeetingModel>> callBack) {
        // The user id is read from QDIMClient's login info at call time; 1 and status go as the
        // service call's next two arguments.
        request(service.getMeetingList(QDIMClient.getInstance().getLoginInfo().getUserID(), 1, status),
                new TypeToken<List<QDMeetingModel>>() {
                }.getType(), callBack);
    }

    public void getMeetingDetail(String meetingId, QDResultCallBack<QDMeetingDetailModel> callBack) {
        // A plain class serves as the Type here, since the detail model is not generic.
        request(service.getMeetingDetail(meetingId), QDMeetingDetailModel.class, callBack);
    }

    /**
     * Status 1 hands the data, read as type, to onSuccess; anything else the message to onError.
     */
    private <T> void request(Observable<QDBaseEntity> observable, final Type type, final QDResultCallBack<T> callBack) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity entity) {
                if (entity.getStatus() != 1) {
                    callBack.onError(entity.getMsg());
                } else {
                    // Gson builds the object that type describes, and the result is taken as T, so
                    // each caller pairs type with its callback's type, as all three public calls
                    // here do.
                    T data = QDGson.getGson().fromJson(entity.getData(), type);
                    callBack.onSuccess(data);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                // Transport failures reach onError as the exception's toString, which holds its
                // class name and message.
                callBack.onError(e.toString());
            }
        });
    }
}
