/*
 * Handles a FUN notice by delegating wholly to the base notice parsing. The class also holds key
 * names for the file guid, message id, platform and group id.
 */
package com.eldanix.base.command.response;

/**
 * 指令FUN的解析
 */
public class QDResponseNTE_FUN extends QDResponseBaseNte {


    public static final String TAG = "QDResponseNTE_FUN";

    /**
     * 文件GUID
     */
    private static String fGuId = "FGUID";
    /**
     * 消息GUID
     */
    private static String msgId = "MsgID";

    /**
     * 客户端类型
     */
    private static String platform = "Platform";
    /**
     * 组ID
     */
    private static String groupId = "GroupID";


    public QDResponseNTE_FUN(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        super.transResponse(response);
    }
}
