/*
 * Immutable holder of one service ID, set in the constructor and never changed.
 */
package in.selbebex.models.serviceListeners;

public class TurnAutoReport {
    private final int mServiceId;
    public TurnAutoReport(int serviceId) {
        mServiceId = serviceId;
    }
    public int serviceId() { return mServiceId; }
}
