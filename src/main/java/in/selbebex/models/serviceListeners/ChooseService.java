/*
 * Immutable value pairing a service ID with an auto-sending flag, both set only in the
 * constructor.
 */
package in.selbebex.models.serviceListeners;

public class ChooseService{
    private final int mServiceId;
    private final boolean mAutoSending;
    public ChooseService(int serviceId, boolean autoSending) {
        mServiceId = serviceId;
        mAutoSending = autoSending;
    }
    public int serviceId() { return mServiceId; }
    public boolean setAutoSending() { return mAutoSending; }
}
