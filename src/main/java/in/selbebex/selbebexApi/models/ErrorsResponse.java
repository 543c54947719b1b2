/*
 * Parsed list of car error reports, each holder wrapping a report with id, car id, date and the
 * CarError code, category, subcategory and description.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class ErrorsResponse {

    public List<ErrorHolder> errorReports;

    public static class ErrorHolder {

        public ErrorReport errorReport;
    }

    public static class ErrorReport {

        public int id;
        public int carId;

        public long date;

        public CarError carError;

        public static class CarError {

            public int id;
            public String code;
            public String category;
            public String subcategory;
            public String description;
        }
    }
}
