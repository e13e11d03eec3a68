/*
 * Before login, requests are SM2-encrypted with the Base64-decoded public key. Responses are
 * SM4-decrypted with a fixed 32-character key derived from that same public key string, so no key
 * has to be exchanged first.
 */
package cn.sydavo.xmgh.project.model.datasource.net.interceptor.coder;

import cn.sydavo.xmgh.project.utils.crypt.Base64Utils;
import cn.sydavo.xmgh.project.utils.crypt.sm2.SM2Util;
import cn.sydavo.xmgh.project.utils.crypt.sm4.SM4Util;

import java.io.IOException;

import org.bouncycastle.math.ec.ECPoint;

/**
 * 登录前使用的加解密器，请求使用SM2加密，返回结果使用SM4解密
 */
public class LoginBeforeCoder implements Coder {
    final String publicKey = "A7FU2fc64nH6taBTeIqvVtYufagd+qhVZW61kQZbGfly";

    @Override
    public String pwdKey() throws IOException {
        // No per-session key exists here, so this returns null rather than the empty string
        // NoneCoder reports.
        return null;
    }

    @Override
    public String encodeRequestParam(String requestParam) throws IOException {
        SM2Util sm2Util = new SM2Util();
        ECPoint publicKeyPoint = sm2Util.toEcpoint(Base64Utils.decodeFromString(publicKey));
        return sm2Util.encrypt(requestParam, publicKeyPoint);
    }

    @Override
    public String decodeResponseResult(String responseResult) throws IOException {
        String defaultKey = getDefaultPwdKey(publicKey); //由公钥生成默认密钥
        try {
            return SM4Util.decryptEcb(defaultKey, responseResult); //使用SM4解密
        } catch (Exception e) {
            throw new IOException("解密数据失败");
        }
    }

    /**
     * 取公钥字符的16进制Unicode码拼成32位密钥
     */
    private String getDefaultPwdKey(String publicKey) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < publicKey.length(); i++) {
            //获取公钥指定字符的16进制的Unicode码
            sb.append(Integer.toHexString(publicKey.charAt(i)));
            // Printable ASCII characters add two hex digits each; for example 'A' gives "41".
            // Sixteen of them stop the loop at exactly 32.
            if (sb.length() == 32) {
                break;
            }
        }
        while (sb.length() < 32) {
            //不足32位时用A补足
            sb.append("A");
        }
        // A code of one, three or four hex digits can step past 32 without meeting the equality
        // check, so this cut still bounds the key at 32 characters.
        sb = new StringBuffer(sb.toString().substring(0, 32));
        return sb.toString();
    }

}
