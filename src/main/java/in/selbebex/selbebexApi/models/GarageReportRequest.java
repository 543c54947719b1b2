/*
 * Request body wrapping a garage report that names only the garage id.
 */
package in.selbebex.selbebexApi.models;

public class GarageReportRequest {
    public GarageReport garageReport;
    public static class GarageReport {
        public int garageId;

        public GarageReport(int garageId) {
            this.garageId = garageId;
        }
    }
}
