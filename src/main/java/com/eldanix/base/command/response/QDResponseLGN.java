/*
 * Turns a login reply into the shared QDLoginInfo singleton. On failure it keeps only an error
 * code and mobile number for the caller. On success it copies the fixed-order parameters and all
 * properties, derives authen from the app id and secret, and reads the mute time, server addresses
 * and permission settings out of config values. Last it sets up the message encryption helper.
 * parseRoleXML separately pulls one limit value out of a role XML string.
 */
package com.eldanix.base.command.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.gd.QDAceModel;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDStringUtil;
import com.eldanix.base.util.encrypt.QDEncryptUtil;
import com.eldanix.base.util.encrypt.QDSHA;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 登录的解析
 */
public class QDResponseLGN extends ABSResponse {

    public static final String TAG = "QDResponseLGN";
    /**
     * Numeric-string keys into the serverinfo JSON object, one for each server address the login
     * fills in.
     */
    private static final String SERVER_TYPE_LOGIN = "1";
    private static final String SERVER_TYPE_FILE = "7";
    private static final String SERVER_TYPE_WEBAPI = "20";
    private static final String SERVER_TYPE_WEBFILE = "21";
    private static final String SERVER_TYPE_VIDEO = "22";


    // 失败时第一个参数是错误码
    private int errorCode;
    /**
     * Mobile property taken from a failed reply and kept for the caller along with errorCode.
     */
    private String mobile;

    // 第一个返回值是用户guid，其余的是登录信息
    private QDLoginInfo loginInfo;

    public QDResponseLGN(QDResponse qdResponse) {
        super(qdResponse);

    }

    @Override
    protected void transResponse(QDResponse response) {
        // On failure only parameter 0 as the error code and the mobile property are kept, and
        // loginInfo stays null, so getLoginInfo returns null for a failed login.
        if (!this.isCorrect()) {
            errorCode = response.getParamToInt(0);
            mobile = response.getProp("mobile");
            // 失败了交给上层处理
            return;
        }
        // Fills the shared singleton rather than a new object, so the values reach the rest of the
        // app through getInstance. Parameters 0 to 7 are read by position, in a fixed order.
        loginInfo = QDLoginInfo.getInstance();
        loginInfo.setUserID(response.getParam(0));
        loginInfo.setSSID(response.getParam(1));
        loginInfo.setAccount(response.getParam(2));
        loginInfo.setUserName(response.getParam(3));
        loginInfo.setSessionID(response.getParam(4));
        loginInfo.setServerID(response.getParam(5));
        loginInfo.setLifeTime(response.getParam(6));
        // The admin flag is true only when parameter 7 is exactly "1"; "0" or "2" both give false.
        loginInfo.setAdmin(response.getParam(7).equals("1"));
        loginInfo.setSTime(response.getProp("stime"));
        loginInfo.setBody(response.getContent());

        // Every property is stored as the config map before the getConfig reads below, which
        // depend on it.
        loginInfo.setConfigMap(response.getAllProps());
        loginInfo.setUserPic(response.getProp("upic"));

        // 计算authen
        String appid = response.getProp("appid");
        String appsecret = response.getProp("appsecret");
        loginInfo.setAppid(appid);
        loginInfo.setAppSecret(appsecret);
        // authen is the SHA-256 of appid followed by appsecret. If either property is null, string
        // concatenation puts the text "null" in its place.
        String authen = QDSHA.SHA256(appid + appsecret);
        loginInfo.setAuthen(authen);


        // 解析uextdata3数据,作为禁言时间
        Gson gson = QDGson.getGson();

        String uextdata3 = loginInfo.getConfig("uextdata3");
        // uextdata3 comes from the config map just stored and is converted to a long mute time by
        // strToLong.
        QDLoginInfo.getInstance().setMuteTime(QDStringUtil.strToLong(uextdata3));


        // 解析得到服务器地址
        String serverinfo = loginInfo.getConfig("serverinfo");
        // When serverinfo is missing or empty, all four addresses are set to empty strings, so no
        // value from an earlier login stays in the singleton.
        if (!TextUtils.isEmpty(serverinfo)) {
            // serverinfo is a JSON object keyed by server type; for example {"7":"f1"} sets the
            // file server to f1 and leaves the other three empty.
            JsonObject serverinfoJsonObject = gson.fromJson(serverinfo, JsonObject.class);
            if (serverinfoJsonObject.has(SERVER_TYPE_FILE)) {
                loginInfo.setFileServer(serverinfoJsonObject.get(SERVER_TYPE_FILE).getAsString());
            } else {
                loginInfo.setFileServer("");
            }
            if (serverinfoJsonObject.has(SERVER_TYPE_WEBAPI)) {
                loginInfo.setWebApiServer(serverinfoJsonObject.get(SERVER_TYPE_WEBAPI).getAsString());
            } else {
                loginInfo.setWebApiServer("");
            }
            if (serverinfoJsonObject.has(SERVER_TYPE_WEBFILE)) {
                loginInfo.setWebFileServer(serverinfoJsonObject.get(SERVER_TYPE_WEBFILE).getAsString());
            } else {
                loginInfo.setWebFileServer("");
            }
            if (serverinfoJsonObject.has(SERVER_TYPE_VIDEO)) {
                loginInfo.setMediaServer(serverinfoJsonObject.get(SERVER_TYPE_VIDEO).getAsString());
            } else {
                loginInfo.setMediaServer("");
            }
        } else {
            loginInfo.setFileServer("");
            loginInfo.setWebApiServer("");
            loginInfo.setWebFileServer("");
            loginInfo.setMediaServer("");
        }
        // 接收多端ace的处理
        String imace = response.getProp("imace");
        // imace is a JSON array of name/value items, and names outside the five cases are ignored.
        // A parse error is caught and printed, so login still completes, but settings applied
        // before the failure remain set.
        if (!TextUtils.isEmpty(imace)) {
            try {
                List<QDAceModel> listModel = gson.fromJson(imace, new TypeToken<ArrayList<QDAceModel>>() {
                }.getType());
                for (final QDAceModel item : listModel) {
                    switch (item.getName()) {
                        case "attach_size_limit":
                            loginInfo.setAttachSizeLimit(item.getValue());
                            break;
                        case "batch_person_limit":
                            loginInfo.setBatchPersonLimit(item.getValue());
                            break;
                        case "msg_ace":
                            loginInfo.setMsgAce(item.getValue());
                            break;
                        case "profile_edit":
                            loginInfo.setProfileEdit(item.getValue());
                            break;
                        case "profile_view":
                            loginInfo.setProfileView(item.getValue());
                            break;
                        default:
                            break;
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        // 初始化QDEncryptUtil
        QDEncryptUtil.getInstance().init(response.getProp("msgsecret"), response.getPropToInt("msgencrypt"));
    }


    public QDLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Scans the XML with a pull parser for i elements whose s1 attribute is net_speed_upload_limit
     * and returns that element's s2 value. If several match, the last one wins. If none match, or
     * parsing or reading fails, it returns an empty string.
     */
    public String parseRoleXML(String strXml) {
        XmlPullParserFactory factory = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(new StringReader(strXml));
            int event = pullParser.getEventType();
            String value = "";
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, so nodeName is compared only in the START_TAG
                // case, where it is set.
                String nodeName = pullParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (nodeName.equals("i")) {
                            String idProperty = pullParser.getAttributeValue(null, "s1");
                            if ("net_speed_upload_limit".equals(idProperty)) {
                                value = pullParser.getAttributeValue(null, "s2");
                            }
                        }
                        break;
                    default:
                        break;
                }
                event = pullParser.next();
            }
            return value;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
