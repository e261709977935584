package com.qb.xiangdaikuan.tool.manager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a PRC resident ID number: 17 digits and a check character, a real birth date at
 * positions 7-14, and the ISO 7064 MOD 11-2 check character. Returns "" when valid, else the
 * message to show.
 */
public class IdCardChecker {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public static String validate(String idCardNo) {
        if (idCardNo == null || !idCardNo.matches("\\d{17}[\\dXx]")) {
            return "身份证号码应为18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date birth = format.parse(idCardNo.substring(6, 14), new ParsePosition(0));
        if (birth == null || birth.after(new Date()) || idCardNo.substring(6, 14).compareTo("19000101") < 0) {
            return "身份证号码出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCardNo.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CHARS.charAt(sum % 11) != Character.toUpperCase(idCardNo.charAt(17))) {
            return "身份证号码校验位错误";
        }
        return "";
    }

    public static String checkIdCard(String idCardNo) {
        return validate(idCardNo);
    }
}
