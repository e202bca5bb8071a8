/*
 * Generates an RSA key pair for the cluster and has CryptoHelper wrap its session key with the
 * public key, given as a hex modulus and exponent. The test unwraps that key itself. With the key
 * it decrypts what encryptAes sends and encrypts a reply for decryptToString.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The session-key handshake with the cluster's RSA key, then AES both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoHelperTest {

    @Test
    public void sessionKeyWrappedForTheClusterDecryptsItsTraffic() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair cluster = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) cluster.getPublic();
        CryptoHelper crypto = CryptoHelper.getInstance();

        byte[] wrapped = crypto.encryptSessionKey("RE-K1G-0042",
                pub.getModulus().toString(16), pub.getPublicExponent().toString(16));
        // A 1024-bit modulus gives 128-byte RSA blocks.
        assertEquals(128, wrapped.length);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, cluster.getPrivate());
        byte[] plain = rsa.doFinal(wrapped);
        byte[] ssid = "RE-K1G-0042".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(ssid, Arrays.copyOf(plain, ssid.length));
        SecretKeySpec session = new SecretKeySpec(Arrays.copyOfRange(plain, ssid.length, plain.length), "AES");
        // The 43 bytes of plaintext minus the 11 bytes of SSID leave a 32-byte key, which is
        // AES-256.
        assertEquals(32, session.getEncoded().length);

        // phone -> cluster: IV then ciphertext, NUL-terminated text
        byte[] sent = hexToBytes(crypto.encryptAes("ride"));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, session, new IvParameterSpec(sent, 0, 16));
        assertEquals("ride\0", new String(aes.doFinal(sent, 16, sent.length - 16), StandardCharsets.UTF_8));

        // cluster -> phone
        byte[] iv = new byte[16];
        aes.init(Cipher.ENCRYPT_MODE, session, new IvParameterSpec(iv));
        byte[] reply = aes.doFinal("ok".getBytes(StandardCharsets.UTF_8));
        // The reply goes after a 16-byte IV slot; those bytes, as allocated, equal iv.
        byte[] framed = new byte[16 + reply.length];
        System.arraycopy(reply, 0, framed, 16, reply.length);
        assertEquals("ok", crypto.decryptToString(framed));

        // a frame whose IV is corrupted in its last byte spoils the pad byte and decrypts to nothing
        framed[15] ^= 0x5A;
        // With "ok" the fourteen pad bytes are each 0x0E. XOR with 0x5A turns the last one into
        // 0x54, which is invalid PKCS5 padding, and decryptToString returns an empty string.
        assertEquals("", crypto.decryptToString(framed));
    }

    private static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        // Reads two hex digits per byte; an odd trailing digit is ignored.
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
