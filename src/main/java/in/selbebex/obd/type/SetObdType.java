package in.selbebex.obd.type;

/**
 * Request that sets a value on the OBD device (category 0x11).
 */
public class SetObdType extends ObdType {

  private static final byte CATEGORY = (byte) 0x11;

  /**
   * Type of the request with the given command byte.
   */
  public SetObdType(byte command) {
    super(CATEGORY, command);
  }
}
