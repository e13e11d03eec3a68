/*
 * Process-wide singleton that caches the logged-in user's profile, session, server addresses and
 * flags, and mirrors them into a private SharedPreferences file. init must run first, because it
 * binds the preferences and loads every field. Until then save does nothing, getId and getName
 * return empty strings, and the other getters return null, 0 or false. updateSp copies the SDK's
 * login info and sets the login flag, loginOut clears the password and the flag, and both write
 * through save. Plain setters change memory only until the next save.
 */
package com.qd.eldanix.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eldanix.base.dao.QDRelation;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDRelationHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.model.QDLoginInfo;

import java.util.List;

/**
 * 当前登录者的信息，保存在 SharedPreferences 中。
 */
public class QDLanderInfo {

    private static final String SP_NAME = "qd_lander_info";

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PIC = "pic";
    private static final String KEY_SSID = "ssid";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_PORT = "port";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_MSG_ACE = "msg_ace";
    private static final String KEY_PROFILE_VIEW = "profile_view";
    private static final String KEY_WEB_API_SERVER = "web_api_server";
    private static final String KEY_MEDIA_SERVER = "media_server";
    private static final String KEY_WEB_FILE_SERVER = "web_file_server";

    /**
     * Created lazily on the first getInstance call.
     */
    private static QDLanderInfo instance;

    /**
     * Null until init, which is why save checks it.
     */
    private SharedPreferences sp;

    private String id;
    private String name;
    private String pic;
    private String ssid;
    private String domain;
    private String password;
    private String address;
    private int port;
    private boolean login;
    private int msgAce;
    private int profileView;
    private String webApiServer;
    private String mediaServer;
    private String webFileServer;

    private QDLanderInfo() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized QDLanderInfo getInstance() {
        if (instance == null) {
            instance = new QDLanderInfo();
        }
        return instance;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A key that was never saved loads as an empty string, 0 or false.
        id = sp.getString(KEY_ID, "");
        name = sp.getString(KEY_NAME, "");
        pic = sp.getString(KEY_PIC, "");
        ssid = sp.getString(KEY_SSID, "");
        domain = sp.getString(KEY_DOMAIN, "");
        password = sp.getString(KEY_PASSWORD, "");
        address = sp.getString(KEY_ADDRESS, "");
        port = sp.getInt(KEY_PORT, 0);
        login = sp.getBoolean(KEY_LOGIN, false);
        msgAce = sp.getInt(KEY_MSG_ACE, 0);
        profileView = sp.getInt(KEY_PROFILE_VIEW, 0);
        webApiServer = sp.getString(KEY_WEB_API_SERVER, "");
        mediaServer = sp.getString(KEY_MEDIA_SERVER, "");
        webFileServer = sp.getString(KEY_WEB_FILE_SERVER, "");
    }

    /**
     * 登录成功后把 SDK 的登录信息记下并保存。
     */
    public void updateSp(QDLoginInfo loginInfo) {
        // QDLoginInfo does not supply the password, address or port, so those keep their current
        // values.
        id = loginInfo.getUserID();
        name = loginInfo.getUserName();
        pic = loginInfo.getUserPic();
        ssid = loginInfo.getSSID();
        domain = loginInfo.getDomain();
        msgAce = loginInfo.getMsgAce();
        profileView = loginInfo.getProfileView();
        webApiServer = loginInfo.getWebApiServer();
        mediaServer = loginInfo.getMediaServer();
        webFileServer = loginInfo.getWebFileServer();
        login = true;
        save();
    }

    public void save() {
        if (sp == null) {
            return;
        }
        // Rewrites every field on each call. apply returns at once and writes in the background,
        // and a null string removes its key, which then reads back as the default.
        sp.edit()
                .putString(KEY_ID, id)
                .putString(KEY_NAME, name)
                .putString(KEY_PIC, pic)
                .putString(KEY_SSID, ssid)
                .putString(KEY_DOMAIN, domain)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_ADDRESS, address)
                .putInt(KEY_PORT, port)
                .putBoolean(KEY_LOGIN, login)
                .putInt(KEY_MSG_ACE, msgAce)
                .putInt(KEY_PROFILE_VIEW, profileView)
                .putString(KEY_WEB_API_SERVER, webApiServer)
                .putString(KEY_MEDIA_SERVER, mediaServer)
                .putString(KEY_WEB_FILE_SERVER, webFileServer)
                .apply();
    }

    /**
     * 下线：清除密码和登录状态。
     */
    public void loginOut() {
        // Id, name, ssid and the server addresses stay stored.
        password = "";
        login = false;
        save();
    }

    public String getId() {
        // Returns an empty string instead of null, before init as well; getName does the same.
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPic() {
        return pic;
    }

    public String getSsid() {
        return ssid;
    }

    public String getDomain() {
        return domain;
    }

    public String getPassword() {
        return password;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Changes memory only until save runs. setPort and setLogin behave the same way.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getMsgAce() {
        return msgAce;
    }

    public int getProfileView() {
        return profileView;
    }

    public String getWebApiServer() {
        return webApiServer;
    }

    public String getMediaServer() {
        return mediaServer;
    }

    public String getWebFileServer() {
        return webFileServer;
    }

    /**
     * 自己的职级，取自本地通讯录。
     */
    public int getLevel() {
        // Returns 0 when this user is not in the local user table.
        QDUser user = QDUserHelper.getUserById(getId());
        return user == null ? 0 : user.getLevel();
    }

    /**
     * 自己所在部门：每个部门一条“用户id,姓名,部门名”，多条以分号分隔。
     */
    public String getSelfDeptInfo() {
        // Relations in which this user is the child. A null result is treated as none.
        List<QDRelation> relations = QDRelationHelper.getRelationsByChildIdAndType(getId(), 2);
        StringBuilder builder = new StringBuilder();
        if (relations != null) {
            for (QDRelation relation : relations) {
                // Relations without a parent name are skipped and add no separator.
                if (TextUtils.isEmpty(relation.getParentName())) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(";");
                }
                // For id u1, name N and departments A and B, the result is "u1,N,A;u1,N,B". With
                // none, the result is an empty string.
                builder.append(getId()).append(",").append(getName()).append(",").append(relation.getParentName());
            }
        }
        return builder.toString();
    }
}
