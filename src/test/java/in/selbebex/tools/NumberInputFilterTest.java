/*
 * Types into an EditText guarded by NumberInputFilter and reads back what the filter let through.
 * Keys go in one at a time through append, as a keyboard enters them. Text is also inserted at the
 * front to test the integer-digit limit.
 */
package in.selbebex.tools;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The number fields of the forms: (7, 0) for mileages, (7, 2) for money.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberInputFilterTest {

    /**
     * The filter is the field's only one, so anything refused comes from NumberInputFilter alone.
     */
    private static EditText field(int maxIntegerDigits, int maxDecimalDigits) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new NumberInputFilter(maxIntegerDigits, maxDecimalDigits)});
        return field;
    }

    /**
     * Types the characters one by one, as a keyboard does.
     */
    private static String type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void mileageTakesSevenDigitsAndNoPoint() {
        // With no decimals allowed, both the eighth digit and the point are refused.
        assertEquals("1234567", type(field(7, 0), "12345678."));
    }

    @Test
    public void moneyTakesTwoDecimalsAfterOnePoint() {
        EditText price = field(7, 2);
        // The second point is refused, and after 3 and 4 the third decimal 5 is refused too.
        assertEquals("12.34", type(price, "12.3.45"));
        // Five digits in front make seven integer digits, within the limit. One more would make
        // eight, so that insert is refused whole.
        price.getText().insert(0, "99999");
        assertEquals("9999912.34", price.getText().toString());
        price.getText().insert(0, "9");
        assertEquals("9999912.34", price.getText().toString());
    }

    @Test
    public void refusesWhatIsNoPlainNumber() {
        // The minus sign, the comma and the space are each refused; the digits get through.
        assertEquals("125", type(field(7, 2), "1-2,5 "));
    }
}
