/*
 * Request body wrapping a crash alert that carries only a position, stored as lat and lng.
 */
package in.selbebex.selbebexApi.models;

public class SendCrashRequest {
    public CrashAlert crashAlert;

    public static class CrashAlert {
        public double lat;
        public double lng;

        public CrashAlert(double latitude, double longitude) {
            this.lat = latitude;
            this.lng = longitude;
        }
    }
}
