/*
 * Handles the messaging traffic of the logged-in user in both directions. Outgoing personal and
 * group messages, revokes, receipts, favourites, locations and AV commands are built from model
 * objects and handed to sendRequest, and process() routes every returned response or failed
 * request by its command code. Incoming personal and group messages are pulled in pages: a notice
 * schedules one pull per chat, and each page is stored through the database helpers and
 * acknowledged, then followed by another pull while the server reports more data. The highest
 * message number seen is kept through QDNumberHelper under type 1000 per user and type 1001 per
 * group, and it is sent with the next pull. Pending sends are matched to their replies through
 * maps keyed by message id or command order, and listeners learn of changes through the callback
 * managers and EventBus.
 */
package com.eldanix.base.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.QDClient;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFItem;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestCC;
import com.eldanix.base.command.request.QDRequestCDC;
import com.eldanix.base.command.request.QDRequestCGC;
import com.eldanix.base.command.request.QDRequestCGL;
import com.eldanix.base.command.request.QDRequestCPL;
import com.eldanix.base.command.request.QDRequestDC;
import com.eldanix.base.command.request.QDRequestDGM;
import com.eldanix.base.command.request.QDRequestGGL;
import com.eldanix.base.command.request.QDRequestGMS;
import com.eldanix.base.command.request.QDRequestGMSG;
import com.eldanix.base.command.request.QDRequestGOLF;
import com.eldanix.base.command.request.QDRequestGPL;
import com.eldanix.base.command.request.QDRequestGRM;
import com.eldanix.base.command.request.QDRequestGSR;
import com.eldanix.base.command.request.QDRequestMSG;
import com.eldanix.base.command.request.QDRequestMuser;
import com.eldanix.base.command.request.QDRequestOLF;
import com.eldanix.base.command.request.QDRequestRCM;
import com.eldanix.base.command.request.QDRequestSGL;
import com.eldanix.base.command.request.QDRequestSMR;
import com.eldanix.base.command.request.QDRequestSPL;
import com.eldanix.base.command.request.QDRequestSREQ;
import com.eldanix.base.command.request.QDRequestSRET;
import com.eldanix.base.command.request.param.QDParamsCC;
import com.eldanix.base.command.request.param.QDParamsCDC;
import com.eldanix.base.command.request.param.QDParamsGMSG;
import com.eldanix.base.command.request.param.QDParamsGRM;
import com.eldanix.base.command.request.param.QDParamsGSR;
import com.eldanix.base.command.request.param.QDParamsMSG;
import com.eldanix.base.command.request.param.QDParamsRCM;
import com.eldanix.base.command.request.param.QDParamsSMR;
import com.eldanix.base.command.request.param.QDParamsSPL;
import com.eldanix.base.command.request.param.QDParamsSREQ;
import com.eldanix.base.command.request.param.QDParamsSRET;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.command.response.QDResponseCGC;
import com.eldanix.base.command.response.QDResponseFUN;
import com.eldanix.base.command.response.QDResponseGMSG;
import com.eldanix.base.command.response.QDResponseGOLF;
import com.eldanix.base.command.response.QDResponseGRM;
import com.eldanix.base.command.response.QDResponseGSR;
import com.eldanix.base.command.response.QDResponseMSG;
import com.eldanix.base.command.response.QDResponseNTE_AV_MEETING;
import com.eldanix.base.command.response.QDResponseNTE_AV_SREQ;
import com.eldanix.base.command.response.QDResponseNTE_AV_SRET;
import com.eldanix.base.command.response.QDResponseNTE_GMSG;
import com.eldanix.base.command.response.QDResponseNTE_MSG;
import com.eldanix.base.command.response.QDResponseNTE_OPM;
import com.eldanix.base.command.response.QDResponseOLF;
import com.eldanix.base.command.response.QDResponseRCM;
import com.eldanix.base.command.response.QDResponseSMR;
import com.eldanix.base.config.QDSDKConfig;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDFriendInvite;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDGroupNotice;
import com.eldanix.base.dao.QDLinkman;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDNumber;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDFriendInviteHelper;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.databases.QDGroupNoticeHelper;
import com.eldanix.base.databases.QDLinkmanHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.databases.QDNumberHelper;
import com.eldanix.base.databases.QDOrderHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.interfaces.QIGMsgListener;
import com.eldanix.base.interfaces.QIMsgListener;
import com.eldanix.base.interfaces.QIServiceListener;
import com.eldanix.base.manager.listener.QDConversationCallBackManager;
import com.eldanix.base.manager.listener.QDFriendCallBackManager;
import com.eldanix.base.manager.listener.QDGroupCallBackManager;
import com.eldanix.base.manager.listener.QDLocationCallBackManager;
import com.eldanix.base.manager.listener.QDMessageCallBackManager;
import com.eldanix.base.manager.listener.QDRefreshCallBackManager;
import com.eldanix.base.model.QDAVCmd;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDOrder;
import com.eldanix.base.model.QDRevokeMsg;
import com.eldanix.base.notify.QDNFContact;
import com.eldanix.base.notify.QDNFFriendInvite;
import com.eldanix.base.notify.QDNFFriendRemove;
import com.eldanix.base.notify.QDNFFriendReply;
import com.eldanix.base.notify.QDNFGroupChangeOwner;
import com.eldanix.base.notify.QDNFGroupCreate;
import com.eldanix.base.notify.QDNFGroupCreateNotice;
import com.eldanix.base.notify.QDNFGroupDelete;
import com.eldanix.base.notify.QDNFGroupJoinUser;
import com.eldanix.base.notify.QDNFGroupRemoveUser;
import com.eldanix.base.notify.QDNFGroupRename;
import com.eldanix.base.notify.QDNFGroupSetManager;
import com.eldanix.base.notify.QDNFGroupSetNickName;
import com.eldanix.base.util.QDCmdUtil;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDLog;
import com.eldanix.base.util.QDSoundHelper;
import com.eldanix.base.util.QDStringUtil;
import com.eldanix.base.util.QDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QDMsgManager extends QDBaseManager implements QIGMsgListener,QIMsgListener {
    public static final String TAG = QDMsgManager.class.getSimpleName();
    /**
     * Maps the command order of each personal send request to the local message id, so the failure
     * branch of a 601 response, which looks the message up only by command order, can still find
     * the message. Entries are removed only when the send succeeds.
     */
    private Map<Integer,String> msgOrderMap = new HashMap<>();
    /**
     * Listener for the latest getMsgReadStatus call; a later call replaces it, so the 466 reply
     * goes to whichever listener was registered last.
     */
    private QDResultCallBack callBack;
    /**
     * Per-message listeners keyed by local message id, filled by sendMessage, sendGroupMsg and
     * dropGroupMessage and removed once the matching result has been reported. A missing entry is
     * how the send-result handlers tell a revoke or receipt reply apart from an ordinary send.
     */
    private Map<String,QDResultCallBack> callBackMap = new HashMap<>();
    /**
     * Shared listener for collectMsg and fetchCollectMsg; replies with codes 610 and 611 both
     * report to it, so one of those calls must have set it before such a reply is processed.
     */
    private QDResultCallBack collectCallBack;
    /**
     * Group id to a flag that is true while a pull for that group is in flight; onGroupMsgNte
     * skips groups whose flag is true, and the last page in onReceived(QDResponseGRM) sets it back
     * to false.
     */
    private Map<String,Boolean> groupReceiveMsgMap = new HashMap<>();
    private QDSoundHelper soundHelper;
    /**
     * True while a paged pull of personal messages is running; set inside the runnable posted by
     * onNormalMsgNte, and cleared when a page reports no more data or by reset().
     */
    private boolean isReceivePersonMsg;
    /**
     * Created on the constructing thread, so that thread's looper runs the deferred pull requests
     * posted by the two notice handlers.
     */
    private Handler handler = new Handler();
    private Gson gson;
    /**
     * Set by createGroupMsg when a message in the current group page mentions this user or the
     * whole group; reset at the start of each receiveGroupMsg pass and read after the page to
     * force an alert and mark the conversation.
     */
    private boolean isHaveAtMessage;
    /**
     * Pending revokes keyed by the id of the revoke message itself, not the id of the message
     * being revoked, which sits in its content; consumed by onSendOK and onGMsgSendOK.
     */
    private Map<String,QDRevokeMsg> revokeMsgMap = new HashMap<>();
    /**
     * Pending receipt messages, keyed the same way as revokeMsgMap and consumed by onSendOK when
     * their send is confirmed.
     */
    private Map<String,QDRevokeMsg> signMsgMap = new HashMap<>();
    /**
     * Alert counters for the page being processed: each receive pass zeroes its counter, the
     * builders increment it for unread incoming items whose conversation is not muted, and a
     * non-zero value triggers doVibrateAndRing.
     */
    private int personRemindCount = 0,groupRemindCount=0;
    public QDMsgManager(QIServiceListener serviceListener, Context context) {
        super(serviceListener, context);
        // The sound helper and the shared Gson instance are built once here and reused for every
        // response parsed later.
        soundHelper = new QDSoundHelper(context);

        gson = QDGson.getGson();
    }

    /**
     * 重置消息接收状态
     */
    public void reset(){
        // Clearing these flags lets the next notice start a fresh pull even if the previous chain
        // never got its last page; pending revoke and receipt entries are dropped, so replies that
        // arrive for them later find nothing and are ignored.
        isReceivePersonMsg = false;
        groupReceiveMsgMap.clear();
        revokeMsgMap.clear();
        signMsgMap.clear();
    }


    /**
     * Clears the same pull flags and pending revoke and receipt entries as reset(); msgOrderMap,
     * the listener maps and the counters are left as they are.
     */
    public void exit(){
        reset();
    }

    /**
     * 确认消息已读
     */
    public void setMsgRead(String sid, QDMessage rcm){
        // Builds the read receipt from the received message's identifiers (cid, ids and numbers,
        // cdata, ctype, subject) with sid as sender; a correct 603 reply reaches onReceiveAcked
        // and a failed request reaches onReceiveAckFailed, and neither takes any action.
        QDParamsSMR paramsSMR = new QDParamsSMR();
        paramsSMR.setCid(rcm.getCid());
        paramsSMR.setMsgId(rcm.getMsgId());
        paramsSMR.setMsgNum(rcm.getMsgNumber());
        paramsSMR.setCdata(rcm.getCdata());
        paramsSMR.setCtype(rcm.getCtype());
        paramsSMR.setSender(sid);
        paramsSMR.setSubject(rcm.getSubject());
        paramsSMR.setSenderMsgNum(rcm.getSenderMsgNumber());
        QDRequestSMR smr = new QDRequestSMR(paramsSMR);
        sendRequest(smr);
    }

    /**
     * 确认群消息已读
     */
    public void setGMsgRead(String groupId){
        QDParamsGSR paramsGSR = new QDParamsGSR();
        // The receipt carries the group's stored type-1001 number, so nothing is sent for a group
        // that has never had a page stored; otherwise that number goes out with the group id.
        QDNumber number = QDNumberHelper.getNumberByIdAndType(groupId, 1001);
        if(number!=null) {
            paramsGSR.setGroupId(groupId);
            paramsGSR.setMsgNumber(number.getNumber());
            sendRequest(new QDRequestGSR(paramsGSR));
        }
    }



    /**
     * 发送消息(单条消息)
     */
    public void sendMessage(QDMessage msg, QDResultCallBack callBack){
        // Fails fast when the client is offline or the device has no network: the listener gets
        // onError with the message id and no map entry is created, so no later reply can reach it.
        if(!QDClient.getInstance().isOnline() || !QDUtil.isNetworkAvailable(context)){
            callBack.onError(msg.getMsgId());
            return ;
        }
        QDParamsMSG params = new QDParamsMSG();
        params.setReveiverId(msg.getReceiverId());
        params.setReveiverName(msg.getReceiverName());
        params.setSubject(msg.getSubject());
        params.setMsgId(msg.getMsgId());
        params.setMsgFlag(msg.getMsgFlag()+"");
        params.setMsgType(msg.getMsgType());
        params.setExtData(msg.getExtData());
        String content = msg.getContent();

        params.setContent(content);
        params.setAttachments(msg.getAttachment());
        params.setContentType(msg.getContentType());
        params.setAvatar(msg.getAvatar());
        params.setSourceMsgId(msg.getSourceMsgId());
        params.setKeyword(msg.getKeyword());
        QDRequestMSG request = new QDRequestMSG(params);
        // Recorded before sending so the failure branch of a 601 response can recover the message
        // id from the reply's command order.
        msgOrderMap.put(request.getHead().getCmdOrder(),msg.getMsgId());
        // Registering the listener is what marks this as an ordinary send; onSendOK and
        // onSendFailed treat a reply with no listener as a revoke or a receipt.
        this.callBackMap.put(msg.getMsgId(),callBack);
        sendRequest(request);
    }

    /**
     * 发送群消息
     */
    public void sendGroupMsg(QDMessage msg,QDResultCallBack callBack){
        // Same offline short-circuit as sendMessage. No command order is recorded here, because
        // the 419 handler reads the message id from the reply body itself.
        if(!QDClient.getInstance().isOnline() || !QDUtil.isNetworkAvailable(context)){
            callBack.onError(msg.getMsgId());
            return ;
        }
        QDParamsGMSG params = new QDParamsGMSG();
        params.setAttachments(msg.getAttachment());
        params.setContent(msg.getContent());
        params.setContentType(msg.getContentType());
        params.setExtData(msg.getExtData());
        params.setGroupID(msg.getGroupId());
        params.setMsgFlag(msg.getMsgFlag()+"");
        params.setMsgID(msg.getMsgId());
        params.setSubject(msg.getSubject());
        params.setMsgType(msg.getMsgType());
        params.setAtData(msg.getAtData());
        params.setAvatar(msg.getAvatar());
        params.setSourceMsgId(msg.getSourceMsgId());
        params.setKeyword(msg.getKeyword());
        this.callBackMap.put(msg.getMsgId(),callBack);
        sendRequest(new QDRequestGMSG(params));
    }

    /**
     * 收藏消息
     */
    public void collectMsg(QDCollectMessage msg,QDResultCallBack collectCallBack){
        QDParamsCC params = new QDParamsCC();
        params.setContent(msg.getContent());
        params.setContentType(msg.getContentType());
        params.setFileIds(msg.getFileIds());
        params.setMsgId(msg.getMsgId());
        params.setSenderId(msg.getSenderId());
        params.setSenderName(msg.getSenderName());
        params.setSource(msg.getSource());
        params.setMsgType(msg.getMsgType());
        params.setKeyword(msg.getKeyword());
        // Overwrites the shared collect listener, so only the latest collect or fetch call learns
        // the outcome of the next reply.
        this.collectCallBack = collectCallBack;
        QDRequestCC request = new QDRequestCC(params);
        sendRequest(request);
    }

    /**
     * 获取收藏消息列表
     */
    public void fetchCollectMsg(QDResultCallBack collectCallBack){
        // The 611 reply maps the returned list into QDCollectMessage objects and hands it to this
        // listener; an empty reply body yields an empty list.
        this.collectCallBack = collectCallBack;
        sendRequest(new QDRequestCGC());
    }

    /**
     * 删除收藏消息中某条消息
     */
    public void deleteCollectMsg(String id){
        // No listener is registered, so the caller learns nothing of the outcome through this
        // class.
        QDParamsCDC params = new QDParamsCDC();
        params.setId(id);
        sendRequest(new QDRequestCDC(params));
    }

    /**
     * 撤销一条消息(只能单聊)
     */
    public void revokeMessage(QDRevokeMsg msg){
        // Sends the revoke as an ordinary personal message whose body is the QDRevokeMsg content
        // bean serialised to JSON, naming the target message id. No listener is registered, so
        // onSendOK finds the entry in revokeMsgMap instead and marks the target revoked locally.
        QDParamsMSG params = new QDParamsMSG();
        params.setReveiverId(msg.getRecvId());
        params.setReveiverName(msg.getRecvName());
        params.setSubject(msg.getSubject());
        params.setMsgId(msg.getMsgId());
        params.setMsgFlag(msg.getMsgFlag()+"");
        params.setMsgType(msg.getMsgType());
        params.setExtData(msg.getExtData());
        params.setContent(gson.toJson(msg.getContent()));
        params.setAttachments(msg.getAttachments());
        params.setContentType(msg.getContentType());
        revokeMsgMap.put(msg.getMsgId(), msg);
        QDRequestMSG request = new QDRequestMSG(params);
        sendRequest(request);
    }

    /**
     * 回执消息
     */
    public void signForMessage(QDRevokeMsg msg){
        // Built exactly like revokeMessage but parked in signMsgMap, so a successful reply makes
        // onSendOK mark the referenced message as signed rather than revoked.
        QDParamsMSG params = new QDParamsMSG();
        params.setReveiverId(msg.getRecvId());
        params.setReveiverName(msg.getRecvName());
        params.setSubject(msg.getSubject());
        params.setMsgId(msg.getMsgId());
        params.setMsgFlag(msg.getMsgFlag()+"");
        params.setMsgType(msg.getMsgType());
        params.setExtData(msg.getExtData());
        params.setContent(gson.toJson(msg.getContent()));
        params.setAttachments(msg.getAttachments());
        params.setContentType(msg.getContentType());
        signMsgMap.put(msg.getMsgId(),msg);
        QDRequestMSG request = new QDRequestMSG(params);
        sendRequest(request);
    }

    /**
     * 撤销一条群消息
     */
    public void revokeGMessage(QDRevokeMsg msg) {
        // Group counterpart of revokeMessage; the reply arrives as a 419 response, and
        // onGMsgSendOK, finding no listener, uses this revokeMsgMap entry to mark the target
        // revoked.
        QDParamsGMSG params = new QDParamsGMSG();
        params.setAttachments(msg.getAttachments());
        params.setContent(gson.toJson(msg.getContent()));
        params.setContentType(msg.getContentType());
        params.setExtData(msg.getExtData());
        params.setGroupID(msg.getGroupId());
        params.setMsgFlag(msg.getMsgFlag()+"");
        params.setMsgID(msg.getMsgId());
        params.setSubject(msg.getSubject());
        params.setMsgType(msg.getMsgType());
        revokeMsgMap.put(msg.getMsgId(), msg);
        QDRequestGMSG request = new QDRequestGMSG(params);
        sendRequest(request);
    }


    /**
     * 请求获取离线消息
     */
    public void fetchOfflineMsg(){
        // The reply, code 600, is fed to receivePersonMsg in offline mode, which skips ids already
        // stored locally as outgoing and plays no sound.
        sendRequest(new QDRequestOLF());
    }

    /**
     * 请求获取群离线消息
     */
    public void fetchGOfflineMsg(){
        // The reply, code 464, holds one block per group; each block with a non-empty list is
        // processed by receiveGroupMsg in offline mode with the group's current number as its read
        // boundary.
        sendRequest(new QDRequestGOLF());
    }


    /**
     * 获取群签收状态
     */
    public void getMsgReadStatus(QDMessage message,QDResultCallBack callBack){
        // Stores the listener in the single callBack field and sends a hand-built JSON body with
        // groupid, msgid and msgnum; the 466 reply passes the raw JSON to onSuccess, or the first
        // response parameter to onError.
        this.callBack = callBack;
        JsonObject obj = new JsonObject();
        obj.addProperty("groupid",message.getGroupId());
        obj.addProperty("msgid",message.getMsgId());
        obj.addProperty("msgnum",message.getMsgNumber());
        sendRequest(new QDRequestGMS(obj.toString()));
    }

    /**
     * 发送muser Msg
     */
    public void sendMuserMsg(String body){
        sendRequest(new QDRequestMuser(body));
    }


    /**
     * 发送AV请求
     */
    public void sendAVRequest(QDAVCmd cmd){
        // Copies each QDAVCmd field into the request parameters one to one; nothing is stored
        // locally for this request.
        QDParamsSREQ params = new QDParamsSREQ();
        params.setCmdName(cmd.getCmdName());
        params.setContent(cmd.getBody());
        params.setContentType(cmd.getContentType());
        params.setGuid(cmd.getGuid());
        params.setReceiveID(cmd.getReceiverID());
        params.setReceiveSSID(cmd.getReceiverSSID());
        params.setSubject(cmd.getSubject());
        sendRequest(new QDRequestSREQ(params));
    }

    /**
     * 回复AV请求
     */
    public void sendAVResponse(QDAVCmd cmd){
        QDParamsSRET params = new QDParamsSRET();
        params.setCmdName(cmd.getCmdName());
        params.setContent(cmd.getBody());
        params.setSubject(cmd.getSubject());
        params.setReceiveID(cmd.getReceiverID());
        params.setGuid(cmd.getGuid());
        params.setContentType(cmd.getContentType());
        // nReturn is sent as a string, so the numeric code is appended to an empty string, e.g. 0
        // becomes "0".
        params.setnReturn(""+cmd.getnReturn());
        params.setReason(cmd.getReason());
        params.setReceivePlatForm(cmd.getPlatForm());
        params.setReceiveSSID(cmd.getReceiverSSID());
        sendRequest(new QDRequestSRET(params));
    }


    /**
     * 删除一条群消息
     */
    public void dropGroupMessage(QDMessage message,QDResultCallBack callBack){
        // The listener is keyed by message id; the 465 reply deletes the local copy on success and
        // calls onSuccess(true), or calls onError("") on failure, and removes the entry either
        // way.
        this.callBackMap.put(message.getMsgId(),callBack);
        sendRequest(new QDRequestDGM(message));
    }

    /**
     * 删除对话
     */
    public void deleteConversation(String id){
        sendRequest(new QDRequestDC(id));
    }

    /**
     * 发送个人位置
     */
    public void sendPersonalLocation(double latitude,double longitude,String address,String chatId,String chatName,boolean isSend){
        // Coordinates, address and the chat being shared with go into one QDParamsSPL, and isSend
        // is passed through unchanged; the get, end and group variants below reuse the same
        // parameter class or pass only an id.
        QDParamsSPL params = new QDParamsSPL();
        params.setLatitude(latitude);
        params.setLongitude(longitude);
        params.setAddress(address);
        params.setChatId(chatId);
        params.setChatName(chatName);
        params.setSend(isSend);
        sendRequest(new QDRequestSPL(params));
    }

    /**
     * 获取个人位置
     */
    public void getPersonalLocation(String userId,String userName){
        QDParamsSPL params = new QDParamsSPL();
        params.setChatId(userId);
        params.setChatName(userName);
        sendRequest(new QDRequestGPL(params));
    }

    /**
     * 结束个人位置
     */
    public void endPersonalLocation(String userId,String userName){
        QDParamsSPL params = new QDParamsSPL();
        params.setChatId(userId);
        params.setChatName(userName);
        sendRequest(new QDRequestCPL(params));
    }


    /**
     * 发送群组位置
     */
    public void sendGroupLocation(double latitude,double longitude,String address,String groupId,boolean isSend){
        QDParamsSPL params = new QDParamsSPL();
        params.setLatitude(latitude);
        params.setLongitude(longitude);
        params.setAddress(address);
        params.setChatId(groupId);
        params.setSend(isSend);
        sendRequest(new QDRequestSGL(params));
    }

    /**
     * 获取群组位置
     */
    public void getGroupLocation(String groupId){
        sendRequest(new QDRequestGGL(groupId));
    }

    /**
     * 结束群组位置
     */
    public void endGroupLocation(String groupId){
        sendRequest(new QDRequestCGL(groupId));
    }


    /**
     * Routes a command by its code. Responses are parsed and dispatched to the handlers below;
     * requests passed in are treated as failed sends or pulls. Each case returns its own boolean,
     * and any code without a case returns false.
     */
    @Override
    public boolean process(final QDBaseCommand command) {
        if(command instanceof QDResponse){//返回消息

            QDResponse response = (QDResponse) command;
            switch (response.getCmdCode()){
                // Group send result: the body is parsed before checking correctness because both
                // outcomes need its message id to find the listener.
                case 419:{
                    QDResponseGMSG gmsg = gson.fromJson(response.getContent(),QDResponseGMSG.class);
                    if(response.isCorrect()){
                        onGMsgSendOK(gmsg);
                    }else {
                        onGMsgSendFailed(gmsg.getMsgId());
                    }
                    return true;}
                // A page of group messages: parseCmdContent supplies the JSON body, and
                // onReceived(QDResponseGRM) stores it and may request the next page.
                case 420:{
                    QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                        @Override
                        public void parseJson(String json) {
                            QDResponseGRM normalGroupMsg = gson.fromJson(json,QDResponseGRM.class);
                            onReceived(normalGroupMsg);}
                        });
                    return true;}
                case 448:{
                    return true;}
                // Reply to dropGroupMessage. On success the id comes from the JSON body's msgid
                // and the local message is deleted before the listener is told; on failure the id
                // is read from the response properties. Both paths remove the listener and return
                // false.
                case 465:{
                    if(response.isCorrect()){
                        String msgId = QDGson.getGson().fromJson(response.getContent(),JsonObject.class).get("msgid").getAsString();
                        QDMessageHelper.deleteMessageById(msgId);
                        if(callBackMap.get(msgId)!=null){
                            callBackMap.get(msgId).onSuccess(true);
                        }
                        callBackMap.remove(msgId);
                        return false;
                    }
                    String msgId = response.getProp("msgid");
                    if(callBackMap.get(msgId)!=null){
                        callBackMap.get(msgId).onError("");
                    }
                    callBackMap.remove(msgId);
                    return false;}
                // Reply to getMsgReadStatus; ignored entirely while no listener has been
                // registered.
                case 466:{
                    if(callBack!=null){
                        if(response.isCorrect()){
                            QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                                @Override
                                public void parseJson(String json) {callBack.onSuccess(json);}});
                        }else{callBack.onError(response.getParam(0));}
                    }

                    return true;}
                // Group location change, skipped unless the group is stored locally. Only the
                // first entry of list is read: optype 0 produces a start message and group
                // conversation, optype 2 with nobody left online flags the group's messages and
                // stores an end message. The raw content then goes to the location listeners
                // whenever list is non-empty.
                case 1316:{
                    if(response.isCorrect()){
                        JsonObject object = QDGson.getGson().fromJson(response.getContent(),JsonObject.class);
                        String groupId = object.get("gid").getAsString();
                        QDGroup group = QDGroupHelper.getGroupById(groupId);
                        if(group==null){return false;}
                        JsonArray list = object.get("list").getAsJsonArray();
                        if(list.size()>0){
                            JsonObject detail = list.get(0).getAsJsonObject();
                            int optype = detail.get("optype").getAsInt();
                            QDUser user = new QDUser();
                            user.setId(detail.get("id").getAsString());
                            user.setName(detail.get("name").getAsString());
                            user.setPic(detail.get("avatar").getAsString());
                            // The start message is reported and used for the conversation but,
                            // unlike the end message below, is not inserted here.
                            if(optype==0){
                                QDMessage message = QDClient.getInstance().createGroupRealTimeLocationMessage(groupId,user,1);
                                QDUtil.createGroupConversation(group,message);
                                List<QDMessage> messages = new ArrayList<>(1);messages.add(message);
                                QDMessageCallBackManager.getInstance().onReceive(groupId,messages);
                            }else if(optype == 2){
                                if(object.get("online_count").getAsInt()==0){
                                    QDMessageHelper.updateGroupMessageFlag(groupId);
                                    QDMessage message = QDClient.getInstance().createGroupRealTimeLocationEndMessage(groupId);
                                    QDMessageHelper.insertMessage(message);
                                    QDUtil.createGroupConversation(group,message);
                                    List<QDMessage> messages = new ArrayList<>(1);messages.add(message);
                                    QDMessageCallBackManager.getInstance().onReceive(groupId,messages);
                                }
                            }
                            QDLocationCallBackManager.getInstance().onReceiveLocationData(response.getContent());
                        }
                    }
                    return false;}
            case 599:{

                return false;}
            // Offline personal messages, handed to onFetchOfflineMsg and so to receivePersonMsg in
            // offline mode.
            case 600:{
                QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                    @Override
                    public void parseJson(String json) {
                        QDResponseOLF olf = gson.fromJson(json,QDResponseOLF.class);
                        onFetchOfflineMsg(olf);
                    }
                });
                return false;}
            case 640:{
                QDResponseFUN msgFUN = gson.fromJson(response.getContent(),QDResponseFUN.class);

                return false;}
            // Offline group messages arrive as a JSON array of per-group blocks; blocks with a
            // null or empty list are skipped, so no ack or number update happens for them.
            // Example: blocks for g1 with three messages and current number 40 and for g2 with
            // none lead to one receiveGroupMsg call, for g1 with boundary 40.
            case 464:
            {
                QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                    @Override
                    public void parseJson(String json) {
                        List<QDResponseGOLF> list = gson.fromJson(json,new TypeToken<List<QDResponseGOLF>>(){}.getType());
                        for(QDResponseGOLF golfBean:list){
                            List<QDResponseGRM.ListBean> glist = golfBean.getList();
                            if(glist==null || glist.size()==0){
                                continue;
                            }
                            String groupID = golfBean.getGroupId();
                            int groupMsgNum = golfBean.getCurMsgNum();
                            receiveGroupMsg(groupID,glist,groupMsgNum,true);
                        }
                    }});

                return false;}
            // Read notification for messages this user sent, handled by onSendAcked.
            case 801:
            {
                QDResponseNTE_OPM opmNte = gson.fromJson(response.getContent(),QDResponseNTE_OPM.class);
                onSendAcked(opmNte);
                return true;}
            // New personal message notice; its cid, ctype, cdata and msgid are copied into the
            // pull request by onNormalMsgNte.
            case 800:{
                QDResponseNTE_MSG nte_msg = gson.fromJson(response.getContent(),QDResponseNTE_MSG.class);
                onNormalMsgNte(nte_msg);
                return true;}
            // New group message notice; only the group id is used to schedule a pull.
            case 804:{
                QDResponseNTE_GMSG nte_gmsg = gson.fromJson(response.getContent(),QDResponseNTE_GMSG.class);
                onGroupMsgNte(nte_gmsg.getGroupId());
                return true;}
            // Personal send result. The command order is read first because the failure branch has
            // only that to find the message id through msgOrderMap; the map entry is dropped only
            // on success.
            case 601:
            {
                int cmdOrder = response.getHead().getCmdOrder();
                QDResponseMSG msg = gson.fromJson(response.getContent(),QDResponseMSG.class);
                if(response.isCorrect()){
                    onSendOK(msg);
                    msgOrderMap.remove(cmdOrder);
                }else {
                    onSendFailed(msgOrderMap.get(cmdOrder));
                }
                return true;
            }
            // A page of personal messages: the JSON body goes to onReceived(QDResponseRCM), which
            // stores it and continues paging.
            case 602:
            {
                QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                    @Override
                    public void parseJson(String json) {
                        QDResponseRCM rcm = gson.fromJson(json,QDResponseRCM.class);
                        onReceived(rcm);
                    }
                });
                return true;}

            // Read-receipt reply; only a correct one is passed on, to a handler that takes no
            // action.
            case 603:
            {
                QDResponseSMR smr = gson.fromJson(response.getContent(),QDResponseSMR.class);
                if(response.isCorrect()){
                    onReceiveAcked(smr);
                }
                return true;
            }
            // Group messages read elsewhere: every local message of the group is marked read, the
            // conversation's at-self state is updated, and the conversation list is refreshed.
            case 812:
            {
                String content = response.getContent();
                JsonObject jsonObject = gson.fromJson(content,JsonObject.class);
                QDMessageHelper.setMessageReadWithGroupId(jsonObject.get("groupid").getAsString());//置为已读
                QDConversationHelper.updateConversationIsAtSelf(jsonObject.get("groupid").getAsString());
                QDConversationCallBackManager.getInstance().updateConversation();
                return false;}
            // Read progress for a personal chat: msgnum and senderid from the body decide which
            // stored messages are marked read before the conversation list is refreshed.
            case 811:
            {

                String content = response.getContent();
                JsonObject jsonObject = gson.fromJson(content,JsonObject.class);
                int msgNum = jsonObject.get("msgnum").getAsInt();
                String userId = jsonObject.get("senderid").getAsString();
                QDMessageHelper.setMessageReadWithUserIdAndMsgNum(userId,msgNum);//对方已读
                QDConversationHelper.updateConversationIsAtSelf(userId);
                QDConversationCallBackManager.getInstance().updateConversation();
                return true;}
            case 612:
            {
                return false;}
            // collectCallBack must already have been set by collectMsg; success reports true,
            // failure an empty error string.
            case 610:
            {
                // 收藏消息请求回应
                if(response.isCorrect()){
                    collectCallBack.onSuccess(true);
                }else{
                    collectCallBack.onError("");
                }
                return true;}
            // Collect list reply; an empty body yields an empty list without parsing. Each
            // returned bean is copied field by field into a QDCollectMessage, and the whole list
            // goes to the listener in one call.
            case 611:
            {
                if(response.isCorrect()){
                    QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                        @Override
                        public void parseJson(String json) {
                            List<QDCollectMessage> messageList = new ArrayList<>();
                            if(TextUtils.isEmpty(json)){
                                collectCallBack.onSuccess(messageList);
                                return;
                            }
                            QDResponseCGC cgc = gson.fromJson(json,QDResponseCGC.class);
                            List<QDResponseCGC.ListBean> list = cgc.getList();
                            for(QDResponseCGC.ListBean bean:list){
                                QDCollectMessage message = new QDCollectMessage();
                                message.setSource(bean.getSource());
                                message.setGid(bean.getGid());
                                message.setSenderName(bean.getSenderName());
                                message.setSenderId(bean.getSenderId());
                                message.setCreateDate(bean.getCreateDate());
                                message.setMsgId(bean.getMsgId());
                                message.setContentType(bean.getContentType());
                                message.setContent(bean.getContent());
                                message.setMsgType(bean.getMsgType());
                                message.setKeyword(bean.getKeyword());
                                messageList.add(message);
                            }

                            collectCallBack.onSuccess(messageList);
                        }
                    });
                }else{
                    collectCallBack.onError("");
                }
                return false;}
            // Both codes deliver location data the same way; only a correct reply is forwarded, as
            // raw content.
            case 1297:
            case 1313:
            {
                if(response.isCorrect()){
                    QDLocationCallBackManager.getInstance().onGetLocationData(response.getContent());
                }
                return false;}
            // Personal counterpart of 1316 without the local-record check: the first list entry's
            // person becomes a QDUser, optype 0 makes a start message and personal conversation,
            // and optype 2 with online_count 0 flags that user's messages and stores an end
            // message. The raw content is then forwarded to the location listeners whenever list
            // is non-empty.
            case 1300:
            {
                if(response.isCorrect()){
                    JsonObject object = QDGson.getGson().fromJson(response.getContent(),JsonObject.class);
                    JsonArray list = object.get("list").getAsJsonArray();
                    if(list.size()>0){
                        JsonObject detail = list.get(0).getAsJsonObject();
                        int optype = detail.get("optype").getAsInt();
                        QDUser user = new QDUser();
                        user.setId(detail.get("id").getAsString());
                        user.setName(detail.get("name").getAsString());
                        user.setPic(detail.get("avatar").getAsString());
                        if(optype==0){
                            QDMessage message = QDClient.getInstance().createRealTimeLocationMessage(user,1);
                            QDUtil.createPersonConversation(user,message,0);
                            List<QDMessage> messages = new ArrayList<>(1);messages.add(message);
                            QDMessageCallBackManager.getInstance().onReceive(messages);
                        }else if(optype == 2 && object.get("online_count").getAsInt()==0){
                            QDMessageHelper.updateMessageFlag(user.getId());
                            QDMessage message = QDClient.getInstance().createRealTimeLocationEndMessage(user.getId(),user.getName());
                            QDMessageHelper.insertMessage(message);
                            QDUtil.createPersonConversation(user,message,0);
                            List<QDMessage> messages = new ArrayList<>(1);messages.add(message);
                            QDMessageCallBackManager.getInstance().onReceive(messages);
                        }
                        QDLocationCallBackManager.getInstance().onReceiveLocationData(response.getContent());
                    }
                }
                return false;}
            // Incoming AV request under either code: the ack is replied before the command is
            // posted on EventBus by onAVCallReceived.
            case 822:
            case 853:
            {
                QDResponseNTE_AV_SREQ avSREQ = new QDResponseNTE_AV_SREQ(response);
                replyNTEAck(avSREQ.getAck());
                onAVCallReceived(avSREQ);
                return true;}
            // AV reply notification, acknowledged first and then posted on EventBus by
            // onAVCallReplied.
            case 823:
            {
                QDResponseNTE_AV_SRET avSRET = new QDResponseNTE_AV_SRET(response);
                replyNTEAck(avSRET.getAck());
                onAVCallReplied(avSRET);
                return true;}
            // Posts the fixed string avCmd on the default EventBus without reading the response.
            case 824:
                {
                    EventBus.getDefault().post("avCmd");
                    return false;}
            default:
        }
            // Any response code without its own case ends here.
            return false;

        }else if(command instanceof QDRequest) {
            QDRequest request = (QDRequest) command;
            switch (request.getCmdCode()) {
                case 601:
                    QDParamsMSG paramsMSG = ((QDRequestMSG)request).getParamsMSG();
                    onSendFailed(paramsMSG.getMsgId());
                    return true;
                case 602:
                    onGetMsgFailed(request);
                    return true;
                case 420:
                    onGetMsgFailed(request);
                    return true;
                case 603:
                    onReceiveAckFailed((QDRequestSMR)request);
                    return true;
                case 419:
                {
                    QDParamsGMSG paramsGMSG = ((QDRequestGMSG)request).getParamsGMSG();
                    onGMsgSendFailed(paramsGMSG.getMsgID());
                    return true;}
                default:
            }

        }

        return false;
    }

    /**
     * Schedules one personal pull. The runnable is posted rather than run inline and checks
     * isReceivePersonMsg itself, so a burst of notices yields a single request: three notices in a
     * row send one pull, and the other two runnables return at once. The request carries the
     * notice's identifiers and the stored type-1000 number of the logged-in user, or 0 when none
     * is stored.
     */
    private void onNormalMsgNte(final QDResponseNTE_MSG nte_msg){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isReceivePersonMsg){
                    return ;
                }
                isReceivePersonMsg = true;
                QDParamsRCM param = new QDParamsRCM();
                param.setMsgId(nte_msg.getMsgId());
                param.setCid(nte_msg.getCid());
                param.setCtype(nte_msg.getCtype());
                param.setCdata(nte_msg.getCdata());
                QDNumber number = QDNumberHelper.getNumberByIdAndType(QDIMClient.getInstance().getLoginInfo().getUserID(),1000);
                if(number==null){
                    param.setMsgNum(0);
                }else {
                    param.setMsgNum(number.getNumber());
                }

                QDRequestRCM request = new QDRequestRCM(param);
                sendRequest(request);
            }
        },0);

    }


    /**
     * Group counterpart of onNormalMsgNte with one flag per group: a group whose flag is true is
     * skipped, and a missing or false flag starts a pull from the stored group number, or from 0
     * for a group with no stored number.
     */
    private void onGroupMsgNte(final String groupId){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(groupReceiveMsgMap.get(groupId)!=null){
                    if(groupReceiveMsgMap.get(groupId)){
                        return ;
                    }
                }
                groupReceiveMsgMap.put(groupId,true);
                QDParamsGRM param = new QDParamsGRM();
                param.setGroupID(groupId);
                QDNumber number = QDNumberHelper.getNumberByIdAndType(groupId,1001);
                if(number==null){
                    param.setMsgNum(0);
                }else {
                    param.setMsgNum(number.getNumber());
                }

                QDRequestGRM request = new QDRequestGRM(param);
                sendRequest(request);
            }
        },0);

    }

    /**
     * Offline personal pages reuse the normal receive path with offline mode on, so ids already
     * stored locally as outgoing are skipped and no sound is played.
     */
    private void onFetchOfflineMsg(QDResponseOLF responseOLF){
        receivePersonMsg(responseOLF.getList(),responseOLF.getUserId(),true);
    }




    /**
     * Handles one page of personal messages. A page for another user id, compared ignoring case,
     * is dropped without clearing isReceivePersonMsg. receivePersonMsg stores the page's last
     * number before the follow-up request reads it back, so paging advances: stored 100 and a page
     * ending at 150 with moreData 1 sends the next pull with 150.
     */
    @Override
    public void onReceived(QDResponseRCM rcm) {
        if(!rcm.getUserId().equalsIgnoreCase(QDIMClient.getInstance().getLoginInfo().getUserID())){
            return ;
        }
        receivePersonMsg(rcm.getList(),rcm.getUserId());
        if(rcm.getMoreData()==1){//还有消息
            // The follow-up request copies its cid, ctype, cdata and msgid from the first entry of
            // the page.
            QDResponseRCM.ListBean lastBean = rcm.getList().get(0);
            QDParamsRCM param = new QDParamsRCM();
            param.setMsgId(lastBean.getMsgId());
            param.setCid(lastBean.getCid());
            param.setCtype(lastBean.getCtype());
            param.setCdata(lastBean.getCdata());
            QDNumber number = QDNumberHelper.getNumberByIdAndType(QDIMClient.getInstance().getLoginInfo().getUserID(),1000);
            if(number==null){
                param.setMsgNum(0);
            }else {
                param.setMsgNum(number.getNumber());
            }
            QDRequestRCM request = new QDRequestRCM(param);
            sendRequest(request);
        }else{
            // Last page: the pull chain ends and the next notice may start a new one.
            isReceivePersonMsg = false;
        }
    }

    private void receivePersonMsg(List<QDResponseRCM.ListBean> list,String userId){
        receivePersonMsg(list,userId,false);
    }

    /**
     * 接收个人消息，转化json到JavaBean并分别放到不同list里处理
     */
    private void receivePersonMsg(List<QDResponseRCM.ListBean> list,String userId,boolean isOffLine){
        // Processes one page in three stages: store and ack the page's last number; walk the
        // entries by ctype (4, 3, 2 and 0) while editing an in-memory copy of the conversation
        // list; then store the collected messages, merge mass messages for listeners and save the
        // conversations. conversations and conversationIdList are kept index-aligned throughout,
        // so indexOf on the id list finds the matching conversation.
        personRemindCount = 0;
        List<String> outMessages = null;
        // In offline mode the ids to skip are fetched with the stored number before it is replaced
        // below; an absent number counts as 0.
        if(isOffLine){
            QDNumber number = QDNumberHelper.getNumberByIdAndType(QDClient.getInstance().getLoginInfo().getUserID(),1000);
            outMessages = QDMessageHelper.getPersonOutMessage(userId,number!=null? number.getNumber() : 0);
        }

        // The last entry's number becomes the stored type-1000 number for this user, and the ack
        // echoes it with that entry's cid, ctype and cdata. An empty page stores and acks nothing.
        if(list.size()!=0){//记录最大的消息num
            QDResponseRCM.ListBean bean = list.get(list.size()-1);
            int messageNum = bean.getMsgNum();
            QDNumber number = new QDNumber();
            number.setId(userId);
            number.setNumber(messageNum);
            number.setType(1000);
            QDNumberHelper.insertNumber(number);
            Map<String,Object> map = new HashMap<>();
            map.put("msgnum",messageNum);
            map.put("cid",bean.getCid());
            map.put("ctype",bean.getCtype());
            map.put("cdata",bean.getCdata());
            replyMsgAck(gson.toJson(map));
        }
        List<QDMessage> msgList = new ArrayList<>();//普通消息list
        List<QDMessage> massMessageList = new ArrayList<>();//群发消息list
        // Loaded once per page; later steps edit this list in memory, and it is saved in one go at
        // the end.
        List<QDConversation> conversations = QDConversationHelper.loadConversations();
        List<String> conversationIdList = new ArrayList<>();
        for(QDConversation c:conversations){
            conversationIdList.add(c.getId());
        }
        for(QDResponseRCM.ListBean bean:list){
            int msgCType = bean.getCtype();
            // These entries carry a JSON object whose optype, read by getOpType, picks the case;
            // an object without optype gives the empty string and lands in default.
            if(msgCType == 4){//通知消息
                JsonObject notifyContent = (JsonObject) bean.getContent();
                String opType = getOpType(notifyContent);
                switch (opType){
                    // The new notify type is applied only when the group is stored locally, and
                    // the group listeners are told.
                    case "group_notifytype":{//群通知类型变更
                        String groupId = notifyContent.get("id").getAsString();
                        QDGroup group = QDGroupHelper.getGroupById(groupId);
                        if(group!=null){
                            group.setNotifyType(notifyContent.get("notify_type").getAsInt());
                            QDGroupHelper.updateGroup(group);
                            QDGroupCallBackManager.getInstance().groupNoticeTypeChange(groupId,group.getNotifyType());
                        }
                    }
                    break;
                    // A single contact record is mapped field by field into QDLinkman, with intro
                    // stored as the note.
                    case "contact_add":{//新增联系人
                        QDNFContact nfContact = gson.fromJson(notifyContent.toString(),QDNFContact.class);
                        QDLinkman linkman = new QDLinkman();
                        linkman.setId(nfContact.getId());
                        linkman.setIcon(nfContact.getAvatar());
                        linkman.setName(nfContact.getName());
                        linkman.setMobile(nfContact.getMobile());
                        linkman.setNameSP(nfContact.getNameSP());
                        linkman.setNameAP(nfContact.getNameAP());
                        linkman.setNote(nfContact.getIntro());
                        QDLinkmanHelper.insertLinkman(linkman);
                        //通知联系人界面更新
                        QDRefreshCallBackManager.getInstance().refresh();
                    }
                    break;
                    // Batch form: the userinfos array is mapped the same way and inserted in one
                    // call, then the contact views refresh once.
                    case "contact_addmore":{
                        List<QDNFContact> contacts = gson.fromJson( notifyContent.getAsJsonArray("userinfos").toString(),new TypeToken<List<QDNFContact>>(){}.getType());
                        List<QDLinkman> linkmen = new ArrayList<>();
                        for(QDNFContact nfContact:contacts){
                            QDLinkman linkman = new QDLinkman();
                            linkman.setId(nfContact.getId());
                            linkman.setIcon(nfContact.getAvatar());
                            linkman.setName(nfContact.getName());
                            linkman.setMobile(nfContact.getMobile());
                            linkman.setNameSP(nfContact.getNameSP());
                            linkman.setNameAP(nfContact.getNameAP());
                            linkman.setNote(nfContact.getIntro());
                            linkmen.add(linkman);
                        }
                        QDLinkmanHelper.insertLinkmanList(linkmen);
                        //通知联系人界面更新
                        QDRefreshCallBackManager.getInstance().refresh();
                    }
                        break;
                    case "contact_removed":{//删除联系人
                        QDNFContact nfContact = gson.fromJson(notifyContent.toString(),QDNFContact.class);
                        QDLinkmanHelper.deleteLinkmanById(nfContact.getId());
                        //通知联系人界面更新
                        QDRefreshCallBackManager.getInstance().refresh();
                    }
                    break;
                    // Friend and group invites become the same kind of QDFriendInvite record
                    // through createFriendInvite; each one not sent by this user counts toward the
                    // alert, checked by id for friend invites and by inviteId for group invites.
                    case "friend_invite":{
                        QDNFFriendInvite nfFriendInvite = gson.fromJson(notifyContent.toString(),QDNFFriendInvite.class);
                        if (!nfFriendInvite.getId().equalsIgnoreCase(QDClient.getInstance().getLoginInfo().getUserID())) {//跳过自己发出的邀请
                            personRemindCount++;
                            createFriendInvite(nfFriendInvite);
                        }
                    }
                    break;
                    case "group_invite":{
                        QDNFFriendInvite nfFriendInvite = gson.fromJson(notifyContent.toString(),QDNFFriendInvite.class);
                        if (!nfFriendInvite.getInviteId().equalsIgnoreCase(QDClient.getInstance().getLoginInfo().getUserID())) {//跳过自己发出的邀请
                            personRemindCount++;
                            createFriendInvite(nfFriendInvite);
                        }
                    }
                    break;
                    // createFriend runs for every reply status. Only an accepted reply from
                    // someone else adds a notify message and updates or creates that sender's
                    // personal conversation, timed from the send date in seconds.
                    case "friend_reply":{
                        //更新联系人
                        QDNFFriendReply nfFriendReply = gson.fromJson(notifyContent.toString(),QDNFFriendReply.class);
                        createFriend(nfFriendReply);
                        //如果对方接受好友申请，则进行对话列表状态更新
                        if (nfFriendReply.getReplyStatus()==1 && !nfFriendReply.getId().equalsIgnoreCase(QDClient.getInstance().getLoginInfo().getUserID())) {
                            final String conversationNotifyMessage = bean.getSenderName()+"通过了你的好友请求";
                            QDMessage backMsg = createNotifyMsg(bean, conversationNotifyMessage);
                            msgList.add(backMsg);
                            QDConversation conversation;
                            if(conversationIdList.contains(bean.getSenderId())){//更新对话
                                int index = conversationIdList.indexOf(bean.getSenderId());
                                conversation = conversations.get(index);
                                conversation.setSubname(conversationNotifyMessage);
                                conversation.setTime(QDStringUtil.strToLong(bean.getSendDate())/1000);
                                conversation.setName(bean.getSenderName());
                                conversation.setIsHide(QDConversation.HIDE_OFF);
                                conversations.set(index,conversation);
                            }else{
                                conversation = new QDConversation();
                                conversation.setId(bean.getSenderId());
                                conversation.setName(bean.getSenderName());
                                conversation.setSubname(conversationNotifyMessage);
                                conversation.setTime(QDStringUtil.strToLong(bean.getSendDate())/1000);
                                conversation.setType(QDConversation.TYPE_PERSONAL);
                                conversations.add(conversation);
                                conversationIdList.add(bean.getSenderId());
                            }
                            if(conversation.getDisturb()==QDConversation.DISTURB_OFF)personRemindCount++;
                        }
                    }
                    break;
                    case "friend_removed":{//好友被删除
                        QDNFFriendRemove friendRemove = gson.fromJson(notifyContent.toString(),QDNFFriendRemove.class);
                        String id = friendRemove.getId();//删除的好友的ID
                        // When the removed id is this user, the other party is the first entry of
                        // receiveUsers: "u7;Ann" gives u7.
                        if(id.equalsIgnoreCase(QDClient.getInstance().getLoginInfo().getUserID())){//是自己
                            id = bean.getReceiveUsers();
                            id = id.split(";")[0];
                        }
                        QDFriendHelper.deleteFriend(id);
                        //更新相应界面
                        QDRefreshCallBackManager.getInstance().refresh();
                    }
                        break;
                    // Both optypes store the group through createGroup. When this user is not the
                    // owner, a notice naming the inviter is added and the group conversation is
                    // updated or created; for group_joineduser the sender's name is used only when
                    // the sender is a stored user, otherwise the owner's name.
                    case "group_joineduser":
                    case "group_create":{
                        QDNFGroupCreate nfGroupCreate = gson.fromJson(notifyContent.toString(),QDNFGroupCreate.class);
                        createGroup(nfGroupCreate);
                        if (!nfGroupCreate.getOwnerid().equalsIgnoreCase(QDClient.getInstance().getLoginInfo().getUserID())) {//跳过自己创建的群的通知
                            String conversationNotifyMessage;
                            if(opType.equalsIgnoreCase("group_create")){
                                conversationNotifyMessage = nfGroupCreate.getOwnername()+"邀请你加入了本群";
                            }else {
                                if(QDUserHelper.getUserById(bean.getSenderId())!=null){
                                    conversationNotifyMessage = bean.getSenderName()+"邀请你加入了本群";
                                }else {
                                    conversationNotifyMessage = nfGroupCreate.getOwnername()+"邀请你加入了本群";
                                }
                            }
                            QDMessage notifyMsg = createGroupNotifyMsg(bean,nfGroupCreate.getId(),conversationNotifyMessage);
                            msgList.add(notifyMsg);//添加通知
                            QDConversation conversation;
                            if(conversationIdList.contains(nfGroupCreate.getId())){//更新对话列表中的消息
                                int index =  conversationIdList.indexOf(nfGroupCreate.getId());
                                conversation = conversations.get(index);
                                conversation.setSubname(conversationNotifyMessage);
                                conversation.setName(nfGroupCreate.getName());
                                conversation.setTime(QDStringUtil.strToLong(bean.getSendDate())/1000);
                                conversation.setIsHide(QDConversation.HIDE_OFF);
                                conversations.set(index,conversation);
                            }else{
                                conversation = createGroupConversation(nfGroupCreate.getId(),nfGroupCreate.getName(),nfGroupCreate.getAvatar(),conversationNotifyMessage,bean);
                                conversations.add(conversation);
                                conversationIdList.add(nfGroupCreate.getId());
                            }
                            if(conversation.getDisturb()==QDConversation.DISTURB_OFF)personRemindCount++;

                        }
                    }
                        break;
                    case "group_removeduser":
                    case "group_delete": {
                        QDNFGroupDelete nfGroupDelete = gson.fromJson(notifyContent.toString(), QDNFGroupDelete.class);
                        // Skipped when this user removed someone else; otherwise the group, its
                        // members and its conversation are deleted locally, and a group notice is
                        // recorded under the shared notice conversation.
                        if (bean.getSenderId().equalsIgnoreCase(QDClient.getInstance().getLoginInfo().getUserID()) && opType.equalsIgnoreCase("group_removeduser")) {//跳过自己移出他人的通知
                            continue;
                        }
                        QDGroupHelper.deleteGroupById(nfGroupDelete.getId());
                        QDGroupMemberHelper.deleteMembersByGroupId(nfGroupDelete.getId());
                        //列表移除该群
                        if(conversationIdList.contains(nfGroupDelete.getId())){
                            int index = conversationIdList.indexOf(nfGroupDelete.getId());
                            conversationIdList .remove(index);
                            conversations.remove(index);
                        }
                        QDConversationHelper.deleteConversationById(nfGroupDelete.getId());
                        QDGroupNotice groupNotice = new QDGroupNotice();
                        groupNotice.setId(nfGroupDelete.getId());
                        groupNotice.setName(nfGroupDelete.getName());
                        groupNotice.setTime(QDStringUtil.strToLong(bean.getSendDate())/1000);
                        String normalNoticeMsg;
                        if(opType.equalsIgnoreCase("group_removeduser")){
                            normalNoticeMsg = "你已被管理员移出 " + nfGroupDelete.getName()+"群";
                        }else {
                            normalNoticeMsg = nfGroupDelete.getName()+"群已被群主解散";
                        }
                        QDConversation conversation;
                        // All group-removal notices share one conversation with the fixed id
                        // groupNotice, created by createGroupNoticeConversation when absent.
                        if(conversationIdList.contains("groupNotice")){
                            int index = conversationIdList.indexOf("groupNotice");
                            conversation = conversations.get(index);
                            conversation.setSubname(normalNoticeMsg);
                            conversation.setTime(groupNotice.getTime());
                            conversation.setIsHide(QDConversation.HIDE_OFF);
                            conversations.set(index,conversation);
                        }else {
                            conversation = createGroupNoticeConversation(groupNotice,normalNoticeMsg);
                            conversations.add(conversation);
                            conversationIdList.add("groupNotice");
                        }

                        groupNotice.setSubject(normalNoticeMsg);
                        QDGroupNoticeHelper.insertNotice(groupNotice);
                        QDMessageHelper.setMessageReadWithGroupId(nfGroupDelete.getId());//设置为已读

                        QDRefreshCallBackManager.getInstance().refresh();
                        for(QDConversation conversation1:conversations){
                            if(conversation.getId().equalsIgnoreCase(nfGroupDelete.getId())){
                                conversations.remove(conversation1);
                                break;
                            }
                        }
                        // Messages for this group collected earlier in the same page are marked
                        // read, so they carry no unread state once stored.
                        for(QDMessage msgTemp:msgList){
                            String groupId = msgTemp.getGroupId();
                            if(!TextUtils.isEmpty(groupId) && groupId.equalsIgnoreCase(nfGroupDelete.getId())){
                                msgTemp.setIsRead(1);
                            }
                        }
                        QDGroupCallBackManager.getInstance().groupChange(nfGroupDelete.getId(),null,false);
                        if(conversation.getDisturb()==QDConversation.DISTURB_OFF)personRemindCount++;
                    }
                    break;
                    // Wipes the in-memory lists and the message, conversation and group notice
                    // tables. Entries later in the same page are still processed, so only what
                    // follows this notice survives.
                    case "clearlocalmsg":{
                        msgList.clear();
                        massMessageList.clear();
                        conversations.clear();
                        conversationIdList.clear();
                        personRemindCount = 0;
                        QDMessageHelper.deleteTable();
                        QDConversationHelper.deleteTable();
                        QDGroupNoticeHelper.deleteTable();
                        //通知更新对话页面
                        QDConversationCallBackManager.getInstance().updateConversation();
                    }
                    break;
                    // Messages collected so far are stored first and then dropped from msgList, so
                    // they are persisted and marked read by the calls below but are not passed to
                    // the listeners at the end. The chat id is the receiver when this user sent
                    // the notice, and the sender otherwise.
                    case "conversion_delete":{//清除聊天记录,删除对话
                        if(msgList.size()!=0){
                            QDMessageHelper.insertMessageList(msgList);
                            msgList.clear();
                        }

                        if(bean.getSenderId().equalsIgnoreCase(QDClient.getInstance().getLoginInfo().getUserID())){
                            String chatId = bean.getReceiveUsers().split(";")[0];
                            QDMessageHelper.setMessageReadWithUserId(chatId);
                            QDConversationHelper.deleteConversationById(chatId);
                            removeLoadedConversation(conversations,conversationIdList,chatId);
                        }else {
                            QDMessageHelper.setMessageReadWithUserId(bean.getSenderId());
                            QDConversationHelper.deleteConversationById(bean.getSenderId());
                            removeLoadedConversation(conversations,conversationIdList,bean.getSenderId());
                        }
                        //通知更新对话页面
                        QDConversationCallBackManager.getInstance().updateConversation();
                    }
                    break;
                    // Adds a notify message with the on or off text and records the flag for the
                    // chat id in the status manager.
                    case "enable_burningmsg":{//阅后即焚
                        JsonObject burnContent = (JsonObject) bean.getContent();
                        int isBurn = burnContent.get("enable").getAsInt();
                        String notifyMessage = isBurn == 0 ? "阅后即焚已关闭" : "对方开启消息阅后即焚,消息已读60秒后自动销毁,桌面端不接收此消息";
                        QDMessage burnMsg = createNotifyMsg(bean,notifyMessage);
                        msgList.add(burnMsg);
                        String chatId = burnContent.get("id").getAsString();
                        QDIMClient.getInstance().getStatusManager().putSecretMap(chatId,isBurn);
                    }
                    break;
                    case "user_mute":{//更新用户禁言状态
                        // Applies only when the page is for the logged-in user; a missing
                        // mute_expire sets the mute time to 0, and the login info is saved before
                        // listeners are told.
                        if(userId.equalsIgnoreCase(QDLoginInfo.getInstance().getUserID())){
                            if(notifyContent.has("mute_expire")){
                                QDLoginInfo.getInstance().setMuteTime(notifyContent.get("mute_expire").getAsLong());
                            }else {
                                QDLoginInfo.getInstance().setMuteTime(0L);
                            }
                            QDLoginInfo.getInstance().save();
                            QDMessageCallBackManager.getInstance().onUserMute(userId);
                        }

                    }
                        break;
                    default:
                        break;
                }
            }else if(msgCType == 3){//App消息
                JsonObject json = (JsonObject) bean.getContent();
                String appCode = json.get("app_code").getAsString();
                if(appCode.equalsIgnoreCase("addon_instr")){//订单
                    String type = getOpType(json);
                    String instrId = json.get("instr_id").getAsString();
                    int order_type;
                    // Maps the optype to an action: new 1, archive 2, unarchive 3, del 0, and
                    // anything else -1, which the second switch ignores.
                    switch (type){
                        case "new"://订单新增
                            order_type = 1;
                            break;
                        case "archive":
                            order_type = 2;
                            break;
                        case "unarchive":
                            order_type = 3;
                            break;
                        case "del"://订单删除
                            order_type = 0;
                            break;
                        default:
                            order_type = -1;
                    }

                    switch (order_type) {
                        case 0:
                            QDOrderHelper.deleteOrderById(instrId);
                            break;
                        case 1:
                            // createOrder returns null for this user's own order when it is
                            // already stored, so it is not inserted twice.
                            QDOrder newOrder = createOrder(bean, instrId, json);
                            if (newOrder == null) break;
                            QDOrderHelper.insertOrder(newOrder);
                            break;
                        case 2:
                            QDOrderHelper.setOrderArchiveById(instrId, 1);
                            break;
                        case 3:
                            // Unarchiving an order that is not stored creates it from the message;
                            // a stored one only has its archive flag cleared.
                            QDOrder unacrhiveOrder = QDOrderHelper.getOrderById(instrId);
                            if (unacrhiveOrder == null) {
                                unacrhiveOrder = createOrder(bean, instrId, json);
                                if (unacrhiveOrder == null) break;
                                QDOrderHelper.insertOrder(unacrhiveOrder);
                            } else {
                                QDOrderHelper.setOrderArchiveById(instrId, 0);
                            }
                            break;
                        default:
                            break;
                    }
                    QDRefreshCallBackManager.getInstance().refresh();

                }else{
                    // addon_acc messages are keyed by acc_id from the body and other apps by the
                    // entry's cdata; that key becomes both the message cdata and the conversation
                    // id.
                    String extId;
                    QDMessage appMessage;
                    if(appCode.equalsIgnoreCase("addon_acc")){//账号消息
                        extId = json.get("acc_id").getAsString();
                        appMessage = createAccMessage(bean,json.toString(),extId);
                    }else {
                        appMessage = createAppMessage(bean,json.toString());
                        extId = bean.getCdata();
                    }
                    msgList.add(appMessage);
                    QDConversation conversation;
                    if(conversationIdList.contains(extId)){//对话中已经存在
                        int index = conversationIdList.indexOf(extId);
                        conversation = conversations.get(index);
                        conversation.setTime(QDStringUtil.strToLong(bean.getSendDate())/1000);
                        conversation.setExtData(json.toString());
                        conversation.setIsHide(QDConversation.HIDE_OFF);
                        conversations.set(index,conversation);
                    }else {
                        conversation = new QDConversation();
                        conversation.setId(extId);
                        conversation.setTime(QDStringUtil.strToLong(bean.getSendDate())/1000);
                        conversation.setType(QDConversation.TYPE_APP);
                        conversation.setExtData(json.toString());
                        conversations.add(conversation);
                        conversationIdList.add(extId);
                    }

                    if(conversation.getDisturb()==QDConversation.DISTURB_OFF)personRemindCount++;
                }
            }else if(msgCType == 2){//群发消息
                QDMessage msg = createMassMessage(bean);
                massMessageList.add(msg);
            }else if(msgCType == 0){
                // A cancel entry names its target in the content. A stored target is marked
                // cancelled and read in place; otherwise a matching message collected earlier in
                // this page is changed before it is stored. A target found in neither place is
                // ignored.
                if(bean.getMsgType().equalsIgnoreCase("cancel")){//撤销消息
                    Object revokeMsg = bean.getContent();
                    JsonObject revokeObj = (JsonObject) revokeMsg;
                    String msgId = gson.fromJson(revokeObj.toString(), QDRevokeMsg.ContentBean.class).getMsgId();
                    QDMessage deleMsg = QDMessageHelper.getMessageById(msgId);
                    if(deleMsg!=null){//已经在消息表里
                        deleMsg.setMsgType("cancel");
                        deleMsg.setIsRead(1);
                        QDMessageHelper.updateMessage(deleMsg);
                        QDMessageHelper.updateCiteRevokeMessage(msgId);
                        QDMessageCallBackManager.getInstance().onRevokeMsg(msgId, "");
                        QDConversationCallBackManager.getInstance().updateConversation();
                    }else{
                        for(QDMessage msgCancel:msgList){
                            if(msgCancel.getMsgId().equalsIgnoreCase(msgId)){
                                msgCancel.setMsgType("cancel");
                                msgCancel.setIsRead(1);
                            }
                        }
                    }
                }else if(bean.getMsgType().equalsIgnoreCase("confirmed")){//回执消息更新
                    Object revokeMsg = bean.getContent();
                    JsonObject revokeObj = (JsonObject) revokeMsg;
                    String msgId = gson.fromJson(revokeObj.toString(),QDRevokeMsg.ContentBean.class).getMsgId();
                    QDMessage signMsg = QDMessageHelper.getMessageById(msgId);
                    if(signMsg!=null){
                        signMsg.setMsgType("confirmed");
                        QDMessageHelper.updateMessage(signMsg);
                        QDMessageCallBackManager.getInstance().onRevokeMsg(msgId, "");
                        QDConversationCallBackManager.getInstance().updateConversation();
                    }else {
                        for(QDMessage msgSign:msgList){
                            if(msgSign.getMsgId().equalsIgnoreCase(msgId)){
                                msgSign.setMsgType("confirmed");
                            }
                        }
                    }

                }else if(bean.getMsgType().equalsIgnoreCase("notify")){//通知消息
                    // Only the enable_burningmsg optype is acted on; other notify optypes are
                    // dropped.
                    Object notifyData = bean.getContent();
                    JsonObject notifyObj = (JsonObject) notifyData;
                    String opType = notifyObj.get("optype").getAsString();
                    if(opType.equalsIgnoreCase("enable_burningmsg")){//阅后即焚
                        int isBurn = notifyObj.get("enable").getAsInt();
                        String notifyMsgBurn = isBurn == 0 ? "阅后即焚已关闭" : "对方开启消息阅后即焚,消息已读60秒后自动销毁,桌面端不接收此消息";
                        QDMessage burnMsg = createNotifyMsg(bean,notifyMsgBurn);
                        msgList.add(burnMsg);
                        String chatId = notifyObj.get("id").getAsString();
                        QDIMClient.getInstance().getStatusManager().putSecretMap(chatId,isBurn);
                    }
                }else {//离线时跳过outMessages中的消息
                    // Ordinary chat messages go through createMsg, which also updates the matching
                    // conversation and the alert counter; in offline mode, ids in outMessages are
                    // skipped.
                    if(!isOffLine){
                        msgList.add(createMsg(bean,conversations,conversationIdList));
                    }else {
                        if(!outMessages.contains(bean.getMsgId())){
                            msgList.add(createMsg(bean,conversations,conversationIdList));
                        }
                    }
                }
            }
        }


        // One alert per page, however many items counted toward it.
        if(personRemindCount > 0){
            doVibrateAndRing(isOffLine);
        }
        // All mass messages share the fixed massMessage conversation, named and timed from the one
        // with the latest createDate, with the time turned into seconds.
        if(!massMessageList.isEmpty()){//群发消息处理
            QDMessage maxTimeMassMessage = getMaxTimeMessage(massMessageList);
            if(conversationIdList.contains("massMessage")){
                int index = conversationIdList.indexOf("massMessage");
                QDConversation conversation = conversations.get(index);
                conversation.setTime(maxTimeMassMessage.getCreateDate()/1000);
                conversation.setSubname(maxTimeMassMessage.getSubject());
                conversation.setName(maxTimeMassMessage.getSenderName());
                conversations.set(index,conversation);

            }else {
                QDConversation massMessageConversation = new QDConversation();
                massMessageConversation.setId("massMessage");
                massMessageConversation.setName(maxTimeMassMessage.getSenderName());
                massMessageConversation.setType(QDConversation.TYPE_MUSER);
                massMessageConversation.setTime(maxTimeMassMessage.getCreateDate()/1000);
                massMessageConversation.setSubname(maxTimeMassMessage.getSubject());
                conversations.add(massMessageConversation);
                conversationIdList.add("massMessage");
            }

        }

        // Every message, mass ones unmerged, is stored first; only afterwards are mass messages
        // merged and appended for listeners, so the database keeps each received mass message
        // while listeners get one per cdata.
        if(msgList.size()+massMessageList.size()!=0){
            List<QDMessage> msgTempList = new ArrayList<>(msgList);
            msgTempList.addAll(massMessageList);
            QDMessageHelper.insertMessageList(msgTempList);
            msgList.addAll(mergeMassMessage(massMessageList));
            QDMessageCallBackManager.getInstance().onReceive(msgList);
        }
        // The whole conversation list is saved even when no entry changed, then the conversation
        // views refresh.
        QDConversationHelper.insertConversationList(conversations);
        QDConversationCallBackManager.getInstance().updateConversation();

    }

    /**
     * 群发消息按cdata合并，接收人名称拼接到extData1
     */
    private List<QDMessage> mergeMassMessage(List<QDMessage> list){
        // Groups mass messages by cdata in first-seen order. The first message of each cdata is
        // kept and its extData1 gathers the receiver names: cdata A to Ann, A to Bob and B to Cy
        // yield two messages, A with "Ann,Bob" and B with "Cy". The kept messages are the input
        // objects, so their extData1 changes in place.
        List<String> cdatas = new ArrayList<>();
        List<QDMessage> result = new ArrayList<>();
        for(QDMessage msg:list){
            String cdata = msg.getCdata();
            int index;
            if(cdatas.contains(cdata)){
                index = cdatas.indexOf(cdata);
                QDMessage temp = result.get(index);
                temp.setExtData1(temp.getExtData1()+","+msg.getReceiverName());
            }else {
                cdatas.add(cdata);
                msg.setExtData1(msg.getReceiverName());
                result.add(msg);
            }
        }
        return result;
    }


    /**
     * Returns the message with the largest createDate, keeping the earlier one on ties; an empty
     * list gives null, so the caller checks for emptiness first.
     */
    private QDMessage getMaxTimeMessage(List<QDMessage> list){
        QDMessage max = null;
        int size = list.size();
        for(int i=0;i<size;i++){
            QDMessage msg = list.get(i);
            if(i==0){
                max = msg;
            }else {
                if(max.getCreateDate()<msg.getCreateDate()){
                    max = msg;
                }
            }
        }
        return max;
    }

    /**
     * Handles one page of group messages. The page is stored before the follow-up request reads
     * the group's number, so paging advances; on the last page a true flag is set back to false,
     * and a group with no flag entry stays absent.
     */
    @Override
    public void onReceived(QDResponseGRM grm) {
        String groupId = grm.getGroupid();
        receiveGroupMsg(groupId,grm.getList());
        if(grm.getMoreData()==1){//还有未接收的消息
            QDParamsGRM paramsGRM = new QDParamsGRM();
            paramsGRM.setGroupID(groupId);
            QDNumber number = QDNumberHelper.getNumberByIdAndType(groupId,1001);
            if(number==null){
                paramsGRM.setMsgNum(0);
            }else {
                paramsGRM.setMsgNum(number.getNumber());
            }
            QDRequestGRM request = new QDRequestGRM(paramsGRM);
            sendRequest(request);
        }else{
            if(groupReceiveMsgMap.get(groupId)!=null){
                if(groupReceiveMsgMap.get(groupId)){
                    groupReceiveMsgMap.put(groupId,false);
                }
            }
        }
    }

    private void receiveGroupMsg(String groupId,List<QDResponseGRM.ListBean> list){
        receiveGroupMsg(groupId,list,0,false);
    }
    /**
     * 接收群消息
     */
    private void receiveGroupMsg(String groupId,List<QDResponseGRM.ListBean> list,int maxReadMsgNum,boolean isOffLine){
        // Processes one page of group messages: record and ack the new number, turn each entry
        // into a chat message or apply its group event, then store the results and update the
        // group conversation. Resetting the alert counter and mention flag here makes them
        // describe this page only.
        groupRemindCount = 0;
        isHaveAtMessage = false;
        // Offline pages first mark every stored message of the group read, and a group with no
        // local record is dropped before any number is stored or acked.
        if(isOffLine){
            QDGroup group = QDGroupHelper.getGroupById(groupId);
            QDMessageHelper.setMessageReadWithGroupId(groupId);
            if(group==null){
                return ;
            }
        }
        // The skip list is read with the number stored before this page, because that number is
        // replaced just below.
        QDNumber groupNumber = QDNumberHelper.getNumberByIdAndType(groupId,1001);
        List<String> readMsgIds = QDMessageHelper.getGroupOutMessage(groupId,groupNumber!=null?groupNumber.getNumber():0);
        // Example: a page ending at number 57 stores 57 for the group and acks groupid with msgnum
        // "57" under code 449; an empty page does neither.
        if(list.size()!=0){//设置群最大MSGNUM
            QDResponseGRM.ListBean listBean = list.get(list.size()-1);
            int newMsgNum = listBean.getMsgNum();
            QDNumber number = new QDNumber();
            number.setId(groupId);
            number.setNumber(newMsgNum);
            number.setType(1001);
            QDNumberHelper.insertNumber(number);
            Map<String,Object> map = new HashMap<>();
            map.put("groupid",groupId);
            map.put("msgnum",""+newMsgNum);
            QDLog.e("111","group map:"+(String)map.get("msgnum")+", "+(String)map.get("groupid"));
            replyMsgAck(gson.toJson(map), (short) 449);
        }

        List<QDMessage> msgList = new ArrayList<>();
        // Cleared when this user is among the removed members, which stops this page from being
        // stored or shown in the conversation list.
        boolean isInThisGroup = true;
        for(QDResponseGRM.ListBean bean:list){
            if(readMsgIds!=null && readMsgIds.contains(bean.getMsgId())){
                continue;
            }
            // card entries become chat messages without their content being inspected.
            if(bean.getMsgType().equalsIgnoreCase("card")){
                QDMessage message = createGroupMsg(bean,groupId);
                msgList.add(message);
                continue;
            }
            Object content = bean.getContent();
            // Object content is a group event or a cancel; string content is an ordinary chat
            // message built by createGroupMsg.
            if(content instanceof  JsonObject){
                String currentId = QDClient.getInstance().getLoginInfo().getUserID();
                JsonObject object = (JsonObject)content;
                String opType = getOpType(object);

                // A cancel has no optype; it updates a stored target or an earlier message of this
                // page, and the optype chain below then matches nothing.
                if(TextUtils.isEmpty(opType) && bean.getMsgType().equalsIgnoreCase("cancel")){//消息撤销

                    QDRevokeMsg.ContentBean revokeMsg = gson.fromJson(object.toString(), QDRevokeMsg.ContentBean.class);
                    QDMessage deleMsg = QDMessageHelper.getMessageById(revokeMsg.getMsgId());
                    if(deleMsg!=null){//已存在消息表内
                        deleMsg.setMsgType("cancel");
                        deleMsg.setIsRead(1);
                        QDMessageHelper.updateMessage(deleMsg);
                        QDMessageCallBackManager.getInstance().onRevokeMsg(revokeMsg.getMsgId(), "");
                        QDConversationCallBackManager.getInstance().updateConversation();
                    }else{
                        for(QDMessage msgCancel:msgList){
                            if(msgCancel.getMsgId().equalsIgnoreCase(revokeMsg.getMsgId())){
                                msgCancel.setMsgType("cancel");
                                msgCancel.setIsRead(1);
                            }
                        }
                    }
                }
                // Replaces the stored group's descriptive fields with the notice values, tells
                // group listeners and adds a notify message naming the sender.
                if(opType.equalsIgnoreCase("group_rename")){//群修改群信息
                    QDNFGroupRename group = gson.fromJson(object.toString(),QDNFGroupRename.class);
                    QDGroup groupUpdate = QDGroupHelper.getGroupById(groupId);
                    groupUpdate.setIcon(group.getAvatar());
                    groupUpdate.setCreateDate(""+group.getCreateDate());
                    groupUpdate.setDesc(group.getIntro());
                    groupUpdate.setCount(group.getMemberCount());
                    groupUpdate.setName(group.getName());
                    groupUpdate.setOwnerId(group.getOwnerId());
                    groupUpdate.setOwnerName(group.getOwnerName());
                    groupUpdate.setType(group.getType());
                    groupUpdate.setLimit(group.getUserCount());
                    groupUpdate.setFlag(QDStringUtil.strToInt(group.getFlag()));
                    QDGroupHelper.updateGroup(groupUpdate);
                    QDGroupCallBackManager.getInstance().updateGroupInfo(groupId,groupUpdate);
                    QDMessage renameInfoMsg = createGroupNotifyMsg(bean,groupId,bean.getSenderName()+"修改了群信息");
                    msgList.add(renameInfoMsg);//添加通知
                }else if(opType.equalsIgnoreCase("group_setmanager")){
                    QDNFGroupSetManager manager = gson.fromJson(object.toString(),QDNFGroupSetManager.class);
                    // userInfo is "id;name". The member's role is updated only for online pages,
                    // while listeners and the notice treat role 1 as a promotion and any other
                    // role as a removal of the manager role.
                    String managerInfo = manager.getUserInfo();
                    String managerId = managerInfo.split(";")[0];
                    String managerName = managerInfo.split(";")[1];
                    int managerRole = manager.getRole();
                    if(!isOffLine){
                        QDGroupMember member = QDGroupMemberHelper.getMemberInfoByGroupIdAndUserId(groupId,managerId);
                        if(member!=null){
                            member.setRole(manager.getRole());
                            QDGroupMemberHelper.updateMemberInfo(member);
                        }
                    }
                    if(managerRole == 1){
                        QDGroupCallBackManager.getInstance().setManager(manager.getId(),managerId,true);
                    }else {
                        QDGroupCallBackManager.getInstance().setManager(manager.getId(),managerId,false);
                    }
                    QDMessage managerMessage = createGroupNotifyMsg(bean,groupId,managerRole == 1?managerName+"已成为群管理员":managerName+"的管理员身份已被取消");
                    msgList.add(managerMessage);
                }else if(opType.equalsIgnoreCase("group_joinuser")){//有成员加群
                    // userInfos lists joiners as id;name pairs separated by |: "u1;Ann|u2;Bob"
                    // raises the count by 2 and gives the text Ann,Bob, while "u3;Cy" raises it by
                    // 1. Members are inserted only for online pages, listeners always get them,
                    // and no notice is added when this user is among the joiners.
                    QDNFGroupJoinUser groupJoinUser = gson.fromJson(object.toString(),QDNFGroupJoinUser.class);
                    QDGroup group = QDGroupHelper.getGroupById(groupId);
                    if(group!=null){
                        int userCount = group.getCount();
                        String joinUserString = groupJoinUser.getUserInfos();//id;name
                        List<QDGroupMember> addMembers = new ArrayList<>();
                        List<String> ids = new ArrayList<>();
                        StringBuilder userBuilder = new StringBuilder();
                        if(joinUserString.contains("|")){
                            String[] users = joinUserString.split("\\|");
                            int count = users.length;//新增的人数
                            group.setCount(userCount+count);
                            for(int i=0;i<count;i++){
                                String[] id_name = users[i].split(";");
                                QDGroupMember member = createGroupMember(group,id_name[0],id_name[1]);
                                addMembers.add(member);
                                ids.add(id_name[0]);
                                userBuilder.append(id_name[1]);
                                if(i!=count-1)userBuilder.append(",");
                            }
                        }else {
                            group.setCount(userCount+1);
                            String[] id_name = joinUserString.split(";");
                            QDGroupMember member = createGroupMember(group,id_name[0],id_name[1]);
                            addMembers.add(member);
                            ids.add(id_name[0]);
                            userBuilder.append(id_name[1]);
                        }
                        QDGroupHelper.updateGroup(group);
                        if(!isOffLine){
                            QDGroupMemberHelper.insertGroupMembers(addMembers);
                        }
                        QDGroupCallBackManager.getInstance().addMembers(groupId,addMembers);
                        if(!ids.contains(currentId)){
                            QDMessage messageJoinGroup = createGroupNotifyMsg(bean,groupId,userBuilder.toString()+"加入了群聊");
                            msgList.add(messageJoinGroup);//添加通知
                        }
                    }
                }else if(opType.equalsIgnoreCase("group_removeuser") || opType.equalsIgnoreCase("group_userleave")){
                    // Same id;name|id;name format as joins. The group's messages are marked read
                    // first; each removed id leaves the member table, and removing this user also
                    // removes the conversation and clears isInThisGroup. Only the owner gets a
                    // notice, and only when not removed; afterwards the group record is deleted if
                    // this user was among the removed.
                    QDNFGroupRemoveUser groupRemoveUser = gson.fromJson(object.toString(),QDNFGroupRemoveUser.class);
                    QDGroup group = QDGroupHelper.getGroupById(groupId);
                    QDMessageHelper.setMessageReadWithGroupId(groupId);
                    if(group != null) {
                        int userCount = group.getCount();
                        String removeUsers = groupRemoveUser.getUserInfo();
                        StringBuilder removeUserBuilder = new StringBuilder();
                        List<String> rIds = new ArrayList<>();
                        if (removeUsers.contains("|")) {
                            String[] users = removeUsers.split("\\|");
                            int count = users.length;
                            group.setCount(userCount - count);
                            for (int i = 0; i < count; i++) {
                                String[] id_name = users[i].split(";");
                                String id = id_name[0];
                                String name = id_name[1];

                                rIds.add(id);
                                if (id.equalsIgnoreCase(QDIMClient.getInstance().getLoginInfo().getUserID())) {//移除的是自己，移除该会话
                                    QDConversationCallBackManager.getInstance().removeConversation(groupId);
                                    isInThisGroup = false;
                                }
                                if (!isOffLine) {
                                    QDGroupMemberHelper.deleteMember(groupId, id);
                                }
                                removeUserBuilder.append(name);
                                if (i != count - 1) removeUserBuilder.append(",");
                                QDGroupMemberHelper.deleteMember(groupId, id);//更新数据库
                            }
                            QDGroupCallBackManager.getInstance().removeMembers(groupId,rIds);
                        } else {
                            group.setCount(userCount - 1);
                            String[] id_name = removeUsers.split(";");
                            if (id_name[0].equalsIgnoreCase(QDIMClient.getInstance().getLoginInfo().getUserID())) {//移除的是自己，移除该会话
                                QDConversationCallBackManager.getInstance().removeConversation(groupId);
                                isInThisGroup = false;
                            }
                            rIds.add(id_name[0]);
                            removeUserBuilder.append(id_name[1]);
                            QDGroupMemberHelper.deleteMember(groupId,id_name[0]);
                            QDGroupCallBackManager.getInstance().removeMembers(groupId, Collections.singletonList(id_name[0]));
                        }
                        QDGroupHelper.updateGroup(group);
                        boolean isOwner = group.getOwnerId().equalsIgnoreCase(currentId);
                        if (opType.equalsIgnoreCase("group_userleave")) {
                            if (!rIds.contains(currentId) && isOwner) {
                                QDMessage messageLeaveGroup = createGroupNotifyMsg(bean, groupId, removeUserBuilder.toString() + "退出了本群");
                                msgList.add(messageLeaveGroup);//添加通知
                            }
                        } else {
                            if (!rIds.contains(currentId) && isOwner) {
                                QDMessage messageRemoveMember = createGroupNotifyMsg(bean, groupId, removeUserBuilder.toString() + "已被移出了本群");
                                msgList.add(messageRemoveMember);//添加通知
                            }
                        }
                        if (rIds.contains(QDLoginInfo.getInstance().getUserID())) {//本人被移出群
                            QDGroupHelper.deleteGroupById(groupId);//删除群信息
                        }
                    }
                }else if(opType.equalsIgnoreCase("group_changeowner")){
                    QDNFGroupChangeOwner changeOwner = gson.fromJson(object.toString(),QDNFGroupChangeOwner.class);
                    QDGroup group = QDGroupHelper.getGroupById(groupId);
                    // Owner changes update the group record and listeners; member roles change
                    // only for online pages, where everyone is reset before the new owner gets
                    // role 2, so those two calls must stay in this order.
                    group.setOwnerId(changeOwner.getOwnerId());
                    group.setOwnerName(changeOwner.getOwnerName());
                    QDGroupHelper.updateGroup(group);
                    QDGroupCallBackManager.getInstance().changeOwner(groupId,changeOwner.getOwnerId());
                    if(!isOffLine){//非离线消息 才对群成员表进行修改
                        //将所有人置为普通人
                        QDGroupMemberHelper.changeOwnerToNormal(groupId);
                        //设置新群主的角色
                        QDGroupMemberHelper.updateMemberRole(groupId,changeOwner.getOwnerId(),2);
                    }
                    QDMessage messageChangeOwner = createGroupNotifyMsg(bean, groupId, changeOwner.getOwnerId().equalsIgnoreCase(QDClient.getInstance().getLoginInfo().getUserID())? "群已转让给你" : "群已转让给" + changeOwner.getOwnerName());
                    msgList.add(messageChangeOwner);//添加通知

                }else if(opType.equalsIgnoreCase("group_setnickname")){
                    QDNFGroupSetNickName setNickName = gson.fromJson(object.toString(),QDNFGroupSetNickName.class);
                    // The member's nickname is stored only for online pages; listeners are told
                    // either way.
                    String userId = setNickName.getUser();
                    if(!isOffLine) {//离线消息不需要处理
                        QDGroupMember member = QDGroupMemberHelper.getMemberInfoByGroupIdAndUserId(groupId, userId);
                        member.setNickName(setNickName.getNickName());
                        QDGroupMemberHelper.updateMemberInfo(member);
                    }
                    QDGroupCallBackManager.getInstance().updateNickName(groupId,userId,setNickName.getNickName());
                }else if(opType.equalsIgnoreCase("group_createnotice")){
                    QDNFGroupCreateNotice groupNotice = gson.fromJson(object.toString(),QDNFGroupCreateNotice.class);
                    QDGroup group = QDGroupHelper.getGroupById(groupId);
                    group.setNotice(groupNotice.getNotice());
                    QDGroupHelper.updateGroup(group);
                    QDGroupCallBackManager.getInstance().createNotice(groupId,groupNotice.getNotice());
                    QDMessage message = createGroupNotifyMsg(bean,groupId,bean.getSenderName()+"更新了群公告");
                    msgList.add(message);//添加通知
                }else if(opType.equalsIgnoreCase("group_modifyflag")){//群状态
                    // Flags 1 and 0 add a notice; every flag value is stored on the group and
                    // reported to listeners.
                    int groupFlag = object.get("flag").getAsInt();
                    if(groupFlag == 1){//全体禁言
                        QDMessage banToMemberMessage = createGroupNotifyMsg(bean,groupId,bean.getSenderName()+" 已设置全体禁言， 只允许群主或管理员发送群消息");
                        msgList.add(banToMemberMessage);
                    }else if(groupFlag == 0){//全体解禁
                        QDMessage banToMemberMessage = createGroupNotifyMsg(bean,groupId,bean.getSenderName()+" 已取消全体禁言");
                        msgList.add(banToMemberMessage);
                    }
                    QDGroup group = QDGroupHelper.getGroupById(groupId);
                    group.setFlag(groupFlag);
                    QDGroupHelper.updateGroup(group);
                    QDGroupCallBackManager.getInstance().groupBannedChange(groupId,groupFlag);
                }else if(opType.equalsIgnoreCase("group_destorymsg")){
                    // Deletes the named message locally and tells the message and conversation
                    // listeners; no notice is added.
                    String msgId = object.get("msgid").getAsString();
                    QDMessageHelper.deleteMessageById(msgId);
                    QDMessageCallBackManager.getInstance().onDeleMessage(groupId,msgId);
                    QDConversationCallBackManager.getInstance().updateConversation();
                }else if(opType.equalsIgnoreCase("group_mute")){
                    // user_name is optional and defaults to empty. The notice text depends on mute
                    // being 1 or not and on whether the muted user is this user; the member's mute
                    // state and listeners get the raw value.
                    String muteUserId = object.get("user_id").getAsString();
                    String muteUserName = object.has("user_name")?object.get("user_name").getAsString():"";
                    String muteGroupId = object.get("group_id").getAsString();
                    int isMute = object.get("mute").getAsInt();
                    if(isMute == 1){
                        if(muteUserId.equalsIgnoreCase(QDLoginInfo.getInstance().getUserID())){
                            QDMessage muteMessage = createGroupNotifyMsg(bean,groupId,"你被群主禁言");
                            msgList.add(muteMessage);//添加通知
                        }else {
                            QDMessage muteMessage = createGroupNotifyMsg(bean,groupId, muteUserName+"被群主禁言");
                            msgList.add(muteMessage);//添加通知
                        }
                    }else {
                        if(muteUserId.equalsIgnoreCase(QDLoginInfo.getInstance().getUserID())){
                            QDMessage muteMessage = createGroupNotifyMsg(bean,groupId,"群主取消你的禁言");
                            msgList.add(muteMessage);//添加通知
                        }else {
                            QDMessage muteMessage = createGroupNotifyMsg(bean,groupId,"群主取消"+ muteUserName+"的禁言");
                            msgList.add(muteMessage);//添加通知
                        }
                    }
                    QDGroupMemberHelper.updateMemberMute(muteGroupId,muteUserId,isMute);
                    QDGroupCallBackManager.getInstance().groupMemberBannedChange(groupId,muteUserId,isMute);
                }
            }else if(content instanceof String){
                QDMessage message = createGroupMsg(bean,groupId);
                msgList.add(message);
            }

        }

        // Storing and the conversation update happen only when the page produced messages and this
        // user is still a member; listeners are notified below in every case.
        if(msgList.size()!=0 && isInThisGroup){

            // Offline pages mark messages up to the server's read boundary as read: with boundary
            // 120, numbers 118 to 120 become read and 121 stays as built. A boundary of 0 leaves
            // them unchanged.
            if(isOffLine && maxReadMsgNum!=0){
                for(QDMessage msg:msgList){
                    if(msg.getMsgNumber()<=maxReadMsgNum){
                        msg.setIsRead(1);
                    }
                }
            }
            QDGroup group = QDGroupHelper.getGroupById(groupId);
            // Because && binds tighter than ||, this alerts when the group is stored, its notify
            // type is NOTIFY_ON and at least one unread incoming message was counted, or whenever
            // a mention was found, whatever the notify type.
            if(group!=null && group.getNotifyType()==QDGroup.NOTIFY_ON && groupRemindCount!=0 || isHaveAtMessage) {
                doVibrateAndRing(isOffLine);
            }
            // Reuses the stored conversation or starts a new one, unhides it, and takes time and
            // subtitle from the last message of the page; createDate is divided by 1000 to
            // seconds, e.g. 1500 becomes 1.
            QDConversation conversation = QDConversationHelper.getConversationById(groupId);
            if(conversation == null){
                conversation = new QDConversation();
            }
            conversation.setIsHide(QDConversation.HIDE_OFF);
            conversation.setId(groupId);
            if(group!=null) conversation.setName(group.getName());
            conversation.setTime(msgList.get(msgList.size()-1).getCreateDate()/1000);
            conversation.setSubname(msgList.get(msgList.size()-1).getSubject());
            conversation.setType(QDConversation.TYPE_GROUP);
            if(isHaveAtMessage){
                conversation.setIsAtSelf(1);//有@you的消息
            }
            QDConversationHelper.insertConversation(conversation);
            QDMessageHelper.insertMessageList(msgList);
            QDConversationCallBackManager.getInstance().updateConversation();
        }

        // Called even for an empty list or after this user was removed, with duplicates removed
        // first, so listeners see every page.
        QDMessageCallBackManager.getInstance().onReceive(groupId,QDUtil.removeDuplicate(msgList));//普通群消息通知
    }


    /**
     * Personal send success. With a registered listener the stored message is updated from the
     * reply and the listener gets the message id. Without one, the id is looked up as a pending
     * revoke and then as a pending receipt, and the referenced message is updated and reported
     * through onRevokeMsg; an id in neither map is ignored.
     */
    @Override
    public void onSendOK(QDResponseMSG response) {
        //更新发送状态
        QDResultCallBack callBack = callBackMap.get(response.getMsgID());
        if(callBack==null){//是否撤销消息返回
            QDRevokeMsg msg = revokeMsgMap.get(response.getMsgID());
            if(msg!=null){
                QDRevokeMsg.ContentBean contentBean = msg.getContent();
                QDMessageHelper.updateRevokeMessage(contentBean.getMsgId());
                QDMessageHelper.updateCiteRevokeMessage(contentBean.getMsgId());
                QDMessageCallBackManager.getInstance().onRevokeMsg(contentBean.getMsgId(),"");
                revokeMsgMap.remove(response.getMsgID());
            }
            QDRevokeMsg signMsg = signMsgMap.get(response.getMsgID());
            if(signMsg!=null){
                QDMessageHelper.updateSignMessage(signMsg.getContent().getMsgId());
                QDMessageCallBackManager.getInstance().onRevokeMsg(signMsg.getContent().getMsgId(),"");
                signMsgMap.remove(response.getMsgID());
            }

        }else {
            QDMessageHelper.updateMessageData(response);
            callBack.onSuccess(response.getMsgID());
            callBackMap.remove(response.getMsgID());
        }
    }

    private void onGetMsgFailed(QDRequest request) {

    }

    /**
     * The message status is set to 2 in every case. Without a listener the id is treated as a
     * revoke or receipt and reported with a failure text, and its revokeMsgMap or signMsgMap entry
     * stays in place.
     */
    @Override
    public void onSendFailed(String messageId) {
        QDMessageHelper.updateMessageStatus(messageId,2);
        if(callBackMap.get(messageId)==null){
            QDMessageCallBackManager.getInstance().onRevokeMsg(messageId,"撤回消息失败");
        }else {
            callBackMap.get(messageId).onError(messageId);
            callBackMap.remove(messageId);
        }
    }

    /**
     * Marks messages to the recipient read up to the given number, with the open time cut to whole
     * seconds (12345 ms becomes 12000), then tells the message listeners which recipient read
     * them.
     */
    @Override
    public void onSendAcked(QDResponseNTE_OPM nte_opm) {
        int num = nte_opm.getMsgNum();
        String receiveId = nte_opm.getRecverId();
        long time = nte_opm.getOpendate()/1000*1000;//截断到整秒
        QDMessageHelper.updateReceiveReadedWithUserId(receiveId,num,time);
        QDMessageCallBackManager.getInstance().onMsgReaded(receiveId);
    }

    @Override
    public void onReceiveAcked(QDResponseSMR smr) {

    }

    @Override
    public void onReceiveAcked(QDResponseGSR gsr) {

    }

    public void onReceveAcked(QDResponseGSR gsr) {

    }

    @Override
    public void onReceiveAckFailed(QDRequestSMR smr) {

    }

    @Override
    public void onReceiveAckFailed(QDRequestGSR gsr) {

    }

    @Override
    public void onCollectOK(String collectId, long createTime) {

    }

    @Override
    public void onCollectFailed() {

    }

    @Override
    public void onDeleteCollectOK(int id) {

    }

    @Override
    public void onGetCollectOK() {

    }

    @Override
    public void onGetCollectFailed() {

    }

    @Override
    public void onMsgRead(String msgid) {

    }

    @Override
    public void onGetMessageCodeOK(String msgId,String msgCode,String msgMerge) {

    }

    @Override
    public void onGetMessageCodeFailed() {

    }

    @Override
    public void onGMsgRead(String msgId, String groupId) {

    }

    /**
     * Group send success, keyed by the reply's message id. Without a listener it is handled as a
     * pending revoke: the target is marked revoked and reported, and an unknown id is dropped
     * silently. With a listener the stored message is updated and the listener is called and
     * removed.
     */
    @Override
    public void onGMsgSendOK(QDResponseGMSG gmsg) {

        QDRevokeMsg msgRevoke = revokeMsgMap.get(gmsg.getMsgId());
        if(callBackMap.get(gmsg.getMsgId())==null){//撤销消息返回
            if(msgRevoke==null) return;
            QDRevokeMsg.ContentBean bean = msgRevoke.getContent();
            QDMessageHelper.updateRevokeMessage(bean.getMsgId());
            QDMessageHelper.updateCiteRevokeMessage(bean.getMsgId());
            QDMessageCallBackManager.getInstance().onRevokeMsg(bean.getMsgId(),"");
            revokeMsgMap.remove(gmsg.getMsgId());
        }else {
            QDMessageHelper.updateMessageData(gmsg);
            callBackMap.get(gmsg.getMsgId()).onSuccess(gmsg.getMsgId());
            callBackMap.remove(gmsg.getMsgId());
        }

    }

    /**
     * Unlike onSendFailed, the status is updated only when a listener exists; without one the
     * failure is reported as a revoke failure.
     */
    @Override
    public void onGMsgSendFailed(String messageId) {
        if(callBackMap.get(messageId)==null){//撤销消息返回
            QDMessageCallBackManager.getInstance().onRevokeMsg(messageId,"撤回消息失败");
        }else {
            QDMessageHelper.updateMessageStatus(messageId,2);
            callBackMap.get(messageId).onError(messageId);
            callBackMap.remove(messageId);
        }
    }

    /**
     * Returns the optype string, or empty when the key is absent, so callers can compare with
     * equalsIgnoreCase without a null check.
     */
    private String getOpType(JsonObject object){
        if(object.has("optype")){
            return object.get("optype").getAsString();
        }
        return "";
    }

    /**
     * Removes the id from both parallel lists at the same index, keeping them aligned; an id that
     * is not loaded leaves both unchanged.
     */
    private void removeLoadedConversation(List<QDConversation> conversations, List<String> conversationIdList, String id){
        int index = conversationIdList.indexOf(id);
        if(index >= 0){
            conversationIdList.remove(index);
            conversations.remove(index);
        }
    }

    /**
     * Stores the invite as a QDFriendInvite with reply 0 and read state 10, the operation date
     * parsed to a long; group_invite gives type 1 and any other optype 0. Both the refresh and the
     * conversation listeners are told.
     */
    private void createFriendInvite(QDNFFriendInvite invite){
        QDFriendInvite friendInvite = new QDFriendInvite();
        friendInvite.setGuid(invite.getGuid());
        friendInvite.setUserId(invite.getId());
        friendInvite.setUserName(invite.getName());
        friendInvite.setDesc(invite.getDesc());
        friendInvite.setTime(QDStringUtil.strToLong(invite.getOperadate()));
        friendInvite.setIsRead(10);
        friendInvite.setReply(0);
        friendInvite.setInviteId(invite.getInviteId());
        friendInvite.setInviteName(invite.getInviteName());
        if(invite.getOptype().equalsIgnoreCase("group_invite")){
            friendInvite.setType(1);
        }else {
            friendInvite.setType(0);
        }
        QDFriendInviteHelper.insertInvite(friendInvite);
        //通知好友申请页面
        QDRefreshCallBackManager.getInstance().refresh();
        QDConversationCallBackManager.getInstance().updateConversation();
    }

    /**
     * Any reply updates the stored invite with the same guid, if there is one, to the reply status
     * and read state 11. Only status 1 inserts the friend and reports the new relation, with the
     * nickname empty and the pinyin fields taken from the reply.
     */
    private void createFriend(QDNFFriendReply reply){
        int replyCode = reply.getReplyStatus();
        //更新之前发出的好友申请状态
        QDFriendInvite invite = QDFriendInviteHelper.getInviteByGuid(reply.getGuid());
        if(invite!=null){
            invite.setReply(reply.getReplyStatus());
            invite.setIsRead(11);
            QDFriendInviteHelper.updateInvite(invite);
        }

        if(replyCode == 1){
            QDFriend friend = new QDFriend();
            friend.setId(reply.getId());
            friend.setName(reply.getName());
            friend.setIcon(reply.getAvatar());
            friend.setNote(reply.getIntro());
            friend.setNameSP(reply.getPyFirst());
            friend.setNameAP(reply.getPyFull());
            friend.setNickName("");
            friend.setMobile(reply.getMobile());
            QDFriendHelper.insertFriend(friend);
            QDFriendCallBackManager.getInstance().friendRelationChange(friend,true);
        }

        //通知界面发生变化
        QDRefreshCallBackManager.getInstance().refresh();
    }

    /**
     * Builds and inserts the group from the notice, then refreshes views and announces the group
     * to listeners before returning it.
     */
    private QDGroup createGroup(QDNFGroupCreate nfGroup){
        QDGroup group = new QDGroup();
        group.setId(nfGroup.getId());
        group.setName(nfGroup.getName());
        group.setDesc(nfGroup.getIntro());
        group.setLimit(nfGroup.getUsercount());
        group.setCount(nfGroup.getMembercount());
        group.setIcon(nfGroup.getAvatar());
        group.setType(nfGroup.getType());
        group.setOwnerId(nfGroup.getOwnerid());
        group.setOwnerName(nfGroup.getOwnername());
        group.setCreateDate(""+nfGroup.getCreatedate());
        // New groups start with NOTIFY_ON, which receiveGroupMsg requires before unread
        // messages alert.
        group.setNotifyType(QDGroup.NOTIFY_ON);
        group.setFlag(nfGroup.getFlag());
        QDGroupHelper.insertGroup(group);
        QDRefreshCallBackManager.getInstance().refresh();
        QDGroupCallBackManager.getInstance().groupChange(group.getId(),group,false);
        return group;
    }

    /**
     * Personal notify message built from the entry: ctype 0, already read, with the given text as
     * subject and the entry's id, number and parsed send date.
     */
    private QDMessage createNotifyMsg(QDResponseRCM.ListBean bean,String message){
        QDMessage notifyMSg = new QDMessage();
        notifyMSg.setCtype(0);
        notifyMSg.setSenderId(bean.getSenderId());
        notifyMSg.setSenderName(bean.getSenderName());
        notifyMSg.setMsgType("notify");
        notifyMSg.setIsRead(1);
        notifyMSg.setSubject(message);
        notifyMSg.setCreateDate(QDStringUtil.strToLong(bean.getSendDate()));
        notifyMSg.setMsgId(bean.getMsgId());
        notifyMSg.setMsgNumber(bean.getMsgNum());
        return notifyMSg;
    }

    /**
     * Mass message built as already read with status 3 and file status 1. Object content is stored
     * as its JSON text; text content has its tags flattened into the subject by concatenating
     * plain text and @ items in order.
     */
    private QDMessage createMassMessage(QDResponseRCM.ListBean bean){
        QDMessage massMsg = new QDMessage();
        massMsg.setCtype(2);
        massMsg.setSubject(bean.getSubject());
        massMsg.setKeyword(bean.getKeyword());
        Object content = bean.getContent();
        if(content instanceof JsonObject){
            massMsg.setContent(((JsonObject) content).toString());
        }else {
            massMsg.setContent((String)bean.getContent());
            if(bean.getMsgType().equalsIgnoreCase("text")){//文本消息，将自定义标签取出来
                List<IMBTFItem> list = new IMBTFManager((String)bean.getContent()).getItemList();
                StringBuilder builder = new StringBuilder();
                for(IMBTFItem item:list){
                    if(item instanceof IMBTFText){
                        builder.append(((IMBTFText) item).getContent());
                    }else {
                        builder.append(((IMBTFAT) item).getContent());
                    }
                }
                massMsg.setSubject(builder.toString());
            }
        }
        massMsg.setContentType(bean.getContentType());
        massMsg.setExtData(bean.getExtData());
        massMsg.setExtType(bean.getMsgExtType());
        massMsg.setMsgFlag(bean.getMsgFlag());
        massMsg.setMsgId(bean.getMsgId());
        massMsg.setMsgNumber(bean.getMsgNum());
        massMsg.setMsgType(bean.getMsgType());
        massMsg.setCreateDate(QDStringUtil.strToLong(bean.getSendDate()));
        massMsg.setSenderId(bean.getSenderId());
        massMsg.setSenderName(bean.getSenderName());
        massMsg.setStatus(3);
        massMsg.setIsRead(1);
        massMsg.setFileStatus(1);
        massMsg.setCid(bean.getCid());
        massMsg.setCdata(bean.getCdata());
        massMsg.setSenderMsgNumber(bean.getSenderMsgNum());

        // receiveUsers is split on ";": "u5;Ann" gives receiver u5 named Ann, and "u5" alone gives
        // an empty name.
        String receiveUsers = bean.getReceiveUsers();
        String receiveId = receiveUsers.split(";")[0];
        String receiveName = receiveUsers.split(";").length == 1?"":receiveUsers.split(";")[1];
        massMsg.setReceiverId(receiveId);
        massMsg.setReceiverName(receiveName);
        return massMsg;
    }

    /**
     * Builds an incoming or synced chat message, first as unread with status 4 and file status 3,
     * then adjusts direction, read state and status by who sent it, updates the matching
     * conversation in the in-memory lists and counts toward personRemindCount.
     */
    private QDMessage createMsg(QDResponseRCM.ListBean bean, List<QDConversation> conversations, List<String> conversationIdList){

        QDMessage msg = new QDMessage();
        Object content = bean.getContent();
        if(content instanceof JsonObject){
            msg.setContent(((JsonObject) content).toString());
        }else {
            msg.setContent((String)bean.getContent());
        }
        msg.setContentType(bean.getContentType());
        msg.setExtData(bean.getExtData());
        msg.setExtType(bean.getMsgExtType());
        msg.setMsgFlag(bean.getMsgFlag());
        msg.setMsgId(bean.getMsgId());
        msg.setMsgNumber(bean.getMsgNum());
        msg.setMsgType(bean.getMsgType());
        msg.setCreateDate(QDStringUtil.strToLong(bean.getSendDate()));
        msg.setSenderId(bean.getSenderId());
        msg.setSenderName(bean.getSenderName());
        msg.setSourceMsgId(bean.getSourceMsgId());
        msg.setKeyword(bean.getKeyword());
        // Shake commands and link messages get fixed subject texts; every other message keeps the
        // server subject.
        if(bean.getMsgExtType().equalsIgnoreCase("::Shake") && bean.getMsgType().equalsIgnoreCase("cmd")){
            msg.setSubject(bean.getSenderName()+"给你发了一条抖动消息");
        }else if(bean.getMsgType().equalsIgnoreCase("link")){
            msg.setSubject("[自定义消息]");
        }else {
            msg.setSubject(bean.getSubject());
        }
        msg.setStatus(4);
        msg.setIsRead(0);
        msg.setFileStatus(3);
        msg.setCid(bean.getCid());
        msg.setCdata(bean.getCdata());
        msg.setSenderMsgNumber(bean.getSenderMsgNum());


        String receiveUsers = bean.getReceiveUsers();
        // A | in receiveUsers marks a message to several recipients: it gets ctype 2, keeps the
        // raw receiver string and is filed under the sender's TYPE_MUSER conversation, keeping the
        // old name when the sender name is empty.
        if(receiveUsers.contains("|")){//群发消息
            msg.setCtype(2);
            msg.setReceiverUsers(receiveUsers);
            QDConversation conversation;
            if(conversationIdList.contains(bean.getSenderId())){
                int index = conversationIdList.indexOf(bean.getSenderId());
                conversation = conversations.get(index);
                if(!TextUtils.isEmpty(bean.getSenderName())) {
                    conversation.setName(bean.getSenderName());
                }
                conversation.setSubname(msg.getSubject());
                conversation.setTime(msg.getCreateDate()/1000);
                conversation.setIsHide(QDConversation.HIDE_OFF);
                conversations.set(index,conversation);

            }else {
                conversation = new QDConversation();
                conversation.setId(bean.getSenderId());
                if(!TextUtils.isEmpty(bean.getSenderName())) {
                    conversation.setName(bean.getSenderName());
                }
                conversation.setType(QDConversation.TYPE_MUSER);
                conversation.setTime(msg.getCreateDate()/1000);
                conversation.setSubname(msg.getSubject());

                conversations.add(conversation);
                conversationIdList.add(bean.getSenderId());

            }
            if(conversation.getDisturb()==QDConversation.DISTURB_OFF)personRemindCount++;

        }else {
            // Single recipient: the first ";"-separated part is the receiver id and the second, if
            // present, its name.
            msg.setCtype(0);
            String chatId = receiveUsers.split(";")[0];
            String chatName = receiveUsers.split(";").length == 1?"":receiveUsers.split(";")[1];
            msg.setReceiverId(chatId);
            msg.setReceiverName(chatName);
            QDConversation conversation;
            String senderId = bean.getSenderId();
            int platForm = bean.getSenderPlatform();
            // A sender equal to the receiver files the message under a TYPE_SELF conversation; the
            // direction is 0 for sender platform 5 and 1 for any other, and only direction 1
            // counts toward the alert.
            if(senderId.equalsIgnoreCase(chatId)){//发送者与接收者相同(我的电脑)
                if(platForm == 5){
                    msg.setDirection(0);
                }else {
                    msg.setDirection(1);
                }
                int index;
                //更新对话
                if(conversationIdList.contains(bean.getSenderId())){//更新对话页面
                    index = conversationIdList.indexOf(bean.getSenderId());
                    conversation= conversations.get(index);
                    conversation.setSubname(msg.getSubject());
                    conversation.setTime(msg.getCreateDate()/1000);
                    conversation.setIsHide(QDConversation.HIDE_OFF);
                    conversations.set(index,conversation);
                }else {
                    conversation = new QDConversation();
                    conversation.setId(msg.getSenderId());
                    conversation.setName("我的电脑");
                    conversation.setSubname(msg.getSubject());
                    conversation.setTime(msg.getCreateDate()/1000);
                    conversation.setType(QDConversation.TYPE_SELF);
                    conversations.add(conversation);
                    conversationIdList.add(bean.getSenderId());

                }

                if(conversation.getDisturb()==QDConversation.DISTURB_OFF && msg.getDirection()==1)personRemindCount++;

            }else{//自己发给对方的消息，在其他地方登陆的同时发消息
                // Sent by this user from another session: always direction 0 and read, with status
                // 3 when the sender platform is 5 or the server marks it read, status 1 otherwise;
                // the conversation stays keyed by the receiver.
                if(senderId.equalsIgnoreCase(QDIMClient.getInstance().getLoginInfo().getUserID())){
                    if(platForm == 5 || bean.getIsRead() == 1){
                        msg.setStatus(3);
                    }else {
                        msg.setStatus(1);
                    }

                    msg.setDirection(0);
                    msg.setFileStatus(1);
                    msg.setIsRead(1);
                }else {//对方发给我的消息
                    // From the other party: direction 1, read only when the server already marks
                    // it read, and the conversation is keyed by the sender instead of the
                    // receiver.
                    if(bean.getIsRead() == 1){//是否已读  当在没接到消息时已读
                        msg.setIsRead(1);
                    }
                    msg.setDirection(1);
                    chatId = bean.getSenderId();
                    chatName = bean.getSenderName();
                }
                int index;
                //chatId chatName为对方的值
                if(conversationIdList.contains(chatId)){
                    index = conversationIdList.indexOf(chatId);
                    conversation= conversations.get(index);
                    conversation.setSubname(msg.getSubject());
                    conversation.setTime(msg.getCreateDate()/1000);
                    conversation.setName(chatName);
                    conversation.setIsHide(QDConversation.HIDE_OFF);
                    conversations.set(index,conversation);
                }else{
                    conversation = new QDConversation();
                    conversation.setId(chatId);
                    conversation.setName(chatName);
                    conversation.setSubname(msg.getSubject());
                    conversation.setTime(msg.getCreateDate()/1000);
                    conversation.setType(QDConversation.TYPE_PERSONAL);
                    conversations.add(conversation);
                    conversationIdList.add(chatId);
                }
                // Only incoming unread messages in a conversation that is not muted count toward
                // the alert.
                if(conversation.getDisturb()==QDConversation.DISTURB_OFF && msg.getDirection()==1 && msg.getIsRead()==0)personRemindCount++;
            }
        }

        return msg;
    }

    /**
     * Builds a group chat message with ctype 1, status 4 and file status 3. Messages from this
     * user are outgoing and read; others are incoming, and unread ones increment groupRemindCount.
     * The send date is used as delivered, without string parsing.
     */
    private QDMessage createGroupMsg(QDResponseGRM.ListBean bean,String groupId){
        QDMessage msg = new QDMessage();
        msg.setMsgId(bean.getMsgId());
        msg.setSenderId(bean.getSenderId());
        msg.setSenderName(bean.getSenderName());
        Object content = bean.getContent();
        if(content instanceof JsonObject){
            msg.setContent(((JsonObject) content).toString());
        }else {
            msg.setContent((String)bean.getContent());
        }
        msg.setContentType(bean.getContentType());
        msg.setSubject(bean.getSubject());
        msg.setMsgType(bean.getMsgType());
        msg.setKeyword(bean.getKeyword());
        if(bean.getSenderId().equalsIgnoreCase(QDIMClient.getInstance().getLoginInfo().getUserID())){
            msg.setDirection(0);
            msg.setIsRead(1);
        }else {
            msg.setDirection(1);
            if(bean.getIsRead()==1){
                msg.setIsRead(1);
            }else {
                msg.setIsRead(0);
                groupRemindCount++;
            }
        }
        msg.setStatus(4);
        msg.setMsgFlag(bean.getMsgFlag());
        msg.setCreateDate(bean.getSendDate());
        msg.setGroupId(groupId);
        msg.setExtData(bean.getExtData());
        msg.setMsgNumber(bean.getMsgNum());
        msg.setCtype(1);
        msg.setFileStatus(3);
        msg.setAtData(bean.getAtData());
        msg.setSourceMsgId(bean.getSourceMsgId());
        // 只检查第一个@标签：@自己或@全体(群ID)时标记为@消息
        List<IMBTFItem> list = new IMBTFManager(msg.getContent()).getItemList();
        for(IMBTFItem item:list){
            if(item instanceof IMBTFAT){
                // The tag content before ";" is the mentioned id: "u42;Ann" yields u42, and a
                // match with this user's id or the group id sets both the message flag and
                // isHaveAtMessage.
                String at_user = ((IMBTFAT) item).getContent().split(";")[0];
                if(at_user.equalsIgnoreCase(QDLoginInfo.getInstance().getUserID()) || at_user.equalsIgnoreCase(groupId)){
                    isHaveAtMessage = true;
                    msg.setIsAtSelf(1);
                }
                break;
            }
        }
        return msg;

    }

    /**
     * Group notify message for group pages: already read, with the entry's send date used
     * directly.
     */
    private QDMessage createGroupNotifyMsg(QDResponseGRM.ListBean bean,String groupId,String message){
        QDMessage msg = new QDMessage();
        msg.setCtype(1);
        msg.setGroupId(groupId);
        msg.setMsgType("notify");
        msg.setIsRead(1);
        msg.setSubject(message);
        msg.setCreateDate(bean.getSendDate());
        msg.setMsgId(bean.getMsgId());
        msg.setMsgNumber(bean.getMsgNum());
        return msg;
    }

    /**
     * Variant for personal pages: left unread, with the send date string parsed to a long.
     */
    private QDMessage createGroupNotifyMsg(QDResponseRCM.ListBean bean,String groupId,String message){
        QDMessage msg = new QDMessage();
        msg.setCtype(1);
        msg.setGroupId(groupId);
        msg.setMsgType("notify");
        msg.setIsRead(0);
        msg.setSubject(message);
        msg.setCreateDate(QDStringUtil.strToLong(bean.getSendDate()));
        msg.setMsgId(bean.getMsgId());
        msg.setMsgNumber(bean.getMsgNum());
        return msg;
    }




    /**
     * New member with role 0 and an empty icon; the display name also serves as nickname.
     */
    private QDGroupMember createGroupMember(QDGroup group,String id,String name){
        QDGroupMember member = new QDGroupMember();
        member.setGroupId(group.getId());
        member.setGroupName(group.getName());
        member.setRole(0);
        member.setNickName(name);
        member.setIcon("");
        member.setUid(id);
        member.setName(name);
        return member;
    }

    /**
     * App message keeping the entry's ctype, cdata and avatar, unread, with the content as given.
     */
    private QDMessage createAppMessage(QDResponseRCM.ListBean bean,String content){
        QDMessage message = new QDMessage();
        message.setCtype(bean.getCtype());
        message.setCdata(bean.getCdata());
        message.setCid(bean.getCid());
        message.setMsgId(bean.getMsgId());
        message.setContent(content);
        message.setMsgNumber(bean.getMsgNum());
        message.setIsRead(0);
        message.setSenderId(bean.getSenderId());
        message.setSenderName(bean.getSenderName());
        message.setCreateDate(QDStringUtil.strToLong(bean.getSendDate()));
        message.setAvatar(bean.getAvatar());
        message.setKeyword(bean.getKeyword());
        return message;
    }

    /**
     * Same as createAppMessage except that cdata is the account id and no avatar is copied.
     */
    private QDMessage createAccMessage(QDResponseRCM.ListBean bean,String content,String accId){
        QDMessage message = new QDMessage();
        message.setCtype(bean.getCtype());
        message.setCdata(accId);
        message.setCid(bean.getCid());
        message.setMsgId(bean.getMsgId());
        message.setContent(content);
        message.setMsgNumber(bean.getMsgNum());
        message.setIsRead(0);
        message.setSenderId(bean.getSenderId());
        message.setSenderName(bean.getSenderName());
        message.setCreateDate(QDStringUtil.strToLong(bean.getSendDate()));
        message.setKeyword(bean.getKeyword());
        return message;
    }

    /**
     * Group conversation seeded from a notice, timed from the entry's send date in seconds.
     */
    private QDConversation createGroupConversation(String groupId,String name,String icon,String message,QDResponseRCM.ListBean bean){
        QDConversation conversation = new QDConversation();
        conversation.setId(groupId);
        conversation.setName(name);
        conversation.setIcon(icon);
        conversation.setTime(QDStringUtil.strToLong(bean.getSendDate())/1000);
        conversation.setSubname(message);
        conversation.setType(QDConversation.TYPE_GROUP);
        return conversation;
    }

    /**
     * Uses the fixed id groupNotice, which receivePersonMsg looks up to reuse this conversation.
     */
    private QDConversation createGroupNoticeConversation(QDGroupNotice groupNotice,String message){
        QDConversation conversation = new QDConversation();
        conversation.setId("groupNotice");
        conversation.setSubname(message);
        conversation.setTime(groupNotice.getTime());
        conversation.setType(QDConversation.TYPE_GROUP_NOTICE);
        return conversation;

    }

    /**
     * 震动和打响通知消息
     */
    private void doVibrateAndRing(boolean isOffLine){
        // Sound depends on its config flag and is skipped for offline pages; vibration depends
        // only on its own flag and lasts 400 ms.
        if(QDSDKConfig.getInstance().isHaveSound() && !isOffLine)soundHelper.play();
        if(QDSDKConfig.getInstance().isHaveVibrate())
        {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(400);
        }
    }

    /**
     * 创建订单对象
     */
    private QDOrder createOrder(QDResponseRCM.ListBean bean,String instrId, JsonObject dataJson){
        // Orders start unread. One sent by this user is marked read, and null is returned when an
        // order with that id is already stored, so it is not duplicated. Title and subject pass
        // through QDUtil.decodeString, and archive starts at 0.
        QDOrder order = new QDOrder();
        order.setIsRead(0);//消息未读
        if(bean.getSenderId().equalsIgnoreCase(QDIMClient.getInstance().getLoginInfo().getUserID()))
        {//自己发出去的消息
            QDOrder repeat = QDOrderHelper.getOrderById(instrId);
            if(repeat!=null){
                return null;
            }
            order.setIsRead(1);
        }
        order.setOrderId(dataJson.get("instr_id").getAsString());
        order.setUserId(bean.getSenderId());
        order.setUserName(bean.getSenderName());
        order.setLevel(dataJson.get("level").getAsInt());
        order.setArchive(0);
        order.setCreateTime(dataJson.get("create_time").getAsLong());
        order.setTitle(QDUtil.decodeString(dataJson.get("instr_title").getAsString()));
        order.setContent(QDUtil.decodeString(dataJson.get("instr_subject").getAsString()));
        order.setType(dataJson.get("type_id").getAsString());
        return order;
    }

    /**
     * Both AV handlers post only the parsed command object on the default EventBus, where
     * subscribers for its type receive it.
     */
    @Override
    public void onAVCallReplied(QDResponseNTE_AV_SRET sret) {
        EventBus.getDefault().post(sret.getCmd());
    }

    @Override
    public void onAVCallReceived(QDResponseNTE_AV_SREQ avPCmd) {
        EventBus.getDefault().post(avPCmd.getCmd());
    }

    @Override
    public void onAVMeetingReceived(QDResponseNTE_AV_MEETING avMeeting) {

    }

}
