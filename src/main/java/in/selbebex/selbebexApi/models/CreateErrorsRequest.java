/*
 * Wraps error code strings as ErrorData entries for upload.
 */
package in.selbebex.selbebexApi.models;

import java.util.ArrayList;
import java.util.List;

public class CreateErrorsRequest {

    public ErrorReports errorReports;

    public static class ErrorReports {

        public List<ErrorData> reportsData = new ArrayList<>();

        public ErrorReports(List<String> list) {
            for (String string : list) {
                // Taken in seconds for each entry, so one batch may span two seconds; e.g. 12345
                // ms gives 12.
                long currentTimestamp = System.currentTimeMillis() / 1000;
                ErrorData errorData = new ErrorData(string, currentTimestamp);
                this.reportsData.add(errorData);
            }
        }
    }
}
