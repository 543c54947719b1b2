package in.selbebex.obd.type;

import in.selbebex.obd.Byteable;

/**
 * Type field of an {@link in.selbebex.obd.protocol.ObdProtocol} frame: two bytes, the category of
 * the request first, then its command.
 */
public abstract class ObdType implements Byteable {

  private final byte[] mBytes;

  protected ObdType(byte category, byte command) {
    mBytes = new byte[] {category, command};
  }

  /**
   * Returns the two type bytes, category first.
   */
  @Override
  public byte[] toBytes() {
    return mBytes;
  }
}
