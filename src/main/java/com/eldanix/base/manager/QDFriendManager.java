/*
 * Wraps the friend, contact and label endpoints of a Retrofit service in callback-style methods
 * for an IM client. Each public method builds an RxJava request, usually with the logged-in user's
 * id, runs it on the io scheduler and delivers the reply on the Android main thread through a
 * QDBaseObserver. A reply with status 1 counts as success; any other status passes the server
 * message to the caller's onError, and a failure reaching onHandleError passes the throwable's
 * text. The friend methods also keep the local friend and invite tables in step and notify
 * listener managers. The manager and its service sit in static fields set by getInstance, which
 * must run before any other method because every request reads the static service.
 */
package com.eldanix.base.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDFriendInviteHelper;
import com.eldanix.base.http.QDFriendService;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.model.QDBaseEntity;
import com.eldanix.base.http.model.QDBaseObserver;
import com.eldanix.base.manager.listener.QDFriendCallBackManager;
import com.eldanix.base.manager.listener.QDLoginCallBackManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.gd.QDFriendModel;
import com.eldanix.base.model.gd.QDSearchModel;
import com.eldanix.base.util.QDGson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-instance state; the instance and the service both live in static fields, so every
 * caller shares one service until reset clears it.
 */
public class QDFriendManager {
    private static QDFriendManager manager;
    /**
     * Built from the shared Retrofit on a getInstance call that finds it null, and reused by every
     * request; after reset it stays null until getInstance runs again.
     */
    private static QDFriendService service;

    /**
     * Creates the manager lazily, initializes the HTTP layer if no Retrofit exists yet, and builds
     * the service only when the static field is empty, so repeated calls return the same manager
     * and service. The Retrofit check comes before the service check, so init runs ahead of
     * create.
     */
    public static QDFriendManager getInstance() {
        if (manager == null) {
            manager = new QDFriendManager();
        }
        if (QDHttpUtil.getInstance().getRetrofit() == null) {
            QDHttpUtil.getInstance().init();
        }
        if (service == null) {
            service = QDHttpUtil.getInstance().getRetrofit().create(QDFriendService.class);
        }
        return manager;
    }

    /**
     * Drops both static references; the next getInstance call builds a new manager and a new
     * service from whatever Retrofit QDHttpUtil then holds. Request methods need getInstance to
     * have run after reset, since they read the static service directly.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    /**
     * Downloads the full friend list of the logged-in user, rewrites the local friend table with
     * it, and reports the outcome to the login callback manager rather than to a caller-supplied
     * callback.
     */
    public void fetchFriends() {
        // The local friend table is cleared only once the list has arrived, so the insert below
        // replaces the whole list rather than merging with it.
        service.getAllFriends(QDIMClient.getInstance().getLoginInfo().getUserID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    // onHandleSuccess runs on the main thread because of observeOn, so the table
                    // rewrite below happens there too.
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        // On a status other than 1 the local table is left as it was; for example
                        // status 0 with message m yields onFetchFriend(false, m).
                        if (entity.getStatus() == 1) {
                            JsonObject data = (JsonObject) entity.getData();
                            // The data object is serialized and parsed again as QDFriendModel so
                            // Gson can map it to typed beans; only its list is kept.
                            List<QDFriendModel.ListBean> list = QDGson.getGson().fromJson(data.toString(), QDFriendModel.class).getList();
                            List<QDFriend> friendList = new ArrayList<>();
                            // Server fields are renamed on the way into QDFriend: avatar becomes
                            // icon, intro becomes note and nickname becomes nickName, while the
                            // rest keep their names. An empty list gives an empty friendList,
                            // which still leaves the table empty after the delete below.
                            for (QDFriendModel.ListBean bean : list) {
                                QDFriend friend = new QDFriend();
                                friend.setId(bean.getId());
                                friend.setName(bean.getName());
                                friend.setIcon(bean.getAvatar());
                                friend.setNote(bean.getIntro());
                                friend.setNameSP(bean.getNameSP());
                                friend.setNameAP(bean.getNameAP());
                                friend.setIsTop(bean.getIsTop());
                                friend.setNickName(bean.getNickname());
                                friend.setMobile(bean.getMobile());
                                friendList.add(friend);
                            }
                            QDFriendHelper.deleteTable();
                            QDFriendHelper.insertFriendList(friendList);
                            // Success carries an empty message; the failure paths carry either the
                            // server message or the throwable text.
                            QDLoginCallBackManager.getInstance().onFetchFriend(true, "");
                        } else {
                            QDLoginCallBackManager.getInstance().onFetchFriend(false, entity.getMsg());
                        }
                    }

                    // A failure reaching here reports false with the throwable text and leaves the
                    // friend table untouched.
                    @Override
                    protected void onHandleError(Throwable e) {
                        QDLoginCallBackManager.getInstance().onFetchFriend(false, e.toString());
                    }
                });
    }

    /**
     * Invites without a note by delegating with an empty string as the note.
     */
    public void inviteFriend(String target, String targetName, String targetMobile, QDResultCallBack callBack) {
        inviteFriend(target, targetName, targetMobile, "", callBack);
    }

    /**
     * Sends an invitation from the logged-in user to target, passing the target's name, mobile and
     * note along; no local table is touched, so a status-1 reply only yields onSuccess(true).
     */
    public void inviteFriend(String target, String targetName, String targetMobile, String note, QDResultCallBack callBack) {
        // The sender's id comes from the client's login info and the sender's name from the login
        // manager's login info, so both login-info objects must exist when this runs.
        service.inviteFriend(QDIMClient.getInstance().getLoginInfo().getUserID(), QDIMClient.getInstance().getLoginManager().getLoginInfo().getUserName(), target, targetName, targetMobile, note)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Removes a friend on the server first; the local row is deleted only after a status-1 reply,
     * so a failed request leaves the local list unchanged.
     */
    public void deleteFriend(final String userId, final QDResultCallBack callBack) {
        service.deleteFriend(QDIMClient.getInstance().getLoginInfo().getUserID(), userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            QDFriendHelper.deleteFriend(userId);
                            callBack.onSuccess(true);
                            // Listeners hear of the change after the caller's onSuccess, and
                            // receive null with false rather than the removed id.
                            QDFriendCallBackManager.getInstance().friendRelationChange(null, false);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Answers an invitation sent by user: user's id goes as the inviter, the logged-in user as the
     * one replying, and replyStatus is forwarded unchanged.
     */
    public void replyFriendInvite(final QDUser user, final int replyStatus, final QDResultCallBack callBack) {
        service.replyFriendInvite(user.getId(), QDIMClient.getInstance().getLoginInfo().getUserID(), replyStatus)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // On success the caller, the local invite record and the invite
                            // listeners are updated in that order for every reply status; only a
                            // reply status of 1 goes on to add a friend row.
                            callBack.onSuccess(true);
                            QDFriendInviteHelper.setInviteReply(user.getId(), replyStatus);
                            QDFriendCallBackManager.getInstance().inviteStatusChange(user.getId(), replyStatus);
                            //如果是通过了，把联系人添加到数据库
                            if (replyStatus == 1) {
                                // For status 1 the data is read as a JSON array; it is
                                // round-tripped through Gson into a list of JsonObject and only
                                // index 0 is used, so an empty array would fail at get(0).
                                JsonArray data = (JsonArray) entity.getData();
                                List<JsonObject> list = QDGson.getGson().fromJson(data.toString(), new TypeToken<List<JsonObject>>() {
                                }.getType());
                                JsonObject object = list.get(0);
                                QDFriend friend = new QDFriend();
                                // The fields id, name, avatar, intro, py_first, py_full and mobile
                                // are each read with getAsString, so each must be present in the
                                // object.
                                friend.setId(object.get("id").getAsString());
                                friend.setName(object.get("name").getAsString());
                                friend.setIcon(object.get("avatar").getAsString());
                                friend.setNote(object.get("intro").getAsString());
                                friend.setNameSP(object.get("py_first").getAsString());
                                friend.setNameAP(object.get("py_full").getAsString());
                                // The nickname falls back to the name when the key is absent: an
                                // object with name x and no nickname stores nickName x.
                                if (object.has("nickname")) {
                                    friend.setNickName(object.get("nickname").getAsString());
                                } else {
                                    friend.setNickName(object.get("name").getAsString());
                                }
                                friend.setMobile(object.get("mobile").getAsString());
                                // Only this one friend is inserted; unlike fetchFriends, the rest
                                // of the table is kept.
                                QDFriendHelper.insertFriend(friend);
                            }
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Adds one contact to the logged-in user's contacts by name and mobile; a status-1 reply gives
     * onSuccess(true) and nothing is stored locally.
     */
    public void addLinkman(String linkmanName, String linkmanMobile, QDResultCallBack callBack) {
        // Unlike inviteFriend, the sender's name here comes from the client's own login info.
        service.addLinkMan(QDIMClient.getInstance().getLoginInfo().getUserID(), QDIMClient.getInstance().getLoginInfo().getUserName(), linkmanName, linkmanMobile)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Adds several contacts in one request; linkmanIds is passed through as a single string, so
     * any joining of ids is left to the caller.
     */
    public void addLinkmen(String linkmanIds, QDResultCallBack callBack) {
        service.addLinkmen(QDIMClient.getInstance().getLoginInfo().getUserID(), QDIMClient.getInstance().getLoginInfo().getUserName(), linkmanIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Removes one contact on the server by its id; only the callback learns the result, and no
     * local table is changed.
     */
    public void deleteLinkman(String linkmanId, QDResultCallBack callBack) {
        service.deleteLinkMan(QDIMClient.getInstance().getLoginInfo().getUserID(), linkmanId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Renames a friend on the server. The user id comes from QDLoginInfo.getInstance() rather than
     * the client's login info, and no local row is changed, so a stored nickname keeps its old
     * value until the next fetchFriends rewrites the table.
     */
    public void updateFriendNickname(String friendId, String nickname, final QDResultCallBack callBack) {
        service.updateFriendNickName(QDLoginInfo.getInstance().getUserID(), friendId, nickname).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Searches by keyword without sending the user id; on status 1 the data object is parsed into
     * QDSearchModel and that model, not a boolean, is passed to onSuccess.
     */
    public void searchFriend(String keyword, QDResultCallBack callBack) {
        service.searchFriend(keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonObject data = (JsonObject) entity.getData();
                            QDSearchModel model = QDGson.getGson().fromJson(data.toString(), QDSearchModel.class);
                            callBack.onSuccess(model);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Returns the label list as raw JSON text: the data array is serialized with toString and
     * handed to onSuccess, leaving parsing to the caller.
     */
    public void getLabelList(QDResultCallBack callBack) {
        service.getLabelList(QDLoginInfo.getInstance().getUserID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonArray data = (JsonArray) entity.getData();
                            callBack.onSuccess(data.toString());
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Creates a label of the given type with an initial member string; the reply data is read as
     * an array and only its first element, serialized as JSON text, reaches onSuccess, so an empty
     * array would fail at get(0).
     */
    public void addLabel(String labelName, String type, String memberIds, QDResultCallBack callBack) {
        service.addLabel(QDLoginInfo.getInstance().getUserID(), labelName, type, memberIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonArray data = (JsonArray) entity.getData();
                            JsonElement dataObject = data.get(0);
                            callBack.onSuccess(dataObject.toString());
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Deletes a label by its id alone; the user id is not sent, and a status-1 reply gives
     * onSuccess(true).
     */
    public void delLabel(String labelId, QDResultCallBack callBack) {
        service.delLabel(labelId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Fetches one label's details and, like getLabelList, hands back the data array as JSON text
     * for the caller to parse.
     */
    public void getLabelDetail(String labelId, QDResultCallBack callBack) {
        service.getLabelDetail(labelId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonArray data = (JsonArray) entity.getData();
                            callBack.onSuccess(data.toString());
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Adds members to a label; memberIds is forwarded unchanged as one string, and only a boolean
     * success reaches the caller.
     */
    public void addLabelMembers(String labelId, String memberIds, QDResultCallBack callBack) {
        service.addLabelMember(labelId, memberIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Removes a single member from a label; only a boolean success or the error text reaches the
     * caller.
     */
    public void removeLabelMember(String labelId, String memberId, QDResultCallBack callBack) {
        service.removeLabelMember(labelId, memberId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Renames a label by id on the server; no local data is touched, and a status-1 reply gives
     * onSuccess(true).
     */
    public void updateLabel(String labelId, String labelName, QDResultCallBack callBack) {
        service.updateLabel(labelId, labelName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

}
