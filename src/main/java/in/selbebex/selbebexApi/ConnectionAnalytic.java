/*
 * Holds one connection event record for a car's OBD device: an identifier, a kind, a timestamp and
 * the car and device uid in ObdPlugin; ConnectionAnalyticsRequest sends a list of these.
 */
package in.selbebex.selbebexApi;

import android.support.annotation.NonNull;

public class ConnectionAnalytic {
    @NonNull
    public String guid;
    @NonNull
    public String kind;
    /**
     * Seconds, as given by the constructor's dateInSeconds, not milliseconds.
     */
    public long date;

    @NonNull
    public ObdPlugin obdBluetoothPlugin;

    public ConnectionAnalytic(@NonNull String guid, @NonNull String kind, long dateInSeconds, @NonNull ObdPlugin obdBluetoothEvents) {
        this.guid = guid;
        this.kind = kind;
        this.date = dateInSeconds;
        this.obdBluetoothPlugin = obdBluetoothEvents;
    }

    public static class ObdPlugin {

        public int carId;

        @NonNull
        public String uid;

        public ObdPlugin(int carId, @NonNull String uid) {
            this.carId = carId;
            this.uid = uid;
        }
    }
}
