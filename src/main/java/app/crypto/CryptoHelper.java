/*
 * Keeps one process-wide AES-256 key and uses it in three ways: to encrypt strings, to decrypt
 * byte payloads, and to pass the key itself to a peer under RSA. getInstance builds the single
 * instance and creates the key before publishing it; the constructor is private, so every instance
 * method runs after the key exists. encryptAes returns hex of a random 16-byte IV followed by
 * AES/CBC ciphertext. Both decrypt methods expect raw bytes in the same IV-first layout.
 * encryptSessionKey builds an RSA public key from hex modulus and exponent strings, then
 * RSA-encrypts the SSID bytes followed by the AES key bytes.
 */
package app.crypto;

import android.util.Log;

import app.ui.AppLog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    /**
     * volatile is what makes the double-checked locking in getInstance correct: other threads see
     * either null or a fully built instance with its key set.
     */
    private static volatile CryptoHelper instance;
    /**
     * Static and shared by all callers; it is assigned only in generateAesKey, which getInstance
     * calls once.
     */
    private static SecretKeySpec aesKey;


    private CryptoHelper() {
        System.out.println("RSACrypto instance created");
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. Masking before the shift
     * avoids sign extension: (byte)0xA5 gives 0xA0>>4 = 10 → 'A', then 0x05 → '5', so "A5".
     */
    public static String toHex(byte[] bytes1) {

        String HEXCHARS = "0123456789ABCDEF";

        StringBuilder sb = new StringBuilder(bytes1.length * 2);
        for (byte b : bytes1) {
                sb.append(HEXCHARS.charAt((b & 0xF0) >> 4));
            sb.append(HEXCHARS.charAt((b & 0x0F)));
        }

        return sb.toString();
    }

    /**
     * Uses RSA with PKCS#1 v1.5 padding. The input must be at most the modulus size minus 11 bytes
     * (245 for a 2048-bit key). Any failure, including a null key from buildRsaPublicKey or an
     * oversized input, returns null.
     */
    private byte[] encryptWithRsa(byte[] sessionKey, RSAPublicKey rsaPublicKey) {

        Log.d("TAG", "REKDashCrypto_ENCRYPTION3 encryptRSA " +
                "rsaPublicKey: " + "\n" + rsaPublicKey);

        Cipher cipher1;
        byte[] encryptedBytes = null;

        try {
            cipher1 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher1.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

            byte[] encryptedSessionKey = cipher1.doFinal(sessionKey);
            encryptedBytes = encryptedSessionKey;

            Log.d("TAG", "REKDashCrypto_ENCRYPTION3 encryptRSA " +
                    "EncSessionKey: " + "\n" + toHex(encryptedBytes));

        } catch (Exception e) {
            return null;
        }

        return encryptedBytes;
    }

    private byte[] randomBytes(int length) {

        SecureRandom randomGenerator = new SecureRandom();
        byte[] randomBytes = new byte[length];
        randomGenerator.nextBytes(randomBytes);

        return randomBytes;
    }

    /**
     * The key is generated on the local object before it is assigned to instance, so no thread can
     * get the singleton without a key.
     */
    public static CryptoHelper getInstance() {
        if (instance == null) {
            synchronized (CryptoHelper.class) {
                if (instance == null) {

                    CryptoHelper created = new CryptoHelper();
                    created.generateAesKey();
                    instance = created;
                }
            }
        }

        return instance;
    }



    /**
     * Returns null if the spec is rejected or the factory yields a non-RSA key; encryptWithRsa
     * then fails and also returns null.
     */
    private RSAPublicKey buildRsaPublicKey(
            BigInteger modulus, BigInteger exponent) {

        try {
            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(rsaPublicKeySpec);
            if (publicKey instanceof RSAPublicKey) {
                return (RSAPublicKey) publicKey;
            } else {
                throw new IllegalArgumentException("The provided key is not an RSAPublicKey.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] generateAesKey() {

        SecureRandom randomGenerator = new SecureRandom();
        // 32 random bytes make an AES-256 key. The full transformation string is passed as the
        // SecretKeySpec algorithm name.
        byte[] aesKeyBytes = new byte[32]; //256 bit AES key
        randomGenerator.nextBytes(aesKeyBytes);

        String algorithm = "AES/CBC/PKCS7Padding";
        aesKey = new SecretKeySpec(aesKeyBytes, algorithm);

        return aesKey.getEncoded();
    }

    public String decryptToString(byte[] inBytes) throws Exception {

        // The first 16 bytes carry the IV, the rest is the ciphertext
        byte[] iv2 = new byte[16];
        // Input shorter than 16 bytes throws here, before the try, so the exception reaches the
        // caller instead of the empty-string fallback.
        System.arraycopy(inBytes, 0, iv2, 0, iv2.length);

        IvParameterSpec ivSpec = new IvParameterSpec(iv2);

        Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher2.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);

        try {
            // Only failures from doFinal are caught. Bad padding, usually a wrong key or corrupted
            // data, is logged and returns an empty string.
            byte[] decryptedBytes = cipher2.doFinal(inBytes, 16, inBytes.length - 16);

            String decryptedtext = new String(decryptedBytes, StandardCharsets.UTF_8);

            return decryptedtext;



        } catch (BadPaddingException e) {
            AppLog.logDebug("decrypt2", "BadPaddingException: " + e.getLocalizedMessage());
            return "";
        } catch (Exception e) {
            AppLog.logDebug("decrypt2", "Exception: "  + e.getLocalizedMessage());
            return "";
        }

    }

    public byte[] decryptToBytes(byte[] inBytes) throws BadPaddingException, NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, IllegalBlockSizeException {

        // The first 16 bytes carry the IV, the rest is the ciphertext
        byte[] iv2 = new byte[16];
        System.arraycopy(inBytes, 0, iv2, 0, iv2.length);

        IvParameterSpec ivSpec = new IvParameterSpec(iv2);

        Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // Cipher lookup and init failures propagate to the caller, as declared in the throws
        // clause; only doFinal failures are turned into the fallback below.
        cipher2.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);
        try {
            byte[] decryptedBytes = cipher2.doFinal(inBytes, 16, inBytes.length - 16);
            return decryptedBytes;

        } catch (BadPaddingException e) {
            AppLog.logDebug("decryptAsbytes", "BadPaddingException: " + e.getLocalizedMessage());
            // On failure the caller gets a one-byte array holding zero, not null.
            return new byte[]{0x00};
        } catch (Exception e) {
            AppLog.logDebug("decryptAsbytes", "Exception: "  + e.getLocalizedMessage());
            return new byte[]{0x00};
        }

    }

    public String encryptAes(String stringToEncrypt) throws Exception {

        byte[] asciiBytes;
        Log.d("TAG", "encrypt2: " + stringToEncrypt.length());

        // One byte per character; characters from 255 up become 0xFF
        asciiBytes = new byte[stringToEncrypt.length()];

        for (int i = 0; i < stringToEncrypt.length(); i++) {

            char character = stringToEncrypt.charAt(i);

            // Example: 'A' (65) → 0x41, 'é' (U+00E9) → 0xE9, while 'ÿ' (U+00FF) and '€' (U+20AC)
            // both become 0xFF.
            if ((int) character < 255) {
                asciiBytes[i] = (byte) character;
            } else {
                asciiBytes[i] = (byte) 255;
            }
        }

        // A new random IV for each call; it travels in the first 16 output bytes, which is where
        // the decrypt methods read it from.
        byte[] iv1 = randomBytes(16);
        IvParameterSpec ivSpec = new IvParameterSpec(iv1);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);

        // Append the null terminator byte to the byte array
        byte[] nullTerminatedBytes = new byte[asciiBytes.length + 1];
        System.arraycopy(asciiBytes, 0, nullTerminatedBytes, 0, asciiBytes.length);
        nullTerminatedBytes[asciiBytes.length] = 0;

        // PKCS7 pads to the next multiple of 16. Example: "abc" plus NUL is 4 bytes → 16 bytes of
        // ciphertext, so the output is 32 bytes, or 64 hex characters. 15 characters plus NUL fill
        // a block exactly, so they get 32 bytes of ciphertext.
        byte[] encryptedBuffer =
                cipher.doFinal(nullTerminatedBytes);

        int totalLen = iv1.length + encryptedBuffer.length;

        byte[] outbytes = new byte[totalLen];

        // Output is the IV followed by the ciphertext
        System.arraycopy(iv1, 0, outbytes, 0, iv1.length);
        System.arraycopy(encryptedBuffer, 0, outbytes, iv1.length, encryptedBuffer.length);

        // The result is hex text, while decryptToString and decryptToBytes take the raw
        // IV-plus-ciphertext bytes.
        String encryptedString = toHex(outbytes);

        Log.d("TAG", "encrypt2: " + encryptedString);

        return encryptedString;
    }

    /**
     * Both strings are parsed as base-16, and non-hex input throws NumberFormatException to the
     * caller. The SSID is encoded with the platform default charset. A 4-byte SSID plus the
     * 32-byte key gives a 36-byte RSA input. Returns null if the RSA step fails.
     */
    public byte[] encryptSessionKey(String ssid, String modulus, String exponent) {

        // Convert the string modulus to a BigInteger in hexadecimal format
        BigInteger bigModulus = new BigInteger(modulus, 16);

        // Convert the string exponent to a BigInteger in hexadecimal format
        BigInteger bigExponent = new BigInteger(exponent, 16);

        //build RSA public key based on the received modulus and exponent
        RSAPublicKey rsaPublicKey = buildRsaPublicKey(bigModulus, bigExponent);

        byte[] sid_bytes = ssid.getBytes();
        // These are the bytes of the same key that encryptAes and the decrypt methods use, so
        // whoever holds the RSA private key can recover it and read or produce matching payloads.
        byte[] sessionkeyBytes = aesKey.getEncoded();

        int byteLength = sessionkeyBytes.length + sid_bytes.length;
        byte[] sessionKey = new byte[byteLength];

        // SSID bytes followed directly by the AES key bytes
        System.arraycopy(sid_bytes, 0, sessionKey, 0, sid_bytes.length);
        System.arraycopy(sessionkeyBytes, 0, sessionKey, sid_bytes.length, sessionkeyBytes.length);

        byte[] encryptedSessionKey = encryptWithRsa(sessionKey, rsaPublicKey);
        return encryptedSessionKey;
    }

}
