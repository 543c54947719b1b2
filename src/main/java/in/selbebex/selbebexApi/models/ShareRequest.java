/*
 * Request body wrapping a grant that pairs a car id with the invitee's email address.
 */
package in.selbebex.selbebexApi.models;

public class ShareRequest {
    public Grant grant;

    public static class Grant {
        public int carId;
        public String inviteeEmail;

        public Grant(int carId, String inviteeEmail) {
            this.carId = carId;
            this.inviteeEmail = inviteeEmail;
        }
    }
}
