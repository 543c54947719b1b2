/*
 * Request body wrapping a revoke entry that pairs a car id with the revokee's email address.
 */
package in.selbebex.selbebexApi.models;

public class RevokeRequest {

    public RevokeRequest.Revoke revoke;

    public static class Revoke {

        public int carId;
        public String revokeeEmail;

        public Revoke(int carId, String revokeeEmail) {
            this.carId = carId;
            this.revokeeEmail = revokeeEmail;
        }
    }
}
