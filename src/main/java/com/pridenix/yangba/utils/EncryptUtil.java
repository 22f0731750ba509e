/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.pridenix.yangba.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，返回小写十六进制字符串，失败时返回null
 */
public class EncryptUtil {

    public static String md5(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bt = md5.digest(str.getBytes("utf-8"));
            StringBuffer stBuffer = new StringBuffer();
            for (int i = 0; i < bt.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1,3) keeps the last two to
                // preserve a leading zero: 0x0A becomes 10a, then 0a.
                stBuffer.append(Integer.toHexString(0x0100 + (bt[i] & 0x00FF)).substring(1, 3));
            }
            return stBuffer.toString();

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e1) {
            // 失败时返回null
        }
        return null;
    }
}
