/*
 * decrypt trims the hex text, turns each pair of digits into one byte, and runs AES in CBC mode
 * with PKCS5 padding over the result. It uses the class's key and IV strings, encoded as UTF-8. It
 * returns the raw plaintext bytes. A wrong key or bad padding throws from doFinal.
 */
package com.evlevio.hdmoviestrailer.connection;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Undoes the server's response encryption: hex text of AES/CBC/PKCS5Padding bytes, with the key
 * and IV that the server shares.
 */
public class watchMCrypt {

    private static final String IV = "fedcba9876543210";
    private static final String SECRET_KEY = "0123456789abcdef";

    public byte[] decrypt(String code) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SECRET_KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher.doFinal(hexToBytes(code.trim()));
    }

    private static byte[] hexToBytes(String hex) {
        // Two characters make each byte, so "0a1f" gives {10, 31}. An odd last character is
        // ignored, and a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
