/*
 * Gives the rest of the app one shared entry point to the chat service, binding it once and then
 * forwarding almost every call to it. init stores the application context, reads an encryption
 * type from the manifest and starts an asynchronous bind to QDIMService. The ServiceConnection
 * callback later fills the service field that every forwarding method uses. Two text-message
 * builders add local work on top of the service: they mark the message when the network is down
 * and store it through QDMessageHelper. isLogOut, set from outside, stops doReconnect from
 * reaching the service.
 */
package com.eldanix.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.model.QDAVCmd;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDLoginParams;
import com.eldanix.base.model.QDRevokeMsg;
import com.eldanix.base.service.QDIMService;
import com.eldanix.base.util.QDUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class QDClient {

	/**
	 * Created lazily by getInstance on first use and then reused, so callers share the same
	 * service field, context and flags.
	 */
	private static QDClient instance;
	/**
	 * Stays null from construction until onServiceConnected runs after init, so every method here
	 * that dereferences it throws NullPointerException if called before the bind completes; only
	 * isOnline checks for null.
	 */
	private QDIMService service;
	/**
	 * Set on the first init call and never cleared here, so later init calls return at once
	 * without binding again or rereading the manifest.
	 */
	private boolean isInit;
	/**
	 * Only read by doReconnect; it starts false and changes only through setLogOut, so loginOut on
	 * its own leaves reconnects allowed.
	 */
	private boolean isLogOut;
	/**
	 * Holds whatever setRefCount last stored and starts at 0; nothing in this class raises or
	 * lowers it.
	 */
	private int refCount; // 引用次数计数器
	/**
	 * Filled once in init from manifest meta-data and otherwise left at the int default of 0.
	 */
	private int encryptType; // 加密协议

	/**
	 * Returns the same instance on every call once one exists; the first call constructs it with
	 * every field at its default value.
	 */
	public static QDClient getInstance() {
		if (instance == null) {
			instance = new QDClient();
		}
		return instance;
	}

	/**
	 * The object passed to init; the text-message builders use it for their network check, while
	 * the loginLC overloads use the context passed to them instead.
	 */
	private Context context;

	public Context getContext() {
		return context;
	}

	/**
	 * Connects the asynchronous bind started in init to the service field; when the service
	 * disconnects, the field is left unchanged.
	 */
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Needs the binder to be a QDIMService.MyBind, as when binding to the in-process
			// QDIMService; a binder of any other type would throw ClassCastException here.
			service = ((QDIMService.MyBind) binder).getService();
		}
	};

	/**
	 * Expects the application context, because the reference is kept for the life of the
	 * singleton; call it once before any forwarding method and wait for the bind to connect.
	 */
	public void init(Context application) {
		// Makes init idempotent: a second call with a different context is ignored, and the first
		// context stays stored.
		if (isInit){
			return;
		}
		isInit = true;
		this.context = application;
		Intent intent = new Intent(application, QDIMService.class);

		// bindService returns before the connection exists; BIND_AUTO_CREATE creates the service
		// if it is not running, and onServiceConnected later delivers the binder on the main
		// thread.
		application.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		// Runs right after the bind request, so it does not wait for the service to connect.
		QDLoginInfo.getInstance().init(application);

		try {
			// 读取Manifest中<meta-data>标签里配置的加密类型
			ApplicationInfo appInfo = application.getPackageManager()
					.getApplicationInfo(application.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				// Bundle.getInt returns 0 when the key is missing or holds a non-int value, so an
				// absent setting gives the same result as no meta-data at all.
				encryptType = appInfo.metaData.getInt("com.eldanix.base.ENCRYPT_TYPE");
			}

		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the error is only printed and encryptType keeps its
			// earlier value, 0 on a fresh instance.
			e.printStackTrace();
		}
	}

	/**
	 * Shortest overload: it fills isInitialDb with true and, through the next overload, nickName
	 * with "", so loginLC(u, p, t, m, ctx) ends up as loginLC(u, p, t, m, ctx, true, "").
	 */
	public void loginLC(String username, String password, String webToken,
			int loginMode, Context context) {
		loginLC(username, password, webToken, loginMode, context, true);
	}

	/**
	 * Note the argument order: nickName comes before context here but last in the full overload;
	 * isInitialDb is fixed to true.
	 */
	public void loginLC(String username, String password, String webToken,
			int loginMode, String nickName, Context context) {
		loginLC(username, password, webToken, loginMode, context, true,
				nickName);
	}

	/**
	 * Lets the caller choose isInitialDb while nickName defaults to the empty string.
	 */
	public void loginLC(String username, String password, String webToken,
			int loginMode, Context context, boolean isInitialDb) {
		loginLC(username, password, webToken, loginMode, context, isInitialDb,
				"");
	}

	/**
	 * Collects device details the caller does not pass in, the IP address and the app's version
	 * name, and then hands everything to the service in one call.
	 */
	public void loginLC(String username, String password, String webToken,
			int loginMode, Context context, boolean isInitialDb, String nickName) {
		String ipAddress = QDUtil.getIPAddress(context);
		// Starts empty so the login still goes through with "" as the version if the package
		// lookup below fails.
		String versionName = "";
		try {
			// Flag 0 asks only for basic package info, which is enough to read versionName.
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Throws NullPointerException if the service has not connected yet, because service is
		// dereferenced without a check.
		service.loginLC(username, password, webToken, loginMode, ipAddress,
				versionName, isInitialDb, nickName);
	}

	/**
	 * Unlike the string overloads, this one adds no IP address or version lookup; whatever the
	 * params object holds is sent unchanged.
	 */
	public void loginLC(QDLoginParams para) {
		service.loginLC(para);
	}

	public void loginToPC(String dvStr, String ipStr, QDResultCallBack callBack) {
		service.loginToPC(dvStr, ipStr, callBack);
	}

	/**
	 * Skipped once setLogOut(true) has been called, so after a deliberate logout nothing here
	 * reconnects; any other caller reconnects as normal.
	 */
	public void doReconnect() {
		if (!isLogOut) {
			service.doReconnect();
		}
	}

	public void fetchAllGroup() {
		service.fetchAllGroup();
	}

	public void fetchAllFriend() {
		service.fetchAllFriend();
	}

	public void fetchOfflineMsg() {
		service.fetchOfflineMsg();
	}

	public void fetchDept() {
		service.fetchDept();
	}

	public void fetchUserInfo(String friendId) {
		service.fetchUserInfo(friendId);
	}

	public void subscribeStatus(String id) {
		service.subscribeStatus(id);
	}

	public void subscribeStatus(List<String> idList) {
		service.subscribeStatus(idList);
	}

	public void subscribeSecret(String id) {
		service.subscribeSecret(id);
	}

	/**
	 * Returns the service's int code unchanged; this class gives the value no meaning.
	 */
	public int getUserStatus(String id) {
		return service.getUserStatus(id);
	}

	public int getUserSecret(String id) {
		return service.getUserSecret(id);
	}

	public void openOrCloseSecret(String userId, String userName, int secretStatus) {
		service.openOrCloseSecret(userId, userName, secretStatus);
	}

	/**
	 * Asks the bound service rather than the QDLoginInfo singleton prepared in init, so it fails
	 * before the bind completes.
	 */
	public QDLoginInfo getLoginInfo() {
		return service.getLoginInfo();
	}

	/**
	 * Sends with ifAlmightyMsg set to false.
	 */
	public QDMessage sendPersonMessage(QDUser friend, String json,
			QDResultCallBack callBack) {
		return sendPersonMessage(friend, json, false, callBack);
	}

	/**
	 * Leaves isFav false, so the stored message gets no extra flag.
	 */
	public QDMessage createPersonTextMessage(QDUser friend, String text,
			boolean ifAlmightyMsg) {
		return createPersonTextMessage(friend, text, false, ifAlmightyMsg);
	}

	/**
	 * 创建一个个人消息
	 * 
	 * @param friend
	 * @param text
	 * @param isFav
	 * @param ifAlmightyMsg
	 * @return
	 */
	public QDMessage createPersonTextMessage(QDUser friend, String text,
			boolean isFav, boolean ifAlmightyMsg) {
		// The service builds the message; this method then changes and persists it locally, so the
		// caller gets a stored message it can send later.
		QDMessage msg = service.createPersonTextMessage(friend, text,
				ifAlmightyMsg);
		// Checked with the stored context, so init must have run; when there is no network, the
		// message is given status 2 before it is saved.
		if (!QDUtil.isNetworkAvailable(context)) {
			msg.setStatus(2);
		}
		if (isFav) {
			// Replaces the message's flag with the value 8388608 rather than combining it with an
			// earlier flag.
			msg.setMsgFlag(8388608);
		}

		// Persisting here, after the status and flag changes, means the saved row already carries
		// both; the same object is then returned.
		QDMessageHelper.insertMessage(msg);
		return msg;
	}

	/**
	 * Returns the service's message directly, with none of the offline marking or saving done by
	 * the text builders.
	 */
	public QDMessage createNotifyMessage(QDUser friend, String json) {
		return service.createNotifyMessage(friend, json);
	}

	public QDMessage sendPersonMessage(QDUser friend, String json,
			boolean ifAlmightyMsg, QDResultCallBack callBack) {
		return service.sendPersonMessage(friend, json, ifAlmightyMsg, callBack);
	}

	/**
	 * 创建发送实时位置结束消息(个人聊天)
	 * 
	 * @param friendId
	 * @param friendName
	 * @return
	 */
	public QDMessage createRealTimeLocationEndMessage(String friendId,
			String friendName) {
		return service.createRealTimeLocationEndMessage(friendId, friendName);
	}

	/**
	 * 创建发送实时位置结束消息(群聊)
	 * 
	 * @param groupId
	 * @return
	 */
	public QDMessage createGroupRealTimeLocationEndMessage(String groupId) {
		return service.createGroupRealTimeLocationEndMessage(groupId);
	}

	/**
	 * 创建发送实时位置消息(个人聊天)
	 * 
	 * @param friend
	 * @return
	 */
	public QDMessage createRealTimeLocationMessage(QDUser friend) {
		// Fixes locType to 0.
		return createRealTimeLocationMessage(friend, 0);
	}

	/**
	 * 创建发送实时位置消息(个人聊天）
	 * @param friend
	 * @param locType
	 * @return
	 */
	public QDMessage createRealTimeLocationMessage(QDUser friend, int locType) {
		return service.createRealTimeLocationMessage(friend, locType);
	}

	/**
	 * 创建发送实时位置消息(群聊)
	 * 
	 * @param groupId
	 * @return
	 */
	public QDMessage createGroupRealTimeLocationMessage(String groupId) {
		// Passes a null customUser and locType 0; the service decides what a null user means.
		return createGroupRealTimeLocationMessage(groupId, null, 0);
	}

	/**
	 * 创建发送实时位置消息(群聊)
	 * 
	 * @param groupId
	 * @param customUser
	 * @param locType
	 * @return
	 */
	public QDMessage createGroupRealTimeLocationMessage(String groupId,
			QDUser customUser, int locType) {
		return service.createGroupRealTimeLocationMessage(groupId, customUser,
				locType);
	}

	/**
	 * 重发个人消息
	 * 
	 * @param msg
	 * @param callBack
	 */
	public void resendPersonMessage(QDMessage msg, QDResultCallBack callBack) {
		service.resendPersonMessage(msg, callBack);
	}

	/**
	 * 发送一条本地构造的消息
	 * 
	 * @param friend
	 * @param msg
	 * @param callBack
	 */
	public void sendMessage(QDUser friend, QDMessage msg,
			QDResultCallBack callBack) {
		// Reaches the service overload that takes a ready QDMessage instead of JSON, and returns
		// nothing even though that call shares its name with one that returns a message.
		service.sendPersonMessage(friend, msg, callBack);
	}

	public QDMessage forwardMessage(QDUser friend, QDMessage msg,
			QDResultCallBack callBack) {
		return service.forwardMessage(friend, msg, callBack);
	}

	public QDMessage forwardGMessage(QDGroup group, QDMessage msg,
			QDResultCallBack callBack) {
		return service.forwardGMessage(group, msg, callBack);
	}

	public QDMessage createMessageFromCollectMsg(QDCollectMessage collectMsg,
			String expand, String personId) {
		return service.createMessageFromCollectMsg(collectMsg, expand, personId);
	}

	public void revokeMessage(QDRevokeMsg msg) {
		service.revokeMessage(msg);
	}

	public void revokeGMessage(QDRevokeMsg msg) {
		service.revokeGMessage(msg);
	}

	public QDMessage sendLocationMessage(QDUser friend, String json,
			QDResultCallBack callBack) {
		// Fills ifAlmightyMsg with false.
		return sendLocationMessage(friend, json, false, callBack);
	}

	public QDMessage sendLocationMessage(QDUser friend, String json,
			boolean ifAlmightyMsg, QDResultCallBack callBack) {
		return service.sendLocationMessage(friend, json, ifAlmightyMsg,
				callBack);
	}

	public QDMessage sendGLocationMessage(QDGroup group, String json,
			QDResultCallBack callBack) {
		return service.sendGLocationMessage(group, json, callBack);
	}

	/**
	 * 创建推送名片消息
	 * 
	 * @param friend
	 * @return
	 */
	public QDMessage createCardMessage(QDUser friend, QDUser card,
			boolean ifAlmightyMsg) {
		return service.createCardMessage(friend, card, ifAlmightyMsg);
	}

	/**
	 * 创建推送名片消息
	 * 
	 * @param friend
	 * @return
	 */
	public QDMessage createGCardMessage(QDUser friend, QDGroup card) {
		return service.createGCardMessage(friend, card);
	}

	/**
	 * 反馈消息已读
	 * 
	 * @param friendId
	 * @param msg
	 */
	public void setMsgRead(String friendId, QDMessage msg) {
		service.setMsgRead(friendId, msg);
	}

	public void setGMsgRead(String groupId) {
		service.setGMsgRead(groupId);
	}

	/**
	 * 收藏消息
	 * 
	 * @param msg
	 *            收藏消息
	 */
	public void collectMsg(QDCollectMessage msg, QDResultCallBack callBack) {
		service.collectMsg(msg, callBack);
	}

	/**
	 * 记录音视频消息
	 * 
	 * @param friend
	 * @param isVideo
	 * @param json
	 */
	public QDMessage saveAVMessage(QDUser friend, boolean isVideo,
			boolean ifAlmightyMsg, String json) {
		return service.saveAVMessage(friend, isVideo, ifAlmightyMsg, json);
	}

	/**
	 * 发起音视频呼叫
	 * 
	 * @param friend
	 * @param isVideo
	 * @param sessionId
	 * @return
	 */
	public QDAVCmd doAVCall(QDUser friend, boolean isVideo, String sessionId,
			String fromId) {
		return service.doAVCall(friend, isVideo, sessionId, fromId);
	}

	/**
	 * 发起音视频挂机
	 * 
	 * @param sessionId
	 * @param friend
	 * @param isVideo
	 * @param fromId
	 */
	public void doAVHangUp(String sessionId, QDUser friend, boolean isVideo,
			String fromId) {
		service.doAVHangUp(sessionId, friend, isVideo, fromId);
	}

	/**
	 * 接听或拒绝
	 * 
	 * @param cmd
	 * @param friend
	 * @param isVideo
	 * @param fromId
	 * @param result
	 */
	public void replyAVCall(QDAVCmd cmd, QDUser friend, boolean isVideo,
			String fromId, int result) {
		service.replyAVCall(cmd, friend, isVideo, fromId, result);
	}

	public QDMessage createAVMessage(String remarks, String duration,
			String state, boolean isVideo, boolean ifAlmightyMsg) {
		return service.createAVMessage(remarks, duration, state, isVideo,
				ifAlmightyMsg);
	}

	/**
	 * 获取收藏的消息
	 * 
	 * @param callBack
	 */
	public void fetchCollectMsg(QDResultCallBack callBack) {
		service.fetchCollectMsg(callBack);
	}

	public void deleteCollectMsg(String msgId) {
		service.deleteCollectMsg(msgId);
	}

	/**
	 * Follows the same steps as the personal text builder (offline status 2, then save) but has no
	 * isFav option, so the flag is never set here.
	 */
	public QDMessage createGroupTextMessage(QDGroup group, String text) {
		QDMessage msg = service.createGroupTextMessage(group, text);

		if (!QDUtil.isNetworkAvailable(context)) {
			msg.setStatus(2);
		}

		// Saved after the status change, so an offline message is stored already marked.
		QDMessageHelper.insertMessage(msg);
		return msg;
	}
	
	/**
	 * 创建组合消息
	 *
	 * @param list
	 * @param ifAlmightyMsg 是否为协议消息
	 * @return
	 */
	public QDMessage createMergeMessage(List<QDMessage> list, boolean ifAlmightyMsg) {
		// Unlike the text builders, the merged message is neither checked against the network nor
		// saved here.
		return service.createMergeMessage(list, ifAlmightyMsg);
		
	}

	/**
	 * 创建纯文本消息
	 *
	 * @param text
	 * @return
	 */
	public QDMessage createTextMessage(String text) {
		return service.createTextMessage(text);

	}

	public QDMessage sendGroupMessage(QDGroup group, String text,
			QDResultCallBack callBack) {
		// Routes to the service's text-specific method; the overload below, taking a ready
		// message, goes to a different service method and returns nothing.
		return service.sendGroupTextMessage(group, text, callBack);
	}

	/**
	 * 发送组聊消息
	 *
	 * @param group
	 * @param msg
	 * @param callBack
	 */
	public void sendGroupMessage(QDGroup group,  QDMessage msg, QDResultCallBack callBack) {
		service.sendGroupMessage(group,msg,callBack);
	}

	public QDMessage createAtMessage(QDGroup group, String text, String ids,
			String names, QDResultCallBack callBack) {
		return service.createAtMessage(group, text, ids, names, callBack);
	}

	public void resendGroupMessage(QDMessage msg, QDResultCallBack callBack) {
		service.resendGroupMessage(msg, callBack);
	}

	public void deleteConversation(String userId) {
		service.deleteConversation(userId);
	}

	/**
	 * 获取消息已读状态
	 * 
	 * @param msg
	 * @param callBack
	 */
	public void getMsgReadStatus(QDMessage msg, QDResultCallBack callBack) {
		service.getMsgReadStatus(msg, callBack);
	}

	/**
	 * 群发消息
	 * 
	 * @param content
	 */
	public void sendMuserMsg(String content) {
		service.sendMuserMsg(content);
	}

	/**
	 * 添加好友
	 * 
	 * @param myId
	 *            请求者id
	 * @param id
	 *            受请求者id
	 * @param callBack
	 */
	public void inviteFriend(String myId, String id, QDResultCallBack callBack) {
		// Sends an empty verification text.
		inviteFriend(myId, id, "", callBack);
	}

	/**
	 * 添加好友
	 * 
	 * @param myId
	 *            请求者id
	 * @param id
	 *            受请求者id
	 * @param tone
	 *            验证信息
	 * @param callBack
	 */
	public void inviteFriend(String myId, String id, String tone,
			QDResultCallBack callBack) {
		service.inviteFriend(myId, id, tone, callBack);
	}

	/**
	 * 删除好友
	 * 
	 * @param friendId
	 * @param callBack
	 */
	public void deleteFriend(String friendId, QDResultCallBack callBack) {
		service.deleteFriend(friendId, callBack);
	}

	/**
	 * 回复添加好友
	 * 
	 * @param user
	 * @param addFlag
	 * @param callBack
	 */
	public void replyInvite(QDUser user, int addFlag, QDResultCallBack callBack) {
		service.replyInvite(user, addFlag, callBack);
	}

	/**
	 * 添加联系人
	 *
	 * @param myId
	 * @param id
	 *            好友id
	 * @param callBack
	 */
	public void addLinkman(String myId, String id, QDResultCallBack callBack) {
		service.addLinkman(myId, id, callBack);
	}

	/**
	 * 删除联系人
	 * 
	 * @param id
	 * @param callBack
	 */
	public void deleteLinkman(String id, QDResultCallBack callBack) {
		service.deleteLinkman(id, callBack);
	}

	/**
	 * 新建讨论组
	 * 
	 * @param name
	 *            讨论组的名称
	 * @param userIds
	 *            讨论组的初始成员列表
	 * @param callBack
	 */
	public void createGroup(String name, String userIds, QDResultCallBack callBack) {
		// This defaults the avatar to an empty string.
		createGroup(name, userIds, "", callBack);
	}

	/**
	 * 新建讨论组
	 * 
	 * @param name
	 *            讨论组的名称
	 * @param userIds
	 *            讨论组的初始成员列表
	 * @param avatar
	 *            讨论组的头像
	 * @param callBack
	 */
	public void createGroup(String name, String userIds, String avatar,
			QDResultCallBack callBack) {
		// Passes name, member ids and avatar on unchanged; userIds is one string, so any separator
		// format is left to the service.
		service.createGroup(name, userIds, avatar, callBack);
	}

	/**
	 * 新建讨论组
	 *
	 * @param params
	 *            讨论组参数
	 * @param callBack
	 */
	public void createGroup(Map<String, Object> params, QDResultCallBack callBack) {
		// The map form goes straight to the service, with no defaults added here.
		service.createGroup(params, callBack);
	}

	public void deleteGroup(String groupId, QDResultCallBack callBack) {
		service.deleteGroup(groupId, callBack);
	}

	public void exitGroup(String groupId, QDResultCallBack callBack) {
		service.exitGroup(groupId, callBack);
	}

	public void getGroupInfo(String gId, QDResultCallBack callBack) {
		service.getGroupInfo(gId, callBack);
	}

	public void addGroupMember(String gId, List<QDGroupMember> members,
			QDResultCallBack callBack) {
		service.addGroupMember(gId, members, callBack);
	}

	public void removeGroupMember(String gId, String mId,
			QDResultCallBack callBack) {
		service.removeGroupMember(gId, mId, callBack);
	}

	public void updateGroupInfo(String gId, Map<String, String> params,
			QDResultCallBack callBack) {
		service.updateGroupInfo(gId, params, callBack);
	}

	public void updateNickName(String gId, String nick,
			QDResultCallBack callBack) {
		service.updateNickName(gId, nick, callBack);
	}

	public void setManager(String gId, String userId, int type,
			QDResultCallBack callBack) {
		service.setManager(gId, userId, type, callBack);
	}

	public void changeOwner(String gId, String userId,
			QDResultCallBack callBack) {
		service.changeOwner(gId, userId, callBack);
	}

	public void setNotifyType(String gId, int type, QDResultCallBack callBack) {
		service.setNotifyType(gId, type, callBack);
	}

	public void issueNotice(String gId, String notice,
			QDResultCallBack callBack) {
		service.issueNotice(gId, notice, callBack);
	}

	public void getGroupFiles(String gId, QDResultCallBack callBack) {
		// Maps the plural public name onto the service's getGroupFile method.
		service.getGroupFile(gId, callBack);
	}

	public void deleteGroupFile(String gId, String fileId,
			QDResultCallBack callBack) {
		service.deleteGroupFile(gId, fileId, callBack);
	}

	public void uploadGroupFile(File file, String gId, QDFileCallBack callBack) {
		service.uploadGroupFile(file, gId, callBack);
	}

	public void getGroupNotices(String gId, QDResultCallBack callBack) {
		service.getGroupNotices(gId, callBack);
	}

	public void deleteGroupNotice(String gId, String nId,
			QDResultCallBack callBack) {
		service.deleteGroupNotice(gId, nId, callBack);
	}

	public void dropGroupMessage(QDMessage msg, QDResultCallBack callBack){
		service.dropGroupMessage(msg, callBack);
	}

	public void uploadFile(String chatType, File file, String id,
			QDFileCallBack callBack) {
		service.uploadFile(chatType, file, id, callBack);
	}

	public void uploadFile(File file, String url, QDFileCallBack callBack) {
		service.uploadFile(file, url, callBack);
	}

	public QDMessage createFileMessage(File file, QDUser friend, String subject,
			String msgType) {
		// Defaults isEncrypted to false.
		return createFileMessage(file, friend, subject, msgType, false);
	}

	public QDMessage createFileMessage(File file, QDUser friend, String subject,
			String msgType,boolean isEncrypted) {
		return service.createFileMessage(file, friend, subject, msgType,isEncrypted);
	}

	/**
	 * Needs no recipient; only the file, subject and type are passed.
	 */
	public QDMessage createTempFileMessage(File file, String subject, String msgType){
		return service.createTempFileMessage(file, subject, msgType);
	}

	public QDMessage createGFileMessage(File file, String groupId, String subject,
			String msgType) {
		return service.createGFileMessage(file, groupId, subject, msgType);
	}

	public void getUserResource() {
		service.getUserResource();
	}

	public void updateSelfInfo(Map<String, String> params,
			QDResultCallBack callBack) {
		service.updateSelfInfo(params, callBack);
	}

	public void loginOut() {
		// Does not set isLogOut; to keep doReconnect from running afterwards, the caller must also
		// call setLogOut(true).
		service.loginOut();
	}

	public void getWebToken() {
		service.getWebToken();
	}

	public void updateToken(String token) {
		service.updateToken(token);
	}

	public boolean isOnline() {
		// The only forwarder that tolerates a missing service: before the bind completes it
		// reports false instead of throwing.
		return service != null && service.isOnline();
	}

	public void modifyPwd(String oldPwd, String pwd, QDResultCallBack callBack) {
		service.modifyPwd(oldPwd, pwd, callBack);
	}

	/**
	 * Returns the value read in init, or 0 when the meta-data is absent or init has not run.
	 */
	public int getEncryptType() {
		return encryptType;
	}

	public int getRefCount() {
		return refCount;
	}

	public void setRefCount(int refCount) {
		// Overwrites the stored count with no range check, so the caller owns any increment or
		// decrement.
		this.refCount = refCount;
	}

	public QDIMService getService() {
		// Can return null before the bind completes, so callers must check it.
		return service;
	}

	public void signForMessage(QDRevokeMsg qdRevokeMsg) {
		service.signForMessage(qdRevokeMsg);
	}

	public void setLogOut(boolean isLogOut){
		// Changes only the flag that doReconnect reads; it calls nothing on the service.
		this.isLogOut = isLogOut;
	}

	public void sendBadWordAlarm(Map<String, Object> params) {
		service.sendBadWordAlarm(params);
	}

	public void startVideo(){
		service.startVideo();
	}

	public void stopVideo(){
		service.stopVideo();
	}

	public void sendPersonalLocation(double lat, double lon, String address, String chatId,
									 String chatName, boolean isSend) {
		// Passes coordinates and chat details to the service unchanged; isSend is forwarded
		// without being read here.
		service.sendPersonalLocation(lat, lon, address, chatId, chatName, isSend);
	}

	public void getPersonalLocation(String userId, String userName) {
		service.getPersonalLocation(userId, userName);
	}

	public void endPersonalLocation(String userId, String userName) {
		service.endPersonalLocation(userId, userName);
	}

	public void sendGroupLocation(double lat, double lon, String address, String groupId,
								  boolean isSend) {
		// Group form of the location send; it takes only a group id and no chat name.
		service.sendGroupLocation(lat, lon, address, groupId, isSend);
	}

	public void getGroupLocation(String id) {
		service.getGroupLocation(id);
	}

	public void endGroupLocation(String id) {
		service.endGroupLocation(id);
	}
}
