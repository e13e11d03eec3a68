/*
 * Encrypts traffic with a per-instance SM4 key. The constructor draws the key once, pwdKey wraps
 * it with SM2 under the Base64-decoded public key, and both SM4 methods reuse it. The same
 * instance must therefore serve pwdKey, encoding and decoding of one exchange.
 */
package cn.sydavo.xmgh.project.model.datasource.net.interceptor.coder;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.utils.crypt.Base64Utils;
import cn.sydavo.xmgh.project.utils.crypt.sm2.SM2Util;
import cn.sydavo.xmgh.project.utils.crypt.sm4.SM4Util;

import java.io.IOException;

import org.bouncycastle.math.ec.ECPoint;

/**
 * 登录成功以后的加解密
 * 使用SM2加密随机密钥，使用SM4加密请求数据并解密服务端返回的结果
 */
public class LoginAfterCoder implements Coder {
    final String publicKey = "A7FU2fc64nH6taBTeIqvVtYufagd+qhVZW61kQZbGfly";
    /**
     * Assigned once per instance in the constructor; pwdKey and both SM4 methods must see this
     * same value.
     */
    final String randomKey;

    public LoginAfterCoder() {
        // 随机生成用于加解密的密钥
        randomKey = Kits.Random.uuid();
    }

    @Override
    public String pwdKey() throws IOException {
        SM2Util sm2Util = new SM2Util();
        ECPoint publicKeyPoint = sm2Util.toEcpoint(Base64Utils.decodeFromString(publicKey));
        return sm2Util.encrypt(randomKey, publicKeyPoint);
    }

    @Override
    public String encodeRequestParam(String requestParam) throws IOException {
        try {
            return SM4Util.encryptEcb(randomKey, requestParam);
        } catch (Exception e) {
            // Any SM4 failure surfaces as the IOException the interface declares, carrying only
            // this message.
            throw new IOException("加密数据失败");
        }
    }

    @Override
    public String decodeResponseResult(String responseResult) throws IOException {
        try {
            return SM4Util.decryptEcb(randomKey, responseResult);
        } catch (Exception e) {
            throw new IOException("解密数据失败");
        }
    }
}
