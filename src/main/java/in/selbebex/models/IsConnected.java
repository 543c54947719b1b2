/*
 * Immutable wrapper around one connected flag, set in the constructor and returned unchanged.
 */
package in.selbebex.models;

public class IsConnected {
    private final boolean mIsConnected;

    public IsConnected(boolean isConnected) {
        this.mIsConnected = isConnected;
    }

    public boolean isConnected() {
        return this.mIsConnected;
    }
}
