/*
 * Holds string key constants, each of which has a value equal to its own field name.
 */
package cn.sydavo.xmgh.project.common;

public class SpConstant {
    //消息发送方式 Enter键 or 发送按钮
    public static String IM_ENTER_KEY_SENDER = "IM_ENTER_KEY_SENDER";
    public static String STRONG_TIP = "STRONG_TIP";
    public static String IS_TELEPHONE_RECEIVER = "IS_TELEPHONE_RECEIVER";
}
