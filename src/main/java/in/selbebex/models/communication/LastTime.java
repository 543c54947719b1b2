package in.selbebex.models.communication;

/**
 * Posted with the device's time as read at login, already formatted for display.
 */
public class LastTime {
    private final String mLastTime;

    public LastTime(String lastTime) {
        mLastTime = lastTime;
    }

    public String getLastTime() {
        return mLastTime;
    }
}
