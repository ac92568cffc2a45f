/*
 * Formats money, percentages and timestamps for display and converts yuan amounts to whole cents;
 * every method is static and keeps no state, and fixed-scale results use half-up rounding.
 */
package com.valvotra.salesapp.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    public static String formatDecimal(BigDecimal decimal){
        // Half-up to two places, so 3.145 gives "3.15" and 2 gives "2.00"; toPlainString keeps
        // exponent notation out of the text.
        BigDecimal result = decimal.setScale(2,BigDecimal.ROUND_HALF_UP);
        return result.toPlainString();
    }  //保留两位小数，四舍五入之后的
    public static String formatDate(long stamp){
        // Formats in the device's default time zone, keeping the three spaces of the pattern
        // between the date and the time.
        return new SimpleDateFormat("yyyy-MM-dd   HH:mm", Locale.CHINA).format(new Date(stamp));
    }
    public static int toCents(BigDecimal yuan){
        // 12.345 yuan times 100 is 1234.5, which rounds half-up to 1235 cents; intValue keeps only
        // the low 32 bits, so amounts beyond the int range come out wrong without an error.
        BigDecimal cent = yuan.multiply(new BigDecimal(100));
        BigDecimal result = cent.setScale(0,BigDecimal.ROUND_HALF_UP);
        return result.intValue();
    }
    public static String formatYuan(BigDecimal yuan){
        // stripTrailingZeros drops trailing zeros, so 12.50 shows as "¥12.5"; toPlainString keeps
        // 100 as "¥100" rather than exponent form.
        return "¥"+yuan.stripTrailingZeros().toPlainString();
    }
    public static String formatPercentHtml(BigDecimal val){
        BigDecimal out = val.multiply(new BigDecimal(100));
        String color = "black";
        // val is a fraction: 0.95 becomes 95.00 and turns green, 0.5 becomes 50.00 and turns red,
        // and exactly 90 or 60 stays black.
        if (out.compareTo(new BigDecimal(90))>0){
            color = "#30ca48";
        }
        if (out.compareTo(new BigDecimal(60))<0){
            color = "red";
        }
        String percent = out.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString();
        return "<font color='"+color+"'>"+percent+"%</font>";
    }
}
