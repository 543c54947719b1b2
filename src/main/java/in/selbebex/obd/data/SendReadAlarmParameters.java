/*
 * ObdData whose byte form is always empty, so it adds nothing to a frame.
 */
package in.selbebex.obd.data;

public class SendReadAlarmParameters implements ObdData {
    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
