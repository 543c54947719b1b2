package in.selbebex.obd.type;

/**
 * Monitoring request, the answer to the device's own uploads such as its login (category 0x20).
 */
public class MonitorObdType extends ObdType {

  private static final byte CATEGORY = (byte) 0x20;

  /**
   * Type of the request with the given command byte.
   */
  public MonitorObdType(byte command) {
    super(CATEGORY, command);
  }
}
