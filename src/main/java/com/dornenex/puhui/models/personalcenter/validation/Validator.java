/*
 * Static input checks: a length filter for text fields, an 11-digit mobile number pattern, a
 * 6-digit code pattern and an inclusive length range.
 */
package com.dornenex.puhui.models.personalcenter.validation;

import android.text.InputFilter;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    public static InputFilter lengthFilter(int maxLength) {
        return new InputFilter.LengthFilter(maxLength);
    }

    public static boolean isValidPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            // Matches 11 digits that start with 1 followed by 3, 4, 5, 7 or 8, so 13812345678
            // passes while 12812345678 or any 10-digit number fails.
            Pattern authcodePattern = Pattern.compile("^1[34587]\\d{9}$");
            Matcher matcher = authcodePattern.matcher(phoneNumber);
            if (matcher.matches()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isValidCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else {
            // Exactly six ASCII digits: 012345 passes, while 12345 and 12a456 fail.
            Pattern authcodePattern = Pattern.compile("^[0-9]{6}$");
            Matcher matcher = authcodePattern.matcher(code);
            if (matcher.matches()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isLengthInRange(String string, int min, int max) {
        // string must not be null, since length() is called on it directly; both bounds are
        // inclusive.
        int length = string.length();
        if (length < min || length > max) {
            return false;
        } else {
            return true;
        }
    }

}
