/*
 * Static price helpers: round a monthly price up to a whole weekly figure, convert pence to
 * pounds, and format a price in English number style with either no decimals or exactly two.
 */
package com.drarotor.common.util;

import com.drarotor.common.util.time.ConversionConstants;

import java.text.NumberFormat;
import java.util.Locale;

import org.springframework.util.Assert;

public abstract class PriceUtils {

    public static double fromMonthlyToWeekly(double monthlyPrice) {
        return (long) Math.ceil(monthlyPrice / ConversionConstants.WEEKS_IN_A_MONTH);
    }

    public static String format(final Double price) {
        Assert.notNull(price);
        final NumberFormat numberFormatter = NumberFormat.getInstance(Locale.ENGLISH);
        numberFormatter.setMaximumFractionDigits(2);
        // A whole value prints without decimals and any other value prints with exactly two, so
        // 12.0 gives "12" and 1234.5 gives "1,234.50".
        if (!price.equals(Math.floor(price))) {
            numberFormatter.setMinimumFractionDigits(2);
        }
        return numberFormatter.format(price);
    }

    public static double fromPenceToPounds(final double price) {
        return price / 100d;
    }

    public static double fromPenceToPounds(long price) {
        return price / 100d;
    }


}
