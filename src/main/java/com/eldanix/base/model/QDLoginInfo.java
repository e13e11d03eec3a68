/*
 * Keeps one process-wide login record and persists it as a single JSON string in private
 * SharedPreferences. getInstance lazily creates the object; init must then be called with a
 * Context to store that context and copy the last saved values in; setters fill fields from a
 * login reply; save writes the whole object back. Configuration entries sit in a string map read
 * through getConfig, and getSTimeOffset derives the gap between server and local clocks from
 * sTime.
 */
package com.eldanix.base.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录信息（单例），登录成功后由LGN应答填充，保存在SharedPreferences中
 */
public class QDLoginInfo {

    /**
     * Preference file name and key under which the whole object is stored as one JSON string;
     * renaming either loses access to earlier saved data.
     */
    private static final String SP_NAME = "qd_login_info";
    private static final String SP_KEY = "login_info";

    /**
     * Created lazily in getInstance; being static, it is skipped when Gson serializes the object.
     */
    private static QDLoginInfo instance;

    /**
     * Transient, so Gson neither writes it in save nor reads it in init; it stays null until init
     * runs, and save does nothing while it is null.
     */
    private transient Context context;

    private String userID;
    private String SSID;
    private String account;
    private String userName;
    private String sessionID;
    private String serverID;
    private String lifeTime;
    private boolean admin;
    private String sTime;
    private String body;
    /**
     * Starts empty rather than null; setConfigMap can still replace it with null, which is why
     * getConfig checks.
     */
    private Map<String, String> configMap = new HashMap<>();
    private String userPic;
    private String appid;
    private String appSecret;
    private String authen;
    private long muteTime;
    private String fileServer;
    private String webApiServer;
    private String webFileServer;
    private String mediaServer;
    private String loginServer;
    private int attachSizeLimit;
    private int batchPersonLimit;
    private int msgAce;
    private int profileEdit;
    private int profileView;
    private int searchType;

    /**
     * Synchronized so two threads calling at once cannot create two instances; it does not call
     * init, so the returned object is empty until init restores it.
     */
    public static synchronized QDLoginInfo getInstance() {
        if (instance == null) {
            instance = new QDLoginInfo();
        }
        return instance;
    }

    /**
     * 读取上次保存的登录信息
     */
    public void init(Context context) {
        // The application context is kept when available, falling back to the given context; it is
        // set before the early returns so save works even when nothing was stored yet.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String json = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SP_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Gson builds a separate object here; a stored JSON null yields null, and malformed text
        // makes fromJson throw, which init does not catch.
        QDLoginInfo saved = new Gson().fromJson(json, QDLoginInfo.class);
        if (saved == null) {
            return;
        }
        // Fields are copied one by one into this singleton, so a field added to the class is
        // restored only if a line is added here too.
        userID = saved.userID;
        SSID = saved.SSID;
        account = saved.account;
        userName = saved.userName;
        sessionID = saved.sessionID;
        serverID = saved.serverID;
        lifeTime = saved.lifeTime;
        admin = saved.admin;
        sTime = saved.sTime;
        body = saved.body;
        // Keeps configMap non-null after a restore even if the saved object had none.
        configMap = saved.configMap != null ? saved.configMap : new HashMap<String, String>();
        userPic = saved.userPic;
        appid = saved.appid;
        appSecret = saved.appSecret;
        authen = saved.authen;
        muteTime = saved.muteTime;
        fileServer = saved.fileServer;
        webApiServer = saved.webApiServer;
        webFileServer = saved.webFileServer;
        mediaServer = saved.mediaServer;
        loginServer = saved.loginServer;
        attachSizeLimit = saved.attachSizeLimit;
        batchPersonLimit = saved.batchPersonLimit;
        msgAce = saved.msgAce;
        profileEdit = saved.profileEdit;
        profileView = saved.profileView;
        searchType = saved.searchType;
    }

    /**
     * 保存登录信息，init之前调用不做任何事
     */
    public void save() {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously; every non-static, non-transient field is
        // serialized, so new fields are persisted automatically but are not restored without a
        // copy line in init.
        sp.edit().putString(SP_KEY, new Gson().toJson(this)).apply();
    }

    /**
     * 登录应答中的配置项，没有时返回null
     */
    public String getConfig(String key) {
        return configMap == null ? null : configMap.get(key);
    }

    public String getDomain() {
        // Looks up the "domain" entry of configMap, so it is null until a map containing that key
        // is set or restored.
        return getConfig("domain");
    }

    /**
     * 服务器时间与本机时间之差（毫秒），stime为服务器的秒数
     */
    public long getSTimeOffset() {
        if (TextUtils.isEmpty(sTime)) {
            return 0;
        }
        try {
            // Example: sTime " 100 " trims to 100 seconds, or 100000 ms; with the local clock at
            // 95000 ms the offset is 5000, so a positive value means the server clock is ahead.
            // Empty or non-numeric sTime gives 0.
            return Long.parseLong(sTime.trim()) * 1000L - System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setLifeTime(String lifeTime) {
        this.lifeTime = lifeTime;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setSTime(String sTime) {
        this.sTime = sTime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setConfigMap(Map<String, String> configMap) {
        this.configMap = configMap;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAuthen() {
        return authen;
    }

    public void setAuthen(String authen) {
        this.authen = authen;
    }

    public void setMuteTime(long muteTime) {
        this.muteTime = muteTime;
    }

    public String getFileServer() {
        return fileServer;
    }

    public void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }

    public String getWebApiServer() {
        return webApiServer;
    }

    public void setWebApiServer(String webApiServer) {
        this.webApiServer = webApiServer;
    }

    public String getWebFileServer() {
        return webFileServer;
    }

    public void setWebFileServer(String webFileServer) {
        this.webFileServer = webFileServer;
    }

    public String getMediaServer() {
        return mediaServer;
    }

    public void setMediaServer(String mediaServer) {
        this.mediaServer = mediaServer;
    }

    public String getLoginServer() {
        return loginServer;
    }

    public void setLoginServer(String loginServer) {
        this.loginServer = loginServer;
    }

    public void setAttachSizeLimit(int attachSizeLimit) {
        this.attachSizeLimit = attachSizeLimit;
    }

    public void setBatchPersonLimit(int batchPersonLimit) {
        this.batchPersonLimit = batchPersonLimit;
    }

    public int getMsgAce() {
        return msgAce;
    }

    public void setMsgAce(int msgAce) {
        this.msgAce = msgAce;
    }

    public void setProfileEdit(int profileEdit) {
        this.profileEdit = profileEdit;
    }

    public int getProfileView() {
        return profileView;
    }

    public void setProfileView(int profileView) {
        this.profileView = profileView;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
