/*
 * Prebuilds a read-type frame with type byte 0x17 and no payload for the given device ID,
 * returning the same stored array on every toBytes call.
 */
package in.selbebex.obd.protocol;

import in.selbebex.obd.Byteable;
import in.selbebex.obd.type.ReadObdType;

import javax.annotation.Nonnull;

public class DefaultReadCarVinCode implements Byteable {

  private final byte[] bytes;

  public DefaultReadCarVinCode(@Nonnull String obdId) {
    bytes = new ObdProtocol()
            .withDeviceId(obdId)
            .withType(new ReadObdType((byte) 0x17))
            .withNoData()
            .toBytes();
  }

  @Override
  public byte[] toBytes() {
    return this.bytes;
  }
}
