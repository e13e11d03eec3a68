/*
 * Reads a verification-code reply into domain, phone and code from parameters 0, 1 and 2.
 */
package com.eldanix.base.command.response;

/**
 * 验证码的获取
 */
public class QDResponseMC extends ABSResponse {

    private String domain;
    private String phone;
    private String code;


    public QDResponseMC(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {


        // There is no success check here, so the three fields are read from failed replies too.
        domain = response.getParam(0);
        phone = response.getParam(1);
        code = response.getParam(2);
    }

    public String getDomain() {
        return domain;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
