/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, or null if MD5 or UTF-8 is unavailable.
 */
package com.pridenix.yangba.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	public static String md5(String str)
    {
    	MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] bt = md5.digest(str.getBytes("utf-8"));
        	StringBuffer stBuffer = new StringBuffer();
			for (int i = 0; i < bt.length; i++) {
					// 0x100 plus the unsigned byte gives three hex digits; the last two are kept,
					// so 0x05 yields 05.
					stBuffer.append(Integer.toHexString(0x0100 + (bt[i] & 0x00FF)).substring(1,3));
			}
			return stBuffer.toString();
			
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e1) {
			// 失败时返回null
		}
		
    	return null;
    }
}
