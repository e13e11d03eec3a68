/*
 * Checks the request coders without any network. The SM4 key that a LoginAfterCoder generates is
 * used here with SM4Util directly, which fixes that the coder encrypts requests and decrypts
 * responses with SM4 in ECB mode under that key. Cipher text made under another coder's key must
 * fail to decode. The last test builds an SM2 key pair on the sm2p256v1 curve with BouncyCastle,
 * encrypts with the app's SM2Util and decrypts with BouncyCastle's SM2Engine, so SM2Util's output
 * must be hex in C1C3C2 order.
 */
package cn.sydavo.xmgh.project.model.datasource.net.interceptor.coder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import cn.sydavo.xmgh.project.utils.crypt.sm2.SM2Util;
import cn.sydavo.xmgh.project.utils.crypt.sm4.SM4Util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/**
 * The request coders: after login a request is SM4-encrypted with a random key that travels
 * SM2-encrypted as pwdKey; the response is decrypted with the same key.
 */
public class CoderTest {

    @Test
    public void loginAfterCoderRequestDecodesBackWithItsKey() throws Exception {
        // Each new coder has its own randomKey, which the test reads directly in order to decrypt.
        LoginAfterCoder coder = new LoginAfterCoder();
        String request = "{\"authToken\":\"t1\",\"name\":\"张三\"}";

        String encoded = coder.encodeRequestParam(request);

        // Inequality shows that something was encrypted; decrypting with the coder's key shows
        // that it was SM4 ECB under that key.
        assertNotEquals(request, encoded);
        assertEquals(request, SM4Util.decryptEcb(coder.randomKey, encoded));
    }

    @Test
    public void loginAfterCoderDecodesResponseResultAsTheInterceptorPassesIt() throws Exception {
        LoginAfterCoder coder = new LoginAfterCoder();
        String result = "{\"userId\":\"1\"}";
        // FormatInterceptor hands over the JSON text of the field, a quoted string
        String field = "\"" + SM4Util.encryptEcb(coder.randomKey, result) + "\"";

        // The coder must remove the JSON quotes itself before it decrypts, since the field reaches
        // it quoted.
        assertEquals(result, coder.decodeResponseResult(field));
    }

    @Test(expected = IOException.class)
    public void loginAfterCoderRejectsResultOfAnotherKey() throws Exception {
        // The cipher text comes from one coder and is decoded by a fresh coder holding a different
        // random key, which must throw IOException.
        String foreign = SM4Util.encryptEcb(new LoginAfterCoder().randomKey, "{\"a\":1}");
        new LoginAfterCoder().decodeResponseResult(foreign);
    }

    @Test
    public void loginBeforeCoderSendsNoPwdKey() throws Exception {
        // Before login there is no random key to send, so pwdKey is null.
        assertNull(new LoginBeforeCoder().pwdKey());
    }

    @Test
    public void sm2OutputDecryptsWithThePrivateKey() throws Exception {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domain, new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        ECPublicKeyParameters publicKey = (ECPublicKeyParameters) pair.getPublic();
        ECPrivateKeyParameters privateKey = (ECPrivateKeyParameters) pair.getPrivate();

        SM2Util sm2Util = new SM2Util();
        String key = "0123456789abcdef0123456789abcdef";
        // The public point is passed in compressed form through getEncoded(true), so toEcpoint
        // must accept compressed points.
        String cipher = sm2Util.encrypt(key, sm2Util.toEcpoint(publicKey.getQ().getEncoded(true)));

        // C1C3C2 is the order of parts that SM2Util's output must follow; any other order makes
        // processBlock fail.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, privateKey);
        // The cipher is hex text and is turned back into bytes before processBlock.
        byte[] in = Hex.decode(cipher);
        assertEquals(key, new String(engine.processBlock(in, 0, in.length), StandardCharsets.UTF_8));
    }
}
