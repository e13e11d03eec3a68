/*
 * Parses a GUI reply into a user id and the raw content string and creates an empty map. After
 * success getInfosMap returns that empty map; after failure it, like the other getters, returns
 * null.
 */
package com.eldanix.base.command.response;

import java.util.HashMap;
import java.util.Map;

/**
 * 指令的解析
 */
public class QDResponseGUI extends ABSResponse {


    /**
     * 用户ID
     */
    private String userID;

    /**
     * 内容
     */
    private String infos;


    /**
     * 用户ID和用户信息
     */
    private Map<String, String> infosMap;

    public QDResponseGUI(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        if (!this.isCorrect()) {
            return;
        }

        infos = response.getContent();
        userID = response.getParam(0);
        // The map is created empty and nothing here adds entries, so callers get a non-null but
        // empty map on success.
        infosMap = new HashMap<>();
    }

    public Map<String, String> getInfosMap() {
        return infosMap;
    }

    public String getUserID() {
        return userID;
    }

    public String getInfos() {
        return infos;
    }
}
