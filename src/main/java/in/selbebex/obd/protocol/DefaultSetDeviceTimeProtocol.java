/*
 * Prebuilds a set-type frame with type byte 0x0C whose payload is the current time in seconds, for
 * one device ID; toBytes returns that stored array.
 */
package in.selbebex.obd.protocol;

import in.selbebex.obd.Byteable;
import in.selbebex.obd.data.setting.TimeObdData;
import in.selbebex.obd.type.SetObdType;

import javax.annotation.Nonnull;

public class DefaultSetDeviceTimeProtocol implements Byteable {

  private final byte[] bytes;

  public DefaultSetDeviceTimeProtocol(@Nonnull String obdId) {
    // The timestamp is taken here, so a later send carries the construction time.
    bytes = new ObdProtocol()
            .withDeviceId(obdId)
            .withType(new SetObdType((byte) 0x0C))
            .withData(new TimeObdData())
            .toBytes();
  }

  @Override
  public byte[] toBytes() {
    return this.bytes;
  }
}
