package in.selbebex.obd;

/**
 * Checksum of an OBD frame: CRC-16/CCITT (polynomial 0x1021, initial value 0xFFFF), low byte first
 * like the frame's length field.
 */
public class CrcChecksumAlgorithm {

  private static final int POLYNOMIAL = 0x1021;
  private static final int INITIAL_VALUE = 0xFFFF;

  /**
   * Returns the 2-byte checksum of everything in the frame before it.
   */
  public static byte[] calcChecksum(byte[] bytes) {
    int crc = INITIAL_VALUE;
    for (byte b : bytes) {
      crc ^= (b & 0xFF) << 8;
      for (int i = 0; i < 8; i++) {
        crc = (crc & 0x8000) != 0 ? (crc << 1) ^ POLYNOMIAL : crc << 1;
      }
    }
    return new byte[] {(byte) crc, (byte) (crc >> 8)};
  }
}
