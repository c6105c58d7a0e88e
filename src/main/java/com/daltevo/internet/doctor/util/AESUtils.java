/*
 * Encrypts text with a caller-supplied key string and returns Base64, reducing every failure to
 * null.
 */
package com.daltevo.internet.doctor.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密：AES/ECB/PKCS5Padding，密钥为服务器下发的字符串（UTF-8，16/24/32 字节），结果 Base64
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return 加密后的 Base64 文本；密钥无效时为 null
     */
    public static String encrypt(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key must come to 16, 24 or 32 UTF-8 bytes, e.g. a 10-character ASCII key is 10
            // bytes, init throws, and null is returned; non-ASCII characters count more than one
            // byte each.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }
}
