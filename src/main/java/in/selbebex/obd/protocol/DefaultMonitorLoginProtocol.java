/*
 * Builds a monitor-type frame once, in the constructor, with type byte 0x01 and a default login
 * payload for the given device ID, then serves that stored array.
 */
package in.selbebex.obd.protocol;

import in.selbebex.obd.Byteable;
import in.selbebex.obd.data.monitoring.LoginObdData;
import in.selbebex.obd.type.MonitorObdType;

import javax.annotation.Nonnull;

public class DefaultMonitorLoginProtocol implements Byteable {

  private final byte[] bytes;

  public DefaultMonitorLoginProtocol(@Nonnull String obdId) {
    bytes = new ObdProtocol()
            .withDeviceId(obdId)
            .withType(new MonitorObdType((byte) 0x01))
            .withData(new LoginObdData())
            .toBytes();
  }

  @Override
  public byte[] toBytes() {
    // Returns the stored array itself, so every caller shares one instance.
    return this.bytes;
  }
}
