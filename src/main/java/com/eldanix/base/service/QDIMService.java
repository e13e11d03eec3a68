/*
 * Runs the IM session behind a local binder: onCreate takes the QDIMClient singleton and registers
 * a network receiver, and onDestroy drops both. Public calls forward either to a manager the
 * client owns (messages, status, org) or to a manager singleton that resetHttp clears. Messages
 * are built by newMessage, then toUser or toGroup, with btf supplying BTF content. The send
 * methods store the message, create the conversation row, then hand it to QDMsgManager. A
 * successful login starts the group fetch and the web-token fetch, while logout and force-out
 * close the socket and reset those singletons. Building a message reads the login info, so it must
 * follow login.
 */
package com.eldanix.base.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequestGSR;
import com.eldanix.base.command.request.QDRequestSMR;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.command.response.QDResponseGMSG;
import com.eldanix.base.command.response.QDResponseGOI;
import com.eldanix.base.command.response.QDResponseGOM;
import com.eldanix.base.command.response.QDResponseGRM;
import com.eldanix.base.command.response.QDResponseGSR;
import com.eldanix.base.command.response.QDResponseGUI;
import com.eldanix.base.command.response.QDResponseGetApp;
import com.eldanix.base.command.response.QDResponseLGN;
import com.eldanix.base.command.response.QDResponseMSG;
import com.eldanix.base.command.response.QDResponseNTE_AV_MEETING;
import com.eldanix.base.command.response.QDResponseNTE_AV_SREQ;
import com.eldanix.base.command.response.QDResponseNTE_AV_SRET;
import com.eldanix.base.command.response.QDResponseNTE_GAO;
import com.eldanix.base.command.response.QDResponseNTE_GOUI;
import com.eldanix.base.command.response.QDResponseNTE_OPM;
import com.eldanix.base.command.response.QDResponsePWD;
import com.eldanix.base.command.response.QDResponseRCM;
import com.eldanix.base.command.response.QDResponseSMR;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.manager.QDAccManager;
import com.eldanix.base.manager.QDCloudManager;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.manager.QDGroupManager;
import com.eldanix.base.manager.QDMeetingManager;
import com.eldanix.base.manager.QDMsgManager;
import com.eldanix.base.manager.QDOrderManager;
import com.eldanix.base.manager.QDSelfInfoManager;
import com.eldanix.base.manager.QDSignManager;
import com.eldanix.base.manager.listener.QDLoginCallBackManager;
import com.eldanix.base.manager.listener.QDLoginOutCallBackManager;
import com.eldanix.base.model.QDAVCmd;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDLoginParams;
import com.eldanix.base.model.QDRevokeMsg;
import com.eldanix.base.receiver.QDNetworkChangeReceiver;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDStringUtil;
import com.eldanix.base.util.QDUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM service QDClient binds to. It owns the socket client (QDIMClient), is the listener of
 * its managers, and carries out each QDClient call on the manager that does it.
 */
public class QDIMService extends Service implements com.eldanix.base.interfaces.QIServiceListener {
    /**
     * Message types of the messages built here.
     */
    private static final String CONTENT_TYPE_BTF = "text/btf";

    /**
     * One binder for the service's whole life; every bind returns it, and getService hands back
     * this instance directly, so binding callers must run in the same process.
     */
    private final MyBind bind = new MyBind();
    /**
     * Set in onCreate, and every forward below goes through it, so no method here may run before
     * onCreate.
     */
    private QDIMClient client;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private QDNetworkChangeReceiver networkChangeReceiver;

    public class MyBind extends Binder {
        public QDIMService getService() {
            return QDIMService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The client is a process-wide singleton, so a service that the system creates again
        // reuses it and runs init again with the new instance.
        client = QDIMClient.getInstance();
        client.init(getApplicationContext(), this);
        // 网络变化和亮屏时重连
        networkChangeReceiver = new QDNetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older releases take the two-argument
        // call. System broadcasts such as connectivity and screen-on still reach a receiver that
        // isn't exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(networkChangeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkChangeReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is removed first, so no broadcast arriving during teardown reaches a client
        // that is logging out. Unlike loginOut, this neither resets the HTTP managers nor notifies
        // logout listeners.
        unregisterReceiver(networkChangeReceiver);
        client.logout();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return bind;
    }

    /**
     * Looked up from the client on every call rather than cached, so it always follows whatever
     * manager the client holds at that moment.
     */
    private QDMsgManager msgManager() {
        return client.getMsgManager();
    }

    // ---------------------------------------------------------------- login

    public void loginLC(QDLoginParams para) {
        // The params go to the client unchanged, unlike the overload below, which copies the
        // server address and port from the last login.
        client.login(para);
    }

    /**
     * Login with the server of the previous login params.
     */
    public void loginLC(String username, String password, String webToken, int loginMode, String ipAddress,
                        String versionName, boolean isInitialDb, String nickName) {
        // Only the server IP and port carry over from the last login. When there was no earlier
        // login, both stay unset in the new params.
        QDLoginParams last = client.getLoginParams();
        QDLoginParams para = new QDLoginParams();
        if (last != null) {
            para.setServerIP(last.getServerIP());
            para.setServerPort(last.getServerPort());
        }
        para.setLogin(username);
        // An empty or null password falls back to webToken, so the same field carries either a
        // password or a token. The 2 is passed on as given.
        para.setPassword(TextUtils.isEmpty(password) ? webToken : password, 2);
        para.setLoginFlag(loginMode);
        para.setDeviceIP(ipAddress);
        para.setClientVer(versionName);
        client.login(para);
    }

    public void loginToPC(String dvStr, String ipStr, QDResultCallBack callBack) {
        // Always answers through onError and never contacts a server, so callBack must not be
        // null.
        callBack.onError("不支持");
    }

    public void doReconnect() {
        client.doReconnect();
    }

    public boolean isOnline() {
        return client.isOnline();
    }

    public QDLoginInfo getLoginInfo() {
        return client.getLoginInfo();
    }

    public void loginOut() {
        // The socket closes first, then the managers are reset, and listeners are told last, once
        // both the socket and HTTP state are gone.
        client.logout();
        resetHttp();
        QDLoginOutCallBackManager.getInstance().loginOut();
    }

    /**
     * The web API server comes with each login: the HTTP client and the services built on it are
     * dropped at logout, and built again for the next login.
     */
    private void resetHttp() {
        // Every manager resets before QDHttpUtil, so no manager is left holding services built on
        // an HTTP client that has already been dropped.
        QDGroupManager.getInstance().reset();
        QDFriendManager.getInstance().reset();
        QDSelfInfoManager.getInstance().reset();
        QDCloudManager.getInstance().reset();
        QDSignManager.getInstance().reset();
        QDOrderManager.getInstance().reset();
        QDFileManager.getInstance().reset();
        QDMeetingManager.getInstance().reset();
        QDAccManager.getInstance().reset();
        QDHttpUtil.getInstance().reset();
    }

    public void getWebToken() {
        // Calls the static fetchToken; nothing is returned here, so the token arrives wherever
        // QDSelfInfoManager delivers it.
        QDSelfInfoManager.fetchToken();
    }

    public void updateToken(String token) {
        QDSelfInfoManager.updateToken(token);
    }

    public void modifyPwd(String oldPwd, String pwd, QDResultCallBack callBack) {
        // Goes through the socket client's org manager, not through QDSelfInfoManager, which
        // handles the other profile changes.
        client.getOrgManager().modifyPwd(oldPwd, pwd, callBack);
    }

    // ---------------------------------------------------------------- contacts and organisation

    public void fetchAllGroup() {
        QDGroupManager.getInstance().fetchGroups();
    }

    public void fetchAllFriend() {
        QDFriendManager.getInstance().fetchFriends();
    }

    public void fetchDept() {
        client.getOrgManager().getEntireOrg();
    }

    public void fetchUserInfo(String friendId) {
        // Always asks for every piece of the user's information, through QDUser.TAG_ALL_INFOS.
        client.getOrgManager().fetchUserInfos(friendId, QDUser.TAG_ALL_INFOS);
    }

    public void getUserResource() {
        QDSelfInfoManager.getInstance().getUserResource();
    }

    public void updateSelfInfo(Map<String, String> params, QDResultCallBack callBack) {
        QDSelfInfoManager.getInstance().updateSelfInfo(params, callBack);
    }

    public void sendBadWordAlarm(Map<String, Object> params) {
        QDSelfInfoManager.getInstance().sendBadWordAlarm(params);
    }

    public void subscribeStatus(String id) {
        client.getStatusManager().subscribeStatus(id);
    }

    public void subscribeStatus(List<String> idList) {
        client.getStatusManager().subscribeStatus(idList);
    }

    public void subscribeSecret(String id) {
        client.getStatusManager().subscribeSecret(id);
    }

    public int getUserStatus(String id) {
        return client.getStatusManager().getUserStatus(id);
    }

    public int getUserSecret(String id) {
        return client.getStatusManager().getUserSecret(id);
    }

    public void openOrCloseSecret(String userId, String userName, int secretStatus) {
        client.getStatusManager().openOrCloseSecret(userId, userName, secretStatus);
    }

    public void inviteFriend(String myId, String id, String tone, QDResultCallBack callBack) {
        // The name sent with the invite comes from the local user table. An id that isn't stored
        // locally gives an empty name rather than a failure.
        QDUser user = com.eldanix.base.databases.QDUserHelper.getUserById(id);
        String name = user == null ? "" : user.getName();
        QDFriendManager.getInstance().inviteFriend(id, name, tone, callBack);
    }

    public void deleteFriend(String friendId, QDResultCallBack callBack) {
        QDFriendManager.getInstance().deleteFriend(friendId, callBack);
    }

    public void replyInvite(QDUser user, int addFlag, QDResultCallBack callBack) {
        QDFriendManager.getInstance().replyFriendInvite(user, addFlag, callBack);
    }

    public void addLinkman(String myId, String id, QDResultCallBack callBack) {
        QDFriendManager.getInstance().addLinkmen(id, callBack);
    }

    public void deleteLinkman(String id, QDResultCallBack callBack) {
        QDFriendManager.getInstance().deleteLinkman(id, callBack);
    }

    // ---------------------------------------------------------------- groups

    public void createGroup(String name, String userIds, String avatar, QDResultCallBack callBack) {
        // Every caller (the create-group presenters) passes the uploaded avatar third; the owner
        // is the logged-in user, as QDGroupManager sends it.
        QDGroupManager.getInstance().createGroup(name, userIds, avatar, callBack);
    }

    /**
     * The map form hands its parameters to QDGroupManager as given; no keys are checked here.
     */
    public void createGroup(Map<String, Object> params, QDResultCallBack callBack) {
        QDGroupManager.getInstance().createGroup(params, callBack);
    }

    public void deleteGroup(String groupId, QDResultCallBack callBack) {
        QDGroupManager.getInstance().deleteGroup(groupId, callBack);
    }

    public void exitGroup(String groupId, QDResultCallBack callBack) {
        QDGroupManager.getInstance().exitGroup(groupId, callBack);
    }

    public void getGroupInfo(String gId, QDResultCallBack callBack) {
        QDGroupManager.getInstance().getGroupInfo(gId, callBack);
    }

    public void addGroupMember(String gId, List<QDGroupMember> members, QDResultCallBack callBack) {
        QDGroupManager.getInstance().addMember(gId, members, callBack);
    }

    public void removeGroupMember(String gId, String mId, QDResultCallBack callBack) {
        QDGroupManager.getInstance().delMember(gId, mId, callBack);
    }

    public void updateGroupInfo(String gId, Map<String, String> params, QDResultCallBack callBack) {
        QDGroupManager.getInstance().updateGroupInfo(gId, params, callBack);
    }

    public void updateNickName(String gId, String nick, QDResultCallBack callBack) {
        QDGroupManager.getInstance().updateNickName(gId, nick, callBack);
    }

    public void setManager(String gId, String userId, int type, QDResultCallBack callBack) {
        QDGroupManager.getInstance().setManager(gId, userId, type, callBack);
    }

    public void changeOwner(String gId, String userId, QDResultCallBack callBack) {
        QDGroupManager.getInstance().changeOwner(gId, userId, callBack);
    }

    public void setNotifyType(String gId, int type, QDResultCallBack callBack) {
        QDGroupManager.getInstance().setGroupNotifyType(gId, type, callBack);
    }

    public void issueNotice(String gId, String notice, QDResultCallBack callBack) {
        QDGroupManager.getInstance().issueNotice(gId, notice, callBack);
    }

    /**
     * First page of the group's root folder, newest first.
     */
    public void getGroupFile(String gId, QDResultCallBack callBack) {
        // Only the first page is ever fetched; a caller that needs further pages must call
        // getGroupFiles on QDGroupManager itself.
        QDGroupManager.getInstance().getGroupFiles(gId, "", 1, 0, 0, callBack);
    }

    public void deleteGroupFile(String gId, String fileId, QDResultCallBack callBack) {
        QDGroupManager.getInstance().deleteGroupFile(gId, fileId, callBack);
    }

    public void uploadGroupFile(File file, String gId, QDFileCallBack callBack) {
        QDFileManager.getInstance().uploadGroupFile(file, gId, callBack);
    }

    public void getGroupNotices(String gId, QDResultCallBack callBack) {
        QDGroupManager.getInstance().getGroupNotices(gId, callBack);
    }

    public void deleteGroupNotice(String gId, String nId, QDResultCallBack callBack) {
        QDGroupManager.getInstance().deleteGroupNotice(gId, nId, callBack);
    }

    // ---------------------------------------------------------------- files

    public void uploadFile(String chatType, File file, String id, QDFileCallBack callBack) {
        // The arguments are reordered for the manager: id first, then the file, then chatType.
        QDFileManager.getInstance().uploadFile(id, file, chatType, callBack);
    }

    public void uploadFile(File file, String url, QDFileCallBack callBack) {
        QDFileManager.getInstance().uploadFile(file, url, callBack);
    }

    // ---------------------------------------------------------------- messages: building

    /**
     * A message from the logged-in user, dated now, waiting to be sent.
     */
    private QDMessage newMessage(String msgType, String subject, String content) {
        QDMessage msg = new QDMessage();
        // Each message gets a fresh GUID, which is how copyMessage gives a forward its own id
        // while it keeps the source id in sourceMsgId.
        msg.setMsgId(QDUtil.newGuid());
        // Each of these three lines dereferences getLoginInfo() with no null check, so login info
        // must be present before any message is built.
        msg.setSenderId(getLoginInfo().getUserID());
        msg.setSenderName(getLoginInfo().getUserName());
        msg.setAvatar(getLoginInfo().getUserPic());
        msg.setMsgType(msgType);
        // Every message starts as text/btf, and builders whose content is JSON switch it
        // afterwards.
        msg.setContentType(CONTENT_TYPE_BTF);
        msg.setSubject(subject);
        msg.setContent(content);
        // message times are in microseconds, as the server gives them
        msg.setCreateDate(System.currentTimeMillis() * 1000);
        // Direction 0 marks a message from this user. The location builders set 1 when the sender
        // is someone else.
        msg.setDirection(0);
        // offline, QDMsgManager fails the send at once, before the sender's callback holds the message
        msg.setStatus(isOnline() && QDUtil.isNetworkAvailable(getApplicationContext()) ? 0 : 2);
        // Own messages start as read and with file status 1, and fileMessage lowers the file
        // status to 0 for files still waiting to upload.
        msg.setIsRead(1);
        msg.setFileStatus(1);
        return msg;
    }

    private QDMessage toUser(QDMessage msg, QDUser friend) {
        // ctype 0 marks a one-to-one message and toGroup sets 1. Both helpers change and return
        // the same object, so they chain after newMessage.
        msg.setCtype(0);
        msg.setReceiverId(friend.getId());
        msg.setReceiverName(friend.getName());
        return msg;
    }

    private QDMessage toGroup(QDMessage msg, String groupId) {
        // Only groupId is set, and the receiver fields keep whatever they held before.
        msg.setCtype(1);
        msg.setGroupId(groupId);
        return msg;
    }

    private static String btf(com.eldanix.base.btf.IMBTFItem item) {
        // A new manager for each call, so each result holds exactly the one item passed in.
        IMBTFManager manager = new IMBTFManager();
        manager.addItem(item);
        return manager.toBTFXml();
    }

    private static String textBtf(String text) {
        // The text is XML-escaped because it lands inside the BTF XML; callers such as
        // createTextMessage still put the raw text in the subject.
        return btf(new IMBTFText(QDStringUtil.EncodeXmlString(text)));
    }

    public QDMessage createTextMessage(String text) {
        return newMessage("text", text, textBtf(text));
    }

    public QDMessage createPersonTextMessage(QDUser friend, String text, boolean ifAlmightyMsg) {
        // Builds the message but neither stores nor sends it; nothing here writes it to the
        // database.
        return toUser(createTextMessage(text), friend);
    }

    public QDMessage createGroupTextMessage(QDGroup group, String text) {
        return toGroup(createTextMessage(text), group.getId());
    }

    public QDMessage createNotifyMessage(QDUser friend, String json) {
        QDMessage msg = toUser(newMessage("notify", "", json), friend);
        // The content is raw JSON with an empty subject, so the content type changes from BTF to
        // Text/Json.
        msg.setContentType("Text/Json");
        return msg;
    }

    public QDMessage createAtMessage(QDGroup group, String text, String ids, String names, QDResultCallBack callBack) {
        IMBTFManager manager = new IMBTFManager();
        // ids and names are parallel ;-separated lists, and a missing name becomes empty: ids
        // "a;b" with names "A" give AT items "a;A" and "b;", then the text item. split drops
        // trailing empty parts, so "a;b;" still gives two items.
        String[] idArray = ids.split(";");
        String[] nameArray = names.split(";");
        for (int i = 0; i < idArray.length; i++) {
            String name = i < nameArray.length ? nameArray[i] : "";
            manager.addItem(new IMBTFAT(QDStringUtil.EncodeXmlString(idArray[i] + ";" + name)));
        }
        manager.addItem(new IMBTFText(QDStringUtil.EncodeXmlString(text)));
        QDMessage msg = toGroup(newMessage("text", text, manager.toBTFXml()), group.getId());
        // atData keeps the raw ids string, not the split parts.
        msg.setAtData(ids);
        // Unlike the other builders, this one stores and sends at once, so the message it returns
        // is already being sent.
        QDMessageHelper.insertMessage(msg);
        msgManager().sendGroupMsg(msg, callBack);
        return msg;
    }

    public QDMessage createCardMessage(QDUser friend, QDUser card, boolean ifAlmightyMsg) {
        JsonObject json = new JsonObject();
        // The card is a JSON object of the card user's id, name and picture; the avatar key is
        // filled from getPic.
        json.addProperty("id", card.getId());
        json.addProperty("name", card.getName());
        json.addProperty("avatar", card.getPic());
        QDMessage msg = toUser(newMessage("card", "[名片]", json.toString()), friend);
        msg.setContentType("Text/Json");
        return msg;
    }

    public QDMessage createGCardMessage(QDUser friend, QDGroup card) {
        JsonObject json = new JsonObject();
        json.addProperty("id", card.getId());
        json.addProperty("name", card.getName());
        json.addProperty("avatar", card.getIcon());
        // The extra type "group" is the only field that sets this card apart from a person card of
        // the same message type.
        json.addProperty("type", "group");
        QDMessage msg = toUser(newMessage("card", "[群名片]", json.toString()), friend);
        msg.setContentType("Text/Json");
        return msg;
    }

    /**
     * A file message waiting for its upload; subject is the text shown in the conversation list.
     */
    private QDMessage fileMessage(File file, String subject, String msgType) {
        String name = file.getName();
        // The file name fills both name slots of the file item, and the empty strings are passed
        // on as given. file.length() is read now, so a file that changes before upload keeps its
        // old size in the message.
        QDMessage msg = newMessage(msgType, subject, btf(new IMBTFFile(name, file.length(), msgType, "", "", "", "", name, "")));
        msg.setFilePath(file.getAbsolutePath());
        // File status 0 replaces newMessage's 1, marking the file as not yet uploaded.
        msg.setFileStatus(0);
        msg.setKeyword(name);
        return msg;
    }

    /**
     * subject is the text shown ("[图片]", the file name...), msgType the message type ("file", "image"...).
     */
    public QDMessage createFileMessage(File file, QDUser friend, String subject, String msgType, boolean isEncrypted) {
        return toUser(fileMessage(file, subject, msgType), friend);
    }

    public QDMessage createTempFileMessage(File file, String subject, String msgType) {
        // No receiver or ctype is set, so the caller must address the message through one of the
        // send methods, which call toUser or toGroup.
        return fileMessage(file, subject, msgType);
    }

    public QDMessage createGFileMessage(File file, String groupId, String subject, String msgType) {
        return toGroup(fileMessage(file, subject, msgType), groupId);
    }

    public QDMessage createMergeMessage(List<QDMessage> list, boolean ifAlmightyMsg) {
        JsonArray array = new JsonArray();
        for (QDMessage item : list) {
            JsonObject json = new JsonObject();
            // Each forwarded message keeps only its sender, avatar, date, type, subject and
            // content; ids, attachments and file paths are left out.
            json.addProperty("senderid", item.getSenderId());
            json.addProperty("sendername", item.getSenderName());
            json.addProperty("avatar", item.getAvatar());
            json.addProperty("senddate", item.getCreateDate());
            json.addProperty("msgtype", item.getMsgType());
            json.addProperty("subject", item.getSubject());
            json.addProperty("content", item.getContent());
            array.add(json);
        }
        // The content is only a text placeholder, and the records travel in extData; the message
        // isn't addressed here.
        QDMessage msg = newMessage("mergeforward", "[聊天记录]", textBtf("[聊天记录]"));
        // 聊天记录以Base64存放，查看时由QDUtil.decodeString还原
        msg.setExtData(Base64.encodeToString(array.toString().getBytes(QDBaseCommand.UTF8), Base64.NO_WRAP));
        return msg;
    }

    public QDMessage createMessageFromCollectMsg(QDCollectMessage collectMsg, String expand, String personId) {
        // the subject (the conversation row's text) is the collection's keyword, as collected
        QDMessage msg = newMessage(collectMsg.getMsgType(), collectMsg.getKeyword(), collectMsg.getContent());
        msg.setKeyword(collectMsg.getKeyword());
        msg.setContentType(collectMsg.getContentType());
        msg.setExtData(expand);
        // Only receiverId is set; receiverName and ctype are not set here.
        msg.setReceiverId(personId);
        return msg;
    }

    public QDMessage createAVMessage(String remarks, String duration, String state, boolean isVideo, boolean ifAlmightyMsg) {
        // The content is JSON of remarks, duration and state as given. No receiver is set, so the
        // message can't be routed until it is addressed.
        JsonObject json = new JsonObject();
        json.addProperty("remarks", remarks);
        json.addProperty("duration", duration);
        json.addProperty("state", state);
        QDMessage msg = newMessage(isVideo ? "video" : "audio", isVideo ? "[视频通话]" : "[语音通话]", json.toString());
        msg.setContentType("Text/Json");
        return msg;
    }

    public QDMessage saveAVMessage(QDUser friend, boolean isVideo, boolean ifAlmightyMsg, String json) {
        QDMessage msg = toUser(newMessage(isVideo ? "video" : "audio", isVideo ? "[视频通话]" : "[语音通话]", json), friend);
        msg.setContentType("Text/Json");
        // Status 1 replaces newMessage's 0 or 2. This record is stored and given a conversation
        // row, but it is never sent.
        msg.setStatus(1);
        QDMessageHelper.insertMessage(msg);
        QDUtil.createPersonConversation(friend, msg, 0);
        return msg;
    }

    public QDMessage createRealTimeLocationMessage(QDUser friend, int locType) {
        QDMessage msg = toUser(newMessage("real_time_location", "[位置共享]", ""), friend);
        msg.setMsgFlag(locType);
        // locType 1: the friend's share, told to this user; 0: this user's own
        if (locType == 1) {
            msg.setDirection(1);
            msg.setSenderId(friend.getId());
            msg.setSenderName(friend.getName());
        }
        // a notice of the share, not sent itself: kept, as the share's end marks it (updateMessageFlag)
        msg.setStatus(1);
        // Stored at once, unlike most builders, and not sent. No conversation row is made here.
        QDMessageHelper.insertMessage(msg);
        return msg;
    }

    public QDMessage createRealTimeLocationEndMessage(String friendId, String friendName) {
        // The subject carries the display text and the content is empty. No ctype is set, and the
        // message is neither stored nor sent here.
        QDMessage msg = newMessage("notify", "位置共享已经结束", "");
        msg.setReceiverId(friendId);
        msg.setReceiverName(friendName);
        return msg;
    }

    public QDMessage createGroupRealTimeLocationMessage(String groupId, QDUser customUser, int locType) {
        QDMessage msg = toGroup(newMessage("real_time_location", "[位置共享]", ""), groupId);
        msg.setMsgFlag(locType);
        if (customUser != null) {
            // With a customUser, that user becomes the sender, and direction is 1 only when
            // locType is 1. Without one, the message stays from this user even when locType is 1,
            // unlike the personal form.
            msg.setDirection(locType == 1 ? 1 : 0);
            msg.setSenderId(customUser.getId());
            msg.setSenderName(customUser.getName());
        }
        msg.setStatus(1);
        QDMessageHelper.insertMessage(msg);
        return msg;
    }

    public QDMessage createGroupRealTimeLocationEndMessage(String groupId) {
        // Addressed to the group but neither stored nor sent here.
        return toGroup(newMessage("notify", "位置共享已经结束", ""), groupId);
    }

    // ---------------------------------------------------------------- messages: sending

    public QDMessage sendPersonMessage(QDUser friend, String json, boolean ifAlmightyMsg, QDResultCallBack callBack) {
        // json fills both subject and content unchanged, under the BTF content type, so unlike
        // textBtf it is neither XML-escaped nor wrapped.
        QDMessage msg = toUser(newMessage("text", json, json), friend);
        // Stored before the send starts, so the local record exists whatever the send's outcome.
        QDMessageHelper.insertMessage(msg);
        QDUtil.createPersonConversation(friend, msg, 0);
        msgManager().sendMessage(msg, callBack);
        return msg;
    }

    /**
     * Sends a message built beforehand (and already stored by its builder where it stores).
     */
    public void sendPersonMessage(QDUser friend, QDMessage msg, QDResultCallBack callBack) {
        // toUser runs again even on a message already addressed, so the friend given here always
        // wins.
        toUser(msg, friend);
        QDUtil.createPersonConversation(friend, msg, 0);
        msgManager().sendMessage(msg, callBack);
    }

    public void resendPersonMessage(QDMessage msg, QDResultCallBack callBack) {
        // Status goes back to 0 and the stored row is updated before the resend, which keeps the
        // same msgId.
        msg.setStatus(0);
        QDMessageHelper.updateMessage(msg);
        msgManager().sendMessage(msg, callBack);
    }

    public QDMessage sendGroupTextMessage(QDGroup group, String text, QDResultCallBack callBack) {
        // Built through createGroupTextMessage, so the text is escaped in the BTF but raw in the
        // subject.
        QDMessage msg = createGroupTextMessage(group, text);
        QDMessageHelper.insertMessage(msg);
        QDUtil.createGroupConversation(group, msg);
        msgManager().sendGroupMsg(msg, callBack);
        return msg;
    }

    public void sendGroupMessage(QDGroup group, QDMessage msg, QDResultCallBack callBack) {
        // This method doesn't insert the message; it only readdresses it to the group and adds the
        // conversation row.
        toGroup(msg, group.getId());
        QDUtil.createGroupConversation(group, msg);
        msgManager().sendGroupMsg(msg, callBack);
    }

    public void resendGroupMessage(QDMessage msg, QDResultCallBack callBack) {
        msg.setStatus(0);
        QDMessageHelper.updateMessage(msg);
        msgManager().sendGroupMsg(msg, callBack);
    }

    /**
     * A copy of the message under a new id, sent to the friend.
     */
    private QDMessage copyMessage(QDMessage source) {
        // Id, sender, date and status come fresh from newMessage, and only the content-related
        // fields are copied.
        QDMessage msg = newMessage(source.getMsgType(), source.getSubject(), source.getContent());
        msg.setContentType(source.getContentType());
        msg.setExtData(source.getExtData());
        msg.setAttachment(source.getAttachment());
        msg.setKeyword(source.getKeyword());
        // The copy points at the source's local file path rather than a copy of the file.
        msg.setFilePath(source.getFilePath());
        // Receiver and group aren't copied, so forwardMessage and forwardGMessage address the copy
        // themselves.
        msg.setSourceMsgId(source.getMsgId());
        return msg;
    }

    public QDMessage forwardMessage(QDUser friend, QDMessage source, QDResultCallBack callBack) {
        QDMessage msg = toUser(copyMessage(source), friend);
        QDMessageHelper.insertMessage(msg);
        QDUtil.createPersonConversation(friend, msg, 0);
        msgManager().sendMessage(msg, callBack);
        return msg;
    }

    public QDMessage forwardGMessage(QDGroup group, QDMessage source, QDResultCallBack callBack) {
        QDMessage msg = toGroup(copyMessage(source), group.getId());
        QDMessageHelper.insertMessage(msg);
        QDUtil.createGroupConversation(group, msg);
        msgManager().sendGroupMsg(msg, callBack);
        return msg;
    }

    public QDMessage sendLocationMessage(QDUser friend, String json, boolean ifAlmightyMsg, QDResultCallBack callBack) {
        // The location JSON is XML-escaped and wrapped as a single BTF location item, under a
        // fixed subject.
        QDMessage msg = toUser(newMessage("location", "[位置]", btf(new IMBTFLoc(QDStringUtil.EncodeXmlString(json)))), friend);
        QDMessageHelper.insertMessage(msg);
        QDUtil.createPersonConversation(friend, msg, 0);
        msgManager().sendMessage(msg, callBack);
        return msg;
    }

    public QDMessage sendGLocationMessage(QDGroup group, String json, QDResultCallBack callBack) {
        QDMessage msg = toGroup(newMessage("location", "[位置]", btf(new IMBTFLoc(QDStringUtil.EncodeXmlString(json)))), group.getId());
        QDMessageHelper.insertMessage(msg);
        QDUtil.createGroupConversation(group, msg);
        msgManager().sendGroupMsg(msg, callBack);
        return msg;
    }

    public void revokeMessage(QDRevokeMsg msg) {
        msgManager().revokeMessage(msg);
    }

    public void revokeGMessage(QDRevokeMsg msg) {
        msgManager().revokeGMessage(msg);
    }

    public void signForMessage(QDRevokeMsg msg) {
        msgManager().signForMessage(msg);
    }

    public void setMsgRead(String friendId, QDMessage msg) {
        msgManager().setMsgRead(friendId, msg);
    }

    public void setGMsgRead(String groupId) {
        msgManager().setGMsgRead(groupId);
    }

    public void getMsgReadStatus(QDMessage msg, QDResultCallBack callBack) {
        msgManager().getMsgReadStatus(msg, callBack);
    }

    public void sendMuserMsg(String content) {
        msgManager().sendMuserMsg(content);
    }

    public void dropGroupMessage(QDMessage msg, QDResultCallBack callBack) {
        msgManager().dropGroupMessage(msg, callBack);
    }

    public void deleteConversation(String userId) {
        // The local conversation row goes first, then the message manager is told, both with the
        // same id.
        QDConversationHelper.deleteConversationById(userId);
        msgManager().deleteConversation(userId);
    }

    public void fetchOfflineMsg() {
        // Asks for personal offline messages, then for group ones.
        msgManager().fetchOfflineMsg();
        msgManager().fetchGOfflineMsg();
    }

    public void collectMsg(QDCollectMessage msg, QDResultCallBack callBack) {
        msgManager().collectMsg(msg, callBack);
    }

    public void fetchCollectMsg(QDResultCallBack callBack) {
        msgManager().fetchCollectMsg(callBack);
    }

    public void deleteCollectMsg(String msgId) {
        msgManager().deleteCollectMsg(msgId);
    }

    // ---------------------------------------------------------------- location

    /**
     * The sharing screen passes its address, the chat id and the chat name, in this order.
     */
    public void sendPersonalLocation(double lat, double lon, String address, String chatId, String chatName, boolean isSend) {
        msgManager().sendPersonalLocation(lat, lon, address, chatId, chatName, isSend);
    }

    public void getPersonalLocation(String userId, String userName) {
        msgManager().getPersonalLocation(userId, userName);
    }

    public void endPersonalLocation(String userId, String userName) {
        msgManager().endPersonalLocation(userId, userName);
    }

    /**
     * The sharing screen passes its address, then the group id.
     */
    public void sendGroupLocation(double lat, double lon, String address, String groupId, boolean isSend) {
        msgManager().sendGroupLocation(lat, lon, address, groupId, isSend);
    }

    public void getGroupLocation(String id) {
        msgManager().getGroupLocation(id);
    }

    public void endGroupLocation(String id) {
        msgManager().endGroupLocation(id);
    }

    // ---------------------------------------------------------------- audio and video

    public QDAVCmd doAVCall(QDUser friend, boolean isVideo, String sessionId, String fromId) {
        QDAVCmd cmd = new QDAVCmd();
        cmd.setCmdName(isVideo ? QDAVCmd.CMD_NAME_VIDEO_REQ : QDAVCmd.CMD_NAME_AUDIO_REQ);
        // sessionId becomes the guid, and doAVHangUp must pass the same sessionId so that both
        // commands name one call.
        cmd.setGuid(sessionId);
        cmd.setReceiverID(friend.getId());
        cmd.setSendID(fromId);
        // The sender name comes from the login info, so a call can only start after login.
        cmd.setSendName(getLoginInfo().getUserName());
        cmd.setSubject(isVideo ? "视频通话" : "语音通话");
        cmd.setContentType("Text/Json");
        cmd.setBody("");
        // The date is in milliseconds here, whereas newMessage stores message dates in
        // microseconds.
        cmd.setDate(System.currentTimeMillis());
        msgManager().sendAVRequest(cmd);
        return cmd;
    }

    public void doAVHangUp(String sessionId, QDUser friend, boolean isVideo, String fromId) {
        // Unlike doAVCall, this sets no sender name and no date.
        QDAVCmd cmd = new QDAVCmd();
        cmd.setCmdName(isVideo ? QDAVCmd.CMD_NAME_VIDEO_END : QDAVCmd.CMD_NAME_AUDIO_END);
        cmd.setGuid(sessionId);
        cmd.setReceiverID(friend.getId());
        cmd.setSendID(fromId);
        cmd.setSubject(isVideo ? "视频通话" : "语音通话");
        cmd.setContentType("Text/Json");
        cmd.setBody("");
        msgManager().sendAVRequest(cmd);
    }

    public void replyAVCall(QDAVCmd cmd, QDUser friend, boolean isVideo, String fromId, int result) {
        // The received command is changed in place: its sender SSID becomes the receiver SSID,
        // result goes to nReturn and fromId is stored in reason.
        cmd.setReceiverID(friend.getId());
        cmd.setReceiverSSID(cmd.getSendSSID());
        cmd.setnReturn(result);
        cmd.setReason(fromId);
        msgManager().sendAVResponse(cmd);
    }

    public void startVideo() {
    }

    public void stopVideo() {
    }

    // ---------------------------------------------------------------- QIServiceListener

    @Override
    public void onLoginOK(QDResponseLGN lgn) {
        // When client.onLoginOK() returns true, only offline messages are fetched and login
        // listeners aren't told again.
        if (client.onLoginOK()) {
            onAutoLoginOK();
            return;
        }
        QDLoginCallBackManager.getInstance().onLoginOk(lgn.getLoginInfo());
        // Groups first: their callback goes on to friends, departments and offline messages.
        fetchAllGroup();
        // The web-token request starts after the group fetch has been started.
        getWebToken();
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        QDLoginCallBackManager.getInstance().onLoginFailed(code, msg);
    }

    @Override
    public void onAutoLoginOK() {
        fetchOfflineMsg();
    }

    @Override
    public void onLoginOut(boolean fromActive) {
        // Only listeners are told; the socket and HTTP managers are left as they are, unlike
        // loginOut and onForceOut.
        QDLoginOutCallBackManager.getInstance().loginOut();
    }

    @Override
    public void onActiveLoginOut() {
        onLoginOut(true);
    }

    @Override
    public void onForceOut(int code) {
        // Same teardown order as loginOut, but listeners get onForceOut with the server's code
        // instead of loginOut.
        client.logout();
        resetHttp();
        QDLoginOutCallBackManager.getInstance().onForceOut(code);
    }

    @Override
    public void onSendCustomCMDOK(QDResponse cmd) {
    }

    @Override
    public void onLostConnection() {
        // Only tells login listeners; nothing here reconnects.
        QDLoginCallBackManager.getInstance().onLostConnect();
    }

    @Override
    public void onReceived(QDResponseRCM rcm) {
    }

    @Override
    public void onReceiveAckFailed(QDRequestSMR smr) {
    }

    @Override
    public void onReceiveAcked(QDResponseSMR smr) {
    }

    @Override
    public void onSendAcked(QDResponseNTE_OPM responseNTE_opm) {
    }

    @Override
    public void onSendOK(QDResponseMSG msg) {
    }

    @Override
    public void onSendFailed(String msgId) {
    }

    @Override
    public void onMsgRead(String msgId) {
    }

    @Override
    public void onGetCollectOK() {
    }

    @Override
    public void onGetCollectFailed() {
    }

    @Override
    public void onCollectOK(String collect_id, long collect_time) {
    }

    @Override
    public void onCollectFailed() {
    }

    @Override
    public void onDeleteCollectOK(int id) {
    }

    @Override
    public void onGetMessageCodeOK(String msg_id, String msg_code, String msg_merge) {
    }

    @Override
    public void onGetMessageCodeFailed() {
    }

    @Override
    public void onAVCallReceived(QDResponseNTE_AV_SREQ responseNTE_av_sreq) {
    }

    @Override
    public void onAVCallReplied(QDResponseNTE_AV_SRET responseNTE_av_sret) {
    }

    @Override
    public void onAVMeetingReceived(QDResponseNTE_AV_MEETING responseNTE_av_meeting) {
    }

    @Override
    public void onGetOrgByID(QDResponseGOI goi) {
    }

    @Override
    public void onFetchUserInfos(QDResponseGUI gui) {
    }

    @Override
    public void onGetChildren(QDResponseGOM gom) {
    }

    @Override
    public void onGetAppList(QDResponseGetApp getApp) {
    }

    @Override
    public void onGetEntireOrg(QDResponseNTE_GAO responseNTE_gao) {
    }

    @Override
    public void onGetAllOrgUsers(QDResponseNTE_GOUI responseNTE_goui) {
    }

    @Override
    public void onReceived(QDResponseGRM groupMsg) {
    }

    @Override
    public void onReceiveAcked(QDResponseGSR gsr) {
    }

    @Override
    public void onReceiveAckFailed(QDRequestGSR gsr) {
    }

    @Override
    public void onGMsgSendOK(QDResponseGMSG gmsg) {
    }

    @Override
    public void onGMsgSendFailed(String msgId) {
    }

    @Override
    public void onGMsgRead(String msgId, String groupId) {
    }

    @Override
    public void onNoteChangedListener(String noteInfo) {
    }

    @Override
    public void onPasswordChangedListener(QDResponsePWD password) {
    }

    @Override
    public void onUserInfosChangedListener(String isActive, Map<String, String> userInfos) {
    }
}
