/*
 * Builds command 0x1D1 from a stored group message. The content is a JSON object with the group id
 * and a msginfo array. That array holds one entry with the message id, the message number as a
 * string, the attachment's file name and the sender id.
 */
package com.eldanix.base.command.request;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.util.QDGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 删除群聊消息命令<br>
 */
public class QDRequestDGM extends QDRequest {
    public QDRequestDGM(QDMessage params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDMessage p = (QDMessage) params;
        setCmdCode((short) 0x1D1);
        JsonObject json = new JsonObject();
        json.addProperty("groupid", p.getGroupId());
        List list = new ArrayList();
        Map map = new HashMap();
        map.put("msgid", p.getMsgId());
        map.put("msgnum", String.valueOf(p.getMsgNumber()));
        String fguid = p.getAttachment();
        // TextUtils.isEmpty also covers null, so a message without an attachment sends an empty
        // fguid.
        if (TextUtils.isEmpty(fguid)) {
            map.put("fguid", "");
        } else {
            // Keeps only the text after the last slash, so a/b/c.png becomes c.png; a value with
            // no slash stays whole, because lastIndexOf returns -1 and substring starts at 0.
            fguid = fguid.substring(fguid.lastIndexOf("/") + 1);
            map.put("fguid", fguid);
        }
        map.put("sender", p.getSenderId());
        list.add(map);
        json.add("msginfo", QDGson.getGson().toJsonTree(list));
        setContent(json.toString());
    }
}
