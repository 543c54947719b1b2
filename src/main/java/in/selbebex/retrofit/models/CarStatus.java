/*
 * Plain mutable data holder for one car's status: identity, device flags, error count, coordinates
 * with their update time, a geocoded location and a voltage flag, plus a toString for logs.
 */
package in.selbebex.retrofit.models;

import android.support.annotation.NonNull;

public class CarStatus {
    public int           carId;
    public boolean       hasObdDevice;
    public boolean       obdDeviceOnline;
    public int           errorsCount;
    public double        latitude;
    public double        longitude;
    public long lnglatUpdatedAt;
    /**
     * NonNull is only an annotation: nothing here assigns or checks this field, so it stays null
     * until something sets it.
     */
    @NonNull
    public String        geoCodedLocation;
    public String selectedObdDevice;
    public boolean lowVoltage;

    @Override
    public String toString() {
        // Of the two String fields, only geoCodedLocation is wrapped in quotes; selectedObdDevice
        // prints bare, and as "null" when unset.
        return "CarStatus{" +
                "carId=" + carId +
                ", hasObdDevice=" + hasObdDevice +
                ", obdDeviceOnline=" + obdDeviceOnline +
                ", errorsCount=" + errorsCount +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", lnglatUpdatedAt=" + lnglatUpdatedAt +
                ", geoCodedLocation='" + geoCodedLocation + '\'' +
                ", selectedObdDevice=" + selectedObdDevice +
                ", lowVoltage=" + lowVoltage +
                '}';
    }
}
