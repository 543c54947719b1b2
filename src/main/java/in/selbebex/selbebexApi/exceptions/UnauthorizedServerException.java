/*
 * Lets callers catch an unauthorized response by type; the constructor only passes the response
 * and the parsed ErrorMessage up to ServerException.
 */
package in.selbebex.selbebexApi.exceptions;

import com.google.api.client.http.HttpResponse;

import java.io.Serializable;

/**
 * Thrown by SelbebexHttpUnsuccessfulResponseHandler for status 401.
 */
public class UnauthorizedServerException extends ServerException implements Serializable {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    public UnauthorizedServerException(HttpResponse response, ErrorMessage errorMessage) {
        super(response, errorMessage);
    }


}
