/*
 * Wraps a reply passed on to the app middleware; transResponse leaves it as is, and the class
 * assigns content nowhere.
 */
package com.eldanix.base.command.response;

/**
 * 转给应用中间件
 */
public class QDResponseGetApp extends ABSResponse {

    private String content;

    public QDResponseGetApp(QDResponse qdResponse) {
        super(qdResponse);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void transResponse(QDResponse response) {

    }
}
