/*
 * Hands a response's JSON content to a caller's parser, and adds user entries to a command as
 * positional params.
 */
package com.eldanix.base.util;

import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.response.QDResponse;

import java.util.List;

/**
 * 命令内容的处理
 */
public class QDCmdUtil {
    public static final String TAG = "QDCmdUtil";

    /**
     * 命令内容(JSON)的回调
     */
    public interface JsonContent {
        void parseJson(String json);
    }

    /**
     * 把应答内容交给回调解析，解析出错只记日志
     */
    public static void parseCmdContent(QDResponse response, JsonContent jsonContent) {
        try {
            // A null content reaches the parser as an empty string, so parseJson never gets null.
            jsonContent.parseJson(response.getContent() == null ? "" : response.getContent());
        } catch (RuntimeException e) {
            QDLog.e(TAG, "parse cmd " + response.getCmdCode() + " failed: " + e);
        }
    }

    /**
     * 人员逐个加为命令的位置参数，每项为 id;名称
     */
    public static void changeUsersToCmd(QDBaseCommand command, List<String> users) {
        // A null list adds nothing; otherwise each entry becomes one param in list order, so three
        // users give three params.
        if (users == null) {
            return;
        }
        for (String user : users) {
            command.setParam(user);
        }
    }
}
