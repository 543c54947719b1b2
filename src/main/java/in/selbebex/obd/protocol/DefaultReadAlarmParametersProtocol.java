/*
 * Prebuilds a read-type frame with type byte 0x03 and empty data for one device ID; toBytes
 * returns that stored array.
 */
package in.selbebex.obd.protocol;

import in.selbebex.obd.Byteable;
import in.selbebex.obd.type.ReadObdType;

import javax.annotation.Nonnull;

public class DefaultReadAlarmParametersProtocol implements Byteable{

  private final byte[] bytes;

  public DefaultReadAlarmParametersProtocol(@Nonnull String obdId) {
    // A device ID longer than 20 bytes makes withDeviceId throw IllegalStateException.
    bytes = new ObdProtocol()
            .withDeviceId(obdId)
            .withType(new ReadObdType((byte) 0x03))
            .withNoData()
            .toBytes();
  }

  @Override
  public byte[] toBytes() {
    return this.bytes;
  }
}
