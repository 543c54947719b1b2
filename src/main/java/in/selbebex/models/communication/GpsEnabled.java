/*
 * Marker with no payload, identified solely by its class name.
 */
package in.selbebex.models.communication;

public class GpsEnabled {
    public GpsEnabled() {
    }
}
