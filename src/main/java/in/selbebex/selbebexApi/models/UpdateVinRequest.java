/*
 * Request body wrapping a car, identified by id and group id, together with its VIN.
 */
package in.selbebex.selbebexApi.models;

public class UpdateVinRequest {

    public static class VinCar {

        public int id;
        public String vin;
        public int groupId;

        /**
         * Argument order is id, groupId, then vin.
         */
        public VinCar(int id, int groupId, String vin) {
            this.id = id;
            this.groupId = groupId;
            this.vin = vin;
        }
    }

    public VinCar car;
}
