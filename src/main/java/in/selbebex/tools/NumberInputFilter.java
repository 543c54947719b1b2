package in.selbebex.tools;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a text field hold only a plain decimal number: at most the given number of digits before
 * the point and after it, with "." as the point (the values are read with Float.parseFloat). With
 * no decimals allowed, the point itself is refused.
 */
public class NumberInputFilter implements InputFilter {

    private final Pattern mPattern;

    /**
     * @param maxIntegerDigits most digits before the point, e.g. 7 for a mileage
     * @param maxDecimalDigits most digits after the point, e.g. 2 for money, 0 for whole numbers
     */
    public NumberInputFilter(int maxIntegerDigits, int maxDecimalDigits) {
        String integer = "[0-9]{0," + maxIntegerDigits + "}";
        mPattern = Pattern.compile(maxDecimalDigits > 0
                ? integer + "(\\.[0-9]{0," + maxDecimalDigits + "})?"
                : integer);
    }

    /**
     * Keeps the change when the text it gives is still such a number, refuses it otherwise.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the change as it is; "" drops the inserted text.
        return mPattern.matcher(result).matches() ? null : "";
    }
}
