/*
 * Wraps one Retrofit service interface so that each public method sends one HTTP request and
 * reports its outcome through a QDResultCallBack. getInstance() lazily builds the shared manager,
 * starts the HTTP helper if it has no Retrofit yet, and creates the service proxy from it. Every
 * request is subscribed on the RxJava io scheduler and delivered on the Android main thread, so
 * callbacks may touch UI state. A reply counts as successful only when its status is exactly 1.
 * Any other status sends the server message to onError, and transport failures send the
 * throwable's toString() instead. getOrderList also replaces the local table kept by QDOrderHelper
 * with the fetched rows.
 */
package com.eldanix.base.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.databases.QDOrderHelper;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.QDOrderService;
import com.eldanix.base.http.model.QDBaseEntity;
import com.eldanix.base.http.model.QDBaseObserver;
import com.eldanix.base.model.QDOrder;
import com.eldanix.base.model.gd.QDOrderDetailModel;
import com.eldanix.base.model.gd.QDOrderFeedbackModel;
import com.eldanix.base.model.gd.QDOrderModel;
import com.eldanix.base.model.gd.QDOrderPreviewModel;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QDOrderManager {
    /**
     * Shared instance returned by getInstance(); reset() sets it back to null so the next call
     * builds a new one.
     */
    private static QDOrderManager manager = null;
    /**
     * Retrofit proxy shared by every instance method; it is static, so it is created once and
     * reused until reset() clears it.
     */
    private static QDOrderService service = null;

    /**
     * Lazily creates the manager and then the service, checking each separately, so a call after
     * reset() rebuilds the service from whatever Retrofit the HTTP helper holds at that moment.
     */
    public static QDOrderManager getInstance() {
        if (manager == null) {
            manager = new QDOrderManager();
        }
        // The Retrofit instance must exist before create() on the next step, so the HTTP helper is
        // initialized here on first use.
        if (QDHttpUtil.getInstance().getRetrofit() == null) {
            QDHttpUtil.getInstance().init();
        }
        if (service == null) {
            service = QDHttpUtil.getInstance().getRetrofit().create(QDOrderService.class);
        }
        return manager;
    }


    /**
     * Clears both static fields; instance methods read the static service directly, so callers
     * should fetch a new instance through getInstance() before sending further requests.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    /**
     * Sends the logged-in user's ID from QDIMClient and delivers the integer "hasPower" field of
     * the returned object as the success value.
     */
    public void isManager(final QDResultCallBack callBack) {
        service.isManager(QDIMClient.getInstance().getLoginInfo().getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        // Same success rule as every request here: status 1 is success, and any
                        // other value passes the server's message to onError.
                        if (baseEntity.getStatus() != 1) {
                            callBack.onError(baseEntity.getMsg());
                        } else {
                            JsonObject jsonObject = (JsonObject) baseEntity.getData();
                            callBack.onSuccess(jsonObject.get("hasPower").getAsInt());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Delivers the returned JSON array re-serialized as a string, leaving parsing to the caller.
     */
    public void getOrderTypes(final QDResultCallBack callBack) {
        service.getOrderTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() != 1) {
                            callBack.onError(baseEntity.getMsg());
                        } else {
                            JsonArray jsonArray = (JsonArray) baseEntity.getData();
                            callBack.onSuccess(jsonArray.toString());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Fetches the list with the fixed argument 1, then on success rebuilds the local store from it
     * and reports only true; callers read the rows back through QDOrderHelper.
     */
    public void getOrderList(final QDResultCallBack callBack) {
        service.getOrderList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() != 1) {
                            callBack.onError(baseEntity.getMsg());
                        } else {
                            // The table is emptied before the new rows are inserted, so the local
                            // store holds only the items from this response rather than a merge
                            // with earlier fetches.
                            QDOrderHelper.deleteTable();
                            JsonObject jsonObject = (JsonObject) baseEntity.getData();
                            // The "list" array is turned back into a JSON string so Gson can map
                            // it onto QDOrderModel through the TypeToken for List<QDOrderModel>.
                            List<QDOrderModel> modelList = QDGson.getGson().fromJson(jsonObject.get("list").getAsJsonArray().toString(), new TypeToken<List<QDOrderModel>>() {
                            }.getType());
                            List<QDOrder> list = new ArrayList<>();
                            for (QDOrderModel models : modelList) {
                                QDOrder order = new QDOrder();
                                // Title and subject pass through QDUtil.decodeString before
                                // storage; the subject becomes the stored content.
                                order.setTitle(QDUtil.decodeString(models.getTitle()));
                                order.setContent(QDUtil.decodeString(models.getSubject()));
                                order.setType(models.getType_id());
                                order.setLevel(models.getLevel());
                                order.setIsRead(models.getReadStatus());
                                // Every fetched row is stored with archive set to 0, whatever the
                                // server sent.
                                order.setArchive(0);
                                order.setUserId(models.getUpdateUid());
                                order.setUserName(models.getUpdateUname());
                                order.setFeedbackTime(models.getFeedbackTime());
                                order.setOrderId(models.getId());
                                // The stored create time is taken from the model's update time,
                                // not from a separate creation field.
                                order.setCreateTime(models.getUpdateTime());
                                list.add(order);
                            }
                            QDOrderHelper.insertList(list);
                            callBack.onSuccess(true);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Sends the given code and delivers only the first element of the returned array as a string;
     * any further elements are ignored.
     */
    public void getOrderCode(String code, final QDResultCallBack callBack) {
        service.getOrderCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() != 1) {
                            callBack.onError(baseEntity.getMsg());
                        } else {
                            JsonArray jsonArray = (JsonArray) baseEntity.getData();
                            callBack.onSuccess(jsonArray.get(0).getAsString());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * The map is passed to the service unchanged, and on success the raw data object is delivered
     * without conversion.
     */
    public void createOrder(Map<String, String> map, final QDResultCallBack callBack) {
        service.createOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() != 1) {
                            callBack.onError(baseEntity.getMsg());
                        } else {
                            JsonObject jsonObject = (JsonObject) baseEntity.getData();
                            callBack.onSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * The data object is written back to a JSON string and mapped by Gson onto QDOrderDetailModel,
     * which becomes the success value.
     */
    public void getOrderDetail(String id, final QDResultCallBack callBack) {
        service.getOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() != 1) {
                            callBack.onError(baseEntity.getMsg());
                        } else {
                            JsonObject jsonObject = (JsonObject) baseEntity.getData();
                            QDOrderDetailModel model = QDGson.getGson().fromJson(jsonObject.toString(), QDOrderDetailModel.class);
                            callBack.onSuccess(model);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }


    /**
     * Same path as getOrderDetail, but the data object is mapped onto QDOrderPreviewModel.
     */
    public void getPreviewList(String id, final QDResultCallBack callBack) {
        service.getPreviewList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() != 1) {
                            callBack.onError(baseEntity.getMsg());
                        } else {
                            JsonObject jsonObject = (JsonObject) baseEntity.getData();
                            QDOrderPreviewModel model = QDGson.getGson().fromJson(jsonObject.toString(), QDOrderPreviewModel.class);
                            callBack.onSuccess(model);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Passes the ID together with the fixed argument 1 and maps the data object onto
     * QDOrderFeedbackModel.
     */
    public void getFeedbackList(String id, final QDResultCallBack callBack) {
        service.getFeedbackList(id, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() != 1) {
                            callBack.onError(baseEntity.getMsg());
                        } else {
                            JsonObject jsonObject = (JsonObject) baseEntity.getData();
                            QDOrderFeedbackModel model = QDGson.getGson().fromJson(jsonObject.toString(), QDOrderFeedbackModel.class);
                            callBack.onSuccess(model);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Sends the ID and map; the response body is not read, and success is reported as true.
     */
    public void createFeedback(String id, Map<String, String> map, final QDResultCallBack callBack) {
        service.createFeedback(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() != 1) {
                            callBack.onError(baseEntity.getMsg());
                        } else {
                            callBack.onSuccess(true);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

}
