/*
 * Encrypts and decrypts text with SM4 in ECB mode with PKCS7 padding; both directions go through
 * process, which takes a hex key and returns exactly the bytes produced.
 */
package cn.sydavo.xmgh.project.utils.crypt.sm4;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

/**
 * SM4 ECB 模式加解密，PKCS7 填充；密钥为32位十六进制串，密文为十六进制串
 */
public class SM4Util {

    public static String encryptEcb(String hexKey, String data) throws Exception {
        byte[] out = process(true, hexKey, data.getBytes(StandardCharsets.UTF_8));
        return Hex.toHexString(out);
    }

    /**
     * 响应中的密文按 JSON 原文传入（字符串带引号），只取其中的十六进制字符
     */
    public static String decryptEcb(String hexKey, String cipherText) throws Exception {
        // Every non-hex character is removed first, so quotes around a JSON string value are
        // dropped before hex decoding.
        byte[] out = process(false, hexKey, Hex.decode(cipherText.replaceAll("[^0-9a-fA-F]", "")));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] process(boolean encrypt, String hexKey, byte[] in) throws Exception {
        byte[] key = Hex.decode(hexKey);
        // 32 hex characters decode to the 16 bytes SM4 needs; any other length is rejected before
        // the cipher is built.
        if (key.length != 16) {
            throw new IllegalArgumentException("SM4密钥长度须为16字节");
        }
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(key));
        // getOutputSize is an upper bound: padding makes 5 input bytes encrypt to 16 and 16 bytes
        // to 32, while decryption strips the padding, so the result is cut to len.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int len = cipher.processBytes(in, 0, in.length, out, 0);
        len += cipher.doFinal(out, len);
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }
}
