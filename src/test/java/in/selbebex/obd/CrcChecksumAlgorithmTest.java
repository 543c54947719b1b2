/*
 * Checks that calcChecksum turns the nine ASCII digits "123456789" into the two-byte value 0x29B1,
 * written with its low byte first.
 */
package in.selbebex.obd;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;

public class CrcChecksumAlgorithmTest {

    @Test
    public void givesTheCrc16OfTheCheckStringLowByteFirst() {
        byte[] checksum = CrcChecksumAlgorithm.calcChecksum("123456789".getBytes(StandardCharsets.US_ASCII));

        assertArrayEquals(new byte[] {(byte) 0xB1, 0x29}, checksum);
    }
}
