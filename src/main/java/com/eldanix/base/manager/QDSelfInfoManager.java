/*
 * Wraps a Retrofit service for the logged-in user's account data and turns its replies into local
 * database rows and listener callbacks. A lazily built singleton keeps the service in a static
 * field, so getInstance must run before any request, including the static token methods. Each
 * request runs on the io scheduler and is observed on the Android main thread. A status of 1
 * counts as success; any other status is passed on with the server message. The largest path,
 * getUserResource, empties and refills the group, friend, app, plug and linkman tables and
 * rebuilds conversation pin and do-not-disturb flags from the server's configs. The other methods
 * report through a QDResultCallBack or the login and friend callback managers.
 */
package com.eldanix.base.manager;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.command.response.QDResponseCGC;
import com.eldanix.base.dao.QDApp;
import com.eldanix.base.dao.QDBlackUser;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDLinkman;
import com.eldanix.base.dao.QDPlug;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDAppHelper;
import com.eldanix.base.databases.QDBlackUserHelper;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDFriendInviteHelper;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDLinkmanHelper;
import com.eldanix.base.databases.QDPlugHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.QDSelfInfoService;
import com.eldanix.base.http.model.QDBaseEntity;
import com.eldanix.base.http.model.QDBaseObserver;
import com.eldanix.base.manager.listener.QDConversationCallBackManager;
import com.eldanix.base.manager.listener.QDFriendCallBackManager;
import com.eldanix.base.manager.listener.QDLoginCallBackManager;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.gd.QDSelfInfoModel;
import com.eldanix.base.model.gd.QDSelfTokenModel;
import com.eldanix.base.model.gd.QDUserInfoModel;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDLog;
import com.eldanix.base.util.QDStringUtil;
import com.eldanix.base.util.QDUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置信息相关接口
 */
public class QDSelfInfoManager {

    /**
     * Single shared instance, created by getInstance and cleared by reset.
     */
    private static QDSelfInfoManager manager;
    /**
     * Retrofit proxy shared by all instance and static methods. It is only assigned in
     * getInstance, so fetchToken and updateToken need getInstance to have run first. After reset
     * it stays null until getInstance is called again.
     */
    private static QDSelfInfoService service;

    /**
     * Builds the singleton on first use, then on every call makes sure the HTTP layer has a
     * Retrofit object before creating the service from it. The Retrofit check must come before the
     * service step because the service is created from that object. Each step runs only when its
     * target is null, so repeated calls reuse the same manager and service.
     */
    public static QDSelfInfoManager getInstance() {
        if (manager == null) {
            manager = new QDSelfInfoManager();
        }

        if (QDHttpUtil.getInstance().getRetrofit() == null) {
            QDHttpUtil.getInstance().init();
        }

        if (service == null) {
            service = QDHttpUtil.getInstance().getRetrofit().create(QDSelfInfoService.class);
        }

        return manager;
    }

    /**
     * Drops both the manager and the service, so the next getInstance builds a new service from
     * whatever Retrofit object the HTTP layer holds at that time. The Retrofit object itself is
     * left alone.
     */
    public void reset(){
        service = null;
        manager = null;
    }

    /**
     * 获取用户相关资源
     */
    public void getUserResource() {
        // Starts the block-list request as a separate call that is not awaited, so its rows may
        // land before or after the resource rows written below.
        getBlock();

        String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
        // Asks the server to embed these related collections in one reply. The success handler
        // reads groups, linkmans, addons, app, friends and configs from the parsed model.
        String include = "groups,linkmans,addons,app,friends,configs";
        // Because of observeOn, this handler and every database write below run on the Android
        // main thread.
        service.getUserResource(userId, include).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity entity) {
                // A non-1 status reports failure with the server message and leaves every table
                // untouched, because the deletes happen only in the else branch.
                if (entity.getStatus() != 1) {
                    QDLoginCallBackManager.getInstance().onFetchUserInfo(false, entity.getMsg());
                } else {
                    //清空数据库中群数据
                    QDGroupHelper.deleteGroupTable();
                    //清空数据库中好友数据
                    QDFriendHelper.deleteTable();
                    //清空数据库中应用数据
                    QDAppHelper.deleteTable();
                    //清空数据库中插件数据
                    QDPlugHelper.deleteTable();

                    // Linkman rows are cleared along with the other tables. Unlike the others,
                    // they are re-inserted right away further down rather than at the end.
                    QDLinkmanHelper.deleteTable();

                    // The data field is cast directly to a JsonObject, then re-parsed from its
                    // JSON text into the typed model.
                    JsonObject jsonObject = (JsonObject) entity.getData();
                    QDUserInfoModel infoModel = QDGson.getGson().fromJson(jsonObject.toString(), QDUserInfoModel.class);
                    //保存群组信息
                    List<QDUserInfoModel.GroupsBean> groupModelList = infoModel.getGroups();
                    // Groups are only collected here. Their rows are written after the configs
                    // have been handled.
                    List<QDGroup> groupList = new ArrayList<>();
                    for (QDUserInfoModel.GroupsBean bean : groupModelList) {
                        QDGroup group = createGroup(bean);
                        groupList.add(group);
                    }

                    //保存联系人数据
                    List<QDUserInfoModel.LinkmansBean> linkmansModel = infoModel.getLinkmans();
                    // Linkmans are the one collection guarded against a missing list. When the
                    // list is absent, the table simply stays empty after the delete above.
                    if (linkmansModel != null) {
                        List<QDLinkman> linkmanList = new ArrayList<>();
                        for (QDUserInfoModel.LinkmansBean bean : linkmansModel) {
                            QDLinkman linkman = createLinkman(bean);
                            linkmanList.add(linkman);
                        }
                        QDLinkmanHelper.insertLinkmanList(linkmanList);
                    }

                    //保存好友信息
                    List<QDUserInfoModel.FriendsBean> friendModelList = infoModel.getFriends();
                    List<QDFriend> friendList = new ArrayList<>();
                    // Maps each friend id to that friend's nickname so system-pinned conversations
                    // can show it. If two friends share an id, the later one wins.
                    Map<String, String> friendMap = new HashMap<>();
                    for (QDUserInfoModel.FriendsBean bean : friendModelList) {
                        QDFriend friend = createFriend(bean);
                        friendList.add(friend);
                        friendMap.put(friend.getId(), friend.getNickName());
                    }

                    //保存应用信息
                    List<QDUserInfoModel.AppBean> appModelList = infoModel.getApp();
                    List<QDApp> appList = new ArrayList<>();
                    for (QDUserInfoModel.AppBean bean : appModelList) {
                        QDApp app = createApp(bean);
                        appList.add(app);
                    }

                    //保存插件信息
                    List<QDUserInfoModel.AddonsBean> addonsModelList = infoModel.getAddons();
                    List<QDPlug> plugList = new ArrayList<>();
                    for (QDUserInfoModel.AddonsBean bean : addonsModelList) {
                        QDPlug plug = createPlug(bean);
                        plugList.add(plug);
                    }

                    //配置信息
                    JsonElement configs = infoModel.getConfigs();
                    // Conversation flags and the search type are rebuilt only when configs is a
                    // JSON object. Otherwise the stored conversations and search type keep their
                    // previous values.
                    if (configs.isJsonObject()) {
                        JsonObject configJO = configs.getAsJsonObject();
                        //会话置顶
                        List<String> topList = null;
                        // Each config list is read only when its key is present and holds an
                        // array. A missing or non-array key leaves the list null, and its whole
                        // block below is skipped.
                        if (configJO.has("chat_toplist") && configJO.get("chat_toplist").isJsonArray()) {
                            // The anonymous TypeToken carries the generic element type, so Gson
                            // builds a list of strings rather than a raw list.
                            topList = QDGson.getGson().fromJson(configJO.get("chat_toplist").toString(), new TypeToken<ArrayList<String>>() {
                            }.getType());
                        }
                        //会话免打扰
                        List<String> disturbList = null;
                        if (configJO.has("chat_nottiplist") && configJO.get("chat_nottiplist").isJsonArray()) {
                            disturbList = QDGson.getGson().fromJson(configJO.get("chat_nottiplist").toString(), new TypeToken<ArrayList<String>>() {
                            }.getType());
                        }
                        //系统置顶会话
                        List<QDUserInfoModel.ChatBean> systemPushList = null;
                        if (configJO.has("chat_toplist_system") && configJO.get("chat_toplist_system").isJsonArray()) {
                            // System-pinned entries are parsed into ChatBean objects carrying id,
                            // name, avatar and sort, unlike the two plain string lists.
                            systemPushList = QDGson.getGson().fromJson(configJO.get("chat_toplist_system").toString(), new TypeToken<ArrayList<QDUserInfoModel.ChatBean>>() {
                            }.getType());
                        }

                        //添加会话到会话数据库中
                        List<String> topIdList = new ArrayList<>();
                        // Starts from every stored conversation. The pass below clears pinning on
                        // all of them, so only ids the server names again end up pinned.
                        List<QDConversation> existedConversations = QDConversationHelper.loadConversations();
                        // Kept index-aligned with existedConversations. Every append to one list
                        // is paired with an append to the other, which lets indexOf on the ids
                        // find the matching conversation.
                        List<String> existedIdList = new ArrayList<>();
                        for (QDConversation conversation : existedConversations) {
                            // Each stored conversation is reset to a personal, unpinned state
                            // before the server lists are applied. Do-not-disturb is not reset
                            // here, so the disturb list below can only turn flags on.
                            conversation.setTopType(QDConversation.TOP_TYPE_PERSON);
                            conversation.setIsTop(QDConversation.UNTOP);
                            existedIdList.add(conversation.getId());
                        }
                        //添加系统置顶会话
                        if (systemPushList != null) {
                            // System pins are applied first, so the personal top list that follows
                            // can tell which ids they already claimed.
                            for (QDUserInfoModel.ChatBean chatBean : systemPushList) {
                                String id = chatBean.getId();
                                // Blank ids and the user's own id, compared case-insensitively,
                                // are skipped.
                                if (TextUtils.isEmpty(id) || id.equalsIgnoreCase(QDLoginInfo.getInstance().getUserID())) {
                                    continue;
                                }
                                // Recorded so the personal top list below skips any id already
                                // pinned by the system, which keeps its TOP_TYPE_SYSTEM type.
                                topIdList.add(id);
                                String nickName = friendMap.get(id);
                                // contains and indexOf each scan the list, so every lookup is
                                // linear in the number of conversations. If an id appeared twice,
                                // indexOf would return the first match.
                                if (existedIdList.contains(id)) {
                                    int index = existedIdList.indexOf(id);
                                    QDConversation conversation = existedConversations.get(index);
                                    // A known friend nickname wins over the server-sent name. For
                                    // a friend whose nickname is set, the conversation takes that
                                    // nickname even when chatBean carries a different name.
                                    if (TextUtils.isEmpty(nickName)) {
                                        conversation.setName(chatBean.getName());
                                    } else {
                                        conversation.setName(nickName);
                                    }
                                    conversation.setIcon(chatBean.getAvatar());
                                    conversation.setSort(chatBean.getSort());
                                    conversation.setTopType(QDConversation.TOP_TYPE_SYSTEM);
                                    conversation.setIsTop(QDConversation.TOP);
                                    // Writes the same object back at its own index, keeping both
                                    // lists aligned.
                                    existedConversations.set(index, conversation);
                                } else {
                                    // A conversation missing locally gets the same fields through
                                    // createSystemConversation, plus the current time. It is
                                    // appended to both lists so later passes can find it.
                                    QDConversation conversation = createSystemConversation(chatBean, nickName);
                                    existedConversations.add(conversation);
                                    existedIdList.add(id);
                                }
                            }
                        }
                        //添加会话置顶
                        if (topList != null) {
                            for (String str : topList) {
                                // The whole raw entry is compared with the user's id before
                                // splitting, which filters out entries that consist only of that
                                // id.
                                if (TextUtils.isEmpty(str) || str.equalsIgnoreCase(QDLoginInfo.getInstance().getUserID())) {
                                    continue;
                                }
                                String id = "";
                                // Entries are split on underscores, and the id is taken from after
                                // the first part. With two parts, a_123 yields 123. With three
                                // parts, a_111_222 yields 111, or 222 when 111 is the user's own
                                // id. Any other part count leaves id empty, and the entry is
                                // skipped.
                                String[] splitIds = str.split("_");
                                if (splitIds.length == 2) {
                                    id = splitIds[1];
                                } else if (splitIds.length == 3) {
                                    String id1 = splitIds[1];
                                    String id2 = splitIds[2];
                                    id = id1;
                                    if (id1.equalsIgnoreCase(QDLoginInfo.getInstance().getUserID())) {
                                        id = id2;
                                    }
                                }
                                // Ids already pinned by the system list are skipped so their
                                // system top type is not overwritten.
                                if (TextUtils.isEmpty(id) || topIdList.contains(id)) {
                                    continue;
                                }
                                if (existedIdList.contains(id)) {
                                    int index = existedIdList.indexOf(id);
                                    QDConversation conversation = existedConversations.get(index);
                                    // Only the isTop flag is set. The top type stays the
                                    // TOP_TYPE_PERSON assigned in the reset pass.
                                    conversation.setIsTop(QDConversation.TOP);
                                    existedConversations.set(index, conversation);
                                } else {
                                    // An id with no stored conversation becomes a new row created
                                    // with HIDE_ON, with only the id, the pin flag and the current
                                    // time set.
                                    QDConversation conversation = new QDConversation();
                                    conversation.setId(id);
                                    conversation.setIsTop(QDConversation.TOP);
                                    conversation.setIsHide(QDConversation.HIDE_ON);
                                    conversation.setTime(System.currentTimeMillis());
                                    existedConversations.add(conversation);
                                    existedIdList.add(id);
                                }
                            }
                        }
                        //添加会话免打扰
                        if (disturbList != null) {
                            for (String str : disturbList) {
                                if (TextUtils.isEmpty(str) || str.equalsIgnoreCase(QDLoginInfo.getInstance().getUserID())) {
                                    continue;
                                }
                                String id = "";
                                // Ids are parsed with the same two-or-three-part rule as the top
                                // list. Unlike there, ids already pinned by the system are not
                                // skipped, because this pass only sets the disturb flag.
                                String[] splitIds = str.split("_");
                                if (splitIds.length == 2) {
                                    id = splitIds[1];
                                } else if (splitIds.length == 3) {
                                    String id1 = splitIds[1];
                                    String id2 = splitIds[2];
                                    id = id1;
                                    if (id1.equalsIgnoreCase(QDLoginInfo.getInstance().getUserID())) {
                                        id = id2;
                                    }
                                }
                                if (TextUtils.isEmpty(id)) {
                                    continue;
                                }
                                if (existedIdList.contains(id)) {
                                    int index = existedIdList.indexOf(id);
                                    QDConversation conversation = existedConversations.get(index);
                                    conversation.setDisturb(QDConversation.DISTURB_ON);
                                    existedConversations.set(index, conversation);
                                } else {
                                    // An unknown id becomes a hidden conversation carrying only
                                    // the disturb flag and the current time.
                                    QDConversation conversation = new QDConversation();
                                    conversation.setId(id);
                                    conversation.setDisturb(QDConversation.DISTURB_ON);
                                    conversation.setIsHide(QDConversation.HIDE_ON);
                                    conversation.setTime(System.currentTimeMillis());
                                    existedConversations.add(conversation);
                                    existedIdList.add(id);
                                }
                            }
                        }
                        // search_type is read as a string and converted with
                        // QDStringUtil.strToInt. When the key is absent, the search type falls
                        // back to 0.
                        if(configJO.has("search_type")){
                            QDLoginInfo.getInstance().setSearchType(QDStringUtil.strToInt(configJO.get("search_type").getAsString()));
                        }else{
                            QDLoginInfo.getInstance().setSearchType(0);
                        }
                        // Login info is saved before the conversations are written. Conversation
                        // listeners are notified only after insertConversationList has run, so
                        // they read the merged rows.
                        QDLoginInfo.getInstance().save();
                        // Writes the full merged list in one call, including stored rows that only
                        // had their pin flags reset.
                        QDConversationHelper.insertConversationList(existedConversations);
                        QDConversationCallBackManager.getInstance().updateConversation();
                    }

                    //更新数据库列表
                    QDGroupHelper.insertGroupList(groupList);
                    QDFriendHelper.insertFriendList(friendList);
                    QDAppHelper.insertAppList(appList);
                    QDPlugHelper.insertPlugList(plugList);

                    // Success is reported only after every table write above has run.
                    QDLoginCallBackManager.getInstance().onFetchUserInfo(true, "");
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                // Network and parse failures arrive here and are reported with the exception's
                // toString text.
                QDLoginCallBackManager.getInstance().onFetchUserInfo(false, e.toString());
            }
        });
    }

    /**
     * Copies a server group bean into a database entity field by field. Intro becomes desc,
     * userLimit and userCount become limit and count, and the creator becomes the owner.
     */
    private static QDGroup createGroup(QDUserInfoModel.GroupsBean bean) {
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
     * Builds a friend row from the bean, storing intro as the note. The nickname set here feeds
     * the friendMap used to name system-pinned conversations.
     */
    private static QDFriend createFriend(QDUserInfoModel.FriendsBean bean) {
        QDFriend friend = new QDFriend();
        friend.setId(bean.getId());
        friend.setName(bean.getName());
        friend.setIcon(bean.getAvatar());
        friend.setNote(bean.getIntro());
        friend.setNameSP(bean.getNameSP());
        friend.setNameAP(bean.getNameAP());
        friend.setIsTop(bean.getIsTop());
        friend.setNickName(bean.getNickName());
        friend.setMobile(bean.getMobile());
        return friend;
    }

    /**
     * Same mapping as createFriend, but into a linkman row, again with intro as the note.
     */
    private static QDLinkman createLinkman(QDUserInfoModel.LinkmansBean bean) {
        QDLinkman linkman = new QDLinkman();
        linkman.setId(bean.getId());
        linkman.setName(bean.getName());
        linkman.setIcon(bean.getAvatar());
        linkman.setNote(bean.getIntro());
        linkman.setNameSP(bean.getNamSP());
        linkman.setNameAP(bean.getNameAP());
        linkman.setNickName(bean.getNickname());
        linkman.setMobile(bean.getMobile());
        linkman.setIsTop(bean.getIsTop());
        return linkman;
    }

    /**
     * Maps an app bean to a database row, storing intro as desc and createTime as createDate.
     */
    private static QDApp createApp(QDUserInfoModel.AppBean bean) {
        QDApp app = new QDApp();
        app.setId(bean.getId());
        app.setCode(bean.getCode());
        app.setName(bean.getName());
        app.setIcon(bean.getIcon());
        app.setDesc(bean.getIntro());
        app.setVersion(bean.getVersion());
        app.setGroup(bean.getGroup());
        app.setMobileIcon(bean.getMobileIcon());
        app.setManageUrl(bean.getManageUrl());
        app.setMobileTargetType(bean.getMobileTargetType());
        app.setMobileTargetUrl(bean.getMobileTargetUrl());
        app.setManageUrl(bean.getManageUrl());
        app.setSort(bean.getSort());
        app.setStatus(bean.getStatus());
        app.setIsInstall(bean.getIsInstall());
        app.setCreateDate(bean.getCreateTime());
        app.setGroupName(bean.getGroupName());
        app.setGroupSort(bean.getGroupSort());
        app.setIsHidden(bean.getIsHidden());
        return app;
    }

    /**
     * Maps an addon bean to a plug row. The bean's place becomes the plug type.
     */
    private static QDPlug createPlug(QDUserInfoModel.AddonsBean bean) {
        QDPlug plug = new QDPlug();
        plug.setId(bean.getId());
        plug.setName(bean.getName());
        plug.setCreateDate(bean.getCreateTime());
        plug.setDesc(bean.getIntro());
        plug.setType(bean.getPlace());
        plug.setTargetType(bean.getTargetType());
        plug.setTargetUrl(bean.getTargetUrl());
        plug.setIcon(bean.getIcon());
        return plug;
    }

    /**
     * Builds a new system-pinned conversation whose time is set to now. A non-empty friend
     * nickname replaces the server name. Used only for ids that have no stored conversation.
     */
    private static QDConversation createSystemConversation(QDUserInfoModel.ChatBean chatBean, String nickName) {
        QDConversation conversation = new QDConversation();
        conversation.setId(chatBean.getId());
        if (TextUtils.isEmpty(nickName)) {
            conversation.setName(chatBean.getName());
        } else {
            conversation.setName(nickName);
        }
        conversation.setIcon(chatBean.getAvatar());
        conversation.setSort(chatBean.getSort());
        conversation.setTopType(QDConversation.TOP_TYPE_SYSTEM);
        conversation.setIsTop(QDConversation.TOP);
        conversation.setTime(System.currentTimeMillis());
        return conversation;
    }

    /**
     * 更新自身信息
     */
    public void updateSelfInfo(Map<String, String> map, final QDResultCallBack resultCallBack) {
        // Sends the changed fields in map for the logged-in user. The reply carries the whole
        // updated profile, not only the changed fields.
        String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
        service.updateSelfInfo(userId, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity entity) {
                if (entity.getStatus() != 1) {
                    resultCallBack.onError(entity.getMsg());
                } else {
                    JsonObject jsonObject = (JsonObject) entity.getData();
                    // The reply is parsed into QDSelfInfoModel and copied onto the stored user
                    // looked up by the reply's id. Every listed field is overwritten, including
                    // fields that were not sent in map.
                    QDSelfInfoModel infoModel = QDGson.getGson().fromJson(jsonObject.toString(), QDSelfInfoModel.class);
                    //更新数据库
                    QDUser user = QDUserHelper.getUserById(infoModel.getId());
                    user.setName(infoModel.getName());
                    user.setNameSP(infoModel.getNameSP());
                    user.setNameAP(infoModel.getNameAP());
                    user.setAccount(infoModel.getAccount());
                    user.setMobile(infoModel.getMobile());
                    user.setEmail(infoModel.getEmail());
                    user.setPic(infoModel.getAvatar());
                    user.setNote(infoModel.getIntro());
                    user.setBirthday(infoModel.getBirthday());
                    // The server's title is stored as the job field, and its intro as the note.
                    user.setOphone(infoModel.getOPhone());
                    user.setJob(infoModel.getTitle());
                    user.setSex(infoModel.getSex());
                    user.setExtData1(infoModel.getExtdata1());
                    QDUserHelper.updateUser(user);
                    // Reports true only after updateUser has run.
                    resultCallBack.onSuccess(true);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                resultCallBack.onError(e.toString());
            }
        });
    }


    /**
     * 获取升级包信息
     */
    public void getUpdateVer(final QDResultCallBack resultCallBack) {
        // Sends no user id. On success it hands the callback the file_path string from the data
        // object.
        service.getUpdatePac().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity entity) {
                if (entity.getStatus() != 1) {
                    resultCallBack.onError(entity.getMsg());
                } else {
                    // The data is cast to a JsonObject, and file_path is read with getAsString.
                    JsonObject jsonObject = (JsonObject) entity.getData();
                    String filePath = jsonObject.get("file_path").getAsString();
                    resultCallBack.onSuccess(filePath);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                resultCallBack.onError(e.toString());
            }
        });
    }

    /**
     * 获取token
     */
    public static void fetchToken() {
        // Static, so it depends on service having been created by getInstance. A fixed 2 is passed
        // as the second argument alongside the user id.
        String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
        service.fetchToken(userId, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity entity) {
                if (entity.getStatus() != 1) {
                    // A failure reports an empty token and an expiry of 0L, plus the server
                    // message, through the login callback manager.
                    QDLoginCallBackManager.getInstance().onGetToken(false, "", 0L, entity.getMsg());
                } else {
                    JsonObject jsonObject = (JsonObject) entity.getData();
                    QDSelfTokenModel tokenModel = QDGson.getGson().fromJson(jsonObject.toString(), QDSelfTokenModel.class);
                    // On success, the token and expiry come from the parsed QDSelfTokenModel.
                    QDLoginCallBackManager.getInstance().onGetToken(true, tokenModel.getAccessToken(), tokenModel.getExpiresTime(), "");
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                QDLoginCallBackManager.getInstance().onGetToken(false, "", 0L, e.toString());
            }
        });
    }

    /**
     * 更新token
     */
    public static void updateToken(final String token) {
        // Sends the given token. The reply only supplies expire_time, so the success callback
        // pairs the caller's own token with that expiry.
        service.updateToken(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity entity) {
                if (entity.getStatus() != 1) {
                    QDLoginCallBackManager.getInstance().onGetToken(false, "", 0L, entity.getMsg());
                } else {
                    JsonObject jsonObject = (JsonObject) entity.getData();
                    // expire_time is read as a long from the data object.
                    long expire = jsonObject.get("expire_time").getAsLong();
                    QDLoginCallBackManager.getInstance().onGetToken(true, token, expire, "");
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                // Failures use the same empty-token and 0L shape as fetchToken, so listeners
                // handle both paths alike.
                QDLoginCallBackManager.getInstance().onGetToken(false, "", 0L, e.toString());
            }
        });
    }

    /**
     * Fire-and-forget report whose result is only logged. onHandleSuccess writes its log without
     * checking the status.
     */
    public void sendBadWordAlarm(Map<String, Object> map){
        service.sendBadWordAlarm(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity response) {
                QDLog.d("QDSelfInfoManager","发送警报成功");
            }

            @Override
            protected void onHandleError(Throwable e) {
                QDLog.d("QDSelfInfoManager","发送警报失败");
            }
        });
    }

    /**
     * 设置拉黑
     * @param userId 用户id
     */
    public void setBlock(String userId,final QDResultCallBack callBack){
        // Blocks userId on behalf of the logged-in user.
        service.setBlock(QDLoginInfo.getInstance().getUserID(),userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() != 1){
                            callBack.onError(response.getMsg());
                        }else{
                            // On success the data is a JSON array of blocked users. Each element
                            // is read for blocks_user_id, blocks_user_name and blocks_user_avatar
                            // as strings.
                            JsonArray jsonArray = (JsonArray) response.getData();
                            // Rows are collected first, then handed to
                            // QDBlackUserHelper.insertDataList in one call.
                            List<QDBlackUser> list = new ArrayList<>();
                            for(JsonElement jsonElement : jsonArray){
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                QDBlackUser user = new QDBlackUser();
                                user.setUserId(jsonObject.get("blocks_user_id").getAsString());
                                user.setUserName(jsonObject.get("blocks_user_name").getAsString());
                                user.setUserAvatar(jsonObject.get("blocks_user_avatar").getAsString());
                                list.add(user);
                            }
                            QDBlackUserHelper.insertDataList(list);
                            //设置邀请为拉黑状态
                            QDFriendInviteHelper.setInviteReply(userId,3);
                            // Listeners receive the same reply value 3 that was just written for
                            // the invite, so the notification matches the stored row.
                            QDFriendCallBackManager.getInstance().inviteStatusChange(userId,3);
                            callBack.onSuccess(true);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Unlike getUserResource and the token methods, failures here pass
                        // getMessage rather than toString.
                        callBack.onError(e.getMessage());
                    }
                });
    }

    /**
     * 移除拉黑
     * @param userId 用户id
     */
    public void removeBlock(String userId,final QDResultCallBack callBack){
        // Removes userId from the logged-in user's block list on the server. On success it deletes
        // only that user's local row.
        service.removeBlock(QDLoginInfo.getInstance().getUserID(),userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() != 1){
                            callBack.onError(response.getMsg());
                        }else{
                            QDBlackUserHelper.removeBlack(userId);
                            callBack.onSuccess(true);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    /**
     * 获取拉黑列表
     */
    public void getBlock(){
        // Loads the block list for the logged-in user into the local table without any callback. A
        // non-1 status or a failed request writes nothing.
        service.getBlock(QDLoginInfo.getInstance().getUserID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() == 1){
                            // The reply array is parsed the same way as in setBlock.
                            JsonArray jsonArray = (JsonArray) response.getData();
                            List<QDBlackUser> list = new ArrayList<>();
                            for(JsonElement jsonElement : jsonArray){
                                QDBlackUser user = new QDBlackUser();
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                user.setUserId(jsonObject.get("blocks_user_id").getAsString());
                                user.setUserName(jsonObject.get("blocks_user_name").getAsString());
                                user.setUserAvatar(jsonObject.get("blocks_user_avatar").getAsString());
                                list.add(user);
                            }
                            QDBlackUserHelper.insertDataList(list);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {

                    }
                });
    }

    /**
     * 设置会话置顶
     */
    public void setConversationTop(String targetId,final QDResultCallBack callBack){
        // Pins targetId on the server only. No local conversation row is changed here, so the
        // caller gets back only true or the error text.
        service.setConversationTop(QDLoginInfo.getInstance().getUserID(),targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() == 1){
                            callBack.onSuccess(true);
                        }else{
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    /**
     * 设置会话取消置顶
     */
    public void removeConversationTop(String targetId,final QDResultCallBack callBack){
        // Server-side counterpart of setConversationTop, which also leaves local data untouched.
        service.removeConversationTop(QDLoginInfo.getInstance().getUserID(),targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() == 1){
                            callBack.onSuccess(true);
                        }else{
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    /**
     * 设置会话免打扰
     */
    public void setConversationDisturb(String targetId,final QDResultCallBack callBack){
        // Turns on do-not-disturb for targetId on the server only. Local conversation rows are not
        // updated here.
        service.setConversationDisturb(QDLoginInfo.getInstance().getUserID(),targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() == 1){
                            callBack.onSuccess(true);
                        }else{
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    /**
     * 取消会话免打扰
     */
    public void removeConversationDisturb(String targetId,final QDResultCallBack callBack){
        // Removes do-not-disturb on the server only, reporting true or the error text.
        service.removeConversationDisturb(QDLoginInfo.getInstance().getUserID(),targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() == 1){
                            callBack.onSuccess(true);
                        }else{
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    /**
     * 获取收藏的消息
     */
    public void getCollectList(String targetId,QDResultCallBack callBack){
        // Convenience overload that fills in the logged-in user's id.
        String userId = QDLoginInfo.getInstance().getUserID();
        getCollectList(userId,targetId,callBack);
    }

    /**
     * 获取收藏的消息
     */
    public void getCollectList(String userId,String targetId,final QDResultCallBack callBack){
        // The third argument is a fixed -1. On success, each list entry is copied into a
        // QDCollectMessage and the whole list is handed to onSuccess. An empty server list
        // produces an empty list.
        service.getCollectList(userId,targetId,-1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() == 1){
                            List<QDCollectMessage> messageList = new ArrayList<>();
                            JsonObject jsonObject = (JsonObject) response.getData();
                            // The data object is re-parsed into QDResponseCGC, whose list drives
                            // the copy loop.
                            QDResponseCGC collectResponse = QDGson.getGson().fromJson(jsonObject.toString(),QDResponseCGC.class);
                            for(QDResponseCGC.ListBean listBean : collectResponse.getList()){
                                QDCollectMessage collectMessage = new QDCollectMessage();
                                collectMessage.setSource(listBean.getSource());
                                collectMessage.setGid(listBean.getGid());
                                collectMessage.setSenderName(listBean.getSenderName());
                                collectMessage.setSenderId(listBean.getSenderId());
                                collectMessage.setCreateDate(listBean.getCreateDate());
                                collectMessage.setMsgId(listBean.getMsgId());
                                collectMessage.setContentType(listBean.getContentType());
                                // Content is passed through QDUtil.decodeString before storing.
                                // The other fields are copied as received.
                                collectMessage.setContent(QDUtil.decodeString(listBean.getContent()));
                                collectMessage.setMsgType(listBean.getMsgType());
                                messageList.add(collectMessage);
                            }
                            callBack.onSuccess(messageList);
                        }else{
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    /**
     * 发送聊天信息
     * @param map 请求内容
     * @param callBack 回调
     */
    public void sendMessage(Map<String,String> map,final QDResultCallBack callBack){
        // Passes map through unchanged, so the caller builds the whole request body. Success is
        // reported only as true.
        service.sendMessage(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() == 1){
                            callBack.onSuccess(true);
                        }else{
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    /**
     * 获取投诉列表
     * @param type 投诉类型
     * @param callBack 回调
     */
    public void getComplaintTypeList(int type, final QDResultCallBack callBack){
        // On success the callback receives the raw JsonArray stored under list in the data object,
        // not parsed models.
        service.getComplaintTypeList(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() == 1){
                            JsonObject jsonObject = (JsonObject) response.getData();
                            callBack.onSuccess(jsonObject.get("list").getAsJsonArray());
                        }else{
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    /**
     * 投诉
     * @param map 请求map
     * @param callBack 回调
     */
    public void postComplaint(Map<String,Object> map, final QDResultCallBack callBack){
        // Posts the complaint map as given and reports true or the error text.
        service.postComplaint(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity response) {
                        if(response.getStatus() == 1){
                            callBack.onSuccess(true);
                        }else{
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

}
