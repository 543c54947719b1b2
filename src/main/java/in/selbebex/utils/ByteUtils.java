package in.selbebex.utils;

import com.google.common.base.Preconditions;
import com.google.common.io.BaseEncoding;

import javax.annotation.Nonnull;

/**
 * Common byte arrays manipulation utilities
 *
 */
public class ByteUtils {

    /**
     * Determines whether a {@code byte[]} ends with a given suffix
     *
     * @param array       Array to be checked
     * @param endSequence Sequence that array is required to end with
     * @return whether {@code array} ends with {@code endSequence}
     */
    public static boolean endsWith(byte[] array, byte[] endSequence) {
        // A suffix longer than the array gives a negative start, so the result is false. An empty
        // suffix always matches. For example, with a 5-byte array and a 2-byte suffix, indexes 3
        // and 4 are compared.
        return isSubArray(array, array.length - endSequence.length, endSequence, 0, endSequence.length);
    }

    /**
     * Both callers pass toCheckStartPos 0 and a length equal to toCheck's length, so only the
     * range in the base array needs a bounds check.
     */
    private static boolean isSubArray(byte[] base, int baseStartPos, byte[] toCheck, int toCheckStartPos, int length) {
        // A sequence that does not fit inside the base array cannot be part of it
        if (baseStartPos < 0 || baseStartPos + length > base.length) {
            return false;
        }
        for (int i = 0; i < length; ++i) {
            if (base[i + baseStartPos] != toCheck[i + toCheckStartPos]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determines whether a {@code byte[]} starts with a given prefix
     *
     * @param array         Array to be checked
     * @param startSequence Sequence that array is required to start with
     * @return whether {@code array} starts with {@code startSequence}
     */
    public static boolean startsWith(byte[] array, byte[] startSequence) {
        // An empty prefix always matches. A prefix longer than the array gives false.
        return isSubArray(array, 0, startSequence, 0, startSequence.length);
    }

    /**
     * Converts the specified byte array into a string of hexadecimal digits
     *
     * @param bytes byte array to convert to a hexadecimal string
     * @return hexadecimal digit string corresponding to the supplied byte array
     */
    public static String toHexString(@Nonnull byte[] bytes) {
        Preconditions.checkNotNull(bytes);
        // The output has two lower-case digits per byte, so {0x0A, 0xFF} becomes "0aff".
        return BaseEncoding.base16().lowerCase().encode(bytes);
    }

    /**
     * Converts the specified string of hexadecimal digits into a byte array
     *
     * @param hexString a string of hexadecimal digits corresponding to a binary array
     * @return byte array corresponding to the supplied hexadecimal string
     */
    public static byte[] fromHexString(@Nonnull String hexString) {
        Preconditions.checkNotNull(hexString);
        // Input must use lower-case digits and have an even length; otherwise decode throws
        // IllegalArgumentException.
        return BaseEncoding.base16().lowerCase().decode(hexString);
    }

}
