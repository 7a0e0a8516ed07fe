/*
 * Checks an 18-character resident ID number: 17 digits, a weighted check character and a real
 * birth date. Any bad input returns false rather than throwing.
 */
package com.dornenex.puhui.models.home.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验（GB 11643）.
 */
public class IdCardUtil {

    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和对11取余后对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtil() {
    }

    /**
     * 18位身份证号：前17位为数字，出生日期（第7-14位）为不晚于今天的真实日期，末位为校验码（X 不分大小写）.
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = idCard.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits modulo 11 indexes CHECK_CODES. For example, a
        // sum of 200 gives 200 % 11 = 2, so the last character must be X or x.
        if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
            return false;
        }
        return isValidBirthday(idCard.substring(6, 14));
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 20010230 instead of rolling them into
        // March. Years before 1900 and dates after the present moment are refused as well.
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
