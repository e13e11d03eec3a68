/*
 * Wraps a GOI reply without extracting anything: transResponse returns right after the success
 * check, so the object holds only what its base keeps.
 */
package com.eldanix.base.command.response;

/**
 * 应付中间件的不要解析
 */
public class QDResponseGOI extends ABSResponse {

    public static final String TAG = "QDResponseGOI";

    private static final String OrgPath = "OrgPath";
    private static final String ssid = "ssid";

    public QDResponseGOI(QDResponse qdResponse) {
        super(qdResponse);
    }


    @Override
    protected void transResponse(QDResponse response) {
        if (!this.isCorrect()) {
            return;
        }
    }
}
