/*
 * Request body wrapping one garage entry: its id, fixed at construction, and an error-report
 * sharing flag that can change later.
 */
package in.selbebex.selbebexApi.models;

public class GarageActionRequest {

    public Garage garage;

    public static class Garage {

        public final int garageId;
        public boolean errorReportsSharing;

        /**
         * Leaves errorReportsSharing at its default of false.
         */
        public Garage(int garageId) {
            this.garageId = garageId;
        }

        public Garage(int garageId, boolean errorReportsSharing) {
            this.garageId = garageId;
            this.errorReportsSharing = errorReportsSharing;
        }
    }

}
