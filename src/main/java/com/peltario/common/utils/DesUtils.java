/*
 * Converts payloads between plain text and the server's encrypted form. encrypt3DES goes UTF-8,
 * DESede/ECB/PKCS5Padding, then Base64, and decrypt3DES reverses each step in the opposite order.
 */
package com.peltario.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire format of request and response payloads: 3DES over UTF-8 text, sent as Base64.
 */
public final class DesUtils {

    private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";
    private static final byte[] KEY = "peltario-album-wire-key!".getBytes(StandardCharsets.UTF_8);

    private DesUtils() {
    }

    public static String encrypt3DES(String plainText) {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plainText.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt3DES(String cipherText) {
        // Invalid Base64 fails in decode before run is reached, as an IllegalArgumentException
        // that run has not wrapped.
        return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            // Cipher objects hold state, so each call gets its own and calls from different
            // threads stay apart.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(mode, new SecretKeySpec(KEY, "DESede"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Any cipher failure becomes an unchecked exception that names the direction.
            throw new IllegalArgumentException("3DES " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed", e);
        }
    }
}
