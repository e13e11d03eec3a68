/*
 * Command 0x258 whose content is a JSON object with a single msgnum. That value is the stored
 * number of type 1000 for the logged-in user's id.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDNumber;
import com.eldanix.base.databases.QDNumberHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取离线消息命令<br>
 */
public class QDRequestOLF extends QDRequest {
    public QDRequestOLF() {
        super(null);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x258);
        String userId = QDClient.getInstance().getLoginInfo().getUserID();
        QDNumber qdNumber = QDNumberHelper.getNumberByIdAndType(userId, 1000);
        int number;
        // 0 when no number is stored. The value is put as an int, so it serializes as a JSON
        // number rather than a string.
        if(qdNumber == null) number = 0;
        else number = qdNumber.getNumber();
        Map map = new HashMap();
        map.put("msgnum",number);
        setContent(gson.toJson(map));
    }
}
