/*
 * Formats a price as a whole number when it has no fraction, so 3.0f gives "3", and otherwise with
 * exactly two decimals, so 12.5f gives "12.50".
 */
package in.selbebex.tools;

import java.text.DecimalFormat;

public class PriceFormatter {

    private static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.00");

    public static String format(float price) {
        int priceInt = (int) price;
        if (priceInt == price) {
            return String.valueOf(priceInt);
        } else {
            return DECIMAL_FORMAT.format(price);
        }
    }
}
