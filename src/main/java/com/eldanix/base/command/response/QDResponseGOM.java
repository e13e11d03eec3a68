/*
 * Wraps a GOM reply but parses nothing: transResponse only checks success and returns, so no
 * fields beyond the base's are set.
 */
package com.eldanix.base.command.response;

/**
 * 指令GOM的解析，不实现
 */
public class QDResponseGOM extends ABSResponse {
    public static final String TAG = "QDResponseGOM";

    private static final String SSID = "ssid";

    public QDResponseGOM(QDResponse qdResponse) {
        super(qdResponse);
    }

    @Override
    protected void transResponse(QDResponse response) {
        if (!this.isCorrect()) {
            return;
        }
    }
}
