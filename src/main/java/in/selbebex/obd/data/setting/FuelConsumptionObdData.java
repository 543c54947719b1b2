/*
 * Two-byte setting payload: the engine displacement byte, then the one-byte code of the fuel type,
 * with a null fuel type rejected at construction.
 */
package in.selbebex.obd.data.setting;

import com.google.common.base.Preconditions;

import in.selbebex.obd.data.ObdData;

import javax.annotation.Nonnull;

public class FuelConsumptionObdData implements ObdData {

  private final byte engineDisplacement;
  private final FuelType fuelType;

  public FuelConsumptionObdData(byte engineDisplacement, @Nonnull FuelType fuelType) {
    this.engineDisplacement = engineDisplacement;
    this.fuelType = Preconditions.checkNotNull(fuelType);
  }

  @Override
  public byte[] toBytes() {
    // For example, displacement 0x10 with DIESEL_A yields {0x10, 0x40}.
    return new byte[] {engineDisplacement, fuelType.getCode()};
  }

  public enum FuelType {
    GAS(0x10),
    LPG(0x20),
    HYBRID(0x30),
    DIESEL_A(0x40),
    DIESEL_B(0x50);

    private final byte code;

    private FuelType(int code) {
      // Every listed code is below 0x80, so the narrowing cast keeps its value unchanged.
      this.code = (byte) code;
    }

    public byte getCode() {
      return code;
    }
  }
}
