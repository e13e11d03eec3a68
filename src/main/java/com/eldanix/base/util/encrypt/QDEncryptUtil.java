package com.eldanix.base.util.encrypt;

/**
 * 消息加密设置，登录时由服务器下发(msgsecret、msgencrypt)
 */
public class QDEncryptUtil {
    private static QDEncryptUtil instance;
    private String secret;
    private int encryptType;

    public static synchronized QDEncryptUtil getInstance() {
        if (instance == null) {
            instance = new QDEncryptUtil();
        }
        return instance;
    }

    public void init(String secret, int encryptType) {
        this.secret = secret;
        this.encryptType = encryptType;
    }
}
