/*
 * Computes MD5 hex digests and builds the request sign as the digest of the body followed by the
 * time.
 */
package com.jalvino.biyun.net;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Encodes with the platform default when charset is null or empty, otherwise with the named
     * charset. An unknown charset becomes a RuntimeException.
     */
    private static byte[] getContentBytes(String content, String charset) {
        if (charset == null || "".equals(charset)) {
            return content.getBytes();
        }
        try {
            return content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:"
                    + charset);
        }
    }

    /**
     * 使用java代码生成md5
     * @param text
     *  明文字符串
     * @return
     *  16进制密文
     */
    public static String getMD5(String text) {
        try {
            // 获取 MessageDigest 对象，参数为 MD5 字符串，表示这是一个 MD5 算法（其他还有 SHA1 算法等）：
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 获取明文字节数组并进行算法运算，返回值为密文字节数组
            byte[] digest = md5.digest(text.getBytes());
            // 将密文字节数组转换成 16 进制字符串：
            StringBuffer buffer = new StringBuffer();
            String temp = null;
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0–255, so -1 prints as "ff" rather than as a
                // negative value.
                temp = Integer.toHexString(b & 0xff);
                // A value below 16, such as 10, gives one digit "a" and is padded to "0a", so the
                // 16 digest bytes always yield 32 characters.
                if (temp.length() == 1) {
                    // 得到一位的进行补0操作
                    buffer.append("0");
                }
                buffer.append(temp);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    // input_charset 不参与计算
    public static String getsign(String contentbody, String time, String input_charset) {
        // Example: body "abc" and time "123" are hashed as "abc123". The charset argument is
        // ignored, and getMD5 uses the platform default encoding.
        String text = contentbody + time;
        return MD5.getMD5(text);
    }

}
