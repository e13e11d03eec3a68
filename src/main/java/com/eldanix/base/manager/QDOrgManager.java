/*
 * Drives loading of organization data, users and the word filter over a command channel, and turns
 * incoming responses into local database writes and listener callbacks. Requests go out through
 * the inherited sendRequest. process() routes each response by command code and returns true only
 * for some codes. The full sync runs as a chain: getEntireOrg gets response 815, which stores sync
 * ID type 0 and requests all users. That reply, 816, stores type 1, may fetch the current user's
 * details, then requests bad words. Reply 852 stores type 2, loads the filter and signals login
 * completion. The three heavy replies run one at a time on a private single-thread executor. The
 * password callback and the updating flag are shared across these paths.
 */
package com.eldanix.base.manager;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestGAO;
import com.eldanix.base.command.request.QDRequestGBW;
import com.eldanix.base.command.request.QDRequestGOI;
import com.eldanix.base.command.request.QDRequestGOM;
import com.eldanix.base.command.request.QDRequestGOUI;
import com.eldanix.base.command.request.QDRequestGUI;
import com.eldanix.base.command.request.QDRequestPWD;
import com.eldanix.base.command.request.param.QDParamsGAO;
import com.eldanix.base.command.request.param.QDParamsGOI;
import com.eldanix.base.command.request.param.QDParamsGOM;
import com.eldanix.base.command.request.param.QDParamsGOUI;
import com.eldanix.base.command.request.param.QDParamsGUI;
import com.eldanix.base.command.request.param.QDParamsPWD;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.command.response.QDResponseGOI;
import com.eldanix.base.command.response.QDResponseGOM;
import com.eldanix.base.command.response.QDResponseGUI;
import com.eldanix.base.command.response.QDResponseGetApp;
import com.eldanix.base.command.response.QDResponseNTE_GAO;
import com.eldanix.base.command.response.QDResponseNTE_GBW;
import com.eldanix.base.command.response.QDResponseNTE_GOUI;
import com.eldanix.base.dao.QDSyncId;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDCompanyHelper;
import com.eldanix.base.databases.QDDeptHelper;
import com.eldanix.base.databases.QDSyncIdHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.interfaces.QIOrganization;
import com.eldanix.base.interfaces.QIServiceListener;
import com.eldanix.base.manager.listener.QDLoginCallBackManager;
import com.eldanix.base.manager.listener.QDLoginOutCallBackManager;
import com.eldanix.base.manager.listener.QDUserInfoCallBackManager;
import com.eldanix.base.util.QDBadWordUtil;
import com.eldanix.base.util.QDLog;
import com.eldanix.base.util.QDStringUtil;
import com.eldanix.base.util.encrypt.QDAES256;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QDOrgManager extends QDBaseManager implements QIOrganization {


    /**
     * Log tag used for the progress messages written when onGetEntireOrg and onGetAllOrgUsers
     * finish.
     */
    public static final String TAG = "QDOrgManager";

    /**
     * Set in getEntireOrg on the caller's thread and cleared in onGetEntireOrg on the executor
     * thread; volatile makes the cleared value visible to readers on other threads.
     */
    private volatile boolean isUpdatingOrg;
    private boolean isUpdatingUserInfo;
    /**
     * Single worker thread, so the handlers for 815, 816 and 852 run one after another in the
     * order process() submits them, never at the same time.
     */
    private ExecutorService singleTreadPool;
    /**
     * Holds the callback from the latest modifyPwd call; process() uses it when a 209 or 808
     * response reports failure, and a later modifyPwd call replaces it.
     */
    private QDResultCallBack callBack;

    public QDOrgManager(QIServiceListener serviceListner, Context context) {
        super(serviceListner, context);
        singleTreadPool = Executors.newSingleThreadExecutor();
    }

    public boolean isUpdatingOrg() {
        return isUpdatingOrg;
    }

    public boolean isUpdatingUserInfo() {
        return isUpdatingUserInfo;
    }

    /**
     * Clears the company and department helpers, marks the org update as running, and sends a GAO
     * request with flag "0". The request carries the stored type-0 sync ID for the current user
     * and session, plus the department IDs loaded from QDDeptHelper after the clear. The answer
     * arrives as code 815.
     */
    public void getEntireOrg() {
        QDCompanyHelper.loginOut();
        QDDeptHelper.loginOut();
        isUpdatingOrg = true;
        String ssid = QDIMClient.getInstance().getLoginInfo().getSSID();
        String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
        QDParamsGAO param = new QDParamsGAO();
        param.setnFlag("0");
        String syncId = QDSyncIdHelper.getSyncId(userId, ssid, 0);
        param.setSyncID(syncId);
        String ids = QDDeptHelper.loadAllDeptIds();
        param.setGroupIDs(ids);
        QDRequestGAO request = new QDRequestGAO(param);
        sendRequest(request);
    }

    /**
     * Requests the word list using the stored type-2 sync ID; the reply arrives as code 852, whose
     * handler saves the new sync ID and completes the login chain.
     */
    public void getBadWords() {
        String ssid = QDIMClient.getInstance().getLoginInfo().getSSID();
        String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
        String syncId = QDSyncIdHelper.getSyncId(userId, ssid, 2);
        QDRequestGBW request = new QDRequestGBW(syncId);
        sendRequest(request);
    }


    /**
     * Delegates to reset(), which has an empty body in this class, so exit() does no work here.
     */
    public void exit() {
        reset();
    }


    /**
     * Asks for the children of the given org with flag "0"; the 201 reply is passed unchanged to
     * the service listener.
     */
    public void getChildrenByOrgID(String orgID, String ssid) {
        QDParamsGOM param = new QDParamsGOM();
        param.setFlag("0");
        param.setParentID(orgID);
        param.setSsid(ssid);
        QDRequestGOM request = new QDRequestGOM(param);
        sendRequest(request);
    }

    /**
     * The 202 reply to this GOI request is forwarded to the service listener by onGetOrgByID.
     */
    public void getOrgByID(String orgID, String ssid) {
        QDParamsGOI param = new QDParamsGOI();
        param.setOrgID(orgID);
        param.setSsid(ssid);
        QDRequestGOI requestGOI = new QDRequestGOI(param);
        sendRequest(requestGOI);
    }

    /**
     * Sends a GOUI request whose reply arrives as code 816. onGetEntireOrg calls it with orgType
     * "0", passing either "0" or the stored type-1 sync ID.
     */
    public void getOrgAllUserInfo(String orgType, String syncid) {

        QDParamsGOUI param = new QDParamsGOUI();

        param.setOrgType(orgType);
        param.setFlag("0");
        param.setSyncid(syncid);
        QDRequestGOUI request = new QDRequestGOUI(param);
        sendRequest(request);


    }

    /**
     * The GUI reply arrives as code 205 and is merged into the stored user by onFetchUserInfos.
     */
    public void fetchUserInfos(final String userId, String infos) {
        QDParamsGUI param = new QDParamsGUI();
        param.setUserID(userId);
        param.setInfos(infos);
        QDRequestGUI request = new QDRequestGUI(param);
        sendRequest(request);
    }

    //修改用户密码
    public void modifyPwd(String oldPwd, String newPwd, QDResultCallBack callBack) {
        // Saved before sending so the 209/808 branch of process() can report a failed change back
        // to this caller.
        this.callBack = callBack;
        QDParamsPWD params = new QDParamsPWD();
        // Encryption type "2" is sent alongside both passwords, which are encrypted by
        // QDAES256.encryptPwd before they leave the device.
        params.setEnType("2");
        params.setOldPwd(QDAES256.encryptPwd(oldPwd));
        params.setNewPwd(QDAES256.encryptPwd(newPwd));
        QDRequestPWD request = new QDRequestPWD(params);
        sendRequest(request);
    }

    /**
     * Returns true for responses 815, 201, 202, 203, 816 and 200, and for requests 200 to 203;
     * every other code, and any command that is neither a request nor a response, returns false.
     * Some false branches still do work first, such as 205, 852 and 831.
     */
    @Override
    public boolean process(QDBaseCommand command) {
        if (command instanceof QDResponse) {
            final QDResponse response = (QDResponse) command;
            switch (response.getCmdCode()) {
                // The GAO reply is parsed and handled on the executor rather than on the calling
                // thread; true is returned at once, before that work has run.
                case 815:
                    singleTreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            QDResponseNTE_GAO gao = new QDResponseNTE_GAO(response);
                            onGetEntireOrg(gao);
                        }
                    });
                    return true;
                case 201:
                    onGetChildren(new QDResponseGOM(response));
                    return true;
                case 202:
                    onGetOrgByID(new QDResponseGOI(response));
                    return true;
                // Code 203 is claimed with no handling.
                case 203:
                    return true;
                // The all-users reply follows the same pattern as 815: it is queued on the
                // executor, and true is returned before it runs.
                case 816:
                    singleTreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            QDResponseNTE_GOUI gui = new QDResponseNTE_GOUI(response);
                            onGetAllOrgUsers(gui);
                        }
                    });

                    return true;
                // Unlike the org replies, user details are handled synchronously on the calling
                // thread.
                case 205:
                    onFetchUserInfos(new QDResponseGUI(response));
                    return false;
                case 259:
                    onGetAppList(new QDResponseGetApp(response));
                    return false;
                // Last step of the sync chain: saves the new word-list sync ID as type 2, reloads
                // QDBadWordUtil, and only then tells the login callbacks that loading is complete.
                case 852:
                    singleTreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            QDResponseNTE_GBW gbw = new QDResponseNTE_GBW(response);
                            String ssid = QDIMClient.getInstance().getLoginInfo().getSSID();
                            String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
                            QDSyncId syncId = new QDSyncId();
                            syncId.setSsid(ssid);
                            syncId.setUserId(userId);
                            syncId.setType(2);
                            syncId.setSysncId(gbw.getSyncId());
                            QDSyncIdHelper.insert(syncId);
                            QDBadWordUtil.init();

                            QDLoginCallBackManager.getInstance().onComplete();
                        }
                    });
                    return false;
                // Codes 209 and 808 share one branch: failure reports an empty message to the
                // callback saved by modifyPwd, and success is announced through the logout
                // callback manager as a password change.
                case 209:
                case 808:
                    if (!response.isCorrect()) {
                        callBack.onError("");
                    } else {
                        QDLoginOutCallBackManager.getInstance().onModifyPwd();
                    }
                    return false;
                // Only a failed 200 response triggers a logout; a correct one does nothing beyond
                // returning true.
                case 200:
                    if (!response.isCorrect()) {
                        QDClient.getInstance().loginOut();
                    }
                    return true;
                // Login completion is signalled here only when the 280 response reports failure; a
                // correct response leaves it to the 852 handler.
                case 280:
                    if (!response.isCorrect()) {
                        QDLoginCallBackManager.getInstance().onComplete();
                    }
                    return false;
                // Code 831 restarts the full organization load through getEntireOrg.
                case 831:
                    getEntireOrg();
                    return false;
                default:
                    return false;
            }

        } else if (command instanceof QDRequest) {
            switch (((QDRequest) command).getCmdCode()) {
                case 200:
                case 201:
                case 202:
                case 203:

                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Runs on the executor thread. It saves the new org sync ID as type 0, then requests all
     * users. When the reply flag is "1" it sends sync ID "0" instead of the stored type-1 value.
     * Afterwards it tells the login callbacks that user info is loading.
     */
    @Override
    public void onGetEntireOrg(QDResponseNTE_GAO response) {
        String ssid = QDIMClient.getInstance().getLoginInfo().getSSID();
        String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
        // The flag is cleared once the GAO reply arrives, before the follow-up user request is
        // sent.
        isUpdatingOrg = false;
        QDSyncId syncId = new QDSyncId();
        syncId.setSsid(ssid);
        syncId.setUserId(userId);
        syncId.setType(0);
        syncId.setSysncId(response.getSyncID());
        QDSyncIdHelper.insert(syncId);
        if ("1".equals(response.getFlag())) {
            getOrgAllUserInfo("0", "0");
        } else {
            String sync = QDSyncIdHelper.getSyncId(userId, ssid, 1);
            getOrgAllUserInfo("0", sync);
        }
        QDLog.e(TAG, "end--------------------------------------- onGetEntireOrg ---");
        QDLoginCallBackManager.getInstance().onLoadingUserInfo();
    }

    @Override
    public void onGetChildren(QDResponseGOM response) {
        serviceListener.onGetChildren(response);
    }

    @Override
    public void onGetOrgByID(QDResponseGOI response) {
        serviceListener.onGetOrgByID(response);
    }


    /**
     * Runs on the executor thread. It saves the users sync ID as type 1. If the reply asks for a
     * fetch, it requests all details for the login user named by QDClient. In every case it then
     * sends the word-list request that leads to code 852.
     */
    @Override
    public void onGetAllOrgUsers(QDResponseNTE_GOUI response) {
        String ssid = QDIMClient.getInstance().getLoginInfo().getSSID();
        String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
        QDSyncId syncId = new QDSyncId();
        syncId.setSsid(ssid);
        syncId.setUserId(userId);
        syncId.setType(1);
        syncId.setSysncId(response.getSyncId());
        QDSyncIdHelper.insert(syncId);
        if (response.isFetch()) {
            fetchUserInfos(QDClient.getInstance().getLoginInfo().getUserID(), QDUser.TAG_ALL_INFOS);
        }
        QDLog.e(TAG, "end--------------------------------------- onGetAllOrgUsers ---");
        getBadWords();
    }

    /**
     * Incorrect replies are dropped silently. Otherwise the stored user is loaded, or created with
     * just its ID, so fields missing from the reply keep their stored values. After the merge is
     * saved, user-info listeners are notified with the ID.
     */
    @Override
    public void onFetchUserInfos(QDResponseGUI response) {

        if (!response.isCorrect()) {
            return;
        }
        String userId = response.getUserID();
        QDUser user = QDUserHelper.getUserById(userId);
        if (user == null) {
            user = new QDUser();
            user.setId(userId);
        }
        initUserInfo(user, response.getInfos());
        QDUserInfoCallBackManager.getInstance().fetchUserInfo(userId);
    }

    @Override
    public void onGetAppList(QDResponseGetApp response) {
    }

    /**
     * Expects the text to be one JSON object. Each value is read with getAsString before its key
     * is checked, so every value must be a JSON primitive, even under keys that are ignored. Keys
     * are upper-cased before matching, so "name" and "Name" both set the name, and unknown keys
     * are skipped. The merged user is written back with insertUsers.
     */
    private void initUserInfo(QDUser user, String json) {
        JsonParser jsonParser = new JsonParser();
        JsonElement infos = jsonParser.parse(json);
        JsonObject jsonObject = infos.getAsJsonObject();
        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            JsonElement value = jsonObject.get(key);
            String valueString = value.getAsString();
            switch (key.toUpperCase()) {
                case "LOGIN":
                    user.setAccount(valueString);
                    break;
                case "NAME":
                    user.setName(valueString);
                    break;
                case "SEX":
                    // Numeric fields are converted with QDStringUtil helpers: SEX and STATUS
                    // through strToInt, SECLEVEL through strToLevel, and FRIEND_CONFIRM through
                    // strToInt with 1 as its second argument.
                    user.setSex(QDStringUtil.strToInt(valueString));
                    break;
                case "BIRTHDAY":
                    user.setBirthday(valueString);
                    break;
                case "INTRO":
                    user.setNote(valueString);
                    break;
                case "MOBILE":
                    user.setMobile(valueString);
                    break;
                case "EMAIL":
                    user.setEmail(valueString);
                    break;
                case "EMPCODE":
                    user.setEmpNumber(valueString);
                    break;
                case "PHONE":
                    user.setOphone(valueString);
                    break;
                case "TITLE":
                    user.setJob(valueString);
                    break;
                case "AVATAR":
                    user.setPic(valueString);
                    break;
                case "PY_FIRST":
                    user.setNameSP(valueString);
                    break;
                case "PY_FULL":
                    user.setNameAP(valueString);
                    break;
                case "STATUS":
                    user.setStatus(QDStringUtil.strToInt(valueString));
                    break;
                case "SECLEVEL":
                    user.setLevel(QDStringUtil.strToLevel(valueString));
                    break;
                case "SHORTNUM":
                    user.setShortNumber(valueString);
                    break;
                case "DEPT_ID":
                    user.setDeptId(valueString);
                    break;
                case "DEPT_NAME":
                    user.setDeptName(valueString);
                    break;
                case "LASTOFFTIME":
                    user.setLastOffDate(valueString);
                    break;
                case "FRIEND_CONFIRM":
                    user.setFriendConfirm(QDStringUtil.strToInt(valueString, 1));
                    break;
                case "EXTDATA1":
                    user.setExtData1(valueString);
                    break;
            }
        }
        QDUserHelper.insertUsers(user);
    }

    /**
     * Has an empty body, so exit() leaves the flags, the saved callback and the executor as they
     * were.
     */
    public void reset() {
    }
}
