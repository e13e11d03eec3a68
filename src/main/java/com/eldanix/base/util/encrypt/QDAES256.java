package com.eldanix.base.util.encrypt;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录密码的AES-256加密(CBC，PKCS5填充，结果Base64)，服务器用同一密钥解密
 */
public class QDAES256 {
    private static final String KEY_SEED = "com.eldanix.base.pwd";

    public static String encryptPwd(String pwd) {
        if (pwd == null) {
            return "";
        }
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes("UTF-8"));
            byte[] iv = new byte[16];
            System.arraycopy(key, 0, iv, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return Base64.encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
