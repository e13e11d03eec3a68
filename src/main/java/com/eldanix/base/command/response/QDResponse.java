/*
 * A command received from the server, built from one line by parse, with a status check and
 * numeric readers over params and props.
 */
package com.eldanix.base.command.response;

import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.util.QDStringUtil;

/**
 * 服务器下发的命令：请求的应答(带回请求的序列号)或通知
 */
public class QDResponse extends QDBaseCommand {

    /**
     * 解析收到的一行
     */
    public static QDResponse parse(String line) {
        QDResponse response = new QDResponse();
        response.fromLine(line);
        return response;
    }

    /**
     * 状态为0表示请求成功
     */
    public boolean isCorrect() {
        // A line without status parses as 0 and so counts as success.
        return getHead().getStatus() == 0;
    }

    public int getParamToInt(int index) {
        // An out-of-range index gives "" from getParam, which is then passed to strToInt.
        return QDStringUtil.strToInt(getParam(index));
    }

    public long getParamToLong(int index) {
        return QDStringUtil.strToLong(getParam(index));
    }

    public int getPropToInt(String key) {
        return QDStringUtil.strToInt(getProp(key));
    }
}
