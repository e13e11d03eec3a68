/*
 * Abstract base for outgoing request commands. Every instance takes the next value of a class-wide
 * counter as its command order. The one-argument constructor fetches the shared Gson and then
 * calls the subclass's createCmd, which fills in the code, params, props and content. Status
 * follows the send steps through the CMD_ constants.
 */
package com.eldanix.base.command.request;

import com.google.gson.Gson;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.util.QDGson;

/**
 * 请求命令，所有应用命令继承此类
 */
public abstract class QDRequest extends QDBaseCommand {
    public static final String TAG = "BACommandRequest";
    /**
     * Values held in status; a new request starts at CMD_DEFAULT, and setStatus does not check the
     * range.
     */
    public static final int CMD_DEFAULT = 0;
    public static final int CMD_SENDING = 1;
    public static final int CMD_SENDOK = 2;
    public static final int CMD_SENDFAILED = 3;
    public static final int CMD_RESPOSED = 4;
    protected Gson gson;
    private static int cmdOrder = 0;// 命令顺序号
    private int status = CMD_DEFAULT;

    /**
     * 创建命令序列号
     */
    private static int createCmdOrder() {
        // Resets to 0 at Integer.MAX_VALUE so the post-increment never wraps to a negative order:
        // at MAX_VALUE it returns 0 and leaves 1.
        if (cmdOrder >= Integer.MAX_VALUE)
            cmdOrder = 0;
        return cmdOrder++;
    }

    public QDRequest() {
        setCmdOrder(createCmdOrder());
    }


    public QDRequest(Object params) {
        // gson must be set before createCmd runs, because subclasses serialize their content with
        // it.
        gson = QDGson.getGson();
        setCmdOrder(createCmdOrder());
        createCmd(params);
    }

    /**
     * 创建CMD命令
     *
     * @param params 传入参数，解析不同类型Request参数
     */
    public abstract void createCmd(Object params);

    @Override
    public byte[] toBytes() {
        return super.toBytes();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
