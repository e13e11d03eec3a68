/*
 * Wraps one immutable message string; instances come from getInstance because the constructor is
 * private.
 */
package cn.sydavo.xmgh.project.model.bean;

public class MessageWrap {
    public final String message;

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        this.message = message;
    }
}
