/*
 * Keeps the local group and group-member tables in step with a group REST service, and tells
 * listeners about changes. Each public request method sends one call through a Retrofit-made
 * QDGroupService proxy. The call runs on an RxJava io thread, and the reply is handled on the
 * Android main thread. A reply with status 1 counts as success: the handler writes any change
 * through the database helpers, calls the caller's QDResultCallBack and, for many changes, a
 * callback manager. Any other status passes the server message to onError, and a transport failure
 * passes the exception text. The static instance and proxy are shared by all callers, so
 * getInstance must run before any request, and again after reset.
 */
package com.eldanix.base.manager;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.databases.QDFriendInviteHelper;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.http.QDGroupService;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.model.QDBaseEntity;
import com.eldanix.base.http.model.QDBaseObserver;
import com.eldanix.base.manager.listener.QDConversationCallBackManager;
import com.eldanix.base.manager.listener.QDFriendCallBackManager;
import com.eldanix.base.manager.listener.QDGroupCallBackManager;
import com.eldanix.base.manager.listener.QDLoginCallBackManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.gd.QDGroupFileModel;
import com.eldanix.base.model.gd.QDGroupInfoModel;
import com.eldanix.base.model.gd.QDGroupModel;
import com.eldanix.base.model.gd.QDGroupNoticeModel;
import com.eldanix.base.model.gd.QDUserInfoModel;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDStringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton whose request methods return at once and report results later through a callback or a
 * listener manager, always on the main thread.
 */
public class QDGroupManager {
    /**
     * Shared instance; created by the first getInstance call and cleared by reset.
     */
    private static QDGroupManager manager;

    /**
     * Retrofit proxy for the group endpoints, kept static so it outlives a single instance; every
     * request method dereferences it, so getInstance must have set it first.
     */
    private static QDGroupService service;

    /**
     * Creates the singleton lazily, makes sure the HTTP layer owns a Retrofit instance, then
     * builds the service proxy from it. The order matters, because create is called on the
     * Retrofit object that init sets up. The proxy is built only while it is null, so it stays the
     * same until reset clears it.
     */
    public static QDGroupManager getInstance() {
        if (manager == null)
            manager = new QDGroupManager();
        if (QDHttpUtil.getInstance().getRetrofit() == null)
            QDHttpUtil.getInstance().init();
        if (service == null)
            service = QDHttpUtil.getInstance().getRetrofit().create(QDGroupService.class);
        return manager;
    }

    /**
     * Clears both static fields, so the next getInstance call makes a new manager and a new proxy
     * from the Retrofit instance the HTTP layer holds at that time; init is not run again if
     * Retrofit already exists.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    /**
     * Downloads the logged-in user's groups, turns each list entry into a QDGroup with the static
     * createGroup helper, and replaces the group table with the result. Both outcomes go to the
     * login callback manager rather than to a caller callback. The constant 1 is passed to
     * getAllGroups as given.
     */
    public void fetchGroups() {
        service.getAllGroups(QDIMClient.getInstance().getLoginInfo().getUserID(),1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                // Any status other than 1 is a server refusal; the group table is left untouched
                // in that case.
                if (data.getStatus() != 1) {
                    QDLoginCallBackManager.getInstance().onFetchGroup(false, data.getMsg());
                } else {
                    // The data element is cast to JsonObject and re-serialised so Gson can map it
                    // onto the model class.
                    JsonObject object = (JsonObject) data.getData();
                    QDGroupInfoModel model = QDGson.getGson().fromJson(object.toString(), QDGroupInfoModel.class);
                    List<QDGroupInfoModel.ListBean> list = model.getList();
                    // An empty server list still reaches the delete below, which leaves no local
                    // groups at all.
                    int size = list.size();
                    List<QDGroup> groupList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        QDGroup group = createGroup(list.get(i));
                        groupList.add(group);
                    }
                    // The local group table is emptied only once the server list has arrived.
                    QDGroupHelper.deleteGroupTable();
                    QDGroupHelper.insertGroupList(groupList);
                    // An empty message goes with the true flag on success.
                    QDLoginCallBackManager.getInstance().onFetchGroup(true, "");
                }
            }

            // Errors reported by the observer also leave the group table as it was.
            @Override
            protected void onHandleError(Throwable e) {
                QDLoginCallBackManager.getInstance().onFetchGroup(false, e.toString());
            }
        });
    }

    /**
     * Copies one list entry into a QDGroup field by field: intro becomes desc, avatar becomes
     * icon, and the creater id and name become owner id and name. Unlike initGroup, it does not
     * copy isRequest.
     */
    private static QDGroup createGroup(QDGroupInfoModel.ListBean bean){
        QDGroup group = new QDGroup();
        group.setId(bean.getId());
        group.setName(bean.getName());
        group.setDesc(bean.getIntro());
        group.setLimit(bean.getUserLimit());
        group.setCount(bean.getUserCount());
        group.setIcon(bean.getAvatar());
        group.setNameSP(bean.getNameSP());
        group.setNameAP(bean.getNameAP());
        group.setType(bean.getType());
        group.setOwnerId(bean.getCreaterId());
        group.setOwnerName(bean.getCreaterName());
        group.setCreateDate(bean.getCreateTime());
        group.setNotice(bean.getNotice());
        group.setNotifyType(bean.getNotifyType());
        group.setFlag(bean.getFlag());
        return group;
    }

    /**
     * Creates a group with the logged-in user's id sent as creator; userIds goes to the service as
     * a single string. On success, createGroupAndMember stores the returned group and its users
     * before the caller receives the new group id.
     */
    public void createGroup(String name, String userIds, String avatar, QDResultCallBack callBack) {
        service.createGroup(name, QDIMClient.getInstance().getLoginInfo().getUserID(), userIds, avatar).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    JsonObject object = (JsonObject) data.getData();
                    QDGroupModel groupModel = QDGson.getGson().fromJson(object.toString(), QDGroupModel.class);
                    createGroupAndMember(groupModel);
                    callBack.onSuccess(groupModel.getId());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * Same flow as the other createGroup overload, but every request parameter comes from the
     * caller's map, so no creator id is added here.
     */
    public void createGroup(Map<String, Object> params, QDResultCallBack callBack) {
        service.createGroup(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    JsonObject object = (JsonObject) data.getData();
                    QDGroupModel groupModel = QDGson.getGson().fromJson(object.toString(), QDGroupModel.class);
                    // The group is stored first, so it is already in the database when onSuccess
                    // fires.
                    createGroupAndMember(groupModel);
                    callBack.onSuccess(groupModel.getId());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * Stores a newly created group and all its users, then raises groupChange with false as its
     * third argument. The owner comes from the logged-in user, not from the response. The count
     * comes from the size of the users list, so a reply listing three users gives a count of 3.
     */
    private void createGroupAndMember(QDGroupModel model) {
        List<QDGroupModel.UsersBean> beans = model.getUsers();
        QDGroup group = new QDGroup();
        group.setId(model.getId());
        group.setName(model.getName());
        group.setDesc(model.getIntro());
        group.setLimit(model.getUserLimit());
        group.setCount(beans.size());
        group.setIcon(model.getAvatar());
        group.setNameSP(model.getNameSP());
        group.setNameAP(model.getNameAP());
        group.setType(model.getType());
        group.setOwnerId(QDIMClient.getInstance().getLoginInfo().getUserID());
        group.setOwnerName(QDIMClient.getInstance().getLoginInfo().getUserName());
        group.setCreateDate(model.getCreateTime());
        // A new group always starts with NOTIFY_ON.
        group.setNotifyType(QDGroup.NOTIFY_ON);
        QDGroupHelper.insertGroup(group);

        // Each member row is tagged with this group's id and name.
        List<QDGroupMember> groupMembers = new ArrayList<>();
        for (QDGroupModel.UsersBean bean : beans) {
            QDGroupMember groupMember = new QDGroupMember();
            groupMember.setUid(bean.getId());
            groupMember.setName(bean.getName());
            groupMember.setIcon(bean.getAvatar());
            groupMember.setRole(bean.getRole());
            groupMember.setMute(bean.getMute());
            groupMember.setNotifyType(bean.getNotifyType());
            String nickName = bean.getNickname();
            // TextUtils.isEmpty is true for null and for "", so in both cases the stored nickname
            // falls back to the user's name.
            if (TextUtils.isEmpty(nickName)) {
                groupMember.setNickName(bean.getName());
            } else {
                groupMember.setNickName(nickName);
            }
            groupMember.setGroupName(model.getName());
            groupMember.setGroupId(model.getId());
            groupMembers.add(groupMember);
        }
        QDGroupMemberHelper.insertGroupMembers(groupMembers);
        QDGroupCallBackManager.getInstance().groupChange(group.getId(), group, false);
    }

    /**
     * Deletes a group on the server. On success it removes the local group row, calls groupChange
     * with true as its third argument, and asks the conversation layer to drop the group's
     * conversation, in that order, before the caller hears success.
     */
    public void deleteGroup(String groupId, QDResultCallBack callBack) {
        service.deleteGroup(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    QDGroupHelper.deleteGroupById(groupId);
                    QDGroupCallBackManager.getInstance().groupChange(groupId, null, true);
                    QDConversationCallBackManager.getInstance().removeConversation(groupId);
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
     * Leaves a group as the logged-in user. The local handling matches deleteGroup except for the
     * false third argument to groupChange.
     */
    public void exitGroup(String groupId, QDResultCallBack callBack) {
        service.exitGroup(QDIMClient.getInstance().getLoginInfo().getUserID(), groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    QDGroupHelper.deleteGroupById(groupId);
                    QDGroupCallBackManager.getInstance().groupChange(groupId, null, false);
                    QDConversationCallBackManager.getInstance().removeConversation(groupId);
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
     * Fetches one group's details and replaces that group's stored members with the users in the
     * reply. The caller gets a QDGroup built by initGroup; that group object is not written to the
     * group table here.
     */
    public void getGroupInfo(String groupId, QDResultCallBack callBack) {
        service.getGroupInfo(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    // Existing members are removed before the reply is parsed, so a user missing
                    // from the reply disappears locally: stored A, B and C with a reply of A and C
                    // leave only A and C.
                    QDGroupMemberHelper.deleteMembersByGroupId(groupId);
                    List<QDGroupMember> groupMembers = new ArrayList<>();
                    JsonObject object = (JsonObject) data.getData();
                    // Group details are parsed into the same bean type that user info uses for its
                    // groups.
                    QDUserInfoModel.GroupsBean bean = QDGson.getGson().fromJson(object.toString(), QDUserInfoModel.GroupsBean.class);
                    List<QDUserInfoModel.UsersBean> users = bean.getUsers();
                    for (QDUserInfoModel.UsersBean userBean : users) {
                        // Users whose id is null or empty are skipped, not stored.
                        if (!TextUtils.isEmpty(userBean.getId())) {
                            QDGroupMember member = initGroupMember(userBean);
                            member.setGroupId(groupId);
                            member.setGroupName(bean.getName());
                            groupMembers.add(member);
                        }
                    }
                    // Members are inserted before the callback, so the caller can read them from
                    // the table inside onSuccess.
                    QDGroupMemberHelper.insertGroupMembers(groupMembers);
                    callBack.onSuccess(initGroup(bean));
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * Builds a member row from a reply user without any group fields; the caller sets group id and
     * name. The nickname falls back to the name when empty, the same rule createGroupAndMember
     * uses.
     */
    private static QDGroupMember initGroupMember(QDUserInfoModel.UsersBean userBean) {
        QDGroupMember member = new QDGroupMember();
        member.setUid(userBean.getId());
        member.setName(userBean.getName());
        member.setIcon(userBean.getAvatar());
        member.setRole(userBean.getRole());
        member.setNotifyType(userBean.getNotifyType());
        member.setMute(userBean.getMute());
        String nickName = userBean.getNickname();
        if (TextUtils.isEmpty(nickName)) {
            member.setNickName(userBean.getName());
        } else {
            member.setNickName(nickName);
        }
        return member;
    }

    /**
     * Maps group details to a QDGroup the way the list helper createGroup does, and also copies
     * isRequest.
     */
    private static QDGroup initGroup(QDUserInfoModel.GroupsBean bean) {
        QDGroup group = new QDGroup();
        group.setId(bean.getId());
        group.setName(bean.getName());
        group.setDesc(bean.getIntro());
        group.setLimit(bean.getUserLimit());
        group.setCount(bean.getUserCount());
        group.setIcon(bean.getAvatar());
        group.setNameSP(bean.getNameSP());
        group.setNameAP(bean.getNameAP());
        group.setType(bean.getType());
        group.setOwnerId(bean.getCreaterId());
        group.setOwnerName(bean.getCreaterName());
        group.setCreateDate(bean.getCreateTime());
        group.setNotifyType(bean.getNotifyType());
        group.setNotice(bean.getNotice());
        group.setFlag(bean.getFlag());
        group.setIsRequest(bean.getIsRequest());
        return group;
    }

    /**
     * Adds members on the server. On success it stores the caller's member objects unchanged,
     * answers the caller, and only then notifies group listeners.
     */
    public void addMember(String groupId, List<QDGroupMember> members, QDResultCallBack callBack) {
        // Only uid and name are sent, as a JSON array of objects: members u1/n1 and u2/n2 become
        // [{"user_id":"u1","name":"n1"},{"user_id":"u2","name":"n2"}], with key order inside each
        // object following the HashMap.
        List<Map<String, String>> list = new ArrayList<>();
        for (QDGroupMember member : members) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", member.getUid());
            map.put("name", member.getName());
            list.add(map);
        }
        String users = QDGson.getGson().toJson(list);
        service.addMember(groupId, users).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    // The members are stored with whatever group id they already carry; this
                    // method does not set it.
                    QDGroupMemberHelper.insertGroupMembers(members);
                    callBack.onSuccess(true);
                    QDGroupCallBackManager.getInstance().addMembers(groupId, members);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * Removes members on the server. uids is a comma-separated id list; after success it is split
     * locally, each id gets one local delete, and the same ids go to the listeners.
     */
    public void delMember(String groupId, String uids, QDResultCallBack callBack) {
        service.delMember(groupId, uids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    // Splitting does no trimming: "u1,u2" gives u1 and u2, while "u1, u2" gives u1
                    // and " u2".
                    String[] uidsList = uids.split(",");
                    // Arrays.asList wraps the split array as a fixed-size list for the listener
                    // call.
                    List<String> uidList = Arrays.asList(uidsList);
                    for (String uid:uidsList){
                        QDGroupMemberHelper.deleteMember(groupId, uid);
                    }
                    callBack.onSuccess(true);
                    QDGroupCallBackManager.getInstance().removeMembers(groupId, uidList);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * Sends arbitrary key/value updates to the server, then applies only the recognised keys to
     * the stored group and saves it. Other keys reach the server but leave the local row
     * unchanged.
     */
    public void updateGroupInfo(String groupId, Map<String, String> values, QDResultCallBack callBack) {
        service.updateGroupInfo(groupId, values).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    // The local row is loaded only after the server accepts the change.
                    QDGroup group = QDGroupHelper.getGroupById(groupId);
                    Set set = values.entrySet();
                    for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                        Map.Entry mapEntry = (Map.Entry) iterator.next();
                        String key = (String) mapEntry.getKey();
                        // Keys are matched ignoring case, so NAME and name both update the name.
                        if (key.equalsIgnoreCase("name")) {
                            group.setName(values.get(key));
                        } else if (key.equalsIgnoreCase("avatar")) {
                            group.setIcon(values.get(key));
                        } else if (key.equalsIgnoreCase("intro")) {
                            group.setDesc(values.get(key));
                        }else if (key.equalsIgnoreCase("is_request")) {
                            // is_request and flag arrive as strings and are turned into ints by
                            // QDStringUtil.strToInt before they are set.
                            group.setIsRequest(QDStringUtil.strToInt(values.get(key),1));
                        }else if (key.equalsIgnoreCase("flag")) {
                            group.setFlag(QDStringUtil.strToInt(values.get(key)));
                        }
                    }
                    // The whole group is written back once, after every entry has been applied;
                    // the caller is answered before listeners are told.
                    QDGroupHelper.updateGroup(group);
                    callBack.onSuccess(true);
                    QDGroupCallBackManager.getInstance().updateGroupInfo(groupId, group);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * Changes the logged-in user's nickname in one group; the value sent to the server is exactly
     * the one given.
     */
    public void updateNickName(String groupId, String nickName, QDResultCallBack callBack) {
        service.updateNickName(groupId, QDIMClient.getInstance().getLoginManager().getLoginInfo().getUserID(), nickName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    // An empty or null nickname is stored and broadcast as the account's user
                    // name, matching the fallback used when members are loaded.
                    String realNickName = nickName;
                    if (TextUtils.isEmpty(nickName)) {
                        realNickName = QDIMClient.getInstance().getLoginInfo().getUserName();
                    }
                    QDGroupMemberHelper.updateNickName(groupId, QDIMClient.getInstance().getLoginInfo().getUserID(), realNickName);
                    callBack.onSuccess(true);
                    QDGroupCallBackManager.getInstance().updateNickName(groupId, QDIMClient.getInstance().getLoginInfo().getUserID(), realNickName);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    //1 set 0 cancel
    public void setManager(String groupId, String uid, int role, QDResultCallBack callBack) {
        // The role is sent as given and written to the member row; listeners get true only for
        // role 1 and false for any other value, such as 0.
        service.setManager(groupId, uid, role).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getCode());
                } else {
                    QDGroupMemberHelper.updateMemberRole(groupId, uid, role);
                    // The success payload joins uid and role with a comma, for example "u7,1".
                    callBack.onSuccess(uid + "," + role);
                    if (role == 1) {
                        QDGroupCallBackManager.getInstance().setManager(groupId, uid, true);
                    } else {
                        QDGroupCallBackManager.getInstance().setManager(groupId, uid, false);
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * Transfers ownership to uid. Locally, the logged-in user's role becomes 0 and the new owner's
     * role becomes 2; then the stored group row is loaded, given uid as owner id and rewritten,
     * all before the callbacks run.
     */
    public void changeOwner(String groupId, String uid, QDResultCallBack callBack) {
        service.changeOwner(groupId, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    QDGroupMemberHelper.updateMemberRole(groupId, QDIMClient.getInstance().getLoginInfo().getUserID(), 0);
                    QDGroupMemberHelper.updateMemberRole(groupId, uid, 2);
                    QDGroup group = QDGroupHelper.getGroupById(groupId);
                    group.setOwnerId(uid);
                    QDGroupHelper.updateGroup(group);
                    callBack.onSuccess(uid);
                    QDGroupCallBackManager.getInstance().changeOwner(groupId, uid);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * @param groupId    群组id
     * @param notifyType 是否开启提示  1开启 0关闭
     * @param callBack   回调
     */
    public void setGroupNotifyType(String groupId, int notifyType, QDResultCallBack callBack) {
        // Only the server setting changes; no local group or member row is updated, so local
        // notifyType values stay as they were.
        service.setNotifyType(QDClient.getInstance().getLoginInfo().getUserID(), groupId, notifyType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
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

    /**
     * 发布群公告
     *
     * @param groupId
     * @param notice
     * @param callBack
     */
    public void issueNotice(String groupId, String notice, QDResultCallBack callBack) {
        // Publishes a notice and returns the new notice's id, read as a string from the id field
        // of the reply data.
        service.issueNotice(groupId, notice).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    JsonObject object = (JsonObject) data.getData();
                    String id = object.get("id").getAsString();
                    callBack.onSuccess(id);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * 获取群文件列表
     *
     * @param groupId
     * @param dirId
     * @param pageIndex
     * @param callBack
     */
    public void getGroupFiles(String groupId, String dirId, int pageIndex, int sortBy, int orderBy, QDResultCallBack callBack) {
        // Lists the files of one group directory for one page. sortBy and orderBy go to the server
        // unchanged, and only the list part of the parsed reply reaches the caller.
        service.getGroupFiles(groupId, dirId, pageIndex, sortBy, orderBy).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    JsonObject object = (JsonObject) data.getData();
                    QDGroupFileModel model = QDGson.getGson().fromJson(object.toString(), QDGroupFileModel.class);
                    callBack.onSuccess(model.getList());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * 删除群文件
     *
     * @param groupId  群组id
     * @param fileId   文件id
     * @param callBack 回调
     */
    public void deleteGroupFile(String groupId, String fileId, QDResultCallBack callBack) {
        // Deletes a group file on the server only; nothing is stored locally here, so the caller
        // just gets true on success.
        service.deleteGroupFile(groupId, fileId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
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

    /**
     * 禁言或解禁群组
     *
     * @param groupId  群组id
     * @param status   禁言 1 解禁 0
     * @param callBack 回调
     */
    public void setGroupBanned(String groupId, int status, QDResultCallBack callBack) {
        // Bans or unbans the whole group on the server without touching any local row.
        service.setGroupBanned(groupId, status).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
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

    /**
     * 群公告列表
     *
     * @param groupId
     * @param callBack
     */
    public void getGroupNotices(String groupId, QDResultCallBack callBack) {
        // Requests notices with a fixed second argument of 1 and returns the parsed list.
        service.getGroupNotices(groupId, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
                } else {
                    JsonObject object = (JsonObject) data.getData();
                    // The list field is read directly. A TypeToken carries the element type, so
                    // Gson can build a List<QDGroupNoticeModel> despite generic erasure.
                    JsonArray array = object.get("list").getAsJsonArray();

                    List<QDGroupNoticeModel> list = QDGson.getGson().fromJson(array, new TypeToken<List<QDGroupNoticeModel>>() {
                    }.getType());
                    callBack.onSuccess(list);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * 删除群公告
     *
     * @param groupId
     * @param noticeId
     * @param callBack
     */
    public void deleteGroupNotice(String groupId, String noticeId, QDResultCallBack callBack) {
        // Deletes a notice on the server; this class keeps no local copy of notices.
        service.deleteGroupNotice(groupId, noticeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() != 1) {
                    callBack.onError(data.getMsg());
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

    /**
     * 群文件重命名
     *
     * @param groupId
     * @param fileId
     * @param name
     */
    public void renameFile(String groupId, String fileId, String name, QDResultCallBack callBack) {
        // The success check is written the other way round, but the rule is the same: status 1
        // succeeds. Success returns an empty string rather than true.
        service.renameFile(groupId, fileId, name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() == 1) {
                    callBack.onSuccess("");
                } else {
                    callBack.onError(data.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * 禁言群成员
     *
     * @param groupId
     * @param userId
     * @param status  禁言1 解禁0
     * @param callBack
     */
    public void setMemberBanned(String groupId, String userId, int status, QDResultCallBack callBack) {
        // On success, the member's local mute value is set to the same status sent to the server,
        // and the caller receives an empty string.
        service.setMemberBanned(groupId, userId, status).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() == 1) {
                    QDGroupMemberHelper.updateMemberMute(groupId, userId,status);
                    callBack.onSuccess("");
                } else {
                    callBack.onError(data.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * Asks to join a group. The applicant's id and name come from the QDLoginInfo singleton rather
     * than QDIMClient, and nothing is stored locally.
     */
    public void applyToGroup(String groupId, String reason, String remark, QDResultCallBack callBack) {
        service.applyToGroup(QDLoginInfo.getInstance().getUserID(), QDLoginInfo.getInstance().getUserName(), groupId, reason, remark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                if (data.getStatus() == 1) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(data.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * Answers a group invitation identified by id with the given status and remark.
     */
    public void replyGroupInvite(String id,String groupId, int status, String remark, QDResultCallBack callBack) {
        service.replyGroupInvite(id, groupId, status, remark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity data) {
                int httpStatus = data.getStatus();
                // The invite record and friend listeners are updated with status, keyed by
                // groupId, before the status check. So this happens for any reply that arrives,
                // accepted or not; only a transport error skips it.
                QDFriendInviteHelper.setInviteReply(groupId, status);
                QDFriendCallBackManager.getInstance().inviteStatusChange(groupId, status);
                if (httpStatus == 1) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(data.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }
}
