/*
 * Encrypts text with an SM2 public key: toEcpoint turns encoded key bytes into a point on the
 * sm2p256v1 curve, and encrypt uses that point with the domain parameters built from the same
 * curve.
 */
package cn.sydavo.xmgh.project.utils.crypt.sm2;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * SM2 公钥加密（sm2p256v1 曲线，密文为 C1C3C2 的十六进制）
 */
public class SM2Util {
    private final X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
    private final ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());

    /**
     * 由编码后的公钥（压缩或非压缩）得到曲线上的点
     */
    public ECPoint toEcpoint(byte[] publicKey) {
        // Bytes that do not encode a point on this curve make decodePoint throw
        // IllegalArgumentException.
        return x9.getCurve().decodePoint(publicKey);
    }

    public String encrypt(String data, ECPoint publicKey) throws IOException {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // A fresh engine and SecureRandom per call make each ciphertext of the same text differ.
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(publicKey, domain), new SecureRandom()));
        byte[] in = data.getBytes(StandardCharsets.UTF_8);
        try {
            // C1 is a 65-byte point, C3 a 32-byte hash, C2 one byte per input byte: 10 UTF-8 bytes
            // give 107 bytes, 214 hex characters.
            return Hex.toHexString(engine.processBlock(in, 0, in.length));
        } catch (InvalidCipherTextException e) {
            throw new IOException("SM2加密失败", e);
        }
    }
}
