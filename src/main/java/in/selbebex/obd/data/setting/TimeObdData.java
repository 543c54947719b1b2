/*
 * Encodes a date as a 4-byte big-endian count of whole seconds since the Unix epoch.
 */
package in.selbebex.obd.data.setting;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

import in.selbebex.obd.data.ObdData;

import java.util.Date;

import javax.annotation.Nonnull;

public class TimeObdData implements ObdData {

  private final Date mDate;

  public TimeObdData() {
    // Captures the current time when the object is constructed, not when toBytes runs.
    this(new Date());
  }

  public TimeObdData(@Nonnull Date date) {
    this.mDate = Preconditions.checkNotNull(date);
  }

  @Override
  public byte[] toBytes() {
    long time = mDate.getTime() / 1000;
    // Division truncates, so 1500 ms becomes 1 second, or 00 00 00 01; checkedCast throws
    // IllegalArgumentException if the seconds exceed the int range.
    return Ints.toByteArray(Ints.checkedCast(time));
  }
}
