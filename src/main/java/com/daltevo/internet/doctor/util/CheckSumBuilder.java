/*
 * Builds a checksum by hashing the string appSecret + nonce + curTime with SHA-1 and writing the
 * 20-byte digest as 40 lowercase hex characters.
 */
package com.daltevo.internet.doctor.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 云信服务端接口校验值：SHA1(AppSecret + Nonce + CurTime)，小写十六进制
 */
public class CheckSumBuilder {

    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((appSecret + nonce + curTime).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Formatter treats a negative byte as unsigned and pads to two digits, so -1
                // becomes "ff" and 0x0a becomes "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure returns null, so callers must handle a null checksum.
            return null;
        }
    }
}
