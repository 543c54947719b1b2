/*
 * Encodes an IP address and port as a 12-byte big-endian payload: the eight bytes of the long,
 * then the four bytes of the int.
 */
package in.selbebex.obd.data.monitoring;

import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

import in.selbebex.obd.data.ObdData;

import java.util.Arrays;

public class LoginObdData implements ObdData {

  private final long ipAddress;
  private final int port;

  public LoginObdData() {
    // An ipAddress of -1 fills the first eight bytes with 0xFF, and port 0 leaves the last four
    // zero.
    this(-1, 0);
  }

  public LoginObdData(long ipAddress, int port) {
    this.ipAddress = ipAddress;
    this.port = port;
  }

  @Override
  public byte[] toBytes() {
    // Copying to length 12 leaves bytes 8 to 11 zero for the port to overwrite; port 8080 gives 00
    // 00 1F 90 there.
    byte[] result = Arrays.copyOf(Longs.toByteArray(ipAddress), 12);
    byte[] portBytes = Ints.toByteArray(port);
    System.arraycopy(portBytes, 0, result, 8, portBytes.length);
    return result;
  }
}
