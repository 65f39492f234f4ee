/*
 * Static hashing helper; both checked exceptions from the digest and the encoding are rethrown
 * unchecked.
 */
package com.sydenex.www.dingdinghospital.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * The MD5 digest of the string's UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String md5s(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(plainText.getBytes("UTF-8"));
            StringBuilder buf = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0 to 255, so -1 becomes 255 ("ff") and not a
                // negative number.
                int i = b & 0xff;
                // Values below 16 have one hex digit, so a zero goes in front: 10 becomes "0a",
                // keeping every byte two characters.
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
