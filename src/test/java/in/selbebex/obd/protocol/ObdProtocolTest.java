/*
 * Builds OBD frames with ObdProtocol and its Default* subclasses, then checks the byte layout
 * field by field. The layout is two '@' bytes, a length, a 20-byte device id, two type bytes, the
 * data, a two-byte checksum and a CR LF ending. The parsing tests feed frames back through
 * ObdProtocol.parse. They expect MalformedProtocolException when the stated length or the field
 * sizes do not fit the array.
 */
package in.selbebex.obd.protocol;

import in.selbebex.obd.CrcChecksumAlgorithm;
import in.selbebex.obd.data.setting.FuelConsumptionObdData;
import in.selbebex.obd.data.setting.TimeObdData;
import in.selbebex.obd.exceptions.MalformedProtocolException;
import in.selbebex.obd.type.SetObdType;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;

public class ObdProtocolTest {

    /**
     * Exactly 20 ASCII characters, so it fills the device id field with no padding.
     */
    private static final String OBD_ID = "OBD212TEST0000000001";

    @Test
    public void buildsTheSetTimeFrame() {
        byte[] frame = new ObdProtocol()
                .withDeviceId(OBD_ID)
                .withType(new SetObdType((byte) 0x0C))
                .withData(new TimeObdData(new Date(1700000000000L)))
                .toBytes();

        byte[] head = new byte[30];
        head[0] = '@';
        head[1] = '@';
        // The length is that of the whole frame: 30 header and data bytes, 2 checksum bytes and
        // the 2-byte ending make 34. Byte 3 stays zero.
        head[2] = 34;
        System.arraycopy(OBD_ID.getBytes(), 0, head, 4, 20);
        head[24] = 0x11;
        // SetObdType yields 0x11 followed by the code it was given.
        head[25] = 0x0C;
        // The time goes out as whole seconds since the epoch, big-endian: 1700000000000 ms is
        // 1700000000 s, which is 0x6553F100.
        System.arraycopy(new byte[] {0x65, 0x53, (byte) 0xF1, 0x00}, 0, head, 26, 4);
        assertArrayEquals(head, Arrays.copyOf(frame, 30));
        // The checksum is taken over all 30 bytes before it.
        assertArrayEquals(CrcChecksumAlgorithm.calcChecksum(head), Arrays.copyOfRange(frame, 30, 32));
        assertArrayEquals(new byte[] {0x0D, 0x0A}, Arrays.copyOfRange(frame, 32, 34));
    }

    @Test
    public void parsesTheFrameItBuilt() throws Exception {
        byte[] frame = new DefaultSetFuelConsumptionParameters("OBD1", (byte) -96, FuelConsumptionObdData.FuelType.GAS).toBytes();

        ObdProtocol parsed = ObdProtocol.parse(frame);

        // A device id shorter than 20 bytes comes back padded with zero bytes to 20.
        assertArrayEquals(Arrays.copyOf("OBD1".getBytes(), 20), parsed.getDeviceId());
        assertArrayEquals(new byte[] {0x11, 0x08}, parsed.getType());
        // The data is the signed value -96 as the byte 0xA0, followed by 0x10 for the gas fuel
        // type.
        assertArrayEquals(new byte[] {(byte) 0xA0, 0x10}, parsed.getData());
    }

    @Test(expected = MalformedProtocolException.class)
    public void rejectsAFrameWhoseLengthDisagrees() throws Exception {
        byte[] frame = new DefaultReadCarVinCode(OBD_ID).toBytes();

        // Two extra zero bytes make the array longer than the length its own header states.
        ObdProtocol.parse(Arrays.copyOf(frame, frame.length + 2));
    }

    @Test(expected = MalformedProtocolException.class)
    public void rejectsAFrameTooShortForItsFields() throws Exception {
        // The length byte 6 matches the array, but six bytes leave no room for the device id, type
        // and checksum.
        ObdProtocol.parse(new byte[] {'@', '@', 6, 0, 0x0D, 0x0A});
    }

    @Test(expected = IllegalStateException.class)
    public void rejectsADeviceIdLongerThan20Bytes() {
        // 21 characters, one over the field; the constructor throws instead of cutting the id.
        new DefaultReadAlarmParametersProtocol(OBD_ID + "X");
    }
}
