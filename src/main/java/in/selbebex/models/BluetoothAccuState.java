/*
 * Immutable holder of one accu error flag, fixed at construction and read back unchanged.
 */
package in.selbebex.models;

public class BluetoothAccuState {
    private final boolean mAccuError;

    public BluetoothAccuState(boolean accuError) {
        this.mAccuError = accuError;
    }

    public boolean isAccuError() {
        return this.mAccuError;
    }
}
