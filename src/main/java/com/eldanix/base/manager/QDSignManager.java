/*
 * Wraps the sign-in and attendance HTTP endpoints behind one lazily created instance. getInstance
 * builds the manager, sets up the shared HTTP client when it has no Retrofit yet, and creates the
 * service proxy that every request method uses. Each request method subscribes on the IO
 * scheduler, delivers on the Android main thread, and reports through a QDResultCallBack. Most
 * replies are envelopes whose status must equal 1: any other status sends the envelope message to
 * onError, and transport failures send the exception text. Depending on the method, a success
 * delivers JSON text, a parsed QDSignModel, the whole envelope or true.
 */
package com.eldanix.base.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.QDSignService;
import com.eldanix.base.http.model.QDBaseEntity;
import com.eldanix.base.http.model.QDBaseObserver;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.gd.QDSignModel;
import com.eldanix.base.util.QDGson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 签到管理
 */
public class QDSignManager {
    /**
     * Shared across calls; it is set on the first getInstance and cleared by reset.
     */
    private static QDSignManager manager;
    /**
     * Static, so every request method depends on getInstance having run since the last reset,
     * because that is the only place it is assigned.
     */
    private static QDSignService service;
    /**
     * Each check runs on every call, so after reset, or before the HTTP client is set up, the next
     * call restores what is missing in order: the manager, then Retrofit, then the service built
     * from that Retrofit.
     */
    public static QDSignManager getInstance() {
        if (manager == null) {
            manager = new QDSignManager();
        }
        // The service is created from this Retrofit, so Retrofit must exist before the proxy is
        // built below.
        if(QDHttpUtil.getInstance().getRetrofit()==null){
            QDHttpUtil.getInstance().init();
        }
        if(service ==null){
            service = QDHttpUtil.getInstance().getRetrofit().create(QDSignService.class);
        }
        return manager;
    }

    /**
     * 清空实例变量
     */
    public void reset(){
        // Dropping the service makes the next getInstance build a new proxy from whatever Retrofit
        // the HTTP client holds at that time.
        service=null;
        manager=null;
    }

    /**
     * 新增群签到任务
     */
    public void addSign(Map<String,String> map, QDResultCallBack callBack) {
        // The request runs on the IO scheduler and the callback fires on the main thread, so
        // callers may update UI from onSuccess and onError.
        service.addSign(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        // Status 1 is the only value treated as success; for any other value the
                        // server message goes to onError and the data is not read.
                        if(baseEntity.getStatus()!=1){
                            callBack.onError(baseEntity.getMsg());
                            return;
                        }
                        // Expects data to be a JSON array with at least one element; only the
                        // first object is passed on, as its JSON text.
                        JsonArray jsonArray =  (JsonArray)baseEntity.getData();
                        JsonObject jsonObject= jsonArray.get(0).getAsJsonObject();
                        callBack.onSuccess(jsonObject.toString());
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Network and parsing failures reach the caller as the exception's
                        // toString, which is the class name followed by its message.
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * 签到
     * @param callBack
     */
    public void saveSign(Map<String,String> map, QDResultCallBack callBack){
        // Same envelope handling as addSign: status 1 is required, and the first element of the
        // data array is returned as JSON text.
        service.saveSign(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if(baseEntity.getStatus()!=1){
                            callBack.onError(baseEntity.getMsg());
                            return;
                        }
                        JsonArray jsonArray =  (JsonArray) baseEntity.getData();
                        JsonObject jsonObject= jsonArray.get(0).getAsJsonObject();
                        callBack.onSuccess(jsonObject.toString());
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * 获取我的签到记录
     */
    public void getMineRecord(QDResultCallBack<QDSignModel> callBack){
        // The user ID is read from the logged-in client at call time, so this needs an active
        // login.
        service.getMineRecord(QDIMClient.getInstance().getLoginInfo().getUserID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if(baseEntity.getStatus()!=1){
                            callBack.onError(baseEntity.getMsg());
                            return;
                        }
                        // Here data is a single JSON object; it is serialised back to text and
                        // parsed into QDSignModel with the shared Gson instance.
                        JsonObject jsonObject =  (JsonObject)baseEntity.getData();
                        QDSignModel model = QDGson.getGson().fromJson(jsonObject.toString(),QDSignModel.class);
                        callBack.onSuccess(model);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * 记录报告
     */
    public void getRecordReport(QDResultCallBack<QDSignModel> callBack){
        // Same flow as getMineRecord, but against the report endpoint; it also yields a
        // QDSignModel.
        service.getReportRecord(QDIMClient.getInstance().getLoginInfo().getUserID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if(baseEntity.getStatus()!=1){
                            callBack.onError(baseEntity.getMsg());
                            return;
                        }
                        JsonObject jsonObject =  (JsonObject)baseEntity.getData();
                        QDSignModel model = QDGson.getGson().fromJson(jsonObject.toString(),QDSignModel.class);
                        callBack.onSuccess(model);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * 获取群打卡列表
     */
    public void getClockGroupList(QDResultCallBack callBack){
        // Unlike the other methods, this one receives the raw HTTP response, so it can read the
        // Date header along with the body.
        service.getClockGroupList(QDIMClient.getInstance().getLoginInfo().getUserID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<Response<ResponseBody>>() {
                    @Override
                    protected void onHandleSuccess(Response<ResponseBody> response) {
                        // A non-2xx reply is reported as the status code plus the reason phrase,
                        // and the body is not read.
                        if(!response.isSuccessful()){
                            callBack.onError(response.code()+" "+response.message());
                            return;
                        }
                        try{
                            // The timestamp from the server's Date header is attached to the
                            // parsed envelope, so callers get the server's time rather than the
                            // device's; the header is expected to be present.
                            Date date =  response.headers().getDate("Date");
                            // The body is read only once here, because reading it consumes the
                            // stream.
                            QDBaseEntity qdBaseEntity = QDGson.getGson().fromJson(response.body().string(),QDBaseEntity.class);
                            qdBaseEntity.setTime(date.getTime());
                            // The whole envelope is passed on with its status, so here the caller
                            // checks the status itself.
                            callBack.onSuccess(qdBaseEntity);
                        }catch (IOException e){
                            e.printStackTrace();
                            // Reading the body can throw IOException; after the stack trace is
                            // printed, its message goes to onError.
                            callBack.onError(e.getMessage());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * 签到记录日读取
     * @param groupId
     * @param date
     * @param callBack
     */
    public void getGroupRecordList(String groupId, String date, QDResultCallBack callBack){
        // Fills teamJid with the current user's ID, taken from QDLoginInfo.
        getGroupRecordList(groupId,date,QDLoginInfo.getInstance().getUserID(),callBack);
    }

    /**
     * 签到记录日读取
     * @param groupId
     * @param date
     * @param callBack
     */
    public void getGroupRecordList(String groupId, String date, String teamJid, QDResultCallBack callBack){
        // groupId, date and teamJid are passed unchanged to the service; on status 1 the data is
        // returned as the JSON text of one object.
        service.getGroupRecordList(groupId,date,teamJid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if(baseEntity.getStatus()!=1){
                            callBack.onError(baseEntity.getMsg());
                            return;
                        }
                        JsonObject jsonObject =  (JsonObject)baseEntity.getData();
                        callBack.onSuccess(jsonObject.toString());
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * 签到/考勤
     * @param map
     */
    public void recordAdd(Map<String,Object> map,QDResultCallBack callBack){
        // The map is passed straight to the service; on status 1 the data object's JSON text is
        // returned.
        service.recordAdd(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if(baseEntity.getStatus()!=1){
                            callBack.onError(baseEntity.getMsg());
                            return;
                        }
                        JsonObject jsonObject =  (JsonObject)baseEntity.getData();
                        callBack.onSuccess(jsonObject.toString());
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * 管理员设置考勤情况
     * @param recordJoinId
     * @param state 考勤类型
     */
    public void recordSet(String recordJoinId,String state, QDResultCallBack callBack ){
        // No data is read; status 1 alone produces onSuccess with Boolean true.
        service.recordSet(recordJoinId,state).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if(baseEntity.getStatus()!=1){
                            callBack.onError(baseEntity.getMsg());
                            return;
                        }
                        callBack.onSuccess(true);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * 我的签到/考勤列表
     */
    public void getSelfRecordList(String date,QDResultCallBack callBack){
        // The user ID comes from QDLoginInfo, and on status 1 the data object's JSON text is
        // returned.
        service.getSelfRecordList(QDLoginInfo.getInstance().getUserID(),date).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if(baseEntity.getStatus()!=1){
                            callBack.onError(baseEntity.getMsg());
                            return;
                        }
                        JsonObject jsonObject =  (JsonObject)baseEntity.getData();
                        callBack.onSuccess(jsonObject.toString());
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * 我的签到/考勤列表
     */
    public void getSignRecordList(String date,QDResultCallBack callBack){
        // Delegates with teamID set to an empty string.
        getSignRecordList(date,"",callBack);
    }

    /**
     * 我的签到/考勤列表
     * @param date
     * @param teamID
     */
    public void getSignRecordList(String date,String teamID,QDResultCallBack callBack){
        // Only the array under the list key of the data object is returned, as JSON text; the rest
        // of the data object is dropped.
        service.getSignRecordList(QDLoginInfo.getInstance().getUserID(),date,teamID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if(baseEntity.getStatus()!=1){
                            callBack.onError(baseEntity.getMsg());
                            return;
                        }
                        JsonArray jsonArray=((JsonObject)baseEntity.getData()).get("list").getAsJsonArray();
                        callBack.onSuccess(jsonArray.toString());
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }



}
