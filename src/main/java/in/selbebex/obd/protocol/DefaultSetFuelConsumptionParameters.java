/*
 * Prebuilds a set-type frame with type byte 0x08 for one device ID, whose two-byte payload holds
 * the engine displacement and fuel code; toBytes returns that stored array.
 */
package in.selbebex.obd.protocol;

import in.selbebex.obd.Byteable;
import in.selbebex.obd.data.setting.FuelConsumptionObdData;
import in.selbebex.obd.type.SetObdType;

import javax.annotation.Nonnull;

public class DefaultSetFuelConsumptionParameters implements Byteable {

  private final byte[] bytes;

  public DefaultSetFuelConsumptionParameters(@Nonnull String obdId,
                                             byte engineDisplacement,
                                             @Nonnull FuelConsumptionObdData.FuelType fuelType) {
    // A null fuel type fails inside FuelConsumptionObdData before any frame bytes are produced.
    bytes = new ObdProtocol()
            .withDeviceId(obdId)
            .withType(new SetObdType((byte) 0x08))
            .withData(new FuelConsumptionObdData(engineDisplacement, fuelType))
            .toBytes();
  }

  @Override
  public byte[] toBytes() {
    return this.bytes;
  }
}
