/*
 * String helpers: null-tolerant equality, a blank test, simple phone and digit patterns, a hex
 * MD5, and bank-card grouping.
 */
package cn.wd090.wd.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StrUtils {

    /**
     * 比较两个字符串，任一为null也不会出错
     */
    public static boolean judgeStringEquals(String a, String b) {
        // Two nulls count as equal; a single null never equals a string.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * null 或去掉空格后为空
     */
    public static boolean isNull(String str) {
        // trim strips every character up to a space, so tabs and newlines also count as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isPhone(String str) {
        // matches checks the whole string: "12345678901" passes, while 10 or 12 digits fail.
        return str != null && str.matches("1\\d{10}");
    }

    /**
     * 全部由数字组成
     */
    public static boolean isNum(String str) {
        // The empty string fails, because + needs at least one digit.
        return str != null && str.matches("\\d+");
    }

    /**
     * 32位小写十六进制MD5
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff stops negative bytes from sign-extending, and %02x keeps the leading
                // zero, so 16 bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is treated as impossible.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 银行卡号每4位插入一个空格
     */
    public static String insertSpaceToBankCard(String cardNum) {
        // Spaces are stripped first, so formatting twice gives the same result: "6222 0212 345"
        // becomes "62220212345" and then "6222 0212 345" again.
        String num = cardNum.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(num.charAt(i));
        }
        return sb.toString();
    }
}
