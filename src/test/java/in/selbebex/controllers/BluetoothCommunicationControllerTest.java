/*
 * Unit test of the controller's private getErrorCode, called by name through Robolectric's
 * ReflectionHelpers. Worked from the cases: the top two bits of the 16-bit fault choose the letter
 * (00 P, 01 C, 10 B, 11 U), the next two bits give the first digit, and the low 12 bits give three
 * hex digits. For example, 0x9234 gives B, then 1, then 234.
 */
package in.selbebex.controllers;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;

public class BluetoothCommunicationControllerTest {

    @Test
    public void convertsFaultNumbersToErrorCodesOfEachCategory() {
        assertEquals("P0133", errorCode(0x0133));
        assertEquals("P0A80", errorCode(0x0A80));
        assertEquals("C0123", errorCode(0x4123));
        assertEquals("C0A23", errorCode(0x4A23));
        assertEquals("B1234", errorCode(0x9234));
        assertEquals("U0100", errorCode(0xC100));
    }

    private static String errorCode(int fault) {
        // The call is reflective, so renaming getErrorCode or changing its int parameter breaks
        // this only at run time.
        return ReflectionHelpers.callInstanceMethod(new BluetoothCommunicationController(), "getErrorCode",
                ClassParameter.from(int.class, fault));
    }
}
