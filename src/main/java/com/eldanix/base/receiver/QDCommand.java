package com.eldanix.base.receiver;

/*
 * all IM commands are defined here, 
 * each command starts with "com.eldanix."
 * 
 */
public class QDCommand {

    /* common prefix of the commands */
    private static final String COMMAND_HEAD = "com.eldanix.";
    
    /* sent when user try to login but login failed */
    public static final String COMMAND_LOGIN_FAILED = "com.eldanix.loginFailed";
    
    /* sent when user login OK */
    public static final String COMMAND_LOGIN_OK = "com.eldanix.loginOK";
    
    /* sent when user login OK information */
    public static final String COMMAND_LOGIN_OK_II = "com.eldanix.loginOKII";

    /**
     * This constant and the five below share the "customCMD" stem, but each is a separate string.
     * Matching is case-sensitive, so "customCMDpropsBundle" and "customCMDprops" must be spelled
     * exactly, with lowercase "props".
     */
    public static final String COMMAND_KEY_CUSTOM_CMD = "com.eldanix.customCMD";

    public static final String COMMAND_CUSTOM_CMD_BODY = "com.eldanix.customCMDBody";


    public static final String COMMAND_CUSTOM_CMD_PARAMS= "com.eldanix.customCMDParams";

    public static final String COMMAND_CUSTOM_CMD_ERRCODE= "com.eldanix.customCMDErrCode";

    public static final String COMMAND_CUSTOM_CMD_PROPS_BUNDLE= "com.eldanix.customCMDpropsBundle";
    public static final String COMMAND_CUSTOM_CMD_PROPS= "com.eldanix.customCMDprops";
    
    /* sent when user logout */
    public static final String COMMAND_LOGOUT = "com.eldanix.logout";
    
    /* sent when loading page finished */
    public static final String LOADING_PAGE_OK = "com.eldanix.loadingPageOK";
    
    /**
     * The friend and grouping events below are matched by exact string. Renaming a value breaks
     * every sender or receiver that still uses the old text.
     */
    public static final String COMMAND_ON_NF_ADD_FRIEND = "com.eldanix.onNFAddFriend";
    public static final String COMMAND_ON_ADD_FRIEND_TO_GROUPING_OK = "com.eldanix.OnAddFriendToGroupingOK";
    public static final String COMMAND_ON_DELETE_FRIEND_GROUPING_OK = "com.eldanix.OnDeleteFriendGroupingOK";
    public static final String COMMAND_ON_DELETE_FRIEND_FROM_GROUPING_OK = "com.eldanix.OnDeleteFriendFromGroupingOK";
    public static final String COMMAND_ON_FRIEND_GROUPING_CREATE_OK = "com.eldanix.OnFriendGroupingCreateOK";
    public static final String COMMAND_ON_MOVE_FRIEND_TO_OTHER_GROUPING_OK = "com.eldanix.OnMoveFriendToOtherGroupingOK";
    public static final String COMMAND_ON_RENAME_FRIEND_GROUPING_OK = "com.eldanix.OnRenameFriendGroupingOK";
    /**
     * The string ends in "OnSetGroupNickName" with no "OK", unlike the constant name. Receivers
     * match on the string, not the name.
     */
    public static final String COMMAND_ON_SETGROUPNICKNAME_OK = "com.eldanix.OnSetGroupNickName";
    public static final String COMMAND_ON_SETGROUPMANAGER_OK = "com.eldanix.OnSetGroupManagerOK";


    /* called when start get org */
    public static final String COMMAND_ON_START_GET_ORG = "com.eldanix.onStartGetOrg";
    
    /* sent when get all friends done */
    public static final String COMMAND_GET_ALL_FRIENDS_DONE = "com.eldanix.getAllFriendDone";
 
    /* called when get all users done */
    public static final String COMMAND_GET_ALL_USERS_DONE = "com.eldanix.getAllUsersDone";
    
    /* called when get all groups done */
    public static final String COMMAND_GET_ALL_GROUPS_DONE = "com.eldanix.getAllGroupsDone";

    /* called when get entire organization done */
    public static final String COMMAND_GET_ENTIRE_ORG_DONE = "com.eldanix.getEntireOrgDone";

    /* called when sendMessage OK */
    public static final String COMMAND_ON_MESSAGE_SEND_OK = "com.eldanix.onMessageSendOK";

    /* called when group message sent OK */
    public static final String COMMAND_ON_GMSG_SEND_OK = "com.eldanix.onGMsgSendOK";
 
    /* called when sendMessage failed */
    public static final String COMMAND_ON_MESSAGE_SEND_FAILED = "com.eldanix.onMessageSendFailed";
    
    /* called when group message sendMessage failed */
    public static final String COMMAND_ON_GMSG_SEND_FAILED= "com.eldanix.onGMsgSendFailed";

    /* called when get private message code failed or ok */
    public static final String COMMAND_GET_MESSAGE_CODE_FAILED = "com.eldanix.getMessageCodeFailed";
    
    /**
     * This is the success pair of COMMAND_GET_MESSAGE_CODE_FAILED. A listener that wants both
     * outcomes registers for both actions.
     */
    public static final String COMMAND_GET_MESSAGE_CODE_OK = "com.eldanix.getMessageCodeOK";

    
    /**
     * "onGMsgRead" (group) and "onMsgRead" (COMMAND_ON_MESSAGE_READ) are different actions.
     * Registering for one does not deliver the other.
     */
    public static final String COMMAND_ON_GMSG_READ= "com.eldanix.onGMsgRead";

    
    /**
     * Two actions are kept apart here: "msgReceived" for private messages and "GMsgReceived" for
     * group messages.
     */
    public static final String COMMAND_MSG_RECEIVED= "com.eldanix.msgReceived";
    
    /**
     * The value starts with an uppercase G. Case matters when matching.
     */
    public static final String COMMAND_GMSG_RECEIVED= "com.eldanix.GMsgReceived";
    
    /* called when set note successfully */
    public static final String COMMAND_ON_NOTE_CHANGED = "com.eldanix.onNoteChanged";


    /* called when fetch group info done */
    public static final String COMMAND_ON_FETCH_GROUP_INFO = "com.eldanix.OnFetchGroupInfo";
    
    /* GrFroup command */
    /* called when group was created OK */
    public static final String COMMAND_ON_CREATE_GROUP_OK = "com.eldanix.OnCreateGroupOK";
    /* called when new group came, you should call collection interface */
    public static final String COMMAND_ON_CREATE_GROUP_OK_RECENT = "com.eldanix.OnCreateGroupOKRecent";
    
    /**
     * This block and the "onGroup..." block below hold look-alike events with different strings,
     * for example "onDeleteMembers" and "onGroupRemoveMembers". A receiver sees only the exact
     * strings it registers.
     */
    public static final String COMMAND_ON_DELETE_MEMBERS = "com.eldanix.onDeleteMembers";
    public static final String COMMAND_ON_ADD_MEMBERS = "com.eldanix.onAddMembers";
    public static final String COMMAND_ON_UPDATE_GROUP_INFOS = "com.eldanix.onUpdateGroupInfos";
    public static final String COMMAND_ON_JOIN_GROUP = "com.eldanix.onJoinGroup";
    public static final String COMMAND_ON_DELETE_GROUP = "com.eldanix.onDeleteGroup";
    public static final String COMMAND_ON_EXIT_GROUP = "com.eldanix.onExitGroup";
    /**
     * "onExitedGroup" is a separate action from "onExitGroup" above. They differ only in "ed", so
     * take care when registering.
     */
    public static final String COMMAND_ON_EXITED_GROUP = "com.eldanix.onExitedGroup";
    public static final String COMMAND_ON_CHANGE_OWNER = "com.eldanix.onChangeOwner";
    
    /* group command */
    
    public static final String COMMAND_ON_GROUP_CHANGE_OWNER = "com.eldanix.onGroupChangeOwner";
    /**
     * Pairs with COMMAND_ON_GROUP_REMOVE_MEMBERS. Both differ from COMMAND_ON_ADD_MEMBERS and
     * COMMAND_ON_DELETE_MEMBERS.
     */
    public static final String COMMAND_ON_GROUP_ADD_MEMBERS = "com.eldanix.onGroupAddMembers";
    public static final String COMMAND_ON_GROUP_REMOVE_MEMBERS = "com.eldanix.onGroupRemoveMembers";
    public static final String COMMAND_ON_GROUP_INFO_UPDATED = "com.eldanix.onGroupInfoUpdated";
 
    /**
     * Belongs to the "onGroup..." family, next to COMMAND_ON_SETGROUPMANAGER_OK, which is a
     * different string.
     */
    public static final String COMMAND_ON_GROUP_CHANGE_MANAGERS = "com.eldanix.onGroupChangeManagers";
    /* when user once again login, one time only */
    public static final String COMMAND_AUTO_LOGIN = "com.eldanix.autoLogin";

    /* some user's info changed */
    public static final String COMMAND_ON_USER_INFOS_CHANGED = "com.eldanix.onUserInfosChanged";
    
    /* sent when user is forced out */
    public static final String COMMAND_FORCEOUT = "com.eldanix.forceout";
    
    /* sent when user was active logouted */
    public static final String COMMAND_ACTIVE_LOGOUT = "com.eldanix.ActiveLogout";
    
    /* sent when disconnected with server */
    public static final String COMMAND_ON_LOST_CONNTECTION = "com.eldanix.onLostConnection";
    
    /* sent when try to reconnect to server */
    public static final String COMMAND_ON_RECONNECTING_SERVER = "com.eldanix.onReconnectingServer";
    
    /* sent when receive group notice */
    public static final String COMMAND_ON_RECEIVE_GROUP_NOTICE = "com.eldanix.onReceiveGroupNotice";

    /* sent when modify pwd failed */
    public static final String COMMAND_ON_PWD_CHANGE_FAILED = "com.eldanix.onPwdChangeFailed";
    
    /* sent when modify pwd success */
    public static final String COMMAND_ON_PWD_CHANGE_SUCCESS = "com.eldanix.onPwdChangeSuccess";
    
    /* sent when collect one message failed */
    public static final String COMMAND_ON_COLLECT_FAILED = "com.eldanix.onCollectFailed";
    
    /* sent when collect OK */
    public static final String COMMAND_ON_COLLECT_OK = "com.eldanix.onCollectOK";
    
    /* sent when get collect failed */
    public static final String COMMAND_ON_GET_COLLECT_FAILED = "com.eldanix.onGetCollectFailed";
    
    /* sent when get collect OK */
    public static final String COMMAND_ON_GET_COLLECT_OK = "com.eldanix.onGetCollectOK";
    
    /* sent when delete collect OK */
    public static final String COMMAND_ON_DELETE_COLLECT_OK = "com.eldanix.deleteCollectOK";
    
    /* sent when begin audio or video call */
    public static final String COMMAND_ON_AV_CALL_RECEIVED = "com.eldanix.OnAVCallReceived";
    /* sent when begin audio or video meeting*/
    public static final String COMMAND_ON_AV_MEETING_RECEIVED = "com.eldanix.OnAVMeetingReceived";
    /* sent when begin live audio or video meeting*/
    public static final String COMMAND_ON_LIVE_MEETING_RECEIVED = "com.eldanix.OnLiveMeetingReceived";
        /* sent when peer replied the media call */
    public static final String COMMAND_ON_AV_CALL_REPLIED = "com.eldanix.OnAVCallReplied";
    /**
     * Each suffix below makes a distinct action string. The suffixes are used as they stand.
     */
    public static final String COMMAND_INVITE_FRIEND = "com.eldanix.inviteFriend";
    public static final String COMMAND_INVITE_FRIEND_PIVR = "com.eldanix.inviteFriendPIVR";
    public static final String COMMAND_INVITE_FRIEND_NIVR = "com.eldanix.inviteFriendNIVR";
    public static final String COMMAND_INVITE_FRIEND_NREM = "com.eldanix.inviteFriendNREM";
    public static final String COMMAND_INVITE_FRIEND_NOTICE = "com.eldanix.inviteFriendNotice";
    public static final String COMMAND_INVITE_FRIEND_MD = "com.eldanix.inviteFriendMD";
    /* user status changed event, login or loginout */
    public static final String COMMAND_ON_USER_STATUS_CHANGED = "com.eldanix.onUserStatusChanged";

    /* get phone code */
    public static final String COMMAND_GET_PHONE_AND_CODE = "com.eldanix.getPhoneAndCode";
    
    /* attachment upload progress and result */
    public static final String COMMAND_ON_ATTACH_UPLOADING = "com.eldanix.OnAttachUploading";
    /**
     * Success and failure end an upload that reported progress through OnAttachUploading. A
     * listener for the outcome needs both.
     */
    public static final String COMMAND_ON_ATTACH_UPLOAD_SUCCESS = "com.eldanix.OnAttachUploadSuccess";
    public static final String COMMAND_ON_ATTACH_UPLOAD_FAILED = "com.eldanix.OnAttachUploadFailed";

    /* attachment download progress and result */
    public static final String COMMAND_ON_ATTACH_DOWNLOADING = "com.eldanix.OnAttachDownloading";
    /**
     * The download counterpart of the upload outcomes, under the same rule.
     */
    public static final String COMMAND_ON_ATTACH_DOWNLOAD_SUCCESS = "com.eldanix.OnAttachDownloadSuccess";
    public static final String COMMAND_ON_ATTACH_DOWNLOAD_FAILED = "com.eldanix.OnAttachDownloadFailed";
    
    /* for OA APP list */
    public static final String COMMAND_GET_APP_LIST = "com.eldanix.getAppList";

    /* delete friend */
    public static final String COMMAND_DELETE_FRIEND = "com.eldanix.deleteFriend";
    
    /* fetch user information, nick name, avatar etc.*/
    public static final String COMMAND_FETCH_USER_INFO = "com.eldanix.fetchUserInfos";
    
    /* get shield list*/
    public static final String COMMAND_GET_SHIELD = "com.eldanix.getShield";
    
    /* Huawei push token received */
    public static final String COMMAND_ON_GET_HUAWEI_TOKEN = "com.eldanix.onGetHuaweiToken";

    /* Xiaomi push token received */
    public static final String COMMAND_ON_GET_XIAOMI_TOKEN = "com.eldanix.onGetXiaoMiToken";

    /* vivo push token received */
    public static final String COMMAND_ON_GET_VIVO_TOKEN = "com.eldanix.onGetVIVOMiToken";
    
    /* broadcast for revoke message event */
    public static final String COMMAND_ON_REVOKE_OK = "com.eldanix.OnRevoke";
   

    /**
     * "OnRevokeNotice" is distinct from "OnRevoke" (COMMAND_ON_REVOKE_OK), although one is a
     * prefix of the other. Action matching is whole-string.
     */
    public static final String COMMAND_ON_REVOKE_NOTICE = "com.eldanix.OnRevokeNotice";
    
    
    public static final String COMMAND_ON_REVOKE_ERRCODE = "RevokeErrCode";

    /* broadcast for message listener */
    public static final String COMMAND_ON_MESSAGE_READ = "com.eldanix.onMsgRead";
    /**
     * "onMessageSendAcked" is separate from "onMessageSendOK". A listener for both must register
     * both.
     */
    public static final String COMMAND_ON_MESSAGE_SEND_ACKED = "com.eldanix.onMessageSendAcked";
    /**for intent broadcast parameters **/
    
    public static final String COMMAND_ALLOW_OR_REFUSE_INVITE = "com.eldanix.allowOrRefuseInvite";

    /* friend ID */
    public static final String EXTRA_KEY_FRIEND_ID = "userId";
    
    /**
     * The key string is "childID", not "userId". EXTRA_KEY_FRIEND_ID already uses "userId", so
     * both can sit in one intent without overwriting each other.
     */
    public static final String EXTRA_KEY_USER_ID = "childID";
    
    /**
     * This is a flag key. A reader must ask for the same type that the sender put in.
     */
    public static final String EXTRA_KEY_IS_SET_MGR = "isSetMgr";

    /* attachment id */
    public static final String EXTRA_KEY_ATTACH_ID = "attachID";

    /* user nick name */
    public static final String EXTRA_KEY_USER_NICKNAME = "nickName";
    
    /* group id */
    public static final String EXTRA_KEY_GROUP_ID= "groupID";
    
    /* message id */
    public static final String EXTRA_KEY_MSG_ID = "msgID";
    
    /* percent */
    public static final String EXTRA_KEY_PERCENT = "percent";

    /* whether the logout was forced */
    public static final String EXTRA_KEY_LOGOUT_IS_FORCE_OUT = "isForceOut";
    
    /* message date */
    public static final String EXTRA_KEY_MSG_DATE = "msgDate";
    
    /* member ID list, this a string list, every element of which represents a member ID*/
    public static final String EXTRA_KEY_USER_ID_LIST = "userIDList";
    
    /* member name list, this a string list, every element of which represents a member name*/
    public static final String EXTRA_KEY_USER_NAME_LIST = "userNameList";
    
    /* collection list, this is a seriable extra */
    public static final String EXTRA_KEY_COLLECT_LIST = "collectList";
    /**
     * The collect keys sit beside EXTRA_KEY_COLLECT_LIST. The names differ only after "collect",
     * so use the exact constant and not a retyped string.
     */
    public static final String EXTRA_KEY_COLLECT_BUNDLE = "collectBundle";
    public static final String EXTRA_KEY_COLLECT_ID = "collectID";
    /**
     * Lowercase "date" in "collectCreatedate" is part of the key.
     */
    public static final String EXTRA_KEY_COLLECT_CREATE_DATE = "collectCreatedate";

    /* shield list */
    public static final String EXTRA_KEY_SHIELD_LIST = "shieldList";
    
    /* message type */
    public static final String EXTRA_KEY_MSG_TYPE = "msgType";
    
    /* error code  */
    public static final String EXTRA_KEY_ERROR_CODE = "errorCode";
    
    /* mobile */
    public static final String EXTRA_KEY_MOBILE = "mobile";
    
    /* customer get phone code and message code*/
    public static final String EXTRA_KEY_GET_MESSAGE_CODE = "messageCode";
    
    /* Delele Collection ErrCode  */
    public static final String EXTRA_KEY_DELETE_COLLECT_ERRCODE = "collectErrCode";
    
    /* 是否是管理员 */
    public static final String EXTRA_KEY_IS_MANAGER = "isManager";
    
    
    /**
     * Extra keys for audio/video call events. The receiver must read them with the same keys the
     * sender wrote.
     */
    public static final String EXTRA_KEY_AV_CALL_CMD = "AVCallCmd";

    public static final String EXTRA_KEY_REPLY_STATUS = "replyStatus";


    /**
     * These two keys carry the full "com.eldanix." prefix, unlike most extra keys. They therefore
     * cannot clash with short keys such as "msgID".
     */
    public static final String EXTRA_KEY_REVOKE_MSG_ID = "com.eldanix.RevokeMsgId";
    
    public static final String EXTRA_KEY_REVOKE_STATUS = "com.eldanix.RevokeStatus";
    
    /* 是否是登录退出 */
    public static final String EXTRA_KEY_IS_RELOGIN = "isReLogin";
    
    /* 分组ID */
    public static final String EXTRA_KEY_GROUPING_ID = "groupingID";
    
    /**
     * Token keys are plain strings. Change one only together with every place that reads it.
     */
    public static final String EXTRA_KEY_HUAWEI_TOKEN= "huaweiToken";

    /**
     * The key is spelled "xia0miToken". Readers must use this constant, not a retyped name.
     */
    public static final String EXTRA_KEY_XIAOMI_TOKEN= "xia0miToken";
    public static final String EXTRA_KEY_VIVO_TOKEN= "VIVOToken";

    /* noteInfo */
    public static final String EXTRA_KEY_NOTE_INFO= "noteInfo";
    
    /**
     * Extra key for the list sent with COMMAND_GET_APP_LIST.
     */
    public static final String EXTRA_KEY_APP_LIST = "appList";

}
