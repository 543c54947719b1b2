/*
 * Thrown by SelbebexHttpUnsuccessfulResponseHandler for both 400 and 422, passing the response and
 * ErrorMessage to ServerException unchanged.
 */
package in.selbebex.selbebexApi.exceptions;

import com.google.api.client.http.HttpResponse;

import java.io.Serializable;

public class UnprocessableEntityException extends ServerException implements Serializable {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    public UnprocessableEntityException(HttpResponse response, ErrorMessage errorMessage) {
        super(response, errorMessage);
    }
}
