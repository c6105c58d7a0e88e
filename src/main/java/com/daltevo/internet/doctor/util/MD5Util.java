/*
 * Hashes UTF-8 text with MD5 into a 32-character lowercase hex string; toMD5 simply delegates to
 * getMD5Code.
 */
package com.daltevo.internet.doctor.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5：请求签名（SIGN 头）与手势密码
 */
public class MD5Util {

    /**
     * 32 位小写十六进制摘要（UTF-8）
     */
    public static String getMD5Code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Writes the high nibble and then the low nibble. Masking with 0xf removes sign
                // extension, so byte -1 becomes "ff" and 0x0a becomes "0a".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    public static String toMD5(String text) {
        return getMD5Code(text);
    }
}
