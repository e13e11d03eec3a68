/*
 * Builds command 0x1d0 from local data. For each group id from QDGroupHelper it looks up the
 * stored number of type 1001 and adds an entry with groupid and msgnum, both strings. The list,
 * serialized to JSON, becomes the content, and no groups give an empty array.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.dao.QDNumber;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDNumberHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取离线群组聊天命令<br>
 */
public class QDRequestGOLF extends QDRequest {
    public QDRequestGOLF() {
        super(null);
    }

    @Override
    public void createCmd(Object params) {
        List<String> groupIDs = QDGroupHelper.getAllGroupId();
        List<Map> list = new ArrayList<>();
        for (String groupID : groupIDs) {
            Map map = new HashMap();
            map.put("groupid", groupID);
            QDNumber groupNumber = QDNumberHelper.getNumberByIdAndType(groupID, 1001);
            // A group with no stored number reports "0"; a stored 42 is sent as the string "42".
            if (groupNumber == null) map.put("msgnum", "0");
            else map.put("msgnum", groupNumber.getNumber() + "");
            list.add(map);
        }
        setCmdCode((short) 0x1d0);
        setContent(gson.toJson(list));
    }
}
