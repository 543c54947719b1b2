/*
 * One error code with its timestamp; CreateErrorsRequest fills date in seconds.
 */
package in.selbebex.selbebexApi.models;

public class ErrorData {

    public String errorCode;
    public long date;

    public ErrorData(String errorCode, long date) {
        this.errorCode = errorCode;
        this.date = date;
    }
}
