package in.selbebex.obd;

/**
 * Some implementations return one cached array on every call, so callers must not modify it.
 */
public interface Byteable {

  /**
   * Returns data as byte array for OBD device, so that OBD device can correctly understand it.
   */
  public byte[] toBytes();
}
