package in.selbebex.selbebexApi.exceptions;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;

import java.io.Serializable;

/**
 * Base of the exceptions SelbebexHttpUnsuccessfulResponseHandler throws for an unsuccessful
 * status. It keeps the status, the headers (transient) and the parsed error body, but not the
 * HttpResponse itself, so it can travel in a Bundle.
 */
public class ServerException extends HttpResponseException implements Serializable {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    private final ErrorMessage mErrorMessage;

    /**
     * The body has already been read into errorMessage, so it is not read again here.
     */
    public ServerException(HttpResponse response, ErrorMessage errorMessage) {
        super(new Builder(response.getStatusCode(), response.getStatusMessage(), response.getHeaders())
                .setContent(errorMessage.mMessage)
                .setMessage(computeMessageBuffer(response).toString()));
        mErrorMessage = errorMessage;
    }

    /**
     * @return the title the server gave ("error.message"), or null
     */
    public String getTitle() {
        return mErrorMessage.mStatus;
    }

    /**
     * @return the description the server gave ("field message" or the "error" string), or null
     */
    public String getDescription() {
        return mErrorMessage.mError;
    }

    /**
     * The error body of an unsuccessful response: the raw text, and the title and description
     * parsed from it when it was JSON.
     */
    public static class ErrorMessage implements Serializable {

        /**
         * Serial version UID
         */
        private static final long serialVersionUID = 1L;

        private final String mMessage;
        private final String mStatus;
        private final String mError;

        /**
         * A body that could not be parsed: only the raw text.
         */
        public ErrorMessage(String message) {
            this(message, null, null);
        }

        /**
         * @param message the raw body
         * @param status  the title
         * @param error   the description
         */
        public ErrorMessage(String message, String status, String error) {
            mMessage = message;
            mStatus = status;
            mError = error;
        }
    }
}
