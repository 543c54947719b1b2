/*
 * Builds and parses OBD frames laid out as header "@@", a 2-byte little-endian total length, a
 * 20-byte zero-padded device ID, type bytes, data bytes, a 2-byte CRC and the tail 0x0D 0x0A.
 * Callers chain withDeviceId, withType and withData or withNoData, then call toBytes, which
 * computes the length and checksum from the stored fields. parse validates a byte array with
 * checkCorrectness, slices it at fixed offsets and passes the pieces through the same
 * with-methods. The getters return the stored arrays themselves.
 */
package in.selbebex.obd.protocol;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

import in.selbebex.obd.Byteable;
import in.selbebex.obd.CrcChecksumAlgorithm;
import in.selbebex.obd.data.ObdData;
import in.selbebex.obd.exceptions.MalformedProtocolException;
import in.selbebex.obd.type.ObdType;
import in.selbebex.utils.ByteUtils;

import java.util.Arrays;

import javax.annotation.Nonnull;

public class ObdProtocol implements Byteable {

  private static final int CHECKSUM_BYTES_LENGTH = 2;
  private static final int LENGTH_BYTES_LENGTH = 2;
  private static final int DEVICE_ID_BYTES_LENGTH = 20;
  private static final int TYPE_BYTES_LENGTH = 2;
  private static final byte[] HEADER = "@@".getBytes();
  private static final byte[] TAIL = new byte[] {0x0D, 0x0A};
  private byte[] mDeviceId;
  private byte[] mType;
  private byte[] mData;

  public static ObdProtocol parse(byte[] bytes) throws MalformedProtocolException {
    checkCorrectness(bytes);
    // Skips the 2-byte header and the 2-byte length, so the device ID starts at offset 4, the type
    // at 24 and the data at 26.
    int position = HEADER.length + LENGTH_BYTES_LENGTH;
    byte[] deviceId = Arrays.copyOfRange(bytes, position, position += DEVICE_ID_BYTES_LENGTH);
    byte[] type = Arrays.copyOfRange(bytes, position, position += TYPE_BYTES_LENGTH);
    // The data runs up to the checksum; a 30-byte frame gives copyOfRange(26, 26), an empty array.
    byte[] data = Arrays.copyOfRange(bytes, position, (bytes.length - TAIL.length) - CHECKSUM_BYTES_LENGTH);
    return new ObdProtocol()
            .withDeviceId(deviceId)
            .withType(type)
            .withData(data);
  }

  private static void checkCorrectness(byte[] bytes) throws MalformedProtocolException {
    if (!ByteUtils.startsWith(bytes, HEADER)) {
      throw new MalformedProtocolException(String.format("Malformed header. Was 0x%s; Should be: 0x%s.", ByteUtils.toHexString(Arrays.copyOf(bytes, HEADER.length)), ByteUtils.toHexString(HEADER)));
    }

    if (!ByteUtils.endsWith(bytes, TAIL)) {
      // Math.max keeps the start index non-negative for arrays shorter than the tail.
      throw new MalformedProtocolException(String.format("Malformed tail. Was 0x%s; Should be: 0x%s.", ByteUtils.toHexString(Arrays.copyOfRange(bytes, Math.max(0, bytes.length - TAIL.length), bytes.length)), ByteUtils.toHexString(TAIL)));
    }

    // length field is little-endian
    byte[] lengthBytes = Arrays.copyOfRange(bytes, 2, 4);
    // Byte 3 is the high byte, so {0x2C, 0x01} reads as 0x012C = 300.
    int length = Ints.fromBytes((byte) 0, (byte) 0, lengthBytes[1], lengthBytes[0]);
    if (length != bytes.length) {
      byte[] len = Ints.toByteArray(bytes.length);
      // len[3] then len[2] prints the actual length low byte first, in the same order as the field
      // on the wire.
      throw new MalformedProtocolException(String.format("Incorrect length. Was 0x%s (%d); Should be: 0x%s (%d).", ByteUtils.toHexString(lengthBytes), length, ByteUtils.toHexString(new byte[] {len[3], len[2]}), bytes.length));
    }

    // 2+2+20+2+2+2 = 30 bytes, the size of a frame with empty data and a 2-byte type.
    int minLength = HEADER.length + LENGTH_BYTES_LENGTH + DEVICE_ID_BYTES_LENGTH + TYPE_BYTES_LENGTH + CHECKSUM_BYTES_LENGTH + TAIL.length;
    if (bytes.length < minLength) {
      throw new MalformedProtocolException(String.format("Frame too short. Was %d bytes; Should be at least %d.", bytes.length, minLength));
    }
  }

  /**
   * Used by parse; it stores the given array without copying it.
   */
  private ObdProtocol withData(@Nonnull byte[] data) {
    mData = Preconditions.checkNotNull(data);
    return this;
  }

  private ObdProtocol withType(@Nonnull byte[] type) {
    mType = Preconditions.checkNotNull(type);
    return this;
  }

  public ObdProtocol withDeviceId(@Nonnull byte[] deviceId) {
    Preconditions.checkNotNull(deviceId);
    // Longer IDs throw IllegalStateException instead of being truncated.
    Preconditions.checkState(deviceId.length <= DEVICE_ID_BYTES_LENGTH, "Length of device ID should be equal or less than " + DEVICE_ID_BYTES_LENGTH + '.');
    // Pads shorter IDs with zero bytes to exactly 20, so "ABC" becomes 3 ID bytes and 17 zeros;
    // the copy also keeps the caller's array out of this object.
    this.mDeviceId = Arrays.copyOf(deviceId, DEVICE_ID_BYTES_LENGTH);
    return this;
  }

  public byte[] getData() {
    return mData;
  }

  public byte[] getDeviceId() {
    return mDeviceId;
  }

  public byte[] getType() {
    return mType;
  }

  @Override
  public byte[] toBytes() {
    // Only the data is checked here, but the device ID and type must also be set first, because
    // calcLength reads their lengths.
    checkFieldsNotNull();
    // This field order must match the offsets that parse slices at.
    return concatArrays(HEADER, calcLength(), mDeviceId, mType, mData, calcChecksum(), TAIL);
  }

  private void checkFieldsNotNull() {
    Preconditions.checkNotNull(mData);
  }

  /**
   * Sizes the result from all inputs, copies the first array through Arrays.copyOf, then appends
   * the rest in argument order.
   */
  private static byte[] concatArrays(byte[] first, byte[]... rest) {
    int totalLength = first.length;
    for (byte[] array: rest) {
      totalLength += array.length;
    }
    byte[] result = Arrays.copyOf(first, totalLength);
    int offset = first.length;
    for (byte[] array: rest) {
      System.arraycopy(array, 0, result, offset, array.length);
      offset += array.length;
    }
    return result;
  }

  private byte[] calcLength() {
    // Total frame size, including checksum and tail; a 20-byte ID, a 2-byte type and empty data
    // give 30.
    int length = HEADER.length + LENGTH_BYTES_LENGTH + mDeviceId.length + mType.length + mData.length + CHECKSUM_BYTES_LENGTH + TAIL.length;
    // Low byte first, and only 16 bits are kept, so 300 becomes {0x2C, 0x01}.
    return new byte[] {(byte) (length), (byte) (length >> 8)};
  }

  private byte[] calcChecksum() {
    // The CRC covers the header, length, device ID, type and data, but not itself or the tail.
    byte[] bytes = concatArrays(HEADER, calcLength(), mDeviceId, mType, mData);
    return CrcChecksumAlgorithm.calcChecksum(bytes);
  }

  @Override
  public String toString() {
    // Recomputes the length and checksum, so it needs the same fields set as toBytes.
    String newLine = System.getProperty("line.separator");
    return super.toString() + newLine
            + "head:     " + ByteUtils.toHexString(HEADER) + newLine
            + "length:   " + ByteUtils.toHexString(calcLength()) + newLine
            + "dev id:   " + ByteUtils.toHexString(mDeviceId) + newLine
            + "data:     " + ByteUtils.toHexString(mData) + newLine
            + "checksum: " + ByteUtils.toHexString(calcChecksum()) + newLine
            + "tail:     " + ByteUtils.toHexString(TAIL);
  }

  public ObdProtocol withData(@Nonnull ObdData data) {
    Preconditions.checkNotNull(data);
    // The payload bytes are taken once, at the time of this call.
    this.mData = data.toBytes();
    return this;
  }

  public ObdProtocol withDeviceId(@Nonnull String deviceId) {
    Preconditions.checkNotNull(deviceId);
    // Uses the platform default charset, so the encoded byte count, not the character count, must
    // fit in 20.
    return withDeviceId(deviceId.getBytes());
  }

  public ObdProtocol withNoData() {
    // Empty data still passes the not-null check in toBytes, giving a 30-byte frame when the type
    // is 2 bytes.
    mData = new byte[0];
    return this;
  }

  public ObdProtocol withType(@Nonnull ObdType type) {
    Preconditions.checkNotNull(type);
    // Stores whatever bytes the ObdType produces, and calcLength counts their actual length.
    this.mType = type.toBytes();
    return this;
  }
}
