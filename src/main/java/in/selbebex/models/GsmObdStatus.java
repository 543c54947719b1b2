/*
 * Immutable snapshot of three values set once in the constructor: whether the link is connected,
 * whether the battery is OK, and an error count. The order of assignments inside the constructor
 * has no effect on the result.
 */
package in.selbebex.models;

public class GsmObdStatus {
    private final boolean connected;
    private final boolean batteryOk;
    private final int errorsCount;

    public GsmObdStatus(boolean connected, boolean batteryOk, int errorsCount) {
        this.errorsCount = errorsCount;
        this.connected = connected;
        this.batteryOk = batteryOk;
    }

    public int getErrorsCount() {
        return this.errorsCount;
    }

    public boolean isBatteryOk() {
        return this.batteryOk;
    }

    public boolean isConnected() {
        return this.connected;
    }
}
