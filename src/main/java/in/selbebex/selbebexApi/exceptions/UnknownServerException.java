/*
 * Thrown by SelbebexHttpUnsuccessfulResponseHandler for each status it maps to no more specific
 * exception, carrying the response and ErrorMessage.
 */
package in.selbebex.selbebexApi.exceptions;

import com.google.api.client.http.HttpResponse;

import java.io.Serializable;

public class UnknownServerException extends ServerException implements Serializable {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    public UnknownServerException(HttpResponse response, ErrorMessage errorMessage) {
        super(response, errorMessage);
    }

}
