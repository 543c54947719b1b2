/*
 * Lets callers catch a not-found response by type; the constructor only passes the response and
 * parsed ErrorMessage up to ServerException.
 */
package in.selbebex.selbebexApi.exceptions;

import com.google.api.client.http.HttpResponse;

import java.io.Serializable;

/**
 * Thrown by SelbebexHttpUnsuccessfulResponseHandler for status 404.
 */
public class NotFoundServerException extends ServerException implements Serializable {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    public NotFoundServerException(HttpResponse response, ErrorMessage errorMessage) {
        super(response, errorMessage);
    }
}
