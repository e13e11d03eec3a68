/*
 * Replaces the locally stored sensitive-word list with the one carried in a notification. When the
 * ischange property is 1, the table is cleared first. If the response also has content, the JSON
 * array is parsed and each object's t, w and l fields become a QDBadWord, and all of them are
 * inserted in one batch.
 */
package com.eldanix.base.command.response;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.dao.QDBadWord;
import com.eldanix.base.databases.QDBadWordHelper;
import com.eldanix.base.util.QDCmdUtil;
import com.eldanix.base.util.QDGson;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:通知获取敏感词信息
 */

public class QDResponseNTE_GBW extends ABSResponse {


    /**
     * Param 0, read before the ischange check so it is set even when nothing changes.
     */
    private String syncId;

    public QDResponseNTE_GBW(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        syncId = response.getParam(0);
        // ischange 不为1时不做处理
        if (response.getPropToInt("ischange") != 1) {
            return;
        }
        //先删除本地已经有的敏感词,再从服务器获取过来重新插入
        QDBadWordHelper.deleteTable();
        if (!TextUtils.isEmpty(response.getContent())) {
            //解析数据
            QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                @Override
                public void parseJson(String json) {
                    List<QDBadWord> list = new ArrayList<>();
                    List<JsonObject> sensitiveList = QDGson.getGson().fromJson(json, new TypeToken<List<JsonObject>>() {
                    }.getType());
                    for (JsonObject object :
                            sensitiveList) {
                        QDBadWord badWord = new QDBadWord();
                        //t,敏感词的类型
                        badWord.setType(object.get("t").getAsString());
                        //w,敏感词
                        badWord.setWord(object.get("w").getAsString());
                        //l,敏感词的敏感等级
                        badWord.setLevel(object.get("l").getAsInt());
                        list.add(badWord);
                    }
                    //重新添加到本地数据库中
                    QDBadWordHelper.insertDataList(list);
                }
            });

        }
    }

    public String getSyncId() {
        return syncId;
    }

}
