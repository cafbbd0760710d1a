/*
 * Encrypts a string for the server with the built-in public key. The key is parsed and the cipher
 * created on each call. Any failure, including a null input, comes back as an unchecked
 * IllegalStateException.
 */
package com.cs.csgamesdk.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the platform's public key (1024 bit, X.509 DER in Base64). The UTF-8
 * text is encrypted in blocks of at most 117 bytes; the 128-byte cipher blocks are joined and
 * Base64-encoded without line breaks. The server holds the private key.
 */
public class RsaTool {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDyJ0s2a/XAWDBwUm+v2pG2mUbhYCEO0CQWuZJo2am95AUs4WCtWVFKPfnQTWAYgg4KQdnH1UziIjQjiICwgWoTfzx890ZKr0L+GI7ziSEN7Hr3Kz5NKKN5XUke6k/OjZuym1SReikfykLahao+X5rVEuHMQyhJr/Tq3mCvFU4znQIDAQAB";
    /**
     * 117 is the 128 key bytes minus the 11 bytes of PKCS#1 v1.5 padding, the most one block can
     * carry.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String encrypt(String plain) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 300-byte text goes in as 117, 117 and 66 bytes, giving 384 cipher bytes and 512
            // Base64 characters; an empty text gives "".
            for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }
}
