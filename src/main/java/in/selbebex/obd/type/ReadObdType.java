package in.selbebex.obd.type;

/**
 * Request that reads a value from the OBD device (category 0x22; the device answers with the same type).
 */
public class ReadObdType extends ObdType {

  private static final byte CATEGORY = (byte) 0x22;

  /**
   * Type of the request with the given command byte.
   */
  public ReadObdType(byte command) {
    super(CATEGORY, command);
  }
}
