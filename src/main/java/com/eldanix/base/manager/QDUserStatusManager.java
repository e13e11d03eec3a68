/*
 * Keeps in-memory caches of each contact's online status and enableburningmsg flag, keyed by user
 * ID, and keeps them in step with the server. The subscribe methods record an entry before sending
 * a request through sendRequest, so repeat subscriptions are skipped. process handles incoming
 * responses: it updates the caches, acknowledges status notices, writes profile changes to the
 * local user and friend tables, and notifies listeners through QDUserStatusCallBackManager.
 * Lookups return 0 for unknown IDs, and reset and exit only empty both caches.
 */
package com.eldanix.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestBAR;
import com.eldanix.base.command.request.QDRequestGBS;
import com.eldanix.base.command.request.QDRequestSSB;
import com.eldanix.base.command.request.param.QDParamsSSB;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.command.response.QDResponseNTE_NUSS;
import com.eldanix.base.command.response.QDResponseNTE_PLATFORM_USERINFO;
import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.interfaces.QIServiceListener;
import com.eldanix.base.manager.listener.QDUserStatusCallBackManager;
import com.eldanix.base.util.QDGson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDUserStatusManager extends QDBaseManager {

    /**
     * Online status per user ID; 0 is stored as a placeholder when a subscription is sent, until a
     * status notice arrives.
     */
    private Map<String, Integer> statusMap = new HashMap<>();
    /**
     * The enableburningmsg value per user ID, filled by local calls and by 616 responses.
     */
    private Map<String, Integer> burnMap = new HashMap<>();


    public QDUserStatusManager(QIServiceListener listener, Context context) {
        super(listener, context);
    }

    /**
     * 通过账号订阅用户的在线状态
     *
     * @param userID
     */
    public void subscribeStatus(String userID) {
        // A key with any value means a subscription was already sent, so the request is not
        // repeated.
        if (statusMap.containsKey(userID)) {
            return;
        }
        statusMap.put(userID, 0);
        QDParamsSSB params = new QDParamsSSB();
        params.setUserIDs(userID);
        QDRequestSSB requestSSB = new QDRequestSSB(params);
        sendRequest(requestSSB);
    }

    /**
     * 通过账号列表订阅用户的在线状态
     *
     * @param userIDs
     */
    public void subscribeStatus(List<String> userIDs) {
        StringBuilder sb = new StringBuilder();
        int size = userIDs.size();
        // Builds a semicolon-separated list of only the IDs not yet seen; because each ID is put
        // into the map as it is added, a repeat within the same list is skipped too. For example,
        // [u1, u2, u1] with u2 already known becomes u1.
        for (int i = 0; i < size; i++) {
            String userID = userIDs.get(i);
            if (statusMap.containsKey(userID)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.append(userID);
            statusMap.put(userID, 0);
        }
        String userString = sb.toString();
        // When every ID was already subscribed, or the list is empty, no request is sent.
        if (TextUtils.isEmpty(userString)) {
            return;
        }
        QDParamsSSB params = new QDParamsSSB();
        params.setUserIDs(userString);
        QDRequestSSB requestSSB = new QDRequestSSB(params);
        sendRequest(requestSSB);
    }

    public void subscribeSecret(String userID) {
        if (burnMap.containsKey(userID)) {
            return;
        }
        // Recorded before sending, so a second call for the same user does not send another
        // request.
        burnMap.put(userID, 0);
        QDRequestGBS requestGBS = new QDRequestGBS(userID);
        sendRequest(requestGBS);
    }

    public void putSecretMap(String recvID, int status) {
        burnMap.put(recvID, status);
        QDUserStatusCallBackManager.getInstatnce().userSecretChange(recvID, status);
    }

    /**
     * Returns 0 both for unknown users and for users whose subscription is still pending, so the
     * two cases cannot be told apart.
     */
    public int getUserStatus(String userID) {
        if (statusMap.containsKey(userID)) {
            return statusMap.get(userID).intValue();
        }
        return 0;
    }

    public int getUserSecret(String userID) {
        if (burnMap.containsKey(userID)) {
            return burnMap.get(userID).intValue();
        }
        return 0;
    }

    public void openOrCloseSecret(String userID, String userName, int secretStatus) {
        // The cache is updated before the request goes out, so getUserSecret reflects the new
        // value at once.
        burnMap.put(userID, secretStatus);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("recvid", userID);
        jsonObject.addProperty("recvname", userName);
        jsonObject.addProperty("enableburningmsg", secretStatus);
        QDRequestBAR requestBAR = new QDRequestBAR(jsonObject.toString());
        sendRequest(requestBAR);
    }

    /**
     * 清空Map 缓存
     */
    public void clearMap() {
        statusMap.clear();
        burnMap.clear();
    }


    public void reset() {
        clearMap();
    }

    public void exit() {
        reset();
    }

    public void onUserStatusChanged(String userID, int status) {
        statusMap.put(userID, status);
        QDUserStatusCallBackManager.getInstatnce().userStatusChange(userID, status);
    }

    @Override
    public boolean process(QDBaseCommand command) {
        if (command instanceof QDResponse) {
            QDResponse response = (QDResponse) command;
            switch (response.getCmdCode()) {
                case 802:
                    QDResponseNTE_NUSS nuss = new QDResponseNTE_NUSS(response);
                    // The notice is acknowledged before the cache is updated and listeners are
                    // told.
                    replyNTEAck(nuss.getAck());
                    onUserStatusChanged(nuss.getUserID(), nuss.getStatus());
                    return true;
                case 616:
                    // The content is JSON with recvid and enableburningmsg; the flag is read as an
                    // int, then cached and passed to listeners.
                    JsonObject bar = QDGson.getGson().fromJson(response.getContent(), JsonObject.class);
                    String userID = bar.get("recvid").getAsString();
                    burnMap.put(userID, bar.get("enableburningmsg").getAsInt());
                    QDUserStatusCallBackManager.getInstatnce().userSecretChange(userID, bar.get("enableburningmsg").getAsInt());
                    return true;
                case 807:
                    QDResponseNTE_PLATFORM_USERINFO responseUserInfo = QDGson.getGson().fromJson(response.getContent(), QDResponseNTE_PLATFORM_USERINFO.class);
                    String pic = responseUserInfo.getAvatar();
                    String note = responseUserInfo.getIntro();
                    String id = responseUserInfo.getId();
                    String name = responseUserInfo.getName();
                    int level = responseUserInfo.getLevel();
                    QDUser user = QDUserHelper.getUserById(id);
                    QDFriend friend = QDFriendHelper.getFriendById(id);
                    // Profile changes are applied only to users already stored locally; without
                    // such a user nothing is written, even when a matching friend exists.
                    if (user == null) {
                        return true;
                    }
                    // Null fields leave the stored values unchanged, and only icon, note and name
                    // are copied to the friend record.
                    if (pic != null) {
                        user.setPic(pic);
                        if (friend != null)
                            friend.setIcon(pic);
                    }
                    if (note != null) {
                        user.setNote(note);
                        if (friend != null) {
                            friend.setNote(note);
                        }
                    }
                    if (name != null) {
                        user.setName(name);
                        if (friend != null) {
                            friend.setName(name);
                        }
                    }
                    // A level of 0 leaves the stored level unchanged.
                    if (level != 0) {
                        user.setLevel(level);
                    }
                    QDUserHelper.updateUser(user);
                    if (friend != null) {
                        QDFriendHelper.updateFriend(friend);
                    }
                    QDUserStatusCallBackManager.getInstatnce().userInfoChange(user);
                    return true;
                // 这些响应视为已处理，无需额外操作
                case 615:
                case 768:
                case 806:
                    return true;
            }
        } else if (command instanceof QDRequest) {
            QDRequest request = (QDRequest) command;
            // No request codes are handled here, so every request falls through to return false.
            switch (request.getCmdCode()) {

            }
        }

        // Returns false for any command this manager does not handle, including responses with
        // other codes.
        return false;
    }

}
