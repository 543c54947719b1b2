/*
 * Carries an integer state; the four constants name the values 1 to 4, but the constructor stores
 * any int without checking it against them.
 */
package in.selbebex.models.communication;

public class BluetoothState {
    public static final int STATE_OFF = 1;
    public static final int STATE_TURNING_OFF = 2;
    public static final int STATE_ON = 3;
    public static final int STATE_TURNING_ON = 4;
    private final int mState;

    public BluetoothState(int state) {
        this.mState = state;
    }

    public int getState() {
        return mState;
    }
}
